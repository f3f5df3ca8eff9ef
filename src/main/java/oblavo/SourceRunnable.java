package oblavo;

final class SourceRunnable
implements Runnable {
    private final TileManager tileManager;

    SourceRunnable(TileManager tileManager) {
        this.tileManager = tileManager;
    }

    /**
     * Refreshes the tile manager's target each time it runs.
     */
    public final void run() {
        TileManager.getTarget(this.tileManager).refresh();
    }
}
