/*
 * Imports a delimited text file of astronomical objects into the object repository, driven by a
 * column schema read from temp/csv_schema.txt. The schema supplies the separator, comment prefix,
 * field count, per-column types, category and author, so it must be read before any data line is
 * parsed. Each data line becomes a set of object names, which are matched by name against the
 * repository. The line then updates, merges into, creates or skips an object. The outcome is
 * recorded under the object's first name in one of three lists. In XML redirection mode the built
 * objects are collected and handed to an XML export thread instead of being stored. Line position
 * and elapsed time live in base-class state, so an interrupted run can resume at a saved line.
 */
package de.elrovan.datenbank.importierer.tsvimport;

import com.google.common.io.Files;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.guis.ExportDialog;
import de.elrovan.datenbank.exportierer.threads.ExportthreadXML;
import de.elrovan.datenbank.importierer.api.FileImporter;
import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.importierer.api.InvalidImportFileException;
import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.importierer.api.UnsupportedCSVSchemaVersionException;
import de.elrovan.datenbank.importierer.helfer.KorrigiereNamen;
import de.elrovan.datenbank.importierer.helfer.KorrigiereSpektraltyp;
import de.elrovan.datenbank.importierer.merge.CheckAndMerge;
import de.elrovan.datenbank.importierer.threads.AbstractBasisImport;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.validator.CatalogNamesValidator;
import de.elrovan.datenbank.kataloge.CatalogBuilderService;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;


public final class ImportthreadTSV
    extends AbstractBasisImport
    implements FileImporter
{
    /**
     * Passed on unchanged to the export dialog and export thread in XML redirection mode; the
     * language container is also taken from it.
     */
    private final ParameterDto parameter;

    /**
     * Set by interrupt and checked before each line, so lines already handled stay handled and the
     * loop simply stops.
     */
    private boolean importStopped;
    private final IImportDialog        importDialog;

    private final ISprachcontainer     i18n;
    private final KorrigiereNamen      korrektorNeu;
    private final KorrigiereSpektraltyp korrigiereSpektraltyp;
    /**
     * Expected number of fields per data line, taken from the schema's anzahl entry; lines with
     * any other count are rejected in isLineInvalid.
     */
    private int spaltenanzahl;
    /**
     * The constructor's defaults stay in force for any key the schema file does not contain; the
     * value is used as a regular expression by String.split.
     */
    private String trennzeichen;
    private String ignorierenzeichen;
    /**
     * Holds "nein" as a marker for no category or no author until the schema supplies a real
     * value.
     */
    private String kategorie;
    private String autor;
    /**
     * Column type names indexed from zero; a schema line "3=:=B_MAG" fills index 2. The array is
     * allocated only when the anzahl line is read.
     */
    private String[] spaltenBezeichnung;
    /**
     * These three lists receive the first object name of each line by outcome; at the end only
     * their sizes and the failed names are reported.
     */
    private final List<String> erfolgreichGespeicherteObjekte;
    private final List<String> nichtEingefuegteObjekte;
    private final List<String> uebersprungeneObjekte;

    /**
     * Objects built in XML redirection mode; they are collected here rather than written to the
     * repository.
     */
    private final List<IElrovanObjekt> psobjekteFuerXML;
    /**
     * Length of the KATALOG_NR type name, used to cut the catalog abbreviation off column names
     * that start with it (for a name of length 10, "KATALOG_NRHD" leaves "HD").
     */
    private static final int LAENGE_KATALOG_NR = TSVSpaltenTyp.KATALOG_NR.name().length();

    private final IElrovanObjektRepository elrovanObjektRepository;
    private final IObjektnamenRepository          objektnamenRepository;
    private final ObjektnamenMitKomponentenBauer  objektnamenMitKomponentenBauer;

    private final ElrovanObjektPrueferDAO daoHigh;
    private final InjectionDto      injectionDto;
    private final CatalogNamesValidator catalogNamesValidator;
    private final CatalogBuilderService catalogBuilderService;
    /**
     * Used only when one line's names hit several stored objects, to combine them into one object.
     */
    private final CheckAndMerge merger;
    private final File xmlOutput;
    private final KonfigurationDTO globaleKonfig;


    /**
     * Only wires collaborators and defaults; the separator ";", comment prefix "#" and the "nein"
     * markers are replaced when the schema file is read at the start of the import.
     */
    public ImportthreadTSV(final File _datei,
                           final File _outputXML,
                           final IImportDialog importDialog,
                           final ParameterDto _parameter,
                           final InjectionDto injectionDto,
                           final Katalogerkenner katalogerkenner, 
                           final KonfigurationDTO ggfKonfig)
            throws IOException
    {

                setDatei(_datei);
        this.xmlOutput = _outputXML;

                parameter = _parameter;
                this.importDialog = importDialog;
                i18n = _parameter.getSprache();
                this.elrovanObjektRepository = injectionDto.getElrovanObjektRepository();
                this.objektnamenRepository = injectionDto.getObjektnamenRepository();
                this.daoHigh = injectionDto.getDao();
                this.injectionDto = injectionDto;
                globaleKonfig = ggfKonfig;
                erfolgreichGespeicherteObjekte = new ArrayList<>();
                nichtEingefuegteObjekte = new ArrayList<>();
                uebersprungeneObjekte = new ArrayList<>();
                psobjekteFuerXML = new ArrayList<>();
                korrektorNeu = new KorrigiereNamen(daoHigh, katalogerkenner);
        korrigiereSpektraltyp = new KorrigiereSpektraltyp(this.importDialog, daoHigh);
        objektnamenMitKomponentenBauer = new ObjektnamenMitKomponentenBauer();
        catalogNamesValidator = new CatalogNamesValidator(korrektorNeu.getKatalogerkenner());
        catalogBuilderService = new CatalogBuilderService();
        this.merger = new CheckAndMerge(elrovanObjektRepository, daoHigh, catalogNamesValidator, injectionDto.getKatalogerkenner());

                trennzeichen = ";";
                ignorierenzeichen = "#";
                kategorie = "nein";
                autor = "nein";
    }

    

    

    @Override
    public void run()
    {
        // Thrown before the try block, so it ends the thread instead of being reported in the
        // dialog.
        if ((getDatei() == null) || (importDialog == null))
        {
            throw new IllegalArgumentException("Fehler wegen leeren Aufrufparametern!");
        }
        try
        {
                importDialog.appendOutput(i18n.getString("db_m165_1") + " '" + getDatei().getName() + "' " + i18n.getString("db_m165_2"));

                importDialog.setStatus(0);

                // A false result comes only from schema, file or unexpected errors at file level;
                // errors inside single lines are caught per line and still allow true.
                if (this.importBeliebigeCSV())
                {

                        System.out.println(i18n.getString("db_m170"));
                        importDialog.appendOutput(i18n.getString("db_m170"));
                        importDialog.setStatus(100);
                        JOptionPane.showMessageDialog(importDialog.getDialog(), i18n.getString("db_m170"),
                            i18n.getString("db_m171_titel"), JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {

                        System.out.println(i18n.getString("db_m172"));
                        importDialog.appendOutput(i18n.getString("db_m172"));
                        importDialog.setStatus(0);
                        JOptionPane.showMessageDialog(importDialog.getDialog(), i18n.getString("db_f36"),
                            i18n.getString("db_f34_titel"), JOptionPane.ERROR_MESSAGE);
                }
        }
        catch (Exception e)
        {
            // Exceptions are logged and shown as a short message but not rethrown, so the thread
            // ends normally.
            System.out.println(e.getMessage());
            importDialog.appendOutput(i18n.getString("db_f34_titel") + "...");
            logger.error("Fehler in importthread.run(): " + e.toString(), e);
        }
    }

    @Override
    public boolean importiereCsvDatei() throws IOException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void interrupt()
    {
        // The flag is set before delegating so the line loop stops at its next check even if the
        // running work ignores thread interruption.
        importStopped = true;
        super.interrupt();
    }

    private boolean importBeliebigeCSV()
    {
        final Map<String, Map<List<String>, Double>> doppelteObjektnamen;
        String fehlerbeschreibung;

        try
        {
            importDialog.setStartButtonEnabled(false);
            importDialog.setCursurWait(true);
            logger.debug("lese CSV-Schema ein...");
            // Must run first: the duplicate-name finder and every line parse depend on the
            // separator, comment prefix and column names it sets.
            erkenneTSVDateiaufbau();

            // The whole file is read into memory as UTF-8 before processing, which gives the total
            // line count for the progress display.
            final List zeilen = Files.readLines(getDatei(), Charset.forName("UTF-8"));

            logger.debug("ermittle Anzahl der Zeilen...");
            setGesamteZeilenanzahl(zeilen.size());
            logger.debug(i18n.getString("db_m185") + " " + getGesamteZeilenanzahl() + " "
                + i18n.getString("db_m186"));
            importDialog.appendOutput(i18n.getString("db_m185") + " " + getGesamteZeilenanzahl() + " "
                + i18n.getString("db_m186"));
            // Maps each name to its variants, each a list of strings with a numeric value;
            // getObjektnameMitKomponente uses this to pick a component letter.
            doppelteObjektnamen = new DoppelteObjektnamenFinder().getDoppelteObjektnamen(zeilen,
                ignorierenzeichen, trennzeichen, spaltenBezeichnung);

            // When a saved position is reported, Yes keeps the stored line and elapsed time, and
            // No resets both so the file is read from the top.
            if (ladeZwischenstand())
            {
                final int zwischenstandLaden = JOptionPane.showConfirmDialog(importDialog.getDialog(),
                    i18n.getString("db_m429"), i18n.getString("db_m429_titel"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

                if (zwischenstandLaden == JOptionPane.YES_OPTION)
                {
                    logger.info(i18n.getString("db_m428"));
                    importDialog.appendOutput(i18n.getString("db_m428"));
                }
                else
                {
                    this.setBisherGebrauchteZeit(0L);
                    this.setAktuelleZeile(0);
                }
            }

            // Replacing takes precedence over adding, and adding over updating; the chosen option
            // selects the column services.
            final ImportOption option = resolveImportOption();
            logger.info("Import-Option " + option.toString() + " erkannt");

            final TsvServiceLocator locator;
            locator = TsvServiceLocator.getInstance(option, korrigiereSpektraltyp, importDialog);

            int zaehlerZeile = 0;
            // The start time is moved back by the time already spent, so elapsed time carries over
            // a resume; with 30000 ms used before and a clock of 1000000, it becomes 970000.
            final long startzeit = System.currentTimeMillis()
                - this.getBisherGebrauchteZeit();

            for (final String zeile : (List<String>) zeilen)
            {

                    if (importStopped)
                    {
                            break;
                    }

                // Lines before the saved position are only counted; the position advances only for
                // handled lines, including blank and comment lines, which return early. It
                // therefore equals this line's zero-based index while the line is processed.
                if (zaehlerZeile >= this.getAktuelleZeile())
                {

                    this.importSingleLine(zeile, locator, doppelteObjektnamen);

                    this.incrementAktuelleZeile();
                }
                zaehlerZeile++;

                this.setBisherGebrauchteZeit(System.currentTimeMillis() - startzeit);

                // Percentage of handled lines; 50 of 200 gives 25. The remaining time is average
                // ms per line times lines left, in seconds: 10000 ms after 50 lines with 150 left
                // gives 30 s.
                final int prozent = (int) Math.round(((this.getAktuelleZeile() * 100D) / this
                        .getGesamteZeilenanzahl()));
                importDialog.setStatus(prozent);
                final long restzeit = Math.round(((getBisherGebrauchteZeit() * 1D) / getAktuelleZeile())
                        * (getGesamteZeilenanzahl() - getAktuelleZeile()) / 1000D);
                importDialog.setRestzeit(restzeit);

            }

            // In redirection mode nothing has been stored. The collected objects get the current
            // time stamp and are passed to an export dialog, and the export runs on its own thread
            // without being awaited.
            if (this.importDialog.umleitungInXML())
            {

                if (!this.psobjekteFuerXML.isEmpty())
                {

                    IElrovanObjekt[] psObjekteArray = new ElrovanObjekt[psobjekteFuerXML.size()];
                    for(int i=0; i<this.psobjekteFuerXML.size(); i++)
                    {
                        psObjekteArray[i] = this.psobjekteFuerXML.get(i);
                        psObjekteArray[i].setStamp(new Timestamp(System.currentTimeMillis()));
                    }
                    
                    ExportDialog exportDialog = new ExportDialog(parameter, injectionDto, globaleKonfig);
                    exportDialog.setVisible(false);
                    exportDialog.setUmgeleitetVonImport(psObjekteArray);
                    final ExportthreadXML exporter = new ExportthreadXML(xmlOutput, exportDialog, parameter, injectionDto, globaleKonfig);
                    exportDialog.setVisible(true);
                    exporter.start();
                }
                else
                {
                    importDialog.appendOutput(i18n.getString("db_f44"));
                    importDialog.appendOutput(i18n.getString("db_f45"));
                }
            }

            // XML-redirected objects are not counted in any of these lists.
            loggeUndZeigeText("erfolgreich eingefuegte/aktualisierte Objekte: "
                + erfolgreichGespeicherteObjekte.size());
            loggeUndZeigeText("uebersprungene Objekte: " + uebersprungeneObjekte.size());
            loggeUndZeigeText("nicht eingefuegte Objekte: " + nichtEingefuegteObjekte.size());
            loggeUndZeigeText(nichtEingefuegteObjekte.toString());

            importDialog.setStartButtonEnabled(true);
            importDialog.setCursurWait(false);

            return true;
        }
        catch (final UnsupportedCSVSchemaVersionException ex)
        {
            // Each catch re-enables the start button and clears the wait cursor, because the reset
            // on the normal path is skipped.
            fehlerbeschreibung = i18n.getString("db_f47");
            importDialog.appendOutput(fehlerbeschreibung);
            importDialog.appendOutput(i18n.getString("db_f4_titel") + ": " + ex.toString());
            importDialog.setStartButtonEnabled(true);
            importDialog.setCursurWait(false);

            return false;
        }
        catch (final InvalidImportFileException ex)
        {
            fehlerbeschreibung = ex.toString();
            importDialog.appendOutput(fehlerbeschreibung);
            importDialog.setStartButtonEnabled(true);
            importDialog.setCursurWait(false);

            return false;
        }
        catch (final Exception ex)
        {
            logger.error(ex);
            fehlerbeschreibung = i18n.getString("db_f47");
            importDialog.appendOutput(fehlerbeschreibung);
            importDialog.appendOutput(i18n.getString("db_f4_titel") + ": " + ex.toString());
            importDialog.setStartButtonEnabled(true);
            importDialog.setCursurWait(false);

            return false;
        }
    }

    /**
     * Turns one text line into a checked object. The steps are: split, derive names, validate
     * them, find matching stored objects, pick the checker, set base fields, apply column values,
     * compute B-V and store. Any exception marks only this line as failed.
     */
    private void importSingleLine(String zeile, final TsvServiceLocator locator,
                                  final Map<String, Map<List<String>, Double>> doppelteObjektnamen)
    {
        String[] werte;
        ElrovanObjektPruefer objektPruefer = null;

        try
        {

            // Blank lines and lines starting with the comment prefix are dropped without a
            // message.
            final String trimmed = zeile.trim();
            if (Check.isEmpty(trimmed))
            {
                return;
            }
            if (trimmed.startsWith(this.ignorierenzeichen))
            {
                return;
            }
            
            // The limit -1 keeps trailing empty fields, so "a;b;;" yields 4 fields and the count
            // still matches the schema when the last columns are empty.
            werte = trimmed.split(this.trennzeichen, -1);
            
            if (isLineInvalid(trimmed, werte)) return;
            
            final ObjektKategorie kategorie = extractCategory();

            final Set<String> bezeichnungen = this.parseIdentifiersFromLine(werte, doppelteObjektnamen,
                kategorie);

            if (Check.isEmpty(bezeichnungen))
            {
                logger.warn("CSV/TSV Import: Kein Objektname angegeben! Zeile " + zeile);
                return;
            }
            final Set<String> validierteNamen = this.catalogNamesValidator.validate(bezeichnungen, kategorie);

            final Set<Integer> objektIds = this.findeElrovanObjektIds(validierteNamen);

            // With exactly one match, the stored names and the line's names are joined and
            // validated again as star names, whatever the line's category; the log notes any
            // dropped names.
            if (objektIds.size() == 1)
            {
                final IElrovanObjekt objekt = elrovanObjektRepository
                    .read(objektIds.iterator().next());
                objektPruefer = new ElrovanObjektPruefer(daoHigh, objekt);
                final Set<String> alleNamen = new HashSet<>();
                alleNamen.addAll(objekt.getObjektNamen());
                alleNamen.addAll(validierteNamen);
                final Set<String> validNamen = this.catalogNamesValidator.validate(alleNamen,
                    ObjektKategorie.STERNE);
                if (alleNamen.size() != validNamen.size())
                {
                    this.logger.warn("Liste von Objektnamen " + alleNamen.toString()
                        + " reduziert auf die validen Namen " + validNamen.toString());
                }
                objektPruefer.setObjektNamen(validNamen);
            }
            else if (objektIds.isEmpty())
            {


                if (logger.isDebugEnabled())
                {
                    logger.debug("neues objekt erstellen für " + Arrays.toString(validierteNamen.toArray()));
                }

                // When adding is disabled, an unknown object is skipped. The name recorded is the
                // first one a HashSet returns, so which name appears is not fixed.
                if (!importDialog.objekteHinzufuegen())
                {
                    this.uebersprungeneObjekte.add(validierteNamen.iterator().next());
                    this.logger.debug("CSV/TSV Import: '" + validierteNamen.iterator().next()
                        + "' uebersprungen (hinzufügen deaktiviert)...");
                    return;
                }

                objektPruefer = new ElrovanObjektPruefer(daoHigh);

                objektPruefer.setObjektNamen(validierteNamen);
            }
            else
            {
                if (logger.isDebugEnabled())
                {
                    final String meldung = "es gibt " + objektIds.size() + " datenIds für "
                        + Arrays.toString(validierteNamen.toArray());
                    logger.debug(meldung);
                }
                this.logger.warn("CSV/TSV Import: '" + validierteNamen.toString()
                    + "' verweist auf verschiedene Objekte!");
                this.logger.debug(objektIds.toString());
                StringBuilder sb = new StringBuilder();
                objektIds.forEach((objektId) ->
                {
                    sb.append(objektnamenRepository.getNamenByDatenId(objektId, ObjektnamenSortierung.ALPHABETISCH).toString()).append(" & ");
                });
                this.logger.warn("Objekte in DB: " + sb.toString());
                // Several matches are combined by the merger, and the line's names are added to
                // the merged object's names without another validation.
                final IElrovanObjekt objekt = merger.checkAndMerge(objektIds);
                objektPruefer = new ElrovanObjektPruefer(daoHigh, objekt);
                final Set<String> alleNamen = new HashSet<>();
                alleNamen.addAll(objektPruefer.getObjektNamen());
                alleNamen.addAll(validierteNamen);
                objektPruefer.setObjektNamen(alleNamen);
            }

            // Category, type and author are set only for new objects or when replacing or updating
            // is on; adding to an existing object leaves them as they are.
            if ((objektPruefer.getDatenid() == null) || importDialog.objekteErsetzen()
                    || importDialog.objekteUpdaten())
            {
                objektPruefer.setCategory(kategorie);
                // Every object in the star category is typed as a single star, even when it
                // already had another type.
                if (kategorie.equals(ObjektKategorie.STERNE))
                {
                    objektPruefer.setObjekttyp(StarObjectType.SINGLE_STAR.getTypeName());
                } 

                if (!"nein".equals(autor))
                {
                    objektPruefer.setAutor(autor);
                }
            }

            // -100 marks that no B magnitude was given; calculateBV compares against it.
            double mag = -100;

            // Name columns were already handled in parseIdentifiersFromLine, so here they are
            // skipped along with ignored and empty columns. B magnitude is kept for B-V, and every
            // other column is handed to the service registered for its type name.
            for (int j = 0; j < werte.length; j++)
            {

                    werte[j] = werte[j].trim();
                if ((TSVSpaltenTyp.SPALTE_IGNORIEREN.name().equals(spaltenBezeichnung[j]))
                    || (TSVSpaltenTyp.BEZEICHNUNG_EIGENNAME.name().equals(spaltenBezeichnung[j]))
                    || (spaltenBezeichnung[j].startsWith(TSVSpaltenTyp.KATALOG_NR.name()))
                    || (TSVSpaltenTyp.KOMPONENTE.name().equals(spaltenBezeichnung[j]))
                    || !Check.isFilled(werte[j]))
                {
                    // Namensspalten, ignorierte und leere Spalten werden hier nicht ausgewertet
                }
                else if (TSVSpaltenTyp.B_MAG.name().equals(spaltenBezeichnung[j]))
                {
                    // A non-numeric value throws here, outside the per-column catch, so the whole
                    // line is reported as failed.
                    mag = Double.parseDouble(werte[j]);
                }
                else if (TSVSpaltenTyp.NOTIZ.name().equals(spaltenBezeichnung[j]))
                {


                        logger.warn("Notiz '" + werte[j] + "' wird ignoriert!");
                }
                else
                try
                {
                    // A service's IllegalArgumentException only skips this column; the rest of the
                    // line is still applied.
                    locator.getService(spaltenBezeichnung[j]).execute(objektPruefer, werte[j]);
                } catch (IllegalArgumentException e)
                {
                    logger.warn(e);
                }

            }

            calculateBV(objektPruefer, mag);

            speichereElrovanObjekt(objektPruefer);

        }
        catch (final Exception ex)
        {
            // Anything thrown while the line is processed ends up here. The position in the
            // message is this line's zero-based index, because the counter is incremented only
            // after this method returns.
            logger.error("Fehler in Zeile " + zeile, ex);
            if (objektPruefer != null && !Check.isEmpty(objektPruefer.getObjektNamen()))
            {
                // Failures are recorded under the first name, and only once the checker object
                // exists and has a name.
                nichtEingefuegteObjekte.add(objektPruefer.getObjektNamen().get(0));
            }
            importDialog.appendOutput(i18n.getString("db_f49") + " " + getAktuelleZeile());
        }
    }

    /**
     * Sets B-V as the B magnitude minus the checker's apparent magnitude, rounded to three
     * decimals. It does so only when both values are known and one of the replace, add or update
     * options is on. For example, 7.12345 minus 6.5 gives 0.62345, rounded to 623 thousandths, so
     * 0.623.
     */
    private void calculateBV(ElrovanObjektPruefer objektPruefer, double mag)
    {


        try
        {
            if (!objektPruefer.isScheinbareHelligkeitUnbekannt() && (mag != -100)
                    && (importDialog.objekteErsetzen() || importDialog.objekteHinzufuegen() || importDialog
                    .objekteUpdaten()))
            {
                objektPruefer.setBV(Math.round((mag - objektPruefer.getScheinbareHelligkeit()) * 1000D) / 1000D);
            }
        }
        catch (final NumberFormatException ex)
        {
            logger.error("Berechnung der B-V (" + mag + " mag," + objektPruefer.getScheinbareHelligkeit()
                + " mag) fehlerhaft:", ex);
        }
    }

    /**
     * Collects proper names, catalog entries and the component value from the line's columns.
     * Proper names get the component with a space, for example "Mizar" and "A" give "Mizar A".
     * Catalog entries get it directly appended. Both then pass through component resolution and
     * name correction, and the HashSet removes duplicates.
     */
    private Set<String> parseIdentifiersFromLine(final String[] werte,
                                                 final Map<String, Map<List<String>, Double>> forRepair,
                                                 final ObjektKategorie kategorie)
            throws SQLException, IOException
    {

        final List<String> vorkommendeNamen = new ArrayList<>();
        final List<String> vorkommendeKataloge = new ArrayList<>();
        String komponente = "";

        for (int i = 0; i < werte.length; i++)
        {
            werte[i] = werte[i].trim();
            if (TSVSpaltenTyp.SPALTE_IGNORIEREN.name().equals(spaltenBezeichnung[i])
                    || !Check.isFilled(werte[i]))
            {
                continue;
            }
            else if (TSVSpaltenTyp.BEZEICHNUNG_EIGENNAME.name().equals(spaltenBezeichnung[i]))
            {
                // Double quotes become spaces and the ends are trimmed, so a quoted name loses its
                // quotes.
                vorkommendeNamen.add(werte[i].replace('"', ' ').trim());
                continue;
            }
            else if (spaltenBezeichnung[i].startsWith(TSVSpaltenTyp.KATALOG_NR.name()))
            {
                // The catalog abbreviation comes from the column type name, not from the cell; the
                // cell holds only the number.
                final String katalog_abkuerzung = getKatalogAbkuertzung(spaltenBezeichnung[i]);
                final String bezeichnung = catalogBuilderService
                    .buildCatalogEntry(katalog_abkuerzung, werte[i].trim());
                vorkommendeKataloge.add(bezeichnung);
                continue;
            }
            else if (TSVSpaltenTyp.KOMPONENTE.name().equals(spaltenBezeichnung[i]))
            {
                komponente = werte[i];
                continue;
            }
        }

        final Set<String> objektBezeichnungen = new HashSet<>();
        for (String bezeichnung : vorkommendeNamen)
        {
            if (Check.isFilled(komponente))
            {
                bezeichnung += " " + komponente;
            }
            bezeichnung = getObjektnameMitKomponente(forRepair, bezeichnung, vorkommendeKataloge);
            objektBezeichnungen.add(this.korrektorNeu.korrigiereNamen(bezeichnung));
        }

        for(String bezeichnung : vorkommendeKataloge)
        {
            if (Check.isFilled(komponente))
            {
                bezeichnung += komponente;
            }
            objektBezeichnungen.add(this.korrigiereObjektnamen(bezeichnung, kategorie, forRepair, vorkommendeKataloge));
        }

        return objektBezeichnungen;
    }

    /**
     * Only acts when catalog entries exist and the name has more than one variant in the duplicate
     * map. In that case the name gets a component letter and is otherwise returned unchanged.
     */
    private String getObjektnameMitKomponente(final Map<String, Map<List<String>, Double>> forRepair,
                                              final String name,
                                              final List<String> katalogeintraege) throws SQLException
    {
        if (Check.isEmpty(katalogeintraege))
        {
            return name;
        }

        final Map<List<String>, Double> abweichungen = forRepair.get(name);

        if ((abweichungen == null) || (abweichungen.size() == 1))
        {
            return name;
        }

        final List<String> alphabet = Arrays.asList("A", "B", "C", "D", "E", "F");
        // nur der erste BD/CD-Eintrag wird auf eine Komponentenendung geprueft
        for (final String eintrag : katalogeintraege)
        {
            if (eintrag.startsWith("BD+") || eintrag.startsWith("BD-") || eintrag.startsWith("CD-"))
            {
                // A trailing letter A to F on that entry is taken as the component directly.
                final String komp = eintrag.substring(eintrag.length() - 1);
                if (alphabet.contains(komp))
                {
                    this.logger.debug("detect " + eintrag + " and use " + komp + " as star component");
                    return this.objektnamenMitKomponentenBauer.setzteObjektnamenZusammen(name, komp);
                }
                break;
            }
        }

        // Otherwise the variants are sorted by ascending value, and the rank of the first one that
        // contains the first catalog entry picks the letter. Values 3.1 and 5.4, with the entry in
        // the 5.4 variant, give rank 1 and "B". With no such variant the component passed on stays
        // null.
        final List<Map.Entry<List<String>, Double>> liste = new ArrayList<>(abweichungen.entrySet());
        liste.sort(Map.Entry.comparingByValue());

        String komponente = null;
        for (int i = 0; i < liste.size(); i++)
        {
            if (liste.get(i).getKey().contains(katalogeintraege.get(0)))
            {
                komponente = alphabet.get(i);
                break;
            }
        }

        return this.objektnamenMitKomponentenBauer.setzteObjektnamenZusammen(name, komponente);
    }

    /**
     * Stores the checker, collects it for XML, or records it as skipped. Objects with a data id
     * are updated with a fresh time stamp, others are created.
     */
    private void speichereElrovanObjekt(final ElrovanObjektPruefer pruefer)
        throws SQLException, InterruptedException, IOException
    {
        // Thrown into importSingleLine's catch, so the line counts as failed.
        if (Check.isEmpty(pruefer.getObjektNamen()))
        {
            throw new IllegalArgumentException("bezeichnungen fehlen");
        }

        if (this.importDialog.umleitungInXML())
        {
            this.psobjekteFuerXML.add(pruefer);
        }
        else if (importDialog.test() || !pruefer.isGeaendert())
        {

            this.uebersprungeneObjekte.add(pruefer.getObjektNamen().get(0));

            logger.trace("CSV/TSV Import: '" + pruefer.getObjektNamen().get(0)
                + "' übersprungen; objekt nicht geändert...");
        }
        else
        {

            if (pruefer.getDatenid() != null)
            {
                pruefer.setStamp(new Timestamp(System.currentTimeMillis()));
                this.elrovanObjektRepository.update(pruefer, true, this.injectionDto.getKatalogerkenner());

                erfolgreichGespeicherteObjekte.add(pruefer.getObjektNamen().get(0));
            }
            else
            {
                this.elrovanObjektRepository.create(pruefer, true, injectionDto.getKatalogerkenner());

                erfolgreichGespeicherteObjekte.add(pruefer.getObjektNamen().get(0));
            }
        }
    }

    /**
     * Looks up data ids for all names at once. FK4, FK5 and FK6 names are also matched across the
     * three catalogs: "FK5 1234" adds lookups of "FK4 1234", "FK5 1234" and "FK6 1234".
     */
    private Set<Integer> findeElrovanObjektIds(final Set<String> bezeichnungen)
        throws SQLException
    {
        final Set<Integer> datenIds = new HashSet<>();

        datenIds.addAll(this.objektnamenRepository.getIdsFuerNamen(bezeichnungen));
        for (String bezeichnung : bezeichnungen)
        {
            if (bezeichnung.startsWith("FK4 ") || bezeichnung.startsWith("FK5 ")
                || bezeichnung.startsWith("FK6 "))
            {
                // Cuts the three-character catalog prefix and the following space, leaving only
                // the number.
                bezeichnung = bezeichnung.substring(3).trim();
                datenIds.addAll(this.objektnamenRepository.getIdsFuerNamen(Arrays.asList("FK4 " + bezeichnung,
                    "FK5 " + bezeichnung, "FK6 " + bezeichnung)));
            }
        }

        return datenIds;
    }
    

    private void loggeUndZeigeText(final String text)
    {
        importDialog.appendOutput(text);
        logger.info(text);
    }

    /**
     * Reads the schema from temp/csv_schema.txt below the working directory as key=:=value lines.
     * The fixed keys are checked before the generic "number=:=type" column lines. The anzahl line
     * must come before any column line, because it allocates the column array.
     */
    private void erkenneTSVDateiaufbau() throws IOException
    {
        boolean passendeVersion;

        passendeVersion = false;

        // Each substring offset below is the length of its key prefix; "anzahl=:=" has 9
        // characters.
        final List zeilen = Files.readLines(
            new File(new File("").getAbsolutePath() + "/temp" + File.separator + "csv_schema.txt"),
            Charset.forName("UTF-8"));

        for (final String zeile : (List<String>) zeilen)
        {


                // Only the exact line "version=:=2" is accepted. Without it the exception is
                // thrown after the whole file has been read.
                if ("version=:=2".equals(zeile))
            {

                passendeVersion = true;
            }
            else if (zeile.startsWith("anzahl=:="))
            {
                spaltenanzahl = Integer.parseInt(zeile.substring(9, zeile.length()));

                spaltenBezeichnung = new String[spaltenanzahl];
            }
            else if (zeile.startsWith("trenner=:="))
            {
                trennzeichen = zeile.substring(10, zeile.length());
            }
            else if (zeile.startsWith("ignorieren=:="))
            {
                ignorierenzeichen = zeile.substring(13, zeile.length());
            }

            else if (zeile.startsWith("kategorie=:="))
            {
                kategorie = zeile.substring(12, zeile.length());
            }
            else if (zeile.startsWith("autor=:="))
            {
                autor = zeile.substring(8, zeile.length());
            }
            else if (zeile.indexOf("=:=") > -1)
            {
                final String[] teile = zeile.split("=:=");
                // Column numbers in the schema start at 1, so "3=:=B_MAG" fills index 2.
                spaltenBezeichnung[Integer.parseInt(teile[0]) - 1] = teile[1];
            }

        }

        if (!passendeVersion)
        {
            throw new UnsupportedCSVSchemaVersionException("Version ist veraltet: bitte neues CSV-Schema erzeugen");
        }
    }

    /**
     * Returns the part of a catalog column type name after the KATALOG_NR prefix. Bayer and
     * Flamsteed, in any letter case, yield an empty abbreviation.
     */
    protected static String getKatalogAbkuertzung(final String bezeichnung)
    {
        String abkuerzung;

        abkuerzung = bezeichnung.substring(LAENGE_KATALOG_NR, bezeichnung.length());
        if ("bayer".equalsIgnoreCase(abkuerzung) || ("flamsteed".equalsIgnoreCase(abkuerzung)))
        {
            abkuerzung = "";
        }

        return abkuerzung;

    }


    /**
     * Applies component resolution and catalog-specific spelling to a catalog entry. Within
     * parseIdentifiersFromLine the list is never empty, because the entry comes from it.
     */
    private String korrigiereObjektnamen(String bezeichnung,
                                         final ObjektKategorie kategorie,
                                         final Map<String, Map<List<String>, Double>> forRepair,
                                         final List<String> nrKatalogeintraege)
            throws
            IOException, SQLException
    {
            if (Check.isEmpty(nrKatalogeintraege))
            {
                return bezeichnung;
            }

            String bezeichnungMitKatalog = getObjektnameMitKomponente(forRepair, bezeichnung, nrKatalogeintraege);

            if (bezeichnungMitKatalog.startsWith("CP-"))
            {
                // String.replace changes every "CP-" in the name, not only the leading one.
                bezeichnungMitKatalog = bezeichnungMitKatalog.replace("CP-", "CPD-");
            }

            // For stars, "KOI 123.01" has its dot at index 7, so characters 3 to 7 give " 123".
            // Leading spaces and hyphens are stripped, giving "KOI-123". A KOI name without a dot
            // after index 3 stays unchanged and skips the name corrector.
            if (bezeichnungMitKatalog.startsWith("KOI") && kategorie.equals(ObjektKategorie.STERNE))
            {
                final int comma = bezeichnungMitKatalog.indexOf(".");
                if (comma > 3)
                {
                    bezeichnungMitKatalog = "KOI-" + bezeichnungMitKatalog.substring(3, comma).replaceFirst("^[\\s-]+", "");
                }
            }
            else
            {
                bezeichnungMitKatalog = this.korrektorNeu.korrigiereNamen(bezeichnungMitKatalog);

            }


        return bezeichnungMitKatalog;
    }

    /**
     * The dialog's options are checked in a fixed order, so replacing wins when several are set,
     * and updating is the fallback.
     */
    private ImportOption resolveImportOption()
    {
        if (importDialog.objekteErsetzen())
        {
            return ImportOption.ERSETZEN;
        }
        else if (importDialog.objekteErgaenzen())
        {
            return ImportOption.ERGAENZEN;
        }
        else
        {
            return ImportOption.UPDATEN;
        }
    }

    private ObjektKategorie extractCategory()
    {
        // With a non-German interface the category is first translated to German before parsing;
        // "nein" is passed to the parser unchanged.
        if (!"nein".equals(kategorie))
        {
            if (i18n.isAktuelleSpracheDeutsch())
            {
                return ObjektKategorie.parse(kategorie);
            }
            else
            {
                return ObjektKategorie.parse(i18n.getUebersetzungEnglischInDeutsch(kategorie));
            }
        }
        else
        {
            return ObjektKategorie.parse(kategorie);
        }
    }

    /**
     * Rejects a line that contains no separator or whose field count differs from the schema's
     * anzahl, and reports it with the line's zero-based index.
     */
    private boolean isLineInvalid(final String nutzdateizeile, final String[] werte)
    {

        if (nutzdateizeile.indexOf(trennzeichen) == -1)
        {
            final String meldung = i18n.getString("db_m187") + " " + getAktuelleZeile() + " "
                + i18n.getString("db_m188");
            logger.warn(meldung);
            importDialog.appendOutput(meldung);
            return true;
        }
        else if (werte.length != spaltenanzahl)
        {
            final String meldung = i18n.getString("db_m189_1") + " " + getAktuelleZeile() + " "
                + i18n.getString("db_m189_2") + werte.length + i18n.getString("db_m189_3")
                + spaltenanzahl + i18n.getString("db_m189_4");
            logger.warn(meldung);
            importDialog.appendOutput(meldung);
            return true;
        }
        return false;

    }
}
