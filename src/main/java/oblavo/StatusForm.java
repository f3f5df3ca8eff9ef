package oblavo;

import unnamed.aw;

/**
 * Simple status screen with a text area showing the current status.
 */
public final class StatusForm extends unnamed.al {
    private unnamed.ab textArea;
    private unnamed.al nextScreen;

    public StatusForm(OblavoMidlet midlet, String title) {
        d(title);
        h(false);
        StatusForm form = this;
        a(new unnamed.r());
        form.textArea = new unnamed.ab("", 50, 40);
        form.textArea.a(false);
        form.textArea.a_5().a(4, 4, 4, 8);
        form.a("Center", form.textArea);
        a((unnamed.aj) null, (unnamed.aj) null);
        a(aw.a(0, false, 500));
        b(aw.a(0, true, 500));
    }

    /**
     * The whole text is replaced, not appended to.
     */
    public final void setStatus(String status) {
        this.textArea.b(status);
    }

    public final unnamed.al getNextScreen() {
        return this.nextScreen;
    }

    public final void setNextScreen(unnamed.al next) {
        // The screen is stored before s_4 runs, so getNextScreen already returns it.
        this.nextScreen = next;
        s_4();
    }
}
