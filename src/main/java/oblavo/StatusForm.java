package oblavo;

import unnamed.Transition;

/**
 * Simple status screen with a text area showing the current status.
 */
public final class StatusForm extends unnamed.ContentPanel {
    private unnamed.Widget textArea;
    private unnamed.ContentPanel nextScreen;

    public StatusForm(OblavoMidlet midlet, String title) {
        setTitle(title);
        setScrollable(false);
        setLayout(new unnamed.FlowLayout());
        this.textArea = new unnamed.Widget("", 50, 40);
        this.textArea.setEditable(false);
        this.textArea.getStyle().setPadding(4, 4, 4, 8);
        this.addComponent("Center", this.textArea);
        setCommands(null, null);
        setTransitionIn(Transition.create(0, false, 500));
        setTransitionOut(Transition.create(0, true, 500));
    }

    /**
     * The whole text is replaced, not appended to.
     */
    public final void setStatus(String status) {
        this.textArea.setText(status);
    }

    public final unnamed.ContentPanel getNextScreen() {
        return this.nextScreen;
    }

    public final void setNextScreen(unnamed.ContentPanel next) {
        // The screen is stored before show runs, so getNextScreen already returns it.
        this.nextScreen = next;
        show();
    }
}
