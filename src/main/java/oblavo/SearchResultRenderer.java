/*
 * Renders each row of the search results list from a Poi as three stacked labels: the name, the
 * translated type and a detail line. The labels and their panel are reused for every row.
 * getListCellComponent restamps them for the row asked for and returns the panel itself, so the
 * list must paint that row before asking for the next. The translation locale comes from the
 * owning form's midlet.
 */
package oblavo;

import javax.microedition.lcdui.Font;

import unnamed.Fonts;
import unnamed.Item;
import unnamed.ScrollTrack;

/**
 * Cell renderer for the search results list.
 * Three lines: the name in bold, then the type and the details in a smaller font.
 */
final class SearchResultRenderer extends unnamed.Panel implements unnamed.CellRenderer
{
	private final SearchResultsForm owner;
	private unnamed.Label nameLabel = new unnamed.Label("");
	private unnamed.Label typeLabel = new unnamed.Label("");
	private unnamed.Label detailLabel = new unnamed.Label("");
	private unnamed.Label focusLabel = new unnamed.Label("");

	/**
	 * The three labels are stacked in one column and reused for every row. getListCellComponent overwrites their
	 * text and colour on each call.
	 */
	public SearchResultRenderer(SearchResultsForm owner) {
		this.owner = owner;

		Fonts boldFont = Fonts.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Fonts smallFont = Fonts.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		this.setLayout(new unnamed.FlowLayout());
		unnamed.Panel column = new unnamed.Panel(new unnamed.BoxLayout(2));

		this.nameLabel.getStyle().setFont(boldFont);
		this.nameLabel.getStyle().setMargin(0, 0, 0, 0);
		// setPadding takes top, bottom, left, right in that order, so this gives 1 above, none
		// below, 2 on the left and 1 on the right.
		this.nameLabel.getStyle().setPadding(1, 0, 2, 1);
		// Transparency 0 leaves the label's background unpainted, so the row's own background
		// shows through.
		this.nameLabel.getStyle().setTransparency(0);

		this.typeLabel.getStyle().setFont(smallFont);
		this.typeLabel.getStyle().setMargin(0, 0, 0, 0);
		this.typeLabel.getStyle().setPadding(0, 0, 2, 1);
		this.typeLabel.getStyle().setTransparency(0);

		this.detailLabel.getStyle().setFont(smallFont);
		this.detailLabel.getStyle().setMargin(0, 0, 0, 0);
		this.detailLabel.getStyle().setPadding(0, 2, 2, 1);
		this.detailLabel.getStyle().setTransparency(0);

		column.addComponent(this.nameLabel);
		column.addComponent(this.typeLabel);
		column.addComponent(this.detailLabel);

		this.addComponent("Center", column);
		this.setStyleName("ListRenderer");
		this.focusLabel.setStyleName("ListRendererFocus");
		this.focusLabel.setFocused(true);
	}

	@Override
	public final Item getListCellComponent(ScrollTrack list, Object value, int index, boolean selected)
	{
		Poi poi = (Poi)value;
		// A poi with a non-empty address gets " *" after its translated type.
		boolean hasAddress = poi.getAddress().length() > 0;
		String type = Translations.translate(SearchResultsForm.midletOf(this.owner).getLocale(), poi.getType()) + (hasAddress ? " *" : "");

		this.nameLabel.setText(poi.getName());
		this.typeLabel.setText(type);

		// Hours of "0" are left out; any other value follows in brackets. The detail shows the
		// street, or the phone number when the street is empty. For example, an empty street with
		// hours "9-17" gives the phone number followed by "  (9-17)".
		if (poi.getHours().equals("0")) {
			this.detailLabel.setText(((poi.getStreet().length() == 0) ? poi.getPhone() : poi.getStreet()) + " ");
		} else {
			this.detailLabel.setText(((poi.getStreet().length() == 0) ? poi.getPhone() : poi.getStreet()) + "  (" + poi.getHours() + ")");
		}

		// All three labels must be recoloured on every call. The same labels serve every row, so
		// otherwise they would keep the previous row's colour.
		if (selected) {
			this.nameLabel.getStyle().setColor(-6697984);
			this.typeLabel.getStyle().setColor(-6697984);
			this.detailLabel.getStyle().setColor(-6697984);
		} else {
			this.nameLabel.getStyle().setColor(-1);
			this.typeLabel.getStyle().setColor(-1);
			this.detailLabel.getStyle().setColor(-1);
		}

		return this;
	}

	@Override
	public final Item getFocusComponent()
	{
		return this.focusLabel;
	}
}
