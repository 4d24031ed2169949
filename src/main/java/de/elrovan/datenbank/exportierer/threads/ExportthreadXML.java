/*
 * Runs an XML export of catalogue objects on its own thread. It picks an export mode from the
 * dialog's current selection, collects the ids of the objects to write, and streams each object as
 * a JDOM element into the target file between a hand-written header and a closing root tag. An
 * object that references a parent is preceded by that parent chain, unless the parent is already
 * part of the export. createSingleXmlObject builds each element through write helpers that add a
 * child only when a value is set, with units chosen from the category. Afterwards, exports under
 * 10000 objects are read back and validated against a local XML Schema, while the dialog receives
 * progress, messages and the result.
 */
package de.elrovan.datenbank.exportierer.threads;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.api.IExportDialog;
import de.elrovan.datenbank.xmlschema.XMLSchemaGenerator;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.io.FileUtils;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Each instance is bound to one target file and one dialog; run disables the dialog's button and
 * shows a wait cursor around the single export it performs.
 */
public final class ExportthreadXML extends Thread {

    /**
     * Built once from the configured hostname and used only in the header comment; the namespace
     * strings are assembled separately from the same hostname.
     */
    private final String homepageUrl;

    private final ISprachcontainer i18n;

    /**
     * Konkrete Implementierung der Datenbankanbindung.
     */
    private final IKategorienRepository kategorienRepository;

    /**
     * Supplies the id list when all objects (mode 3) or one author's objects (mode 4) are
     * exported.
     */
    private final IDatenbankService datenbankService;

    /**
     * logging implementation.
     */
    private final ILogging logger;

    /**
     * Concrete implementation of xml export file.
     */
    private final File datei;

    /**
     * The GUI to interact with the user.
     */
    private final IExportDialog ijf;

    /**
     * Supplies ids by tag (mode 5) and by period (mode 7).
     */
    private final ITimestampDAO timestampDAO;
    /**
     * Loads full objects by database id, both for the main loop and for parent objects.
     */
    private final IElrovanObjektRepository elrovanObjektRepository;
    /**
     * Resolves object names to database ids: for mode 1, for parents referenced only by name, and
     * for the imported objects in mode 6.
     */
    private final IObjektnamenRepository objektnamenRepository;
    /**
     * Provides the homepage hostname used for the header comment, root namespace, schema location
     * and the JDOM default namespace; it is also handed to the schema generator.
     */
    private final KonfigurationDTO globaleKonfig;

    /**
     * Every collaborator is taken from the DTOs here, so parameterDto, injectionDto and
     * globaleKonfigParam are dereferenced and must not be null; the file and dialog may be null
     * and are checked in run.
     */
    public ExportthreadXML(final File dateiParam, final IExportDialog ijfParam, final ParameterDto parameterDto,
            final InjectionDto injectionDto, final KonfigurationDTO globaleKonfigParam) {
        this.datei = dateiParam;
        this.ijf = ijfParam;
        this.i18n = parameterDto.getSprache();
        this.logger = LoggingFactory.getLoggerForClass(this.getClass());
        this.kategorienRepository = injectionDto.getKategorienRepository();
        this.datenbankService = injectionDto.getDatenbankService();
        this.timestampDAO = injectionDto.getTimestampDAO();
        this.elrovanObjektRepository = injectionDto.getElrovanObjektRepository();
        this.objektnamenRepository = injectionDto.getObjektnamenRepository();
        this.globaleKonfig = globaleKonfigParam;
        this.homepageUrl = "https://www." + this.globaleKonfig.getHomepageHostname();
    }

    /**
     * Does nothing unless both file and dialog are set. Otherwise it performs one export and then
     * restores the button and cursor, also after a RuntimeException, which is logged and reported
     * through the dialog.
     */
    @Override
    public void run() {

        if (this.datei != null && this.ijf != null) {
            this.ijf.setButtonEnable(false);
            this.ijf.setCursurWait(true);

            {
                try {
                    boolean erfolg = false;

                    // The checks run in a fixed order, so objects handed over from an import take
                    // precedence over any selection, followed by object, category, author, tag and
                    // period. When none is selected, erfolg stays false and exportEnde reports
                    // that result.
                    if (this.ijf.getUmgeleitetVonImport() != null) {
                        erfolg = exportiereXMLMitJDOM(6, "");
                    } else if (this.ijf.objektIsSelected()) {
                        erfolg = exportiereXMLMitJDOM(1, this.ijf.getAuswahlObjekt());
                    } else if (this.ijf.kategorieIsSelected()) {
                        // A category equal to the localized text under db_m250 switches to mode 3,
                        // the export of all objects, instead of exporting a single category.
                        if (!this.ijf.getAuswahlKategorie().equals(this.i18n.getString("db_m250"))) {
                            erfolg = exportiereXMLMitJDOM(2, this.ijf.getAuswahlKategorie());
                        } else {
                            erfolg = exportiereXMLMitJDOM(3, "");
                        }
                    } else if (this.ijf.autorIsSelected()) {
                        erfolg = exportiereXMLMitJDOM(4, this.ijf.getAuswahlAutor());
                    } else if (this.ijf.tagIsSelected()) {
                        erfolg = exportiereXMLMitJDOM(5, this.ijf.getAuswahlTag());
                    } else if (this.ijf.zeitraumIsSelected()) {
                        erfolg = exportiereXMLMitJDOM(7, this.ijf.getAuswahlZeitraum());
                    }

                    // Reached on success and on failure alike; the flag, the localized message and
                    // the file are handed to the dialog, and only a RuntimeException bypasses this
                    // call.
                    this.ijf.exportEnde(erfolg, this.i18n.getString("db_m257"), this.datei);
                } catch (RuntimeException e) {
                    this.loggAndShowException(e);
                }
                this.ijf.setButtonEnable(true);
                this.ijf.setCursurWait(false);
            }
        }
    }

    /**
     * Aktualisiert Fortschritt und geschaetzte Restzeit im Dialog.
     * 
     * @param i
     * @param ids
     * @param start
     */
    private void aktualisiereStatus(final int i, final List<Integer> ids, final long start) {
        // Percent done uses integer division: after the fifth of 20 objects, i = 4 gives (4 + 1) *
        // 100 / 20 = 25.
        this.ijf.setStatus((i + 1) * 100 / ids.size());

        // Extrapolates the average time per finished object to the objects left: 1000 ms elapsed
        // after 5 of 20 objects gives 1000 / 5 * 15 = 3000 ms, which becomes 3 seconds below. Each
        // integer step truncates.
        final long restzeit = (System.currentTimeMillis() - start) / (i + 1) * (ids.size() - (i + 1));
        this.ijf.setRestzeit(restzeit / 1000);
    }

    /**
     * Pretty-printed output whose encoding name matches the one in the hand-written XML
     * declaration; the outputter only serializes single elements, so it adds no declaration of its
     * own.
     */
    private XMLOutputter erzeugeXmlOutputter() {
        final Format f = Format.getPrettyFormat();

        f.setEncoding("utf8");
        final XMLOutputter xmlOutputter = new XMLOutputter(f);
        return xmlOutputter;
    }

    /**
     * liefert hier immer die datenids der objekte, die in die xml-datei exportiert werden sollen
     * 
     * @param art
     * @param auswahl
     * @param ipl_Objekte
     * @return
     * @throws SQLException
     */
    private List<Integer> getDatenidsVonZuExportierendenObjekten(final int art, final String auswahl,
            final IElrovanObjekt[] ipl_Objekte) throws SQLException {
        // Maps the mode number to an id source: 1 name, 2 category, 3 all, 4 author, 5 tag, 6
        // imported objects, 7 period. Mode 6 yields array positions rather than database ids, so
        // the caller must index ipl_Objekte with them. Any other number throws
        // IllegalArgumentException.
        List<Integer> lidDerZuExportierendenObjekte;

        switch (art) {
        case 1:// objektnamen
            lidDerZuExportierendenObjekte = new ArrayList<>(1);
            // Mode 1 yields exactly one entry, the id returned for the selected name.
            lidDerZuExportierendenObjekte.add(this.objektnamenRepository.getIDFuerNamen(auswahl, true));
            break;
        case 2:// kategorie
            lidDerZuExportierendenObjekte = this.kategorienRepository.getDatenidsFuerKategorie(auswahl);
            break;
        case 3:// export all objects
            lidDerZuExportierendenObjekte = this.datenbankService.getAllDatenids();
            break;
        case 4:// autor
            lidDerZuExportierendenObjekte = this.datenbankService.getDatenIdsFuerAutor(auswahl);
            break;
        case 5:// tag
            lidDerZuExportierendenObjekte = this.timestampDAO.getIDsFuerTag(auswahl);
            break;
        case 6:
            // For three imported objects this produces [0, 1, 2]; ipl_Objekte is non-null here
            // because run only picks mode 6 when the dialog returns imported objects.
            lidDerZuExportierendenObjekte = new ArrayList<>(ipl_Objekte.length);

            for (int pla = 0; pla < ipl_Objekte.length; pla++) {
                lidDerZuExportierendenObjekte.add(pla);
            }
            this.logger.debug("ids: " + lidDerZuExportierendenObjekte.size());
            break;
        case 7:// zeitraum
            lidDerZuExportierendenObjekte = this.timestampDAO.getIDsNachTag(auswahl);
            break;
        default:
            throw new IllegalArgumentException("unknown option '" + art + "'");
        }
        return lidDerZuExportierendenObjekte;
    }

    /**
     * Chooses the unit for the plain diameter value by category; categories not listed, such as
     * clusters or galaxies, take the last branch.
     */
    private String getDurchmesserEinheit(final String kategorie) {
        final String durchmesserEinheit;

        if ("Monde".equals(kategorie) || "Asteroiden".equals(kategorie) || "Kometen".equals(kategorie)
                || "Meteoriten und Krater".equals(kategorie)) {
            durchmesserEinheit = "Km";
        } else if ("Planeten".equals(kategorie) || "Braune Zwerge".equals(kategorie)) {
            durchmesserEinheit = "Jupiterdurchmesser";
        } else if ("Sterne".equals(kategorie)) {
            durchmesserEinheit = "Sonnendurchmesser";
        } else {
            durchmesserEinheit = "'";
        }
        return durchmesserEinheit;
    }

    /**
     * Only moons use kilometres; planets, asteroids, comets and brown dwarfs use AE, and every
     * other category, stars included, gets Ly.
     */
    private String getEntfernungseinheit(final String kategorie) {
        final String entfernungseinheit;

        if ("Monde".equals(kategorie)) {
            entfernungseinheit = "Km";
        } else if ("Planeten".equals(kategorie) || "Asteroiden".equals(kategorie) || "Kometen".equals(kategorie)
                || "Braune Zwerge".equals(kategorie)) {
            entfernungseinheit = "AE";
        } else {
            entfernungseinheit = "Ly";
        }
        return entfernungseinheit;
    }

    /**
     * Reads the file just written back into a namespace-aware DOM, leaving entity references
     * unexpanded, so the schema validator can check it. It must run only after the output stream
     * has been flushed and closed.
     */
    private Document getExportiertesDokument() throws ParserConfigurationException, SAXException, IOException {
        final Document xmlXOM;
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setExpandEntityReferences(false);

        final DocumentBuilder documentBuilder = dbf.newDocumentBuilder();

        xmlXOM = documentBuilder.parse(this.datei);
        return xmlXOM;
    }

    /**
     * Planets and brown dwarfs use Jupiter masses; stars and the four grouped deep-sky categories
     * use solar masses; all remaining categories, such as moons or asteroids, use kilograms.
     */
    private String getMasseEinheit(final String kategorie) {
        final String masseEinheit;
        boolean isGalaxie;

        isGalaxie = "Sternhaufen".equals(kategorie) || "Galaxien und Nebel".equals(kategorie)
                || "Galaxienhaufen".equals(kategorie) || "Sonstiges".equals(kategorie);

        if ("Planeten".equals(kategorie) || "Braune Zwerge".equals(kategorie)) {
            masseEinheit = "Jupitermassen";
        } else if ("Sterne".equals(kategorie) || isGalaxie) {
            masseEinheit = "Sonnenmassen";
        } else {
            masseEinheit = "Kg";
        }
        return masseEinheit;
    }

    /**
     * Builds a validator for the W3C XML Schema language; any SAXException raised while loading
     * the schema is caught in exportiereXMLMitJDOM and turns the export into a failure.
     */
    private Validator getValidator() throws SAXException {
        final Validator validator;
        final SchemaFactory sf;

        sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        // The schema is loaded from database/elrovan_schema.xsd under the working directory,
        // with secure processing enabled.
        sf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, Boolean.TRUE);

        final Schema schema = sf.newSchema(new StreamSource(new File(new File("").getAbsolutePath() + "/database"
                + File.separator + "elrovan_schema.xsd")));
        validator = schema.newValidator();
        return validator;
    }

    /**
     * Copies one picture from the pics folder under the working directory into the target folder
     * under the same file name. A failed copy is only logged, so it does not stop the export;
     * fordner serves only the log message.
     */
    private void kopiereBilderInZielordner(final String aktuellesBild, final String zielOrdner, final File fordner) {
        try {
            FileUtils.copyFile(
                    new File(new File("").getAbsolutePath() + "/pics" + File.separator + aktuellesBild),
                    new File(zielOrdner + File.separator + aktuellesBild));
        } catch (IOException e) {
            this.logger.warn("Bild '" + aktuellesBild + "' konnte nicht in Ordner '" + fordner.getName()
                    + "' kopiert werden!", e);
        }
    }

    /**
     * Logs the exception and shows the localized text under db_f96_titel in the dialog's output
     * line, so it needs a non-null dialog.
     */
    private void loggAndShowException(final Exception e) {
        this.logger.error(e);
        this.ijf.setAusgabe(this.i18n.getString("db_f96_titel"));
    }

    /**
     * Export Elrovan Daten to XML
     * 
     * @param selektion
     * @param auswahl
     * @return
     */
    public boolean exportiereXMLMitJDOM(final int selektion, final String auswahl) {
        // The result becomes true only after the closing tag is written and, when it runs,
        // validation has passed; the early returns inside report failures.
        boolean erfolgreich = false;

        // Checked before the file is opened, so an invalid mode throws IllegalArgumentException
        // and leaves the target file untouched.
        if (selektion < 1 || selektion > 7) {
            throw new IllegalArgumentException("option = " + selektion);
        }

        // Opening the stream creates or truncates the target file; try-with-resources closes it on
        // every exit path, including the early returns after a failed validation.
        try (FileOutputStream out = new FileOutputStream(this.datei)) {
            IElrovanObjekt[] ipl_Objekte = null;

            if (selektion == 6) {
                ipl_Objekte = this.ijf.getUmgeleitetVonImport();
            }
            this.logger.debug("notizen exportieren aktiviert? " + this.isNotizenExportierenAktiviert());

            final List<Integer> lidDerZuExportierendenObjekte = this.getDatenidsVonZuExportierendenObjekten(selektion,
                    auswahl, ipl_Objekte);

            this.logger.debug("found " + lidDerZuExportierendenObjekte.size() + " object(s) for xml export");

            // In mode 6 the id list holds positions, so the database ids of the imported objects
            // are looked up by name for the parent check.
            final List<Integer> lidBereitsImExport;

            if (selektion == 6) {
                lidBereitsImExport = new ArrayList<>(ipl_Objekte.length);

                // The lookup uses each imported object's first name, so getObjektNamen must hold
                // at least one entry for every imported object.
                for (IElrovanObjekt importObjekt : ipl_Objekte) {
                    lidBereitsImExport.add(this.objektnamenRepository.getIDFuerNamen(
                            importObjekt.getObjektNamen().get(0), true));
                }
            } else {
                // Outside mode 6 the id list already holds database ids and serves directly as the
                // set of objects that must not be written again as parents.
                lidBereitsImExport = lidDerZuExportierendenObjekte;
            }

            final XMLSchemaGenerator xsdSchemaGen = new XMLSchemaGenerator(this.logger, this.globaleKonfig);

            // Standard-Namespace der Homepage
            final Namespace defaultNamespace = Namespace.getNamespace("", "https://www."
                    + this.globaleKonfig.getHomepageHostname());
            final XMLOutputter xmlOutputter = this.erzeugeXmlOutputter();

            // The header leaves the root element open; objects are appended as fragments and the
            // closing tag follows the loop, so the file is only well-formed once the loop has
            // finished.
            this.schreibeXmlKopf(out, xsdSchemaGen);

            // Ids of parents written so far, shared by all objects in this export so that a common
            // parent appears only once.
            final Set<Integer> parentObjekteId = new HashSet<>();
            IElrovanObjekt loObjekt;

            final long start = System.currentTimeMillis();

            for (int i = 0; i < lidDerZuExportierendenObjekte.size(); i++) {
                // Mode 6 takes the in-memory imported object at position i; the other modes load
                // the object from the database by id.
                if (selektion == 6) {
                    loObjekt = ipl_Objekte[i];
                } else {
                    loObjekt = this.elrovanObjektRepository
                            .read(lidDerZuExportierendenObjekte.get(i));
                }

                // A parent may be given as a database id or only as a name, and the id wins when
                // both are present; the parent chain is written before the child itself.
                if (loObjekt.getUmkreistDatenId() != null || Check.isFilled(loObjekt.getUmkreistObjekt())) {
                    Integer parentDatenId;

                    if (loObjekt.getUmkreistDatenId() != null) {
                        parentDatenId = loObjekt.getUmkreistDatenId();
                    } else {
                        parentDatenId = this.objektnamenRepository.getIDFuerNamen(
                                loObjekt.getUmkreistObjekt(), true);

                    }
                    // An unresolvable parent name only logs a warning; the child is still
                    // exported, including its referenz element, because the name is filled in this
                    // case.
                    if (parentDatenId == null) {
                        this.logger.warn(loObjekt.getObjekttyp() + " "
                                + loObjekt.getObjektNamen()
                                + " refer to parent object " + loObjekt.getUmkreistObjekt()
                                + " but it's not in the DB!!!");
                    } else {
                        this.exportParentObject(lidBereitsImExport, parentDatenId, parentObjekteId,
                                defaultNamespace, xmlOutputter, out);
                    }
                }

                final Element objekt = this.createSingleXmlObject(loObjekt, defaultNamespace);

                // Each object element goes straight to the stream followed by a newline, so no
                // document for the whole list is kept in memory.
                xmlOutputter.output(objekt, out);
                out.write("\n".getBytes(StandardCharsets.UTF_8));

                // Progress is reported only when a dialog exists, since this public method also
                // runs its loop without one.
                if (this.ijf != null) {
                    this.aktualisiereStatus(i, lidDerZuExportierendenObjekte, start);
                }
            }

            final long dauer = System.currentTimeMillis() - start;

            this.logger.debug(dauer + " ms export duration for " + lidDerZuExportierendenObjekte.size() + " object(s)");
            // Endtag
            out.write("</objektliste>".getBytes(StandardCharsets.UTF_8));
            // Flushing and closing before validation makes the complete file available to the
            // parser in getExportiertesDokument; the later automatic close of the resource has
            // nothing left to do.
            out.flush();
            out.close();

            if (selektion == 6 && this.ijf != null) {
                this.ijf.setStatus(100);
            }

            // XML-Dokument validieren
            if (lidDerZuExportierendenObjekte.size() < 10000) {
                try {
                    // Dokument mit XML-Schema vergleichen
                    final Document xmlXOM = this.getExportiertesDokument();
                    final Validator validator = this.getValidator();

                    if (this.ijf != null) {
                        this.ijf.setAusgabe(this.i18n.getString("db_m178"));
                    }

                    // A schema violation is reported as SAXException by validate and ends the
                    // export with false, restoring the button and cursor here as well; the written
                    // file stays on disk.
                    try {
                        validator.validate(new DOMSource(xmlXOM));

                        if (this.ijf != null) {
                            this.ijf.setAusgabe(this.i18n.getString("db_m179"));
                        }
                    } catch (final SAXException s) {
                        this.logger.error(s);

                        if (this.ijf != null) {
                            this.logger.showErrorMessageBox(this.ijf.getDialog(),
                                    this.i18n.getString("db_f37"), this.i18n.getString("db_f4_titel"));
                            this.ijf.setAusgabe(this.i18n.getString("db_f37"));
                            this.ijf.setButtonEnable(true);
                            this.ijf.setCursurWait(false);
                        }
                        return false;
                    }
                } catch (final IOException | ParserConfigurationException | SAXException s) {
                    this.logger.error(s);

                    if (this.ijf != null) {
                        this.logger.showErrorMessageBox(this.ijf.getDialog(),
                                this.i18n.getString("db_f38"), this.i18n.getString("db_f4_titel"));
                        this.ijf.setAusgabe(this.i18n.getString("db_f38"));
                    }
                    return false;
                }
            }
            erfolgreich = true;
        } catch (SQLException | IOException s) {
            this.logger.error("exportiereXMLMitJDOM(" + selektion + "," + auswahl + ")", s);
            return false;
        }

        return erfolgreich;
    }

    /**
     * Writes the parent and then its ancestors, following getUmkreistDatenId upward. A parent is
     * skipped, together with everything above it, when it is in the export list or was already
     * written. The id is recorded before recursing, so a chain that loops back stops. Example:
     * exporting only a moon whose parent is a planet orbiting a star writes the planet, then the
     * star, then the moon.
     */
    private void exportParentObject(final List<Integer> lidZuExportieren, Integer parentDatenId, Set<Integer> parentObjekteId,
            Namespace defaultNamespace, XMLOutputter xmlOutputter, FileOutputStream out) throws IOException, SQLException {
        
        if (!lidZuExportieren.contains(parentDatenId)
                && !parentObjekteId.contains(parentDatenId)) {
            final IElrovanObjekt loParent = this.elrovanObjektRepository.read(parentDatenId);
            final Element eParent = this.createSingleXmlObject(loParent, defaultNamespace);

            xmlOutputter.output(eParent, out);
            out.write("\n".getBytes(StandardCharsets.UTF_8));
            parentObjekteId.add(parentDatenId);

            if (loParent.getUmkreistDatenId() != null) {
                this.exportParentObject(lidZuExportieren, loParent.getUmkreistDatenId(), parentObjekteId, defaultNamespace, xmlOutputter, out);
            }
        }
    }

    /**
     * Builds one objekt element. Names and the unit-bearing distance, diameter and mass come
     * first, then a child named after the category holding category-specific values, then
     * discoverers, parent reference, notes, pictures, author and timestamp. The order of the calls
     * sets the order of the children in the output, and pictures may be copied to disk as a side
     * effect.
     */
    Element createSingleXmlObject(final IElrovanObjekt loObjekt, final Namespace ns) throws SQLException {
        final String kategorie = loObjekt.getKategorie();
        final List<String> lObjektnamen = loObjekt.getObjektNamen();

        // The progress text names the object by its first name, so getObjektNamen must hold at
        // least one entry.
        if (this.ijf != null) {
            this.ijf.setAusgabe(this.i18n.getString("db_m259") + " "
                    + lObjektnamen.get(0) + " ...");
        }

        final Element eBasisdaten = new Element("objekt", ns);

        this.writeObjectNames(lObjektnamen, eBasisdaten, ns);
        this.writeDistance(kategorie, loObjekt, ns, eBasisdaten);
        this.writeDiameter(kategorie, loObjekt, ns, eBasisdaten);
        this.writeMass(kategorie, loObjekt, ns, eBasisdaten);

        // Kategorie
        final String elementName = kategorie.toLowerCase().replaceAll(" ", "_");
        // The category name becomes the element name by lowercasing it and replacing blanks, for
        // example "Meteoriten und Krater" becomes meteoriten_und_krater.
        final Element eDatenObjekt = new Element(elementName, ns);

        // isPlanet covers the four solar-system categories; it controls temperature and, together
        // with brown dwarfs, orbital period, eccentricity and albedo.
        final boolean isPlanet = "Planeten".equals(kategorie) || "Monde".equals(kategorie)
                || "Asteroiden".equals(kategorie) || "Kometen".equals(kategorie);

        if (isPlanet || "Braune Zwerge".equals(kategorie)) {
            // Zero or negative values count as unset and are omitted, as in several of the helpers
            // below.
            if (loObjekt.getUmlaufszeit() > 0) {
                eDatenObjekt.addContent(new Element("umlaufszeit", ns).setAttribute("wert",
                        Double.toString(loObjekt.getUmlaufszeit())).setAttribute("einheit", "Tage"));
            }

            if (loObjekt.getExzentritaet() > 0) {
                eDatenObjekt.addContent(new Element("exzentritaet", ns).addContent(Double.toString(loObjekt.getExzentritaet())));
            }

            if (loObjekt.getAlbedo() > 0) {
                eDatenObjekt.addContent(new Element("albedo", ns)
                        .addContent(Double.toString(loObjekt.getAlbedo())));
            }
        }

        this.writeTemperature(isPlanet, kategorie, loObjekt, eDatenObjekt, ns);

        // isCluster covers star clusters and galaxies/nebulae and enables velocity, age,
        // metallicity, absolute magnitude, B-V, constellation, coordinates and surface brightness
        // for them.
        final boolean isCluster = ObjektKategorie.STERNHAUFEN.getKategorienName().equals(kategorie) ||
                ObjektKategorie.GALAXIE_NEBEL.getKategorienName().equals(kategorie);

        // Geschwindigkeit
        this.writeVelocity(ObjektKategorie.PLANETEN.getKategorienName().equals(kategorie) ||
                ObjektKategorie.MONDE.getKategorienName().equals(kategorie) ||
                ObjektKategorie.ASTEROIDEN.getKategorienName().equals(kategorie) ||
                ObjektKategorie.KOMETEN.getKategorienName().equals(kategorie),
                kategorie, isCluster, loObjekt, eDatenObjekt, ns);

        if (kategorie.equals(ObjektKategorie.STERNE.getKategorienName())) {
            this.writeGaiaData(loObjekt, eDatenObjekt, ns);
        }

        // Meteorites and craters get neither apparent magnitude nor discovery date.
        if (!"Meteoriten und Krater".equals(kategorie)) {
            this.writeVisualMag(loObjekt, eDatenObjekt, ns);
            this.writeDiscoveryDate(loObjekt, eDatenObjekt, ns);
        }

        if ("Planeten".equals(kategorie) || "Braune Zwerge".equals(kategorie)) {
            this.writeDiscoveryMethod(loObjekt, eDatenObjekt, ns);

            // Written for each planet and brown dwarf as the text form of the boolean, whether or
            // not the discovery is confirmed.
            eDatenObjekt.addContent(new Element("entdeckungBestaetigt", ns)
            .addContent("" + loObjekt.isEntdeckungBestaetigt()));
        }

        if ("Asteroiden".equals(kategorie)) {
            eDatenObjekt.addContent(new Element("spektraltyp_asteroiden", ns).setAttribute("typ",
                    loObjekt.getSpektralklasse()));
        }

        // Spektralklasse
        this.writeSpectralClass(kategorie, eDatenObjekt, ns, loObjekt);
        // Alter
        this.writeAge(kategorie, isCluster, loObjekt, eDatenObjekt, ns);
        // Leuchtkraftklasse
        this.writeLuminClass(kategorie, eDatenObjekt, ns, loObjekt);

        if (kategorie.equals(ObjektKategorie.STERNE.getKategorienName()) ||
                isCluster) {
            // Metallizität
            this.writeMetalicity(loObjekt, eDatenObjekt, ns);
            // absolute Helligkeit
            this.writeAbsoluteMag(loObjekt, eDatenObjekt, ns);
            // B-V Index
            this.writeBVIndex(loObjekt, eDatenObjekt, ns);
        }

        if (kategorie.equals(ObjektKategorie.STERNHAUFEN.getKategorienName())) {
            eDatenObjekt.addContent(new Element("sternhaufenform", ns).setAttribute("form",
                    loObjekt.getSternhaufenform()));
        }

        if (kategorie.equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName())) {
            // Each of the three form attributes is added only when its text is non-empty; star
            // formation must be positive to appear.
            if (!loObjekt.getNebelform().isEmpty()) {
                eDatenObjekt.addContent(new Element("nebelform", ns).setAttribute("form",
                        loObjekt.getNebelform()));
            }

            if (!loObjekt.getGalaxienart().isEmpty()) {
                eDatenObjekt.addContent(new Element("galaxienart", ns).setAttribute("art",
                        loObjekt.getGalaxienart()));
            }

            if (!loObjekt.getGalaxienform().isEmpty()) {
                eDatenObjekt.addContent(new Element("galaxienform", ns).setAttribute("form",
                        loObjekt.getGalaxienform()));
            }

            if (loObjekt.getSternentstehung() > 0) {
                eDatenObjekt.addContent(new Element("sternentstehung", ns)
                        .addContent(Integer.toString(loObjekt.getSternentstehung())));
            }
        }

        // Rotverschiebung
        this.writeRedshift(kategorie, loObjekt, eDatenObjekt, ns);

        // Constellation and coordinates go to brown dwarfs, stars, both cluster kinds, galaxy
        // clusters and the miscellaneous category.
        if (kategorie.equals(ObjektKategorie.BR_ZWERGE.getKategorienName()) ||
                kategorie.equals(ObjektKategorie.STERNE.getKategorienName()) ||
                isCluster ||
                kategorie.equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName()) ||
                kategorie.equals(ObjektKategorie.SONSTIGES.getKategorienName())) {
            this.writeConstellationName(loObjekt, eDatenObjekt, ns);
            this.writeRaDecl(loObjekt, eDatenObjekt, ns);
        }

        // Flächenhelligkeit
        if (isCluster ||
                "Galaxienhaufen".equals(kategorie) ||
                "Sonstiges".equals(kategorie)) {
            // Surface brightness at or below -100 counts as unknown and is omitted.
            if (loObjekt.getFlaechenhelligkeit() > -100) {
                eDatenObjekt.addContent(new Element("flaechenhelligkeit", ns)
                        .addContent(Double.toString(loObjekt.getFlaechenhelligkeit())));
            }
        }

        // The object type is set as an attribute on the category element, which is attached to the
        // object only after all its children.
        eDatenObjekt.setAttribute("objekttyp", loObjekt.getObjekttyp());
        eBasisdaten.addContent(eDatenObjekt);

        this.writeDiscoverer(loObjekt, eBasisdaten, ns);

        // The parent's name is stored as a reference only when given as text; a parent known only
        // by id produces no referenz element.
        if (Check.isFilled(loObjekt.getUmkreistObjekt())) {
            eBasisdaten.addContent(new Element("referenz", ns).addContent(loObjekt.getUmkreistObjekt()));
        }
        this.writeNotes(loObjekt, eBasisdaten, ns);

        this.writeAndExportPictures(loObjekt, eBasisdaten, ns);

        // getStamp must be non-null, since its toString result is written.
        eBasisdaten.addContent(new Element("autor", ns).addContent(loObjekt.getAutor()));
        eBasisdaten.addContent(new Element("timestamp", ns).addContent(loObjekt.getStamp().toString()));
        return eBasisdaten;
    }

    /**
     * Pictures are listed and copied when no dialog exists or when the dialog asks for them. The
     * target folder is the export file path minus its last four characters, so /tmp/export.xml
     * uses /tmp/export.
     */
    private void writeAndExportPictures(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        if (this.ijf == null || this.ijf.isBilderExportieren()) {
            final String zielOrdner = this.datei.getAbsolutePath().substring(0, this.datei.getAbsolutePath().length() - 4);
            final File fordner = new File(zielOrdner);

            // The folder is only created for an object with pictures; if creation fails, the
            // picture names are still written but nothing is copied.
            if (!fordner.exists() && !loObjekt.getBilder().isEmpty()) {
                if (!fordner.mkdir()) {
                    this.logger.warn("Ordner '" + fordner.getName() + "' konnte nicht erstellt werden!");
                }
            }

            for (String aktuellesBild : loObjekt.getBilder()) {
                eBasisdaten.addContent(new Element("bilder", ns).addContent(aktuellesBild));

                if (fordner.exists()) {
                    this.kopiereBilderInZielordner(aktuellesBild, zielOrdner, fordner);
                }
            }
        }
    }

    /**
     * Notes are written when enabled, which is the default without a dialog, and only when the
     * text is non-null and non-empty.
     */
    private void writeNotes(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        if (this.isNotizenExportierenAktiviert() && loObjekt.getNotiz() != null && !loObjekt.getNotiz().isEmpty()) {
            eBasisdaten.addContent(new Element("notiz", ns).addContent(loObjekt.getNotiz()));
        }
    }

    private void writeDiscoverer(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        // The map key is the last name and the value the first name; each discoverer is written as
        // first name, semicolon, last name, in the map's iteration order.
        if (!loObjekt.getEntdeckerMitNachnamenVornamen().isEmpty()) {
            for (String entdecker : loObjekt.getEntdeckerMitNachnamenVornamen().keySet()) {
                final String vorname = loObjekt.getEntdeckerMitNachnamenVornamen().get(entdecker);

                eBasisdaten.addContent(new Element("entdecker", ns).addContent(vorname + ";" + entdecker));
            }
        }
    }

    /**
     * A coordinate of exactly 0 counts as unset and is omitted.
     */
    private void writeRaDecl(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        if (loObjekt.getRA() != 0) {
            eBasisdaten.addContent(new Element("ra", ns).addContent(Double.toString(loObjekt.getRA())));
        }

        if (loObjekt.getDECL() != 0) {
            eBasisdaten.addContent(new Element("decl", ns).addContent(Double.toString(loObjekt.getDECL())));
        }
    }

    private void writeConstellationName(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {
        if (loObjekt.getSternbildDTBezeichnung().isEmpty()) {
            eBasisdaten.addContent(new Element("sternbild", ns).setAttribute("bezeichnung",
                    "unbekannt"));
        } else {
            eBasisdaten.addContent(new Element("sternbild", ns).setAttribute("bezeichnung",
                    loObjekt.getSternbildLATBezeichnung()));
        }
    }

    /**
     * Applies only to galaxies/nebulae and galaxy clusters; values at or below -10 count as
     * unknown.
     */
    private void writeRedshift(final String kategorie, final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {
        if (kategorie.equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()) ||
                kategorie.equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName())) {
            if (loObjekt.getRotverschiebung() > -10) {
                eBasisdaten.addContent(new Element("rotverschiebung", ns)
                        .addContent(Double.toString(loObjekt.getRotverschiebung())));
            }
        }
    }

    private void writeBVIndex(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        // Values at or below -100 mean unknown, the same threshold used for metallicity, absolute
        // and apparent magnitude.
        if (loObjekt.getBV() > -100) {
            eBasisdaten.addContent(new Element("B-V", ns).addContent(Double.toString(loObjekt.getBV())));
        }
    }

    private void writeAbsoluteMag(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        if (loObjekt.getAbsoluteHelligkeit() > -100) {
            eBasisdaten.addContent(new Element("ah", ns).addContent(Double.toString(loObjekt.getAbsoluteHelligkeit())));
        }
    }

    private void writeMetalicity(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        if (loObjekt.getMetallizitaet() > -100) {
            eBasisdaten.addContent(new Element("metallizitaet", ns).addContent(Double.toString(loObjekt
                    .getMetallizitaet())));
        }
    }

    /**
     * Only stars get a luminosity class, and the attribute is written whatever its value.
     */
    private void writeLuminClass(final String kategorie, final Element eDatenObjekt, final Namespace ns, final IElrovanObjekt loObjekt) {
        if (kategorie.equals(ObjektKategorie.STERNE.getKategorienName())) {
            eDatenObjekt.addContent(new Element("leuchtkraftklasse", ns).setAttribute("klasse",
                    loObjekt.getLeuchtkraftklasse()));
        }
    }

    /**
     * Age in billions of years, written for brown dwarfs, stars and both cluster kinds when
     * positive.
     */
    private void writeAge(final String kategorie, final boolean isCluster, final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {
        if (kategorie.equals(ObjektKategorie.BR_ZWERGE.getKategorienName()) ||
                kategorie.equals(ObjektKategorie.STERNE.getKategorienName()) ||
                isCluster) {
            if (loObjekt.getAlterInMrdJahre() > 0) {
                eBasisdaten.addContent(new Element("alter", ns).addContent(Double
                        .toString(loObjekt.getAlterInMrdJahre())));
            }
        }
    }

    /**
     * The second spectral class number is written with Double.toString, so 5 becomes "5.0".
     */
    private void writeSpectralClass(final String kategorie, final Element eDatenObjekt, final Namespace ns, final IElrovanObjekt loObjekt) {
        if (kategorie.equals(ObjektKategorie.BR_ZWERGE.getKategorienName()) ||
                kategorie.equals(ObjektKategorie.STERNE.getKategorienName())) {
            eDatenObjekt.addContent(new Element("spektraltyp_sterne_brzwerge", ns).setAttribute("klasse1", loObjekt
                    .getSpektralklasse()).setAttribute("klasse2", Double.toString(loObjekt.getSpektralklasse2())));
        }
    }

    private void writeDiscoveryMethod(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        if (!loObjekt.getEntdeckungsmethode().isEmpty()) {
            eBasisdaten.addContent(new Element("entdeckungsmethode", ns).setAttribute("methode",
                    loObjekt.getEntdeckungsmethode()));
        }
    }

    private void writeDiscoveryDate(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {

        if (!loObjekt.getEntdeckungsdatum().isEmpty()) {
            eBasisdaten.addContent(new Element("entdeckungsdatum", ns).addContent(loObjekt.getEntdeckungsdatum()));
        }
    }

    private void writeVisualMag(final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {
        if (loObjekt.getScheinbareHelligkeit() > -100) {
            eBasisdaten.addContent(new Element("sh", ns).addContent(Double.toString(loObjekt.getScheinbareHelligkeit())));
        }
    }

    /**
     * The caller computes planet from the enum names of the four solar-system categories; a
     * velocity of exactly 0 is omitted.
     */
    private void writeVelocity(final boolean planet, final String kategorie, final boolean isCluster, final IElrovanObjekt loObjekt, final Element eBasisdaten, final Namespace ns) {
        if (planet ||
                ObjektKategorie.BR_ZWERGE.getKategorienName().equals(kategorie) ||
                ObjektKategorie.STERNE.getKategorienName().equals(kategorie) ||
                isCluster) {
            if (loObjekt.getGeschwindigkeit() != 0D) {
                eBasisdaten.addContent(new Element("geschwindigkeit", ns).addContent(Double.toString(loObjekt
                        .getGeschwindigkeit())));
            }
        }
    }

    /**
     * Each Gaia value carries its own unknown flag instead of a sentinel number; gaia_non_single
     * writes the name of the enum constant.
     */
    private void writeGaiaData(final IElrovanObjekt loObjekt, final Element eDatenObjekt, final Namespace ns) {

        if (!loObjekt.isGaiaRvErrorUnbekannt()) {
            eDatenObjekt.addContent(new Element("rv_error", ns).addContent(Double.toString(loObjekt
                    .getGaiaRvError())));
        }

        if (!loObjekt.isGaiaRuweUnbekannt()) {
            eDatenObjekt.addContent(new Element("ruwe", ns).addContent(Double.toString(loObjekt
                    .getGaiaRuwe())));
        }

        if (!loObjekt.isGaiaAstroExNoiseSigUnbekannt()) {
            eDatenObjekt.addContent(new Element("astro_ex_noise_sig", ns).addContent(Double.toString(loObjekt
                    .getGaiaAstroExNoiseSig())));
        }

        if (!loObjekt.isGaiaNonSingleUnbekannt()) {
            eDatenObjekt.addContent(new Element("gaia_non_single", ns).addContent(loObjekt
                    .getGaiaNonSingle().name()));
        }
    }

    /**
     * The threshold equals absolute zero on the Celsius scale, so -273.15 and below count as
     * unset; it applies to the solar-system categories, brown dwarfs and stars.
     */
    private void writeTemperature(final boolean CT_planet, final String kategorie, final IElrovanObjekt loObjekt, final Element eDatenObjekt, final Namespace ns) {
        // temperatur
        if ((CT_planet || "Braune Zwerge".equals(kategorie) || "Sterne".equals(kategorie)) &&
                loObjekt.getTemperatur() > -273.15) {
            eDatenObjekt.addContent(new Element("temperatur", ns).addContent(Double.toString(loObjekt
                    .getTemperatur())));
        }
    }

    /**
     * The unit comes from getMasseEinheit; only a positive mass is written.
     */
    private void writeMass(final String kategorie, final IElrovanObjekt loObjekt, final Namespace ns, final Element eBasisdaten) {
        final String masseEinheit = this.getMasseEinheit(kategorie);

        if (loObjekt.getMasse() > 0) {
            final Element eMasse = new Element("masse", ns);

            eMasse.setAttribute("wert", Double.toString(loObjekt.getMasse()));
            eMasse.setAttribute("einheit", masseEinheit);
            eBasisdaten.addContent(eMasse);
        }
    }

    /**
     * Up to two durchmesser elements can appear: one with the category unit and one in Ly from the
     * galaxy diameter, each only when positive.
     */
    private void writeDiameter(final String kategorie, final IElrovanObjekt loObjekt, final Namespace ns, final Element eBasisdaten) {
        // Durchmesser
        final String durchmesserEinheit = this.getDurchmesserEinheit(kategorie);

        if (loObjekt.getDurchmesser() > 0) {
            final Element eDurchmesser = new Element("durchmesser", ns);

            eDurchmesser.setAttribute("wert", Double.toString(loObjekt.getDurchmesser()));
            eDurchmesser.setAttribute("einheit", durchmesserEinheit);
            eBasisdaten.addContent(eDurchmesser);
        }

        if (loObjekt.getGalaxienDurchmesserInLy() > 0) {
            final Element eGalaxie = new Element("durchmesser", ns);

            eGalaxie.setAttribute("wert", Double.toString(loObjekt.getGalaxienDurchmesserInLy()));
            eGalaxie.setAttribute("einheit", "Ly");
            eBasisdaten.addContent(eGalaxie);

        }
    }

    /**
     * The unit comes from getEntfernungseinheit; a zero or negative distance omits the element.
     */
    private void writeDistance(final String kategorie, final IElrovanObjekt loObjekt, final Namespace ns, final Element eBasisdaten) {
        // Entfernung und Einheit verarbeiten
        final String entfernungseinheit = this.getEntfernungseinheit(kategorie);

        if (loObjekt.getEntfernung() > 0) {
            final Element eEntfernung = new Element("entfernung", ns);

            eEntfernung.setAttribute("wert", Double.toString(loObjekt.getEntfernung()));
            eEntfernung.setAttribute("einheit", entfernungseinheit);
            eBasisdaten.addContent(eEntfernung);
        }
    }

    /**
     *
     * @param lObjektnamen alle Objektnamen
     * @param eBasisdaten XML-Objekt, dass die Objektnamen erhält
     */
    private void writeObjectNames(final List<String> lObjektnamen, final Element eBasisdaten, final Namespace ns) {
        // Writes one name element per entry, in list order.
        for (String name : lObjektnamen) {
            eBasisdaten.addContent(new Element("name", ns).addContent(name));
        }
    }

    /**
     * Without a dialog, notes are exported by default, the same default that
     * writeAndExportPictures uses for pictures.
     */
    private boolean isNotizenExportierenAktiviert() {
        return this.ijf == null || this.ijf.isNotizenExportieren();
    }

    /**
     * Writes the declaration, a comment line with the export version and homepage, and the opening
     * objektliste tag with its default namespace, xsi prefix and schema location, all built from
     * the configured hostname. The default namespace matches the one given to each JDOM element,
     * and the root stays open for the objects that follow.
     */
    private void schreibeXmlKopf(final FileOutputStream out, final XMLSchemaGenerator xsdSchemaGen) throws IOException {
        // xml-Tag setzen
        out.write("<?xml version=\"1.0\" encoding=\"utf8\"?>\n".getBytes(StandardCharsets.UTF_8));
        out.write(("<!--Elrovan XML Export Version " + XMLSchemaGenerator.getXmlversion()
                + ", Autor: Erika Muster, Homepage: " + this.homepageUrl + "-->\n").getBytes(StandardCharsets.UTF_8));
        out.write("<objektliste xmlns=\"https://www.".getBytes(StandardCharsets.UTF_8));
        out.write(this.globaleKonfig.getHomepageHostname().getBytes(StandardCharsets.UTF_8));
        out.write("\"".getBytes(StandardCharsets.UTF_8));
        out.write(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"".getBytes(StandardCharsets.UTF_8));
        out.write((" xmlns:schemaLocation=\"https://www." + this.globaleKonfig.getHomepageHostname()
                + "/elrovan_schema.xsd\">\n").getBytes(StandardCharsets.UTF_8));
    }
}
