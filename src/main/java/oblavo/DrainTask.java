/*
 * Runnable that calls repaint on the object TileManager.sourceOf returns for its manager.
 */
package oblavo;

final class DrainTask
implements Runnable {
    private final TileManager tileManager;

    DrainTask(TileManager tileManager) {
        this.tileManager = tileManager;
    }

    public final void run() {
        TileManager.sourceOf(this.tileManager).repaint();
    }
}
