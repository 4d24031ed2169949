package de.elrovan.datenbank.importierer.xml;

import com.querydsl.core.QueryException;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.importierer.xml.elemente.ElementCommand;
import de.elrovan.datenbank.importierer.xml.elemente.ElementCommandLocator;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;

import org.jdom2.Element;

public class PsObjektTransformer {

    // logger
    private final ILogging logging;

    // locator für alle elemente, die konkrete daten enthalten können
    private final ElementCommandLocator commandLocator;

    // persistierungsobjekt
    private final ElrovanObjektPrueferDAO daoHigh;

    // dao für die objektnamen
    private final IObjektnamenRepository objektnamenRepository;

    // repository für den zugriff auf die objekte in der datenbank
    private final IElrovanObjektRepository elrovanObjektRepository;

    // repository für entdeckungsmethoden
    private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;

    // dao für den zeitpunkt der letzten aktualisierung
    private final ITimestampDAO timestampDAO;

    // dao für higher services bezüglich der datenbank
    private final IDAOhighService daoHighService;

    /**
     * Unusable instance with every service null; the public constructor must be used for real
     * work.
     */
    private PsObjektTransformer() {
        super();
        logging = null;
        commandLocator = null;
        daoHigh = null;
        objektnamenRepository = null;
        elrovanObjektRepository = null;
        entdeckungsmethodenRepository = null;
        timestampDAO = null;
        daoHighService = null;
    }

    /**
     * konstruktor über alle benötigten services
     */
    public PsObjektTransformer(ElementCommandLocator commandLocator, ElrovanObjektPrueferDAO daoHigh,
                               IObjektnamenRepository objektnamenRepository,
                               IElrovanObjektRepository elrovanObjektRepository,
                               IEntdeckungsmethodenRepository entdeckungsmethodenRepository,
                               ITimestampDAO timestampDAO, IDAOhighService daoHighService) {
        super();
        logging = LoggingFactory.getLoggerForClass(getClass());
        this.commandLocator = commandLocator;
        this.daoHigh = daoHigh;
        this.objektnamenRepository = objektnamenRepository;
        this.elrovanObjektRepository = elrovanObjektRepository;
        this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
        this.timestampDAO = timestampDAO;
        this.daoHighService = daoHighService;
        // Only daoHighService is checked; the other services may be null and fail later on first
        // use.
        if (this.daoHighService == null) {
            throw new IllegalArgumentException("daoHighService ist null");
        }
    }

    /**
     * diese methode wandelt ein xml-element, das ein psobjekt repräsentiert, in ein dto um.
     *
     * @param wrapperElement    ein xml-objekt, das ein psobjekt repräsentiert. es wird nicht das oberste element der
     *                          datei an diese methode übergeben, sondern eines seiner kinder.
     * @param nurFehlendes      wenn "false", dann wird das bestehende objekt in der datenbank überschrieben, andernfalls
     *                          wird nur der inhalt der felder aktualisiert, die bislang noch leer bzw. "unbekannt" sind.
     * @param neueMethodenSpeis wenn "true", werden noch nicht bekannte entdeckungsmethoden in der datenbank gespeichert
     */
    public PsObjektInputDto transformPsObjekt(Element wrapperElement, boolean nurFehlendes,
                                              boolean neueMethodenSpeis) {

        // Children are processed in document order, so a <name> must come before <notiz> for the
        // names to be copied into the object.
        List<Element> objektKinder = wrapperElement.getChildren();

        // das objekt, das mit den daten aus dem xml befüllt wird
        ElrovanObjektPruefer psObjekt = new ElrovanObjektPruefer(daoHigh);

        // item
        PsObjektInputDto item = new PsObjektInputDto();

        // bleibt true, daher wird bei jedem <name>-element nach einem vorhandenen objekt gesucht
        boolean nameFirstTime = true;

        try {
            for (Element ancestor : objektKinder) {

                // bezeichnung
                if ("name".equals(ancestor.getName())) {
                    item.getNamen().add(ancestor.getValue());

                    // falls nur fehlende werte ergänzt werden sollen und der name bereits in der datenbank ist,
                    // wird das vorhandene objekt geladen, sodaß es später via update anstatt via insert
                    // gespeichert werden kann
                    if (nameFirstTime && nurFehlendes) {
                        String oldName = item.getNamen().get(item.getNamen().size() - 1);
                        // In fill-missing mode each <name> is looked up; a later name found in the
                        // database replaces the object loaded for an earlier one, dropping values
                        // already set on it.
                        final Integer id = objektnamenRepository.getIDFuerNamen(oldName, true);
                        if (id != null) {
                            IElrovanObjekt alleDatenId = elrovanObjektRepository.read(id);
                            psObjekt = new ElrovanObjektPruefer(daoHigh, alleDatenId);
                        }
                    }

                    // entdecker
                } else if ("entdecker".equals(ancestor.getName())) {
                    item.getEntdecker().add(ancestor.getValue());

                    // referenzobjekt
                } else if ("referenz".equals(ancestor.getName())) {

                    // beim überschreiben immer, sonst nur wenn das elternobjekt bislang leer ist
                    if ((nurFehlendes && psObjekt.getUmkreistObjekt().isEmpty()) || !nurFehlendes) {

                        // das elternobjekt wird nur gesetzt, wenn die referenz in der datenbank liegt
                        boolean referenzGefunden = psObjekt.setUmkreistObjekt(ancestor.getValue());

                        // falls das elternobjekt nicht in der datenbank gefunden wurde, wird das flag gesetzt
                        if (!referenzGefunden) {
                            // der name der referenz wird gespeichert, damit das aufrufende modul prüfen kann,
                            // ob ein in der liste vorhandenes objekt dieses elternobjekt enthält
                            item.setElternObjektName(ancestor.getValue());
                            // Flag makes the caller able to retry once the named parent has been
                            // inserted.
                            item.setReferenzFehler(true);
                        }
                    }

                    // wenn nur fehlendes ergänzt wird, dann soll lediglich das feld, sofern es leer ist, aktualisiert werden
                } else if ("notiz".equals(ancestor.getName())) {

                    if ((nurFehlendes && psObjekt.getNotiz().isEmpty()) || !nurFehlendes) {

                        // Notes are skipped once a parent reference failed, so a <notiz> after a
                        // bad <referenz> is ignored.
                        if (!item.isReferenzFehler()) {

                            // falls noch keine namen aus der datenbank geladen wurden, werden die bisher
                            // eingelesenen namen übernommen
                            if (psObjekt.getObjektNamen().isEmpty()) {
                                // Names are copied only if none were loaded, so names from an
                                // existing database object are kept.
                                psObjekt.setObjektNamen(new HashSet<>(item.getNamen()));
                            }

                            psObjekt.setNotiz(ancestor.getValue());
                        }
                    }

                } else if ("bilder".equals(ancestor.getName())) {

                    // bilder liste aufbauen
                    if ((nurFehlendes && psObjekt.getBilder().isEmpty()) || !nurFehlendes) {
                        // The link is collected in the DTO, not in the object; in fill-missing
                        // mode only when the stored object has no images.
                        item.getBilder().add(ancestor.getValue());
                    }

                } else {

                    // ein wrapper für eine transformationsklasse ermitteln
                    ElementCommand command = commandLocator.getCommandForElementName(ancestor.getName());

                    if (command != null) {

                        // beim überschreiben immer, sonst nur wenn der wert bislang unbekannt ist
                        if ((nurFehlendes && command.istWertUnbekannt(psObjekt)) || !nurFehlendes) {
                            command.setzteDaten(psObjekt, ancestor);
                        }

                    }
                }

                boolean istSolar = isSunSystemObject(ancestor);
                boolean istDeepSky = isDeepSkyObject(ancestor);

                // Category elements are handled after the generic branch above, whose command
                // lookup for these names is also tried first.
                if ("planeten".equals(ancestor.getName()) || istSolar || "braune_zwerge".equals(ancestor.getName())
                        || "sterne".equals(ancestor.getName()) || istDeepSky) {

                    // kategorie
                    ObjektKategorie kat = ermittleKategorie(ancestor.getName().toUpperCase());
                    // Element name uppercased maps to the enum; an unmapped name makes valueOf
                    // throw IllegalArgumentException, which the catch below does not handle.
                    psObjekt.setKategorie(kat.getKategorienName());

                    // objekttyp
                    psObjekt.setObjekttyp(ancestor.getAttribute("objekttyp").getValue());

                    // alle unterkindelemente der kategorie abarbeiten
                    for (Element kind : ancestor.getChildren()) {

                        // wrapper für eine transformationsklasse ermitteln
                        ElementCommand command = commandLocator.getCommandForElementName(kind.getName());
                        if (command != null) {

                            // Nested data is always set here, without the fill-missing check used
                            // for top-level elements.
                            command.setzteDaten(psObjekt, kind);

                        } else if ("entdeckungsmethode".equals(kind.getName())) {

                            if ("entdeckungsmethode".equals(kind.getName()) && !nurFehlendes
                                    || (nurFehlendes && psObjekt.isEntdeckungsmethodeUnbekannt())) {

                                String methode = kind.getAttributeValue("methode");

                                // noch nicht bekannte entdeckungsmethoden werden bei bedarf gespeichert
                                if (neueMethodenSpeis && !entdeckungsmethodenRepository.getEntdeckungsmethoden().contains(methode)) {
                                    // Unknown methods are stored only when requested; otherwise
                                    // the name is set on the object without a database entry.
                                    entdeckungsmethodenRepository.save(methode);
                                }

                                psObjekt.setEntdeckungsmethode(methode);

                            }

                        } else {

                            // für alle elemente, denen kein transformer zugeordnet werden kann, fliegt diese fehlermeldung
                            logging.error(new IllegalArgumentException(
                                    "unbekanntes xml-tag '" + kind.getName() + "' unter '" + ancestor.getName() + "'"));
                        }
                    }

                }
            }

            // prüfen, ob das objekt bereits in der datenbank ist
            ermittleObUpdateOderInsert(psObjekt, item);

        } catch (SQLException | QueryException | NullPointerException e) {
            // A partly filled object must not be saved: the error goes to the caller, which lists
            // the object as not imported.
            logging.error("Fehler beim Transformieren der Daten", e);
            throw new IllegalStateException("Fehler beim Transformieren der Daten", e);
        }

        // psObjekt als attribut im item speichern
        item.setPsObjekt(psObjekt);

        return item;
    }

    /**
     * prüft, ob das objekt bereits in der datenbank existiert, und speichert dies zusammen mit dem zeitpunkt der
     * letzten aktualisierung im item
     */
    @SuppressWarnings("boxing")
    private void ermittleObUpdateOderInsert(ElrovanObjektPruefer psObjekt, PsObjektInputDto item)
            throws SQLException {

        // An object without any name cannot be matched or stored; this exception escapes the catch
        // above.
        if (Check.isEmpty(item.getNamen())) {

            throw new IllegalArgumentException("Objekt ohne Bezeichnungen");
        }

        boolean isInDb = false;

        if (psObjekt.getDatenid() != null) {
            isInDb = true;
        }

        Timestamp timeStamp = null;

        // Positive count means at least one of the names is already present in the database cache.
        int inDatenbank = daoHighService.isObjektInDatenbankCache(item.getNamen());

        if (isInDb || inDatenbank > 0) {

            isInDb = true;

            // zuletzt aktualisiert: der erste name, für den ein zeitpunkt vorliegt, gilt
            for (String physaliaEierfresser : item.getNamen()) {

                // Names are tried in input order; the first one with a stored time wins.
                timeStamp = timestampDAO.getZuletztAktualisiert(physaliaEierfresser);
                if (timeStamp != null) {
                    break;
                }
            }
        }

        item.setIsInDb(isInDb);
        item.setTs(timeStamp);
    }

    private static boolean isSunSystemObject(Element ancestor) {

        return "monde".equals(ancestor.getName()) || "kometen".equals(ancestor.getName())
                || "asteroiden".equals(ancestor.getName()) || "meteoriten_und_krater".equals(ancestor.getName());
    }

    private static boolean isDeepSkyObject(Element ancestor) {

        return "sternhaufen".equals(ancestor.getName()) || "galaxien_und_nebel".equals(ancestor.getName())
                || "galaxienhaufen".equals(ancestor.getName()) || "sonstiges".equals(ancestor.getName());
    }

    /**
     * Expects the already uppercased element name, e.g. "GALAXIEN_UND_NEBEL" becomes
     * GALAXIE_NEBEL.
     */
    private ObjektKategorie ermittleKategorie(final String pEleName) {

        ObjektKategorie retour;

        // manche elementnamen weichen vom namen der kategorie ab
        if ("GALAXIEN_UND_NEBEL".equals(pEleName)) {
            retour = ObjektKategorie.GALAXIE_NEBEL;
        } else if ("BRAUNE_ZWERGE".equals(pEleName)) {
            retour = ObjektKategorie.BR_ZWERGE;
        } else if ("METEORITEN_UND_KRATER".equals(pEleName)) {
            retour = ObjektKategorie.METEOR;
        } else {
            retour = ObjektKategorie.valueOf(pEleName);
        }

        return retour;
    }

}
