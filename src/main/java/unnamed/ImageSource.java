package unnamed;

/**
 * A rectangle: x, y, width and height. Lists use it as the padding around each row.
 */
public final class ImageSource {
    final int x;
    final int y;
    final int width;
    final int height;

    public ImageSource(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public ImageSource(int x, int y, Constraints size) {
        this(x, y, size.getWidth(), size.getHeight());
    }
}
