package unnamed;

/**
 * Something that changes with time, such as an animation.
 */
public interface Timed {
    /**
     * Moves on to the current time; returns true when that changed what is shown.
     */
    boolean advance();
}
