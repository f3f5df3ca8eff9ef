package unnamed;

import java.util.Vector;

/**
 * One frame of an animated image: from its start time on, either all indices, or the indices of
 * an earlier frame with some rows replaced. top and bottom bound the rows it changes.
 */
final class AnimationFrame {
    private final int startTime;
    private final byte[] indices;
    private final int[] rowNumbers;
    private final byte[][] rows;
    final int top;
    final int bottom;

    AnimationFrame(int startTime, byte[] indices) {
        this.startTime = startTime;
        this.indices = indices;
        this.rowNumbers = new int[0];
        this.rows = new byte[0][];
        this.top = 0;
        this.bottom = 0;
    }

    /**
     * The rows are copied, since the reader goes on changing its vectors. autoUpdate is read from
     * the stream and not used.
     */
    AnimationFrame(int startTime, byte[] indices, Vector rowNumbers, Vector rows, boolean autoUpdate) {
        this.startTime = startTime;
        this.indices = indices;
        this.rowNumbers = new int[rowNumbers.size()];
        this.rows = new byte[rows.size()][];
        rows.copyInto(this.rows);
        int low = Integer.MAX_VALUE;
        int high = 0;
        for (int i = 0; i < this.rowNumbers.length; i++) {
            this.rowNumbers[i] = ((Integer) rowNumbers.elementAt(i)).intValue();
            low = Math.min(low, this.rowNumbers[i]);
            high = Math.max(high, this.rowNumbers[i] + 1);
        }
        this.top = this.rowNumbers.length > 0 ? low : 0;
        this.bottom = high;
    }

    /**
     * A copy of frame scaled to width by height; xs and ys are the 16.16 source steps.
     */
    AnimationFrame(int startTime, byte[] indices, AnimationFrame frame, int xs, int ys, int width, int height) {
        this.startTime = startTime;
        this.indices = indices;
        Vector numbers = new Vector();
        Vector scaled = new Vector();
        for (int row = 0; row < height; row++) {
            byte[] source = getRow(frame, (row * ys) >> 16);
            if (source != null) {
                byte[] line = new byte[width];
                for (int column = 0; column < width; column++) {
                    line[column] = source[(column * xs) >> 16];
                }
                numbers.addElement(new Integer(row));
                scaled.addElement(line);
            }
        }
        AnimationFrame copy = new AnimationFrame(startTime, indices, numbers, scaled, false);
        this.rowNumbers = copy.rowNumbers;
        this.rows = copy.rows;
        this.top = copy.top;
        this.bottom = copy.bottom;
    }

    final int getStartTime() {
        return startTime;
    }

    static byte[] getIndices(AnimationFrame frame) {
        return frame.indices;
    }

    /**
     * The replaced row, or null where the frame keeps the indices' row.
     */
    static byte[] getRow(AnimationFrame frame, int row) {
        for (int i = 0; i < frame.rowNumbers.length; i++) {
            if (frame.rowNumbers[i] == row) {
                return frame.rows[i];
            }
        }
        return null;
    }
}
