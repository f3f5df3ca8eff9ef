package unnamed;

/**
 * Columns of equal width, filled row by row.
 */
public final class GridLayout extends TableLayout {
    public GridLayout(int columns) {
        super(columns, true);
    }
}
