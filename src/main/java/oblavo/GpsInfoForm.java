/*
 * Builds a three-page GPS screen: a two-column grid of captions and live values (state,
 * coordinates, speed, accuracy, odometer), a satellite sky plot, and a statistics grid. The
 * constructor creates every label once, and the form starts on the GPS page. Other code writes
 * values through the label getters, as the activity-time timer task does each time it runs.
 * setMode puts one page at Center and sets the title, and keyPressed steps through the pages on
 * the left and right game actions. setSimulated rewrites the coordinate captions only when the
 * simulated flag changes.
 */
package oblavo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import unnamed.Fonts;
import unnamed.Item;
import unnamed.TextMapper;

/**
 * Form for displaying live GPS position, odometer and tracklog status,
 * a satellite view and statistics; the left and right keys switch pages.
 */
public final class GpsInfoForm extends unnamed.ContentPanel {
   /**
    * Source of the locale used for every translated caption and title.
    */
   private OblavoMidlet midlet;
   public static final int PAGE_GPS = 0;
   public static final int PAGE_SATELLITES = 1;
   private static final int PAGE_STATISTICS = 2;
   /**
    * Current page index; it starts at PAGE_GPS and is written by setMode and keyPressed.
    */
   private int page;
   /**
    * Holds the GPS grid; the constructor places it at Center, and setMode places it there again
    * for page 0.
    */
   private unnamed.Panel gpsPanel;
   /**
    * Holds the statistics grid under North and is shown by setMode for page 2.
    */
   private unnamed.Panel statsPanel;
   /**
    * Gets one tab titled with the translated word Stats padded by spaces, holding an empty panel.
    */
   private unnamed.TabbedPane tabs;
   /**
    * Bold value label that starts with the translated not-running message rather than a blank.
    */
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
   /**
    * The latitude and longitude captions are kept as fields because setSimulated rewrites their
    * text.
    */
   private unnamed.Label latitudeCaption;
   private unnamed.Label longitudeCaption;
   private unnamed.Label speedCaption;
   private unnamed.Label accuracyCaption;
   /**
    * Mirrors whether the coordinate captions carry the (Sim) suffix; it starts false to match the
    * plain captions built below.
    */
   private boolean simulated;
   private SatelliteRenderer satelliteView;

   public GpsInfoForm(OblavoMidlet midlet, String title) {
      // Fields are set before any component is built, so the form always starts on the GPS page
      // with plain captions.
      this.page = PAGE_GPS;
      this.tabs = null;
      this.simulated = false;
      this.satelliteView = null;
      this.setTitle(title);
      this.midlet = midlet;
      this.setLayout(new unnamed.FlowLayout());
      this.setScrollable(false);
      this.tabs = new unnamed.TabbedPane();
      this.tabs.getStyle().setColor(0xdddddd);
      this.gpsPanel = new unnamed.Panel(new unnamed.BoxLayout(2));
      unnamed.Panel grid = new unnamed.Panel(new unnamed.BoxLayout(2));
      // One bold system font is shared by the state, coordinate, speed, accuracy and odometer
      // value labels.
      Fonts boldFont = Fonts.createFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      grid.setLayout(new unnamed.GridLayout(2));
      this.stateLabel = new unnamed.Label(Translations.getMessage(this.midlet.getLocale(), Translations.msgNotRunning));
      this.stateLabel.getStyle().setFont(boldFont);
      this.stateLabel.getStyle().setTransparency(100);
      // Value labels start with a single space and are filled later through the getters.
      this.latitudeLabel = new unnamed.Label(" ");
      this.latitudeLabel.getStyle().setFont(boldFont);
      this.latitudeLabel.getStyle().setTransparency(100);
      this.longitudeLabel = new unnamed.Label(" ");
      this.longitudeLabel.getStyle().setFont(boldFont);
      this.longitudeLabel.getStyle().setTransparency(100);
      this.speedLabel = new unnamed.Label(" ");
      this.speedLabel.getStyle().setFont(boldFont);
      this.speedLabel.getStyle().setTransparency(100);
      this.accuracyLabel = new unnamed.Label(" ");
      this.accuracyLabel.getStyle().setFont(boldFont);
      this.accuracyLabel.getStyle().setTransparency(100);
      unnamed.Label stateCaption;
      (stateCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "GPS State"))).getStyle().setTransparency(100);
      // Components are added in caption-value pairs, so the two-column grid keeps each caption
      // beside its value; an unpaired label would shift every later pair by one cell.
      grid.addComponent(stateCaption);
      grid.addComponent(this.stateLabel);
      this.latitudeCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Latitude"));
      this.latitudeCaption.getStyle().setTransparency(100);
      grid.addComponent(this.latitudeCaption);
      grid.addComponent(this.latitudeLabel);
      this.longitudeCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Longitude"));
      this.longitudeCaption.getStyle().setTransparency(100);
      grid.addComponent(this.longitudeCaption);
      grid.addComponent(this.longitudeLabel);
      this.speedCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Speed"));
      this.speedCaption.getStyle().setTransparency(100);
      grid.addComponent(this.speedCaption);
      grid.addComponent(this.speedLabel);
      this.accuracyCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Accuracy"));
      this.accuracyCaption.getStyle().setTransparency(100);
      grid.addComponent(this.accuracyCaption);
      grid.addComponent(this.accuracyLabel);
      this.odometerLabel = new unnamed.Label(" ");
      this.odometerLabel.getStyle().setFont(boldFont);
      this.odometerLabel.getStyle().setTransparency(100);
      unnamed.Label odometerCaption;
      (odometerCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Odometer"))).getStyle().setTransparency(100);
      grid.addComponent(odometerCaption);
      grid.addComponent(this.odometerLabel);
      // The odometer buffer label alone uses a monospace font, so each character takes the same
      // width.
      this.odometerBufferLabel = new unnamed.Label(" ");
      this.odometerBufferLabel.getStyle().setFont(Fonts.createFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
      this.odometerBufferLabel.getStyle().setTransparency(100);
      // Unlike most captions, this one and the traffic caption are fixed English strings that do
      // not pass through Translations.
      unnamed.Label bufferCaption;
      (bufferCaption = new unnamed.Label("Odometer Buffer")).getStyle().setTransparency(100);
      grid.addComponent(bufferCaption);
      grid.addComponent(this.odometerBufferLabel);
      this.gpsPanel.addComponent(grid);
      // The satellite view is built once and swapped in as Center by setMode.
      this.satelliteView = new SatelliteRenderer(this.midlet);
      this.statsPanel = new unnamed.Panel(new unnamed.FlowLayout());
      unnamed.GridLayout statsLayout = new unnamed.GridLayout(2);
      unnamed.Panel statsGrid = new unnamed.Panel(statsLayout);
      // the header, spacer and traffic labels are created but not added to the page
      unnamed.Label gpsHeader;
      (gpsHeader = new unnamed.Label("GPS")).getStyle().setFont(boldFont);
      gpsHeader.getStyle().setTransparency(100);
      unnamed.Label gpsSpacer;
      (gpsSpacer = new unnamed.Label(" ")).getStyle().setTransparency(100);
      // Statistics values start with readable defaults: zero time, N/A for max speed, zero counts
      // and 0.0 KB of traffic.
      this.activityTimeLabel = new unnamed.Label("00:00:00");
      this.activityTimeLabel.getStyle().setTransparency(100);
      unnamed.Label activityCaption;
      (activityCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Activity Time"))).getStyle().setTransparency(100);
      // Only pairs added to statsGrid appear on the statistics page; the activity time value is
      // rewritten by the timer task each time it runs.
      statsGrid.addComponent(activityCaption);
      statsGrid.addComponent(this.activityTimeLabel);
      this.maxSpeedLabel = new unnamed.Label("N/A");
      this.maxSpeedLabel.getStyle().setTransparency(100);
      unnamed.Label maxSpeedCaption;
      (maxSpeedCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Max Speed"))).getStyle().setTransparency(100);
      statsGrid.addComponent(maxSpeedCaption);
      statsGrid.addComponent(this.maxSpeedLabel);
      unnamed.Label tracklogCaption;
      (tracklogCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Tracklog Points"))).getStyle().setTransparency(100);
      this.tracklogPointsLabel = new unnamed.Label("0");
      this.tracklogPointsLabel.getStyle().setTransparency(100);
      statsGrid.addComponent(tracklogCaption);
      statsGrid.addComponent(this.tracklogPointsLabel);
      unnamed.Label networkHeader;
      (networkHeader = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Network"))).getStyle().setFont(boldFont);
      networkHeader.getStyle().setTransparency(100);
      unnamed.Label networkSpacer;
      (networkSpacer = new unnamed.Label(" ")).getStyle().setTransparency(100);
      this.searchCountLabel = new unnamed.Label("0");
      this.searchCountLabel.getStyle().setTransparency(100);
      unnamed.Label searchCaption;
      (searchCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Search Count"))).getStyle().setTransparency(100);
      statsGrid.addComponent(searchCaption);
      statsGrid.addComponent(this.searchCountLabel);
      this.trafficLabel = new unnamed.Label("0.0 KB");
      this.trafficLabel.getStyle().setTransparency(100);
      unnamed.Label trafficCaption;
      (trafficCaption = new unnamed.Label("Traffic Data")).getStyle().setTransparency(100);
      this.trackingPointsLabel = new unnamed.Label("0");
      this.trackingPointsLabel.getStyle().setTransparency(100);
      unnamed.Label trackingCaption;
      (trackingCaption = new unnamed.Label(Translations.translate(this.midlet.getLocale(), "Tracking Points"))).getStyle().setTransparency(100);
      statsGrid.addComponent(trackingCaption);
      statsGrid.addComponent(this.trackingPointsLabel);
      // The grid sits under the North key of the statistics panel, which setMode shows for page 2.
      this.statsPanel.addComponent("North", statsGrid);
      unnamed.Panel statsTab = new unnamed.Panel(new unnamed.BoxLayout(2));
      this.tabs.addTab(" " + Translations.translate(this.midlet.getLocale(), "Stats") + " ", statsTab);
      // The GPS panel is shown first, matching the initial page value.
      this.addComponent("Center", this.gpsPanel);
      this.setCommands(null, null);
   }

   /**
    * The page is stored even when it matches no case. The content then stays as it was, and keyPressed
    * wraps such a value back into 0..2.
    */
   public final void setMode(int page) {
      if(page == PAGE_GPS) {
         // The GPS title is the fixed string GPS, while the other two page titles are translated.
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
      // The repaint follows the content and title change, so the new page is drawn at once.
      this.repaint();
   }

   /**
    * The getters hand out the live label objects, so callers change the shown text by calling
    * setText on them.
    */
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

   /**
    * Returns the label shown beside the Tracking Points caption on the statistics page.
    */
   public final unnamed.Label getPointsSentValue() {
      return this.trackingPointsLabel;
   }

   public final unnamed.Label getTracklogPointsValue() {
      return this.tracklogPointsLabel;
   }

   public final unnamed.Label getGpsStateValue() {
      return this.stateLabel;
   }

   /**
    * Returned as the general Item type; it is the same SatelliteRenderer that setMode shows for
    * page 1.
    */
   public final Item getSatellitesView() {
      return this.satelliteView;
   }

   // left and right switch to the previous and next page, wrapping around
   public final void keyPressed(int keyCode) {
      // The raw key code is mapped to a game action through the display, so whichever keys the
      // device maps to LEFT and RIGHT switch pages; any other action leaves the page unchanged.
      int action = TextMapper.getDisplay().getGameAction(keyCode);
      if(action == Canvas.LEFT) {
         int previous;
         // Any page at or below 0 wraps to 2 on LEFT, and page 1 goes to 0.
         if(this.page > 0) {
            previous = this.page - 1;
         } else {
            previous = PAGE_STATISTICS;
         }

         this.page = previous;
         this.setMode(this.page);
      } else if(action == Canvas.RIGHT) {
         int next;
         // Any page at or above 2 wraps to 0 on RIGHT; for example 0 goes to 1, then 1 to 2, then
         // back to 0.
         if(this.page < PAGE_STATISTICS) {
            next = this.page + 1;
         } else {
            next = PAGE_GPS;
         }

         this.page = next;
         this.setMode(this.page);
      }

   }

   public final void setSimulated(boolean simulated) {
      // Comparing with the stored flag makes repeated calls with the same value leave the captions
      // untouched.
      if(simulated != this.simulated) {
         this.simulated = simulated;
         if(this.simulated) {
            // The suffix is appended to the caption translated with the locale current at the time
            // of the call.
            this.latitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Latitude") + " (Sim)");
            this.longitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Longitude") + " (Sim)");
         } else {
            this.latitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Latitude"));
            this.longitudeCaption.setText(Translations.translate(this.midlet.getLocale(), "Longitude"));
         }
      }

   }

   /**
    * Takes preformatted strings, latitude first, and writes them as given; captions, title and
    * page are not touched.
    */
   public final void setCoordinates(String latitude, String longitude) {
      this.latitudeLabel.setText(latitude);
      this.longitudeLabel.setText(longitude);
   }
}
