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
	private AnimatedImage(int width, int height, int[] palette, byte[] indices) {
		super(width, height, palette, indices);
	}
	
	/**
	 * Reads an animated image from the specified stream.
	 */
	public static AnimatedImage read(DataInputStream input) throws IOException {
		int paletteLength = input.readByte() & 0xFF;
		int[] palette = new int[paletteLength];
		for (int i = 0; i < palette.length; i++)
			palette[i] = input.readInt();
		int w = input.readShort();
		int h = input.readShort();
		if (w < 0 || h < 0)
			throw new IOException("Invalid image size");
		int frameCount = input.readByte() & 0xFF;
		if (frameCount < 1)
			throw new IOException("Invalid frame count");
		int loopLength = Math.max(1, input.readInt());
		boolean wrapping = input.readBoolean();
		byte[] baseIndices = new byte[w * h];
		input.readFully(baseIndices);
		AnimatedImage retval = new AnimatedImage(w, h, palette, baseIndices);
		retval.frames = new AnimationFrame[frameCount - 1];
		retval.loopLength = loopLength;
		retval.wrapping = wrapping;
		int startTime = 0;
		byte[] lastIndices = baseIndices;
		Vector rowNumbers = new Vector(), rows = new Vector();
		for (int i = 1; i < frameCount; i++) {
			startTime += input.readInt();
			if (input.readBoolean()) {
				byte[] frameIndices = new byte[w * h];
				input.readFully(frameIndices);
				retval.frames[i - 1] = new AnimationFrame(startTime, frameIndices);
				lastIndices = frameIndices;
				rows.removeAllElements();
				rowNumbers.removeAllElements();
			} else {
				boolean autoUpdate = input.readBoolean();
				int rowNumber = input.readShort();
				while (rowNumber != -1) {
					if (rowNumber < 0 || rowNumber >= h)
						throw new IOException("Invalid row number");
					// add or replace the row
					byte[] row = new byte[w];
					input.readFully(row);
					Integer rowKey = new Integer(rowNumber);
					int old = rowNumbers.indexOf(rowKey);
					if (old > -1) {
						rowNumbers.removeElementAt(old);
						rows.removeElementAt(old);
					}
					rowNumbers.addElement(rowKey);
					rows.addElement(row);
					rowNumber = input.readShort();
				}
				retval.frames[i - 1] = new AnimationFrame(startTime, lastIndices,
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
		AnimationFrame frame = frames[frameIndex - 1];
		byte[] indices = AnimationFrame.getIndices(frame);
		int[] palette = this.palette;
		int paletteIndex;
		for (int row = startRow; row < endRow; row++) {
			byte[] indexRow = AnimationFrame.getRow(frame, row);
			if (indexRow != null) {
				for (int column = 0; column < width; column++) {
					paletteIndex = indexRow[column] & 0xFF;
					buffer[column] = palette[paletteIndex];
				}
			} else {
				for (int column = row * width, limit = (row + 1) * width; column < limit; column++) {
					paletteIndex = indices[column] & 0xFF;
					buffer[column - (row * width)] = palette[paletteIndex];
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
		int oldWidth = getWidth(), oldHeight = getHeight();
		if (oldWidth != width || oldHeight != height) {
			byte[] indices = this.indices;
			AnimatedImage retval = new AnimatedImage(width, height, palette,
					scaleIndices(indices, width, height));
			retval.wrapping = wrapping;
			retval.loopLength = loopLength;
			retval.startTime = startTime;
			retval.frameIndex = frameIndex;
			retval.frames = new AnimationFrame[frames.length];
			byte[] scaledIndices = retval.indices;
			int ys = (oldHeight << 16) / height;
			int xs = (oldWidth << 16) / width;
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
