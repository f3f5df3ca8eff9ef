/*
 * A focusable label that acts on Fire: when enabled it calls pressed() first, then each listener
 * in the order added, each with a new Event from this button. Other keys, and Fire while disabled,
 * go on to Label.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A label that can be pressed with Fire; it tells its listeners.
 */
public class Button extends Label {
    private final Vector listeners = new Vector();

    public Button(String text) {
        super(text);
        setStyleName("Button");
        setFocusable(true);
    }

    public final void addActionListener(CommandListener listener) {
        listeners.addElement(listener);
    }

    public void keyPressed(int keyCode) {
        if (TextMapper.getDisplay().getGameAction(keyCode) == Canvas.FIRE && isEnabled()) {
            pressed();
            for (int i = 0; i < listeners.size(); i++) {
                ((CommandListener) listeners.elementAt(i)).actionPerformed(new Event(this));
            }
        } else {
            super.keyPressed(keyCode);
        }
    }

    /**
     * An empty hook for subclasses; it runs before the listeners, so they see its effect.
     */
    void pressed() {
    }
}
