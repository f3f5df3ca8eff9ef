/*
 * Serves map tiles from an image cache and starts at most one background download per missing
 * tile. requestTile reports the outcome through the Counter. It sets 1 for a cached tile, which is
 * returned. It sets 2 while a download is pending. It sets 3 for a tile that failed before or
 * whose download could not start. pending and failed hold tile keys. clear empties both, so failed
 * tiles are tried again.
 */
package oblavo;

import java.util.Vector;

import unnamed.Image;

public final class TileManager {
    
    private OblavoMidlet midlet;
    private MapCanvas source;
    
    private ImageCache cache;
    
    private final Vector pending = new Vector();
    private final Vector failed = new Vector();
    
    public TileManager(OblavoMidlet midlet, MapCanvas source) {
        this.midlet = midlet;
        this.source = source;
        
        // Free memory at construction sets the cache size: above 1048576 bytes it holds 40 entries
        // trimmed to 20, otherwise 20 trimmed to 10.
        long avail = Runtime.getRuntime().freeMemory();
        
        if (avail > 1048576) {
            cache = new ImageCache(40, 20);
        } else {
            cache = new ImageCache(20, 10);
        }
    }
    
    public final synchronized Image requestTile(int x, int y, int z, Counter state) {
        
        String keyStr = TileMath.tileKey(x, y, z);
        
        // Failed keys are checked first, so a failed tile is not fetched again until clear or
        // clearFailed runs.
        if (failed.contains(keyStr)) {
            state.setValue(3);
            return null;
        }

        if (cache.contains(keyStr)) {
            state.setValue(1);
            // get also marks the tile as most recently used in the cache.
            return cache.get(keyStr);
        }
        
        // At most one download per key. The key is marked pending before the thread starts, so a
        // thread that ends at once still finds it to remove; a failed start unmarks it.
        if (!pending.contains(keyStr)) {
            try {
                pending.addElement(keyStr);
                new TileDownloadThread(this, x, y, z).start();
                state.setValue(2);
            } catch (Exception e) {
                pending.removeElement(keyStr);
                state.setValue(3);
            }
        } else {
            state.setValue(2);
        }

        return null;
    }
    
    public final synchronized void clear() {
        failed.removeAllElements();
        pending.removeAllElements();
    }

    private Runnable drainTask = new DrainTask(this);

    static MapCanvas sourceOf(TileManager manager) {
        return manager.source;
    }

    static OblavoMidlet midletOf(TileManager manager) {
        return manager.midlet;
    }

    static ImageCache cacheOf(TileManager manager) {
        return manager.cache;
    }

    static void clearFailed(TileManager manager) {
        // Locks the failed vector rather than the manager, so it does not wait for a requestTile
        // call in progress.
        synchronized (manager.failed) {
            manager.failed.removeAllElements();
        }
    }

    static void markFailed(TileManager manager, String key) {
        synchronized (manager.failed) {
            // Keeps each key at most once in failed.
            if (!manager.failed.contains(key)) {
                manager.failed.addElement(key);
            }
        }
    }

    static Vector pendingOf(TileManager manager) {
        // Returns the live vector itself, so changes made through it affect requestTile.
        return manager.pending;
    }

    static Runnable drainTaskOf(TileManager manager) {
        return manager.drainTask;
    }
}
