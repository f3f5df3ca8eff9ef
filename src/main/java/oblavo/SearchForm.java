/*
 * Turns a term, a point-of-interest type, an area and an optional distance into request strings,
 * and checks that the combination is enough to search. The constructor picks the type list once
 * from the midlet locale and lays out label/control pairs in a table panel. The distance pair
 * joins that panel only between showDistance and hideDistance, which record this in optionsShown.
 * getDistanceMeters and getValidationError read that flag, so a hidden distance never counts. The
 * getters return "" when nothing is chosen, and the validator returns "" when the input is valid.
 */
package oblavo;

import unnamed.TableLayout;

/**
 * Search screen. The distance row is added to the form only while the options are shown (see
 * showDistance and hideDistance), and the getters read the choice indexes directly.
 */
public final class SearchForm extends unnamed.ContentPanel {
    /**
     * Source of the locale that selects the type list and translates the labels and validation
     * messages.
     */
    private OblavoMidlet midlet;
    private unnamed.Label termLabel;
    private unnamed.Label typeLabel;
    private unnamed.Label areaLabel;
    private final unnamed.TextField termField = new unnamed.TextField("");
    private unnamed.ChoiceGroup typeChoice;
    private unnamed.ChoiceGroup distanceChoice;
    private unnamed.ChoiceGroup areaChoice;
    private unnamed.Label distanceLabel;
    /**
     * Table panel that holds every label/control pair; the distance pair is added to and removed
     * from this panel, not from the outer form.
     */
    private unnamed.Panel form;
    /**
     * Width constraint of 35 percent, applied only to the distance label when showDistance adds
     * it.
     */
    private TableLayout.Constraint labelConstraint;

    /**
     * True while the distance pair sits in the panel; it keeps showDistance from adding the pair
     * twice and decides whether a distance counts in getDistanceMeters and getValidationError.
     */
    private boolean optionsShown = false;

    /**
     * Shown in distanceChoice; getDistanceMeters maps indexes 1 to 5 to meters (index 3, "10km",
     * gives "10000") and index 0, "Ignore", to no distance.
     */
    private static final String[] distanceLabels = 
        { "Ignore", "1km", "5km", "10km", "50km", "100km"
    };

    /**
     * English type list for any locale but "sr". Index 0, "...", means no type, and index 2,
     * "Streets", is the case getValidationError treats specially.
     */
    private static String[] poiTypes = {
        "...",
        "Populated places",
        "Streets",
        "Commercial",
        "Airports (civil)",
        "Airports (sport)",
        "Automoto service",
        "Banks",
        "Border points",
        "Bus stations",
        "Caves",
        "Camping",
        "Cinema",
        "City Areas",
        "Clubs",
        "Court",
        "Countries",
        "Diplomatic",
        "Education",
        "Energy",
        "Etno villages",
        "Events",
        "FireDepartment",
        "Fortress",
        "Galleries",
        "Government",
        "Green markets",
        "Hospitals",
        "Hotels",
        "Industry",
        "Lakes",
        "Libraries",
        "Mines",
        "Monasteries",
        "Mountains",
        "Museums",
        "National parks",
        "Outlet",
        "Peaks",
        "Petrol stations",
        "Pharmacy",
        "Police",
        "Religious",
        "Restaurants",
        "Rivers",
        "Ruins",
        "Science",
        "Spa",
        "Sport",
        "Student accomodation",
        "Taxi",
        "Telecommunications",
        "Theatre",
        "Travel",
        "University",
        "WiFi Spots"
    };

   /**
    * Serbian type list in its own order; index 2 is also the streets entry ("Ulice"), so the
    * index-2 rule in getValidationError holds in both locales.
    */
   private static String[] poiTypesSerbian = {
        "...",
        "Naselja",
        "Ulice",
        "Komercijalni objekti",
        "Aerodromi (civilni)",
        "Aerodromi (sportski)",
        "Ambasade",
        "Apoteke",
        "Arheolo\u0161ke lokacije",
        "Automoto servis",
        "Banke",
        "Banje",
        "Benzinske stanice",
        "Biblioteke",
        "Bioskopi",
        "Bolnice",
        "Doga\u0111aji",
        "Dr\u017eavne institucije",
        "Energetika",
        "Etno sela",
        "Fakulteti",
        "Galerije",
        "Grani\u010dni prelazi",
        "Hoteli",
        "Industrija",
        "Istorijske bitke",
        "Kampovanje",
        "Klubovi",
        "Jezera",
        "Manastiri",
        "Muzeji",
        "Nacionalni parkovi",
        "Nau\u010dne ustanove",
        "Planinski vrhovi",
        "Pe\u0107ine",
        "Pijace",
        "Planine",
        "Policija",
        "Pozori\u0161ta",
        "Prodavnice",
        "Putovanja",
        "Reke",
        "Restorani",
        "Rudnici",
        "Sportski objekti",
        "Studentski domovi",
        "Sudovi",
        "\u0160kole",
        "Tvr\u0111ave",
        "Vatrogasna slu\u017eba",
        "Verski objekti"
    };

    /**
     * English names in the same order as poiTypesSerbian, entry for entry (index 6 Ambasade and
     * Diplomatic, index 7 Apoteke and Pharmacy); the two arrays are handed together to
     * LabelledListModel.
     */
    private static String[] poiTypesShort = {
        "...",
        "Populated places",
        "Streets",
        "Commercial",
        "Airports (civil)",
        "Airports (sport)",
        "Diplomatic",
        "Pharmacy",
        "Ruins",
        "Automoto service",
        "Banks",
        "Spa",
        "Petrol stations",
        "Libraries",
        "Cinema",
        "Hospitals",
        "Events",
        "Government",
        "Energy",
        "Etno villages",
        "University",
        "Galleries",
        "Border points",
        "Hotels",
        "Industry",
        "Battles",
        "Camping",
        "Clubs",
        "Lakes",
        "Monasteries",
        "Museums",
        "National parks",
        "Science",
        "Peaks",
        "Caves",
        "Green markets",
        "Mountains",
        "Police",
        "Theatre",
        "Outlet",
        "Travel",
        "Rivers",
        "Restaurants",
        "Mines",
        "Sport",
        "Student accomodation",
        "Court",
        "Education",
        "Fortress",
        "FireDepartment",
        "Religious"
    };


    /**
     * Area names shown in areaChoice; index 0, "...", means no area, and each index selects the
     * entry at the same index of cityCodes.
     */
    private static final String[] cityNames = 
    {
        "...",
        "Beograd (Grad)",
        "Ada",
        "Aerodrom (KG)",
        "Aleksandrovac",
        "Aleksinac",
        "Alibunar",
        "Apatin",
        "Aran\u0111elovac",
        "Arilje",
        "Babu\u0161nica",
        "Ba\u010d",
        "Ba\u010dka Palanka",
        "Ba\u010dka Topola",
        "Ba\u010dki Petrovac",
        "Bajina Ba\u0161ta",
        "Barajevo (BG)",
        "Bato\u010dina",
        "Be\u010dej",
        "Bela Crkva",
        "Bela Palanka",
        "Beograd (Grad)",
        "Beo\u010din",
        "Blace",
        "Bogati\u0107",
        "Bojnik",
        "Boljevac",
        "Bor",
        "Bosilegrad",
        "Brus",
        "Bujanovac",
        "Crna Trava",
        "Crveni Krst (NI)",
        "\u010ca\u010dak",
        "\u010cajetina",
        "\u010coka",
        "\u010cukarica (BG)",
        "\u0106i\u0107evac",
        "\u0106uprija",
        "De\u010dani",
        "Despotovac",
        "Dimitrovgrad",
        "Doljevac",
        "\u0110akovica",
        "Gad\u017ein Han",
        "Glogovac",
        "Gnjilane",
        "Golubac",
        "Gora",
        "Gornji Milanovac",
        "Grocka",
        "In\u0111ija",
        "Irig",
        "Istok",
        "Ivanjica",
        "Jagodina",
        "Ka\u010danik",
        "Kanji\u017ea",
        "Kikinda",
        "Kladovo",
        "Klina",
        "Kni\u0107",
        "Knja\u017eevac",
        "Koceljevo",
        "Kosjeri\u0107",
        "Kosovo Polje",
        "Kosovska Kamenica",
        "Kosovska Mitrovica",
        "Kova\u010dica",
        "Kovin",
        "Kragujevac (Grad)",
        "Kraljevo",
        "Krupanj",
        "Kru\u0161evac",
        "Ku\u010devo",
        "Kula",
        "Kur\u0161umlija",
        "Lajkovac",
        "Lapovo",
        "Lazarevac",
        "Lebane",
        "Leposavi\u0107",
        "Leskovac",
        "Lipljan",
        "Loznica",
        "Lu\u010dani",
        "Ljig",
        "Ljubovija",
        "Majdanpek",
        "Mali I\u0111o\u0161",
        "Mali Zvornik",
        "Malo Crni\u0107e",
        "Medijana (NI)",
        "Medve\u0111a",
        "Mero\u0161ina",
        "Mionica",
        "Mladenovac",
        "Negotin",
        "Ni\u0161 (Grad)",
        "Ni\u0161ka Banja (NI)",
        "Nova Crnja",
        "Nova Varo\u0161",
        "Novi Be\u010dej",
        "Novi Beograd (BG)",
        "Novi Kne\u017eevac",
        "Novi Pazar",
        "Novi Sad",
        "Novo Brdo",
        "Obili\u0107",
        "Obrenovac",
        "Od\u017eaci",
        "Opovo",
        "Orahovac",
        "Ose\u010dina",
        "Palilula (NI)",
        "Palilula (BG)",
        "Pan\u010devo",
        "Pantelej (NI)",
        "Para\u0107in",
        "Pe\u0107",
        "Pe\u0107inci",
        "Petrovac",
        "Petrovaradin",
        "Pirot",
        "Pivara (KG)",
        "Plandi\u0161te",
        "Podujevo",
        "Po\u017earevac",
        "Po\u017eega",
        "Pre\u0161evo",
        "Priboj",
        "Prijepolje",
        "Pri\u0161tina",
        "Prizren",
        "Prokuplje",
        "Ra\u010da",
        "Rakovica (BG)",
        "Ra\u0161ka",
        "Ra\u017eanj",
        "Rekovac",
        "Ruma",
        "Savski Venac (BG)",
        "Se\u010danj",
        "Senta",
        "Sjenica",
        "Smederevo",
        "Smederevska Palanka",
        "Sokobanja",
        "Sombor",
        "Sopot",
        "Srbica",
        "Sremska Mitrovica",
        "Sremski Karlovci",
        "Stanovo (KG)",
        "Stara Pazova",
        "Stari Grad (KG)",
        "Stari Grad (BG)",
        "Stragari",
        "Subotica",
        "Sur\u010din (BG)",
        "Surdulica",
        "Suva Reka",
        "Svilajnac",
        "Svrljig",
        "\u0160abac",
        "\u0160id",
        "\u0160timlje",
        "\u0160trpce",
        "Temerin",
        "Titel",
        "Topola",
        "Trgovi\u0161te",
        "Trstenik",
        "Tutin",
        "Ub",
        "Uro\u0161evac",
        "U\u017eice",
        "Valjevo",
        "Varvarin",
        "Velika Plana",
        "Veliko Gradi\u0161te",
        "Vitina",
        "Vladi\u010din Han",
        "Vladimirci",
        "Vlasotince",
        "Vo\u017edovac (BG)",
        "Vra\u010dar (BG)",
        "Vranje",
        "Vrbas",
        "Vrnja\u010dka Banja",
        "Vr\u0161ac",
        "Vu\u010ditrn",
        "Zaje\u010dar",
        "Zemun (BG)",
        "Zrenjanin",
        "Zubin Potok",
        "Zve\u010dan",
        "Zvezdara (BG)",
        "\u017dabalj",
        "\u017dabari",
        "\u017dagubica",
        "\u017diti\u0161te",
        "\u017ditora\u0111a"
    };

    /**
     * Read by getCityCode at the areaChoice index. Most entries repeat the shown name, while some
     * hold short codes; for example, the Beograd (Grad) entries at index 1 and index 21 both map
     * to "BG".
     */
    private String[] cityCodes = {
        "",
        "BG",
        "Ada",
        "Aerodrom (KG)",
        "Aleksandrovac",
        "Aleksinac",
        "Alibunar",
        "Apatin",
        "Aran\u0111elovac",
        "Arilje",
        "Babu\u0161nica",
        "Ba\u010d",
        "Ba\u010dka Palanka",
        "Ba\u010dka Topola",
        "Ba\u010dki Petrovac",
        "Bajina Ba\u0161ta",
        "Barajevo (BG)",
        "Bato\u010dina",
        "Be\u010dej",
        "Bela Crkva",
        "Bela Palanka",
        "BG", // beograd
        "Beo\u010din",
        "Blace",
        "Bogati\u0107",
        "Bojnik",
        "Boljevac",
        "Bor",
        "Bosilegrad",
        "Brus",
        "Bujanovac",
        "Crna Trava",
        "Crveni Krst (NI)",
        "\u010ca\u010dak",
        "\u010cajetina",
        "\u010coka",
        "\u010cukarica (BG)",
        "\u0106i\u0107evac",
        "\u0106uprija",
        "De\u010dani",
        "Despotovac",
        "Dimitrovgrad",
        "Doljevac",
        "\u0110akovica",
        "Gad\u017ein Han",
        "Glogovac",
        "Gnjilane",
        "Golubac",
        "Gora",
        "Gornji Milanovac",
        "Grocka",
        "In\u0111ija",
        "Irig",
        "Istok",
        "Ivanjica",
        "Jagodina",
        "Ka\u010danik",
        "Kanji\u017ea",
        "Kikinda",
        "Kladovo",
        "Klina",
        "Kni\u0107",
        "Knja\u017eevac",
        "Koceljevo",
        "Kosjeri\u0107",
        "Kosovo Polje",
        "Kosovska Kamenica",
        "Kosovska Mitrovica",
        "Kova\u010dica",
        "Kovin",
        "KG", // kragujevac
        "Kraljevo",
        "Krupanj",
        "Kru\u0161evac",
        "Ku\u010devo",
        "Kula",
        "Kur\u0161umlija",
        "Lajkovac",
        "Lapovo",
        "Lazarevac",
        "Lebane",
        "Leposavi\u0107",
        "Leskovac",
        "Lipljan",
        "Loznica",
        "Lu\u010dani",
        "Ljig",
        "Ljubovija",
        "Majdanpek",
        "Mali I\u0111o\u0161",
        "Mali Zvornik",
        "Malo Crni\u0107e",
        "Medijana (NI)",
        "Medve\u0111a",
        "Mero\u0161ina",
        "Mionica",
        "Mladenovac",
        "Negotin",
        "NI", // niš
        "Ni\u0161ka Banja (NI)",
        "Nova Crnja",
        "Nova Varo\u0161",
        "Novi Be\u010dej",
        "Novi Beograd (BG)",
        "Novi Kne\u017eevac",
        "Novi Pazar",
        "Novi Sad",
        "Novo Brdo",
        "Obili\u0107",
        "Obrenovac",
        "Od\u017eaci",
        "Opovo",
        "Orahovac",
        "Ose\u010dina",
        "Palilula (NI)",
        "Palilula (BG)",
        "Pan\u010devo",
        "Pantelej (NI)",
        "Para\u0107in",
        "Pe\u0107",
        "Pe\u0107inci",
        "Petrovac",
        "Petrovaradin",
        "Pirot",
        "Pivara (KG)",
        "Plandi\u0161te",
        "Podujevo",
        "Po\u017earevac",
        "Po\u017eega",
        "Pre\u0161evo",
        "Priboj",
        "Prijepolje",
        "Pri\u0161tina",
        "Prizren",
        "Prokuplje",
        "Ra\u010da",
        "Rakovica (BG)",
        "Ra\u0161ka",
        "Ra\u017eanj",
        "Rekovac",
        "Ruma",
        "Savski Venac (BG)",
        "Se\u010danj",
        "Senta",
        "Sjenica",
        "Smederevo",
        "Smederevska Palanka",
        "Sokobanja",
        "Sombor",
        "Sopot",
        "Srbica",
        "Sremska Mitrovica",
        "Sremski Karlovci",
        "Stanovo (KG)",
        "Stara Pazova",
        "Stari Grad (KG)",
        "Stari Grad (BG)",
        "Stragari",
        "Subotica",
        "Sur\u010din (BG)",
        "Surdulica",
        "Suva Reka",
        "Svilajnac",
        "Svrljig",
        "\u0160abac",
        "\u0160id",
        "\u0160timlje",
        "\u0160trpce",
        "Temerin",
        "Titel",
        "Topola",
        "Trgovi\u0161te",
        "Trstenik",
        "Tutin",
        "Ub",
        "Uro\u0161evac",
        "U\u017eice",
        "Valjevo",
        "Varvarin",
        "Velika Plana",
        "Veliko Gradi\u0161te",
        "Vitina",
        "Vladi\u010din Han",
        "Vladimirci",
        "Vlasotince",
        "Vo\u017edovac (BG)",
        "Vra\u010dar (BG)",
        "Vranje",
        "Vrbas",
        "Vrnja\u010dka Banja",
        "Vr\u0161ac",
        "Vu\u010ditrn",
        "Zaje\u010dar",
        "Zemun (BG)",
        "Zrenjanin",
        "Zubin Potok",
        "Zve\u010dan",
        "Zvezdara (BG)",
        "\u017dabalj",
        "\u017dabari",
        "\u017dagubica",
        "\u017diti\u0161te",
        "\u017ditora\u0111a"
    };

    /**
     * Builds all controls, adds the term, type and area pairs, then installs the locale's type
     * model; the distance pair stays out until showDistance.
     */
    public SearchForm(OblavoMidlet midlet, String title) {
        setTitle(title);

        this.midlet = midlet;
        TableLayout layout = new TableLayout(4, 2);
        this.labelConstraint = TableLayout.createConstraint();
        labelConstraint.setWidthPercentage(35);
        // The outer form stacks just the table panel and scrolls, so a long panel stays reachable.
        this.setLayout(new unnamed.BoxLayout(2));
        this.form = new unnamed.Panel(layout);
        this.setScrollable(true);

        typeChoice = new unnamed.ChoiceGroup(poiTypes);
        // This model is replaced after layout by the locale-specific one below.
        typeChoice.setModel(new LabelledListModel(this, poiTypes, poiTypes));
        // The distance controls are built here but added to the form only by showDistance.
        distanceChoice = new unnamed.ChoiceGroup(distanceLabels);
        // The area choice keeps this plain array, so its selected index matches cityCodes
        // directly.
        areaChoice = new unnamed.ChoiceGroup(cityNames);

        termLabel = new unnamed.Label(Translations.translate(midlet.getLocale(),"Term"));
        typeLabel = new unnamed.Label(Translations.translate(midlet.getLocale(),"Type"));
        areaLabel = new unnamed.Label(Translations.translate(midlet.getLocale(),"Area"));
        distanceLabel = new unnamed.Label(Translations.translate(midlet.getLocale(),"Distance"));
        
        // the term label is sized to the distance label so both columns line up
        int distLabelWidth = distanceLabel.getPreferredSize().getWidth() + 15;
        // The width is the distance label's preferred width plus 15; the height stays the term
        // label's own.
        termLabel.setPreferredSize(new unnamed.Constraints(distLabelWidth, termLabel.getPreferredSize().getHeight()));

        // Pairs go in as label, then control; the distance pair added later by showDistance lands
        // after the area pair.
        form.addComponent(termLabel);
        form.addComponent(termField);
        form.addComponent(typeLabel);
        form.addComponent(typeChoice);
        form.addComponent(areaLabel);
        form.addComponent(areaChoice);
        this.addComponent(form);
        
        // Only the exact locale "sr" gets the Serbian names paired with poiTypesShort; every other
        // locale gets poiTypes for both arguments.
        if(midlet.getLocale().equals("sr")) {
            typeChoice.setModel(new LabelledListModel(this, poiTypesSerbian, poiTypesShort));
        }
        else {
            typeChoice.setModel(new LabelledListModel(this, poiTypes, poiTypes));
        }
        
        setCommands(null, null);
    }

    /**
     * Adds the distance label with labelConstraint, then its choice, at the end of the panel; a
     * second call while the pair is present does nothing. The same choice object is reused, so its
     * earlier selection comes back with it.
     */
    public final void showDistance() {
        if(optionsShown == false) {
            form.addComponent(labelConstraint, distanceLabel);
            form.addComponent(distanceChoice);
            optionsShown = true;
        }
    }

    public final void hideDistance() {
            // This removes the distance controls unconditionally and resets the flag, so
            // getDistanceMeters returns "" until showDistance runs again.
            form.removeComponent(distanceChoice);
            form.removeComponent(distanceLabel);
            optionsShown = false;
    }

    /**
     * Returns the text as typed, without trimming, so two spaces already meet the two-character
     * minimum in getValidationError.
     */
    public final String getTerm() {
        return termField.getText();
    }

    /**
     * Index 0, "...", and any index past the model's labels array give "". Otherwise the entry of
     * the model's labels at the selected index is returned. The cast holds because typeChoice is
     * private and the constructor installs a LabelledListModel in both locale branches.
     */
    public final String getPoiType() {
        int idx = typeChoice.getSelectedIndex();
        if(idx > 0) {
            LabelledListModel model = (LabelledListModel)typeChoice.getModel();
            if(idx > -1 && idx < model.labels.length) {
                return model.labels[idx];
            }
        }
        return "";
    }

    /**
     * Puts all three choices back on index 0, including the distance choice while it is hidden,
     * then clears the term and focuses it; optionsShown and the distance row are left as they
     * were.
     */
    public final void reset() {
        typeChoice.setSelectedIndex(0);
        areaChoice.setSelectedIndex(0);
        distanceChoice.setSelectedIndex(0);
        termField.setText("");
        setFocused(termField);
    }

    /**
     * Index 0 gives "" without reading the array; index 1 gives "BG" and index 2 gives "Ada".
     */
    public final String getCityCode() {
        if(areaChoice.getSelectedIndex() > 0) {
            return cityCodes[areaChoice.getSelectedIndex()];
        }

        return "";
    }


    /**
     * Without the distance row, the result is "" whatever the choice holds. With it, index 2
     * ("5km") gives "5000", while index 0 ("Ignore") matches no case and also gives "".
     */
    public final String getDistanceMeters() {
        String distance = "";

        if(optionsShown) {
            switch(distanceChoice.getSelectedIndex()) {
                case 1: distance = "1000"; break;
                case 2: distance = "5000"; break;
                case 3: distance = "10000"; break;
                case 4: distance = "50000"; break;
                case 5: distance = "100000"; break;
            }
        }
        return distance;
    }

    public final String getValidationError() {
        // This branch runs when no distance applies, because the row is hidden or set to "Ignore".
        // Then "..." needs a term of at least two characters, Streets needs a term or an area, and
        // any other type passes.
        if(!optionsShown || distanceChoice.getSelectedIndex() <= 0) {
            // Example: with "..." selected, the term "a" returns the term-required message, while
            // "ab" returns "".
            if(typeChoice.getSelectedIndex() == 0) {
                if(termField.getText().length() < 2) {
                    return Translations.getMessage(midlet.getLocale(), Translations.msgTermRequired);
                }
                return ""; // valid
            }
            else if(typeChoice.getSelectedIndex() == 2) {
                // Example: Streets with an empty term and area index 0 returns the street message;
                // choosing any area, or typing one character, makes it valid.
                if(termField.getText().length() == 0 && areaChoice.getSelectedIndex() == 0 ) {
                    return Translations.getMessage(midlet.getLocale(), Translations.msgStreetSearchRequires);
                }
            }
            return ""; // valid
        }
        
        else if(typeChoice.getSelectedIndex() == 0) {
            if(termField.getText().length() < 2) {
                return Translations.getMessage(midlet.getLocale(), Translations.msgTermRequired);
            }
        }
        return ""; // valid
    }
}
