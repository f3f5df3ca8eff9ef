package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ContentPanel;
import unnamed.Fonts;

/**
 * Job 1 and 2: the main menu opens each row's screen, About and Help show their text, Back
 * returns, Exit asks first.
 */
public class MenuTest {
    @Test
    public void eachRowOpensItsScreenAndBackReturns() throws Exception {
        Phone.start(true);
        // job 12: the theme's resource file brought the bitmap font the screens ask for by name
        assertEquals("unnamed.TintedFont", Fonts.getFont("Dialog").getClass().getName());
        ContentPanel menu = Phone.screen();
        Class[] screens = {GpsInfoForm.class, SearchForm.class, MapForm.class, MainMenuForm.class, GpsTrackingForm.class, OptionsForm.class};
        for (int row = 0; row < screens.length; row++) {
            if (row > 0) {
                Phone.press(Phone.DOWN);
            }
            Phone.press(Phone.LEFT_SOFT);
            assertSame(screens[row], Phone.screen().getClass());
            // Back is on the left soft key where it is the screen's only command.
            Phone.press(row == 3 ? Phone.LEFT_SOFT : Phone.RIGHT_SOFT);
            assertSame(menu, Phone.screen());
        }
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("Oblavo.Mobile", Phone.title());
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.screen() instanceof StatusForm);
        Phone.press(Phone.LEFT_SOFT);
        assertSame(menu, Phone.screen());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Confirm: Are you sure you want to quit application?", Phone.waitForDialog());
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(menu, Phone.screen());
    }
}
