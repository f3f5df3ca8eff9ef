/*
 * Wraps a MIDP image and forwards size, pixel reads, cropping and drawing to it. Subclasses such
 * as IndexedImage pass null and override the size and paintFrame methods.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image: loaded from the program's resources or from bytes, made from pixels, or a blank one
 * to paint on.
 */
public class Image {
    private final javax.microedition.lcdui.Image image;

    Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public static Image createImage(String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public static Image createImage(byte[] data, int offset, int length) {
        return new Image(javax.microedition.lcdui.Image.createImage(data, offset, length));
    }

    /**
     * A blank image of that size, filled with the colour, to paint on through getCanvas.
     */
    public static Image create(int width, int height, int color) {
        // createImage(width, height) gives a mutable image, the kind whose getGraphics works, so
        // it can be filled here and painted on later.
        Image result = new Image(javax.microedition.lcdui.Image.createImage(width, height));
        PixelCanvas canvas = result.getCanvas();
        canvas.setColor(color);
        canvas.fillRect(0, 0, width, height);
        return result;
    }

    /**
     * An image of ARGB pixels, row by row.
     */
    public static Image create(int[] argb, int width, int height) {
        // true keeps each pixel's alpha byte rather than treating every pixel as opaque.
        return new Image(javax.microedition.lcdui.Image.createRGBImage(argb, width, height, true));
    }

    public final PixelCanvas getCanvas() {
        // Each call makes a new canvas over the image's Graphics. MIDP gives a Graphics only for
        // mutable images and throws IllegalStateException for others.
        return new PixelCanvas(image.getGraphics(), getWidth(), getHeight());
    }

    public final Image subImage(int x, int y, int width, int height, boolean processAlpha) {
        return new Image(javax.microedition.lcdui.Image.createImage(image, x, y, width, height, Sprite.TRANS_NONE));
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public final void getRGB(int[] rgb, int offset, int x, int y, int width, int height) {
        // Passes width as the scan length, so rows are packed end to end in rgb starting at
        // offset.
        image.getRGB(rgb, offset, width, x, y, width, height);
    }

    public final int[] getPixels() {
        int[] pixels = new int[getWidth() * getHeight()];
        // Row y of the result starts at index y * getWidth().
        getRGB(pixels, 0, 0, 0, getWidth(), getHeight());
        return pixels;
    }

    protected void paintFrame(PixelCanvas canvas, Object target, int x, int y) {
        ((Graphics) target).drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
