/*
 * Lays out a panel's children in order along one axis: axis 2 stacks them downward at full width,
 * and any other value puts them left to right at full height. getPreferredSize walks them in the
 * same order, summing along the axis and taking the largest size across it.
 */
package unnamed;

/**
 * Places the children in one column, top to bottom (axis 2), or in one row (axis 1).
 */
public final class BoxLayout extends Layout {
    private final int axis;

    public BoxLayout(int axis) {
        this.axis = axis;
    }

    void layout(Panel panel, int width, int height) {
        int position = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            Constraints size = child(panel, i).getPreferredSize();
            if (axis == 2) {
                panel.place(child(panel, i), 0, position, width, size.getHeight());
                // Each child gets exactly its preferred height; leftover or missing space is not
                // shared out.
                position += size.getHeight();
            } else {
                panel.place(child(panel, i), position, 0, size.getWidth(), height);
                position += size.getWidth();
            }
        }
    }

    Constraints getPreferredSize(Panel panel) {
        int along = 0, across = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            Constraints size = child(panel, i).getPreferredSize();
            along += axis == 2 ? size.getHeight() : size.getWidth();
            across = Math.max(across, axis == 2 ? size.getWidth() : size.getHeight());
        }
        // Children of 40 by 10 and 30 by 12 in a column give 40 by 22.
        return axis == 2 ? new Constraints(across, along) : new Constraints(along, across);
    }
}
