package oblavo;

/**
 * Runnable that repaints the map canvas.
 */
final class MapRefreshTask implements Runnable {
	private final MapCanvas canvas;

	MapRefreshTask(MapCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Wrapping repaint in a Runnable lets timer and worker threads queue the repaint instead of calling
	 * it directly.
	 */
	public final void run() {
		this.canvas.repaint();
	}
}
