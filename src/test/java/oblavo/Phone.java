package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import mapserver.MapServer;
import unnamed.ContentPanel;
import unnamed.TextMapper;

/**
 * Starts the MIDlet in MicroEmulator's headless mode, with the server and GPS stand-ins, and
 * presses its keys as the phone does.
 */
public final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static MapServer server;

    /**
     * Starts the program; wipe starts it on a new phone, without the records of earlier runs.
     */
    public static OblavoMidlet start(boolean wipe) throws Exception {
        if (server == null) {
            server = MapServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            System.setProperty("nmea.track", "stubs/resources/nmea/belgrade.nmea");
        }
        if (wipe) {
            delete(new File(System.getProperty("user.home"), ".microemulator"));
        }
        if (MIDletBridge.getCurrentMIDlet() instanceof OblavoMidlet) {
            ((OblavoMidlet) MIDletBridge.getCurrentMIDlet()).stopGPS();
            TextMapper.clear();
        }
        ContentPanel before = screen();
        Headless.main(new String[] {"--rms", "file", "--impl", "org.microemu.cldc.file.FileSystem", "--appclassloader", "system", "oblavo.OblavoMidlet"});
        waitUntil(() -> screen() instanceof MenuForm && screen() != before);
        return MenuForm.midletOf((MenuForm) screen());
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    static ContentPanel screen() {
        return TextMapper.getDisplay() == null ? null : TextMapper.getDisplay().getCurrent();
    }

    static String title() {
        return screen().getTitleArea().getText();
    }

    static void press(int... keys) throws Exception {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
            idle();
        }
    }

    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    /**
     * Waits until the emulator's event thread, then the UI thread, have done all they were given.
     */
    static void idle() throws Exception {
        final boolean[] done = new boolean[2];
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> done[1] = true);
        long start = System.currentTimeMillis();
        while (!done[1] && System.currentTimeMillis() < start + 2000) {
            Thread.sleep(10);
        }
        TextMapper.getDisplay().runLater(() -> done[0] = true);
        long end = System.currentTimeMillis() + 2000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * The title and the text of the dialog on the screen, or null when none is shown.
     */
    static String dialog() throws Exception {
        Field field = TextMapper.class.getDeclaredField("modals");
        field.setAccessible(true);
        Vector modals = (Vector) field.get(TextMapper.getDisplay());
        if (modals.isEmpty()) {
            return null;
        }
        Object box = modals.lastElement();
        return value(box, "title") + ": " + value(box, "text");
    }

    private static Object value(Object box, String name) throws Exception {
        Field field = box.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(box);
    }

    static String waitForDialog() throws Exception {
        waitUntil(() -> dialog() != null);
        return dialog();
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Presses the keys and waits until a screen of that class is shown and has done its work. */
    static void to(Class<?> screen, int... keys) throws Exception {
        press(keys);
        waitUntil(() -> screen.isInstance(screen()));
        idle();
    }

    /** Waits for the dialog, checks its text and answers it with the key. */
    static void answer(String dialog, int key) throws Exception {
        assertEquals(dialog, waitForDialog());
        press(key);
        waitUntil(() -> !dialog.equals(dialog()));
    }
}
