package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import oblavo.Phone;

/**
 * Job 12: the theme's bitmap font draws and measures the characters from the start it is given;
 * an animated image of the resource file reports the frame it shows.
 */
public class ThemeTest {
    private static int[] drawn(TintedFont font, String text, int start) {
        Image image = Image.create(40, 20, 0xFFFFFF);
        PixelCanvas canvas = image.getCanvas();
        canvas.setColor(0);
        font.drawText(canvas, text.toCharArray(), start, text.length() - start, 0, 0);
        return image.getPixels();
    }

    @Test
    public void fontDrawsAndMeasuresFromStart() throws Exception {
        Phone.start(true);
        TintedFont font = (TintedFont) Fonts.getFont("Dialog");
        assertEquals(font.stringWidth("ii"), font.measureString("WWii", 2, 2));
        assertArrayEquals(drawn(font, "ii", 0), drawn(font, "WWii", 2));
        // a marked letter is drawn as its plain one
        assertArrayEquals(drawn(font, "S", 0), drawn(font, "WW\u0160", 2));
    }

    /** An image 2 x 3 of the given frames; each later frame replaces one more row, 1, 2, ... */
    private static AnimatedImage image(int frames) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeInt(0xFF000000);
        out.writeShort(2);
        out.writeShort(3);
        out.writeByte(frames);
        out.writeInt(1000);
        out.writeBoolean(true);
        out.write(new byte[6]);
        for (int i = 1; i < frames; i++) {
            out.writeInt(0);
            out.writeBoolean(false);
            out.writeBoolean(false);
            out.writeShort(i);
            out.write(new byte[2]);
            out.writeShort(-1);
        }
        return AnimatedImage.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void animatedImageReportsTheShownFrame() throws Exception {
        AnimatedImage still = image(1);
        still.advance();
        assertFalse(still.advance());
        AnimatedImage image = image(3);
        image.advance();
        image.advance();
        // frame 1 changes row 1; frame 2 rows 1 and 2
        assertEquals(1, image.currentFrame().height);
        image.advance();
        assertEquals(2, image.currentFrame().height);
    }
}
