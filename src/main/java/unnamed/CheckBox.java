/*
 * A button with a ticked state that Fire flips through the pressed hook before the listeners run.
 * paint draws a box at the left inset over the label, with a tick when selected.
 */
package unnamed;

/**
 * A button that is ticked or not; Fire switches it.
 */
public class CheckBox extends Button {
    private boolean selected;

    public CheckBox(String text) {
        super("    " + text);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public final boolean isSelected() {
        return selected;
    }

    void pressed() {
        setSelected(!selected);
    }

    public void paint(PixelCanvas canvas) {
        super.paint(canvas);
        // The box is square, font height minus 4, centred vertically, e.g. font 16 in a 20-high
        // item gives a 12-pixel box at y 2.
        int size = canvas.getFont().getHeight() - 4;
        int y = (getHeight() - size) / 2;
        canvas.drawRect(inset(1), y, size, size);
        if (selected) {
            canvas.drawLine(inset(1) + 2, y + size / 2, inset(1) + size / 2, y + size - 2);
            canvas.drawLine(inset(1) + size / 2, y + size - 2, inset(1) + size - 2, y + 2);
        }
    }
}
