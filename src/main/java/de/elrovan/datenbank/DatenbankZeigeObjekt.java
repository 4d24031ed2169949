/*
 * Builds a plain-text description of one astronomical database object in a Swing text area. The
 * public entry point clears the area and then appends blocks in a fixed order: type, constellation
 * and coordinates, distance and parent, physical values, averages over member objects, planet-only
 * derived values, discoverer, names, orbiting objects, notes and an author footer. Each private
 * helper appends one block, and in most cases only when the object marks that value as known.
 * Several helpers call repositories, DAOs or services for constellation names, averages, notes,
 * habitable-zone bounds and the parent star. Others turn stored values into kilograms and metres
 * for the gravity figure.
 */
package de.elrovan.datenbank;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.formeln.DensityCalculator;
import de.elrovan.datamodel.formeln.EarthSimilarityIndexExoplanetCalculator;
import de.elrovan.datamodel.formeln.EarthSimilarityIndexSolSystemCalculator;
import de.elrovan.datamodel.formeln.EscapeVelocityCalculator;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datamodel.helfer.HabitateZoneRechner;
import de.elrovan.datamodel.impl.ILeuchtkraftklassenService;
import de.elrovan.datamodel.impl.KoordinatenKonverter;
import de.elrovan.datamodel.impl.PsObjektService;
import de.elrovan.datenbank.dbmodel.api.IBerechnungDurchschnittDAO;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Cursor;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JTextArea;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The class is final and its constructor is protected, so instances can only be created from
 * within this package.
 */
public final class DatenbankZeigeObjekt {

    /**
     * Receives a debug entry when a note is missing, an error when the parent of a planet cannot
     * be read for the similarity index, and a warning for habitable-zone problems.
     */
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final ISprachcontainer i18n;
    private final KoordinatenFormat koordinatenFormat;
    private final IBerechnungDurchschnittDAO berechnungDurchschnittDAO;
    private final INotizenService notizenService;
    private final IObjekttypenRepository objekttypenRepository;
    private final IElrovanObjektRepository elrovanRepo;
    private final IHabitableZoneRepository hzRepo;
    private final ILeuchtkraftklassenService leuchtkraftklassenService;
    /**
     * Resolves the constellation text for an object. It is built in the constructor with the
     * constellation language, so that language is fixed for the lifetime of this instance.
     */
    private final ConstellationForObjectService constellationService;
    private final EarthSimilarityIndexExoplanetCalculator esiExoplanetCalculator;
    private final EarthSimilarityIndexSolSystemCalculator esiSolCalculator;
    private final EscapeVelocityCalculator escapeVelocityCalculator;
    private final HabitateZoneRechner hzCalculator;
    private final PlanetTypeDetectorService planetTypeDetectionService;
    /**
     * Helper that appends the diameter and mass lines. It is called between the distance block and
     * the orbital period.
     */
    private final DatenbankZeigeObjektMasseDurchmesser zeigeMasseDurchmesserInfos;
    /**
     * Helper that appends the discoverer block. It needs the translations, so it is built after
     * i18n is stored.
     */
    private final DatenbankZeigeObjektEntdecker zeigeEntdeckerInfos;

    /**
     * Konstruktor
     *
     * @param i18n             Übersetzungen
     * @param koordinatenFormat Koordinatenausgabeformat
     * @param sprache          Sprache der Sternbilder
     */
    protected DatenbankZeigeObjekt(final ISprachcontainer i18n, 
                                   final KoordinatenFormat koordinatenFormat,
                                   final SternbildSprache sprache,
                                   final IBerechnungDurchschnittDAO berechnungDurchschnittDAO,
                                   final INotizenService notizenService,
                                   final IObjekttypenRepository objekttypenRepository,
                                   final ILeuchtkraftklassenService leuchtkraftklassenService,
                                   final IDatenbankService service,
                                   final IElrovanObjektRepository elrovanRepo,
                                   final IHabitableZoneRepository hzRepo,
                                   final PlanetTypeDetectorService planetTypeDetectionService,
                                   final ISternbilderRepository repository) {
        this.i18n = i18n;
        this.koordinatenFormat = koordinatenFormat;
        this.berechnungDurchschnittDAO = berechnungDurchschnittDAO;
        this.notizenService = notizenService;
        this.objekttypenRepository = objekttypenRepository;
        this.elrovanRepo = elrovanRepo;
        this.hzRepo = hzRepo;
        this.leuchtkraftklassenService = leuchtkraftklassenService;
        // The constellation service is built here rather than passed in. It combines the chosen
        // language with the object repository and the constellation repository.
        this.constellationService = new ConstellationForObjectService(sprache, elrovanRepo, repository);

        // The similarity, escape-velocity and habitable-zone calculators are created per instance.
        // Only the planet type detector arrives from outside.
        esiExoplanetCalculator = new EarthSimilarityIndexExoplanetCalculator();
        esiSolCalculator = new EarthSimilarityIndexSolSystemCalculator();
        escapeVelocityCalculator = new EscapeVelocityCalculator();
        hzCalculator = new HabitateZoneRechner();
        this.planetTypeDetectionService = planetTypeDetectionService;
        this.zeigeMasseDurchmesserInfos = new DatenbankZeigeObjektMasseDurchmesser();
        this.zeigeEntdeckerInfos = new DatenbankZeigeObjektEntdecker(i18n);
    }

    /**
     * Beschreibungen des ausgewählten Objektes aus der DB lesen und ausgeben
     *
     * @param anzeigeText      Namen des gewählten Objektes
     * @param kategorieName    Kategorie des DB-Objektes
     * @param objekt           DB-Objekt
     * @param anzahlNamen      kommagetrennte alternative Namen des Sterns einer Alternativ-Sterne-DB
     * @param datenbankanzeige Textfeld für die Ausgabe
     * @throws java.sql.SQLException               Fehler beim Lesen der DB
     * @throws java.io.IOException Konnte Notizen nicht auslesen
     */
    public void zeigeObjekt(String anzeigeText, String kategorieName, IElrovanObjekt objekt, final String anzahlNamen, final JTextArea datenbankanzeige) throws SQLException,
            IOException {

        // Every call renders the whole view from scratch. All later steps only append, so without
        // this reset the text of the previous object would remain above the new one.
        datenbankanzeige.setText("");
        final String oTyp;
        // The category header uses the kategorieName argument, not the category stored on the
        // object.
        datenbankanzeige.append(i18n.getString("db_m70") + ": " + i18n.getUebersetzungFuerAktuelleSprache(kategorieName)
                + "\n");
        oTyp = i18n.getUebersetzungFuerAktuelleSprache(objekt.getObjekttyp());
        final String s = i18n.getString("db_m71");
        // The star and brown-dwarf branch is chosen by the object's enum category. It covers four
        // cases: spectral class and luminosity class both unknown, only one of them known, or both
        // known.
        if (ObjektKategorie.STERNE.equals(objekt.getCategory()) || ObjektKategorie.BR_ZWERGE.equals(objekt.getCategory())) {
            // Neither class is known, so only the translated object type is shown.
            if (objekt.isSpektralklasseUnbekannt() && objekt.isLeuchtkraftklasseUnbekannt()) {
                datenbankanzeige.append(s + ": " + oTyp);
                datenbankanzeige.append("\n\n");
            } else {
                if (objekt.isSpektralklasseUnbekannt()) {
                    // Only the luminosity class is known, so it alone goes into the parentheses.
                    datenbankanzeige.append(s + ": " + oTyp + " (" + objekt.getLeuchtkraftklasse() + ")\n\n");

                } else if (objekt.isLeuchtkraftklasseUnbekannt()) {
                    // The luminosity class is unknown. Only when kategorieName is the star
                    // category is a class predicted, from the spectral class plus subclass (for
                    // example "G" and "2" give "G2") and the absolute magnitude. Brown dwarfs skip
                    // the prediction.
                    if (ObjektKategorie.STERNE.getKategorienName().equals(kategorieName)) {
                        final String spektrum = objekt.getSpektralklasse() + objekt.getSpektralklasse2();
                        final String lkText = leuchtkraftklassenService.predictLk(spektrum,
                                objekt.getAbsoluteHelligkeit());
                        // A null or empty prediction falls back to the same line as the non-star
                        // case, which shows the spectral text alone.
                        if (lkText != null && !lkText.isEmpty()) {
                            datenbankanzeige.append(s + ": " + oTyp + " (" + objekt.getSpektralklasse()
                                    + objekt.getSpektralklasse2() + " - " + i18n.getString("db_m455") + ": "
                                    + lkText + ")\n\n");
                        } else {
                            datenbankanzeige.append(s + ": " + oTyp + " (" + objekt.getSpektralklasse()
                                    + objekt.getSpektralklasse2() + ")\n\n");
                        }
                    } else {
                        datenbankanzeige.append(s + ": " + oTyp + " (" + objekt.getSpektralklasse()
                                + objekt.getSpektralklasse2() + ")\n\n");
                    }
                } else {
                    // Both classes are known and are shown together, for example "G2 V" when the
                    // spectral parts are "G" and "2" and the luminosity class is "V".
                    datenbankanzeige.append(s + ": " + oTyp + " (" + objekt.getSpektralklasse()
                            + objekt.getSpektralklasse2() + " " + objekt.getLeuchtkraftklasse() + ")\n\n");
                }
            }
        } else {
            // The non-stellar branches are selected by comparing kategorieName with each
            // category's name string.
            if (ObjektKategorie.STERNHAUFEN.getKategorienName().equals(kategorieName)) {
                datenbankanzeige.append(s + ": " + oTyp + "("
                        + i18n.getUebersetzungFuerAktuelleSprache(objekt.getSternhaufenform()) + ")\n");
            } else if (ObjektKategorie.GALAXIE_NEBEL.getKategorienName().equals(kategorieName)) {
                // The raw stored type is compared, not its translation, so the galaxy case works
                // the same in every UI language.
                if (("Galaxie").equals(objekt.getObjekttyp())) {
                    datenbankanzeige.append(s + ": " + oTyp + "\n");
                    datenbankanzeige.append(i18n.getString("db_m72") + ": "
                            + i18n.getUebersetzungFuerAktuelleSprache(objekt.getGalaxienart()) + " ("
                            + i18n.getUebersetzungFuerAktuelleSprache(objekt.getGalaxienform()) + ")\n");
                } else {
                    datenbankanzeige.append(s + ": " + oTyp + "("
                            + i18n.getUebersetzungFuerAktuelleSprache(objekt.getNebelform()) + ")\n");
                }
            } else if (ObjektKategorie.ASTEROIDEN.getKategorienName().equals(kategorieName)) {
                // For asteroids the spectral class is placed between two translated fragments on
                // the type line.
                datenbankanzeige.append(s + ": " + oTyp + " " + i18n.getString("db_m73") + " "
                        + objekt.getSpektralklasse() + "-" + i18n.getString("db_m74") + "\n\n");
            } else if (ObjektKategorie.PLANETEN.getKategorienName().equals(kategorieName)) {
                datenbankanzeige.append(s + ": " + oTyp + "\n");
                // The planet type line appears only when a diameter exists, because the detector
                // works on the diameter.
                if (!objekt.isDurchmesserUnbekannt()) {
                    // Diameter is stored in Jupiter diameters; the factor turns it into Earth
                    // diameters, so 1.0 gives about 11.19. The result is what the type detector
                    // receives.
                    final double durchmesserInErddurchmessern = objekt.getDurchmesser() * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER; // Jupiter Durchmesser in Erden
                            // Durchmesser
                    String type = planetTypeDetectionService.getType(durchmesserInErddurchmessern);
                    datenbankanzeige.append(i18n.getString("db_gui179") + ": " + type
                            + "\n\n");
                }
            } else {
                datenbankanzeige.append(s + ": " + oTyp + "\n\n");

            }
        }

        datenbankanzeige.append("\n");

        // The constellation block comes before the distance block. Both use anzeigeText as the
        // subject of their sentences.
        this.addConstellationInfo(objekt, kategorieName, datenbankanzeige, anzeigeText);

        this.addDistanceAndParentObject(objekt, kategorieName, datenbankanzeige, anzeigeText);

        datenbankanzeige.append("\n");

        zeigeMasseDurchmesserInfos.addDurchmesser(objekt, kategorieName, datenbankanzeige);

        zeigeMasseDurchmesserInfos.addMasse(objekt, kategorieName, datenbankanzeige);

        // When the orbital period exceeds 365, a second value divided by 365.25 is appended, so
        // 730.5 also shows 2.0. A period of exactly 365 gets no second value.
        if (!objekt.isUmlaufszeitUnbekannt()) {
            String text = i18n.getString("db_m104") + ": " + i18n.toLocalisedDouble(objekt.getUmlaufszeit())
                    + " " + i18n.getString("db_m105");
            if (objekt.getUmlaufszeit() > 365) {
                text += " (" + i18n.toLocalisedDouble(objekt.getUmlaufszeit() / 365.25) + " "
                        + i18n.getString("db_m498") + ")";
            }
            datenbankanzeige.append(text + "\n");
        }

        // Density and surface gravity are printed only when both mass and diameter are known.
        this.berechneDichteUndGravitationsbeschleunigung(objekt, datenbankanzeige);

        if (!objekt.isScheinbareHelligkeitUnbekannt()) {
            // Moons use a different label for the same apparent-magnitude value.
            if (kategorieName.equals(ObjektKategorie.MONDE.getKategorienName())) {
                datenbankanzeige.append(
                        i18n.getString("db_m107") + ": " + i18n.toLocalisedDouble(objekt.getScheinbareHelligkeit())
                                + " mag\n");
            } else {
                datenbankanzeige.append(
                        i18n.getString("db_m108") + ": " + i18n.toLocalisedDouble(objekt.getScheinbareHelligkeit())
                                + " mag\n");
            }
        }

        // Clusters and galaxies/nebulae also get an average apparent magnitude over the IDs of the
        // objects that orbit them. The DAO signals "no average" with a value of -100 or lower,
        // which suppresses the line.
        if ((objekt.getCategory().equals(ObjektKategorie.STERNHAUFEN))
                || (objekt.getCategory().equals(ObjektKategorie.GALAXIE_NEBEL))) {
            final double m = berechnungDurchschnittDAO
                    .berechneDurchschnittScheinbareHelligkeit(objekt.getWirdUmkreistVonIDs());
            if (m > -100) {
                datenbankanzeige.append(i18n.getString("db_m411") + ": " + i18n.toLocalisedDouble(m)
                        + " mag\n");
            }
        }

        if (!objekt.isFlaechenhelligkeitUnbekannt()) {
            datenbankanzeige.append(
                    i18n.getString("db_m109") + ": " + i18n.toLocalisedDouble(objekt.getFlaechenhelligkeit())
                            + " mag\n");
        }

        if (!objekt.isAbsoluteHelligkeitUnbekannt()) {
            datenbankanzeige.append(
                    i18n.getString("db_m110") + ": " + i18n.toLocalisedDouble(objekt.getAbsoluteHelligkeit())
                            + " mag\n");
        }

        if (!objekt.isExzentritaetUnbekannt()) {
            datenbankanzeige
                    .append(i18n.getString("db_m111") + ": " + i18n.toLocalisedDouble(objekt.getExzentritaet())
                            + "\n");
        }

        // Stars and brown dwarfs show the temperature in the stored unit only. Every other
        // category also shows the value minus NULL_GRAD_IN_KELVIN as °C; if that constant holds
        // 273.15, then 288 gives 14.85 °C.
        if (!objekt.isTemperaturUnbekannt()) {
            if (kategorieName.equals(ObjektKategorie.STERNE.getKategorienName())
                    || kategorieName.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
                datenbankanzeige.append(i18n.getString("db_m112") + ": "
                        + i18n.toLocalisedDouble(objekt.getTemperatur()) + " " + i18n.getString("db_m114")
                        + "\n");
            } else {
                final double temperatur = objekt.getTemperatur();
                datenbankanzeige.append(
                        i18n.getString("db_m113") + ": " + i18n.toLocalisedDouble(temperatur) + " "
                                + i18n.getString("db_m114") + " ("
                                + i18n.toLocalisedDouble(temperatur - Konstanten.NULL_GRAD_IN_KELVIN) + " °C)\n");
            }
        }

        if (!objekt.isAlbedoUnbekannt()) {
            datenbankanzeige.append(i18n.getString("db_m115") + ": " + i18n.toLocalisedDouble(objekt.getAlbedo())
                    + "\n");
        }

        // Velocity, B-V and metallicity each print the object's own value first and then, for
        // clusters and galaxies/nebulae, an average over their members.
        this.addGeschwindigkeit(objekt, datenbankanzeige);

        this.addBV(objekt, datenbankanzeige);

        this.addMetallizitaet(objekt, datenbankanzeige);

        if (!objekt.isSternentstehungUnbekannt()) {
            // Star formation is formatted as an integer, unlike the other values, which are
            // formatted as doubles.
            datenbankanzeige.append(
                    i18n.getString("db_m122") + ": " + i18n.toLocalisedInt(objekt.getSternentstehung()) + "\n");
        }

        if (!objekt.isRotverschiebungUnbekannt()) {
            datenbankanzeige.append(
                    i18n.getString("db_m123") + ": " + i18n.toLocalisedDouble(objekt.getRotverschiebung()) + "\n");
        }

        this.addObjektalter(objekt, datenbankanzeige);

        this.addGaiaData(objekt, datenbankanzeige);

        // Escape velocity, habitable zone and similarity index are shown only for the planet
        // category. The last two also need the ID of the orbited object.
        if (kategorieName.equals(ObjektKategorie.PLANETEN.getKategorienName())) {
            this.addEscapeVelocity(objekt, datenbankanzeige);

            this.addHabitableZoneInfo(objekt, datenbankanzeige);

            this.addEarthSimilarityIndex(objekt, datenbankanzeige);
        }

        zeigeEntdeckerInfos.addEntdeckerInfo(objekt, datenbankanzeige, kategorieName);

        datenbankanzeige.append("\n");

        this.addNamenUndKatalogbezeichnungen(objekt, datenbankanzeige);

        String[] namenAlternStern = null;
        // Alternative names are shown only for stars. In that case anzahlNamen must be non-null
        // because isEmpty is called on it. The names are split on commas and trimmed when they are
        // copied into the array below.
        if (objekt.getCategory().equals(ObjektKategorie.STERNE) && !anzahlNamen.isEmpty()) {
            datenbankanzeige.append("\n" + i18n.getString("db_m130") + ":\n");
            datenbankanzeige.append(anzahlNamen);
            datenbankanzeige.append("\n");
            namenAlternStern = anzahlNamen.split(",");
        }

        // The array size is the number of orbiting names, plus one if there is an orbited parent,
        // plus the number of alternative names. For example, 3 orbiters, a parent and 2
        // alternative names give 6 slots.
        int i = objekt.getWirdUmkreistVonNamen().size();
        if (!objekt.getUmkreistObjekt().isEmpty()) {
            i++;
        }
        if (namenAlternStern != null) {
            i = i + namenAlternStern.length;
        }
        final Object[] namenDerPlaneteUndAlternativensterne = new Object[i];
        // A hand cursor appears only when at least one name was collected. An empty array gives
        // the default cursor.
        if (i == 0) {
            datenbankanzeige.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else {
            datenbankanzeige.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }

        // After this loop x equals the number of alternative names. That is the first index the
        // orbiting names may use, so in the 6-slot example the alternative names fill 0–1, the
        // orbiters fill 2–4 and the parent fills 5.
        int x = 0;
        if (namenAlternStern != null) {
            for (final String element : namenAlternStern) {
                namenDerPlaneteUndAlternativensterne[x] = element.trim();
                x++;
            }

        }

        // The parent always goes into the last slot. It cannot collide with the orbiting names
        // because the size above reserved exactly one extra slot for it.
        if (!objekt.getUmkreistObjekt().isEmpty()) {
            namenDerPlaneteUndAlternativensterne[namenDerPlaneteUndAlternativensterne.length - 1] = objekt
                    .getUmkreistObjekt();
        }

        // x is passed as the start index, so the orbiting names follow the alternative names
        // without overwriting them.
        this.addWirdUmkreistVon(objekt, kategorieName, namenDerPlaneteUndAlternativensterne, x, datenbankanzeige);

        this.addNotizen(objekt, datenbankanzeige);

        datenbankanzeige.append("\n\n");
        // The footer shows the stored author and the localized timestamp of the record.
        datenbankanzeige.append(i18n.getString("db_m138") + ": " + objekt.getAutor() + "\n");
        datenbankanzeige
                .append(i18n.getString("db_m139") + ": " + i18n.toLocalisedDateTime(objekt.getStamp()) + "\n");
        // The caret moves to the start after all appends, so the view opens at the top instead of
        // at the last appended line.
        datenbankanzeige.setCaretPosition(0);
    }

    /**
     * Prints nothing when the distance is unknown. Otherwise the category picks the unit and
     * wording: planets, asteroids and comets, and orbiting brown dwarfs use the db_m83 unit, moons
     * use km, and the remaining cases use ly. An empty parent name means the object orbits
     * nothing.
     */
    private void addDistanceAndParentObject(IElrovanObjekt objekt, String kategorieName, JTextArea datenbankanzeige, String anzeigeText) {
        if (!objekt.isEntfernungUnbekannt()) {
            // Planets print either a bare distance or a sentence naming the parent. The minimum
            // and maximum distance follow in both cases.
            if (ObjektKategorie.PLANETEN.getKategorienName().equals(kategorieName)) {
                if ("".equals(objekt.getUmkreistObjekt())) {
                    datenbankanzeige.append(i18n.getString("db_m82") + ": "
                            + i18n.toLocalisedDouble(objekt.getEntfernung()) + " "
                            + i18n.getString("db_m83") + "\n");
                } else {
                    datenbankanzeige.append(anzeigeText + " " + i18n.getString("db_m84") + " "
                            + objekt.getUmkreistObjekt() + "\n" + i18n.getString("db_m85") + " "
                            + i18n.toLocalisedDouble(objekt.getEntfernung())
                            + " " + i18n.getString("db_m83") + " ("
                            + i18n.getString("db_m86") + ").\n");
                }
                this.appendExzentritaet(objekt, datenbankanzeige);
            } else if (kategorieName.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
                // A brown dwarf without a parent shows its distance in ly. With a parent it uses
                // the planet wording and unit, and only then gets the minimum and maximum
                // distance.
                if ("".equals(objekt.getUmkreistObjekt())) {
                    datenbankanzeige.append(i18n.getString("db_m89") + ": "
                            + i18n.toLocalisedDouble(objekt.getEntfernung()) + " ly\n");
                } else {
                    datenbankanzeige.append(anzeigeText + " " + i18n.getString("db_m90") + " "
                            + objekt.getUmkreistObjekt() + "\n" + i18n.getString("db_m85") + " "
                            + i18n.toLocalisedDouble(objekt.getEntfernung())
                            + " " + i18n.getString("db_m83") + " ("
                            + i18n.getString("db_m86") + ").\n");
                    this.appendExzentritaet(objekt, datenbankanzeige);

                }
            } else if (kategorieName.equals(ObjektKategorie.MONDE.getKategorienName())) {
                // Moon distances are in km, so the minimum and maximum are computed inline in km
                // instead of via appendExzentritaet.
                if ("".equals(objekt.getUmkreistObjekt())) {
                    datenbankanzeige.append(i18n.getString("db_m91") + ": "
                            + i18n.toLocalisedDouble(objekt.getEntfernung()) + " km\n");
                } else {
                    datenbankanzeige.append(anzeigeText + " " + i18n.getString("db_m92") + " "
                            + objekt.getUmkreistObjekt() + "\n"
                            + i18n.getString("db_m85") + " "
                            + i18n.toLocalisedDouble(objekt.getEntfernung()) + " km.\n");
                }
                if (!objekt.isExzentritaetUnbekannt()) {
                    // The deviation is the distance times the eccentricity. A distance of 384400
                    // km with eccentricity 0.05 gives 19220, so the lines show 403620 km and
                    // 365180 km.
                    final double abweichung = objekt.getEntfernung() * objekt.getExzentritaet();
                    datenbankanzeige.append("\n" + i18n.getString("db_m93") + ": "
                            + i18n.toLocalisedDouble(objekt.getEntfernung() + abweichung) + " km\n");
                    datenbankanzeige.append(i18n.getString("db_m94") + ": "
                            + i18n.toLocalisedDouble(objekt.getEntfernung() - abweichung) + " km\n");
                }
            } else if (kategorieName.equals(ObjektKategorie.ASTEROIDEN.getKategorienName())
                    || kategorieName.equals(ObjektKategorie.KOMETEN.getKategorienName())) {
                // The translation for this key contains HTML for other widgets. The tags are
                // removed and <br> becomes a newline, because a JTextArea shows plain text.
                datenbankanzeige.append(anzeigeText + " "
                        + i18n.getString("db_m95").replaceAll("<html>", "").replaceAll("</html>", "").replaceAll("<br>", "\n") + " "
                        + i18n.toLocalisedDouble(objekt.getEntfernung()) + " " + i18n.getString("db_m83") + " ("
                        + i18n.getString("db_m86") + ").\n");
                this.appendExzentritaet(objekt, datenbankanzeige);
            } else {
                // Every other category, such as stars, clusters and galaxies, shows the distance
                // in ly.
                datenbankanzeige.append(i18n.getString("db_m96") + ": "
                        + i18n.toLocalisedDouble(objekt.getEntfernung()) + " ly\n");
            }
        }
    }

    /**
     * The constellation lookup and the coordinate formatting run before the category check. Their
     * SQL or IO errors therefore propagate for every category, including planets, moons, asteroids
     * and comets, which print nothing here.
     */
    private void addConstellationInfo(IElrovanObjekt objekt, String kategorieName, JTextArea datenbankanzeige, String anzeigeText) throws SQLException, IOException {
        final String sternbildbezeichnung = constellationService.getSternbildbezeichnung(objekt);
        final KoordinatenKonverter konverter = new KoordinatenKonverter(i18n);
        konverter.setRa(objekt.getRA());
        konverter.setDecl(objekt.getDECL());
        // The boolean argument selects right ascension when true and declination when false. Both
        // use the configured coordinate format.
        final String koordRa = konverter.toString(koordinatenFormat, true);
        final String koordDecl = konverter.toString(koordinatenFormat, false);
        final String dec = i18n.getString("db_m78");
        final String imSt = i18n.getString("db_m80");
        final String koord = i18n.getString("db_m76");
        if (ObjektKategorie.STERNE.getKategorienName().equals(kategorieName)
                || ObjektKategorie.GALAXIE_NEBEL.getKategorienName().equals(kategorieName)
                || ObjektKategorie.STERNHAUFEN.getKategorienName().equals(kategorieName)
                || ObjektKategorie.GALAXIENHAUFEN.getKategorienName().equals(kategorieName)
                || ObjektKategorie.SONSTIGES.getKategorienName().equals(kategorieName)) {
            String umkreistwas = "";
            // When the object orbits something, the parent's type is read from the object-type
            // repository and shown in parentheses with the parent's name.
            if (!("").equals(objekt.getUmkreistObjekt())) {
                final String typ = objekttypenRepository.getObjekttypFuerObjekt(objekt.getUmkreistObjekt());
                umkreistwas = "\n(" + i18n.getString("db_m75") + " " + typ + " '"
                        + objekt.getUmkreistObjekt() + "')";
            }
            if (!objekt.isKoordinatenUnbekannt()) {
                // Both the German and the English "unknown" text are checked, because the
                // constellation text follows the chosen language.
                if (!"unbekannt".equals(sternbildbezeichnung) && !"unknown".equals(sternbildbezeichnung)) {
                    datenbankanzeige.append(anzeigeText + " " + imSt + " " + sternbildbezeichnung + umkreistwas + ",\n"
                            + i18n.getString("db_m81") + " " + koordRa + "\n" + dec + " " + koordDecl + ".\n\n");
                } else {
                    // The constellation is unknown but the coordinates exist, so only the
                    // coordinates are printed, with the parent note at the end.
                    datenbankanzeige.append(anzeigeText + " " + koord + " " + koordRa + "\n" + dec + " " + koordDecl + umkreistwas + ".\n\n");
                }
            } else {
                // Without coordinates the constellation sentence is printed even if its text is
                // the unknown marker.
                datenbankanzeige.append(anzeigeText + " " + imSt + " " + sternbildbezeichnung + umkreistwas + ".\n\n");
            }
        } else if (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(kategorieName)) {
            // Brown dwarfs get the same three cases without the parent note. They also end with
            // two extra blank lines.
            if (!objekt.isKoordinatenUnbekannt()) {
                if (!"unbekannt".equals(sternbildbezeichnung) && !"unknown".equals(sternbildbezeichnung)) {
                    datenbankanzeige.append(anzeigeText + " " + imSt + " " + sternbildbezeichnung + ",\n"
                            + i18n.getString("db_m81") + " " + koordRa + "\n" + dec + " " + koordDecl + ".\n\n");
                } else {
                    datenbankanzeige.append(anzeigeText + " " + koord + " " + koordRa + "\n" + dec + " " + koordDecl + ".\n\n");
                }
            } else {
                datenbankanzeige.append(anzeigeText + " " + imSt + " " + sternbildbezeichnung + "." + "\n\n");
            }
            datenbankanzeige.append("\n\n");
        }
    }

    private void addGeschwindigkeit(IElrovanObjekt objekt, JTextArea datenbankanzeige) throws IOException, SQLException {
        // A moon without a velocity first runs the PsObjektService calculation on the object. The
        // following check reads the flag again, so any value that calculation stores on the object
        // is printed.
        if ((objekt.getKategorie().equals(ObjektKategorie.MONDE.getKategorienName()))
                && (objekt.isGeschwindigkeitUnbekannt())) {
            final PsObjektService psObjektService = new PsObjektService(false);
            psObjektService.starteBerechnung(objekt);
        }
        if (!objekt.isGeschwindigkeitUnbekannt()) {
            // Stars and galaxies/nebulae use one label and all other categories another. The unit
            // is km/s in both cases.
            if (objekt.getKategorie().equals(ObjektKategorie.STERNE.getKategorienName())
                    || objekt.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName())) {
                datenbankanzeige.append(i18n.getString("db_m116") + ": "
                        + i18n.toLocalisedDouble(objekt.getGeschwindigkeit()) + " km/s\n");
            } else {
                datenbankanzeige.append(i18n.getString("db_m117") + ": "
                        + i18n.toLocalisedDouble(objekt.getGeschwindigkeit()) + " km/s\n");
            }
        }

        // The average radial velocity over the members is shown only when the DAO returns
        // something other than exactly -100.
        if ((objekt.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName()))
                || (objekt.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()))) {
            final double d = berechnungDurchschnittDAO
                    .berechneDurchschnittRadialgeschwindigkeit(objekt.getWirdUmkreistVonIDs());
            if (d != -100) {
                datenbankanzeige.append(i18n.getString("db_m118") + ": " + i18n.toLocalisedDouble(d)
                        + " km/s\n");
            }
        }
    }

    private void addMetallizitaet(IElrovanObjekt objekt, JTextArea datenbankanzeige) {
        if (!objekt.isMetallizitaetUnbekannt()) {
            datenbankanzeige
                    .append(i18n.getString("db_m120") + ": " + i18n.toLocalisedDouble(objekt.getMetallizitaet())
                            + " Fe/H\n");
        }

        // The average metallicity uses the same exact -100 "no value" check as the velocity
        // average.
        if ((objekt.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName()))
                || (objekt.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()))) {
            final double d = berechnungDurchschnittDAO.berechneDurchschnittMetal(objekt.getWirdUmkreistVonIDs());
            if (d != -100) {
                datenbankanzeige.append(
                        i18n.getString("db_m121") + ": " + i18n.toLocalisedDouble(d) + " Fe/H\n");
            }
        }
    }

    private void addBV(IElrovanObjekt objekt, JTextArea datenbankanzeige) {
        if (!objekt.isBVUnbekannt()) {
            // B-V uses a fixed, untranslated label. The member average below uses a translated
            // one.
            datenbankanzeige.append("B-V: " + i18n.toLocalisedDouble(objekt.getBV()) + "\n");
        }
        if ((objekt.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName()))
                || (objekt.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()))) {
            final double d = berechnungDurchschnittDAO.berechneDurchschnittBV(objekt.getWirdUmkreistVonIDs());
            if (d != -100) {
                datenbankanzeige.append(i18n.getString("db_m119") + ": " + i18n.toLocalisedDouble(d)
                        + "\n");
            }
        }
    }

    private void addObjektalter(IElrovanObjekt objekt, JTextArea datenbankanzeige) {
        if (!objekt.isAlterInMrdJahreUnbekannt()) {
            datenbankanzeige.append(i18n.getString("db_m124") + ": "
                    + i18n.toLocalisedDouble(objekt.getAlterInMrdJahre()) + " "
                    + i18n.getString("db_m125") + "\n");
        }
        if ((objekt.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName()))
                || (objekt.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()))) {
            final double d = berechnungDurchschnittDAO.berechneDurchschnittsAlter(objekt.getWirdUmkreistVonIDs());
            // Unlike the other averages, the average age is shown only when it is positive, so
            // zero or negative results are suppressed.
            if (d > 0) {
                datenbankanzeige.append(i18n.getString("db_m410") + ": " + i18n.toLocalisedDouble(d)
                        + " " + i18n.getString("db_m125") + "\n");
            }
        }
    }

    /**
     * The unit conversions only decide whether anything is printed. Density comes from
     * DensityCalculator on the whole object, while gravity uses the converted kilograms and
     * metres.
     */
    private void berechneDichteUndGravitationsbeschleunigung(IElrovanObjekt objekt, JTextArea datenbankanzeige) {

        if ((!objekt.isDurchmesserUnbekannt()) && (!objekt.isMasseUnbekannt())) {
            final double masseInKg = this.getMasseInKg(objekt.getKategorie(), objekt.getMasse());

            final double durchmesserInMeter = this.getDurchmesserInMeter(objekt.getKategorie(),
                    objekt.getDurchmesser());

            // Categories other than star, planet, brown dwarf, asteroid and moon convert to 0, so
            // they never get density or gravity.
            if (masseInKg > 0 && durchmesserInMeter > 0) {

                final Optional densityOptional = DensityCalculator.calcDensityInGcmCubic(objekt);

                if (densityOptional.isPresent()) {
                    double dichte = ((double) densityOptional.get());
                    // Rounding to four decimals turns 5.51349 into 55134.9, then 55135, then
                    // 5.5135.
                    dichte = Math.round(dichte * 10000);
                    dichte /= 10000;
                    datenbankanzeige.append(
                            i18n.getString("db_m106") + ": " + i18n.toLocalisedDouble(dichte) + " g/cm³\n");
                }

                final double gravitationsbeschleunigung = this.getGravitationsbeschleunigung(masseInKg, durchmesserInMeter);

                // Gravity is already rounded to three decimals, so a very small body below 0.0005
                // m/s² rounds to 0 and its line is hidden.
                if (gravitationsbeschleunigung > 0) {
                    datenbankanzeige.append(i18n.getString("db_m440") + ": "
                            + i18n.toLocalisedDouble(gravitationsbeschleunigung) + " m/s²\n");
                }

            }
        }
    }

    private void addNamenUndKatalogbezeichnungen(IElrovanObjekt objekt, JTextArea datenbankanzeige) {
        datenbankanzeige.append("\n" + i18n.getString("db_m129") + ":\n");
        // Every stored name or catalogue designation goes on its own line, in list order.
        for (final String name : objekt.getObjektNamen()) {
            datenbankanzeige.append(name + "\n");

        }
        datenbankanzeige.append("\n");
    }

    private void addNotizen(IElrovanObjekt objekt, JTextArea datenbankanzeige) throws IOException {
        // The object's note field only signals that a note exists. The text itself is fetched from
        // the notes service by the data ID.
        if (objekt.getNotiz().isEmpty()) {
            // nothing to do
            return;
        }

        final String notiz = notizenService.getByDatenid(objekt.getDatenid());
        if (notiz == null || notiz.isEmpty()) {
            // The debug message uses the first name, so the name list must not be empty here.
            logger.debug("keine Notiz für '" + objekt.getObjektNamen().get(0) + "' gefunden");
        } else {
            datenbankanzeige.append("\n\n" + i18n.getString("db_m137") + ":\n");
            datenbankanzeige
                    .append(notiz.trim().replaceAll("<br>", "\n") + "\n");
        }
    }

    /**
     * The maximum and minimum distance are distance·(1+e) and distance·(1−e). A distance of 1.0
     * with e = 0.2 gives 1.2 and 0.8, both in the db_m83 unit.
     */
    private void appendExzentritaet(IElrovanObjekt objekt, JTextArea datenbankanzeige) {
        if (!objekt.isExzentritaetUnbekannt()) {
            final double abweichung = objekt.getEntfernung() * objekt.getExzentritaet();
            datenbankanzeige.append("\n" + i18n.getString("db_m87") + ": "
                    + i18n.toLocalisedDouble(objekt.getEntfernung() + abweichung) + " "
                    + i18n.getString("db_m83") + "\n");
            datenbankanzeige
                    .append(i18n.getString("db_m88") + ": "
                            + i18n.toLocalisedDouble(objekt.getEntfernung() - abweichung) + " "
                            + i18n.getString("db_m83") + "\n");
        }
    }

    /**
     * Does nothing when there are no orbiting names. Parameter i is the first free array index,
     * set by zeigeObjekt to the count of alternative star names. Advancing it here changes only
     * the local copy.
     */
    private void addWirdUmkreistVon(IElrovanObjekt objekt, String kategorieName, Object[] namenDerPlaneteUndAlternativensterne, int i, JTextArea datenbankanzeige) {
        if (!objekt.getWirdUmkreistVonNamen().isEmpty()) {

            if (kategorieName.equals(ObjektKategorie.STERNHAUFEN.getKategorienName())
                    || kategorieName.equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName())
                    || kategorieName.equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName())) {

                // Clusters, galaxies/nebulae and galaxy clusters use one count label and all
                // others a different one. In both cases the count comes from the list of member
                // IDs, not from the names.
                datenbankanzeige.append("\n\n" + i18n.getString("db_m414") + " "
                        + objekt.getObjektNamen().get(0) + ": " + objekt.getWirdUmkreistVonIDs().size());
            } else {
                datenbankanzeige.append("\n\n" + i18n.getString("db_m415") + " "
                        + objekt.getObjektNamen().get(0) + ": " + objekt.getWirdUmkreistVonIDs().size());
            }

            // The heading above the name list depends on the category. Any category not listed
            // falls to a general heading.
            if (kategorieName.equals(ObjektKategorie.STERNE.getKategorienName())) {
                datenbankanzeige.append("\n\n" + i18n.getString("db_m131") + ":\n");
            } else if (kategorieName.equals(ObjektKategorie.PLANETEN.getKategorienName())) {
                datenbankanzeige.append("\n\n" + i18n.getString("db_m132") + ":\n");
            } else if (kategorieName.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
                datenbankanzeige.append("\n\n" + i18n.getString("db_m133") + ":\n");

            } else if (kategorieName.equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName())) {
                datenbankanzeige.append("\n\n" + i18n.getString("db_m134") + ":\n");

            } else if (kategorieName.equals(ObjektKategorie.STERNHAUFEN.getKategorienName())) {
                datenbankanzeige.append("\n\n" + i18n.getString("db_m135") + ":\n");
            } else {
                datenbankanzeige.append("\n\n" + i18n.getString("db_m136") + ":\n");
            }

            // The names are copied into a new ArrayList before being passed, together with the
            // current width of the text area, to PsObjektService, which returns the lines to
            // print.
            final List<String> umkreistVonNamen = PsObjektService.getWirdUmkreistVonNamen(datenbankanzeige.getWidth(),
                    new ArrayList<>(objekt.getWirdUmkreistVonNamen()));
            for (final String namen : umkreistVonNamen) {
                datenbankanzeige.append(namen + "\n");
            }

            // The original, unformatted names fill the array from the start index. zeigeObjekt
            // sized the array so these slots exist.
            for (final String umkreis : objekt.getWirdUmkreistVonNamen()) {
                namenDerPlaneteUndAlternativensterne[i] = umkreis;
                i++;
            }

        }
    }

    private void addEarthSimilarityIndex(IElrovanObjekt objekt, JTextArea datenbankanzeige) {
        // The index needs the orbited object's ID and a known diameter.
        if ((objekt.getUmkreistDatenId() != null) && (!objekt.isDurchmesserUnbekannt())) {

            try {
                final Optional esi;
                // The parent is read before the name check, so if the read fails, even the fixed
                // value for "Erde" is not shown.
                final IElrovanObjekt starObjekt = elrovanRepo.read(objekt.getUmkreistDatenId());

                // An object named "Erde" gets an index of exactly 1 without any calculation.
                if (objekt.getObjektNamen().contains("Erde")) {
                    esi = Optional.of(1d);
                } else {
                    if (starObjekt.getObjektNamen().contains("Sonne")) {
                        // Around "Sonne", the solar-system formula needs diameter, mass and
                        // temperature. If mass or temperature is missing, no index is shown.
                        if (objekt.isMasseUnbekannt() || objekt.isTemperaturUnbekannt()) {
                            esi = Optional.empty();
                        } else {
                            esi = esiSolCalculator.calcESI(objekt.getDurchmesser(), objekt.getMasse(),
                                    objekt.getTemperatur());
                        }
                    } else {
                        // Any other parent is passed as the star, together with the planet, to the
                        // exoplanet formula.
                        esi = esiExoplanetCalculator.calcESI(starObjekt, objekt);
                    }
                }

                if (esi.isPresent()) {
                    datenbankanzeige.append(i18n.getString("db_m494") + ": "
                            + i18n.toLocalisedDouble((double) esi.get()) + "\n");
                }

            } catch (SQLException | IllegalArgumentException e) {
                // Read errors and invalid arguments are logged and not rethrown, so the rest of
                // the view is still built.
                logger.error("fail to read parent object '"+objekt.getUmkreistObjekt()+"' for planet "+objekt.getObjektNamen().get(0), e);
            }
        }
    }

    private void addHabitableZoneInfo(IElrovanObjekt objekt, JTextArea datenbankanzeige) {
        // Requires the orbited object's ID and at least one of distance or orbital period. The
        // calculator receives both values even when one of them is marked unknown.
        if ((objekt.getUmkreistDatenId() != null)
                && ((!objekt.isEntfernungUnbekannt()) || (!objekt.isUmlaufszeitUnbekannt()))) {

            // The repository returns the inner and outer zone bounds for the parent. Without them
            // nothing is printed.
            final Optional<Pair<Double, Double>> hzWerte = hzRepo.getInnerAndOuterHZ(objekt.getUmkreistDatenId());

            if (hzWerte.isPresent()) {
                try {
                    final boolean inHz = hzCalculator.isPlanetInHz(hzWerte.get().getLeft(), hzWerte.get().getRight(),
                            objekt.getEntfernung(), objekt.getUmlaufszeit());
                    if (inHz) {
                        // Both outcomes print the same two bounds through different message keys,
                        // one for inside the zone and one for outside.
                        datenbankanzeige.append(
                                i18n.getString("db_m495", i18n.toLocalisedDouble(hzWerte.get().getLeft()),
                                        i18n.toLocalisedDouble(hzWerte.get().getRight())) + "\n");
                    } else {
                        datenbankanzeige.append(
                                i18n.getString("db_m496", i18n.toLocalisedDouble(hzWerte.get().getLeft()),
                                        i18n.toLocalisedDouble(hzWerte.get().getRight())) + "\n");
                    }

                } catch (final IllegalArgumentException iae) {
                    // An invalid argument from the calculator is logged as a warning, and no zone
                    // line is printed.
                    this.logger.warn(
                            "problem with HZ of star '" + objekt.getUmkreistObjekt() + "'", iae);
                }
            }
        }
    }

    /**
     * Der Durchmessers eines astronomischen Objektes in Meter
     *
     * @param kategorieName Kategorie des astronomischen Obektes
     * @param durchmesser   Durchmesser des Objektes
     * @return Durchmesser des Objektes in m
     */
    protected double getDurchmesserInMeter(final String kategorieName, final double durchmesser) {
        // The stored star diameter is treated as solar diameters: value × solar radius in km × 2 ×
        // 1000. So 1.0 gives twice the solar radius, expressed in metres.
        if (kategorieName.equals(ObjektKategorie.STERNE.getKategorienName())) {
            return durchmesser * Konstanten.SONNENRADIUS_IN_KM * 2 * 1000;
        } else if (kategorieName.equals(ObjektKategorie.PLANETEN.getKategorienName())
                || kategorieName.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
            // Planets and brown dwarfs store diameters in Jupiter diameters, converted from km to
            // metres.
            return durchmesser * Konstanten.JUPITERDURCHMESSER_KM * 1000;
        } else if (kategorieName.equals(ObjektKategorie.ASTEROIDEN.getKategorienName())
                || kategorieName.equals(ObjektKategorie.MONDE.getKategorienName())) {
            // Asteroids and moons already store kilometres, so only the factor 1000 applies.
            return durchmesser * 1000;
        } else {
            // Zero marks an unsupported category. The caller checks for values above zero and
            // skips it.
            return 0;
        }
    }

    /**
     * Getter Masse eines astronomischen Objektes in Kg
     *
     * @param kategorie kategorie des astronomischen Objekts
     * @param masse     Masse des Objektes
     * @return Masse des Objektes in Kg
     */
    protected double getMasseInKg(final String kategorie, final double masse) {
        if (kategorie.equals(ObjektKategorie.STERNE.getKategorienName())) {
            // Stars store solar masses, planets and brown dwarfs store Jupiter masses, and
            // asteroids and moons already store kilograms. Any other category yields 0.
            return masse * Konstanten.SONNENMASSE_IN_KG;
        } else if (kategorie.equals(ObjektKategorie.PLANETEN.getKategorienName())
                || kategorie.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
            return masse * Konstanten.JUPITERMASSE_KG;
        } else if (kategorie.equals(ObjektKategorie.ASTEROIDEN.getKategorienName())
                || kategorie.equals(ObjektKategorie.MONDE.getKategorienName())) {
            return masse;
        } else {
            return 0;
        }
    }

    /**
     * Getter Gravitationsbeschleunigung eines astronomischen Objektes in m/s²
     *
     * @param masseInKg  Masse des Objektes in Kg
     * @param durchmesser Durchmesser des Objektes in m
     * @return Gravitationsbeschleunigung in m/s²
     */
    protected double getGravitationsbeschleunigung(final double masseInKg, final double durchmesser) {

        // Half the diameter is the radius, because surface gravity uses the distance from the
        // centre.
        final double radius = durchmesser / 2;

        // g = M·G / r². For M = 6e24 kg and r = 6.371e6 m, and if the constant holds 6.674e-11,
        // the result is about 9.87 m/s².
        final double gBeschl = masseInKg * Konstanten.GRAVITATIONSKONSTANTE / (Math.pow(radius, 2));

        // Math.rint rounds to three decimals, with exact ties going to the even neighbour.
        return Math.rint(gBeschl * 1000) / 1000;
    }

    private void addEscapeVelocity(IElrovanObjekt planet, JTextArea tf) {
        // The stored mass and diameter are passed as they are, without the kilogram and metre
        // conversions used for gravity.
        final Optional ev = escapeVelocityCalculator.calculateSecondCosmicVelocity(planet.getMasse(),
                planet.getDurchmesser());
        if (ev.isPresent()) {
            // The result is inserted into the translated message as a parameter, not formatted
            // through toLocalisedDouble.
            tf.append(i18n.getString("db_m497", ev.get()) + "\n");
        }
    }

    private void addGaiaData(IElrovanObjekt objekt, JTextArea tf) {

        // The Gaia values are shown only when the object's category name is the star category.
        // Each of the four values appears only when it is known.
        if (ObjektKategorie.STERNE.getKategorienName().equals(objekt.getKategorie())) {

            if (!objekt.isGaiaNonSingleUnbekannt()) {
                // The non-single-star value is turned into text with its own readable form before
                // it is inserted into the message.
                tf.append(i18n.getString("db_m501", objekt.getGaiaNonSingle().toReadableString()) + "\n");
            }

            if (!objekt.isGaiaRuweUnbekannt()) {
                tf.append(i18n.getString("db_m502", objekt.getGaiaRuwe()) + "\n");
            }

            if (!objekt.isGaiaAstroExNoiseSigUnbekannt()) {
                tf.append(i18n.getString("db_m503", objekt.getGaiaAstroExNoiseSig()) + "\n");
            }

            if (!objekt.isGaiaRvErrorUnbekannt()) {
                tf.append(i18n.getString("db_m504", objekt.getGaiaRvError()) + "\n");
            }
        }

    }

}
