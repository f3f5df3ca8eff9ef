/*
 * Sizes and paints one line of text with an optional icon to its left, aligning the pair inside
 * the item's insets.
 */
package unnamed;

/**
 * One line of text, with an optional icon before it.
 */
public class Label extends Item {
    private String text;
    private Image icon;
    private int gap = 2;

    public Label() {
        this("");
    }

    public Label(String text) {
        this.text = text;
        setStyleName("Label");
        setFocusable(false);
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public final String getText() {
        return text;
    }

    public final void setIcon(Image icon) {
        this.icon = icon;
        repaint();
    }

    /**
     * The space between the icon and the text.
     */
    public final void setGap(int gap) {
        this.gap = gap;
    }

    protected Constraints calcPreferredSize() {
        Fonts font = getStyle().getFont();
        // The gap is counted only when there is an icon.
        int iconWidth = icon != null ? icon.getWidth() + gap : 0;
        return new Constraints(iconWidth + font.stringWidth(text),
                Math.max(font.getHeight(), icon != null ? icon.getHeight() : 0));
    }

    public void paint(PixelCanvas canvas) {
        // Sides are 0 top, 1 left, 2 bottom and 3 right, the same order Item uses for padding and
        // margin.
        int left = inset(1), top = inset(0);
        int width = getWidth() - left - inset(3), height = getHeight() - top - inset(2);
        int x = left;
        // A text wider than the label starts at its left edge, whatever the alignment.
        int needed = Math.min(width, calcPreferredSize().getWidth());
        if (getAlignment() == 4) {
            // In a 100-pixel-wide area, a 60-pixel label that is centred starts at left + 20.
            x += (width - needed) / 2;
        } else if (getAlignment() == 3) {
            x += width - needed;
        }
        if (icon != null) {
            canvas.drawImage(icon, x, top + (height - icon.getHeight()) / 2);
            x += icon.getWidth() + gap;
        }
        if (!isEnabled()) {
            // Greys the text of a disabled label, replacing the style colour that Item.paint set
            // before calling this method.
            canvas.setColor(0x888888);
        }
        // The text and the icon are each centred vertically within the inner height.
        canvas.drawString(text, x, top + (height - canvas.getFont().getHeight()) / 2);
    }
}
