/*
 * Builds a three-tab settings screen (language on Display, tracklog switch and folder on Log,
 * stats reset and location clearing on Tools), fills its controls from PrefsStore records in
 * onResume and writes them back in saveSettings. The protocol and proxy controls are created and
 * take part in loading and saving, though no tab shows them. The form listens to both Tools
 * buttons itself; actionPerformed tells them apart by source, calls the midlet and shows dialogs
 * around each action. If saveSettings runs before onResume, it stores the defaults set in the
 * constructor.
 */
package oblavo;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.InvalidRecordIDException;

import unnamed.CheckBox;
import unnamed.Dialogs;
import unnamed.Fonts;

/**
 * Options screen. The record ids used in onResume and saveSettings are 6 protocol, 7 proxy host, 8 proxy
 * port, 9 language, 11 tracklog folder and 12 tracklog enabled; both methods must keep these ids
 * in step.
 */
public final class OptionsForm extends unnamed.ContentPanel implements unnamed.CommandListener {
    /**
     * Supplies the locale for every translated text and carries out the stats reset and the
     * landmark clearing.
     */
    private OblavoMidlet midlet;

    private unnamed.TabbedPane tabs = null;
    private unnamed.TextField proxyHostField = null;
    private unnamed.TextField proxyPortField = null;
    private unnamed.ChoiceGroup protocolChoice = null;
    private unnamed.ChoiceGroup languageChoice = null;
    private unnamed.Button resetButton = null;
    private unnamed.Button clearButton = null;
    private unnamed.TextField tracklogFolderField = null;
    private CheckBox tracklogEnabledBox = null;

    public OptionsForm(OblavoMidlet midlet, String title) {
        setTitle(title);
        this.midlet = midlet;

        tabs = new unnamed.TabbedPane();
        tabs.getStyle().setColor(0xDDDDDD);
        this.setLayout(new unnamed.FlowLayout());
        this.setScrollable(false);
        // One bold medium system font shared by the Stats, Locations and Network section labels.
        Fonts sectionFont = Fonts.createFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        unnamed.Panel localePanel = new unnamed.Panel(new unnamed.BoxLayout(2));
        localePanel.getStyle().setPadding(3, 3, 3, 3);
        unnamed.Label languageLabel = new unnamed.Label(Translations.translate(midlet.getLocale(),"Language"));
        languageLabel.getStyle().setTransparency(100);
        // The order must stay English then Serbian, because index 1 is read and written as "sr" in
        // onResume and saveSettings.
        languageChoice = new unnamed.ChoiceGroup(new String[] {"English", "Serbian"});
        languageChoice.setSelectedIndex(0);

        localePanel.addComponent(languageLabel);
        localePanel.addComponent(languageChoice);
        tabs.addTab(" " + Translations.translate(midlet.getLocale(),"Display") + " ", localePanel);

        unnamed.Label statsLabel = new unnamed.Label(Translations.translate(midlet.getLocale(), "Stats"));
        statsLabel.getStyle().setFont(sectionFont);
        statsLabel.getStyle().setTransparency(100);

        resetButton = new unnamed.Button("Reset");
        resetButton.getStyle().setPadding(2,2,4,4);
        resetButton.setAlignment(4);        
        // The form is the listener for this button and for clearButton, so actionPerformed must
        // compare the event source against both fields.
        resetButton.addActionListener(this);

        unnamed.Label locationsLabel = new unnamed.Label(Translations.translate(midlet.getLocale(),"Locations"));
        locationsLabel.getStyle().setFont(sectionFont);
        locationsLabel.getStyle().setTransparency(100);
        
        clearButton = new unnamed.Button(Translations.translate(midlet.getLocale(),"Clear"));
        clearButton.getStyle().setPadding(2,2,4,4);
        clearButton.setAlignment(4);
        clearButton.addActionListener(this);

        unnamed.Panel logPanel = new unnamed.Panel(new unnamed.BoxLayout(2));
        logPanel.getStyle().setPadding(3,3,3,3);
        unnamed.Label tracklogFolderLabel = new unnamed.Label("Tracklog Location Folder");
        tracklogFolderLabel.getStyle().setTransparency(100);
        // Starts empty; onResume fills it from record 11, or with e:/temp when that record does
        // not exist.
        tracklogFolderField = new unnamed.TextField("");

        tracklogEnabledBox = new CheckBox(Translations.translate(midlet.getLocale(),"Tracklog Enabled"));
        logPanel.addComponent(tracklogEnabledBox);
        logPanel.addComponent(tracklogFolderLabel);
        logPanel.addComponent(tracklogFolderField);
        tabs.addTab(Translations.translate(this.midlet.getLocale(), "Log"), logPanel);

        unnamed.Panel toolsPanel = new unnamed.Panel(new unnamed.BoxLayout(2));
        toolsPanel.addComponent(statsLabel);
        toolsPanel.addComponent(resetButton);
        toolsPanel.addComponent(locationsLabel);
        toolsPanel.addComponent(clearButton);
        tabs.addTab(Translations.translate(this.midlet.getLocale(), "Tools"), toolsPanel);

        // network settings controls; they are built but not placed on the form
        unnamed.Label networkLabel = new unnamed.Label("Network");
        networkLabel.getStyle().setFont(sectionFont);
        networkLabel.getStyle().setTransparency(100);

        unnamed.Label protocolLabel = new unnamed.Label("Protocol");
        protocolLabel.getStyle().setTransparency(100);
        protocolChoice = new unnamed.ChoiceGroup(new String[] {"HTTP", "SOCKET"});
        protocolChoice.setSelectedIndex(0);

        unnamed.Label proxyHostLabel = new unnamed.Label("Proxy Host");
        proxyHostLabel.getStyle().setTransparency(100);
        proxyHostField = new unnamed.TextField("");
        unnamed.Label proxyPortLabel = new unnamed.Label("Proxy Port");
        proxyPortLabel.getStyle().setTransparency(100);
        proxyPortField = new unnamed.TextField("");
        // Uses the MIDP NUMERIC constraint, so the port field accepts digits only.
        proxyPortField.setConstraint(javax.microedition.lcdui.TextField.NUMERIC);

        // Only the tab pane is placed on the form, so every visible control lives inside one of
        // the three tabs.
        this.addComponent("Center", tabs);
    }

    // Loads the stored settings into the controls.
    protected final void onResume() {
        try {
            // Only the exact text "sr" selects Serbian; any other value falls back to English, as
            // does a failed read or a null result, because equals on null throws.
            String language = PrefsStore.readRecord(9);
            if(language.equals("sr")) {
                languageChoice.setSelectedIndex(1);
            } else {
                languageChoice.setSelectedIndex(0);
            }
        } catch(Exception e) { 
            languageChoice.setSelectedIndex(0);
        }

        try {
            // Only "SOCKET" selects index 1; because saveSettings stores "HTTP", a value saved by
            // this form brings back index 0.
            String protocol = PrefsStore.readRecord(6);
            if(protocol.equals("SOCKET")) {
                protocolChoice.setSelectedIndex(1);
            } else {
                protocolChoice.setSelectedIndex(0);
            }
        } catch(Exception e) { 
            protocolChoice.setSelectedIndex(0);
        }
        try {
            String proxyPort = PrefsStore.readRecord(8);
            // If the read fails, the field keeps its current text, which is empty on the first
            // resume.
            proxyPortField.setText(proxyPort);
        } catch(Exception e) {}
        try {
            String proxyHost = PrefsStore.readRecord(7);
            proxyHostField.setText(proxyHost);
        } catch(Exception e) {}
        try { 
            // Java requires the InvalidRecordIDException catch to come before the generic one; a
            // missing record gives the e:/temp default, while any other failure leaves the field
            // as it was.
            tracklogFolderField.setText(PrefsStore.readRecord(11));
        } catch(InvalidRecordIDException e) { 
            tracklogFolderField.setText("e:/temp");
        }
        catch(Exception e) {}
        
        try {
            // null value will throw exception
            String logEnabled = PrefsStore.readRecord(12);
            // Only "1" checks the box; "0", any other text, a null or a missing record leave it
            // unchecked.
            tracklogEnabledBox.setSelected(logEnabled.equals("1"));
        } catch(Exception e) { tracklogEnabledBox.setSelected(false); }
    }

    /**
     * Writes the six records in order and returns true only if all of them succeed; the first
     * exception stops the sequence and yields false, and records already written are not undone
     * here.
     */
    public final boolean saveSettings() {
        try {
            // Record 6 gets the literal "HTTP", whatever protocolChoice shows.
            PrefsStore.writeRecord(6, "HTTP");
            PrefsStore.writeRecord(7, proxyHostField.getText());
            PrefsStore.writeRecord(8, proxyPortField.getText());
            // Index 1 is saved as "sr" and anything else as "en", the inverse of the test in
            // onResume.
            PrefsStore.writeRecord(9, (languageChoice.getSelectedIndex() == 1 ? "sr" : "en"));
            PrefsStore.writeRecord(11, tracklogFolderField.getText());
            // This must match the "1" test in onResume, or the box will not come back checked after a
            // restart.
            PrefsStore.writeRecord(12, (tracklogEnabledBox.isSelected() ? "1" : "0"));
            return true;
        } catch(Exception e) { }

        return false;
    }

    /**
     * Sources are compared by identity against the two Tools buttons; an event from any other
     * source is ignored.
     */
    public final void actionPerformed(unnamed.Event event) {
        Object source = event.getSource();
        if(source == resetButton) {
            midlet.resetStats();
            // The stats are reset before the dialog appears; its result is ignored, since only an
            // OK button is offered.
            Dialogs.showDialog("Info", Translations.getMessage(midlet.getLocale(), Translations.msgStatsReset), "OK", null);
        }
        else
        if(source == clearButton) {
            // Landmarks are cleared only when the OK/Cancel confirmation returns true; otherwise
            // nothing changes.
            if(Dialogs.showDialog(Translations.translate(midlet.getLocale(),"Confirm"), Translations.getMessage(midlet.getLocale(), Translations.msgDeleteAllPrompt), "OK", "Cancel")) {
                midlet.clearLandmarks();
                Dialogs.showDialog("Info", Translations.getMessage(midlet.getLocale(),Translations.msgLandmarksRemoved), "OK", null);
            }
        }        
    }
}
