/*
 * Maps string keys to images, with least-recently-used trimming. keys lists each cached key once,
 * oldest first. put and get move a key to the end of that list. Once the list reaches maxSize,
 * evict drops the oldest keys until trimSize keys remain. Every public method synchronizes on the
 * cache.
 */
package oblavo;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.Image;

public final class ImageCache {
    
    private Hashtable entries;
    private Vector keys;
    private int maxSize;
    private int trimSize;

    static {
        new ImageCache();
    }

    private ImageCache() {
        entries = new Hashtable();
        keys = new Vector();
        maxSize = 20;
        trimSize = 10;
    }
    
    public ImageCache(int maxSize, int trimSize) {
        entries = new Hashtable();
        keys = new Vector();
        this.maxSize = maxSize;
        this.trimSize = trimSize;
    }
    
    public final synchronized boolean contains(String key) {
        // Does not reorder keys, unlike get.
        return entries.containsKey(key);
    }
    
    public final synchronized void put(String key, Image image) {
        entries.put(key, image);
        // a key put again moves to the end, so it is listed once
        keys.removeElement(key);
        keys.addElement(key);
        evict();
    }
    
    public final synchronized Image get(String key) {
        Image image = null;

        // touch key so it becomes the last element in keys[]
        if (keys.contains(key)) {
            keys.removeElement(key);
            keys.addElement(key);
            image = (Image) entries.get(key);
        }
        
        return image;
    }
    
    private synchronized void evict() {
        // Triggers on reaching maxSize. With 20 and 10, the 20th key removes the 10 oldest and
        // leaves 10.
        if (keys.size() >= maxSize) {
            int newSize = keys.size() - trimSize;
            
            String key;
            
            for (int i = 0; i < newSize; i++) {
                key = (String) keys.elementAt(i);
                entries.remove(key);
            }
            
            // Removing index 0 repeatedly shifts the next-oldest key down. This runs after the
            // first loop, so that loop reads unshifted indices.
            for (int i = 0; i < newSize; i++) {
                keys.removeElementAt(0);
            }
        }
    }
}
