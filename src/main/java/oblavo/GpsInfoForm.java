package oblavo;

import unnamed.bn;
import unnamed.bq;
import unnamed.br;

/**
 * Form for displaying live GPS position, odometer and tracklog status,
 * a satellite view and statistics; the left and right keys switch pages.
 */
public final class GpsInfoForm extends unnamed.al {
   private OblavoMidlet midlet;
   /**
    * showPage and d() compare against literals 0 and 2, so these values must stay 0, 1, 2 even
    * though the fields are mutable.
    */
   public static int PAGE_GPS = 0;
   public static int PAGE_SATELLITES = 1;
   private static int PAGE_STATISTICS = 2;
   private int page;
   private unnamed.aq gpsPanel;
   private unnamed.aq statsPanel;
   private unnamed.l tabs;
   private unnamed.t stateLabel;
   private unnamed.t latitudeLabel;
   private unnamed.t longitudeLabel;
   private unnamed.t speedLabel;
   private unnamed.t accuracyLabel;
   private unnamed.t activityTimeLabel;
   private unnamed.t maxSpeedLabel;
   private unnamed.t odometerLabel;
   private unnamed.t odometerBufferLabel;
   private unnamed.t trafficLabel;
   private unnamed.t searchCountLabel;
   private unnamed.t trackingPointsLabel;
   private unnamed.t tracklogPointsLabel;
   private unnamed.t latitudeCaption;
   private unnamed.t longitudeCaption;
   private unnamed.t speedCaption;
   private unnamed.t accuracyCaption;
   private boolean simulated;
   private SatelliteRenderer satelliteView;

   public GpsInfoForm(OblavoMidlet midlet, String title) {
      // The form starts on the GPS page, matching the panel placed at Center at the end of the
      // constructor.
      this.page = 0;
      this.tabs = null;
      this.simulated = false;
      this.satelliteView = null;
      this.d(title);
      this.midlet = midlet;
      GpsInfoForm form = this;
      this.a(new unnamed.r());
      form.h(false);
      form.tabs = new unnamed.l();
      form.tabs.e_5().b(0xdddddd);
      form.gpsPanel = new unnamed.aq(new unnamed.p(2));
      unnamed.aq grid = new unnamed.aq(new unnamed.p(2));
      bn boldFont = bn.a(0, 1, 0);
      // The grid has two columns, so components must be added in caption, value pairs. Adding an
      // unpaired one shifts every later row.
      grid.a(new unnamed.an(2, 2));
      // The state shows the "not running" message until the GPS reports.
      form.stateLabel = new unnamed.t(Translations.getMessage(form.midlet.getLocale(), Translations.msgNotRunning));
      form.stateLabel.a_5().a(boldFont);
      form.stateLabel.a_5().c(100);
      // Value labels start as a single space and are filled in by callers through the getters.
      form.latitudeLabel = new unnamed.t(" ");
      form.latitudeLabel.a_5().a(boldFont);
      form.latitudeLabel.a_5().c(100);
      form.longitudeLabel = new unnamed.t(" ");
      form.longitudeLabel.a_5().a(boldFont);
      form.longitudeLabel.a_5().c(100);
      form.speedLabel = new unnamed.t(" ");
      form.speedLabel.a_5().a(boldFont);
      form.speedLabel.a_5().c(100);
      form.accuracyLabel = new unnamed.t(" ");
      form.accuracyLabel.a_5().a(boldFont);
      form.accuracyLabel.a_5().c(100);
      unnamed.t stateCaption;
      (stateCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "GPS State"))).a_5().c(100);
      grid.b(stateCaption);
      grid.b(form.stateLabel);
      // The latitude and longitude captions are kept in fields so setSimulated can append or
      // remove " (Sim)".
      form.latitudeCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Latitude"));
      form.latitudeCaption.a_5().c(100);
      grid.b(form.latitudeCaption);
      grid.b(form.latitudeLabel);
      form.longitudeCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Longitude"));
      form.longitudeCaption.a_5().c(100);
      grid.b(form.longitudeCaption);
      grid.b(form.longitudeLabel);
      form.speedCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Speed"));
      form.speedCaption.a_5().c(100);
      grid.b(form.speedCaption);
      grid.b(form.speedLabel);
      form.accuracyCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Accuracy"));
      form.accuracyCaption.a_5().c(100);
      grid.b(form.accuracyCaption);
      grid.b(form.accuracyLabel);
      form.odometerLabel = new unnamed.t(" ");
      form.odometerLabel.a_5().a(boldFont);
      form.odometerLabel.a_5().c(100);
      unnamed.t odometerCaption;
      (odometerCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Odometer"))).a_5().c(100);
      grid.b(odometerCaption);
      grid.b(form.odometerLabel);
      form.odometerBufferLabel = new unnamed.t(" ");
      form.odometerBufferLabel.a_5().a(bn.a(32, 0, 0));
      form.odometerBufferLabel.a_5().c(100);
      unnamed.t bufferCaption;
      (bufferCaption = new unnamed.t("Odometer Buffer")).a_5().c(100);
      grid.b(bufferCaption);
      grid.b(form.odometerBufferLabel);
      form.gpsPanel.b(grid);
      // The satellite view is built once and swapped in as Center by showPage.
      form.satelliteView = new SatelliteRenderer(form.midlet);
      form.statsPanel = new unnamed.aq(new unnamed.r());
      unnamed.an statsLayout = new unnamed.an(2, 2);
      // This grid uses the same caption, value pairing as the GPS grid.
      unnamed.aq statsGrid = new unnamed.aq(statsLayout);
      // the header, spacer and traffic labels are created but not added to the page
      unnamed.t gpsHeader;
      (gpsHeader = new unnamed.t("GPS")).a_5().a(boldFont);
      gpsHeader.a_5().c(100);
      unnamed.t gpsSpacer;
      (gpsSpacer = new unnamed.t(" ")).a_5().c(100);
      form.activityTimeLabel = new unnamed.t("00:00:00");
      form.activityTimeLabel.a_5().c(100);
      unnamed.t activityCaption;
      (activityCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Activity Time"))).a_5().c(100);
      statsGrid.b(activityCaption);
      statsGrid.b(form.activityTimeLabel);
      form.maxSpeedLabel = new unnamed.t("N/A");
      form.maxSpeedLabel.a_5().c(100);
      unnamed.t maxSpeedCaption;
      (maxSpeedCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Max Speed"))).a_5().c(100);
      statsGrid.b(maxSpeedCaption);
      statsGrid.b(form.maxSpeedLabel);
      unnamed.t tracklogCaption;
      (tracklogCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Tracklog Points"))).a_5().c(100);
      form.tracklogPointsLabel = new unnamed.t("0");
      form.tracklogPointsLabel.a_5().c(100);
      statsGrid.b(tracklogCaption);
      statsGrid.b(form.tracklogPointsLabel);
      unnamed.t networkHeader;
      (networkHeader = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Network"))).a_5().a(boldFont);
      networkHeader.a_5().c(100);
      unnamed.t networkSpacer;
      (networkSpacer = new unnamed.t(" ")).a_5().c(100);
      form.searchCountLabel = new unnamed.t("0");
      form.searchCountLabel.a_5().c(100);
      unnamed.t searchCaption;
      (searchCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Search Count"))).a_5().c(100);
      statsGrid.b(searchCaption);
      statsGrid.b(form.searchCountLabel);
      form.trafficLabel = new unnamed.t("0.0 KB");
      form.trafficLabel.a_5().c(100);
      unnamed.t trafficCaption;
      (trafficCaption = new unnamed.t("Traffic Data")).a_5().c(100);
      form.trackingPointsLabel = new unnamed.t("0");
      form.trackingPointsLabel.a_5().c(100);
      unnamed.t trackingCaption;
      (trackingCaption = new unnamed.t(Translations.translate(form.midlet.getLocale(), "Tracking Points"))).a_5().c(100);
      statsGrid.b(trackingCaption);
      statsGrid.b(form.trackingPointsLabel);
      // The grid sits at North so its rows stay at the top of the statistics page.
      form.statsPanel.a("North", statsGrid);
      unnamed.aq statsTab = new unnamed.aq(new unnamed.p(2));
      form.tabs.a(" " + Translations.translate(form.midlet.getLocale(), "Stats") + " ", statsTab);
      form.a("Center", form.gpsPanel);
      form.a((unnamed.aj)null, (unnamed.aj)null);
   }

   /**
    * The page is stored even when it matches no case. The content then stays as it was, and d()
    * wraps such a value back into 0..2.
    */
   public final void showPage(int page) {
      if(page == 0) {
         this.d("GPS");
         this.a("Center", this.gpsPanel);
      } else if(page == PAGE_SATELLITES) {
         this.d(Translations.translate(this.midlet.getLocale(), "Satellites"));
         this.a("Center", this.satelliteView);
      } else if(page == PAGE_STATISTICS) {
         this.d(Translations.translate(this.midlet.getLocale(), "Statistics"));
         this.a("Center", this.statsPanel);
      }

      this.page = page;
      this.j_();
   }

   public final unnamed.t getLatitudeLabel() {
      return this.latitudeLabel;
   }

   public final unnamed.t getLongitudeLabel() {
      return this.longitudeLabel;
   }

   public final unnamed.t getSpeedLabel() {
      return this.speedLabel;
   }

   public final unnamed.t getAccuracyLabel() {
      return this.accuracyLabel;
   }

   public final unnamed.t getActivityTimeLabel() {
      return this.activityTimeLabel;
   }

   public final unnamed.t getMaxSpeedLabel() {
      return this.maxSpeedLabel;
   }

   public final unnamed.t getOdometerLabel() {
      return this.odometerLabel;
   }

   public final unnamed.t getOdometerBufferLabel() {
      return this.odometerBufferLabel;
   }

   public final unnamed.t getTrafficLabel() {
      return this.trafficLabel;
   }

   public final unnamed.t getSearchCountLabel() {
      return this.searchCountLabel;
   }

   public final unnamed.t getTrackingPointsLabel() {
      return this.trackingPointsLabel;
   }

   public final unnamed.t getTracklogPointsLabel() {
      return this.tracklogPointsLabel;
   }

   public final unnamed.t getStateLabel() {
      return this.stateLabel;
   }

   public final br getSatelliteView() {
      return this.satelliteView;
   }

   // left and right switch to the previous and next page, wrapping around
   public final void d(int keyCode) {
      // Actions 2 and 5 are the MIDP game actions LEFT and RIGHT.
      int action = bq.a_2().a_7(keyCode);
      if(action == 2) {
         int previous;
         if(this.page > 0) {
            previous = this.page - 1;
         } else {
            // Wrapping means LEFT from page 0 goes to 2 (statistics), and RIGHT from 2 goes to 0.
            previous = 2;
         }

         this.page = previous;
         this.showPage(this.page);
      } else if(action == 5) {
         int next;
         if(this.page < 2) {
            next = this.page + 1;
         } else {
            next = 0;
         }

         this.page = next;
         this.showPage(this.page);
      }

   }

   public final void setSimulated(boolean simulated) {
      // Captions are only rewritten when the flag actually changes, so repeated calls cost
      // nothing.
      if(simulated != this.simulated) {
         this.simulated = simulated;
         if(this.simulated) {
            // The suffix is appended after translation, giving for example "Latitude (Sim)".
            this.latitudeCaption.b(Translations.translate(this.midlet.getLocale(), "Latitude") + " (Sim)");
            this.longitudeCaption.b(Translations.translate(this.midlet.getLocale(), "Longitude") + " (Sim)");
         } else {
            this.latitudeCaption.b(Translations.translate(this.midlet.getLocale(), "Latitude"));
            this.longitudeCaption.b(Translations.translate(this.midlet.getLocale(), "Longitude"));
         }
      }

   }

   /**
    * Both strings are shown exactly as given; formatting is the caller's job.
    */
   public final void setPosition(String latitude, String longitude) {
      this.latitudeLabel.b(latitude);
      this.longitudeLabel.b(longitude);
   }
}
