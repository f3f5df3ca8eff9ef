/*
 * Paints by looking up each pixel's palette index, row by row, and resize rescales the indices to
 * a new size.
 */
package unnamed;

/**
 * An image of a palette and one palette index per pixel.
 */
public class IndexedImage extends Image {
    int[] palette;
    byte[] indices;
    int[] buffer;
    private int width;
    private int height;

    IndexedImage(int width, int height, int[] palette, byte[] indices) {
        super(null);
        this.width = width;
        this.height = height;
        this.palette = palette;
        this.indices = indices;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    protected void paintFrame(PixelCanvas canvas, Object target, int x, int y) {
        // The row buffer is kept between paints and replaced only when it is shorter than the
        // current width.
        if (buffer == null || buffer.length < width) {
            buffer = new int[width];
        }
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // & 0xFF reads the byte as 0 to 255, so indices above 127 reach the upper palette
                // entries.
                buffer[column] = palette[indices[row * width + column] & 0xFF];
            }
            canvas.drawRGB(buffer, 0, x, y + row, width, 1, true);
        }
    }

    /**
     * The indices scaled from this image's size to the given one, nearest pixel first.
     */
    final byte[] scaleIndices(byte[] source, int newWidth, int newHeight) {
        byte[] result = new byte[newWidth * newHeight];
        for (int row = 0; row < newHeight; row++) {
            for (int column = 0; column < newWidth; column++) {
                // Picks the nearest source pixel by integer division. Scaling width 4 to 8, column
                // 5 reads source column 5 * 4 / 8 = 2.
                result[row * newWidth + column] = source[(row * height / newHeight) * width + column * width / newWidth];
            }
        }
        return result;
    }

    public void resize(int newWidth, int newHeight) {
        // scaleIndices reads the old width and height, so those fields change only after it
        // returns.
        indices = scaleIndices(indices, newWidth, newHeight);
        width = newWidth;
        height = newHeight;
    }
}
