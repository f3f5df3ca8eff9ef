package unnamed;

import java.util.Vector;

/**
 * A container that places its children with a layout.
 */
public class Panel extends Item {
    final Vector children = new Vector();
    private Layout layout = new FlowLayout();

    public Panel() {
        setStyleName("Panel");
        setFocusable(false);
    }

    public Panel(Layout layout) {
        this();
        this.layout = layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void addComponent(Item item) {
        addComponent(null, item);
    }

    /**
     * A name such as "Center" takes the place of the child that had it.
     */
    public void addComponent(Object constraint, Item item) {
        if (constraint instanceof String) {
            for (int i = children.size() - 1; i >= 0; i--) {
                if (constraint.equals(((Item) children.elementAt(i)).constraint)) {
                    removeComponent((Item) children.elementAt(i));
                }
            }
        }
        item.constraint = constraint;
        item.parent = this;
        children.addElement(item);
        repaint();
    }

    public void removeComponent(Item item) {
        if (children.removeElement(item)) {
            item.parent = null;
            repaint();
        }
    }

    protected Constraints calcPreferredSize() {
        return layout.getPreferredSize(this);
    }

    void layout() {
        layout.layout(this, getWidth() - inset(1) - inset(3), getHeight() - inset(0) - inset(2));
        for (int i = 0; i < children.size(); i++) {
            ((Item) children.elementAt(i)).layout();
        }
    }

    public void paint(PixelCanvas canvas) {
        for (int i = 0; i < children.size(); i++) {
            ((Item) children.elementAt(i)).paint(canvas, true);
        }
    }

    /**
     * Adds the focusable components inside, in the order they are placed, to list.
     */
    void collectFocusable(Vector list) {
        for (int i = 0; i < children.size(); i++) {
            Item item = (Item) children.elementAt(i);
            if (item instanceof Panel) {
                ((Panel) item).collectFocusable(list);
            } else if (item.isFocusable()) {
                list.addElement(item);
            }
        }
    }

    /**
     * Places a child at x, y of the area inside the padding.
     */
    final void place(Item child, int x, int y, int width, int height) {
        child.setBounds(inset(1) + x, inset(0) + y, width, height);
    }
}
