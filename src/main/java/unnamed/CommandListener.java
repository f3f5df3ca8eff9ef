package unnamed;

/**
 * Receives commands, button presses and list selections.
 */
public interface CommandListener {
    void actionPerformed(Event event);
}
