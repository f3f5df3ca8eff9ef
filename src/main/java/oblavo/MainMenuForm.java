/*
 * Main menu screen showing a scrolling list of three entries, with icons loaded from resources.
 * Selecting entry 0 opens the saved landmarks. Entries 1 and 2 open the send or save form for the
 * current position, but only while GPS is being listened to and a last known location exists.
 * Otherwise an info dialog reports that there is no data. Static accessors expose the midlet,
 * labels and loaded images at package level.
 */
package oblavo;

import unnamed.CommandListener;
import unnamed.ContentPanel;
import unnamed.Dialogs;
import unnamed.Event;
import unnamed.FlowLayout;
import unnamed.Image;
import unnamed.ScrollTrack;

public final class MainMenuForm extends ContentPanel implements CommandListener  {

    private OblavoMidlet midlet;

    private ScrollTrack menuList;

    private String[] menuLabels = {
        "Saved Locations",
        "Submit Location",
        "Save Location"
    };
    
    private String[] menuIcons = {
        "/menu_marker.png",
        "/menu_marker_send.png",
        "/menu_marker_add.png"
    };

    /**
     * Sized from menuIcons, so index i pairs each icon path with its loaded image.
     */
    private Image[] menuImages = new Image[menuIcons.length];

    private ContentPanel returnScreen;

    public final ContentPanel getReturnScreen() {
        return returnScreen;
    }

    public final void setReturnScreen(ContentPanel returnScreen) {
        this.returnScreen = returnScreen;
        show();
    }

    public MainMenuForm(OblavoMidlet midlet, String title) {
        setTitle(title);
        this.midlet = midlet;

        setLayout(new FlowLayout());

        setScrollable(false);

        for (int i = 0; i < menuIcons.length; i++) {
            try {
                // A failed load leaves null at that index and loading continues with the next
                // icon.
                menuImages[i] = Image.createImage(menuIcons[i]);
            } catch (Exception e) {}
        }

        menuList = new ScrollTrack();
        menuList.setRenderer(new MainMenuRenderer(this));
        menuList.setFixedSelection(0);
        menuList.setSmoothScrolling(true);
        addComponent("Center", menuList);

        menuList.addItem(Translations.translate(this.midlet.getLocale(), "GPS"));
        menuList.addItem(Translations.translate(this.midlet.getLocale(), "Search"));
        menuList.addItem(Translations.translate(this.midlet.getLocale(), "Map"));

        menuList.addActionListener(this);
    }
 
    public final void actionPerformed(Event event) {
        // Dispatch goes by the list's selected index rather than the event source; the list is the
        // only registered source.
        int itemIndex = menuList.getSelectedIndex();

        if (itemIndex == 0) {
            midlet.showLandmarks();
        } else if (itemIndex == 1) {

            // Entries 1 and 2 share this guard, and both show the same no-data message when it
            // fails.
            if (midlet.isListeningGps() && midlet.getLastKnownGpsLocation() != null) {
                midlet.openSendPoiForm(this);
            } else {
                Dialogs.showDialog("Info", Translations.getMessage(midlet.getLocale(), Translations.msgNoDataToSend), "OK", null);
            }

        } else if (itemIndex == 2) {

            if (midlet.isListeningGps() && midlet.getLastKnownGpsLocation() != null) {
                midlet.openSavePoiForm(this);
            } else {
                Dialogs.showDialog("Info", Translations.getMessage(midlet.getLocale(), Translations.msgNoDataToSend), "OK", null);
            }

        }
    }

    static OblavoMidlet midletOf(MainMenuForm form) {
        return form.midlet;
    }

    static String[] labelsOf(MainMenuForm form) {
        return form.menuLabels;
    }

    static Image[] imagesOf(MainMenuForm form) {
        return form.menuImages;
    }
}
