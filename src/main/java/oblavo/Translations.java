/*
 * User-visible text for English and Serbian. Long messages are keyed by the numeric strings in the
 * msg* fields, and a static initializer loads them into one table per language. Short UI labels
 * are keyed by their own English wording, so they need only a Serbian table. translate returns a
 * label with a fallback to its key, getMessage returns a message with no such fallback, and
 * isSerbian tests the language code. Every lookup compares the language code exactly and
 * case-sensitively.
 */
package oblavo;

import java.util.Hashtable;

/**
 * Every member is static and the class holds no per-instance state. The tables are filled once,
 * when the class is first initialized, and are only read afterwards.
 */
public final class Translations {

    /**
     * Each msg* field is a message key, and its decimal string is what both message tables are
     * keyed on. The strings must therefore stay distinct: two fields with equal values would share
     * one entry, and the later put would replace the earlier text. Because the fields are not
     * final and the tables capture their values at class initialization, assigning a field later
     * would leave getMessage with no entry for the new value.
     */
    public static String msgStatsReset          = "0";  
    public static String msgNoResults           = "1";  
    public static String msgConfirmQuit         = "2";
    public static String msgNotRunning          = "3"; 
    public static String msgAcquiring           = "4";
    public static String msgValidSignal         = "5";
    public static String msgSettingsSaved       = "6";
    public static String msgGpsHelp             = "7";
    public static String msgTrackingDisabled    = "8";
    public static String msgTrackingStopped     = "9";
    public static String msgLiveTrackingWarning = "10";
    public static String msgLocationSubmitted   = "11";
    public static String msgNoDataToSend        = "12";
    public static String msgSendingData         = "13";
    public static String msgLocationSaved       = "14";
    public static String msgLandmarksRemoved    = "15";
    public static String msgSearchHelp          = "16";
    public static String msgMapHelp             = "17";
    public static String msgObjectsHelp         = "18";
    public static String msgSaveTrackPrompt     = "19";
    /**
     * The key values run from 0 to 26 without gaps, so a new key takes the next unused number, 27,
     * and needs a put in both message tables.
     */
    public static String msgSimulatedLocationWarning = "20";
    public static String msgDescription         = "21";
    public static String msgDeleteAllPrompt     =  "22";
    public static String msgTermRequired        = "23";
    public static String msgStreetSearchRequires = "24";
    public static String msgDeleteSelectedPrompt = "25";
    public static String msgSimulatedUnsetNotice = "26";

    /**
     * Serbian labels keyed by their exact English text. No English label table exists because
     * translate returns the key itself for English. The raw Hashtable stores Object values, and
     * translate casts them back to String, so only strings may be put here.
     */
    private static Hashtable shortLabelsSr = new Hashtable();
    /**
     * English long messages keyed by the msg* strings. Each of the 27 keys is put into both this
     * table and the Serbian one, so getMessage finds text for every msg* field in either language.
     */
    private static Hashtable messagesEn   = new Hashtable();
    private static Hashtable messagesSr   = new Hashtable();

    static {
// **************************** ENGLISH ***************************
        messagesEn.put(msgStatsReset,  "Application statistics have been reset."); 
        // Puts need not follow key order because Hashtable lookup ignores insertion order. Here
        // msgSimulatedLocationWarning sits among lower numbers without effect.
        messagesEn.put(msgNoResults,   "No results for this criteria.");
        messagesEn.put(msgConfirmQuit, "Are you sure you want to quit application?");
        messagesEn.put(msgNotRunning,  "Not running");
        messagesEn.put(msgAcquiring,   "Acquiring ...");
        messagesEn.put(msgValidSignal, "Valid Signal");
        messagesEn.put(msgSettingsSaved,"Settings saved. Restart application.");
        // The \n escapes become newline characters stored inside the message. Any layout of the
        // long help text is left to whatever displays it.
        messagesEn.put(msgGpsHelp,     "If GPS is activated, use Start button to send your GPS location over internet connection. Data are sent every 30 seconds with provided credentials (username and password). \nData can be sent in two ways - either as registrated user of site geoportal.example (in which case one should supply his username and password), or by using anonimous public account. In the later case enter username like 'public123' or 'publictest' (terms starting with 'public') and the password may be left blank. Read more on www.geoportal.example");
        messagesEn.put(msgTrackingDisabled,  "Tracking disabled - GPS is not running.");
        messagesEn.put(msgTrackingStopped,   "Tracking stopped.");
        messagesEn.put(msgLiveTrackingWarning, "Live Tracking allows sending and sharing your personal GPS data over public network. If you feel that this action could compromise yours or other's security or confidentiality, please, DO NOT use this module. Are you sure you want to start Live Tracking?");
        messagesEn.put(msgLocationSubmitted, "Location successfully submitted to data server.");
        messagesEn.put(msgNoDataToSend, "No data to send. Start your GPS module to obtain location.");
        messagesEn.put(msgSimulatedLocationWarning, "Simulated Location can not be set while GPS receiver working. Application may run in either GPS or Simulated Location mode. Turn off GPS to set Simulated Location");
        messagesEn.put(msgSendingData, "Sending data ...");
        messagesEn.put(msgLocationSaved, "Location saved.");
        messagesEn.put(msgLandmarksRemoved, "Landmarks removed.");
        messagesEn.put(msgSaveTrackPrompt, "Do you want to save track log ?");
        messagesEn.put(msgDeleteAllPrompt, "Do you want to delete all saved locations ?");
        messagesEn.put(msgDeleteSelectedPrompt, "Do you want to delete selected location ?");
        messagesEn.put(msgTermRequired, "At least 2 characters required in Term without Type.");
        messagesEn.put(msgStreetSearchRequires, "Street search requires either Term or Area.");
        messagesEn.put(msgDescription, "Description");
        messagesEn.put(msgSimulatedUnsetNotice, "Your Simulated Location will be unset. Simulated Locations work if GPS tracing is off.");

// **************************** SRPSKI ***************************
		messagesSr.put(msgStatsReset, "Statistike su uspešno resetovane.");
		// The Serbian section reuses the same key fields, so one key names a message in both
		// languages. The text uses non-ASCII Latin letters, so the source must be compiled with
		// the encoding it is saved in, or these strings will be garbled.
		messagesSr.put(msgNoResults,  "Nema rezultata za zadati kriterijum.");
		messagesSr.put(msgConfirmQuit, "Da li želite da napustite aplikaciju?");
		messagesSr.put(msgNotRunning, "Neaktivan");
		messagesSr.put(msgAcquiring, "Traženje ...");
		messagesSr.put(msgValidSignal, "Ispravan signal");
		messagesSr.put(msgSettingsSaved, "Podešavanja su sačuvana. Zatvorite aplikaciju i ponovo je pokrenite sa novim parametrima.");
		messagesSr.put(msgGpsHelp, "Kada je GPS signal aktivan, pritisnite dugme Start za slanje svoje trenutne lokacije serveru www.geoportal.example. Podaci se šalju svakih 30 sekundi. \n\nSlanje podataka možete obaviti na dva načina - ili kao registrovani korisnik na sajtu geoportal.example (kada je potrebno da unesete svoje korisničko ime i lozinku), ili koristeći anonimni javni nalog (ne zahteva registraciju na sajtu i lokacija je vidljiva svim posetiocima sajta). U drugom slučaju kao korisničko ime upotrebite termin koji počinje sa 'public', npr. 'public123' ili 'publictest', a lozinku ne morate da unosite. \n\nDetaljnije uputstvo na sajtu www.geoportal.example. ");
		messagesSr.put(msgTrackingDisabled, "GPS praćenje nije moguće - GPS neaktivan.");
		messagesSr.put(msgTrackingStopped,  "GPS praćenje zaustavljeno.");
		messagesSr.put(msgLiveTrackingWarning, "GPS praćenje zahteva slanje vaših ličnih GPS podataka preko javne internet mreže. Ukoliko smatrate da ova operacija može ugroziti vašu ili tuđu bezbednost ili privatnost, molimo vas da NE KORISTITE ovaj modul. Da li želite da pokrenete GPS praćenje?");
		messagesSr.put(msgLocationSubmitted, "Lokacija je uspešno prosleđena serveru geoportal.example.");
		messagesSr.put(msgNoDataToSend, "Nema podataka za slanje. Pokrenite GPS za dobijanje lokacije.");
		messagesSr.put(msgSimulatedLocationWarning, "Simuliranje lokacije nije moguće dok je GPS aktivan. Aplikacija radi ili sa realnom GPS lokacijom ili sa simuliranom lokacijom. Zaustaviti GPS da biste postavili simuliranu lokaciju.");
		messagesSr.put(msgSendingData, "Slanje podataka ...");
		messagesSr.put(msgLocationSaved, "Lokacija je uspešno sačuvana.");
        // Later puts under a key already present would silently replace the earlier text, because
        // Hashtable.put overwrites. Each key therefore appears once per table.
        messagesSr.put(msgLandmarksRemoved, "Sačuvane kokacije su izbrisane.");
        messagesSr.put(msgSaveTrackPrompt, "Da li želite da sačuvate trek fajl ?");
        messagesSr.put(msgDeleteAllPrompt, "Da li želite da obrišete sve sačuvane lokacije?");
        messagesSr.put(msgDeleteSelectedPrompt, "Da li želite da obrišete odabranu lokaciju?");
        messagesSr.put(msgTermRequired, "Ako niste zadali Tip lokacije, potrebno je da zadate bar dva početna slova Naziva lokacije.");
        messagesSr.put(msgStreetSearchRequires, "Pretraživanje ulica zahteva da zadate ili početak naziva ili opštinu(grad)");
        messagesSr.put(msgDescription, "Adresa: Ulica nn, Grad");
        messagesSr.put(msgSimulatedUnsetNotice, "Simulirana lokacija će biti poništena. Simuliranje lokacije je moguće samo kada je GPS isključen");

        // The search help texts are built in locals and stored just below under msgSearchHelp, one
        // per language table.
        String searchHelpEn = "Use GPS Start/Stop option to attach to your GPS receiver, if present. At this moment, only integrated recevers are supported.\n\nSearch module enables online search of our database by various criteria - by name, by type or by proximity. Proximity search, or distance based search, allows you to find the objects closest to your present GPS location. If your GPS receiver is not in operating state (or not present on device) one can simulate GPS location by attaching it to some object location (first perform non-proximity-based search to obtain object list), or by pointing in map view.\n\nLive Tracking allows user to send it's current GPS position to geoportal.example server for realtime tracking on our website. In order to use this option, one must have geoportal.example mobile account. You may obtain your account by registering on www.geoportal.example";
        String searchHelpSr = "Za pokretanje GPS prijemnika na vašem uređaju (ukoliko postoji) koristite komandu GPS Start/Stop. U ovom trenutku, podržani su samo GPS prijemnici sa integrisanim čipom.\n\nModul Pretraživanje omogućuje korisniku da pretražuje našu online bazu podataka geografskih odrednica po različitim kriterijumima - po nazivu, tipu ili po trenutnoj udaljenosti (ako je GPS aktivan). Pretraživanje po udaljenosti vam omogućuje da vidite objekte u blizini vaše trenutne GPS lokacije. Ukoliko GPS servis nije pokrenut, ili ne postoji na vašem uređaju, trenutnu lokaciju možete simulirati.Simulirana GPS lokacija se postavlja ili tokom pregleda mape ili tako što preuzmete koordinate neke tačke iz rezultata pretrage (opcija Simuliraj lokaciju).\n\nAlatka Lokacije omogućuje korisniku da sačuva trenutnu GPS lokaciju ili da je prosledi serveru geoportal.example za prikaz na mapi (zanimljva mesta, dodatne informacije za neku odrednicu).\n\nOpcija GPS praćenje omogućuje da pošaljete svoju trenutnu lokaciju serveru geoportal.example za prikaz na mapi i praćenje u realnom vremenu. Više detalja u odeljku Pomoć pri modulu GPS praćenje.";
        messagesEn.put(msgSearchHelp, searchHelpEn);
        messagesSr.put(msgSearchHelp, searchHelpSr);

        messagesEn.put(msgObjectsHelp, "Objects marked with asterisk (*) contain detailed info. Use Info option to display object info.\n\nClick Show Map to download map for this location.\n\nUse Simulated Location command to adopt object's location as your current GPS location in order to perform distance-based search in Search module.");
        messagesSr.put(msgObjectsHelp, "Lokacije koje su označene zvezdicom (*) sadrže detaljnije informacije. Za pregled upotrebite opciju Info.\n\nStavku Pošalji Info možete da koristite ukoliko želite da pošaljete dodatne informacije serveru geoportal.example.\n\nKliknite opciju Mapa za prikaz lokacije na mapi.\n\nKomanda Simuliraj lokaciju omogućuje da usvojite koordinate nekog objekta kao svoju trenutnu GPS poziciju, kako bi ste mogli da pretražujete objekte iz baze podataka i po udaljenosti.");

        // The key bindings are listed only inside the message text, and nothing in this class
        // binds keys. Changing a binding elsewhere means editing this text in both languages to
        // match.
        messagesEn.put(msgMapHelp, "Use Zoom In / Zoom out options to adjust the map scale. Scroll over map using keypad.\nYou can set simulated GPS location in the center of display (red crosshair) in order to perform distance search (in Search module) using option Simulated Location.\n\n Keyboard: \n 1, A - zoom out \n 7, Q - zoom in  \n 3, F - autofocus position (AF mode) \n 5, Fire - show marker info (if present) \n 9, R - refresh \n *, Y - switch widget \n arrows - move");
        messagesSr.put(msgMapHelp, "Korisitite opcije menija Zoom In / Zoom out za uvećanje ili umanjenje prikaza mape.\nOpcijom Simuliraj lokaciju postavljete fiktivnu GPS poziciju na lokaciju označenu crvenim krstićem (centar mape).\n\n Tasteri: \n 1, A - zoom out \n 7, Q - zoom in  \n 3, F - autofokus GPS lokacije  \n 5, Fire - prikaži info (ukoliko postoji) \n 9, R - osveži \n *, Y - zameni prikaz podataka \n strelice - move");

// ******************** UI LABELS ***********************
        shortLabelsSr.put("Back", "Nazad");
        // Label keys match exactly and case-sensitively. A caller must pass the precise English
        // string, such as "Search"; "search" would miss and come back unchanged. Several keys may
        // share one translation, as "Clear" and "Remove Item" both give "Obriši".
        shortLabelsSr.put("Search", "Pretraživanje");
        shortLabelsSr.put("Map", "Mapa");
        shortLabelsSr.put("Tools", "Alati");
        shortLabelsSr.put("Edit", "Promeni");
        shortLabelsSr.put("Locations", "Lokacije");
        shortLabelsSr.put("Live Tracking", "GPS praćenje");
        shortLabelsSr.put("About", "O programu");
        shortLabelsSr.put("Settings", "Podešavanja");
        shortLabelsSr.put("Help", "Pomoć");
        shortLabelsSr.put("Exit", "Izlaz");
        shortLabelsSr.put("Save", "Sačuvaj");
        shortLabelsSr.put("Confirm", "Potvrdite");
        shortLabelsSr.put("Simulate Position", "Simuliraj lokaciju");
        shortLabelsSr.put("Send Info", "Pošalji info");
        shortLabelsSr.put("Remove Item", "Obriši");
        shortLabelsSr.put("Select", "Odaberi");
        shortLabelsSr.put("Term", "Naziv");
        shortLabelsSr.put("Type", "Tip");
        shortLabelsSr.put("Area", "Opština");
        shortLabelsSr.put("Distance", "Udaljenost");
        shortLabelsSr.put("Start Search", "Traži");
        shortLabelsSr.put("Send", "Pošalji");
        shortLabelsSr.put("Reset", "Reset");
        shortLabelsSr.put("Clear", "Obriši");
        shortLabelsSr.put("Description", "Opis");
        shortLabelsSr.put("Name", "Naziv");
        shortLabelsSr.put("Location Name", "Naziv lokacije");
        shortLabelsSr.put("Location", "Lokacija");
        shortLabelsSr.put("Saved Locations", "Sačuvane lokacije");
        shortLabelsSr.put("Submit Location", "Pošalji lokaciju");
        shortLabelsSr.put("Save Location", "Sačuvaj lokaciju");
        shortLabelsSr.put("Odometer", "Rastojanje");
        shortLabelsSr.put("Display", "Prikaz");
        shortLabelsSr.put("Language", "Jezik");
        shortLabelsSr.put("Statistics", "Statistika");
        shortLabelsSr.put("Stats", "Pregled");
        shortLabelsSr.put("GPS State", "GPS status");
        shortLabelsSr.put("Speed", "Brzina");
        shortLabelsSr.put("Accuracy", "Tačnost");
        shortLabelsSr.put("Latitude", "Latituda");
        shortLabelsSr.put("Longitude", "Longituda");
        shortLabelsSr.put("Satellites", "Sateliti");
        shortLabelsSr.put("GPS Data", "GPS podaci");
        shortLabelsSr.put("Activity Time", "Aktivnost");
        shortLabelsSr.put("Max Speed", "Maks. brzina");
        shortLabelsSr.put("Network", "Internet");
        shortLabelsSr.put("Search Count", "Broj pretraživanja");
        shortLabelsSr.put("Tracking Points", "GPS praćenje");
        shortLabelsSr.put("Tracklog Points", "Treklog tačke");
        shortLabelsSr.put("Username", "Korisničko ime");
        shortLabelsSr.put("Password", "Lozinka");
        shortLabelsSr.put("Clear Markers", "Obriši markere");

        // Category labels. Keys must match the English names callers pass character for character,
        // including spaces and parentheses, as in "Airports (civil)".
        shortLabelsSr.put("Populated places", "Naselja");
        shortLabelsSr.put("Streets", "Ulice");
        shortLabelsSr.put("Commercial", "Komercijalni objekti");
        shortLabelsSr.put("Airports (civil)", "Aerodromi (civilni)");
        shortLabelsSr.put("Airports (sport)", "Aerodromi (sporski)");
        shortLabelsSr.put("Banks", "Banke");
        shortLabelsSr.put("Border points", "Granični prelazi");
        shortLabelsSr.put("Bus stations", "Autobuske stanice");
        shortLabelsSr.put("Caves", "Pećine");
        shortLabelsSr.put("Camping", "Kampovanje");
        shortLabelsSr.put("Cinema", "Bioskopi");
        shortLabelsSr.put("City Areas", "Delovi grada");
        shortLabelsSr.put("Clubs", "Klubovi");
        shortLabelsSr.put("Court", "Sudovi");
        shortLabelsSr.put("Countries", "Države");
        shortLabelsSr.put("Diplomatic", "Ambasade");
        shortLabelsSr.put("Education", "Škole");
        shortLabelsSr.put("Energy", "Energija");
        shortLabelsSr.put("Etno villages", "Etno sela");
        shortLabelsSr.put("Events", "Događaji");
        shortLabelsSr.put("FireDepartment", "Vatrogasna služba");
        shortLabelsSr.put("Fortress", "Tvrđave");
        shortLabelsSr.put("Galleries", "Galerije");
        shortLabelsSr.put("Government", "Državne ustanove");
        shortLabelsSr.put("Green markets", "Pijace");
        shortLabelsSr.put("Hospitals", "Bolnice");
        shortLabelsSr.put("Hotels", "Hoteli");
        shortLabelsSr.put("Industry", "Industrija");
        shortLabelsSr.put("Lakes", "Jezera");
        shortLabelsSr.put("Libraries", "Biblioteke");
        shortLabelsSr.put("Mines", "Rudnici");
        shortLabelsSr.put("Monasteries", "Manastiri");
        shortLabelsSr.put("Mountains", "Planine");
        shortLabelsSr.put("Museums", "Muzeji");
        shortLabelsSr.put("National parks", "Nacionalni parkovi");
        shortLabelsSr.put("Outlet", "Prodavnice");
        shortLabelsSr.put("Peaks", "Planinski vrhovi");
        shortLabelsSr.put("Petrol stations", "Benzinske stanice");
        shortLabelsSr.put("Pharmacy", "Apoteke");
        shortLabelsSr.put("Police", "Policija");
        shortLabelsSr.put("Religious", "Verski objekti");
        shortLabelsSr.put("Restaurants", "Restorani");
        shortLabelsSr.put("Rivers", "Reke");
        shortLabelsSr.put("Ruins", "Arheološka nalazišta");
        shortLabelsSr.put("Science", "Naučne ustanove");
        shortLabelsSr.put("Spa", "Banje");
        shortLabelsSr.put("Sport", "Sport");
        shortLabelsSr.put("Student accomodation", "Studentski domovi");
        shortLabelsSr.put("Taxi", "Taksi stanice");
        shortLabelsSr.put("Telecommunications", "Telekomunikacije");
        shortLabelsSr.put("Theatre", "Pozorišta");
        shortLabelsSr.put("Travel", "Putovanja");
        shortLabelsSr.put("University", "Fakulteti");
        shortLabelsSr.put("WiFi spots", "WiFi tačke");

        shortLabelsSr.put("Yes", "Da");
        shortLabelsSr.put("No", "Ne");
        // This key maps to a full count phrase rather than a word-for-word translation. Callers
        // therefore get a complete display line for the empty-result case.
        shortLabelsSr.put("No results found", "Broj lokacija : 0");
        shortLabelsSr.put("Results", "Broj lokacija");
        shortLabelsSr.put("Top 50 - Search too wide", "Prvih 50 - preširok kriterijum");

        // This is the last put of the initializer. After it, the three tables are complete and are
        // never written again by this class.
        shortLabelsSr.put("Tracklog Enabled", "Sačuvaj GPS trek");
    }

    /**
     * Returns the display label for key in lang. English returns the key as written, Serbian
     * returns its table entry or the key when absent, and any other code returns the key. For
     * example, ("sr", "Map") gives "Mapa", ("sr", "Maps") gives "Maps" and ("de", "Map") gives
     * "Map". lang must not be null. For Serbian, key must not be null either, since Hashtable.get
     * throws NullPointerException on a null key.
     */
    public static String translate(String lang, String key) {
        String text = null;

        // English needs no lookup because label keys are themselves the English text.
        if (lang.equals("en")) {
            return key;
        }

        if (lang.equals("sr")) {
            // The assignment inside the condition keeps the fetched value so it need not be looked
            // up twice. A null result means the label has no Serbian entry.
            if ((text = (String) shortLabelsSr.get(key)) != null) {
                return text;
            }
            else {
                return key;
            }
        }

        // An unrecognized language code falls back to English by returning the key.
        return key;
    }

    /**
     * Returns the long message for a msg* key in lang. Unlike translate, it never falls back to
     * the key. A key missing from the table yields null, and an unsupported language yields the
     * empty string, so callers must handle both outcomes. For example, ("sr", msgNotRunning) gives
     * "Neaktivan" and ("de", msgNotRunning) gives "". A null lang throws NullPointerException.
     */
    public static String getMessage(String lang, String key) {
        if (lang.equals("en")) {
            // Hashtable.get returns null for an unknown key, and the cast passes that null through
            // unchanged.
            return (String) messagesEn.get(key);
        }

        if (lang.equals("sr")) {
            return (String) messagesSr.get(key);
        }

        // This path returns "" rather than null, so an unsupported language differs from a missing
        // key in what the caller sees.
        return "";
    }

    /**
     * Exact, case-sensitive test for the code "sr", so "SR" or "sr_RS" give false. This is the
     * same comparison translate and getMessage use to pick Serbian. A null lang throws
     * NullPointerException.
     */
    public static boolean isSerbian(String lang) {

        if (lang.equals("sr")) {
            return true;
        }

        return false;
    }

}
