package oblavo;

/**
 * An x and y pair with package-visible, mutable fields.
 */
public final class Size {
    int x = 0;
    int y = 0;

    public Size(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
