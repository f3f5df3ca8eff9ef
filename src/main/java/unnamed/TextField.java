package unnamed;

/**
 * One line of text to type.
 */
public class TextField extends Widget {
    public TextField(String text) {
        super(text, 1, 10);
        setStyleName("TextField");
    }
}
