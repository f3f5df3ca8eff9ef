package unnamed;

/**
 * The session that is open at the moment, if any. The program closes it at start and every ten
 * seconds while the map is shown.
 */
public final class Session {
    private static Session current;

    public static Session current() {
        return current;
    }

    public final void close() {
        if (current == this) {
            current = null;
        }
    }
}
