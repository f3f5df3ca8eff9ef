package unnamed;

/**
 * Rows and columns: the children fill the rows left to right. A column is as wide as a cell's
 * constraint asks, in percent of the width, or else as its widest cell; the last column takes
 * the rest. Each row is as high as its highest cell.
 */
public class TableLayout extends Layout {
    private final int columns;
    private final boolean equal;

    /**
     * The constraint of one cell.
     */
    public static final class Constraint {
        private int widthPercentage = -1;

        public final void setWidthPercentage(int widthPercentage) {
            this.widthPercentage = widthPercentage;
        }
    }

    /**
     * rows is how many the table starts with; it grows by the rows that its children need.
     */
    public TableLayout(int rows, int columns) {
        this(columns, false);
    }

    TableLayout(int columns, boolean equal) {
        this.columns = columns;
        this.equal = equal;
    }

    public static Constraint createConstraint() {
        return new Constraint();
    }

    private int[] columnWidths(Panel panel, int width) {
        int[] widths = new int[columns];
        for (int i = 0; i < panel.children.size(); i++) {
            Item item = child(panel, i);
            int column = i % columns;
            if (equal) {
                widths[column] = Math.max(widths[column], width > 0 ? width / columns : item.getPreferredSize().getWidth());
            } else if (item.constraint instanceof Constraint && ((Constraint) item.constraint).widthPercentage >= 0) {
                widths[column] = Math.max(widths[column], width * ((Constraint) item.constraint).widthPercentage / 100);
            } else {
                widths[column] = Math.max(widths[column], item.getPreferredSize().getWidth());
            }
        }
        return widths;
    }

    void layout(Panel panel, int width, int height) {
        int[] widths = columnWidths(panel, width);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            int column = i % columns;
            if (column == 0) {
                y += rowHeight;
                x = 0;
                rowHeight = rowHeight(panel, i);
            }
            int cellWidth = column == columns - 1 ? width - x : widths[column];
            panel.place(child(panel, i), x, y, cellWidth, rowHeight);
            x += cellWidth;
        }
    }

    private int rowHeight(Panel panel, int first) {
        int height = 0;
        for (int i = first; i < Math.min(first + columns, panel.children.size()); i++) {
            height = Math.max(height, child(panel, i).getPreferredSize().getHeight());
        }
        return height;
    }

    Constraints getPreferredSize(Panel panel) {
        int[] widths = columnWidths(panel, 0);
        int width = 0, height = 0, widest = 0;
        for (int i = 0; i < columns; i++) {
            width += widths[i];
            widest = Math.max(widest, widths[i]);
        }
        if (equal) {
            width = widest * columns;
        }
        for (int i = 0; i < panel.children.size(); i += columns) {
            height += rowHeight(panel, i);
        }
        return new Constraints(width, height);
    }
}
