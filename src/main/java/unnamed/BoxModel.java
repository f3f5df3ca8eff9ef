package unnamed;

/**
 * The look of one component: colours, transparency, font, padding, margin and border. Sides are
 * numbered top 0, left 1, bottom 2, right 3.
 */
public final class BoxModel {
    private int color;
    private int background;
    private int highlight;
    private int transparency;
    private Fonts font;
    private Borders border;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];

    BoxModel(int color, int background, int highlight, int transparency, Fonts font, Borders border, int padding) {
        this.color = color;
        this.background = background;
        this.highlight = highlight;
        this.transparency = transparency;
        this.font = font;
        this.border = border;
        setPadding(padding, padding, padding, padding);
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getColor() {
        return color;
    }

    public final void setBackground(int background) {
        this.background = background;
    }

    public final int getBackground() {
        return background;
    }

    /**
     * The background of the component while it has the focus.
     */
    public final int getHighlight() {
        return highlight;
    }

    /**
     * 0 leaves the background out, 255 paints it solid, values between blend it in.
     */
    public final void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public final int getTransparency() {
        return transparency;
    }

    public final void setFont(Fonts font) {
        this.font = font;
    }

    public final Fonts getFont() {
        return font;
    }

    public final void setBorder(Borders border) {
        this.border = border;
    }

    public final Borders getBorder() {
        return border;
    }

    public final void setPadding(int top, int bottom, int left, int right) {
        set(padding, top, bottom, left, right);
    }

    public final void setMargin(int top, int bottom, int left, int right) {
        set(margin, top, bottom, left, right);
    }

    /**
     * Right to left swaps the left and the right side.
     */
    public final int getPadding(boolean rtl, int side) {
        return padding[rtl && side % 2 == 1 ? 4 - side : side];
    }

    public final int getMargin(boolean rtl, int side) {
        return margin[rtl && side % 2 == 1 ? 4 - side : side];
    }

    private static void set(int[] sides, int top, int bottom, int left, int right) {
        sides[0] = top;
        sides[1] = left;
        sides[2] = bottom;
        sides[3] = right;
    }
}
