/*
 * Shows a modal box and blocks until a key closes it. showDialog and showList each build a Box,
 * hand it to the display's runModal, and then read the answer that the box's key handling stored.
 * The box paints as a framed panel centred above a soft-key bar, with the ok label on the left and
 * any cancel label on the right.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Dialogs over the screen that wait for the answer: a message with one or two buttons on the
 * soft keys, and a list to choose from.
 */
public final class Dialogs {
    private Dialogs() {
    }

    /**
     * Returns true for the first button (left soft key or Fire), false for the second (right soft
     * key), which cancel may leave out.
     */
    public static boolean showDialog(String title, String text, String ok, String cancel) {
        Box box = new Box(title, text == null ? "" : text, null, ok, cancel);
        TextMapper.getDisplay().runModal(box);
        // A message box finishes with 0 for the first button and 1 for the second, so only the
        // first button gives true.
        return box.answer == 0;
    }

    /**
     * Returns the index chosen with Fire or the left soft key, or -1 for the right soft key.
     */
    static int showList(String[] items, int selected) {
        Box box = new Box(null, null, items, "Select", "Cancel");
        box.selected = selected;
        TextMapper.getDisplay().runModal(box);
        return box.answer;
    }

    /**
     * Holds one dialog's content and its result: items null means a message box, and non-null
     * means a list whose answer is a row index.
     */
    static final class Box extends Item {
        private final String title;
        private final String text;
        private final String[] items;
        private final String ok;
        private final String cancel;
        int selected;
        int answer = -1;
        boolean done;

        Box(String title, String text, String[] items, String ok, String cancel) {
            this.title = title;
            this.text = text;
            this.items = items;
            this.ok = ok;
            this.cancel = cancel;
            setStyleName("Dialog");
        }

        final void key(int keyCode) {
            int action = TextMapper.getDisplay().getGameAction(keyCode);
            // -6 accepts outright. Fire accepts only when the key is not -7, so a phone that also
            // maps -7 to Fire still treats -7 as cancel.
            if (keyCode == -6 || keyCode != -7 && action == Canvas.FIRE) {
                finish(items != null ? selected : 0);
            } else if (keyCode == -7 && cancel != null) {
                // With no cancel label, -7 is not handled here and the box stays open.
                finish(items != null ? -1 : 1);
            } else if (items != null && (action == Canvas.UP || action == Canvas.DOWN)) {
                // Adding length - 1 steps back one row without going negative. With 5 items, UP at
                // row 0 gives (0 + 4) % 5 = 4, and DOWN at row 4 gives 0.
                selected = (selected + (action == Canvas.DOWN ? 1 : items.length - 1)) % items.length;
            }
        }

        /**
         * Stores the answer and sets done under the box's lock before notifyAll, so a thread
         * waiting on this box sees both when it wakes.
         */
        private synchronized void finish(int answer) {
            this.answer = answer;
            done = true;
            notifyAll();
        }

        public void paint(PixelCanvas canvas) {
            BoxModel style = getStyle();
            Fonts font = style.getFont();
            int line = font.getHeight(), width = canvas.getWidth() - 20, softHeight = line + 4;
            int room = (canvas.getHeight() - softHeight - 20 - (title != null ? line + 4 : 0)) / line;
            Vector lines = new Vector();
            int first = 0;
            if (items != null) {
                // Keeps the selected row near the middle of a window of room rows, clamped to the
                // list's ends. With 40 items and room 12, row 30 starts the window at 24, and row
                // 38 starts it at 28.
                first = Math.max(0, Math.min(selected - room / 2, items.length - room));
                for (int i = first; i < Math.min(items.length, first + room); i++) {
                    lines.addElement(items[i]);
                }
            } else {
                lines = Widget.wrap(text, font, width - 8);
            }
            int height = Math.min(lines.size(), room) * line + 8 + (title != null ? line + 4 : 0);
            int y = Math.max(10, (canvas.getHeight() - softHeight - height) / 2);
            canvas.setColor(style.getBackground());
            canvas.fillRect(10, y, width, height);
            style.getBorder().paint(canvas, 10, y, width, height);
            if (title != null) {
                canvas.setColor(style.getColor());
                canvas.fillRect(10, y, width, line + 4);
                canvas.setColor(style.getBackground());
                canvas.drawString(title, 14, y + 2);
                y += line + 4;
            }
            for (int i = 0; i < Math.min(lines.size(), room); i++) {
                if (items != null && first + i == selected) {
                    canvas.setColor(style.getHighlight());
                    canvas.fillRect(12, y + 4 + i * line, width - 4, line);
                }
                canvas.setColor(style.getColor());
                canvas.drawString((String) lines.elementAt(i), 14, y + 4 + i * line);
            }
            canvas.setColor(style.getColor());
            canvas.fillRect(0, canvas.getHeight() - softHeight, canvas.getWidth(), softHeight);
            canvas.setColor(style.getBackground());
            canvas.drawString(ok, 2, canvas.getHeight() - softHeight + 2);
            if (cancel != null) {
                canvas.drawString(cancel, canvas.getWidth() - 2 - font.stringWidth(cancel), canvas.getHeight() - softHeight + 2);
            }
        }
    }
}
