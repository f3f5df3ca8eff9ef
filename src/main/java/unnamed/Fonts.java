package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font: one of the phone's, or a bitmap font of the resource file, found by its name.
 */
public class Fonts {
    private static final Hashtable named = new Hashtable();
    private final Font font;

    Fonts() {
        this.font = null;
    }

    private Fonts(Font font) {
        this.font = font;
    }

    /**
     * Face, style and size as MIDP's Font has them.
     */
    public static Fonts createFont(int face, int style, int size) {
        return new Fonts(Font.getFont(face, style, size));
    }

    /**
     * The font of that name that the resource file brought, or the phone's default font.
     */
    public static Fonts getFont(String name) {
        Fonts font = (Fonts) named.get(name);
        return font != null ? font : createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    static void register(String name, Fonts font) {
        named.put(name, font);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    void drawText(PixelCanvas target, char[] text, int start, int length, int x, int y) {
        Graphics g = (Graphics) target.getTarget();
        g.setFont(font);
        g.drawChars(text, start, length, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
