package oblavo;

import unnamed.Image;
import unnamed.TextMapper;

/**
 * Worker thread that downloads a single map tile on demand.
 * Each thread fetches one tile, caches it, and removes its key
 * from the manager's pending list.
 */
final class TileDownloadThread extends Thread {
	private final TileManager manager;
	private int x;
	private int y;
	private int z;

	public TileDownloadThread(TileManager manager, int x, int y, int z) {
		this.manager = manager;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void run() {
		String key = TileMath.tileKey(this.x, this.y, this.z);

		try {
			byte[] data;
			if((data = TileManager.midletOf(this.manager).downloadTile(this.x, this.y, this.z)) != null) {
				// A decode failure lands in the catch and counts as a failed tile.
				Image tile = Image.createImage(data, 0, data.length);
				synchronized(this) {
					TileManager.cacheOf(this.manager).put(key, tile);
					TileManager.clearFailed(this.manager);
				}
			} else {
				// A null download is reported exactly like an exception.
				TileManager.markFailed(this.manager, key);
			}
		} catch (Exception e) {
			TileManager.markFailed(this.manager, key);
		} finally {
			// The key is always removed from pending, so the tile can be requested again after
			// failure. The drain task is queued on every outcome.
			synchronized(TileManager.pendingOf(this.manager)) {
				TileManager.pendingOf(this.manager).removeElement(key);
			}

			TextMapper.getDisplay().runLater(TileManager.drainTaskOf(this.manager));
		}

	}
}
