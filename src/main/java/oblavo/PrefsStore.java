package oblavo;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores string preferences by record id. Every call opens the store and closes it again in
 * finally, and all access is synchronized on the class.
 */
public final class PrefsStore {
    
    private static RecordStore store;
    
    private static boolean storeOpen = false;
    
    private static synchronized void openStore() throws RecordStoreException {
        store = RecordStore.openRecordStore("oblavoMobilePrefs", true);
        storeOpen = true;
    }
    
    private static synchronized void closeStore() {
        if (!storeOpen) {
            return;
        }
        
        try {
            store.closeRecordStore();
            storeOpen = false;
        } catch (Exception e) {
        }
    }
    
    /**
     * Throws if the id has no record, for example before the first write. An empty record reads as
     * "". Bytes are decoded with the platform default encoding.
     */
    public static synchronized String readRecord(int id) throws RecordStoreException {
        
        try {
            if (!storeOpen) {
                openStore();
            }
            
            byte[] bytes = store.getRecord(id);
            
            return bytes == null ? "" : new String(bytes, 0, bytes.length);
        } finally {
            closeStore();
        }
    }
    
    public static synchronized void writeRecord(int id, String value) throws RecordStoreException {
        try {
            if (!storeOpen) {
                openStore();
            }
            
            // Any exception from the probe is treated as "no record with this id".
            boolean exists = false;
            try {
                store.getRecord(id);
                exists = true;
            } catch (Exception e) {
            }
            
            // Default encoding, matching the decoding in readRecord.
            byte[] bytes = value.getBytes();
            
            // addRecord takes the next free id, so empty records fill the ids below this one.
            while (!exists && store.getNextRecordID() < id) {
                store.addRecord(null, 0, 0);
            }
            if (exists) {
                store.setRecord(id, bytes, 0, bytes.length);
            } else {
                store.addRecord(bytes, 0, bytes.length);
            }
        } finally {
            closeStore();
        }
    }
    
}
