/*
 * An item list model that also holds a labels array supplied alongside the items.
 */
package oblavo;

import unnamed.ItemListModel;

final class LabelledListModel extends ItemListModel {

    String[] labels = null;
    
    public LabelledListModel(SearchForm form, Object[] items, String[] labels) {
        super(items);
        this.labels = labels;
    }

}
