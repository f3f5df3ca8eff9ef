/*
 * Edits a point's name, type and description, then sends it to a server or saves it, depending on
 * the mode given to setLandmark. actionPerformed matches commands by id: 2 is send, 4 is save and
 * 1 is back. Send starts a PoiRequestTask with this form on a new thread. handleServerResponse
 * reports a reply and hides the download form. setPreviousForm records the screen that back
 * returns to.
 */
package oblavo;

import unnamed.Command;
import unnamed.CommandListener;
import unnamed.ContentPanel;
import unnamed.Dialogs;
import unnamed.Event;
import unnamed.GridLayout;
import unnamed.Label;
import unnamed.TextField;
import unnamed.Widget;

public final class PointForm extends ContentPanel implements CommandListener
{
	private OblavoMidlet midlet;

	/**
	 * setLandmark swaps send and save according to the mode, so only one of them is attached at a
	 * time; back is added once in the constructor.
	 */
	private Command sendCommand = null;
	private Command backCommand = null;
	private Command saveCommand = null;

	private TextField nameField = null;
	private TextField typeField = null;
	private Widget descriptionField = null;

	private TextField longitudeField = null;
	private TextField latitudeField = null;

	private ContentPanel previousForm;
	private Poi landmark;

	// 0 offers sending the point to the server, 1 and 2 offer saving it; only 1 also adds the landmark
	private int mode = 0;

	/**
	 * These are copied from the landmark's location in setLandmark and give the sent point its
	 * position; they stay 0 until a landmark with a location is set.
	 */
	private double longitude = 0;
	private double latitude = 0;

	public PointForm(OblavoMidlet midlet, String title)
	{
		setTitle(title);
		this.midlet = midlet;

		sendCommand = new Command(
				Translations.translate(
						this.midlet.getLocale(), 
						"Send"), 
						2);

		backCommand = new Command(
				Translations.translate(
						this.midlet.getLocale(), 
						"Back"), 
						1);
		
		saveCommand = new Command(
				Translations.translate(
						this.midlet.getLocale(), 
						"Save"), 
						4);

		this.setLayout(new GridLayout(2));

		Label name = new Label(
				Translations.translate(
						this.midlet.getLocale(), 
						"Name"));
		
		nameField = new TextField("");

		Label type = new Label(
				Translations.translate(
						this.midlet.getLocale(),
						"Type"));
		
		typeField = new TextField("");

		Label description = new Label(
				Translations.translate(
						this.midlet.getLocale(), 
						"Description"));
		
		descriptionField = new Widget("", 250);
		descriptionField.setConstraint(javax.microedition.lcdui.TextField.URL);
		descriptionField.setInitialCaps(false);

		Label longitude = new Label(
				Translations.translate(
						this.midlet.getLocale(), 
						"Longitude"));
		
		longitudeField = new TextField("");

		Label latitude = new Label(
				Translations.translate(
						this.midlet.getLocale(), 
						"Latitude"));
		
		latitudeField = new TextField("");

		addComponent(name);
		addComponent(nameField);

		addComponent(type);
		addComponent(typeField);

		addComponent(description);
		addComponent(descriptionField);

		addCommand(backCommand);
		setCommandListener(this);
	}

	@Override
	public void actionPerformed(Event evt)
	{
		Command cmd = evt.getCommand();

		switch(cmd.getId())
		{
		case 2:
		{
			// Send builds a fresh point from the current field texts, passing empty strings for
			// the other three text arguments, and this new point replaces the stored landmark.
			landmark = new Poi(this.midlet,
					nameField.getText(),
					typeField.getText(),
					"",
					descriptionField.getText(), "", "");
			
			landmark.setLocation(new GeoPoint(this.latitude, this.longitude));

			PoiRequestTask rtask = new PoiRequestTask(this, this.midlet);
			Thread thread = new Thread(rtask);
			try {
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// While the request thread runs, the download form shows a sending message and is set
			// to return to this form.
			DownloadForm loadingForm = this.midlet.getDownloadForm();			
			loadingForm.setMessage(Translations.getMessage(
					this.midlet.getLocale(), Translations.msgSendingData));
			loadingForm.setReturnScreen(this);
		}break;
		case 4:
		{
			// Save edits the landmark passed to setLandmark in place, so setLandmark must have run
			// first; the description text goes into the address, the same field setLandmark reads
			// it from.
			landmark.setName(this.nameField.getText());
			landmark.setType(this.typeField.getText());
			landmark.setAddress(this.descriptionField.getText());
			
			// Only mode 1 gives the midlet landmark.copy() rather than the edited object; mode 2
			// just updates the object in place.
			if(mode == 1)
				this.midlet.addLandmark(landmark.copy());
			
			Dialogs.showDialog(
					"Info", 
					Translations.getMessage(this.midlet.getLocale(), Translations.msgLocationSaved), 
					"OK", null);
		}break;
		case 1:
		{
			// Falls back to the GPS form when there is no previous form, or when the previous
			// form is this one.
			if(previousForm == null || previousForm == this)
				midlet.getGpsForm().show();
			else
				previousForm.show();
		}break;
		}
	}

	public void setLandmark(Poi lm, int mode)
	{
		this.mode = mode;
		landmark = lm;

		nameField.setText(lm.getName());
		descriptionField.setText(lm.getAddress());
		typeField.setText(lm.getType());

		if(lm.getLocation() != null)
		{
			longitudeField.setText(this.midlet.format(lm.getLocation().latitude, true));
			latitudeField.setText(this.midlet.format(lm.getLocation().longitude, true));

			latitude = lm.getLocation().latitude;
			longitude = lm.getLocation().longitude;
		}

		if(mode == 0)
		{
			this.removeCommand(saveCommand);
			this.addCommand(sendCommand);
		}
		else if(mode == 1 || mode == 2)
		{
			this.removeCommand(sendCommand);
			this.addCommand(saveCommand);
		}
	}

	public ContentPanel getPreviousForm()
	{
		return previousForm;
	}
	
	public void setPreviousForm(ContentPanel form)
	{
		previousForm = form;
		setFocused(nameField);
		show();
	}
	
	protected void focusName()
	{
		setFocused(nameField);
	}
	
	public void handleServerResponse(String response) {

		 // The reply counts as success when it contains status="OK" anywhere; otherwise the raw
		 // reply text is shown as the error.
		 if (response.indexOf("status=\"OK\"") > -1) {
			 Dialogs.showDialog(
					 "Info", 
					 Translations.getMessage(this.midlet.getLocale(), Translations.msgLocationSubmitted), 
					 "OK", null);
		 } else {
			 Dialogs.showDialog(
					 "Error", 
					 response,
					 "OK", null);
		 }
		 midlet.getDownloadForm().hide();
		 midlet.hideDownloadForm();
	 }

	/**
	 * Gives package code a form's current landmark, which is null until setLandmark or a send sets
	 * it.
	 */
	static Poi getLandmark(PointForm form)
	{
		return form.landmark;
	}
}
