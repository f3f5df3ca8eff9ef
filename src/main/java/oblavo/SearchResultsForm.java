/*
 * Shows POI search results in a scrolling list and reports them in the title. showResults installs
 * a new model over the array and records whether the set is complete. updateStatus then sets the
 * title to "No results found", to "Results : n", or to the too-wide message when the set is
 * incomplete. truncateResults shortens the model and updates the title. The selection getters
 * return -1 or null when nothing is selected.
 */
package oblavo;

import unnamed.FlowLayout;
import unnamed.ImageSource;
import unnamed.ItemListModel;
import unnamed.Label;
import unnamed.ScrollTrack;

public final class SearchResultsForm extends unnamed.ContentPanel {
    
    private OblavoMidlet midlet;
    private ScrollTrack list;
    private Label statusLabel;
    private String summary = "";
    /**
     * Decides between the count title and the too-wide title; it stays true until showResults
     * passes false.
     */
    private boolean complete = true;
    private ImageSource padding = new ImageSource(0, 0, 0, 0);


    public SearchResultsForm(OblavoMidlet midlet, String title) {
        setTitle(title);
        this.midlet = midlet;
        
        setLayout(new FlowLayout());
        setScrollable(false);
        
        statusLabel = new Label();
        statusLabel.setAlignment(4);
        
        list = new ScrollTrack();
        list.setRenderer(new SearchResultRenderer(this));
        list.setFixedSelection(0);
        list.setSmoothScrolling(true);
        list.setAutoScroll(false);
        addComponent("Center", list);
        
        setCommands(null, null);
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return this.summary;
    }
    
    public final void showResults(Poi[] items, boolean complete) {
        this.complete = complete;
        list.setModel(new ItemListModel(items));
        list.setItemPadding(padding);
        updateStatus();
    }

    private void updateStatus() {
        getTitleArea().setFocusable(false);
        
        if (list.size() == 0) { 
            setTitle(Translations.translate(midlet.getLocale(), "No results found"));
        } else {
            if (complete) {
                // Example: 12 complete results give the translated "Results" followed by " : 12".
                setTitle(Translations.translate(midlet.getLocale(), "Results") + " : " + list.size());
            } else {
                setTitle(Translations.translate(midlet.getLocale(), "Top 50 - Search too wide"));
            }
        }
    }

    public final void truncateResults(int itemCount) {
        // Only shrinks the list: with 30 items and itemCount 50, nothing changes and the title
        // stays.
        if (list.size() > itemCount) {
            list.getModel().truncate(itemCount);
            updateStatus();
        }
    }

    public final int getSelectedIndex() {
        // An empty list yields -1 instead of whatever the list reports.
        if (list.size() > 0) {
            return list.getSelectedIndex();
        } else {
            return -1;
        }
    }

    public final Poi getSelectedResult() {
        if ((list == null) || (list.getSelectedItem() == null)) {
            return null;
        }
        return (Poi) list.getSelectedItem();
    }

    static OblavoMidlet midletOf(SearchResultsForm form) {
        return form.midlet;
    }
}
