package unnamed;

/**
 * A part of the design theme that defines the appearance of the scroll
 * bars and range inputs for that theme.
 * 
 */
public abstract class ScrollBarRenderer {
	
	private Item scrollBar, horizontalScrollBar, thumb, horizontalThumb;
	private long fadeDelay = 50;
	private int fadeColor = 0x77000000, fadeColorAlt = 0x00CCCCCC;
	private boolean enabled = true, visible = true;
	private boolean floating = true;
	private int barWidth = 150;
	private Image[] shades = new Image[3];
	private int state = 0;
	/**
	 * Called with an item; does nothing by default.
	 */
	public void attach(Item item) {
	}
	/**
	 * Paints a vertical scroll track.
	 */
	public abstract void paintTrack(PixelCanvas target, Button item);
	/**
	 * Paints a horizontal scroll track.
	 */
	public abstract void paintHorizontalTrack(PixelCanvas target,
			Button item);
	/**
	 * Paints a scroll bar.
	 */
	public abstract void paintBar(PixelCanvas target, ScrollTrack item);
	/**
	 * Paints a label.
	 */
	public abstract void paintLabel(PixelCanvas target, Label item);
	/**
	 * Paints a vertical range.
	 */
	public abstract void paintRange(PixelCanvas target, Range item);
	/**
	 * Paints a horizontal range.
	 */
	public abstract void paintHorizontalRange(PixelCanvas target,
			Range item);
	/**
	 * Paints a range thumb.
	 */
	public abstract void paintRangeThumb(PixelCanvas target, Range item);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints trackConstraints(Button item);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints horizontalTrackConstraints(
			Button item);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints labelConstraints(Label item);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints barConstraints(ScrollTrack item);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints rangeConstraints(Range item,
			boolean horizontal);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints thumbConstraints(Range item);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints horizontalBarConstraints(
			ScrollTrack item);
	/**
	 * Lays out and paints the vertical scroll bar of the specified item.
	 */
	public final void paintScrollBar(PixelCanvas target, Item item,
			float position, float range) {
		if (scrollBar == null) {
			initBars();
		}
		int border = 0;
		if (item.getStyle().getBorder() != null) {
			border = item.getStyle().getBorder().getThickness();
		}
		int left;
		if (!item.isInverted()) {
			left = item.getX() + (item.getWidth() -
					verticalInset() - border);
		} else {
			left = item.getX() + border;
		}
		layoutAndPaint(target, item, position, range, true,
				left, item.getY(), verticalInset(), item.getHeight(),
				scrollBar, thumb);
	}
	/**
	 * Lays out and paints the horizontal scroll bar of the specified item.
	 */
	public final void paintHorizontalScrollBar(PixelCanvas target,
			Item item, float position, float range) {
		if (horizontalScrollBar == null) {
			initBars();
		}
		int border = 0;
		if (item.getStyle().getBorder() != null) {
			border = item.getStyle().getBorder().getThickness();
		}
		layoutAndPaint(target, item, position, range, false,
				item.getX(), item.getY() + item.getHeight() -
						horizontalInset() - border, item.getWidth(),
				horizontalInset(), horizontalScrollBar, horizontalThumb);
	}
	private static void layoutAndPaint(PixelCanvas target, Item item,
			float position, float range, boolean vertical, int x, int y,
			int inset, int trackSize, Item scrollBar, Item scrollThumb) {
		BoxModel barStyle = scrollBar.getActiveBoxModel();
		BoxModel thumbStyle = scrollThumb.getActiveBoxModel();
		int leftPadding = barStyle.getPadding(item.isInverted(), 1);
		int topPadding = barStyle.getPadding(false, 0);
		x += leftPadding;
		int width = (inset - leftPadding - barStyle.getPadding(item.isInverted(),
				3));
		y += topPadding;
		int height = (trackSize - (topPadding + barStyle.getPadding(false, 2)));
		scrollBar.setX(x);
		scrollBar.setY(y);
		scrollBar.setWidth(width);
		scrollBar.setHeight(height);
		int cx = target.getClipX(), cy = target.getClipY();
		int cw = target.getClipWidth(), ch = target.getClipHeight();
		scrollBar.paint(target, true);
		leftPadding = thumbStyle.getPadding(item.isInverted(), 1);
		topPadding = thumbStyle.getPadding(false, 0);
		x = x + leftPadding;
		trackSize = (width - (leftPadding + thumbStyle.getPadding(item.isInverted(),
				3)));
		y = y + topPadding;
		height = (height - (topPadding + thumbStyle.getPadding(false, 2)));
		int thumbSize, thumbPos;
		if (vertical) {
			thumbSize = ((int) (item.getHeight() * range)) + 2;
			thumbPos = (int) (item.getHeight() * position);
		} else {
			thumbSize = ((int) (item.getWidth() * range)) + 2;
			thumbPos = (int) (item.getWidth() * position);
		}
		if (vertical) {
			scrollThumb.setX(x);
			scrollThumb.setY(y + thumbPos);
			scrollThumb.setWidth(trackSize);
			scrollThumb.setHeight(thumbSize);
		} else {
			scrollThumb.setX(x + thumbPos);
			scrollThumb.setY(y);
			scrollThumb.setWidth(thumbSize);
			scrollThumb.setHeight(height);
		}
		target.setClip(cx, cy, cw, ch);
		scrollThumb.paint(target, true);
		target.setClip(cx, cy, cw, ch);
	}
	/**
	 * Selects the colors of the specified item's box on the canvas.
	 */
	public final void paintBox(PixelCanvas target, Item item) {
		BoxModel model = item.getStyle();
		target.setColor(model.getBackground());
		if (item.isHighlighted())
			target.setColor(model.getHighlight());
		else
			target.setColor(fadeColorAlt);
	}
	/**
	 * Returns the horizontal space taken by the vertical scroll bar.
	 */
	public final int verticalInset() {
		if (scrollBar == null)
			initBars();
		BoxModel style = scrollBar.getStyle();
		return style.getPadding(false, 1) + style.getPadding(false, 3) +
				style.getMargin(false, 1) + style.getMargin(false, 3);
	}
	/**
	 * Returns the vertical space taken by the horizontal scroll bar.
	 */
	public final int horizontalInset() {
		if (horizontalScrollBar == null)
			initBars();
		BoxModel style = horizontalScrollBar.getStyle();
		return style.getPadding(false, 0) + style.getPadding(false, 2) +
				style.getMargin(false, 0) + style.getMargin(false, 2);
	}
	/**
	 * Creates a box item for the specified form.
	 */
	public abstract Item createBox(ContentPanel form, String formName,
			Image image, boolean h, boolean v, BoxModel divBox,
			BoxModel spanBox, BoxModel background, int alpha, int shade,
			Constraints divConstraints, Constraints spanConstraints);
	/**
	 * Paints the frame of a box of the specified form.
	 */
	public abstract void paintFrame(ContentPanel form, PixelCanvas target,
			ImageSource backgroundInfo, Constraints background,
			int width, int height, Constraints divConstraints,
			int shade, int alpha);
	/**
	 * Returns the default scroll bar width.
	 */
	public final int getBarWidth() {
		return barWidth;
	}
	/**
	 * Returns whether fading is enabled.
	 */
	public final boolean isFadeEnabled() {
		return enabled;
	}
	/**
	 * Returns the ARGB fade color. Defaults to semi-transparent black.
	 */
	public final int getFadeColor() {
		return fadeColor;
	}
	/**
	 * Returns the shade images.
	 */
	public final Image[] getShades() {
		return shades;
	}
	/**
	 * Returns time to fade colors.
	 */
	public final long getFadeDelay() {
		return fadeDelay;
	}
	/**
	 * Creates the four items that paint the scroll bars.
	 */
	private void initBars() {
		scrollBar = new Label();
		scrollBar.setStyleName("Scroll");
		horizontalScrollBar = new Label();
		horizontalScrollBar.setStyleName("HorizontalScroll");
		thumb = new Label();
		thumb.setStyleName("ScrollThumb");
		horizontalThumb = new Label();
		horizontalThumb.setStyleName("HorizontalScrollThumb");
	}
	/**
	 * Recreates the scroll bar items.
	 */
	public final void reset() {
		initBars();
	}
	/**
	 * Returns whether the scroll bars are visible.
	 */
	public final boolean isVisible() {
		return visible;
	}
	/**
	 * Returns whether the scroll bar is floating.
	 */
	public final boolean isFloating() {
		return floating;
	}
}
