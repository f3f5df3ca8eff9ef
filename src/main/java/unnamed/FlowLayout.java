/*
 * Lays out a panel in three passes that share the running edges top, bottom, left and right. North
 * and south children take the full width, west and east children fill the band between them, and
 * centre children get whatever is left.
 */
package unnamed;

/**
 * Places children by "North", "South", "West", "East" and "Center": the sides at their
 * preferred sizes, the centre taking what is left. A child without a place is the centre.
 */
public final class FlowLayout extends Layout {
    private static int side(Item item) {
        // Codes are 0 north, 1 west, 2 south, 3 east, and 4 for any other constraint, including
        // null.
        return "North".equals(item.constraint) ? 0 : "South".equals(item.constraint) ? 2
                : "West".equals(item.constraint) ? 1 : "East".equals(item.constraint) ? 3 : 4;
    }

    void layout(Panel panel, int width, int height) {
        int top = 0, bottom = height, left = 0, right = width;
        for (int i = 0; i < panel.children.size(); i++) {
            Item item = child(panel, i);
            Constraints size = item.getPreferredSize();
            int side = side(item);
            if (side == 0) {
                panel.place(item, 0, top, width, size.getHeight());
                top += size.getHeight();
            } else if (side == 2) {
                bottom -= size.getHeight();
                panel.place(item, 0, bottom, width, size.getHeight());
            }
        }
        // Runs after the first pass because west and east heights need the final top and bottom.
        // In 240 by 320, with a 20-high north and a 30-high south, each side child is 270 high
        // from y 20.
        for (int i = 0; i < panel.children.size(); i++) {
            Item item = child(panel, i);
            int side = side(item);
            if (side == 1) {
                panel.place(item, left, top, item.getPreferredSize().getWidth(), bottom - top);
                left += item.getWidth();
            } else if (side == 3) {
                right -= item.getPreferredSize().getWidth();
                panel.place(item, right, top, item.getPreferredSize().getWidth(), bottom - top);
            }
        }
        for (int i = 0; i < panel.children.size(); i++) {
            if (side(child(panel, i)) == 4) {
                // Each centre child gets the same rectangle, so several of them overlap.
                panel.place(child(panel, i), left, top, right - left, bottom - top);
            }
        }
    }

    Constraints getPreferredSize(Panel panel) {
        int width = 0, height = 0, middleWidth = 0, middleHeight = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            Constraints size = child(panel, i).getPreferredSize();
            // Codes 0 and 2 (north and south) stack their heights, while west, east and centre
            // share one row and sum their widths. North 100 by 20 with west 30 by 50 and centre 60
            // by 40 gives 100 by 70.
            if (side(child(panel, i)) % 2 == 0 && side(child(panel, i)) < 4) {
                width = Math.max(width, size.getWidth());
                height += size.getHeight();
            } else {
                middleWidth += size.getWidth();
                middleHeight = Math.max(middleHeight, size.getHeight());
            }
        }
        return new Constraints(Math.max(width, middleWidth), height + middleHeight);
    }
}
