package unnamed;

/**
 * What a listener is told: the command, button or list it came from, or a code of the caller's.
 */
public final class Event {
    private final Object source;
    private final int keyCode;

    public Event(Object source) {
        this(source, 0);
    }

    public Event(Object source, int keyCode) {
        this.source = source;
        this.keyCode = keyCode;
    }

    public final Object getSource() {
        return source;
    }

    /**
     * Returns the command that caused the event, or null when no command did.
     */
    public final Command getCommand() {
        return source instanceof Command ? (Command) source : null;
    }

    public final int getKeyCode() {
        return keyCode;
    }
}
