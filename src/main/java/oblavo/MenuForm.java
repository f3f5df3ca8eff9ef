package oblavo;

import unnamed.Command;
import unnamed.CommandListener;
import unnamed.ContentPanel;
import unnamed.Event;
import unnamed.FlowLayout;
import unnamed.Image;
import unnamed.ScrollTrack;

/**
 * Main menu panel. Each selected row is turned into an event code and passed to the midlet.
 */
public final class MenuForm
extends ContentPanel
implements CommandListener {
    private OblavoMidlet midlet;
    private ScrollTrack menu;
    /**
     * Labels and icon paths are parallel by index, and rows are added in the same order, so one
     * index picks a label, an icon and an event code.
     */
    private String[] labels = new String[]{"GPS", "Search", "Map", "Locations", "Live Tracking", "Settings", "About", "Help", "Exit"};
    private String[] iconPaths = new String[]{"/menu_gps.png", "/menu_search.png", "/menu_map.png", "/menu_marker.png", "/menu_upload.png", "/menu_settings.png", "/menu_about.png", "/menu_help.png", "/menu_exit.png"};
    private Image[] icons = new Image[this.iconPaths.length];

    public MenuForm(OblavoMidlet midlet, String title) {
		int n;
        this.setTitle(title);
        this.midlet = midlet;
        this.setLayout(new FlowLayout());
        this.setScrollable(false);
		// An icon that fails to load stays null in icons, and loading goes on with the next path.
		for (n = 0; n < this.iconPaths.length; ++n) {
			try {
				this.icons[n] = Image.createImage(this.iconPaths[n]);
				continue;
			}
			catch (Exception exception) {}
		}
        this.menu = new ScrollTrack();
        this.menu.setRenderer(new ResultRenderer(this));
        this.menu.setAlignment(0);
        this.menu.setWrap(true);
        this.menu.setCircular(false);
        this.addComponent("Center", this.menu);
        // Keep this order in step with labels and with the index checks in actionPerformed.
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
		this.setCommands((Command) null, (Command) null);
    }

    /**
     * Rows 0 to 7 each send their own code. Any other index, including Exit at 8, sends code 1.
     */
    public final void actionPerformed(Event event) {
        int n;
		Event event2;
        if ((n = this.menu.getSelectedIndex()) == 0) {
            event2 = new Event(this, 30);
            this.midlet.actionPerformed(event2);
        } else if (n == 1) {
            event2 = new Event(this, 6);
            this.midlet.actionPerformed(event2);
        } else if (n == 2) {
            event2 = new Event(this, 9);
            this.midlet.actionPerformed(event2);
        } else if (n == 3) {
            event2 = new Event(this, 24);
            this.midlet.actionPerformed(event2);
        } else if (n == 4) {
            event2 = new Event(this, 17);
            this.midlet.actionPerformed(event2);
        } else if (n == 5) {
            event2 = new Event(this, 22);
            this.midlet.actionPerformed(event2);
        } else if (n == 6) {
            event2 = new Event(this, 5);
            this.midlet.actionPerformed(event2);
        } else if (n == 7) {
            event2 = new Event(this, 14);
            this.midlet.actionPerformed(event2);
        } else {
            event2 = new Event(this, 1);
            this.midlet.actionPerformed(event2);
        }
    }

    // Static accessors for other classes of the package.
    static OblavoMidlet midletOf(MenuForm form) {
        return form.midlet;
    }

    /**
     * Returns the form's own array, so changes to it affect this form.
     */
    static String[] labelsOf(MenuForm form) {
        return form.labels;
    }

    static Image[] imagesOf(MenuForm form) {
        return form.icons;
    }
}
