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
	public void attach(Item form) {
	}
	/**
	 * Paints a vertical scroll track.
	 */
	public abstract void paintTrack(PixelCanvas target, Button form);
	/**
	 * Paints a horizontal scroll track.
	 */
	public abstract void paintHorizontalTrack(PixelCanvas target,
			Button form);
	/**
	 * Paints a scroll bar.
	 */
	public abstract void paintBar(PixelCanvas target, ScrollTrack form);
	/**
	 * Paints a label.
	 */
	public abstract void paintLabel(PixelCanvas target, Label form);
	/**
	 * Paints a vertical range.
	 */
	public abstract void paintRange(PixelCanvas target, Range form);
	/**
	 * Paints a horizontal range.
	 */
	public abstract void paintHorizontalRange(PixelCanvas target,
			Range form);
	/**
	 * Paints a range thumb.
	 */
	public abstract void paintRangeThumb(PixelCanvas target, Range form);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints trackConstraints(Button form);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints horizontalTrackConstraints(
			Button form);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints labelConstraints(Label form);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints barConstraints(ScrollTrack form);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints rangeConstraints(Range form,
			boolean horizontal);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints thumbConstraints(Range form);
	/**
	 * Returns constraints with which to perform the layout.
	 */
	public abstract Constraints horizontalBarConstraints(
			ScrollTrack form);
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
			float pos, float range, boolean v, int x, int y,
			int inset, int trackSize, Item scrollBar, Item scrollThumb) {
		BoxModel bk = scrollBar.getActiveBoxModel();
		BoxModel tk = scrollThumb.getActiveBoxModel();
		int inset1 = bk.getPadding(item.isInverted(), 1);
		int inset2 = bk.getPadding(false, 0);
		x += inset1;
		int trackSize_ = (inset - inset1 - bk.getPadding(item.isInverted(),
				3));
		y += inset2;
		int height = (trackSize - (inset2 + bk.getPadding(false, 2)));
		scrollBar.setX(x);
		scrollBar.setY(y);
		scrollBar.setWidth(trackSize_);
		scrollBar.setHeight(height);
		int cx = target.getClipX(), cy = target.getClipY();
		int cw = target.getClipWidth(), ch = target.getClipHeight();
		scrollBar.paint(target, true);
		inset1 = tk.getPadding(item.isInverted(), 1);
		inset2 = tk.getPadding(false, 0);
		x = x + inset1;
		trackSize = (trackSize_ - (inset1 + tk.getPadding(item.isInverted(),
				3)));
		y = y + inset2;
		height = (height - (inset2 + tk.getPadding(false, 2)));
		int thumbSize, thumbPos;
		if (v) {
			thumbSize = ((int) (item.getHeight() * range)) + 2;
			thumbPos = (int) (item.getHeight() * pos);
		} else {
			thumbSize = ((int) (item.getWidth() * range)) + 2;
			thumbPos = (int) (item.getWidth() * pos);
		}
		if (v) {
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
		BoxModel sbk = scrollBar.getStyle();
		return sbk.getPadding(false, 1) + sbk.getPadding(false, 3) +
				sbk.getMargin(false, 1) + sbk.getMargin(false, 3);
	}
	/**
	 * Returns the vertical space taken by the horizontal scroll bar.
	 */
	public final int horizontalInset() {
		if (horizontalScrollBar == null)
			initBars();
		BoxModel sbk = horizontalScrollBar.getStyle();
		return sbk.getPadding(false, 0) + sbk.getPadding(false, 2) +
				sbk.getMargin(false, 0) + sbk.getMargin(false, 2);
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
