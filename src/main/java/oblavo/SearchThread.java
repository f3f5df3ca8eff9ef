/*
 * Runs the search request on its own thread and routes the reply. If the midlet was aborted
 * meanwhile, the reply is dropped. A normal reply goes to showResults as "Poi" data. An "ERROR-"
 * reply or any exception shows an error dialog and hides the download form.
 */
package oblavo;

import unnamed.Dialogs;

final class SearchThread extends Thread {
    
    private OblavoMidlet midlet = null;

    
    public SearchThread(OblavoMidlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        try {
            String result = midlet.sendSearchRequest();
            
            if (midlet.isAborted()) {
                return;
            }
            
            if (!result.startsWith("ERROR-")) {
                midlet.showResults(result, "Poi");
            } else {
                // Example: "ERROR-42 Bad query" gives code "42" and the message "Bad query (Error
                // 42)". A reply shorter than 9 characters throws here, and the catch below handles
                // it.
                String code = result.substring(6, 8);
                String msg = result.substring(9);
                msg += " (Error " + code + ")";
                Dialogs.showDialog("Error", msg, "OK", null);
                midlet.hideDownloadForm();
            }
        } catch (Exception e) {
            Dialogs.showDialog("Network problem", "Unable to communicate with server (Error 10). " + e.getMessage(), "OK", null);
            midlet.hideDownloadForm();
        }
    }
    
}
