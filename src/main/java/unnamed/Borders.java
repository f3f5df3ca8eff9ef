/*
 * Holds a border's thickness and colour; paint draws that many nested one-pixel rectangles, so
 * none(), with thickness 0, draws nothing.
 */
package unnamed;

/**
 * A line around a component, or none.
 */
public final class Borders {
    private final int thickness;
    private final int color;

    Borders(int thickness, int color) {
        this.thickness = thickness;
        this.color = color;
    }

    public static Borders none() {
        return new Borders(0, 0);
    }

    public final int getThickness() {
        return thickness;
    }

    final void paint(PixelCanvas canvas, int x, int y, int width, int height) {
        canvas.setColor(color);
        for (int i = 0; i < thickness; i++) {
            // Each pass moves one pixel inward on every side, e.g. thickness 2 on 10 by 6 draws
            // sizes 9 by 5 then 7 by 3.
            canvas.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }
}
