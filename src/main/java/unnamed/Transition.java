package unnamed;

/**
 * A slide from one screen to the next: the new screen comes in from the right, or from the left
 * when reversed.
 */
public final class Transition {
    final boolean reverse;
    final int duration;

    private Transition(boolean reverse, int duration) {
        this.reverse = reverse;
        this.duration = duration;
    }

    /**
     * Type 0 is the slide, the one kind there is.
     */
    public static Transition create(int type, boolean reverse, int duration) {
        return new Transition(reverse, duration);
    }
}
