/*
 * Wraps a MIDP Graphics so components draw in coordinates local to themselves. enter shifts the
 * origin and sets the area's size, and leave undoes both. Drawing calls go straight to the
 * Graphics, except text, which goes through the current Fonts object, and images, which paint
 * themselves. It also keeps the current colour with its alpha byte, which blendRect uses to draw
 * see-through fills one row at a time.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Where a component paints: the phone's Graphics moved to the component's corner, with the
 * component's width and height.
 */
public final class PixelCanvas {
    /**
     * Every drawing and clip call goes to this Graphics, so a translation made by enter applies to
     * all of them until the matching leave.
     */
    private final Graphics g;
    private int width;
    private int height;
    /**
     * The full value as given, alpha byte included; the Graphics gets only its lower 24 bits.
     */
    private int color;
    private Fonts font = Fonts.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    PixelCanvas(Graphics g, int width, int height) {
        this.g = g;
        this.width = width;
        this.height = height;
    }

    public final Object getTarget() {
        return g;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Moves the origin by x, y and makes the area width by height; returns the old area.
     */
    final Constraints enter(int x, int y, int width, int height) {
        // The old size is handed back so nested enter and leave pairs restore each level in turn;
        // translate adds to the current origin rather than replacing it.
        Constraints old = new Constraints(this.width, this.height);
        g.translate(x, y);
        this.width = width;
        this.height = height;
        return old;
    }

    /**
     * Must get the same x and y as the matching enter and the Constraints it returned, or the
     * origin stays shifted.
     */
    final void leave(int x, int y, Constraints old) {
        g.translate(-x, -y);
        width = old.getWidth();
        height = old.getHeight();
    }

    public final void setColor(int color) {
        this.color = color;
        g.setColor(color & 0xFFFFFF);
    }

    public final int getColor() {
        return color;
    }

    public final void setFont(Fonts font) {
        this.font = font;
    }

    public final Fonts getFont() {
        return font;
    }

    public final void drawString(String text, int x, int y) {
        font.drawText(this, text.toCharArray(), 0, text.length(), x, y);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public final void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public final void drawImage(Image image, int x, int y) {
        image.paintFrame(this, g, x, y);
    }

    public final void drawRGB(int[] rgb, int offset, int x, int y, int width, int height, boolean processAlpha) {
        // The row width doubles as the scan length, so rgb must hold width pixels per row, packed
        // with no gaps after offset.
        g.drawRGB(rgb, offset, width, x, y, width, height, processAlpha);
    }

    /**
     * Fills a rectangle with a colour blended in by alpha (0 to 255).
     */
    final void blendRect(int x, int y, int width, int height, int alpha) {
        if (alpha >= 255) {
            fillRect(x, y, width, height);
        } else if (alpha > 0 && width > 0) {
            // One row of ARGB pixels is drawn once per line; alpha 128 with colour 0x00FF00 gives
            // 0x8000FF00 in each pixel. Alpha of 255 or more fills solid with the Graphics colour,
            // and alpha of 0 or less, or a zero width, draws nothing.
            int[] row = new int[width];
            for (int i = 0; i < width; i++) {
                row[i] = (alpha << 24) | (color & 0xFFFFFF);
            }
            for (int i = 0; i < height; i++) {
                drawRGB(row, 0, x, y + i, width, 1, true);
            }
        }
    }

    public final int getClipX() {
        return g.getClipX();
    }

    public final int getClipY() {
        return g.getClipY();
    }

    public final int getClipWidth() {
        return g.getClipWidth();
    }

    public final int getClipHeight() {
        return g.getClipHeight();
    }

    public final void clipRect(int x, int y, int width, int height) {
        g.clipRect(x, y, width, height);
    }

    public final void setClip(int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }
}
