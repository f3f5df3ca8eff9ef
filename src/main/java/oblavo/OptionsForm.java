package oblavo;

import javax.microedition.rms.InvalidRecordIDException;

import unnamed.bh;
import unnamed.bi;
import unnamed.bn;

/**
 * Options screen. The record ids used in h_ and saveSettings are 6 protocol, 7 proxy host, 8 proxy
 * port, 9 language, 11 tracklog folder and 12 tracklog enabled; both methods must keep these ids
 * in step.
 */
public final class OptionsForm extends unnamed.al implements unnamed.ak {
    private OblavoMidlet midlet;

    private unnamed.l mainForm = null;
    private unnamed.b proxyHostField = null;
    private unnamed.b proxyPortField = null;
    private unnamed.k protocolChoice = null;
    private unnamed.k languageChoice = null;
    private unnamed.d resetButton = null;
    private unnamed.d clearButton = null;
    private unnamed.b tracklogFolderField = null;
    private bi tracklogEnabledBox = null;

    public OptionsForm(OblavoMidlet midlet, String language) {
        d(language);
        this.midlet = midlet;

        mainForm = new unnamed.l();
        mainForm.e_5().b(0xDDDDDD);
        this.a(new unnamed.r());
        this.h(false);
        bn sectionFont = bn.a(0, 1, 0);

        unnamed.aq localePanel = new unnamed.aq(new unnamed.p(2));
        localePanel.a_5().a(3, 3, 3, 3);
        unnamed.t languageLabel = new unnamed.t(Translations.translate(midlet.getLocale(),"Language"));
        languageLabel.a_5().c(100);
        // The order must stay English then Serbian, because index 1 is read and written as "sr" in
        // h_ and saveSettings.
        languageChoice = new unnamed.k(new String[] {"English", "Serbian"});
        languageChoice.e(0);

        localePanel.b(languageLabel);
        localePanel.b(languageChoice);
        mainForm.a(" " + Translations.translate(midlet.getLocale(),"Display") + " ", localePanel);

        unnamed.t statsLabel = new unnamed.t(Translations.translate(midlet.getLocale(), "Stats"));
        statsLabel.a_5().a(sectionFont);
        statsLabel.a_5().c(100);

        resetButton = new unnamed.d("Reset");
        resetButton.a_5().a(2,2,4,4);
        resetButton.e(4);        
        resetButton.a(this);

        unnamed.t locationsLabel = new unnamed.t(Translations.translate(midlet.getLocale(),"Locations"));
        locationsLabel.a_5().a(sectionFont);
        locationsLabel.a_5().c(100);
        
        clearButton = new unnamed.d(Translations.translate(midlet.getLocale(),"Clear"));
        clearButton.a_5().a(2,2,4,4);
        clearButton.e(4);
        clearButton.a(this);

        unnamed.aq logPanel = new unnamed.aq(new unnamed.p(2));
        logPanel.a_5().a(3,3,3,3);
        unnamed.t tracklogFolderLabel = new unnamed.t("Tracklog Location Folder");
        tracklogFolderLabel.a_5().c(100);
        tracklogFolderField = new unnamed.b("");

        tracklogEnabledBox = new bi(Translations.translate(midlet.getLocale(),"Tracklog Enabled"));
        logPanel.b(tracklogEnabledBox);
        logPanel.b(tracklogFolderLabel);
        logPanel.b(tracklogFolderField);
        mainForm.a(Translations.translate(this.midlet.getLocale(), "Log"), logPanel);

        // network settings controls; they are built but not placed on the form
        unnamed.t networkLabel = new unnamed.t("Network");
        networkLabel.a_5().a(sectionFont);
        networkLabel.a_5().c(100);

        unnamed.t protocolLabel = new unnamed.t("Protocol");
        protocolLabel.a_5().c(100);
        protocolChoice = new unnamed.k(new String[] {"HTTP", "SOCKET"});
        protocolChoice.e(0);

        unnamed.t proxyHostLabel = new unnamed.t("Proxy Host");
        proxyHostLabel.a_5().c(100);
        proxyHostField = new unnamed.b("");
        unnamed.t proxyPortLabel = new unnamed.t("Proxy Port");
        proxyPortLabel.a_5().c(100);
        proxyPortField = new unnamed.b("");
        proxyPortField.a("123");

        this.a("Center", mainForm);
    }

    // Loads the stored settings into the controls.
    protected final void h_() {
        try {
            String language = PrefsStore.readRecord(9);
            // Only the exact value "sr" selects Serbian; any other stored text, or a read failure,
            // falls back to English.
            if(language.equals("sr")) {
                languageChoice.e(1);
            } else {
                languageChoice.e(0);
            }
        } catch(Exception e) { 
            languageChoice.e(0);
        }

        try {
            String protocol = PrefsStore.readRecord(6);
            if(protocol.equals("SOCKET")) {
                protocolChoice.e(1);
            } else {
                protocolChoice.e(0);
            }
        } catch(Exception e) { 
            protocolChoice.e(0);
        }
        try {
            // If the proxy records fail to read, the fields keep whatever text they already hold.
            String proxyPort = PrefsStore.readRecord(8);
            proxyPortField.b(proxyPort);
        } catch(Exception e) {}
        try {
            String proxyHost = PrefsStore.readRecord(7);
            proxyHostField.b(proxyHost);
        } catch(Exception e) {}
        try { 
            tracklogFolderField.b(PrefsStore.readRecord(11));
        } catch(InvalidRecordIDException e) { 
            tracklogFolderField.b("e:/temp");
        }
        catch(Exception e) {}
        
        try {
            // null value will throw exception
            String logEnabled = PrefsStore.readRecord(12);
            // The flag is stored as "1" or "0"; any other value, or a failed read, leaves the box
            // unchecked.
            tracklogEnabledBox.e(logEnabled.equals("1"));
        } catch(Exception e) { tracklogEnabledBox.e(false); }
    }

    /**
     * Returns false if any write throws. Records written before the failure stay stored, so a
     * false result can leave settings half saved.
     */
    public final boolean saveSettings() {
        try {
            PrefsStore.writeRecord(6, "HTTP");
            PrefsStore.writeRecord(7, proxyHostField.b_7());
            PrefsStore.writeRecord(8, proxyPortField.b_7());
            PrefsStore.writeRecord(9, (languageChoice.c_4() == 1 ? "sr" : "en"));
            PrefsStore.writeRecord(11, tracklogFolderField.b_7());
            // This must match the "1" test in h_, or the box will not come back checked after a
            // restart.
            PrefsStore.writeRecord(12, (tracklogEnabledBox.a_12() ? "1" : "0"));
            return true;
        } catch(Exception e) { }

        return false;
    }

    public final void actionPerformed(unnamed.ah event) {
        Object source = event.a();
        if(source == resetButton) {
            // Stats are reset at once, with no confirmation, unlike clearing landmarks below.
            midlet.resetStats();
            bh.a("Info", Translations.getMessage(midlet.getLocale(), Translations.msgStatsReset), "OK", null);
        }
        else
        if(source == clearButton) {
            // Landmarks are cleared only when this call returns true.
            if(bh.a(Translations.translate(midlet.getLocale(),"Confirm"), Translations.getMessage(midlet.getLocale(), Translations.msgDeleteAllPrompt), "OK", "Cancel")) {
                midlet.clearLandmarks();
                bh.a("Info", Translations.getMessage(midlet.getLocale(),Translations.msgLandmarksRemoved), "OK", null);
            }
        }        
    }
}
