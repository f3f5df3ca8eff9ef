/*
 * Runs one UI thread that does all the screen work. Key events from a full-screen Canvas become
 * tasks on a queue. Each step either runs the oldest task, or, with the queue empty and a repaint
 * asked for or a slide running, paints the current panel and the modal boxes off screen. The
 * Canvas only copies the last finished frame. The queue, the dirty flag and the modal list are
 * kept under this object's monitor, whose notifyAll wakes the waiting thread.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The display: the screen shown on the phone's canvas, and the UI thread that takes the keys,
 * runs the work handed to it and paints. Its text mapping writes the Serbian letters with marks
 * as their plain letters, for bitmap fonts that hold only those.
 */
public final class TextMapper implements Runnable {
    /**
     * Each character here becomes the character at the same index of PLAIN, so the two strings
     * must keep the same length and order.
     */
    private static final String MARKED = "\u010d\u0107\u017e\u0161\u0111\u010c\u0106\u017d\u0160\u0110";
    private static final String PLAIN = "cczsdCCZSD";
    private static TextMapper instance;
    private final Screen screen = new Screen();
    private final Thread thread = new Thread(this);
    private final Vector queue = new Vector();
    private final Vector modals = new Vector();
    private ContentPanel current;
    private ContentPanel previous;
    /**
     * buffer and spare take turns as the frame being painted and the frame last handed to the
     * Canvas; composed holds the blend of two frames during a slide.
     */
    private javax.microedition.lcdui.Image buffer;
    private javax.microedition.lcdui.Image spare;
    private javax.microedition.lcdui.Image composed;
    /**
     * Written by the UI thread and read by the Canvas's paint on the system's thread, hence
     * volatile.
     */
    private volatile javax.microedition.lcdui.Image shown;
    /**
     * A copy of the frame shown when a slide began; while it is non-null the thread waits only 20
     * ms between steps.
     */
    private javax.microedition.lcdui.Image slideFrom;
    private Transition slide;
    private long slideStart;
    private boolean dirty;
    /**
     * Cleared by clear to end the loop in run.
     */
    private volatile boolean running = true;

    private TextMapper(MIDlet midlet) {
        screen.setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(screen);
        thread.start();
    }

    public static void init(MIDlet midlet) {
        instance = new TextMapper(midlet);
    }

    /**
     * Stops the UI thread of the display, if there is one.
     */
    public static void clear() {
        if (instance != null) {
            // repaint wakes the thread so it sees the flag without waiting out a full second.
            instance.running = false;
            instance.repaint();
        }
    }

    public static TextMapper getDisplay() {
        return instance;
    }

    public final ContentPanel getCurrent() {
        return current;
    }

    /**
     * Runs the task on the UI thread, after what is already waiting there.
     */
    public final synchronized void runLater(Runnable task) {
        // Tasks run one per step in the order queued, and a paint only happens once the queue is
        // empty.
        queue.addElement(task);
        notifyAll();
    }

    public final int getGameAction(int keyCode) {
        try {
            // Any exception, such as for a code the Canvas does not know, gives 0, which matches
            // none of Canvas's game actions.
            return screen.getGameAction(keyCode);
        } catch (Exception e) {
            return 0;
        }
    }

    public final boolean isEnabled() {
        return true;
    }

    public final boolean needsMapping(char c) {
        return MARKED.indexOf(c) >= 0;
    }

    public final String map(String text) {
        StringBuffer mapped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            int index = MARKED.indexOf(text.charAt(i));
            mapped.append(index >= 0 ? PLAIN.charAt(index) : text.charAt(i));
        }
        return mapped.toString();
    }

    final synchronized void repaint() {
        dirty = true;
        notifyAll();
    }

    final synchronized void setCurrent(ContentPanel next) {
        // The same panel again is neither paused nor resumed, only repainted.
        if (next == current) {
            repaint();
            return;
        }
        ContentPanel old = current;
        if (old != null) {
            old.onPause();
        }
        // The incoming panel's transition wins over the outgoing one's; next must not be null.
        Transition transition = next.transitionIn != null ? next.transitionIn : old != null ? old.transitionOut : null;
        if (transition != null && shown != null) {
            slide = transition;
            // A copy, because the shown image is reused for later frames; with no frame shown yet
            // the switch happens at once.
            slideFrom = javax.microedition.lcdui.Image.createImage(shown);
            slideStart = System.currentTimeMillis();
        }
        // Kept for back: after A then B, back(B) shows A and makes B the previous one.
        previous = old;
        current = next;
        next.onResume();
        repaint();
    }

    final void back(ContentPanel panel) {
        if (current == panel && previous != null) {
            setCurrent(previous);
        }
    }

    /**
     * Shows the box over the screen until it is answered. On the UI thread the keys and the
     * work go on being handled meanwhile; another thread waits.
     */
    final void runModal(Dialogs.Box box) {
        synchronized (this) {
            modals.addElement(box);
        }
        repaint();
        if (Thread.currentThread() == thread) {
            // On the UI thread nothing else would drain the queue, so this loop steps it itself
            // until the box is done or the display stops.
            while (running && !box.done) {
                step();
            }
        } else {
            synchronized (box) {
                while (running && !box.done) {
                    try {
                        // Checks every 500 ms, so the wait ends even if nothing notifies the box.
                        box.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        synchronized (this) {
            modals.removeElement(box);
        }
        repaint();
    }

    public final void run() {
        while (running) {
            step();
        }
    }

    private void step() {
        Runnable task = null;
        boolean paint = false;
        synchronized (this) {
            if (queue.isEmpty() && !dirty) {
                try {
                    wait(slideFrom != null ? 20 : 1000);
                } catch (InterruptedException e) {
                }
            }
            if (!queue.isEmpty()) {
                task = (Runnable) queue.elementAt(0);
                queue.removeElementAt(0);
            } else if (dirty || slideFrom != null) {
                dirty = false;
                paint = true;
            }
        }
        try {
            if (task != null) {
                // Runs outside the lock so other threads can queue work meanwhile; any Throwable
                // is printed and the loop goes on.
                task.run();
            } else if (paint) {
                paint();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void paint() {
        int width = screen.getWidth(), height = screen.getHeight();
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = javax.microedition.lcdui.Image.createImage(width, height);
            spare = javax.microedition.lcdui.Image.createImage(width, height);
            composed = javax.microedition.lcdui.Image.createImage(width, height);
        }
        // Paints into the frame not shown, so the canvas never shows half a frame.
        javax.microedition.lcdui.Image shownBefore = buffer;
        buffer = spare;
        spare = shownBefore;
        PixelCanvas canvas = new PixelCanvas(buffer.getGraphics(), width, height);
        ContentPanel panel = current;
        if (panel != null) {
            panel.paintScreen(canvas, ThemeManager.getInstance().createStyle("SoftButton"), width, height);
        }
        // Painted in the order opened, so the newest box lies on top; each is laid over the whole
        // screen.
        for (int i = 0; i < modals.size(); i++) {
            Item box = (Item) modals.elementAt(i);
            box.setBounds(0, 0, width, height);
            box.paint(canvas, false);
        }
        javax.microedition.lcdui.Image frame = buffer;
        int elapsed = (int) (System.currentTimeMillis() - slideStart);
        if (slideFrom != null && elapsed < slide.duration) {
            // The new frame slides from offset towards 0 while the old one moves off the other
            // side. With width 240, duration 300 and 150 ms gone, offset is 120, so the old frame
            // is drawn at -120 and the new one at 120; reverse mirrors both.
            int offset = width - width * elapsed / slide.duration;
            int direction = slide.reverse ? -1 : 1;
            Graphics g = composed.getGraphics();
            g.drawImage(slideFrom, -direction * (width - offset), 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(buffer, direction * offset, 0, Graphics.TOP | Graphics.LEFT);
            frame = composed;
        } else {
            slideFrom = null;
        }
        shown = frame;
        screen.repaint();
    }

    private void post(final int keyCode, final int kind) {
        runLater(new Runnable() {
            public void run() {
                // While a box is open, presses and repeats go to the newest box, releases are
                // dropped, and the panel gets nothing.
                if (!modals.isEmpty()) {
                    if (kind < 2) {
                        ((Dialogs.Box) modals.lastElement()).key(keyCode);
                    }
                } else if (current != null && (keyCode == -6 || keyCode == -7)) {
                    // -6 becomes soft key 0 and -7 soft key 1, on press only.
                    if (kind == 0) {
                        current.softKey(keyCode == -6 ? 0 : 1);
                    }
                } else if (current != null) {
                    if (kind == 0) {
                        current.keyPressed(keyCode);
                    } else if (kind == 1) {
                        current.keyRepeated(keyCode);
                    } else {
                        current.keyReleased(keyCode);
                    }
                }
                repaint();
            }
        });
    }

    /**
     * The phone's canvas: it shows the last painted frame and hands the keys on.
     */
    private final class Screen extends Canvas {
        protected void paint(Graphics g) {
            javax.microedition.lcdui.Image frame = shown;
            if (frame != null) {
                g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        }

        protected void keyPressed(int keyCode) {
            post(keyCode, 0);
        }

        protected void keyRepeated(int keyCode) {
            post(keyCode, 1);
        }

        protected void keyReleased(int keyCode) {
            post(keyCode, 2);
        }

        protected void sizeChanged(int width, int height) {
            TextMapper.this.repaint();
        }
    }
}
