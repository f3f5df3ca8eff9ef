package unnamed;

/**
 * The base of every component: where it is in its parent, its style, focus and keys.
 */
public class Item {
    private int x;
    private int y;
    private int width;
    private int height;
    Item parent;
    Object constraint;
    private BoxModel style;
    private boolean focusable = true;
    private boolean focused;
    private boolean enabled = true;
    private int alignment;
    private Constraints preferredSize;
    /**
     * Set before a key is given to the item; the base keyPressed clears it, so an item that
     * handles a key itself leaves it set.
     */
    boolean keyConsumed;

    public Item() {
        setStyleName("Item");
    }

    /**
     * Takes the style of that name from the theme.
     */
    public void setStyleName(String name) {
        style = ThemeManager.getInstance().createStyle(name);
    }

    public final BoxModel getStyle() {
        return style;
    }

    /**
     * The style as it is painted now.
     */
    public final BoxModel getActiveBoxModel() {
        return style;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isFocusable() {
        return focusable && enabled;
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public final boolean isHighlighted() {
        return focused;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        repaint();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Components are laid out left to right.
     */
    public final boolean isInverted() {
        return false;
    }

    /**
     * 0 or 1 left, 4 centre, 3 right.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final void setPreferredSize(Constraints size) {
        this.preferredSize = size;
    }

    /**
     * The size set, or the size the content needs with padding, margin and border.
     */
    public final Constraints getPreferredSize() {
        if (preferredSize != null) {
            return preferredSize;
        }
        Constraints content = calcPreferredSize();
        int inset = 2 * (style.getBorder() != null ? style.getBorder().getThickness() : 0);
        return new Constraints(content.getWidth() + inset + style.getPadding(false, 1) + style.getPadding(false, 3)
                + style.getMargin(false, 1) + style.getMargin(false, 3),
                content.getHeight() + inset + style.getPadding(false, 0) + style.getPadding(false, 2)
                + style.getMargin(false, 0) + style.getMargin(false, 2));
    }

    protected Constraints calcPreferredSize() {
        return new Constraints(0, 0);
    }

    /**
     * The inner edge of the side: margin, border and padding.
     */
    final int inset(int side) {
        return style.getMargin(false, side) + style.getPadding(false, side)
                + (style.getBorder() != null ? style.getBorder().getThickness() : 0);
    }

    /**
     * The screen that holds this component, or null.
     */
    public final ContentPanel getForm() {
        Item item = this;
        while (item != null && !(item instanceof ContentPanel)) {
            item = item.parent;
        }
        return (ContentPanel) item;
    }

    public void repaint() {
        TextMapper display = TextMapper.getDisplay();
        if (display != null) {
            display.repaint();
        }
    }

    /**
     * Places the children, for containers.
     */
    void layout() {
    }

    /**
     * Paints the content; the canvas has its origin at the component's corner.
     */
    public void paint(PixelCanvas canvas) {
    }

    /**
     * Paints the component where it is in its parent, clipped to its bounds, with its
     * background and border when background is true.
     */
    public final void paint(PixelCanvas canvas, boolean background) {
        int cx = canvas.getClipX(), cy = canvas.getClipY(), cw = canvas.getClipWidth(), ch = canvas.getClipHeight();
        Constraints old = canvas.enter(x, y, width, height);
        canvas.clipRect(0, 0, width, height);
        if (background) {
            int left = style.getMargin(false, 1), top = style.getMargin(false, 0);
            int w = width - left - style.getMargin(false, 3), h = height - top - style.getMargin(false, 2);
            canvas.setColor(focused && focusable ? style.getHighlight() : style.getBackground());
            canvas.blendRect(left, top, w, h, focused && focusable ? 255 : style.getTransparency());
            if (style.getBorder() != null) {
                style.getBorder().paint(canvas, left, top, w, h);
            }
        }
        canvas.setColor(style.getColor());
        canvas.setFont(style.getFont());
        paint(canvas);
        canvas.leave(x, y, old);
        canvas.setClip(cx, cy, cw, ch);
    }

    public void keyPressed(int keyCode) {
        keyConsumed = false;
    }

    public void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    public void keyReleased(int keyCode) {
    }
}
