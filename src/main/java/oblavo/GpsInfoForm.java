package oblavo;

import unnamed.Fonts;
import unnamed.Item;
import unnamed.TextMapper;

/**
 * Form for displaying live GPS position, odometer and tracklog status,
 * a satellite view and statistics; the left and right keys switch pages.
 */
public final class GpsInfoForm extends unnamed.ContentPanel {
   private OblavoMidlet midlet;
   /**
    * setMode and keyPressed compare against literals 0 and 2, so these values must stay 0, 1, 2 even
    * though the fields are mutable.
    */
   public static int PAGE_GPS = 0;
   public static int PAGE_SATELLITES = 1;
   private static int PAGE_STATISTICS = 2;
   private int page;
   private unnamed.Panel gpsPanel;
   private unnamed.Panel statsPanel;
   private unnamed.TabbedPane tabs;
   private unnamed.Label stateLabel;
   private unnamed.Label latitudeLabel;
   private unnamed.Label longitudeLabel;
   private unnamed.Label speedLabel;
   private unnamed.Label accuracyLabel;
   private unnamed.Label activityTimeLabel;
   private unnamed.Label maxSpeedLabel;
   private unnamed.Label odometerLabel;
   private unnamed.Label odometerBufferLabel;
   private unnamed.Label trafficLabel;
   private unnamed.Label searchCountLabel;
   private unnamed.Label trackingPointsLabel;
   private unnamed.Label tracklogPointsLabel;
   private unnamed.Label latitudeCaption;
   private unnamed.Label longitudeCaption;
   private unnamed.Label speedCaption;
   private unnamed.Label accuracyCaption;
   private boolean simulated;
   private SatelliteRenderer satelliteView;

   public GpsInfoForm(OblavoMidlet midlet, String title) {
      // The form starts on the GPS page, matching the panel placed at Center at the end of the
      // constructor.
      this.page = 0;
      this.tabs = null;
      this.simulated = false;
      this.satelliteView = null;
      this.setTitle(title);
      this.midlet = midlet;
      GpsInfoForm form = this;
      this.setLayout(new unnamed.FlowLayout());
      form.setScrollable(false);
      form.tabs = new unnamed.TabbedPane();
      form.tabs.getStyle().setColor(0xdddddd);
      form.gpsPanel = new unnamed.Panel(new unnamed.BoxLayout(2));
      unnamed.Panel grid = new unnamed.Panel(new unnamed.BoxLayout(2));
      Fonts boldFont = Fonts.createFont(0, 1, 0);
      // The grid has two columns, so components must be added in caption, value pairs. Adding an
      // unpaired one shifts every later row.
      grid.setLayout(new unnamed.GridLayout(2));
      // The state shows the "not running" message until the GPS reports.
      form.stateLabel = new unnamed.Label(Translations.getMessage(form.midlet.getLocale(), Translations.msgNotRunning));
      form.stateLabel.getStyle().setFont(boldFont);
      form.stateLabel.getStyle().setTransparency(100);
      // Value labels start as a single space and are filled in by callers through the getters.
      form.latitudeLabel = new unnamed.Label(" ");
      form.latitudeLabel.getStyle().setFont(boldFont);
      form.latitudeLabel.getStyle().setTransparency(100);
      form.longitudeLabel = new unnamed.Label(" ");
      form.longitudeLabel.getStyle().setFont(boldFont);
      form.longitudeLabel.getStyle().setTransparency(100);
      form.speedLabel = new unnamed.Label(" ");
      form.speedLabel.getStyle().setFont(boldFont);
      form.speedLabel.getStyle().setTransparency(100);
      form.accuracyLabel = new unnamed.Label(" ");
      form.accuracyLabel.getStyle().setFont(boldFont);
      form.accuracyLabel.getStyle().setTransparency(100);
      unnamed.Label stateCaption;
      (stateCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "GPS State"))).getStyle().setTransparency(100);
      grid.addComponent(stateCaption);
      grid.addComponent(form.stateLabel);
      // The latitude and longitude captions are kept in fields so setSimulated can append or
      // remove " (Sim)".
      form.latitudeCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Latitude"));
      form.latitudeCaption.getStyle().setTransparency(100);
      grid.addComponent(form.latitudeCaption);
      grid.addComponent(form.latitudeLabel);
      form.longitudeCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Longitude"));
      form.longitudeCaption.getStyle().setTransparency(100);
      grid.addComponent(form.longitudeCaption);
      grid.addComponent(form.longitudeLabel);
      form.speedCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Speed"));
      form.speedCaption.getStyle().setTransparency(100);
      grid.addComponent(form.speedCaption);
      grid.addComponent(form.speedLabel);
      form.accuracyCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Accuracy"));
      form.accuracyCaption.getStyle().setTransparency(100);
      grid.addComponent(form.accuracyCaption);
      grid.addComponent(form.accuracyLabel);
      form.odometerLabel = new unnamed.Label(" ");
      form.odometerLabel.getStyle().setFont(boldFont);
      form.odometerLabel.getStyle().setTransparency(100);
      unnamed.Label odometerCaption;
      (odometerCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Odometer"))).getStyle().setTransparency(100);
      grid.addComponent(odometerCaption);
      grid.addComponent(form.odometerLabel);
      form.odometerBufferLabel = new unnamed.Label(" ");
      form.odometerBufferLabel.getStyle().setFont(Fonts.createFont(32, 0, 0));
      form.odometerBufferLabel.getStyle().setTransparency(100);
      unnamed.Label bufferCaption;
      (bufferCaption = new unnamed.Label("Odometer Buffer")).getStyle().setTransparency(100);
      grid.addComponent(bufferCaption);
      grid.addComponent(form.odometerBufferLabel);
      form.gpsPanel.addComponent(grid);
      // The satellite view is built once and swapped in as Center by setMode.
      form.satelliteView = new SatelliteRenderer(form.midlet);
      form.statsPanel = new unnamed.Panel(new unnamed.FlowLayout());
      unnamed.GridLayout statsLayout = new unnamed.GridLayout(2);
      // This grid uses the same caption, value pairing as the GPS grid.
      unnamed.Panel statsGrid = new unnamed.Panel(statsLayout);
      // the header, spacer and traffic labels are created but not added to the page
      unnamed.Label gpsHeader;
      (gpsHeader = new unnamed.Label("GPS")).getStyle().setFont(boldFont);
      gpsHeader.getStyle().setTransparency(100);
      unnamed.Label gpsSpacer;
      (gpsSpacer = new unnamed.Label(" ")).getStyle().setTransparency(100);
      form.activityTimeLabel = new unnamed.Label("00:00:00");
      form.activityTimeLabel.getStyle().setTransparency(100);
      unnamed.Label activityCaption;
      (activityCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Activity Time"))).getStyle().setTransparency(100);
      statsGrid.addComponent(activityCaption);
      statsGrid.addComponent(form.activityTimeLabel);
      form.maxSpeedLabel = new unnamed.Label("N/A");
      form.maxSpeedLabel.getStyle().setTransparency(100);
      unnamed.Label maxSpeedCaption;
      (maxSpeedCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Max Speed"))).getStyle().setTransparency(100);
      statsGrid.addComponent(maxSpeedCaption);
      statsGrid.addComponent(form.maxSpeedLabel);
      unnamed.Label tracklogCaption;
      (tracklogCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Tracklog Points"))).getStyle().setTransparency(100);
      form.tracklogPointsLabel = new unnamed.Label("0");
      form.tracklogPointsLabel.getStyle().setTransparency(100);
      statsGrid.addComponent(tracklogCaption);
      statsGrid.addComponent(form.tracklogPointsLabel);
      unnamed.Label networkHeader;
      (networkHeader = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Network"))).getStyle().setFont(boldFont);
      networkHeader.getStyle().setTransparency(100);
      unnamed.Label networkSpacer;
      (networkSpacer = new unnamed.Label(" ")).getStyle().setTransparency(100);
      form.searchCountLabel = new unnamed.Label("0");
      form.searchCountLabel.getStyle().setTransparency(100);
      unnamed.Label searchCaption;
      (searchCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Search Count"))).getStyle().setTransparency(100);
      statsGrid.addComponent(searchCaption);
      statsGrid.addComponent(form.searchCountLabel);
      form.trafficLabel = new unnamed.Label("0.0 KB");
      form.trafficLabel.getStyle().setTransparency(100);
      unnamed.Label trafficCaption;
      (trafficCaption = new unnamed.Label("Traffic Data")).getStyle().setTransparency(100);
      form.trackingPointsLabel = new unnamed.Label("0");
      form.trackingPointsLabel.getStyle().setTransparency(100);
      unnamed.Label trackingCaption;
      (trackingCaption = new unnamed.Label(Translations.translate(form.midlet.getLocale(), "Tracking Points"))).getStyle().setTransparency(100);
      statsGrid.addComponent(trackingCaption);
      statsGrid.addComponent(form.trackingPointsLabel);
      // The grid sits at North so its rows stay at the top of the statistics page.
      form.statsPanel.addComponent("North", statsGrid);
      unnamed.Panel statsTab = new unnamed.Panel(new unnamed.BoxLayout(2));
      form.tabs.addTab(" " + Translations.translate(form.midlet.getLocale(), "Stats") + " ", statsTab);
      form.addComponent("Center", form.gpsPanel);
      form.setCommands((unnamed.Command)null, (unnamed.Command)null);
   }

   /**
    * The page is stored even when it matches no case. The content then stays as it was, and keyPressed
    * wraps such a value back into 0..2.
    */
   public final void setMode(int page) {
      if(page == 0) {
         this.setTitle("GPS");
         this.addComponent("Center", this.gpsPanel);
      } else if(page == PAGE_SATELLITES) {
         this.setTitle(Translations.translate(this.midlet.getLocale(), "Satellites"));
         this.addComponent("Center", this.satelliteView);
      } else if(page == PAGE_STATISTICS) {
         this.setTitle(Translations.translate(this.midlet.getLocale(), "Statistics"));
         this.addComponent("Center", this.statsPanel);
      }

      this.page = page;
      this.repaint();
   }

   public final unnamed.Label getLatitudeValue() {
      return this.latitudeLabel;
   }

   public final unnamed.Label getLongitudeValue() {
      return this.longitudeLabel;
   }

   public final unnamed.Label getSpeedValue() {
      return this.speedLabel;
   }

   public final unnamed.Label getAccuracyValue() {
      return this.accuracyLabel;
   }

   public final unnamed.Label getActivityTimeValue() {
      return this.activityTimeLabel;
   }

   public final unnamed.Label getMaxSpeedValue() {
      return this.maxSpeedLabel;
   }

   public final unnamed.Label getOdometerValue() {
      return this.odometerLabel;
   }

   public final unnamed.Label getOdometerBuffer() {
      return this.odometerBufferLabel;
   }

   public final unnamed.Label getTrafficDataValue() {
      return this.trafficLabel;
   }

   public final unnamed.Label getSearchCountValue() {
      return this.searchCountLabel;
   }

   public final unnamed.Label getPointsSentValue() {
      return this.trackingPointsLabel;
   }

   public final unnamed.Label getTracklogPointsValue() {
      return this.tracklogPointsLabel;
   }

   public final unnamed.Label getGpsStateValue() {
      return this.stateLabel;
   }

   public final Item getSatellitesView() {
      return this.satelliteView;
   }

   // left and right switch to the previous and next page, wrapping around
   public final void keyPressed(int keyCode) {
      // Actions 2 and 5 are the MIDP game actions LEFT and RIGHT.
      int action = TextMapper.getDisplay().getGameAction(keyCode);
      if(action == 2) {
         int previous;
         if(this.page > 0) {
            previous = this.page - 1;
         } else {
            // Wrapping means LEFT from page 0 goes to 2 (statistics), and RIGHT from 2 goes to 0.
            previous = 2;
         }

         this.page = previous;
         this.setMode(this.page);
      } else if(action == 5) {
         int next;
         if(this.page < 2) {
            next = this.page + 1;
         } else {
            next = 0;
         }

         this.page = next;
         this.setMode(this.page);
      }

   }

   public final void setSimulated(boolean simulated) {
      // Captions are only rewritten when the flag actually changes, so repeated calls cost
      // nothing.
      if(simulated != this.simulated) {
         this.simulated = simulated;
         if(this.simulated) {
            // The suffix is appended after translation, giving for example "Latitude (Sim)".
            this.latitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Latitude") + " (Sim)");
            this.longitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Longitude") + " (Sim)");
         } else {
            this.latitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Latitude"));
            this.longitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Longitude"));
         }
      }

   }

   /**
    * Both strings are shown exactly as given; formatting is the caller's job.
    */
   public final void setCoordinates(String latitude, String longitude) {
      this.latitudeLabel.setText(latitude);
      this.longitudeLabel.setText(longitude);
   }
}
