package unnamed;

/**
 * A width and a height, as asked for by layouts and set as preferred sizes.
 */
public final class Constraints {
    private final int width;
    private final int height;

    public Constraints(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
