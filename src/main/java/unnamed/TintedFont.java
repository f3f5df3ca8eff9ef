package unnamed;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * A multi-tinted font. This font displays any color of text, regardless of the
 * colors in the original image. Internally, the red channel of the original
 * image is turned into alpha, which alone defines the font shape. The color
 * set on the canvas is used to draw the text.
 * 
 */
final class TintedFont extends Fonts {

	/**
	 * Cached images colored with different colors.
	 */
	private Hashtable colorCache = new Hashtable();
	private String chars;
	private int[] charOffsets, charWidths;
	private int cellWidth, cellHeight;
	private int currentColor;
	private Image currentImage;
	private WeakReference pixelsRef;

	private int[] pixelBuffer() {
		if (pixelsRef != null) {
			int[] pixels = (int[]) pixelsRef.get();
			if (pixels != null)
				return pixels;
		}
		int[] pixels = currentImage.getPixels();
		pixelsRef = new WeakReference(pixels);
		return pixels;
	}

	/**
	 * Creates a font from the glyph image, the offsets and widths of the
	 * characters and the characters themselves.
	 */
	public TintedFont(Image source, int[] charOffsets, int[] charWidths,
			String chars) {
		this.charOffsets = charOffsets;
		this.charWidths = charWidths;
		this.chars = chars;
		cellWidth = source.getWidth();
		cellHeight = source.getHeight();
		int[] pixels = new int[cellWidth * cellHeight];
		source.getRGB(pixels, 0, 0, 0, cellWidth, cellHeight);
		for (int i = 0; i < pixels.length; i++) {
			// move the red channel into alpha, clearing the color
			pixels[i] = (pixels[i] & 0x00FF0000) << 8;
		}
		currentImage = Image.create(pixels, cellWidth, cellHeight);
		pixelsRef = new WeakReference(pixels);
	}

	/**
	 * Returns the width of the specified character codepoint.
	 */
	public final int widthOf(char ch) {
		int index = chars.indexOf(ch);
		if (index < 0)
			return 0;
		else
			return charWidths[index];
	}
	
	/**
	 * Returns the line height, in pixels.
	 */
	public final int getHeight() {
		return cellHeight;
	}

	/**
	 * Selects the image tinted with the color of the graphics object.
	 */
	private void selectColor(PixelCanvas target) {
		int rgb = target.getColor();
		if (rgb != currentColor) {
			Integer oldKey = new Integer(currentColor), newKey = new Integer(rgb);
			if (colorCache.get(oldKey) == null)
				colorCache
						.put(oldKey, new WeakReference(currentImage));
			boolean hit = false;
			currentColor = rgb;
			WeakReference ref = (WeakReference) colorCache.get(newKey);
			if (ref != null) {
				Image cached = (Image) ref.get();
				if (cached != null) {
					currentImage = cached;
					hit = true;
				} else {
					colorCache.remove(newKey);
				}
			}
			if (colorCache.size() > 20) {
				// evict one entry when the cache is full
				colorCache.remove(colorCache.keys().nextElement());
			}
			if (!hit) {
				// recreate image
				currentColor = rgb & 0x00FFFFFF;
				int[] pixels = pixelBuffer();
				for (int i = 0; i < pixels.length; i++) {
					pixels[i] = currentColor | (pixels[i] & 0xFF000000);
				}
				currentImage = Image.create(pixels, cellWidth, cellHeight);
			}
		}
	}
	
	public final void brighten(byte alpha) {
		int[] pixels = pixelBuffer();
		for (int i = 0; i < pixels.length; i++) {
			int iAlpha = pixels[i] >>> 24;
			if (iAlpha != 0)
				pixels[i] = (currentColor | (Math.min(iAlpha + (alpha & 0xFF),
						255) << 24));
		}
		currentImage = Image.create(pixels, cellWidth, cellHeight);
	}

	/**
	 * Draws the specified text onto the graphics object.
	 */
	final void drawText(PixelCanvas target, char[] text, int start, int length,
			int x, int y) {
		if (TextMapper.getDisplay().isEnabled()) {
			for (int i = 0; i < length; i++) {
				if (TextMapper.getDisplay().needsMapping(text[start + i])) {
					String replace = TextMapper.getDisplay().map(
							new String(text, start, length));
					text = replace.toCharArray();
					start = 0;
					length = replace.length();
					break;
				}
			}
		}
		selectColor(target);
		int tx = target.getClipX();
		int ty = target.getClipY();
		int tw = target.getClipWidth();
		int th = target.getClipHeight();
		if (ty <= y + cellHeight && ty + th >= y) {
			for (int i = 0; i < length; i++) {
				char ch = text[start + i];
				int index = chars.indexOf(ch);
				if (index >= 0) {
					target.clipRect(x, y, charWidths[index], cellHeight);
					if (target.getClipWidth() > 0 && target.getClipHeight() > 0) {
						target.drawImage(currentImage, x -
								charOffsets[index], y);
					}
					x += charWidths[index];
					target.setClip(tx, ty, tw, th);
				}
			}
		}
	}

	/**
	 * Returns the total width of the specified portion of text.
	 */
	public final int measureChars(char[] text, int start, int length) {
		int retval = 0;
		for (int i = 0; i < length; i++) {
			retval += widthOf(text[i + start]);
		}
		return retval;
	}

	/**
	 * Returns the total width of the length characters of the text from start.
	 */
	public final int measureString(String text, int start, int length) {
		return measureChars(text.toCharArray(), start, length);
	}

	/**
	 * Returns the total width of the specified text.
	 */
	public final int stringWidth(String text) {
		if (text == null || text.length() == 0)
			return 0;
		else
			return measureString(text, 0, text.length());
	}

	/**
	 * Always 0.
	 */
	public final int getAscent() {
		return 0;
	}

	/**
	 * Always 0.
	 */
	public final int getDescent() {
		return 0;
	}

	public final int getLeading() {
		return 0;
	}

	/**
	 * Equality criterion.
	 */
	public final boolean equals(Object other) {
		if (other == this)
			return true;
		else if (other != null && other.getClass() == getClass()) {
			TintedFont font = (TintedFont) other;
			// compare the characters and their offsets
			if (!chars.equals(font.chars))
				return false;
			for (int i = 0; i < charOffsets.length; i++) {
				if (charOffsets[i] != font.charOffsets[i])
					return false;
			}
			return true;
		} else {
			return false;
		}
	}

}
