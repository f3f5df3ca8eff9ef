/*
 * Builds a two-column form of label and input pairs: a city picker filled from a fixed list and a
 * free-text street field, with each label given the same padding, zero margin and the "Dialog"
 * font.
 */
package oblavo;

import unnamed.ChoiceGroup;
import unnamed.ContentPanel;
import unnamed.Fonts;
import unnamed.GridLayout;
import unnamed.Label;
import unnamed.TextField;

public final class AddressForm extends ContentPanel
{
	private final TextField streetField = new TextField("");
	private ChoiceGroup cityList;

	/**
	 * The picker shows the entries in this order, so the index passed to setSelectedIndex chooses
	 * an entry from this array.
	 */
	private final static String[] CITIES = 
	{
		"Aranđelovac",
		"Beograd",
		"Čačak",
		"Gornji Milanovac",
		"Kikinda",
		"Kosjerić",
		"Kovačica",
		"Kragujevac",
		"Kraljevo",
		"Kruševac",
		"Kuršumlija",
		"Loznica",
		"Niš",
		"Novi Pazar",
		"Novi Sad",
		"Obrenovac",
		"Odžaci",
		"Pančevo",
		"Sombor",
		"Stara Pazova",
		"Starčevo",
		"Subotica",
		"Topola",
		"Trstenik",
		"Vrnjačka Banja",
		"Zrenjanin"
	};

	public AddressForm(OblavoMidlet midlet, String title)
	{
		setTitle(title);
		this.setLayout(new GridLayout(2));

		Fonts font = Fonts.getFont("Dialog");

		cityList = new ChoiceGroup(CITIES);
		// Index 1 is "Beograd", so that city is preselected.
		cityList.setSelectedIndex(1);
		Label cityLabel = new Label("City");
		cityLabel.getStyle().setPadding(1,0,0,0);
		cityLabel.getStyle().setMargin(0,0,0,0);
		cityLabel.getStyle().setFont(font);
		// The grid has two columns, so adding each label right before its input puts the two on
		// the same row.
		addComponent(cityLabel);
		addComponent(cityList);

		Label streetLabel = new Label("Street");
		streetLabel.getStyle().setPadding(1,0,0,0);
		streetLabel.getStyle().setMargin(0,0,0,0);
		streetLabel.getStyle().setFont(font);
		addComponent(streetLabel);
		addComponent(streetField);

		setCommands(null, null);
	}
}
