package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * Holds the theme: a table of keys "Name.fgColor", "Name.bgColor", "Name.selColor" (hex
 * colours), "Name.transparency", "Name.padding", "Name.border" (a hex colour for a one pixel
 * line) and "Name.font" (the name of a font of the resource file), where Name is a style name.
 */
public final class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();
    private Hashtable theme = new Hashtable();

    public static ThemeManager getInstance() {
        return instance;
    }

    public final void setTheme(Hashtable theme) {
        this.theme = theme;
    }

    /**
     * A new style for the style name, from the theme; what the theme leaves out is black on a
     * transparent background in the default font.
     */
    final BoxModel createStyle(String name) {
        String border = (String) theme.get(name + ".border");
        String font = (String) theme.get(name + ".font");
        return new BoxModel(number(name + ".fgColor", 16, 0), number(name + ".bgColor", 16, 0xFFFFFF),
                number(name + ".selColor", 16, 0xFFFFFF), number(name + ".transparency", 10, 0),
                font != null ? Fonts.getFont(font) : Fonts.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
                border != null ? new Borders(1, Integer.parseInt(border, 16)) : Borders.none(),
                number(name + ".padding", 10, 0));
    }

    private int number(String key, int radix, int otherwise) {
        String value = (String) theme.get(key);
        return value != null ? Integer.parseInt(value, radix) : otherwise;
    }
}
