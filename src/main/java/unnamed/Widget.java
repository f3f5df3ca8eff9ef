/*
 * Holds a string, edits it from key presses, and draws it either as one line shifted to show its
 * end or as word-wrapped lines from a scroll position. With the password bit set, every
 * measurement and drawing uses stars, so width and wrapping follow the stars. setText resets the
 * scroll, and keys scroll only when editing is off.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Text over several lines, wrapped at the width. When editable, the keys of letters and digits
 * type into it and Clear deletes; else Up and Down scroll a text longer than the area.
 */
public class Widget extends Item {
    private String text;
    /**
     * A value of 1 selects the single-line drawing in paint; it also caps how many lines the
     * preferred height counts.
     */
    private final int rows;
    /**
     * 0 means no limit on length.
     */
    private int maxSize;
    private int constraint;
    private boolean editable = true;
    private boolean initialCaps;
    private int firstLine;

    public Widget(String text, int rows, int columns) {
        this.text = text;
        this.rows = rows;
        setStyleName("TextArea");
    }

    /**
     * Holds at most maxSize characters.
     */
    public Widget(String text, int maxSize) {
        this(text, 1, 0);
        this.maxSize = maxSize;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
        // Goes back to the top, since the old scroll position may lie past the new text's lines.
        firstLine = 0;
        repaint();
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * MIDP's TextField constraints: NUMERIC takes digits only, PASSWORD shows stars.
     */
    public final void setConstraint(int constraint) {
        this.constraint = constraint;
    }

    /**
     * Whether the first letter typed into an empty text becomes a capital.
     */
    public final void setInitialCaps(boolean initialCaps) {
        this.initialCaps = initialCaps;
    }

    private String shown() {
        if ((constraint & javax.microedition.lcdui.TextField.PASSWORD) == 0) {
            return text;
        }
        StringBuffer stars = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            stars.append('*');
        }
        return stars.toString();
    }

    public void keyPressed(int keyCode) {
        int action = TextMapper.getDisplay().getGameAction(keyCode);
        // Codes from 32 up are taken as the typed character itself. The mask strips flags such as
        // PASSWORD before the NUMERIC test, so with NUMERIC plus PASSWORD, '5' (53) is typed and
        // 'a' is not. Only the first letter of an empty text is capitalised.
        if (editable && keyCode >= 32 && (maxSize == 0 || text.length() < maxSize)
                && ((constraint & javax.microedition.lcdui.TextField.CONSTRAINT_MASK) != javax.microedition.lcdui.TextField.NUMERIC || Character.isDigit((char) keyCode))) {
            char typed = (char) keyCode;
            setText(text + (initialCaps && text.length() == 0 ? Character.toUpperCase(typed) : typed));
        } else if (editable && (keyCode == -8 || keyCode == 8) && text.length() > 0) {
            setText(text.substring(0, text.length() - 1));
        } else if (!editable && action == Canvas.DOWN && firstLine + visibleLines() < lines().size()) {
            firstLine++;
            repaint();
        } else if (!editable && action == Canvas.UP && firstLine > 0) {
            firstLine--;
            repaint();
        } else {
            super.keyPressed(keyCode);
        }
    }

    private int visibleLines() {
        // The inner height over the line height, never below 1; 50 pixels inside with a 12-pixel
        // font give 4.
        return Math.max(1, (getHeight() - inset(0) - inset(2)) / getStyle().getFont().getHeight());
    }

    private Vector lines() {
        return wrap(shown(), getStyle().getFont(), getWidth() - inset(1) - inset(3));
    }

    protected Constraints calcPreferredSize() {
        Fonts font = getStyle().getFont();
        int count = 1;
        for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
            count++;
        }
        // The width is the unwrapped text or five W's, whichever is wider. The height counts lines
        // by line breaks, capped at rows, so "ab\ncd" with rows 3 is two lines high.
        return new Constraints(Math.max(font.stringWidth(shown()), 5 * font.stringWidth("W")),
                Math.min(rows, count) * font.getHeight());
    }

    public void paint(PixelCanvas canvas) {
        if (rows == 1) {
            // One line shows its end where it is wider than the field.
            int over = canvas.getFont().stringWidth(shown()) - (getWidth() - inset(1) - inset(3));
            // If the text is 150 pixels wide and the inside 100, it starts 50 pixels left of the
            // padding.
            canvas.drawString(shown(), inset(1) - Math.max(0, over), inset(0));
            return;
        }
        Vector lines = lines();
        int height = canvas.getFont().getHeight();
        for (int i = firstLine; i < lines.size(); i++) {
            canvas.drawString((String) lines.elementAt(i), inset(1), inset(0) + (i - firstLine) * height);
        }
    }

    /**
     * Splits the text at its line breaks, and between words where a line is wider than width.
     */
    static Vector wrap(String text, Fonts font, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            // The loop runs once more after the last break, so a text ending in a break gets a
            // final empty line, and an empty text gets one empty line.
            int end = text.indexOf('\n', start);
            String paragraph = text.substring(start, end < 0 ? text.length() : end);
            String line = "";
            int word = 0;
            while (word < paragraph.length()) {
                int next = paragraph.indexOf(' ', word);
                next = next < 0 ? paragraph.length() : next + 1;
                String candidate = line + paragraph.substring(word, next);
                // Words keep their trailing space but are measured trimmed. A word wider than
                // width still gets a line of its own, since an empty line is never broken. With
                // "ab cd", where only "ab" fits, the lines are "ab " and "cd".
                if (line.length() > 0 && font.stringWidth(candidate.trim()) > width) {
                    lines.addElement(line);
                    line = paragraph.substring(word, next);
                } else {
                    line = candidate;
                }
                word = next;
            }
            lines.addElement(line);
            start = end < 0 ? text.length() + 1 : end + 1;
        }
        return lines;
    }
}
