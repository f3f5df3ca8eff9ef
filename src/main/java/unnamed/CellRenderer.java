package unnamed;

/**
 * Gives the component that draws one row of a list.
 */
public interface CellRenderer {
    Item getListCellComponent(ScrollTrack list, Object value, int index, boolean isSelected);

    /**
     * The component drawn behind the selected row.
     */
    Item getFocusComponent();
}
