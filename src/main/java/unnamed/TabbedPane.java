/*
 * Keeps titles and pages in matching lists and shows one page at a time as the panel's "Center"
 * child, which Panel.addComponent replaces on each switch. The top padding leaves room for the
 * title row that paint draws above the children.
 */
package unnamed;

import java.util.Vector;

/**
 * Pages under a row of titles; the screen's Left and Right keys switch the page.
 */
public class TabbedPane extends Panel {
    private final Vector titles = new Vector();
    private final Vector pages = new Vector();
    private int selected;

    public TabbedPane() {
        setStyleName("TabbedPane");
        getStyle().setPadding(getStyle().getFont().getHeight() + 4, 0, 0, 0);
    }

    public final void addTab(String title, Item page) {
        titles.addElement(title);
        pages.addElement(page);
        if (pages.size() == 1) {
            // Only the first page becomes a child here; the rest wait in pages until switchTab
            // picks them.
            addComponent("Center", page);
        }
    }

    /**
     * Moves by step pages, round.
     */
    final void switchTab(int step) {
        // Adding pages.size() keeps a step back from zero from going negative: with three pages, 0
        // and -1 give 2. Needs at least one tab.
        selected = (selected + step + pages.size()) % pages.size();
        addComponent("Center", (Item) pages.elementAt(selected));
    }

    public void paint(PixelCanvas canvas) {
        int x = 0, height = canvas.getFont().getHeight() + 4;
        for (int i = 0; i < titles.size(); i++) {
            String title = (String) titles.elementAt(i);
            int width = canvas.getFont().stringWidth(title) + 8;
            canvas.setColor(i == selected ? getStyle().getHighlight() : getStyle().getBackground());
            canvas.fillRect(x, 0, width, height);
            canvas.setColor(getStyle().getColor());
            canvas.drawRect(x, 0, width - 1, height - 1);
            canvas.drawString(title, x + 4, 2);
            x += width;
        }
        super.paint(canvas);
    }
}
