package oblavo;

/**
 * A width and height pair with package-visible, mutable fields.
 */
public final class Size {
    int width = 0;
    int height = 0;

    public Size(int w, int h) {
        width = w;
        height = h;
    }
}
