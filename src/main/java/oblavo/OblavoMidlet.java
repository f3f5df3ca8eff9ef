/*
 * Runs a MIDP application that searches a map server for streets and points of interest, shows the
 * results on a map, and records GPS position, speed and satellites. startApp builds the forms and
 * restores saved state from PrefsStore records. actionPerformed routes the command ids it knows,
 * or a key code when an event carries no command, to the matching form or action. Text requests go
 * over HttpConnection or over hand-built HTTP on a raw socket, chosen by PrefsStore record 6, and
 * their failures come back as "ERROR-nn-" strings that postPointCallback decodes; tile downloads
 * return null on failure instead. Position reports and NMEA text pass through updateLocationData,
 * which updates the fix, odometer, speed and the satellite table read by the GPS form and map, and
 * destroyApp writes credentials, map position and landmarks back on exit.
 */
package oblavo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import unnamed.CommandListener;
import unnamed.ContentPanel;
import unnamed.Dialogs;
import unnamed.Event;
import unnamed.Fonts;
import unnamed.FlowLayout;
import unnamed.GpsReceiver;
import unnamed.GpxWriter;
import unnamed.ResourceFile;
import unnamed.Session;
import unnamed.TextMapper;
import unnamed.ThemeManager;
import unnamed.Widget;
import unnamed.Command;

/**
 * Acts as the single CommandListener for its forms, so every command added in startApp ends up in
 * actionPerformed, where the Command id, not the label, decides the action.
 */
public class OblavoMidlet extends MIDlet implements CommandListener {
    /**
     * Set once in the static block from PrefsStore record 9 ("sr" when Translations.isSerbian
     * accepts it, otherwise "en"), and changed later only through setLocale. Command labels are
     * built in the static block, so they keep the locale that was current when the class loaded.
     */
    private static String locale = "en";
    /**
     * Command ids that actionPerformed switches on. Other ids (2, 3, 4, 7, 8, 10 to 13, 15, 16, 18
     * to 21, 23, 25 to 29) are written as bare literals in the static block and in the case
     * labels, so a new command must use an id that is not already taken. Key codes share the same
     * switch, so a key event whose code equals an id triggers that action too.
     */
    public static final int EXIT_COMMAND = 1;
    public static final int ABOUT_COMMAND = 5;
    public static final int SEARCH_COMMAND = 6;
    public static final int MAP_COMMAND = 9;
    public static final int HELP_COMMAND = 14;
    public static final int LIVE_TRACKING_COMMAND = 17;
    public static final int SETTINGS_COMMAND = 22;
    public static final int ACTIONS_COMMAND = 24;
    public static final int GPS_COMMAND = 30;
    public static final int SATELLITE_VIEW_COMMAND = 31;
    public static final int GPS_VIEW_COMMAND = 32;
    public static final int RUN_COMMAND = 33;
    /**
     * Built in the static block; each is added to one or more forms in startApp and, for the
     * start/stop GPS pair and the landmark-only commands, swapped in and out at run time.
     */
    private static final Command exitCommand;
    private static final Command startGpsCommand;
    private static final Command stopGpsCommand;
    private static final Command backCommand;
    private static final Command startSearchCommand;
    private static final Command searchCommand;
    private static final Command infoCommand;
    private static final Command mapCommand;
    private static final Command zoomInCommand;
    private static final Command zoomOutCommand;
    private static final Command cancelCommand;
    private static final Command simulatePositionCommand;
    private static final Command helpCommand;
    private static final Command resetGpsCommand;
    private static final Command resetSearchCommand;
    private static final Command focusCommand;
    private static final Command saveSettingsCommand;
    private static final Command clearMarkersCommand;
    private static final Command sendInfoCommand;
    private static final Command saveLocationCommand;
    private static final Command editCommand;
    private static final Command exportGpxCommand;
    private static final Command removeItemCommand;
    private static final Command satellitesCommand;
    private static final Command gpsDataCommand;
    private static final Command selectCommand;
    /**
     * Every form field below is assigned in startApp, so none of them is usable before startApp
     * has run.
     */
    private MenuForm mainMenuForm;
    private GpsInfoForm gpsForm;
    private SearchForm searchForm;
    private AddressForm streetSearchForm;
    private SearchResultsForm resultsForm;
    private MapForm2 infoForm;
    private MapForm mapForm;
    private DownloadForm downloadForm;
    private StatusForm helpForm;
    private GpsTrackingForm accountForm;
    private OptionsForm settingsForm;
    private PointForm poiForm;
    private MainMenuForm landmarksForm;
    private ContentPanel aboutForm;
    private GpsReceiver gpsReceiver;
    private boolean listeningGps;
    /**
     * True until a valid fix or a recognised NMEA sentence arrives. A valid fix that arrives while
     * idle restarts the one-second activity timer, and markIdle lets other classes in the package
     * set it back.
     */
    private boolean idle;
    private GeoPoint gpsLocation;
    /**
     * -1 means no speed is known. sendPostPointRequest leaves the speed parameter out in that
     * case, and showGpsState puts the value back to -1 whenever a report is invalid.
     */
    private double speed;
    /**
     * Highest speed seen since start or since resetStats, fed both by valid fixes and by GPRMC
     * sentences.
     */
    private double maxSpeed;
    private double odometer;
    /**
     * Counts accurate fixes (accuracy of 50 m or better) that did not move the odometer. It is
     * reset to 0 when the odometer advances, and drawn as the 15-mark bar on the GPS form.
     */
    private int goodFixCount;
    private String userAgent;
    /**
     * Point of the result last shown with showMap. The map-from-menu and clear-markers actions set
     * it back to null.
     */
    private GeoPoint infoLocation;
    /**
     * Non-null only while a simulated position is active. Starting the real GPS or calling
     * resetStats clears it together with lastKnownLocation.
     */
    private GeoPoint simulatedLocation;
    /**
     * Either the last real fix or the simulated position, whichever was set last. It drives
     * distance searches, map focus and new landmark forms, and destroyApp stores it as the map
     * position.
     */
    private GeoPoint lastKnownLocation;
    /**
     * Restarted with a 60-second StartupTask every time updateLocationData receives usable data.
     */
    private Timer gpsTimer;
    private Timer activityTimer;
    private int activitySeconds;
    /**
     * These three are fields rather than locals so that cancelDownload and the cancel command can
     * close an HTTP request that httpRequest is still running. Socket requests and tile downloads
     * keep their streams local and cannot be closed this way.
     */
    private HttpConnection httpConnection;
    private DataInputStream responseStream;
    private DataOutputStream requestStream;
    /**
     * Set by the cancel command and cleared by search() before a new SearchThread starts. While it
     * is true, showResults drops whatever response arrives.
     */
    private boolean aborted;
    /**
     * Running traffic estimate in bytes. It counts bodies plus approximate header sizes for HTTP
     * requests, request bytes for socket requests, and received bytes for tiles.
     */
    private int bytesTransferred;
    private int requestCount;
    /**
     * Public search parameters that search() copies from the form and sendSearchRequest reads when
     * it builds the query.
     */
    public String searchTerm;
    public String searchType;
    public String searchDistance;
    public String searchArea;
    public String objectType;
    public String searchStreetTerm;
    public String searchStreetArea;
    /**
     * Points the map draws. showResults and showLandmarks replace its contents while holding its
     * lock, and the clear-markers command empties it the same way.
     */
    private final Vector markers;
    /**
     * Satellites keyed by the id field of GPGSV sentences. updateSatellites drops any entry not
     * refreshed within 60 seconds.
     */
    private final Hashtable satellites;
    /**
     * -1 until the first GPGGA sentence. After that it holds the fix's satellite count, or 0 when
     * there is no fix or the fields cannot be parsed.
     */
    private int satellitesInUse;
    private int totalSatellites;
    private int pointsSent;
    private int pointsFailed;
    /**
     * User-saved Poi entries, kept in order. When the results form shows landmarks, row indexes
     * match positions here, which the edit and remove commands rely on.
     */
    private Vector landmarks;
    /**
     * GeoPoints appended by updateTracklog while tracklogEnabled is true. saveTracklog writes them
     * to a GPX file but does not empty the list.
     */
    private Vector tracklog;
    /**
     * Read from PrefsStore record 12 in startApp; only the value "1" turns recording on.
     */
    private boolean tracklogEnabled;
    
    /**
     * Sets field defaults only. Forms, the theme and saved data are created in startApp, so
     * methods that touch forms must not run before it.
     */
    public OblavoMidlet() {
        super();
        this.gpsReceiver = null;
        this.listeningGps = false;
        this.idle = true;
        this.gpsLocation = null;
        this.speed = -1.0;
        this.maxSpeed = 0.0;
        this.odometer = 0.0;
        this.goodFixCount = 0;
        this.userAgent = "";
        this.infoLocation = null;
        this.simulatedLocation = null;
        this.lastKnownLocation = null;
        this.gpsTimer = null;
        this.activityTimer = null;
        this.activitySeconds = 0;
        this.httpConnection = null;
        this.responseStream = null;
        this.requestStream = null;
        this.aborted = false;
        this.bytesTransferred = 0;
        this.requestCount = 0;
        this.searchTerm = "";
        this.searchType = "";
        this.searchDistance = "";
        this.searchArea = "";
        this.objectType = "";
        this.searchStreetTerm = "";
        this.searchStreetArea = "";
        this.markers = new Vector();
        this.satellites = new Hashtable();
        this.satellitesInUse = -1;
        this.totalSatellites = 0;
        this.pointsSent = 0;
        this.pointsFailed = 0;
        this.landmarks = new Vector();
        this.tracklog = new Vector();
        this.tracklogEnabled = false;
    }
    
    /**
     * Order matters: TextMapper is initialised and the theme installed before any form is
     * constructed, saved state is restored after the forms exist, and the main menu is built and
     * shown last. Any Throwable that escapes is reported in an "Exception" dialog with its
     * message.
     */
    public void startApp() {
        try {
            TextMapper.clear();
            TextMapper.init(this);
            final ResourceFile resourceFile = ResourceFile.open("/businessTheme.res");
            ThemeManager.getInstance().setTheme(resourceFile.loadTheme("businessTheme"));
            (this.helpForm = new StatusForm(this, "Oblavo.Mobile")).addCommand(this.backCommand);
            this.helpForm.setCommandListener(this);
            (this.downloadForm = new DownloadForm(this, "Oblavo.Mobile")).addCommand(this.cancelCommand);
            this.downloadForm.setCommandListener(this);
            (this.searchForm = new SearchForm(this, Translations.translate(locale, "Search"))).addCommand(this.backCommand);
            this.searchForm.addCommand(this.resetSearchCommand);
            this.searchForm.addCommand(this.startSearchCommand);
            this.searchForm.setCommandListener(this);
            (this.streetSearchForm = new AddressForm(this, "Oblavo.Mobile")).addCommand(this.backCommand);
            this.streetSearchForm.addCommand(this.searchCommand);
            this.streetSearchForm.setCommandListener(this);
            (this.resultsForm = new SearchResultsForm(this, "Oblavo.Mobile")).addCommand(this.backCommand);
            this.resultsForm.addCommand(this.helpCommand);
            this.resultsForm.addCommand(this.removeItemCommand);
            this.resultsForm.addCommand(this.editCommand);
            this.resultsForm.addCommand(this.sendInfoCommand);
            this.resultsForm.addCommand(this.simulatePositionCommand);
            this.resultsForm.addCommand(this.mapCommand);
            this.resultsForm.addCommand(this.infoCommand);
            this.resultsForm.setDefaultCommand(this.infoCommand);
            this.resultsForm.setCommandListener(this);
            // The point form gets no commands or listener here.
            this.poiForm = new PointForm(this, "Oblavo.Mobile");
            (this.landmarksForm = new MainMenuForm(this, "Oblavo.Mobile")).addCommand(this.backCommand);
            this.landmarksForm.setCommandListener(this);
            (this.settingsForm = new OptionsForm(this, Translations.translate(OblavoMidlet.locale, "Settings"))).addCommand(this.backCommand);
            this.settingsForm.addCommand(this.saveSettingsCommand);
            this.settingsForm.setCommandListener(this);
            (this.infoForm = new MapForm2(this, "Info")).addCommand(this.backCommand);
            this.infoForm.setCommandListener(this);
            (this.accountForm = new GpsTrackingForm(this, "Oblavo.Mobile")).addCommand(this.backCommand);
            this.accountForm.addCommand(this.helpCommand);
            this.accountForm.setCommandListener(this);
            (this.mapForm = new MapForm(this)).addCommand(this.backCommand);
            this.mapForm.addCommand(this.helpCommand);
            this.mapForm.addCommand(this.clearMarkersCommand);
            this.mapForm.addCommand(this.simulatePositionCommand);
            this.mapForm.addCommand(this.saveLocationCommand);
            this.mapForm.addCommand(this.startGpsCommand);
            this.mapForm.addCommand(this.focusCommand);
            this.mapForm.addCommand(this.zoomInCommand);
            this.mapForm.addCommand(this.zoomOutCommand);
            this.mapForm.setCommandListener(this);
            (this.aboutForm = new ContentPanel("Oblavo.Mobile")).setTitleVisible(false);
            this.aboutForm.setLayout(new FlowLayout());
            final Widget widget = new Widget("Oblavo.Mobile v1.8\nfor CLDC-1.1 / MIDP-2.0 mobile platforms\nby J. Smith\nNovember 2011.\n\nWeb : www.mapserver.example\nContact : info@mapserver.example", 5, 10);
            widget.getStyle().setFont(Fonts.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            widget.setFocusable(false);
            this.aboutForm.addComponent("Center", widget);
            this.aboutForm.addCommand(this.backCommand);
            this.aboutForm.setCommandListener(this);
            (this.gpsForm = new GpsInfoForm(this, "GPS")).addCommand(this.backCommand);
            this.gpsForm.addCommand(this.helpCommand);
            this.gpsForm.addCommand(this.resetGpsCommand);
            this.gpsForm.addCommand(this.satellitesCommand);
            this.gpsForm.addCommand(this.gpsDataCommand);
            this.gpsForm.addCommand(this.startGpsCommand);
            this.gpsForm.setCommandListener(this);
            // Re-applies the locale chosen in the static block; setLocale ignores values that
            // Translations.isSerbian rejects.
            this.setLocale(OblavoMidlet.locale);
            // Restores map centre and zoom from records 3 to 5 and the tracklog flag from record
            // 12. The first missing or unparsable record ends the block silently, so a bad
            // latitude also leaves tracklogEnabled false.
            try {
                final double latitude = Double.parseDouble(PrefsStore.readRecord(3));
                final double longitude = Double.parseDouble(PrefsStore.readRecord(4));
                final int zoom = Integer.parseInt(PrefsStore.readRecord(5));
                this.mapForm.setLocation(latitude, longitude, zoom);
                this.tracklogEnabled = PrefsStore.readRecord(12).equals("1");
            }
            catch (Exception e) {}
            // Closes any Session still open.
            try {
                Session session;
                if ((session = Session.current()) != null) {
                    session.close();
                }
            }
            catch (Exception e) {}
            // Record 10 holds landmarks separated by ';'. Each entry has five '-'-separated Base64
            // fields, decoded as UTF-8: the first three become the Poi's name, type and info
            // texts, and the last two the location numbers. The catch sits outside the loop, so
            // one bad entry stops the remaining ones from loading. An empty record splits into no
            // entries at all.
            try {
                final String record = PrefsStore.readRecord(10);
                final String[] entries = split(record, ";");
                for (int i = 0; i < entries.length; ++i) {
                    final String[] fields = split(entries[i], "-");
                    final Poi poi = new Poi(this, new String(Base64Codec.decode(fields[0]), "UTF-8"), new String(Base64Codec.decode(fields[1]), "UTF-8"), "", new String(Base64Codec.decode(fields[2]), "UTF-8"), "", "0");
                    poi.setLocation(new GeoPoint(Double.parseDouble(new String(Base64Codec.decode(fields[3]), "UTF-8")), Double.parseDouble(new String(Base64Codec.decode(fields[4]), "UTF-8"))));
                    this.landmarks.addElement(poi);
                }
            }
            catch (Exception e) {}
            // Computed once and reused as the User-Agent header of every HTTP request.
            if (this.userAgent.length() == 0) {
                this.userAgent = buildUserAgent();
            }
            (this.mainMenuForm = new MenuForm(this, "Oblavo.Mobile")).addCommand(this.exitCommand);
            this.mainMenuForm.addCommand(this.selectCommand);
            this.mainMenuForm.setCommandListener(this);
            this.mainMenuForm.show();
        }
        catch (Throwable t) {
            Dialogs.showDialog("Exception", t.getMessage(), "OK", null);
        }
    }
    
    public void pauseApp() {
    }
    
    /**
     * Pauses the map and stops the receiver first, then offers to save the tracklog while dialogs
     * still work. Credentials and map position go into records 1 to 5: lastKnownLocation is used
     * when known, otherwise the map centre, and zoom always comes from the map. If one of those
     * writes throws, the later ones are skipped, but saveLandmarks still runs because it sits
     * outside that try.
     */
    public void destroyApp(final boolean unconditional) {
        this.mapForm.onPause();
        if (this.gpsReceiver != null) {
            try {
                this.gpsReceiver.stop();
            }
            catch (Exception e) {}
        }
        if (this.tracklogEnabled && this.tracklog.size() > 0) {
            this.saveTracklog();
        }
        try {
            PrefsStore.writeRecord(1, this.accountForm.getUsername());
            PrefsStore.writeRecord(2, this.accountForm.getPassword());
            if (this.lastKnownLocation != null) {
                PrefsStore.writeRecord(3, String.valueOf(this.lastKnownLocation.latitude));
                PrefsStore.writeRecord(4, String.valueOf(this.lastKnownLocation.longitude));
                PrefsStore.writeRecord(5, String.valueOf(this.mapForm.getZoom()));
            }
            else {
                PrefsStore.writeRecord(3, String.valueOf(this.mapForm.getCenter().latitude));
                PrefsStore.writeRecord(4, String.valueOf(this.mapForm.getCenter().longitude));
                PrefsStore.writeRecord(5, String.valueOf(this.mapForm.getZoom()));
            }
        }
        catch (Exception e) {}
        this.saveLandmarks();
        TextMapper.clear();
    }
    
    /**
     * Each entry is whatever Poi.buildKey returns, followed by ';'. The trailing separator is
     * harmless because split drops an empty last part when startApp reads the record back.
     * Example: with 60 landmarks the loop starts at index 10. Write failures are swallowed.
     */
    public void saveLandmarks() {
        try {
            String s = "";
            // only the 50 most recent landmarks are stored
            for (int i = Math.max(0, this.landmarks.size() - 50); i < this.landmarks.size(); ++i) {
                final Poi poi = (Poi)this.landmarks.elementAt(i);
                s = new StringBuffer().append(s).append(poi.buildKey()).append(";").toString();
            }
            PrefsStore.writeRecord(10, s);
        }
        catch (Exception e) {}
    }
    
    /**
     * Writes all landmarks as GPX waypoints into the folder stored in record 11, naming the file
     * "wpt_" plus a timestamp. A missing or empty folder record only shows a dialog.
     * ClassNotFoundException is reported as an unsupported filesystem, and any other exception as
     * a filesystem problem.
     */
    public void writeLandmarks() {
        try {
            final GpxWriter instance = GpxWriter.getInstance();
            String record = null;
            try {
                record = PrefsStore.readRecord(11);
            }
            catch (Exception e) {}
            if (record != null && record.length() > 0) {
                final String path = new StringBuffer().append(record).append("/").append("wpt_").append(TextUtils.timestampNow()).append(".gpx").toString();
                if (!instance.writeWaypoints(this.landmarks, path)) {
                    Dialogs.showDialog("Info", new StringBuffer().append("Error writing file ").append(path).append(". Check your settings.").toString(), "OK", null);
                }
                else {
                    Dialogs.showDialog("Info", new StringBuffer().append("File ").append(path).append(" saved.").toString(), "OK", null);
                }
            }
            else {
                Dialogs.showDialog("Info", "Tracklog folder location is not set. Check application settings.", "OK", null);
            }
        }
        catch (ClassNotFoundException e) {
            Dialogs.showDialog("Info", "Filesystem not supppoted.", "OK", null);
        }
        catch (Exception e) {
            Dialogs.showDialog("Info", "Filesystem problem.", "OK", null);
        }
    }
    
    /**
     * Asks for confirmation before doing anything, then writes the tracklog to "track_" plus a
     * timestamp in the record-11 folder. Unlike writeLandmarks, a successful write shows no
     * dialog.
     */
    public void saveTracklog() {
        try {
            final GpxWriter instance = GpxWriter.getInstance();
            if (!Dialogs.showDialog(Translations.translate(OblavoMidlet.locale, "Confirm"), Translations.getMessage(OblavoMidlet.locale, Translations.msgSaveTrackPrompt), Translations.translate(OblavoMidlet.locale, "Yes"), Translations.translate(OblavoMidlet.locale, "No"))) {
                return;
            }
            String record = null;
            try {
                record = PrefsStore.readRecord(11);
            }
            catch (Exception e) {}
            if (record != null && record.length() > 0) {
                final String path = new StringBuffer().append(record).append("/").append("track_").append(TextUtils.timestampNow()).append(".gpx").toString();
                if (!instance.writeTrack(this.tracklog, path)) {
                    Dialogs.showDialog("Info", new StringBuffer().append("Error writing file ").append(path).append(". Check your settings.").toString(), "OK", null);
                }
            }
            else {
                Dialogs.showDialog("Info", "Tracklog folder location is not set. Check application settings.", "OK", null);
            }
        }
        catch (ClassNotFoundException e) {
            Dialogs.showDialog("Info", "Filesystem not supppoted.", "OK", null);
        }
        catch (Exception e) {
            Dialogs.showDialog("Info", "Filesystem problem.", "OK", null);
        }
    }
    
    /**
     * Persists at once, so the stored record becomes an empty string.
     */
    public void clearLandmarks() {
        this.landmarks.removeAllElements();
        this.saveLandmarks();
    }
    
    /**
     * Example: on a device reporting the platform "X1", the result is "Oblavo.Mobile/1.8/X1";
     * without that system property it stays "Oblavo.Mobile/1.8".
     */
    private static String buildUserAgent() {
        String s = "Oblavo.Mobile/1.8";
        try {
            if (System.getProperty("microedition.platform") != null) {
                s = new StringBuffer().append(s).append("/").append(System.getProperty("microedition.platform")).toString();
            }
        }
        catch (Exception e) {}
        return s;
    }
    
    public PointForm getPoiForm() {
        return this.poiForm;
    }
    
    public ContentPanel getGpsForm() {
        return this.gpsForm;
    }
    
    public DownloadForm getDownloadForm() {
        return this.downloadForm;
    }
    
    public boolean isAborted() {
        return this.aborted;
    }
    
    public boolean isListeningGps() {
        return this.listeningGps;
    }
    
    public boolean isIdle() {
        return this.idle;
    }
    
    public GeoPoint getInfoLocation() {
        return this.infoLocation;
    }
    
    /**
     * Returns null while there is no valid fix; showGpsState and toggleGPS set the field back to
     * null.
     */
    public synchronized GeoPoint getGpsLocation() {
        if (this.gpsLocation != null) {
            return this.gpsLocation.copy();
        }
        return null;
    }
    
    /**
     * Returns the live table, not a snapshot; callers that walk it should lock on it as
     * updateSatellites does.
     */
    public Hashtable getSatellites() {
        return this.satellites;
    }
    
    /**
     * Returns the live vector; readers must lock on it the way showResults does to avoid seeing a
     * half-replaced list.
     */
    public Vector getMarkers() {
        return this.markers;
    }
    
    public int getSatellitesInUse() {
        return this.satellitesInUse;
    }
    
    public double getOdometer() {
        return this.odometer;
    }
    
    public double getSpeed() {
        return this.speed;
    }
    
    /**
     * Formats activitySeconds, which the TimeUpdateTask advances through incrementActivitySeconds,
     * as hh:mm:ss.
     */
    public String getActivityTime() {
        return this.formatTime(this.activitySeconds);
    }
    
    /**
     * Truncates to one decimal of a kilobyte. Example: 1587 bytes gives 1587 / 1024 = 1.5498,
     * times 10 is 15.498, cut to 15, divided back to 1.5, shown as "1.5 KB".
     */
    public String getTraffic() {
        final double kilobytes = (int)(this.bytesTransferred / 1024.0 * 10.0) / 10.0;
        return new StringBuffer().append(String.valueOf(kilobytes)).append(" KB").toString();
    }
    
    public int getTotalSatellites() {
        return this.totalSatellites;
    }
    
    public GeoPoint getSimulatedGpsLocation() {
        return this.simulatedLocation;
    }
    
    public GeoPoint getLastKnownGpsLocation() {
        return this.lastKnownLocation;
    }
    
    // parses "x,y,scale"; the scale part is only validated
    private GeoPoint parseLocation(final String s) {
        final String[] parts;
        if ((parts = split(s, ",")).length == 3) {
            // A non-numeric part throws NumberFormatException out to the caller; neither
            // showResults nor the simulate command catches it.
            final int x = Integer.parseInt(parts[0]);
            final int y = Integer.parseInt(parts[1]);
            Integer.parseInt(parts[2]);
            return GeoPoint.fromMilliArcSeconds(x, y);
        }
        // Anything other than three comma-separated parts, including an empty string that splits
        // into none, yields the (0, 0) point rather than null.
        return new GeoPoint(0.0, 0.0);
    }
    
    /**
     * Does nothing until a real or simulated position exists; otherwise it recentres the map and
     * switches it into simulated mode.
     */
    public void focusPosition() {
        if (this.lastKnownLocation != null) {
            this.mapForm.setCenter(this.lastKnownLocation.latitude, this.lastKnownLocation.longitude);
            this.mapForm.setSimulated(true);
        }
    }
    
    /**
     * Fills the info form and its return target but does not show it. A null Poi leaves the form
     * as it was.
     */
    public void showInfo(final ContentPanel returnScreen, final Poi poi) {
        if (poi != null) {
            this.infoForm.setInfo(poi.getName(), stripCarriageReturns(poi.getAddress()));
            this.infoForm.setReturnScreen(returnScreen);
        }
    }
    
    /**
     * Hands the point form landmark.copy() in mode 0, so the listed result itself is not passed
     * on.
     */
    public void showSendInfo(final ContentPanel previousForm, final Poi landmark) {
        if (landmark != null) {
            this.poiForm.setLandmark(landmark.copy(), 0);
            this.poiForm.setPreviousForm(previousForm);
        }
    }
    
    /**
     * Coordinates in "x,y,scale" form pick the zoom from the scale. Example: scale 30000 is not
     * below 25766 but is below 51532, so zoom becomes 14; any scale under 12883 gives 16, and
     * anything above 500000 gives 9. A coordinates string that is not three parts changes only
     * objectType. An empty string falls back to the Poi's own location at zoom 7. The map is
     * prepared here, not shown.
     */
    public void showMap(final Poi poi, final String objectType, final ContentPanel nextScreen) {
        this.objectType = objectType;
        if (poi.getCoordinates().length() > 0) {
            final String[] parts;
            if ((parts = split(poi.getCoordinates(), ",")).length == 3) {
                final int x = Integer.parseInt(parts[0]);
                final int y = Integer.parseInt(parts[1]);
                final int scale = Integer.parseInt(parts[2]);
                int zoom;
                if (scale < 6442) {
                    zoom = 16;
                }
                else if (scale < 12883) {
                    zoom = 16;
                }
                else if (scale < 25766) {
                    zoom = 15;
                }
                else if (scale < 51532) {
                    zoom = 14;
                }
                else if (scale < 103064) {
                    zoom = 13;
                }
                else if (scale < 206127) {
                    zoom = 12;
                }
                else if (scale <= 250000) {
                    zoom = 11;
                }
                else if (scale <= 500000) {
                    zoom = 10;
                }
                else {
                    zoom = 9;
                }
                this.infoLocation = GeoPoint.fromMilliArcSeconds(x, y);
                this.mapForm.setLocation(this.infoLocation.latitude, this.infoLocation.longitude, zoom);
                this.mapForm.setNextScreen(nextScreen);
            }
        }
        else {
            this.infoLocation = poi.getLocation().copy();
            this.mapForm.setLocation(poi.getLocation().latitude, poi.getLocation().longitude, 7);
            this.mapForm.setNextScreen(nextScreen);
        }
    }
    
    /**
     * Adds to memory only; the list reaches record 10 through saveLandmarks, which destroyApp and
     * clearLandmarks call.
     */
    public void addLandmark(final Poi poi) {
        this.landmarks.addElement(poi);
    }
    
    /**
     * Index must be in range, or Vector throws ArrayIndexOutOfBoundsException. The change is not
     * persisted here.
     */
    public void deleteLandmark(final int index) {
        this.landmarks.removeElementAt(index);
    }
    
    /**
     * Mirrors the landmarks into the map markers, then lists them with complete set to true. It
     * inserts the edit, remove and export commands at positions 4 to 6; showResults removes them
     * again for ordinary search results. The "Landmarks" summary is what the back, edit and remove
     * handlers test for.
     */
    public void showLandmarks() {
        synchronized (this.markers) {
            this.markers.removeAllElements();
            for (int i = 0; i < this.landmarks.size(); ++i) {
                this.markers.addElement(this.landmarks.elementAt(i));
            }
        }
        final Poi[] array = new Poi[this.landmarks.size()];
        this.landmarks.copyInto(array);
        this.resultsForm.setSummary("Landmarks");
        this.resultsForm.showResults(array, true);
        this.resultsForm.addCommandAt(this.editCommand, 4);
        this.resultsForm.addCommandAt(this.removeItemCommand, 5);
        this.resultsForm.addCommandAt(this.exportGpxCommand, 6);
        this.resultsForm.show();
    }
    
    /**
     * Requires lastKnownLocation to be set, since its copy() is called unguarded. Mode 0 is the
     * same mode showSendInfo uses; here the type text "Location" is left untranslated.
     */
    public void openSendPoiForm(final ContentPanel previousForm) {
        final Poi landmark = new Poi(this, Translations.translate(OblavoMidlet.locale, "Location Name"), "Location", "", Translations.getMessage(OblavoMidlet.locale, Translations.msgDescription), "", "0");
        landmark.setLocation(this.getLastKnownGpsLocation().copy());
        this.poiForm.setLandmark(landmark, 0);
        this.poiForm.setPreviousForm(previousForm);
    }
    
    /**
     * Mode 1 is the save-as-landmark mode; the save-location command calls this only when GPS is
     * running and a position is known.
     */
    public void openSavePoiForm(final ContentPanel previousForm) {
        final Poi landmark = new Poi(this, Translations.translate(OblavoMidlet.locale, "Location Name"), Translations.translate(OblavoMidlet.locale, "Location"), "", Translations.getMessage(OblavoMidlet.locale, Translations.msgDescription), "", "0");
        landmark.setLocation(this.getLastKnownGpsLocation().copy());
        this.poiForm.setLandmark(landmark, 1);
        this.poiForm.setPreviousForm(previousForm);
    }
    
    /**
     * Mode 2 receives the stored landmark object itself, with no copy, so changes the form makes
     * to it reach the landmarks list directly.
     */
    public void openEditPoiForm(final ContentPanel previousForm, final Poi landmark) {
        this.poiForm.setLandmark(landmark, 2);
        this.poiForm.setPreviousForm(previousForm);
    }
    
    /**
     * The form values are copied into the public fields first, because sendSearchRequest reads
     * those fields and not the form. aborted is cleared before the thread starts so an earlier
     * cancel does not swallow the new results. The request then runs on SearchThread, away from
     * the command handler.
     */
    public void search() {
        this.searchTerm = this.searchForm.getTerm();
        this.searchType = this.searchForm.getPoiType();
        this.searchDistance = this.searchForm.getDistanceMeters();
        this.searchArea = this.searchForm.getCityCode();
        final String validationError = this.searchForm.getValidationError();
        if (validationError.length() > 0) {
            Dialogs.showDialog("Warning", validationError, "OK", null);
        }
        else {
            this.aborted = false;
            this.downloadForm.setMessage("Downloading ...");
            this.downloadForm.setReturnScreen(this.searchForm);
            new SearchThread(this).start();
        }
    }
    
    /**
     * Does nothing without a current fix, so a point is never queued while GPS is off or between
     * fixes.
     */
    public void postPoint() {
        if (this.gpsLocation != null) {
            this.accountForm.getStatusLabel().setText(Translations.getMessage(OblavoMidlet.locale, Translations.msgSendingData));
            new PostPointTask(this).start();
        }
    }
    
    /**
     * Starts the same PostPointTask as postPoint, without the fix check.
     */
    public void postLogout() {
        new PostPointTask(this).start();
    }
    
    /**
     * A successful "OK" counts the point and marks the account form dirty; dirty means tracking
     * has already delivered at least one point.
     */
    public void postPointCallback(final String response) {
        if (response.equals("OK")) {
            ++this.pointsSent;
            this.displayNetworkStats();
            this.accountForm.markDirty(true);
            this.accountForm.getStatusLabel().setText(new StringBuffer().append("Points sent : ").append(this.pointsSent).toString());
        }
        else {
            this.displayNetworkStats();
            String code = null;
            String message = null;
            // Example: "ERROR-11-Network request timeout after 45 seconds." gives code "11" from
            // characters 6 to 7 and the message from index 9 on. The parse assumes a two-digit
            // code.
            if (response.startsWith("ERROR-")) {
                code = response.substring(6, 8);
                message = response.substring(9);
            }
            else {
                // Other replies are split on '-': "403-Forbidden" gives code "403" and message
                // "Forbidden". A reply without '-' is used whole as both code and message.
                final String[] parts = split(response, "-");
                code = (parts.length > 1) ? parts[0] : response;
                message = (parts.length > 1) ? parts[1] : response;
            }
            // Server refusals (403, 404, 500) and a missing network permission (code 30 from
            // httpRequest) stop tracking at once.
            if (code.equals("403")) {
                this.accountForm.stopTracking();
                this.accountForm.getStatusLabel().setText("Invalid username/password");
            }
            else if (code.equals("404")) {
                this.accountForm.stopTracking();
                this.accountForm.getStatusLabel().setText("Invalid request");
            }
            else if (code.equals("500")) {
                this.accountForm.stopTracking();
                this.accountForm.getStatusLabel().setText("Server error");
            }
            else if (code.equals("30")) {
                this.accountForm.stopTracking();
                this.accountForm.getStatusLabel().setText("Network permission denied");
            }
            else if (code.equals("20") || code.equals("40") || code.equals("10")) {
                if (this.accountForm.isDirty()) {
                    ++this.pointsFailed;
                    this.accountForm.getStatusLabel().setText(new StringBuffer().append("Sent : ").append(this.pointsSent).append("  Failed : ").append(this.pointsFailed).toString());
                }
                else {
                    this.accountForm.stopTracking();
                    this.accountForm.getStatusLabel().setText(new StringBuffer().append("Network problem : ").append(message).toString());
                }
            }
            else if (code.equals("11")) {
                if (this.accountForm.isDirty()) {
                    ++this.pointsFailed;
                    this.accountForm.getStatusLabel().setText(new StringBuffer().append("Sent : ").append(this.pointsSent).append("  Failed : ").append(this.pointsFailed).toString());
                }
                else {
                    this.accountForm.stopTracking();
                    this.accountForm.getStatusLabel().setText("Network timeout");
                }
            }
            else {
                this.accountForm.stopTracking();
                this.accountForm.getStatusLabel().setText(response);
            }
        }
    }
    
    /**
     * Returns to whatever screen the download form was given; with none set it does nothing.
     */
    public void hideDownloadForm() {
        final ContentPanel returnScreen;
        if ((returnScreen = this.downloadForm.getReturnScreen()) != null) {
            returnScreen.show();
        }
    }
    
    /**
     * Ignored entirely once the user has cancelled, so requestCount is not raised either. Records
     * are separated by ';' and their fields by '-', each field Base64-encoded UTF-8.
     */
    public void showResults(final String response, final String resultType) {
        if (!this.aborted) {
            ++this.requestCount;
            this.displayNetworkStats();
            final String[] records = split(response, ";");
            boolean complete = true;
            int startIndex = 0;
            // an optional header record "Oblavo.Net-...-flag" precedes the results
            if (records.length > 0 && records[0].startsWith("Oblavo.Net")) {
                startIndex = 1;
                final String[] header;
                if ((header = split(records[0], "-")).length >= 3) {
                    complete = header[2].equals("0");
                }
            }
            final Vector vector = new Vector();
            // Street records need three fields (coordinates, name, details); other records need
            // six (coordinates, name, type, info, details, extra). Records with fewer fields are
            // skipped without notice.
            if (resultType.equals("Street")) {
                for (int i = startIndex; i < records.length; ++i) {
                    final String[] fields = split(records[i], "-");
                    String coordinates = null;
                    String name = null;
                    String details = null;
                    if (fields.length > 2) {
                        try {
                            coordinates = new String(Base64Codec.decode(fields[0]), "UTF-8");
                            name = new String(Base64Codec.decode(fields[1]), "UTF-8");
                            details = new String(Base64Codec.decode(fields[2]), "UTF-8");
                        }
                        catch (UnsupportedEncodingException e) {
                            coordinates = new String(Base64Codec.decode(fields[0]));
                            name = new String(Base64Codec.decode(fields[1]));
                            details = new String(Base64Codec.decode(fields[2]));
                        }
                        final Poi poi = new Poi(this, name, "Street", details, "", coordinates, "0");
                        poi.setLocation(this.parseLocation(coordinates));
                        vector.addElement(poi);
                    }
                }
            }
            else {
                for (int j = startIndex; j < records.length; ++j) {
                    final String[] fields = split(records[j], "-");
                    String coordinates = null;
                    String name = null;
                    String type = null;
                    String info = null;
                    String details = null;
                    String extra = null;
                    if (fields.length > 5) {
                        try {
                            coordinates = new String(Base64Codec.decode(fields[0]), "UTF-8");
                            name = new String(Base64Codec.decode(fields[1]), "UTF-8");
                            type = new String(Base64Codec.decode(fields[2]), "UTF-8");
                            info = new String(Base64Codec.decode(fields[3]), "UTF-8");
                            details = new String(Base64Codec.decode(fields[4]), "UTF-8");
                            extra = new String(Base64Codec.decode(fields[5]), "UTF-8");
                        }
                        catch (UnsupportedEncodingException e) {
                            coordinates = new String(Base64Codec.decode(fields[0]));
                            name = new String(Base64Codec.decode(fields[1]));
                            type = new String(Base64Codec.decode(fields[2]));
                            info = new String(Base64Codec.decode(fields[3]));
                            details = new String(Base64Codec.decode(fields[4]));
                            extra = new String(Base64Codec.decode(fields[5]));
                        }
                        final Poi poi = new Poi(this, name, type, details, info, coordinates, extra);
                        poi.setLocation(this.parseLocation(coordinates));
                        vector.addElement(poi);
                    }
                }
            }
            final Poi[] array = new Poi[vector.size()];
            vector.copyInto(array);
            // The markers are replaced under their own lock so the map never draws a half-filled
            // list.
            synchronized (this.markers) {
                this.markers.removeAllElements();
                for (int k = 0; k < vector.size(); ++k) {
                    this.markers.addElement(vector.elementAt(k));
                }
            }
            // With results, the landmark-only commands are removed because row indexes here do not
            // match the landmarks list. With none, a dialog appears and the user goes back to the
            // street or general search form that produced the request.
            if (array.length > 0) {
                this.resultsForm.setSummary(resultType);
                this.resultsForm.showResults(array, complete);
                this.resultsForm.removeCommand(this.editCommand);
                this.resultsForm.removeCommand(this.removeItemCommand);
                this.resultsForm.removeCommand(this.exportGpxCommand);
                this.resultsForm.show();
            }
            else {
                Dialogs.showDialog(Translations.translate(OblavoMidlet.locale, "Search"), Translations.getMessage(OblavoMidlet.locale, Translations.msgNoResults), "OK", null);
                if (resultType.equals("Street")) {
                    this.streetSearchForm.show();
                }
                else {
                    this.searchForm.show();
                }
            }
        }
    }
    
    /**
     * Uses the same one-decimal truncation as getTraffic and also shows request and upload counts;
     * it writes into gpsForm, so it needs startApp to have run.
     */
    public void displayNetworkStats() {
        final double kilobytes = (int)(this.bytesTransferred / 1024.0 * 10.0) / 10.0;
        this.gpsForm.getTrafficDataValue().setText(new StringBuffer().append(kilobytes).append(" KB").toString());
        this.gpsForm.getSearchCountValue().setText(String.valueOf(this.requestCount));
        this.gpsForm.getPointsSentValue().setText(String.valueOf(this.pointsSent));
    }
    
    /**
     * Distance filtering is added only when both a distance and a known position exist.
     * Coordinates are sent as integer milliarcseconds, degrees times 3,600,000: latitude 44.8
     * becomes 161280000.
     */
    public String sendSearchRequest() {
        String distanceQuery = "";
        if (this.searchDistance.length() > 0 && this.lastKnownLocation != null) {
            final int mag = (int)(this.lastKnownLocation.latitude * 3600000.0);
            final int lat = (int)(this.lastKnownLocation.longitude * 3600000.0);
            distanceQuery = new StringBuffer().append("&querydistance=").append(this.searchDistance).append("&mag=").append(String.valueOf(mag)).append("&lat=").append(String.valueOf(lat)).toString();
        }
        String typeQuery = "";
        if (this.searchType.length() > 0) {
            typeQuery = new StringBuffer().append("&querytype=").append(TextUtils.urlEncode(this.searchType)).toString();
        }
        String areaQuery = "";
        if (this.searchArea.length() > 0) {
            areaQuery = new StringBuffer().append("&queryarea=").append(TextUtils.urlEncode(this.searchArea)).toString();
        }
        final String url = "http://www.mapserver.example/Search.ashx";
        final String body = new StringBuffer().append("format=text&version=1.6&shiftX=0&shiftY=0&query=").append(TextUtils.urlEncode(this.searchTerm)).append(areaQuery).append(typeQuery).append(distanceQuery).toString();
        // Record 6 equal to "SOCKET" selects the raw-socket path; a missing or different record
        // keeps HttpConnection.
        boolean sockets = false;
        try {
            final String record = PrefsStore.readRecord(6);
            if (record.equals("SOCKET")) {
                sockets = true;
            }
        }
        catch (Exception e) {}
        if (sockets) {
            return this.socketRequest("POST", url, body);
        }
        return this.httpRequest(url, body, false);
    }
    
    /**
     * Returns "" without contacting the server when there is no fix. Speed is truncated to one
     * decimal with a "kmh" suffix: 12.36 becomes "12.3kmh". It is left out while speed is -1. The
     * HTTP path uses minimal headers for this request.
     */
    public String sendPostPointRequest() {
        String response = "";
        if (this.gpsLocation != null) {
            final String url = "http://www.mapserver.example/Action.ashx";
            String query = new StringBuffer().append("action=postPoint&user=").append(TextUtils.urlEncode(this.accountForm.getUsername())).append("&pass=").append(TextUtils.urlEncode(this.accountForm.getPassword())).append("&lat=").append(this.gpsLocation.latitude).append("&lon=").append(this.gpsLocation.longitude).toString();
            if (this.speed > -1.0) {
                final String speedText = new StringBuffer().append(String.valueOf((int)(this.speed * 10.0) / 10.0)).append("kmh").toString();
                query = new StringBuffer().append(query).append("&speed=").append(speedText).toString();
            }
            boolean sockets = false;
            try {
                final String record = PrefsStore.readRecord(6);
                if (record.equals("SOCKET")) {
                    sockets = true;
                }
            }
            catch (Exception e) {}
            if (sockets) {
                response = this.socketRequest("POST", url, query);
            }
            else {
                response = this.httpRequest(url, query, true);
            }
        }
        return response;
    }
    
    /**
     * Sends to a separate endpoint from the other requests and writes the coordinates as plain
     * decimal degrees; the Poi must have a location, since its getLocation() result is used
     * unguarded.
     */
    public String sendPoiRequest(final Poi poi) {
        final String url = "http://poidata.example/poi";
        String body = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("action=add&client=oblavo.mobile&name=").append(TextUtils.urlEncode(poi.getName())).append("&info=").append(TextUtils.urlEncode(poi.getAddress())).append("&type=").append(TextUtils.urlEncode(poi.getType())).toString()).append("&mag=").append(poi.getLocation().latitude).toString()).append("&lat=").append(poi.getLocation().longitude).toString();
        boolean sockets = false;
        try {
            final String record = PrefsStore.readRecord(6);
            if (record.equals("SOCKET")) {
                sockets = true;
            }
        }
        catch (Exception e) {}
        String response;
        if (sockets) {
            response = this.socketRequest("POST", url, body);
        }
        else {
            response = this.httpRequest(url, body, false);
        }
        return response;
    }
    
    /**
     * Stores its connection and streams in the shared fields so a cancel on another thread can
     * close them mid-transfer. Failures are turned into "ERROR-nn-" strings instead of exceptions:
     * 11 for a timeout, 20 for other I/O errors, 30 for a security refusal and 40 for anything
     * else. InterruptedIOException has to be caught before IOException because it is a subclass of
     * it.
     */
    private String httpRequest(final String url, final String body, final boolean minimalHeaders) {
        StringBuffer sb = new StringBuffer();
        int headerBytes = 0;
        try {
            (this.httpConnection = (HttpConnection)Connector.open(url, Connector.READ_WRITE, true)).setRequestMethod("POST");
            this.httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            this.httpConnection.setRequestProperty("User-Agent", this.userAgent);
            // approximate size of the request headers, for the traffic counter
            headerBytes += 47 + (11 + this.userAgent.length());
            // Example estimate: with the 17-character default agent, 47 + 11 + 17 = 75 bytes, plus
            // 38 when the charset and length headers are also sent.
            if (!minimalHeaders) {
                this.httpConnection.setRequestProperty("Accept-Charset", "UTF-8");
                headerBytes += 20;
                this.httpConnection.setRequestProperty("Content-Length", new StringBuffer().append("").append(body.getBytes("UTF-8").length).toString());
                headerBytes += 18;
            }
            this.requestStream = this.httpConnection.openDataOutputStream();
            final byte[] bytes = body.getBytes("UTF-8");
            // The body is UTF-8 encoded once and written a byte at a time; its byte count, not its
            // character count, goes into the traffic total.
            for (int i = 0; i < bytes.length; ++i) {
                this.requestStream.writeByte(bytes[i]);
            }
            this.requestStream.flush();
            this.requestStream.close();
            this.bytesTransferred += bytes.length + headerBytes;
            this.responseStream = new DataInputStream(this.httpConnection.openInputStream());
            long length;
            // With a known length the loop runs exactly that many reads and skips any that return
            // -1; otherwise it reads until end of stream. Each byte value is appended as one char
            // with no charset decoding.
            if ((length = this.httpConnection.getLength()) != -1L) {
                for (int j = 0; j < length; ++j) {
                    final int read;
                    if ((read = this.responseStream.read()) != -1) {
                        sb.append((char)read);
                    }
                }
            }
            else {
                int read;
                while ((read = this.responseStream.read()) != -1) {
                    this.responseStream.available();
                    sb.append((char)read);
                }
            }
            int responseHeaderBytes = 0;
            String headerField;
            String headerFieldKey;
            // Header keys are enumerated until getHeaderFieldKey returns null. Each adds key +
            // value + 3 bytes; "Content-Type: text/plain" counts 12 + 10 + 3 = 25.
            for (int k = 0; (headerFieldKey = this.httpConnection.getHeaderFieldKey(k)) != null; ++k) {
                headerField = this.httpConnection.getHeaderField(k);
                responseHeaderBytes += headerFieldKey.length() + headerField.length() + 3;
            }
            this.responseStream.close();
            this.bytesTransferred += sb.length() + responseHeaderBytes;
        }
        catch (InterruptedIOException e) {
            sb = new StringBuffer("ERROR-11-Network request timeout after 45 seconds.");
        }
        catch (IOException e) {
            sb = new StringBuffer(new StringBuffer().append("ERROR-20-Unable to establish connection with server : ").append(e.getMessage()).toString());
        }
        catch (SecurityException e) {
            sb = new StringBuffer("ERROR-30-Unable to establish connection with server. Possibly network permission denied.");
        }
        catch (Exception e) {
            sb = new StringBuffer(new StringBuffer().append("ERROR-40-Unable to establish connection : ").append(e.getMessage()).toString());
        }
        finally {
            try {
                if (this.httpConnection != null) {
                    this.httpConnection.close();
                    this.httpConnection = null;
                }
            }
            catch (IOException e) {}
            try {
                if (this.responseStream != null) {
                    this.responseStream.close();
                    this.responseStream = null;
                }
            }
            catch (IOException e) {}
            try {
                if (this.requestStream != null) {
                    this.requestStream.close();
                    this.requestStream = null;
                }
            }
            catch (IOException e) {}
        }
        return sb.toString();
    }
    
    /**
     * Builds an HTTP/1.1 request by hand, with the full URL in the request line, and sends it to
     * the host and port from records 7 and 8, falling back to the defaults when a record is empty
     * or missing. A GET request appends the body as the query string. Only the request bytes are
     * added to the traffic total.
     */
    private String socketRequest(final String method, final String url, final String body) {
        String content = "";
        String host = "www.mapserver.example";
        String port = "80";
        try {
            final String hostRecord = PrefsStore.readRecord(7);
            if (hostRecord.length() > 0) {
                host = hostRecord;
            }
            final String portRecord = PrefsStore.readRecord(8);
            if (portRecord.length() > 0) {
                port = portRecord;
            }
        }
        catch (Exception e) {}
        SocketConnection socketConnection = null;
        InputStream openInputStream = null;
        OutputStream openOutputStream = null;
        final StringBuffer sb = new StringBuffer("");
        try {
            final int length = body.getBytes("UTF-8").length;
            (socketConnection = (SocketConnection)Connector.open("socket://" + host + ":" + port, Connector.READ)).setSocketOption(SocketConnection.DELAY, 0);
            socketConnection.setSocketOption(SocketConnection.KEEPALIVE, 0);
            openInputStream = socketConnection.openInputStream();
            openOutputStream = socketConnection.openOutputStream();
            String request;
            if (method.equals("POST")) {
                request = new StringBuffer().append("POST ").append(url).append(" HTTP/1.1\r\n").append("Host: ").append(host).append("\r\n").append("Accept-Charset: UTF-8\r\n").append("User-Agent: ").append(this.userAgent).append("\r\n").append("Content-Type: application/x-www-form-urlencoded").append("\r\n").append("Connection: close\r\n").append("Content-Length: ").append(length).append("\r\n").append("\r\n").append(body).append("\r\n").toString();
            }
            else {
                request = new StringBuffer().append("GET ").append(url).append("?").append(body).append(" HTTP/1.1\r\n").append("Host: ").append(host).append("\r\n").append("Connection: close\r\n\r\n").toString();
            }
            final byte[] bytes = request.getBytes("UTF-8");
            this.bytesTransferred += bytes.length;
            openOutputStream.write(bytes);
            openOutputStream.flush();
            // reads until the server closes the stream after its reply
            int read;
            while ((read = openInputStream.read()) != -1) {
                sb.append((char)read);
            }
            final String raw = sb.toString();
            final int headerEnd;
            // Returns only what follows the first blank line; a reply without a blank line leaves
            // content as "".
            if ((headerEnd = raw.indexOf("\r\n\r\n")) > -1) {
                content = raw.substring(headerEnd + 4);
            }
        }
        catch (Exception e) {
            sb.append(new StringBuffer().append("ERROR-60-").append(e.getMessage()).toString());
            content = sb.toString();
        }
        finally {
            try {
                openInputStream.close();
            }
            catch (Exception e) {}
            try {
                openOutputStream.close();
            }
            catch (Exception e) {}
            try {
                socketConnection.close();
            }
            catch (Exception e) {}
        }
        return new String(content);
    }
    
    /**
     * Uses the same record-6 switch as the text requests. A null result means the tile could not
     * be fetched.
     */
    public byte[] downloadTile(final int x, final int y, final int z) {
        boolean sockets = false;
        try {
            final String record = PrefsStore.readRecord(6);
            if (record.equals("SOCKET")) {
                sockets = true;
            }
        }
        catch (Exception e) {}
        byte[] array;
        if (sockets) {
            array = this.downloadTileSocket(x, y, z);
        }
        else {
            array = this.downloadTileHttp(x, y, z);
        }
        return array;
    }
    
    /**
     * Only the received tile bytes go into the traffic total. displayNetworkStats runs in the
     * finally block, so the counters on the GPS form update after failures as well.
     */
    public byte[] downloadTileHttp(final int x, final int y, final int z) {
        byte[] array = null;
        HttpConnection httpConnection = null;
        DataInputStream dataInputStream = null;
        try {
            httpConnection = (HttpConnection)Connector.open(new StringBuffer().append("http://www.mapserver.example/Tiles.ashx?client=oblavo.mobile").append("&x=").append(String.valueOf(x)).append("&y=").append(String.valueOf(y)).append("&z=").append(String.valueOf(z)).toString(), Connector.READ, true);
            httpConnection.setRequestProperty("User-Agent", this.userAgent);
            dataInputStream = new DataInputStream(httpConnection.openInputStream());
            dataInputStream.available();
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The first read primes the loop; each pass writes the byte it holds and then reads
            // the next, stopping at -1. An empty response therefore gives a zero-length array
            // rather than null.
            boolean more = false;
            int read;
            if ((read = dataInputStream.read()) != -1) {
                more = true;
            }
            while (more) {
                byteArrayOutputStream.write(read);
                if ((read = dataInputStream.read()) != -1) {
                    more = true;
                }
                else {
                    more = false;
                }
            }
            array = byteArrayOutputStream.toByteArray();
            if (array.length > 0) {
                this.bytesTransferred += array.length;
            }
            dataInputStream.close();
        }
        catch (Exception e) {
            array = null;
        }
        finally {
            this.displayNetworkStats();
            try {
                if (httpConnection != null) {
                    httpConnection.close();
                }
            }
            catch (IOException e) {}
            try {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
            }
            catch (IOException e) {}
        }
        return array;
    }
    
    /**
     * The direction follows listeningGps, not the command that triggered it. Stopping cancels the
     * activity timer and receiver, swaps the stop command for start (at position 3 on the map
     * form), clears the fix, and shows the last known coordinates and odometer. It also stops live
     * tracking and empties the satellite table.
     */
    public void toggleGPS() {
        if (this.listeningGps) {
            this.stopActivityTimer();
            this.stopGPS();
            this.gpsForm.removeCommand(this.stopGpsCommand);
            this.gpsForm.addCommand(this.startGpsCommand);
            this.mapForm.removeCommand(this.stopGpsCommand);
            this.mapForm.addCommandAt(this.startGpsCommand, 3);
            this.gpsLocation = null;
            this.listeningGps = false;
            this.idle = true;
            this.gpsForm.getGpsStateValue().getStyle().setBackground(-1);
            this.gpsForm.getGpsStateValue().setText(Translations.getMessage(OblavoMidlet.locale, Translations.msgNotRunning));
            if (this.lastKnownLocation != null) {
                // The hemisphere letter comes from the sign, since format prints only the
                // magnitude.
                final String longitudeText = new StringBuffer().append((this.lastKnownLocation.longitude >= 0.0) ? "E " : "W ").append(format(this.lastKnownLocation.longitude, true)).toString();
                final String latitudeText = new StringBuffer().append((this.lastKnownLocation.latitude >= 0.0) ? "N " : "S ").append(format(this.lastKnownLocation.latitude, true)).toString();
                this.gpsForm.getLatitudeValue().setText(new StringBuffer().append("· ").append(latitudeText).toString());
                this.gpsForm.getLongitudeValue().setText(new StringBuffer().append("· ").append(longitudeText).toString());
            }
            else {
                this.gpsForm.getLatitudeValue().setText(" ");
                this.gpsForm.getLongitudeValue().setText(" ");
            }
            this.gpsForm.getOdometerValue().setText(new StringBuffer().append("· ").append(String.valueOf((int)this.odometer)).append(" m").toString());
            this.gpsForm.getSpeedValue().setText(" ");
            this.gpsForm.getAccuracyValue().setText(" ");
            this.gpsForm.getOdometerBuffer().setText(" ");
            this.mapForm.setSimulated(false);
            this.accountForm.stopTracking();
            this.accountForm.disableStart();
            this.satellites.clear();
            this.gpsForm.getSatellitesView().repaint();
        }
        else {
            final String startError;
            // startGPS signals success with an empty string; on failure its message is shown and
            // the commands and listening state stay as they were.
            if ((startError = this.startGPS()).length() == 0) {
                this.gpsForm.removeCommand(this.startGpsCommand);
                this.gpsForm.addCommand(this.stopGpsCommand);
                this.mapForm.removeCommand(this.startGpsCommand);
                this.mapForm.addCommandAt(this.stopGpsCommand, 3);
                this.gpsForm.getGpsStateValue().getStyle().setBackground(-795732);
                this.gpsForm.getGpsStateValue().setText(Translations.getMessage(OblavoMidlet.locale, Translations.msgAcquiring));
                this.gpsForm.getOdometerBuffer().setText(buildSignalBar(this.goodFixCount, 15));
                this.gpsForm.getOdometerValue().setText(new StringBuffer().append(String.valueOf((int)this.odometer)).append(" m").toString());
                this.listeningGps = true;
            }
            else {
                Dialogs.showDialog("GPS problem", startError, "OK", null);
            }
        }
    }
    
    /**
     * Reads the whole socket reply twice, once as chars to find the header end and once as bytes.
     * Because each byte becomes exactly one char, the char index of "\r\n\r\n" is also its byte
     * index. The full reply length, headers included, is added to the traffic total on top of the
     * request bytes.
     */
    public byte[] downloadTileSocket(final int x, final int y, final int z) {
        byte[] array = null;
        SocketConnection socketConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        final StringBuffer sb = new StringBuffer("");
        try {
            final String url = new StringBuffer().append("http://www.mapserver.example/Tiles.ashx?client=oblavo.mobile").append("&x=").append(String.valueOf(x)).append("&y=").append(String.valueOf(y)).append("&z=").append(String.valueOf(z)).toString();
            String host = "www.mapserver.example";
            String port = "80";
            try {
                final String hostRecord = PrefsStore.readRecord(7);
                if (hostRecord.length() > 0) {
                    host = hostRecord;
                }
                final String portRecord = PrefsStore.readRecord(8);
                if (portRecord.length() > 0) {
                    port = portRecord;
                }
            }
            catch (Exception e) {}
            socketConnection = (SocketConnection)Connector.open("socket://" + host + ":" + port, Connector.READ);
            socketConnection.setSocketOption(SocketConnection.DELAY, 0);
            socketConnection.setSocketOption(SocketConnection.KEEPALIVE, 0);
            inputStream = socketConnection.openInputStream();
            outputStream = socketConnection.openOutputStream();
            final byte[] bytes = new StringBuffer().append("GET ").append(url).append(" HTTP/1.1\r\n").append("Host: ").append(host).append("\r\n").append("Connection: close\r\n").append("\r\n").toString().getBytes();
            this.bytesTransferred += bytes.length;
            outputStream.write(bytes);
            outputStream.flush();
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // reads until the server closes the stream after the tile
            int read;
            while ((read = inputStream.read()) != -1) {
                sb.append((char)read);
                byteArrayOutputStream.write(read);
            }
            final int headerEnd = sb.toString().indexOf("\r\n\r\n");
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                final int length = byteArray.length;
                // strip the HTTP headers, keep the tile image bytes
                array = new byte[byteArray.length - headerEnd - 4];
                for (int j = 0; j < byteArray.length - headerEnd - 4; ++j) {
                    array[j] = byteArray[headerEnd + 4 + j];
                }
                if (length > 0) {
                    this.bytesTransferred += length;
                }
            }
            catch (Exception e) {}
        }
        catch (Exception e) {
            array = null;
        }
        finally {
            this.displayNetworkStats();
            try {
                inputStream.close();
            }
            catch (Exception e) {}
            try {
                outputStream.close();
            }
            catch (Exception e) {}
            try {
                socketConnection.close();
            }
            catch (Exception e) {}
        }
        return array;
    }
    
    /**
     * Switching to the real receiver ends any simulated position: both it and lastKnownLocation
     * are dropped and the distance field is hidden until a fix arrives. ClassNotFoundException
     * gets a message saying the GPS cannot be reached on this device. Live tracking is enabled
     * only after the receiver has started.
     */
    public String startGPS() {
        try {
            this.gpsForm.setCoordinates(" ", " ");
            this.gpsForm.getSpeedValue().setText(" ");
            this.gpsForm.getAccuracyValue().setText(" ");
            this.gpsForm.setSimulated(false);
            if (this.simulatedLocation != null) {
                Dialogs.showDialog("Note", Translations.getMessage(OblavoMidlet.locale, Translations.msgSimulatedUnsetNotice), "OK", null);
                this.simulatedLocation = null;
                this.lastKnownLocation = null;
                this.searchForm.hideDistance();
            }
            (this.gpsReceiver = GpsReceiver.open(this)).start();
            this.accountForm.enableStart();
            return "";
        }
        catch (ClassNotFoundException e) {
            this.accountForm.disableStart();
            return "Unable to communicate with GPS receiver. GPS may not be available on your device, or it is used by another application in exclusive mode.";
        }
        catch (Exception e) {
            this.accountForm.disableStart();
            return "Unable to communicate with GPS receiver.";
        }
    }
    
    /**
     * Leaves gpsReceiver set; destroyApp calls stop on it again on exit.
     */
    public void stopGPS() {
        if (this.gpsReceiver != null) {
            this.gpsReceiver.stop();
        }
    }
    
    /**
     * Closes whatever the running httpRequest has open so its blocked read or write fails and the
     * request thread can finish.
     */
    public void cancelDownload() {
        try {
            if (this.responseStream != null) {
                this.responseStream.close();
                this.responseStream = null;
            }
        }
        catch (Exception e) {}
        try {
            if (this.httpConnection != null) {
                this.httpConnection.close();
                this.httpConnection = null;
            }
        }
        catch (Exception e) {}
        try {
            if (this.requestStream != null) {
                this.requestStream.close();
                this.requestStream = null;
            }
        }
        catch (IOException e) {}
    }
    
    /**
     * Runs on an invalid report: speed and fix are cleared. While listening it shows the acquiring
     * state with "---" placeholders; when stopped it shows not-running with blanks. In both cases
     * the last known coordinates are kept on screen when there are any.
     */
    private void showGpsState() {
        this.speed = -1.0;
        this.gpsLocation = null;
        if (this.listeningGps) {
            this.gpsForm.getGpsStateValue().getStyle().setBackground(-795732);
            this.gpsForm.getGpsStateValue().setText(Translations.getMessage(OblavoMidlet.locale, Translations.msgAcquiring));
            this.gpsForm.getSpeedValue().setText("---");
            this.gpsForm.getAccuracyValue().setText("---");
            this.gpsForm.getOdometerValue().setText(new StringBuffer().append("· ").append(String.valueOf((int)this.odometer)).append(" m").toString());
            if (this.lastKnownLocation != null) {
                final String longitudeText = new StringBuffer().append((this.lastKnownLocation.longitude >= 0.0) ? "E " : "W ").append(format(this.lastKnownLocation.longitude, true)).toString();
                final String latitudeText = new StringBuffer().append((this.lastKnownLocation.latitude >= 0.0) ? "N " : "S ").append(format(this.lastKnownLocation.latitude, true)).toString();
                this.gpsForm.getLatitudeValue().setText(new StringBuffer().append("· ").append(latitudeText).toString());
                this.gpsForm.getLongitudeValue().setText(new StringBuffer().append("· ").append(longitudeText).toString());
            }
            else {
                this.gpsForm.getLatitudeValue().setText("---");
                this.gpsForm.getLongitudeValue().setText("---");
            }
        }
        else {
            this.gpsForm.getGpsStateValue().getStyle().setBackground(-1);
            this.gpsForm.getGpsStateValue().setText(Translations.getMessage(OblavoMidlet.locale, Translations.msgNotRunning));
            if (this.lastKnownLocation != null) {
                final String longitudeText = new StringBuffer().append((this.lastKnownLocation.longitude >= 0.0) ? "E " : "W ").append(format(this.lastKnownLocation.longitude, true)).toString();
                final String latitudeText = new StringBuffer().append((this.lastKnownLocation.latitude >= 0.0) ? "N " : "S ").append(format(this.lastKnownLocation.latitude, true)).toString();
                this.gpsForm.getLatitudeValue().setText(new StringBuffer().append("· ").append(latitudeText).toString());
                this.gpsForm.getLongitudeValue().setText(new StringBuffer().append("· ").append(longitudeText).toString());
            }
            else {
                this.gpsForm.getLatitudeValue().setText(" ");
                this.gpsForm.getLongitudeValue().setText(" ");
            }
            this.gpsForm.getOdometerValue().setText(new StringBuffer().append("· ").append(String.valueOf((int)this.odometer)).append(" m").toString());
            this.gpsForm.getSpeedValue().setText(" ");
            this.gpsForm.getAccuracyValue().setText(" ");
        }
    }
    
    /**
     * Ignored unless tracklogEnabled. The GeoPoint is built in (longitude, latitude) argument
     * order, the same order updateLocationData uses.
     */
    public void updateTracklog(final double longitude, final double latitude) {
        if (this.tracklogEnabled) {
            this.tracklog.addElement(new GeoPoint(longitude, latitude));
            this.gpsForm.getTracklogPointsValue().setText(String.valueOf(this.tracklog.size()));
        }
    }
    
    /**
     * Returns true when a valid fix or any GPGSV, GPRMC or GPGGA sentence was handled. Each such
     * return restarts the 60-second StartupTask timer below. An invalid report with no NMEA text
     * returns false and leaves the timer running.
     */
    public boolean updateLocationData(final boolean valid, final double longitude, final double latitude, final double accuracy, final double newSpeed, final double distance, final String nmea) {
        boolean received = false;
        if (valid) {
            // The activity timer starts only on the idle-to-active transition, so the seconds
            // counter is not restarted on every fix.
            if (this.idle) {
                this.stopActivityTimer();
                (this.activityTimer = new Timer()).schedule(new TimeUpdateTask(this), 1000L, 1000L);
            }
            received = true;
            this.idle = false;
            final String longitudeText = new StringBuffer().append((longitude >= 0.0) ? "E " : "W ").append(format(longitude, true)).toString();
            final String latitudeText = new StringBuffer().append((latitude >= 0.0) ? "N " : "S ").append(format(latitude, true)).toString();
            // An accurate fix that does not move the odometer raises goodFixCount, and one that
            // does move it resets the count. Example: accuracy 30 m with distance -1 adds 1 to the
            // count; accuracy 30 m with distance 12.5 adds 12.5 m and sets the count to 0. Fixes
            // worse than 50 m change neither.
            if (accuracy <= 50.0) {
                ++this.goodFixCount;
            }
            if (accuracy <= 50.0 && distance >= 0.0) {
                this.odometer += distance;
                this.goodFixCount = 0;
            }
            this.speed = newSpeed;
            if (this.speed > this.maxSpeed) {
                this.maxSpeed = this.speed;
            }
            // Speed is truncated, not rounded, to one decimal: 23.47 becomes 234.7, then 234, then
            // 23.4 km/h.
            final String speedText = new StringBuffer().append(String.valueOf((int)(this.speed * 10.0) / 10.0)).append(" km/h").toString();
            final String maxSpeedText = new StringBuffer().append(String.valueOf((int)(this.maxSpeed * 10.0) / 10.0)).append(" km/h").toString();
            // gpsLocation is null on the first fix after starting and again after any invalid
            // report, so the map recentres each time a lost fix is regained.
            final boolean firstFix = this.gpsLocation == null;
            this.gpsLocation = new GeoPoint(longitude, latitude);
            this.lastKnownLocation = new GeoPoint(longitude, latitude);
            // Form fields are refreshed only while the receiver is on; the stored fix is updated
            // either way.
            if (this.listeningGps) {
                this.gpsForm.getLatitudeValue().setText(latitudeText);
                this.gpsForm.getLongitudeValue().setText(longitudeText);
                this.gpsForm.getSpeedValue().setText(speedText);
                this.gpsForm.getAccuracyValue().setText(new StringBuffer().append((int)accuracy).append(" m ").toString());
                this.gpsForm.getGpsStateValue().getStyle().setBackground(-6697984);
                this.gpsForm.getGpsStateValue().setText(Translations.getMessage(OblavoMidlet.locale, Translations.msgValidSignal));
                this.gpsForm.getMaxSpeedValue().setText(maxSpeedText);
                this.gpsForm.getOdometerValue().setText(new StringBuffer().append(String.valueOf((int)this.odometer)).append(" m").toString());
                if (accuracy <= 50.0) {
                    this.gpsForm.getOdometerBuffer().setText(buildSignalBar(this.goodFixCount, 15));
                }
            }
            this.searchForm.showDistance();
            if (firstFix) {
                this.focusPosition();
            }
        }
        else {
            this.showGpsState();
        }
        // A block may hold several sentences joined by '$'; text from '*' on (the checksum) is cut
        // off before matching. Example: "$GPGGA,...*47" becomes "GPGGA,...".
        if (nmea != null && !nmea.equals("")) {
            final String[] sentences = split(nmea, "$");
            for (int i = 0; i < sentences.length; ++i) {
                String sentence = sentences[i].trim();
                final int checksumStart;
                if ((checksumStart = sentence.indexOf("*")) > -1) {
                    sentence = sentence.substring(0, checksumStart);
                }
                if (sentence.startsWith("GPGSV")) {
                    received = true;
                    this.idle = false;
                    // After the sentence name come the message count, the message number and the
                    // satellites in view, then groups of four from index 4: id, elevation,
                    // azimuth, SNR. A full sentence with four satellites has 20 fields, so j takes
                    // 0, 4, 8 and 12 and stops at 16 because 22 is not below 20.
                    final String[] fields = split(sentence, ",");
                    final Vector vector = new Vector();
                    // split drops an empty last field, so the last satellite may come without its SNR
                    for (int j = 0; j + 6 < fields.length; j += 4) {
                        // before a fix a satellite may come without elevation and azimuth: it has no place on the plot
                        if (fields[j + 5].trim().length() == 0 || fields[j + 6].trim().length() == 0) {
                            continue;
                        }
                        final Landmark landmark = new Landmark();
                        // project elevation/azimuth onto the sky plot
                        final double cos = Math.cos(Math.toRadians(Double.parseDouble(fields[j + 5])));
                        // Elevation 90 maps to the plot centre and 0 to its rim. Example:
                        // elevation 60 and azimuth 90 give radius 0.5 and the point (0, 0.5).
                        final double azimuth = Math.toRadians(Double.parseDouble(fields[j + 6]));
                        landmark.setLongitude(Math.cos(azimuth) * cos);
                        landmark.setLatitude(Math.sin(azimuth) * cos);
                        landmark.setName(fields[j + 4]);
                        String snr = j + 7 < fields.length ? fields[j + 7] : "";
                        if ("".equals(snr.trim())) {
                            snr = "00";
                        }
                        landmark.setDescription(snr);
                        // The timestamp is what updateSatellites later compares against its
                        // 60-second limit.
                        landmark.setTimestamp(System.currentTimeMillis());
                        vector.addElement(landmark);
                    }
                    this.updateSatellites(vector);
                }
                else if (sentence.startsWith("GPRMC")) {
                    received = true;
                    this.idle = false;
                    final String[] fields;
                    // Field 7 of RMC is speed over ground in knots, converted with a factor of
                    // 1.853: 10 knots shows as 18.5 km/h. An empty field shows 0.
                    if ((fields = split(sentence, ","))[7].trim().length() > 0) {
                        // knots to km/h
                        this.speed = Double.parseDouble(fields[7]) * 1.853;
                        if (this.speed > this.maxSpeed) {
                            this.maxSpeed = this.speed;
                        }
                    }
                    else {
                        this.speed = 0.0;
                    }
                    final String speedText = new StringBuffer().append(String.valueOf((int)(this.speed * 10.0) / 10.0)).append(" km/h").toString();
                    this.gpsForm.getSpeedValue().setText(speedText);
                    final String maxSpeedText = new StringBuffer().append(String.valueOf((int)(this.maxSpeed * 10.0) / 10.0)).append(" km/h").toString();
                    this.gpsForm.getMaxSpeedValue().setText(maxSpeedText);
                }
                else if (sentence.startsWith("GPGGA")) {
                    received = true;
                    this.idle = false;
                    final int previousInUse = this.satellitesInUse;
                    try {
                        final String[] fields;
                        // Field 6 of GGA is the fix quality and field 7 the satellites used.
                        // Quality 0, or fields that do not parse, count as 0 in use.
                        if (Integer.parseInt((fields = split(sentence, ","))[6]) > 0) {
                            this.satellitesInUse = Integer.parseInt(fields[7]);
                        }
                        else {
                            this.satellitesInUse = 0;
                        }
                    }
                    catch (Exception e) {
                        this.satellitesInUse = 0;
                    }
                    // Repaints happen only when the count changes, not on every sentence.
                    if (previousInUse != this.satellitesInUse) {
                        this.gpsForm.getSatellitesView().repaint();
                        this.mapForm.refreshMap();
                    }
                }
            }
        }
        if (received) {
            if (this.gpsTimer != null) {
                this.gpsTimer.cancel();
                this.gpsTimer = null;
            }
            (this.gpsTimer = new Timer()).schedule(new StartupTask(this), 60000L);
        }
        return received;
    }
    
    /**
     * Synchronized like getGpsLocation. It clears distance, speed, traffic, activity and upload
     * counters and resets the receiver. It also ends any simulated position, because that position
     * is not a real fix.
     */
    public synchronized void resetStats() {
        this.goodFixCount = 0;
        this.odometer = 0.0;
        this.maxSpeed = 0.0;
        this.bytesTransferred = 0;
        this.requestCount = 0;
        this.activitySeconds = 0;
        this.pointsSent = 0;
        if (this.gpsReceiver != null) {
            this.gpsReceiver.reset();
        }
        if (this.simulatedLocation != null) {
            this.simulatedLocation = null;
            this.lastKnownLocation = null;
            this.gpsForm.setSimulated(false);
        }
        if (this.listeningGps) {
            // The empty signal bar is drawn only while listening, since toggleGPS blanks that
            // field when stopped.
            this.gpsForm.getOdometerBuffer().setText(buildSignalBar(0, 15));
        }
        this.gpsForm.getOdometerValue().setText("0 m");
        this.gpsForm.getMaxSpeedValue().setText("N/A");
        this.gpsForm.getActivityTimeValue().setText(this.formatTime(this.activitySeconds));
        this.displayNetworkStats();
    }
    
    /**
     * Stale keys are collected first and removed after the enumeration finishes, so the table is
     * not changed while its keys are walked. New entries then overwrite satellites with the same
     * id. totalSatellites becomes the number seen within the last minute.
     */
    public void updateSatellites(final Vector vector) {
        synchronized (this.satellites) {
            final Vector stale = new Vector();
            final Enumeration keys = this.satellites.keys();
            while (keys.hasMoreElements()) {
                final String key = (String)keys.nextElement();
                final Landmark landmark = (Landmark)this.satellites.get(key);
                if (System.currentTimeMillis() - landmark.getTimestamp() > 60000L) {
                    stale.addElement(key);
                }
            }
            for (int size = stale.size(), i = 0; i < size; ++i) {
                this.satellites.remove(stale.elementAt(i));
            }
            for (int size = vector.size(), j = 0; j < size; ++j) {
                final Landmark landmark = (Landmark)vector.elementAt(j);
                this.satellites.put(landmark.getName(), landmark);
            }
            this.totalSatellites = this.satellites.size();
        }
        // Repaints run outside the lock so drawing code that reads the table does not wait on this
        // method.
        this.gpsForm.getSatellitesView().repaint();
        this.mapForm.refreshMap();
    }
    
    /**
     * Package-level static hooks that give other classes in the package access to otherwise
     * private state and helpers.
     */
    static void markIdle(final OblavoMidlet midlet, final boolean idle) {
        midlet.idle = idle;
    }
    
    static void stopActivityTimerOf(final OblavoMidlet midlet) {
        midlet.stopActivityTimer();
    }
    
    static void showGpsStateOf(final OblavoMidlet midlet) {
        midlet.showGpsState();
    }
    
    static GpsInfoForm gpsFormOf(final OblavoMidlet midlet) {
        return midlet.gpsForm;
    }
    
    static void incrementActivitySeconds(final OblavoMidlet midlet) {
        ++midlet.activitySeconds;
    }
    
    static int getActivitySecondsOf(final OblavoMidlet midlet) {
        return midlet.activitySeconds;
    }
    
    private void stopActivityTimer() {
        if (this.activityTimer != null) {
            this.activityTimer.cancel();
            this.activityTimer = null;
        }
    }
    
    /**
     * Removes every '\r'. Example: "a\r\nb" becomes "a\nb", and "\r\r" splits into two empty parts
     * and becomes "".
     */
    private String stripCarriageReturns(final String s) {
        final String[] parts = split(s, "\r");
        String result = "";
        for (int i = 0; i < parts.length; ++i) {
            result = new StringBuffer().append(result).append(parts[i]).toString();
        }
        return result;
    }
    
    /**
     * Example: 44.8125 gives 44 degrees, 0.8125 × 60 = 48.75 so 48 minutes, 0.75 × 60 = 45
     * seconds, shown as "44° 48' 45''". Values below ten are zero-padded to two digits;
     * three-digit degrees are printed as they are.
     */
    public String format(final double value, final boolean withSeconds) {
        // the magnitude: the callers show the hemisphere with N/S or E/W
        double rest = Math.abs(value);
        final int degrees = (int)Math.floor(rest);
        rest = (rest - degrees) * 60.0;
        final int minutes = (int)Math.floor(rest);
        rest = (rest - minutes) * 60.0;
        final int seconds = (int)Math.floor(rest);
        String degreesText = String.valueOf(degrees);
        if (degreesText.length() < 2) {
            degreesText = new StringBuffer().append("0").append(degreesText).toString();
        }
        String minutesText = String.valueOf(minutes);
        if (minutesText.length() < 2) {
            minutesText = new StringBuffer().append("0").append(minutesText).toString();
        }
        String secondsText = String.valueOf(seconds);
        if (secondsText.length() < 2) {
            secondsText = new StringBuffer().append("0").append(secondsText).toString();
        }
        if (withSeconds) {
            return new StringBuffer().append(degreesText).append("° ").append(minutesText).append("' ").append(secondsText).append("''").toString();
        }
        return new StringBuffer().append(degreesText).append("° ").append(minutesText).append("'").toString();
    }
    
    /**
     * Example: 3725 seconds gives 1 hour, 125 seconds left, then 2 minutes and 5 seconds, shown as
     * "01:02:05". Hours above 99 keep all their digits.
     */
    public String formatTime(final int totalSeconds) {
        final int hours = (int)Math.floor(totalSeconds / 3600);
        final int rest = totalSeconds - hours * 3600;
        final int minutes = (int)Math.floor(rest / 60);
        final int seconds = rest - minutes * 60;
        String hoursText = String.valueOf(hours);
        if (hoursText.length() < 2) {
            hoursText = new StringBuffer().append("0").append(hoursText).toString();
        }
        String minutesText = String.valueOf(minutes);
        if (minutesText.length() < 2) {
            minutesText = new StringBuffer().append("0").append(minutesText).toString();
        }
        String secondsText = String.valueOf(seconds);
        if (secondsText.length() < 2) {
            secondsText = new StringBuffer().append("0").append(secondsText).toString();
        }
        return new StringBuffer().append(hoursText).append(":").append(minutesText).append(":").append(secondsText).toString();
    }
    
    /**
     * The result has 15 characters: the first filled positions are '|' and the rest '·'. For
     * example, filled 4 gives four bars and eleven dots, and any count of 15 or more gives all
     * bars.
     */
    private static String buildSignalBar(final int filled, final int width) {
        String s = "";
        for (int i = 0; i < 15; ++i) {
            s = new StringBuffer().append(s).append((i < filled) ? "|" : "·").toString();
        }
        return s;
    }
    
    // splits on a single-character separator, dropping a trailing empty part
    private static String[] split(final String s, final String separator) {
        // The index math advances by one past each match, so the separator must be a single
        // character. Example: "a;;b;" gives ["a", "", "b"]: inner empty parts are kept, the
        // trailing one is dropped, a leading separator yields a leading "", and "" yields no
        // parts.
        final Vector vector = new Vector();
        int previous = -1;
        int found = 0;
        while (found > -1) {
            if ((found = s.indexOf(separator, previous + 1)) > -1) {
                vector.addElement(s.substring(previous + 1, found));
                previous = found;
            }
            else if (previous + 1 < s.length()) {
                vector.addElement(s.substring(previous + 1));
            }
        }
        final String[] array = new String[vector.size()];
        vector.copyInto(array);
        return array;
    }
    
    /**
     * Stores the value only when Translations.isSerbian accepts it; anything else leaves the
     * locale unchanged. Existing command labels are not rebuilt.
     */
    public void setLocale(final String s) {
        if (Translations.isSerbian(s)) {
            OblavoMidlet.locale = s;
        }
    }
    
    public String getLocale() {
        return OblavoMidlet.locale;
    }
    
    public void actionPerformed(final Event event) {
        final Command command;
        // A null command makes the key code select the case, so key presses and commands share
        // this dispatch.
        switch ((command = event.getCommand()) != null ? command.getId() : event.getKeyCode()) {
            case SETTINGS_COMMAND: {
                this.settingsForm.show();
                break;
            }
            case GPS_COMMAND: {
                this.gpsForm.show();
                break;
            }
            case RUN_COMMAND: {
                // Forwards to the main menu's own handler with a null event.
                this.mainMenuForm.actionPerformed(null);
                break;
            }
            case SATELLITE_VIEW_COMMAND: {
                this.gpsForm.setMode(GpsInfoForm.PAGE_SATELLITES);
                break;
            }
            case GPS_VIEW_COMMAND: {
                this.gpsForm.setMode(GpsInfoForm.PAGE_GPS);
                break;
            }
            case EXIT_COMMAND: {
                // destroyApp must finish its saves before notifyDestroyed hands control back to
                // the platform.
                if (Dialogs.showDialog(Translations.translate(OblavoMidlet.locale, "Confirm"), Translations.getMessage(OblavoMidlet.locale, Translations.msgConfirmQuit), "OK", "Cancel")) {
                    this.destroyApp(true);
                    this.notifyDestroyed();
                    break;
                }
                break;
            }
            // Prepares helpForm with the text for the current screen and the screen to return to;
            // it is not shown here, and other screens get no help.
            case HELP_COMMAND: {
                if (TextMapper.getDisplay().getCurrent() == this.gpsForm) {
                    this.helpForm.setStatus(Translations.getMessage(OblavoMidlet.locale, Translations.msgSearchHelp));
                    this.helpForm.setNextScreen(this.gpsForm);
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.mainMenuForm) {
                    this.helpForm.setStatus(Translations.getMessage(OblavoMidlet.locale, Translations.msgSearchHelp));
                    this.helpForm.setNextScreen(this.mainMenuForm);
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.resultsForm) {
                    this.helpForm.setStatus(Translations.getMessage(OblavoMidlet.locale, Translations.msgObjectsHelp));
                    this.helpForm.setNextScreen(this.resultsForm);
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.mapForm) {
                    this.helpForm.setStatus(Translations.getMessage(OblavoMidlet.locale, Translations.msgMapHelp));
                    this.helpForm.setNextScreen(this.mapForm);
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.accountForm) {
                    this.helpForm.setStatus(Translations.getMessage(OblavoMidlet.locale, Translations.msgGpsHelp));
                    this.helpForm.setNextScreen(this.accountForm);
                    break;
                }
                break;
            }
            // Back returns to the screen that logically precedes the current one. Screens not
            // listed fall through to the main menu.
            case 4: {
                if (TextMapper.getDisplay().getCurrent() == this.searchForm) {
                    this.mainMenuForm.show();
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.streetSearchForm) {
                    this.mainMenuForm.show();
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.accountForm) {
                    this.mainMenuForm.show();
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.settingsForm) {
                    this.mainMenuForm.show();
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.aboutForm) {
                    this.mainMenuForm.show();
                    break;
                }
                if (TextMapper.getDisplay().getCurrent() == this.resultsForm) {
                    final String summary;
                    // The results summary records where the list came from: "Street" results go
                    // back to the street search, landmarks to the landmarks menu, anything else to
                    // the general search.
                    if ((summary = this.resultsForm.getSummary()).equals("Street")) {
                        this.streetSearchForm.show();
                        break;
                    }
                    if (summary.equals("Landmarks")) {
                        this.landmarksForm.show();
                        break;
                    }
                    this.searchForm.show();
                    break;
                }
                else if (TextMapper.getDisplay().getCurrent() == this.infoForm) {
                    // A return screen equal to the info form itself is treated as unset, so back
                    // never loops onto the same screen; the landmarks and map branches apply the
                    // same guard.
                    if (this.infoForm.getReturnScreen() != null && this.infoForm.getReturnScreen() != this.infoForm) {
                        this.infoForm.getReturnScreen().show();
                        break;
                    }
                    this.resultsForm.show();
                    break;
                }
                else if (TextMapper.getDisplay().getCurrent() == this.mapForm) {
                    // The map is paused before it is left.
                    this.mapForm.onPause();
                    if (this.mapForm.getNextScreen() != null && this.mapForm.getNextScreen() != this.mapForm) {
                        this.mapForm.getNextScreen().show();
                        break;
                    }
                    this.mainMenuForm.show();
                    break;
                }
                else if (TextMapper.getDisplay().getCurrent() == this.landmarksForm) {
                    if (this.landmarksForm.getReturnScreen() != null && this.landmarksForm.getReturnScreen() != this.landmarksForm) {
                        this.landmarksForm.getReturnScreen().show();
                        break;
                    }
                    this.mainMenuForm.show();
                    break;
                }
                else if (TextMapper.getDisplay().getCurrent() == this.helpForm) {
                    final ContentPanel nextScreen;
                    if ((nextScreen = this.helpForm.getNextScreen()) != null) {
                        nextScreen.show();
                    }
                    break;
                }
                else if (TextMapper.getDisplay().getCurrent() == this.poiForm) {
                    final ContentPanel previousForm;
                    if ((previousForm = this.poiForm.getPreviousForm()) != null) {
                        previousForm.show();
                        break;
                    }
                    break;
                }
                else {
                    this.mainMenuForm.show();
                    break;
                }
            }
            case ABOUT_COMMAND: {
                this.aboutForm.show();
                break;
            }
            case SEARCH_COMMAND: {
                this.searchForm.show();
                break;
            }
            case MAP_COMMAND: {
                // From the main menu the map centres on the last position when there is one, and
                // the info point is cleared. From results it goes through showMap, with the
                // results form as the place to return to.
                if (TextMapper.getDisplay().getCurrent() == this.mainMenuForm) {
                    if (this.lastKnownLocation != null) {
                        this.infoLocation = null;
                        this.mapForm.setCenter(this.lastKnownLocation.latitude, this.lastKnownLocation.longitude);
                        this.mapForm.setNextScreen(this.mainMenuForm);
                        break;
                    }
                    this.mapForm.setNextScreen(this.mainMenuForm);
                    break;
                }
                else if (TextMapper.getDisplay().getCurrent() == this.resultsForm) {
                    final Poi selectedResult;
                    if ((selectedResult = this.resultsForm.getSelectedResult()) != null) {
                        this.showMap(selectedResult, selectedResult.getType(), this.resultsForm);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 15: {
                this.streetSearchForm.show();
                break;
            }
            case LIVE_TRACKING_COMMAND: {
                this.accountForm.show();
                break;
            }
            case 11: {
                this.mapForm.zoomOut();
                break;
            }
            case 10: {
                this.mapForm.zoomIn();
                break;
            }
            case 20: {
                this.focusPosition();
                break;
            }
            case 7: {
                this.search();
                break;
            }
            // aborted is set first so a response arriving later is dropped by showResults. The
            // references held at this moment go to a ConnectionCloser thread, and closing happens
            // there instead of in this handler.
            case 12: {
                this.aborted = true;
                final ContentPanel returnScreen = this.downloadForm.getReturnScreen();
                this.downloadForm.onPause();
                if (returnScreen != null) {
                    returnScreen.show();
                }
                new ConnectionCloser(this.httpConnection, this.responseStream, this.requestStream).start();
                break;
            }
            case 21: {
                if (this.settingsForm.saveSettings()) {
                    Dialogs.showDialog("Info", Translations.getMessage(OblavoMidlet.locale, Translations.msgSettingsSaved), "OK", null);
                    break;
                }
                Dialogs.showDialog("Error", "Error saving settings.", "OK", null);
                break;
            }
            case 18: {
                this.resetStats();
                Dialogs.showDialog("Info", Translations.getMessage(OblavoMidlet.locale, Translations.msgStatsReset), "OK", null);
                break;
            }
            case 19: {
                this.searchForm.reset();
                break;
            }
            case 13: {
                // Simulation is refused while the real receiver is on. From the results form the
                // selected item's coordinates string is used, or its stored location when that
                // string is empty; from the map form the map centre is used. Other screens are
                // ignored.
                if (!this.listeningGps) {
                    if (TextMapper.getDisplay().getCurrent() == this.resultsForm) {
                        final Poi selectedResult;
                        if ((selectedResult = this.resultsForm.getSelectedResult()) != null) {
                            final GeoPoint geoPoint;
                            if ((geoPoint = (selectedResult.getCoordinates().equals("") ? selectedResult.getLocation() : this.parseLocation(selectedResult.getCoordinates()))) != null) {
                                // Both fields are set so that searches, map focus and new
                                // landmarks treat the simulated point as the current position.
                                this.simulatedLocation = new GeoPoint(geoPoint.longitude, geoPoint.latitude);
                                this.lastKnownLocation = new GeoPoint(geoPoint.longitude, geoPoint.latitude);
                                this.searchForm.showDistance();
                                this.gpsForm.setSimulated(true);
                                this.gpsForm.setCoordinates(this.format(this.simulatedLocation.latitude, false), this.format(this.simulatedLocation.longitude, false));
                                Dialogs.showDialog("New Simulated Location", new StringBuffer().append("Simulated location :\nLatitude : ").append(this.format(this.simulatedLocation.latitude, false)).append("\nLongitude : ").append(this.format(this.simulatedLocation.longitude, false)).toString(), "OK", null);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    else {
                        if (TextMapper.getDisplay().getCurrent() != this.mapForm) {
                            break;
                        }
                        this.simulatedLocation = new GeoPoint(this.mapForm.getCenter().longitude, this.mapForm.getCenter().latitude);
                        this.lastKnownLocation = new GeoPoint(this.mapForm.getCenter().longitude, this.mapForm.getCenter().latitude);
                        this.searchForm.showDistance();
                        this.gpsForm.setSimulated(true);
                        this.gpsForm.setCoordinates(this.format(this.simulatedLocation.latitude, false), this.format(this.simulatedLocation.longitude, false));
                        Dialogs.showDialog("New Simulated Location", new StringBuffer().append("Simulated location :\nLatitude : ").append(this.format(this.simulatedLocation.latitude, false)).append("\nLongitude : ").append(this.format(this.simulatedLocation.longitude, false)).toString(), "OK", null);
                        break;
                    }
                }
                else {
                    Dialogs.showDialog("Info", Translations.getMessage(OblavoMidlet.locale, Translations.msgSimulatedLocationWarning), "OK", null);
                    break;
                }
            }
            // Start and stop both go through toggleGPS, which picks the direction from
            // listeningGps.
            case 3: {
                this.toggleGPS();
                break;
            }
            case 2: {
                this.toggleGPS();
                break;
            }
            case ACTIONS_COMMAND: {
                // Records the current screen so the landmarks menu's back action can return to it.
                this.landmarksForm.setReturnScreen(TextMapper.getDisplay().getCurrent());
                break;
            }
            case 8: {
                final Poi selectedResult;
                if ((selectedResult = this.resultsForm.getSelectedResult()) != null) {
                    this.infoForm.setInfo(selectedResult.getName(), this.stripCarriageReturns(selectedResult.getAddress()));
                    this.infoForm.setReturnScreen(this.resultsForm);
                    break;
                }
                break;
            }
            // Selected row indexes are valid landmark indexes only when the results form lists
            // landmarks, which is the only time showLandmarks has added this command. The range
            // check keeps an out-of-range row from reaching the list.
            case 28: {
                if (TextMapper.getDisplay().getCurrent() != this.resultsForm) {
                    break;
                }
                final int selectedIndex;
                final Poi poi;
                if ((selectedIndex = this.resultsForm.getSelectedIndex()) > -1 && selectedIndex < this.landmarks.size() && (poi = (Poi)this.landmarks.elementAt(selectedIndex)) != null) {
                    this.openEditPoiForm(this.resultsForm, poi);
                    break;
                }
                break;
            }
            // The row leaves the displayed results in every case, but the landmarks list changes
            // only for the "Landmarks" summary. That change reaches storage when saveLandmarks
            // next runs.
            case 27: {
                if (this.resultsForm.getSelectedIndex() > -1 && Dialogs.showDialog(Translations.translate(OblavoMidlet.locale, "Confirm"), Translations.getMessage(OblavoMidlet.locale, Translations.msgDeleteSelectedPrompt), "OK", "Cancel")) {
                    final int selectedIndex = this.resultsForm.getSelectedIndex();
                    this.resultsForm.truncateResults(selectedIndex);
                    if (this.resultsForm.getSummary().equals("Landmarks")) {
                        this.deleteLandmark(selectedIndex);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 29: {
                this.writeLandmarks();
                break;
            }
            case 26: {
                // A new landmark needs the real receiver running and a known position;
                // openSavePoiForm would fail without the position.
                if (this.isListeningGps() && this.getLastKnownGpsLocation() != null) {
                    this.openSavePoiForm(TextMapper.getDisplay().getCurrent());
                    break;
                }
                Dialogs.showDialog("Info", Translations.getMessage(OblavoMidlet.locale, Translations.msgNoDataToSend), "OK", null);
                break;
            }
            case 25: {
                if (TextMapper.getDisplay().getCurrent() != this.resultsForm) {
                    break;
                }
                final Poi selectedResult;
                if ((selectedResult = this.resultsForm.getSelectedResult()) != null) {
                    this.showSendInfo(this.resultsForm, selectedResult);
                    break;
                }
                break;
            }
            // Clears the info point and the markers, then redraws the map without them.
            case 23: {
                this.infoLocation = null;
                synchronized (this.markers) {
                    this.markers.removeAllElements();
                }
                this.mapForm.refreshMap();
                break;
            }
        }
    }
    
    static {
        // Runs when the class loads, before startApp, so the commands below are labelled in the
        // stored language. A missing or unreadable record 9 leaves "en".
        try {
            locale = Translations.isSerbian(PrefsStore.readRecord(9)) ? "sr" : "en";
        }
        catch (Exception e) {}
        new Command(Translations.translate(locale, "About"), ABOUT_COMMAND);
        exitCommand = new Command(Translations.translate(locale, "Exit"), EXIT_COMMAND);
        // Commands with literal ids are matched by the same literal case labels in
        // actionPerformed.
        startGpsCommand = new Command("Start GPS", 2);
        stopGpsCommand = new Command("Stop GPS", 3);
        new Command(Translations.translate(locale, "Search"), SEARCH_COMMAND);
        backCommand = new Command(Translations.translate(locale, "Back"), 4);
        startSearchCommand = new Command(Translations.translate(locale, "Start Search"), 7);
        searchCommand = new Command("Search", 16);
        infoCommand = new Command("Info", 8);
        mapCommand = new Command(Translations.translate(locale, "Map"), MAP_COMMAND);
        zoomInCommand = new Command("Zoom In", 10);
        zoomOutCommand = new Command("Zoom Out", 11);
        cancelCommand = new Command("Cancel", 12);
        simulatePositionCommand = new Command(Translations.translate(locale, "Simulate Position"), 13);
        helpCommand = new Command(Translations.translate(locale, "Help"), HELP_COMMAND);
        new Command(Translations.translate(locale, "Live Tracking"), LIVE_TRACKING_COMMAND);
        // Two "Reset" commands with separate ids: 18 resets GPS statistics and 19 clears the
        // search form.
        resetGpsCommand = new Command(Translations.translate(locale, "Reset"), 18);
        resetSearchCommand = new Command(Translations.translate(locale, "Reset"), 19);
        focusCommand = new Command("Focus position (AF)", 20);
        saveSettingsCommand = new Command(Translations.translate(locale, "Save"), 21);
        new Command(Translations.translate(locale, "Settings"), SETTINGS_COMMAND);
        clearMarkersCommand = new Command(Translations.translate(locale, "Clear Markers"), 23);
        new Command(Translations.translate(locale, "Locations"), ACTIONS_COMMAND);
        sendInfoCommand = new Command(Translations.translate(locale, "Send Info"), 25);
        saveLocationCommand = new Command(Translations.translate(locale, "Save Location"), 26);
        editCommand = new Command(Translations.translate(locale, "Edit"), 28);
        exportGpxCommand = new Command(Translations.translate(locale, "Export GPX"), 29);
        removeItemCommand = new Command(Translations.translate(locale, "Remove Item"), 27);
        satellitesCommand = new Command(Translations.translate(locale, "Satellites"), SATELLITE_VIEW_COMMAND);
        gpsDataCommand = new Command(Translations.translate(locale, "GPS Data"), GPS_VIEW_COMMAND);
        selectCommand = new Command(Translations.translate(locale, "Select"), RUN_COMMAND);
    }
}
