package unnamed;

/**
 * Places the children of a panel.
 */
public abstract class Layout {
    abstract void layout(Panel panel, int width, int height);

    abstract Constraints getPreferredSize(Panel panel);

    static Item child(Panel panel, int i) {
        return (Item) panel.children.elementAt(i);
    }
}
