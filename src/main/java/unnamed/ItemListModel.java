package unnamed;

import java.util.Vector;

/**
 * The items of a list or a choice.
 */
public class ItemListModel {
    private final Vector items = new Vector();

    public ItemListModel(Object[] items) {
        for (int i = 0; i < items.length; i++) {
            this.items.addElement(items[i]);
        }
    }

    public final int getSize() {
        return items.size();
    }

    public final Object getItemAt(int index) {
        return items.elementAt(index);
    }

    public final void addItem(Object item) {
        items.addElement(item);
    }

    /**
     * Takes the item at index out of the list; the items after it move up.
     */
    public final void truncate(int index) {
        items.removeElementAt(index);
    }
}
