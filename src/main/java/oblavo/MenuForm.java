/*
 * Builds the main menu screen: a non-scrolling panel holding a list of nine translated entries,
 * each drawn by a ResultRenderer given this form, with icons loaded from resource paths at
 * construction. When an entry is activated, the form turns the selected index into one of the
 * midlet's command constants and hands it to the midlet's own actionPerformed, so the midlet
 * decides which screen follows. The labels and icons arrays line up by index with the list items
 * and are exposed to the package through static accessors.
 */
package oblavo;

import unnamed.CommandListener;
import unnamed.ContentPanel;
import unnamed.Event;
import unnamed.FlowLayout;
import unnamed.Image;
import unnamed.ScrollTrack;

public final class MenuForm
extends ContentPanel
implements CommandListener {
    private OblavoMidlet midlet;
    private ScrollTrack menu;
    private String[] labels = new String[]{"GPS", "Search", "Map", "Locations", "Live Tracking", "Settings", "About", "Help", "Exit"};
    private String[] iconPaths = new String[]{"/menu_gps.png", "/menu_search.png", "/menu_map.png", "/menu_marker.png", "/menu_upload.png", "/menu_settings.png", "/menu_about.png", "/menu_help.png", "/menu_exit.png"};
    /**
     * One slot per icon path, so icons[i] matches labels[i] and list item i.
     */
    private Image[] icons = new Image[this.iconPaths.length];

    public MenuForm(OblavoMidlet midlet, String title) {
        this.setTitle(title);
        this.midlet = midlet;
        this.setLayout(new FlowLayout());
        this.setScrollable(false);
		for (int n = 0; n < this.iconPaths.length; ++n) {
			try {
				this.icons[n] = Image.createImage(this.iconPaths[n]);
			}
			catch (Exception exception) {}
		}
        this.menu = new ScrollTrack();
        this.menu.setRenderer(new ResultRenderer(this));
        this.menu.setAlignment(0);
        this.menu.setWrap(true);
        this.menu.setCircular(false);
        this.addComponent("Center", this.menu);
        // Items are added in the same order as the labels array, and actionPerformed relies on
        // this order when it maps an index to a command.
        this.menu.addItem(Translations.translate(midlet.getLocale(), "GPS"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "Search"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "Map"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "Locations"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "Live Tracking"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "Settings"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "About"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "Help"));
        this.menu.addItem(Translations.translate(midlet.getLocale(), "Exit"));
        this.menu.addActionListener(this);
		this.setCommands(null, null);
    }

    public final void actionPerformed(Event event) {
        int n;
        // Index 3, the Locations entry, sends ACTIONS_COMMAND; every index not matched below,
        // including 8 and any other value, sends EXIT_COMMAND.
        if ((n = this.menu.getSelectedIndex()) == 0) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.GPS_COMMAND));
        } else if (n == 1) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.SEARCH_COMMAND));
        } else if (n == 2) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.MAP_COMMAND));
        } else if (n == 3) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.ACTIONS_COMMAND));
        } else if (n == 4) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.LIVE_TRACKING_COMMAND));
        } else if (n == 5) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.SETTINGS_COMMAND));
        } else if (n == 6) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.ABOUT_COMMAND));
        } else if (n == 7) {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.HELP_COMMAND));
        } else {
            this.midlet.actionPerformed(new Event(this, OblavoMidlet.EXIT_COMMAND));
        }
    }

    // Static accessors for other classes of the package.
    static OblavoMidlet midletOf(MenuForm form) {
        return form.midlet;
    }

    /**
     * Returns the untranslated English labels, not the translated text shown in the list.
     */
    static String[] labelsOf(MenuForm form) {
        return form.labels;
    }

    static Image[] imagesOf(MenuForm form) {
        return form.icons;
    }
}
