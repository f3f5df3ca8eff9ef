/*
 * Keeps a list model and a chosen index. paint shows only the chosen item's text with a down arrow
 * at the right. Fire copies each item's toString into a list dialog and takes its answer when that
 * is 0 or more. Other keys go on to Item.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Shows the chosen one of a list of items; Fire opens the list to choose another.
 */
public class ChoiceGroup extends Item {
    private ItemListModel model;
    private int selected;

    public ChoiceGroup(Object[] items) {
        model = new ItemListModel(items);
        setStyleName("ChoiceGroup");
    }

    public final void setModel(ItemListModel model) {
        this.model = model;
        // Lowers the index to the new model's last entry when it would pass it; it is never
        // raised.
        selected = Math.min(selected, model.getSize() - 1);
        repaint();
    }

    public final ItemListModel getModel() {
        return model;
    }

    public final void setSelectedIndex(int index) {
        selected = index;
        repaint();
    }

    public final int getSelectedIndex() {
        return selected;
    }

    public void keyPressed(int keyCode) {
        if (TextMapper.getDisplay().getGameAction(keyCode) == Canvas.FIRE) {
            String[] names = new String[model.getSize()];
            for (int i = 0; i < names.length; i++) {
                names[i] = model.getItemAt(i).toString();
            }
            int chosen = Dialogs.showList(names, selected);
            if (chosen >= 0) {
                setSelectedIndex(chosen);
            }
        } else {
            super.keyPressed(keyCode);
        }
    }

    protected Constraints calcPreferredSize() {
        Fonts font = getStyle().getFont();
        // The width is the chosen text plus one font height, which makes room for the arrow.
        return new Constraints(font.stringWidth(model.getItemAt(selected).toString()) + font.getHeight(), font.getHeight());
    }

    public void paint(PixelCanvas canvas) {
        int height = canvas.getFont().getHeight();
        int right = getWidth() - inset(3);
        canvas.drawString(model.getItemAt(selected).toString(), inset(1), inset(0));
        // Each pass draws a line one row lower and one pixel shorter on each side, forming a
        // downward triangle height/3 rows tall; e.g. height 15 gives 5 rows, the first spanning 10
        // pixels.
        for (int i = 0; i < height / 3; i++) {
            canvas.drawLine(right - height / 2 - height / 3 + i, inset(0) + height / 3 + i, right - height / 2 + height / 3 - i, inset(0) + height / 3 + i);
        }
    }
}
