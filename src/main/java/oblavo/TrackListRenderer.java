package oblavo;

import unnamed.bk;
import unnamed.bn;
import unnamed.br;

/**
 * Cell renderer for the search results list.
 * Three lines: the name in bold, then the type and the details in a smaller font.
 */
final class TrackListRenderer extends unnamed.aq implements unnamed.at
{
	private final SearchResultsForm owner;
	private unnamed.t nameLabel = new unnamed.t("");
	private unnamed.t typeLabel = new unnamed.t("");
	private unnamed.t detailLabel = new unnamed.t("");
	private unnamed.t focusLabel = new unnamed.t("");

	/**
	 * The three labels are stacked in one column and reused for every row. a() overwrites their
	 * text and colour on each call.
	 */
	public TrackListRenderer(SearchResultsForm owner) {
		this.owner = owner;

		bn boldFont = bn.a(64, 1, 0);
		bn smallFont = bn.a(64, 0, 8);

		this.a(new unnamed.r());
		unnamed.aq column = new unnamed.aq(new unnamed.p(2));

		this.nameLabel.a_5().a(boldFont);
		this.nameLabel.a_5().b(0, 0, 0, 0);
		this.nameLabel.a_5().a(1, 0, 2, 1);
		this.nameLabel.a_5().c(0);

		this.typeLabel.a_5().a(smallFont);
		this.typeLabel.a_5().b(0, 0, 0, 0);
		this.typeLabel.a_5().a(0, 0, 2, 1);
		this.typeLabel.a_5().c(0);

		this.detailLabel.a_5().a(smallFont);
		this.detailLabel.a_5().b(0, 0, 0, 0);
		this.detailLabel.a_5().a(0, 2, 2, 1);
		this.detailLabel.a_5().c(0);

		column.b(this.nameLabel);
		column.b(this.typeLabel);
		column.b(this.detailLabel);

		this.a("Center", column);
		this.a_("ListRenderer");
		this.focusLabel.a_("ListRendererFocus");
		this.focusLabel.b(true);
	}

	@Override
	public final br a(bk list, Object value, int index, boolean selected)
	{
		// Entries in this list must be Poi; anything else throws ClassCastException.
		Poi poi = (Poi)value;
		boolean hasAddress = poi.getAddress().length() > 0;
		// " *" marks a POI with a non-empty address, as in "Pharmacy *".
		String type = Translations.translate(SearchResultsForm.getMidlet(this.owner).getLocale(), poi.getType()) + (hasAddress ? " *" : "");

		this.nameLabel.b(poi.getName());
		this.typeLabel.b(type);

		// Hours "0" means no hours are shown. The detail line uses the phone when the street is
		// empty, as in "Main St  (8-20)".
		if (poi.getHours().equals("0")) {
			this.detailLabel.b(((poi.getStreet().length() == 0) ? poi.getPhone() : poi.getStreet()) + " ");
		} else {
			this.detailLabel.b(((poi.getStreet().length() == 0) ? poi.getPhone() : poi.getStreet()) + "  (" + poi.getHours() + ")");
		}

		// All three labels switch together to 0xFF99CC00 when selected and to white otherwise.
		if (selected) {
			this.nameLabel.a_5().b(-6697984);
			this.typeLabel.a_5().b(-6697984);
			this.detailLabel.a_5().b(-6697984);
		} else {
			this.nameLabel.a_5().b(-1);
			this.typeLabel.a_5().b(-1);
			this.detailLabel.a_5().b(-1);
		}

		return this;
	}

	@Override
	public final br a()
	{
		return this.focusLabel;
	}
}
