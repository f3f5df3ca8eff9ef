package unnamed;

/**
 * A command of a screen, offered on a soft key or in the menu.
 */
public class Command {
    private final String name;
    private final int id;

    public Command(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public final String getCommandName() {
        return name;
    }

    public final int getId() {
        return id;
    }
}
