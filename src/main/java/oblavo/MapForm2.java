/*
 * Read-only info screen with a title label at the top and a non-editable text widget in the
 * centre, entered and left with 500 ms transitions. setInfo replaces both texts, showing "No info
 * yet" when the info string is empty.
 */
package oblavo;

import javax.microedition.lcdui.Font;

import unnamed.ContentPanel;
import unnamed.FlowLayout;
import unnamed.Fonts;
import unnamed.Label;
import unnamed.Transition;
import unnamed.Widget;

public final class MapForm2 extends ContentPanel {

    private Widget textArea;
    private Label titleLabel;
    private ContentPanel returnScreen;

    public final ContentPanel getReturnScreen() {
        return returnScreen;
    }

    public final void setReturnScreen(ContentPanel returnScreen) {
        // The stored return screen is never this form itself, so a self-call keeps the earlier
        // screen.
        if (returnScreen != this) {
            this.returnScreen = returnScreen;
        }
        show();
    }

    public MapForm2(OblavoMidlet midlet, String title) {
        setTitle(title);
        setScrollable(false);

        setLayout(new FlowLayout());

        textArea = new Widget("", 50, 40);
        textArea.getStyle().setFont(
                Fonts.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        textArea.setEditable(false);

        titleLabel = new Label("");

        addComponent("Center", textArea);
        addComponent("North", titleLabel);

        setTransitionIn(Transition.create(0, false, 500));
        setTransitionOut(Transition.create(0, true, 500));
    }

    public final void setInfo(String title, String info) {
        // info must be non-null, because length() is called on it.
        String s = info.length() == 0 ? "No info yet" : info;

        titleLabel.setText(title);
        textArea.setText(s);
    }
}
