package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A list: a model of items, each row drawn by the cell renderer. Up and Down move the selection,
 * Fire tells the listeners.
 */
public class ScrollTrack extends Item {
    private ItemListModel model = new ItemListModel(new Object[0]);
    private CellRenderer renderer;
    private final Vector listeners = new Vector();
    private int selected;
    private int firstRow;
    private boolean wrap;
    private boolean circular;
    private int fixedSelection;
    private boolean smoothScrolling;
    private boolean autoScroll = true;
    private ImageSource itemPadding = new ImageSource(0, 0, 0, 0);

    public ScrollTrack() {
        setStyleName("List");
    }

    public final void addItem(Object item) {
        model.addItem(item);
        repaint();
    }

    /**
     * With auto scroll the selection stays where it was; else it goes back to the first row.
     */
    public final void setModel(ItemListModel model) {
        this.model = model;
        selected = autoScroll ? Math.max(0, Math.min(selected, model.getSize() - 1)) : 0;
        firstRow = 0;
        repaint();
    }

    public final ItemListModel getModel() {
        return model;
    }

    public final void setRenderer(CellRenderer renderer) {
        this.renderer = renderer;
    }

    public final void addActionListener(CommandListener listener) {
        listeners.addElement(listener);
    }

    public final int size() {
        return model.getSize();
    }

    public final int getSelectedIndex() {
        return selected;
    }

    public final Object getSelectedItem() {
        return selected < model.getSize() ? model.getItemAt(selected) : null;
    }

    /**
     * Down from the last row goes to the first, and Up from the first to the last.
     */
    public final void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * Keeps the selected row in the middle of the list.
     */
    public final void setCircular(boolean circular) {
        this.circular = circular;
    }

    /**
     * 0 lets the selection move over the rows; any other value keeps it on the first row shown.
     */
    public final void setFixedSelection(int fixedSelection) {
        this.fixedSelection = fixedSelection;
    }

    /**
     * Scrolls a row at a time; else a selection that leaves the rows shown scrolls a page.
     */
    public final void setSmoothScrolling(boolean smoothScrolling) {
        this.smoothScrolling = smoothScrolling;
    }

    public final void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public final void setItemPadding(ImageSource itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void keyPressed(int keyCode) {
        int action = TextMapper.getDisplay().getGameAction(keyCode);
        int size = model.getSize();
        if (action == Canvas.DOWN && (selected < size - 1 || wrap && size > 0)) {
            selected = (selected + 1) % size;
        } else if (action == Canvas.UP && (selected > 0 || wrap && size > 0)) {
            selected = (selected + size - 1) % size;
        } else if (action == Canvas.FIRE && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                ((CommandListener) listeners.elementAt(i)).actionPerformed(new Event(this));
            }
        } else {
            super.keyPressed(keyCode);
        }
        repaint();
    }

    private Item cell(int index) {
        return renderer.getListCellComponent(this, model.getItemAt(index), index, index == selected);
    }

    public void paint(PixelCanvas canvas) {
        if (model.getSize() == 0) {
            return;
        }
        int rowHeight = cell(selected).getPreferredSize().getHeight() + itemPadding.y + itemPadding.height;
        int shown = Math.max(1, (getHeight() - inset(0) - inset(2)) / rowHeight);
        if (circular) {
            firstRow = selected - shown / 2;
        } else if (fixedSelection != 0) {
            firstRow = selected;
        } else if (selected < firstRow || selected >= firstRow + shown) {
            firstRow = smoothScrolling ? (selected < firstRow ? selected : selected - shown + 1) : selected / shown * shown;
        }
        firstRow = Math.max(0, Math.min(firstRow, model.getSize() - 1));
        int y = inset(0);
        for (int i = firstRow; i < model.getSize() && y < getHeight(); i++) {
            Item item = cell(i);
            int height = item.getPreferredSize().getHeight();
            if (i == selected) {
                paintCell(canvas, renderer.getFocusComponent(), y, height);
            }
            paintCell(canvas, item, y, height);
            y += height + itemPadding.y + itemPadding.height;
        }
    }

    private void paintCell(PixelCanvas canvas, Item item, int y, int height) {
        item.setBounds(inset(1) + itemPadding.x, y + itemPadding.y, getWidth() - inset(1) - inset(3) - itemPadding.x - itemPadding.width, height);
        item.layout();
        item.paint(canvas, true);
    }
}
