package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An animated indexed image. Each frame either replaces all indices or
 * overrides single rows of the previous indices. The shown frame is chosen
 * from the elapsed time every time advance() is called.
 * 
 */
public final class AnimatedImage extends IndexedImage implements Timed {
	
	private AnimationFrame[] frames;
	
	/**
	 * Index of the shown frame; 0 shows the base image.
	 */
	private int frameIndex;
	private long startTime;
	private int loopLength;
	private boolean wrapping;

	/**
	 * Creates an image from a palette and pixel indices.
	 */
	private AnimatedImage(int w, int h, int[] p, byte[] i) {
		super(w, h, p, i);
	}
	
	/**
	 * Reads an animated image from the specified stream.
	 */
	public static AnimatedImage read(DataInputStream input) throws IOException {
		int plength = (int) (input.readByte() & 0xFF);
		int[] pixels = new int[plength];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = input.readInt();
		int w = input.readShort();
		int h = input.readShort();
		if (w < 0 || h < 0)
			throw new IOException("Invalid image size");
		int frameCount = (int) (input.readByte() & 0xFF);
		if (frameCount < 1)
			throw new IOException("Invalid frame count");
		int loopLength = Math.max(1, input.readInt());
		boolean wrapping = input.readBoolean();
		byte[] p0 = new byte[w * h];
		input.readFully(p0);
		AnimatedImage retval = new AnimatedImage(w, h, pixels, p0);
		retval.frames = new AnimationFrame[frameCount - 1];
		retval.loopLength = loopLength;
		retval.wrapping = wrapping;
		int startTime = 0;
		byte[] p1 = p0;
		Vector rowNumbers = new Vector(), rows = new Vector();
		for (int i = 1; i < frameCount; i++) {
			startTime += input.readInt();
			if (input.readBoolean()) {
				byte[] piRgb = new byte[w * h];
				input.readFully(piRgb);
				retval.frames[i - 1] = new AnimationFrame(startTime, piRgb);
				p1 = piRgb;
				rows.removeAllElements();
				rowNumbers.removeAllElements();
			} else {
				boolean autoUpdate = input.readBoolean();
				int rn = input.readShort();
				while (rn != -1) {
					if (rn < 0 || rn >= h)
						throw new IOException("Invalid row number");
					// add or replace the row
					byte[] row = new byte[w];
					input.readFully(row);
					Integer ri = new Integer(rn);
					int old = rowNumbers.indexOf(ri);
					if (old > -1) {
						rowNumbers.removeElementAt(old);
						rows.removeElementAt(old);
					}
					rowNumbers.addElement(ri);
					rows.addElement(row);
					rn = input.readShort();
				}
				retval.frames[i - 1] = new AnimationFrame(startTime, p1,
						rowNumbers, rows, autoUpdate);
			}
		}
		return retval;
	}

	/**
	 * Advances the animation clock. Returns true if the advance has changed the
	 * frame.
	 */
	public final boolean advance() {
		if (frames.length == 0) {
			// a single frame never changes
			return false;
		}
		if (startTime == 0) {
			// initial start
			startTime = System.currentTimeMillis();
			return false;
		}
		long now = System.currentTimeMillis();
		int currentTime = (int) (now - startTime);
		if (wrapping)
			currentTime %= loopLength;
		else if (currentTime > loopLength)
			return false;
		if (frameIndex == frames.length) {
			if (currentTime >= loopLength
					|| currentTime < frames[frames.length - 1].getStartTime()) {
				// back to beginning
				frameIndex = 0;
				return true;
			}
		} else if (currentTime >= frames[frameIndex].getStartTime()) {
			// next frame
			frameIndex++;
			if (frameIndex > frames.length + 1) {
				frameIndex = 0;
			}
			return true;
		}
		return false;
	}

	/**
	 * Paints the current frame at the origin.
	 */
	public final void paint(PixelCanvas canvas) {
		paintFrame(canvas, canvas.getTarget(), 0, 0);
	}
	
	/**
	 * Paints the current frame at the given position. Frame 0 is the base
	 * image.
	 */
	protected final void paintFrame(PixelCanvas canvas, Object target, int x,
			int y) {
		if (frameIndex == 0) {
			super.paintFrame(canvas, target, x, y);
			return;
		}
		int width = getWidth();
		if (buffer == null || buffer.length < width)
			buffer = new int[width];
		int clipTop = canvas.getClipY();
		int clipBottom = clipTop + canvas.getClipHeight();
		int startRow = 0;
		int endRow = getHeight();
		if (clipTop > y) {
			startRow = clipTop - y;
		}
		if (clipBottom < y + getHeight()) {
			endRow = clipBottom - y;
		}
		AnimationFrame f = frames[frameIndex - 1];
		byte[] indices = AnimationFrame.getIndices(f);
		int[] pixels = this.pixels;
		int pi;
		for (int row = startRow; row < endRow; row++) {
			byte[] indexRow = AnimationFrame.getRow(f, row);
			if (indexRow != null) {
				for (int column = 0; column < width; column++) {
					pi = (int) (indexRow[column] & 0xFF);
					buffer[column] = pixels[pi];
				}
			} else {
				for (int column = row * width, limit = (row + 1) * width; column < limit; column++) {
					pi = (int) (indices[column] & 0xFF);
					buffer[column - (row * width)] = pixels[pi];
				}
			}
			canvas.drawRGB(buffer, 0, x, y + row, width, 1, true);
		}
	}

	/**
	 * Resizes in place to the specified bounds.
	 */
	public final void resize(int width, int height) {
		AnimatedImage newImage = (AnimatedImage) scaled(width, height);
		super.resize(width, height);
		frames = newImage.frames;
	}
	
	/**
	 * Returns a copy of this image scaled to the specified size, or this image
	 * if the size is unchanged.
	 */
	public final Image scaled(int width, int height) {
		int w1 = getWidth(), h1 = getHeight();
		if (w1 != width || h1 != height) {
			byte[] indices = this.indices;
			AnimatedImage retval = new AnimatedImage(width, height, pixels,
					scaleIndices(indices, width, height));
			retval.wrapping = wrapping;
			retval.loopLength = loopLength;
			retval.startTime = startTime;
			retval.frameIndex = frameIndex;
			retval.frames = new AnimationFrame[frames.length];
			byte[] scaledIndices = retval.indices;
			int ys = (h1 << 16) / height;
			int xs = (w1 << 16) / width;
			byte[] over;
			for (int i = 0; i < frames.length; i++) {
				over = AnimationFrame.getIndices(frames[i]);
				if (over != indices) {
					// new update
					indices = over;
					scaledIndices = scaleIndices(indices, width, height);
				}
				retval.frames[i] = new AnimationFrame(frames[i].getStartTime(),
						scaledIndices, frames[i], xs, ys, width, height);
			}
			return retval;
		} else {
			return this;
		}
	}

	/**
	 * True for animated images.
	 */
	public final boolean isAnimated() {
		return true;
	}

	/**
	 * Returns null if no frame is currently playing, or metrics about the
	 * current frame.
	 */
	final ImageSource currentFrame() {
		// frame N (N >= 1) is frames[N - 1], as paintFrame draws it
		int index = frameIndex - 1;
		if (index < 0)
			return null;
		return new ImageSource(0, frames[index].top, new Constraints(getWidth(),
				frames[index].bottom - frames[index].top));
	}

}
