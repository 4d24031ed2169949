/*
 * Checks one star, given by its TIC number, against several astronomical catalogs for signs that
 * it is a binary, and shows each answer in a Swing dialog as text, a traffic-light icon and an
 * optional link. showDialog wires the listeners. The check button clears the outputs and then runs
 * startScan off the event thread. startScan validates the input and loads the TIC row, then
 * queries Sesame once. It derives a Gaia name and a DR3 id from those results, runs the Elrovan
 * and double-star catalog lookups in order, and then starts nine independent catalog queries in
 * parallel and waits for all of them. Each query method writes only its own output field, status
 * icon and link label. The copy button reads those fields back into a plain-text report.
 */
package de.elrovan.datenbank.guis.doublestar;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbank.DatenbankDialog;
import de.elrovan.datenbank.doublestar.queries.CorotBinaryDto;
import de.elrovan.datenbank.doublestar.queries.DoubleStarCatalogService;
import de.elrovan.datenbank.doublestar.queries.DoubleStarDto;
import de.elrovan.datenbank.doublestar.queries.EclipsingBinaryCatalogDto;
import de.elrovan.datenbank.doublestar.queries.GaiaRvDataAnalysisService;
import de.elrovan.datenbank.doublestar.queries.GalahSurveyDto;
import de.elrovan.datenbank.doublestar.queries.KeltFalsePositiveDto;
import de.elrovan.datenbank.doublestar.queries.KeplerEbCatalogService;
import de.elrovan.datenbank.doublestar.queries.ElrovanResponseDto;
import de.elrovan.datenbank.doublestar.queries.ElrovanSearchService;
import de.elrovan.datenbank.doublestar.queries.SesameResponseDto;
import de.elrovan.datenbank.doublestar.queries.SesameService;
import de.elrovan.datenbank.doublestar.queries.SimbadObjectTypTrafficLightService;
import de.elrovan.datenbank.doublestar.queries.SuperWaspFalsePositiveDto;
import de.elrovan.datenbank.doublestar.queries.VizierCorotBinariesService;
import de.elrovan.datenbank.doublestar.queries.VizierGalahSurveySb2Service;
import de.elrovan.datenbank.doublestar.queries.VizierKeltFalsePositiveService;
import de.elrovan.datenbank.doublestar.queries.VizierSuperWaspFalsePositiveService;
import de.elrovan.datenbank.doublestar.queries.VizierTessEbCatalogService;
import de.elrovan.datenbank.doublestar.queries.VizierTessOBAtypeEbCatalogService;
import de.elrovan.datenbank.gaia.doublestar.GaiaAstrometricDto;
import de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbank.tic.VizierTicCatalogDto;
import de.elrovan.datenbank.tic.VizierTicCatalogQueryService;
import de.elrovan.datenbank.vsx.AavsoDatabaseApiClient;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class DoubleStarCheckDialogController {

    /**
     * Keys are resolved through the dialog's i18n container. Throughout the class, "no data" means
     * there was no identifier to search with, while "no entry" means a search ran and found
     * nothing.
     */
    private static final String I18N_KEY_NO_DATA = "db_m488"; // keine Daten
    private static final String I18N_KEY_NO_ENTRY = "db_m500"; // kein Eintrag
    /**
     * These are looked up as i18n keys like any other, so the user sees the localised yes or no,
     * never the literal words true or false.
     */
    private static final String I18N_KEY_YES = "true";
    private static final String I18N_KEY_NO = "false";

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    /**
     * Both repositories are handed to a fresh ElrovanSearchService on every scan; this class does
     * not call them itself.
     */
    private final IObjekttypenRepository objekttypenRepository;
    /**
     * Used only to build the DoubleStarCatalogService in showDoubleStarCatalogEntry.
     */
    private final Katalogerkenner katalogerkenner;
    private final IObjektnamenRepository objektnamenRepository;
    /**
     * Passed to the listener on the Elrovan link label so that a click can work with the database
     * dialog.
     */
    private final DatenbankDialog datenbankDialog;

    /**
     * Created in the constructor and owned by this controller; every query method writes its
     * results straight into this dialog's components.
     */
    private final DoubleStarCheckDialog dialog;
    private final KonfigurationDTO konfiguration;
    /**
     * These three services are built once and reused across scans, whereas every other catalog
     * service is created anew inside its query method.
     */
    private final SesameService sesameService;
    private final GaiaRvDataAnalysisService gaiaRvDataAnalysisService;
    private final VizierTicCatalogQueryService vizierTicCatalogService;


    /**
     * Builds the dialog but does not show it; datenbankverbinder and idCacheDAO are used only to
     * build the Gaia RV analysis service.
     */
    public DoubleStarCheckDialogController(
            IObjekttypenRepository objekttypenRepository,
            Katalogerkenner katalogerkenner,
            IObjektnamenRepository objektnamenRepository,
            KonfigurationDTO konfiguration,
            DatenbankDialog datenbankDialog,
            IDatenbankverbinder datenbankverbinder,
            IIdCacheDAO idCacheDAO) {
        this.dialog = new DoubleStarCheckDialog();
        this.objekttypenRepository = objekttypenRepository;
        this.katalogerkenner = katalogerkenner;
        this.objektnamenRepository = objektnamenRepository;
        this.konfiguration = konfiguration;
        this.datenbankDialog = datenbankDialog;

        this.sesameService = new SesameService();
        this.gaiaRvDataAnalysisService = new GaiaRvDataAnalysisService(datenbankverbinder, idCacheDAO);
        this.vizierTicCatalogService = new VizierTicCatalogQueryService();
    }

    public void showDialog() {
        // Listeners are added on the event thread before the dialog becomes visible, so they are
        // in place for the very first click.
        EventQueue.invokeLater(() -> {
            addButtonListener();
            addLinkListener();
            dialog.setVisible(true);
        });
    }

    /**
     * One shared listener serves all eight HTML link labels. The query methods fill these labels
     * with anchor markup, and labels left empty show nothing to click.
     */
    private void addLinkListener() {
        JLabelHtmlLinkListener jLabelHtmlLinkListener = new JLabelHtmlLinkListener(konfiguration);
        dialog.getLabelSimbadLink().addMouseListener(jLabelHtmlLinkListener);
        dialog.getLabelTessEbLink().addMouseListener(jLabelHtmlLinkListener);
        dialog.getLabelKeplerEbLink().addMouseListener(jLabelHtmlLinkListener);
        dialog.getLabelSuperWaspLink().addMouseListener(jLabelHtmlLinkListener);
        dialog.getLabelGalahSurveyLink().addMouseListener(jLabelHtmlLinkListener);
        dialog.getLabelCorotLink().addMouseListener(jLabelHtmlLinkListener);
        dialog.getLabelKeltLink().addMouseListener(jLabelHtmlLinkListener);
        dialog.getLabelTessObaLink().addMouseListener(jLabelHtmlLinkListener);

        JLabelElrovanListener jLabelElrovanListener = new JLabelElrovanListener(datenbankDialog);
        dialog.getLabelElrovanLink().addMouseListener(jLabelElrovanListener);
    }

    private void addButtonListener() {
        // Each click submits the scan to a new single-thread executor, so network calls and the
        // modal message boxes in startScan do not block the event thread. Clearing first keeps
        // values from a previous TIC from mixing with the new results.
        dialog.getButtonCheck().addActionListener(e -> Executors.newSingleThreadExecutor().submit(() -> {
            clearAllOutputFields();
            // The input is trimmed here because startScan parses the string as given, and
            // Long.parseLong rejects surrounding spaces.
            startScan(dialog.getInputTicId().getText().trim());
        }));
        // Copies whatever the fields show at the time of the click, in a fixed order, as one line
        // per field made of the localised label, a space and the value. Before any scan the values
        // are empty.
        dialog.getButtonCopy().addActionListener(e -> {
            StringBuilder content = new StringBuilder();
            content.append(getI18n("db_gui155")).append("\n");
            content.append("---------------------------------------------\n");
            content.append(getI18n("db_gui149")).append(" ").append(dialog.getInputTicId().getText()).append("\n");
            content.append(getI18n("db_gui156")).append(" ").append(dialog.getOutputSimbadOtyp().getText()).append("\n");
            content.append(getI18n("db_gui160")).append(" ").append(dialog.getOutputElrovanOtyp().getText()).append("\n");
            content.append(getI18n("db_gui158")).append(" ").append(dialog.getOutputDoubleStarCatalog().getText()).append("\n");
            content.append(getI18n("db_gui150")).append(" ").append(dialog.getInputGaiaId().getText()).append("\n");
            content.append(getI18n("db_gui151")).append(" ").append(dialog.getOutputGaiaNonSingle().getText()).append("\n");
            content.append(getI18n("db_gui152")).append(" ").append(dialog.getOutputRuwe().getText()).append("\n");
            content.append(getI18n("db_gui153")).append(" ").append(dialog.getOutputAstrometricNoise().getText()).append("\n");
            content.append(getI18n("db_gui189")).append(" ").append(dialog.getOutputGaiaRvError().getText()).append("\n");
            content.append(getI18n("db_gui157")).append(" ").append(dialog.getOutputTessEb().getText()).append("\n");
            content.append(getI18n("db_gui159")).append(" ").append(dialog.getOutputKeplerEb().getText()).append("\n");
            content.append(getI18n("db_gui184")).append(" ").append(dialog.getOutputSuperWasp().getText()).append("\n");
            content.append(getI18n("db_gui186")).append(" ").append(dialog.getOutputCorot().getText()).append("\n");
            content.append(getI18n("db_gui187")).append(" ").append(dialog.getOutputKelt().getText()).append("\n");
            content.append(getI18n("db_gui185")).append(" ").append(dialog.getOutputGalahSurvey().getText()).append("\n");
            content.append(getI18n("db_gui199")).append(" ").append(dialog.getOutputTessOba().getText()).append("\n");
            content.append(getI18n("db_gui202")).append(" ").append(dialog.getOutputAavso().getText()).append("\n");
            StringSelection selection = new StringSelection(content.toString());
            // A null owner means no callback when another application later replaces the clipboard
            // contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
        });
    }

    /**
     * Resolves keys through the dialog's language container; it is used for the copy report labels
     * and the network error box.
     */
    private String getI18n(String key) {
        return dialog.getSprachcontainer().getString(key);
    }

    public void disposeDialog() {
        dialog.dispose();
    }

    public DoubleStarCheckDialog getDialog() {
        return dialog;
    }

    /**
     * Returns true only when the whole scan ran through. Empty input shows an information box.
     * Non-numeric input, a value below 1, or a TIC with no catalog row all show the same warning.
     * For example "0" parses to 0 and is rejected, and "12a" throws NumberFormatException and is
     * rejected.
     */
    boolean startScan(String ticIdAsString) {
        if (Check.isEmpty(ticIdAsString)) {
            String msg = dialog.getI18n().getString("db_m485");
            String title = dialog.getI18n().getString("db_m486");
            JOptionPane.showMessageDialog(dialog, msg, title, JOptionPane.INFORMATION_MESSAGE);
            return false;
        } else {
            try {
                long ticId = Long.parseLong(ticIdAsString);
                if (ticId < 1) {
                    String msg = dialog.getI18n().getString("db_f121");
                    String title = dialog.getI18n().getString("db_f121_titel");
                    JOptionPane.showMessageDialog(dialog, msg, title, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            } catch (NumberFormatException e) {
                String msg = dialog.getI18n().getString("db_f121");
                String title = dialog.getI18n().getString("db_f121_titel");
                JOptionPane.showMessageDialog(dialog, msg, title, JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // From here on, each return path below restores the default cursor and re-enables the
        // button, so the dialog stays usable after a failure.
        dialog.getButtonCheck().setEnabled(false);
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // get TIC data
            long ticId = Long.parseLong(ticIdAsString);
            Optional<VizierTicCatalogDto> ticDto = vizierTicCatalogService.findByTicId(ticId);
            // An unknown TIC number is reported with the same message as invalid input.
            if (ticDto.isEmpty()) {
                dialog.setCursor(Cursor.getDefaultCursor());
                dialog.getButtonCheck().setEnabled(true);

                String msg = dialog.getI18n().getString("db_f121");
                String title = dialog.getI18n().getString("db_f121_titel");
                JOptionPane.showMessageDialog(dialog, msg, title, JOptionPane.WARNING_MESSAGE);
                return false;
            }

            // The DR2 id from the TIC row takes priority over Sesame's Gaia name. For example, a
            // DR2 id of 123 gives the name "Gaia DR2 123".
            String tmpGaiaId = null;
            if (ticDto.get().getGaiaDr2Id() != null) {
                tmpGaiaId = "Gaia DR2 " + ticDto.get().getGaiaDr2Id();
            }

            // get Gaia DR3 ID via SESAME
            Optional<SesameResponseDto> sesameResponseDtoOptional = sesameService.querySesame(ticId);
            // Besides returning a name, this call fills the Simbad object type field, its icon and
            // its link.
            String gaiaNameFromSesame = processSesameResultAndReturnGaiaName(sesameResponseDtoOptional);
            // Yields 0 when Sesame gives no DR3 name; a DR3 name that is not numeric throws, and
            // that exception lands in the RuntimeException handler below.
            long gaiaDr3IdFromSesame = extractGaiaDr3IdFromSesame(sesameResponseDtoOptional);


            // May be null when neither source knows a Gaia name; queryGaia and
            // queryGalahSurveyCatalog then show their no-data text.
            final String gaiaName = tmpGaiaId != null ? tmpGaiaId : gaiaNameFromSesame;
            // These two calls run in sequence, before the parallel phase, because the double-star
            // catalog check needs the Elrovan names, which may be null.
            Set<String> starNames = queryElrovanReturnStarNames(ticIdAsString, sesameResponseDtoOptional);
            showDoubleStarCatalogEntry(sesameResponseDtoOptional, starNames);

            // The work-stealing pool sizes its parallelism to the available processors. Each
            // callable writes only its own set of fields, so the order in which they finish does
            // not matter.
            var tasks = Executors.newWorkStealingPool();
            var callables = new ArrayList<Callable<Void>>();
            // Callable<Void> is used so that invokeAll can run these methods; each one returns
            // null.
            callables.add(() -> {
                queryGaia(gaiaName);
                return null;
            });
            callables.add(() -> {
                queryTessEbCatalog(ticIdAsString);
                return null;
            });
            callables.add(() -> {
                queryKeplerEbCatalog(sesameResponseDtoOptional, ticDto);
                return null;
            });
            callables.add(() -> {
                querySuperWaspCatalog(ticId);
                return null;
            });
            callables.add(() -> {
                queryCorotCatalog(sesameResponseDtoOptional);
                return null;
            });
            callables.add(() -> {
                queryKeltCatalog(ticIdAsString);
                return null;
            });
            callables.add(() -> {
                queryGalahSurveyCatalog(gaiaName);
                return null;
            });
            callables.add(() -> {
                queryTessObaEbCatalog(ticIdAsString);
                return null;
            });
            callables.add(() -> {
                queryAavsoVsxCatalog(ticDto, gaiaDr3IdFromSesame);
                return null;
            });

            // Blocks until every task is done. An exception thrown inside a task is kept in its
            // Future, which is discarded, so a failing query leaves its fields blank and neither
            // stops the other queries nor reaches the catch blocks below.
            tasks.invokeAll(callables);

            dialog.setCursor(Cursor.getDefaultCursor());
            dialog.getButtonCheck().setEnabled(true);
        } catch (UnknownHostException e) {
            dialog.setCursor(Cursor.getDefaultCursor());
            dialog.getButtonCheck().setEnabled(true);
            JOptionPane.showMessageDialog(getDialog(), getI18n("db_m450"), getI18n("db_m144"), JOptionPane.WARNING_MESSAGE);
            return false;
        } catch (RuntimeException | InterruptedException e) {
            logger.error("TIC id=" + ticIdAsString, e);
            dialog.setCursor(Cursor.getDefaultCursor());
            dialog.getButtonCheck().setEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * Clears the icon and link as well, so no stale Simbad link stays clickable.
     */
    private void showSimbadNoData() {
        dialog.getOutputSimbadOtyp().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
        dialog.getOutputSimbadOtypStatus().setIcon(null);
        dialog.getLabelSimbadLink().setText("");
    }

    /**
     * Shows the Simbad object type only when Sesame returned one. Even without an object type,
     * Sesame's Gaia name is still returned; null comes back only when there was no Sesame response
     * at all.
     */
    private String processSesameResultAndReturnGaiaName(Optional<SesameResponseDto> responseDtoOptional) {
        if (responseDtoOptional.isPresent() && Check.isFilled(responseDtoOptional.get().getSimbadObjectType())) {
            SesameResponseDto sesameResponseDto = responseDtoOptional.get();
            dialog.getOutputSimbadOtyp().setText(sesameResponseDto.getSimbadObjectType());
            // The traffic-light colour is derived from the short form of the object type.
            IconPoolCustom iconPoolCustom = new SimbadObjectTypTrafficLightService().getTrafficLightForDoubleStar(sesameResponseDto.getSimbadObjectTypeShort());
            ImageIcon simbadObjectTypeIcon = getScaledTrafficLightIcon(iconPoolCustom);
            // The icon description holds the enum constant name, for example AMPEL_GRUEN.
            simbadObjectTypeIcon.setDescription(iconPoolCustom.name());
            dialog.getOutputSimbadOtypStatus().setIcon(simbadObjectTypeIcon);
            // The link label holds an HTML anchor; clicks are handled by the listener attached in
            // addLinkListener.
            String simbadLink = "<html><a href=\"" + sesameResponseDto.getSimbadLink() + "\">link</a></html>";
            dialog.getLabelSimbadLink().setText(simbadLink);
            return sesameResponseDto.getGaiaName();
        } else {
            showSimbadNoData();
            return responseDtoOptional.isPresent() ? responseDtoOptional.get().getGaiaName() : null;
        }
    }

    /**
     * Looks the TIC number up in the TESS eclipsing binary catalog. A hit shows the localised yes,
     * followed by the period when one is known. For example, a period of 2.5 gives "yes (2.5
     * days)".
     */
    private void queryTessEbCatalog(String ticId) {
        Optional<EclipsingBinaryCatalogDto> tessEbTargetOptional = new VizierTessEbCatalogService().query(ticId);
        if (tessEbTargetOptional.isEmpty()) {
            dialog.getOutputTessEb().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
            dialog.getOutputTessEbStatus().setIcon(null);
        } else {
            EclipsingBinaryCatalogDto dto = tessEbTargetOptional.get();
            IconPoolCustom tessEbStatus = dto.getEntryStatus();
            dialog.getOutputTessEbStatus().setIcon(getScaledTrafficLightIcon(tessEbStatus));
            String tessEbLink = "<html><a href=\"" + dto.getLink() + "\">link</a></html>";
            dialog.getLabelTessEbLink().setText(tessEbLink);

            dialog.getOutputTessEb().setText(dialog.getI18n().getString(I18N_KEY_YES));
            if (dto.getPeriodInDays() != null) {
                dialog.getOutputTessEb().setText(dialog.getOutputTessEb().getText() + " (" + dto.getPeriodInDays() + " days)");
            }
        }
    }

    /**
     * The KIC name is the first Sesame name that starts with "KIC ", taken in the Set's iteration
     * order and kept whole. When Sesame has none, the name is built from the KIC id in the TIC
     * row. Without any KIC name the field shows "no data".
     */
    private void queryKeplerEbCatalog(Optional<SesameResponseDto> responseDtoOptional, Optional<VizierTicCatalogDto> ticDto) {
        String kicId = null;
        if (responseDtoOptional.isPresent()) {
            for (String name : responseDtoOptional.get().getNames()) {
                if (name.startsWith("KIC ")) {
                    kicId = name;
                    break;
                }
            }
        }

        if (kicId == null && ticDto.isPresent() && ticDto.get().getKicId() != null) {
            kicId = "KIC " + ticDto.get().getKicId();
        }

        if (kicId != null) {
            EclipsingBinaryCatalogDto keplerEbTarget = new KeplerEbCatalogService().findEntry(kicId);
            IconPoolCustom keplerEbStatus = keplerEbTarget.getEntryStatus();
            dialog.getOutputKeplerEbStatus().setIcon(getScaledTrafficLightIcon(keplerEbStatus));
            String keplerEbLink = "<html><a href=\"" + keplerEbTarget.getLink() + "\">link</a></html>";
            dialog.getLabelKeplerEbLink().setText(keplerEbLink);

            // The text follows the entry status: green means yes and red means no. Any other
            // status, such as yellow, is shown as "no entry".
            switch (keplerEbStatus) {
                case AMPEL_GRUEN -> dialog.getOutputKeplerEb().setText(dialog.getI18n().getString(I18N_KEY_YES));
                case AMPEL_ROT -> dialog.getOutputKeplerEb().setText(dialog.getI18n().getString(I18N_KEY_NO));
                default -> dialog.getOutputKeplerEb().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
            }
        } else {
            dialog.getOutputKeplerEb().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            dialog.getOutputKeplerEbStatus().setIcon(null);
        }
    }

    /**
     * Expects the full Gaia name, for example "Gaia DR2 123". Each of the four metrics is handled
     * on its own. A null value shows "no data" and leaves its icon as cleared at scan start.
     */
    void queryGaia(String gaiaId) {
        if (Check.isEmpty(gaiaId)) {
            logger.info("found no Gaia name for TIC " + getDialog().getInputTicId().getText());
            // The Gaia id field shows a localised "not found" text in place of an id.
            dialog.getInputGaiaId().setText(dialog.getI18n().getString("db_m487"));
            showGaiaNoData();

        } else {
            dialog.getInputGaiaId().setText(gaiaId);
            var gaiaTargetOptional = new GaiaDoubleStarIndicatorService().queryGaia(gaiaId);
            if (gaiaTargetOptional.isEmpty()) {
                showGaiaNoData();
                return;
            }
            GaiaAstrometricDto gaiaTarget = gaiaTargetOptional.get();
            // A true value means a single star and shows "no". A false value shows "yes" followed
            // by the readable non-single-star type.
            if (gaiaTarget.getIsSingleStar() != null) {
                if (gaiaTarget.getIsSingleStar()) {
                    dialog.getOutputGaiaNonSingle().setText(dialog.getI18n().getString(I18N_KEY_NO));
                    dialog.getOutputGaiaNonSingleStatus().setIcon(getScaledTrafficLightIcon(gaiaTarget.getNonSingleStarStatus()));
                } else {
                    dialog.getOutputGaiaNonSingle().setText(dialog.getI18n().getString(I18N_KEY_YES) + " (" + gaiaTarget.getNonSingleStarType().toReadableString() + ")");
                    dialog.getOutputGaiaNonSingleStatus().setIcon(getScaledTrafficLightIcon(gaiaTarget.getNonSingleStarStatus()));
                }
            } else {
                dialog.getOutputGaiaNonSingle().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            }
            if (gaiaTarget.getRuwe() != null) {
                dialog.getOutputRuwe().setText(dialog.getI18n().toLocalisedDouble(gaiaTarget.getRuwe()));
                dialog.getOutputRuweStatus().setIcon(getScaledTrafficLightIcon(gaiaTarget.getRuweStatus()));
            } else {
                dialog.getOutputRuwe().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            }
            if (gaiaTarget.getAstrometricExcessNoiseSignificance() != null) {
                dialog.getOutputAstrometricNoise().setText(dialog.getI18n().toLocalisedDouble(gaiaTarget.getAstrometricExcessNoiseSignificance()));
                dialog.getOutputAstrometricNoiseStatus().setIcon(getScaledTrafficLightIcon(gaiaTarget.getAstrometricStatus()));
            } else {
                dialog.getOutputAstrometricNoise().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            }
            if (gaiaTarget.getRvErrorInMeterPerSeconds() != null) {
                // Gaia stores radial velocity and its error in m/s, and both are divided by 1000
                // to show km/s. For example, an error of 1500 m/s is shown as 1.5 km/s and is also
                // passed as 1.5 to both percentage lookups.
                String formattedError = dialog.getI18n().toLocalisedDouble(gaiaTarget.getRvErrorInMeterPerSeconds() / 1000.0);
                String formattedRv = dialog.getI18n().toLocalisedDouble(gaiaTarget.getRvInMeterPerSeconds() / 1000.0);
                int doubleStarRvErrorSampleSize = gaiaRvDataAnalysisService.getPercentOfEbsWithHigherRvError(gaiaTarget.getRvErrorInMeterPerSeconds() / 1000.0);
                String doubleStarInfo = dialog.getI18n().getString("db_gui200", doubleStarRvErrorSampleSize);
                int exoplanetStarRvErrorSampleSize = gaiaRvDataAnalysisService.getPercentOfStarsWithExoplanetsWithHigherRvError(gaiaTarget.getRvErrorInMeterPerSeconds() / 1000.0);
                doubleStarInfo += " " + dialog.getI18n().getString("db_gui201", exoplanetStarRvErrorSampleSize);
                // The field reads "rv +- error km/s [EBs >X%; Exoplanets >Y%]". The tooltip holds
                // the same two percentages as localised sentences.
                dialog.getOutputGaiaRvError().setText(formattedRv + " +- " + formattedError + " km/s [EBs >" + doubleStarRvErrorSampleSize + "%; Exoplanets >" + exoplanetStarRvErrorSampleSize + "%]");
                dialog.getOutputGaiaRvError().setToolTipText(doubleStarInfo);
                dialog.getOutputGaiaRvErrorStatus().setIcon(getScaledTrafficLightIcon(gaiaTarget.getRvErrorStatus()));
            } else {
                dialog.getOutputGaiaRvError().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            }
        }
    }

    /**
     * Sets only the texts; the matching icons were already cleared when the scan started.
     */
    private void showGaiaNoData() {
        String msg = dialog.getI18n().getString(I18N_KEY_NO_DATA);
        dialog.getOutputGaiaNonSingle().setText(msg);
        dialog.getOutputRuwe().setText(msg);
        dialog.getOutputAstrometricNoise().setText(msg);
        dialog.getOutputGaiaRvError().setText(msg);
    }

    /**
     * Searches Elrovan for "TIC <id>", also handing over the Sesame result. It returns null when
     * there is no hit, and otherwise returns Elrovan's star names.
     */
    private Set<String> queryElrovanReturnStarNames(String ticId, Optional<SesameResponseDto> responseDtoOptional) {
        var elrovanResponseDtoOptional = new ElrovanSearchService(this.objekttypenRepository, this.objektnamenRepository).queryElrovan("TIC " + ticId, responseDtoOptional);
        if (elrovanResponseDtoOptional.isEmpty()) {
            dialog.getOutputElrovanOtyp().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            dialog.getOutputElrovanOtypStatus().setIcon(null);
            dialog.getLabelElrovanLink().setText("");
            return null;
        } else {
            ElrovanResponseDto elrovanResponseDto = elrovanResponseDtoOptional.get();
            // The object type is translated into the current UI language before it is shown.
            dialog.getOutputElrovanOtyp().setText(dialog.getI18n().getUebersetzungFuerAktuelleSprache(elrovanResponseDto.getObjectType()));
            dialog.getOutputElrovanOtypStatus().setIcon(getScaledTrafficLightIcon(elrovanResponseDto.getIsDoubleStar()));
            // The link target is the first name in the returned set's iteration order;
            // JLabelElrovanListener handles the click.
            String elrovanLink = "<html><a href=\"" + elrovanResponseDto.getElrovanStarNames().iterator().next() + "\">link</a></html>";
            dialog.getLabelElrovanLink().setText(elrovanLink);
            return elrovanResponseDto.getElrovanStarNames();
        }
    }

    /**
     * Sesame names are tried first. Elrovan names are used when Sesame gave nothing or found no
     * catalog star name. If Sesame is empty and the Elrovan set is empty but not null, no lookup
     * runs and both fields stay blank.
     */
    private void showDoubleStarCatalogEntry(Optional<SesameResponseDto> responseDtoOptional, Set<String> elrovanNames) {
        if (responseDtoOptional.isEmpty() && elrovanNames == null && Check.isEmpty(elrovanNames)) {
            dialog.getOutputDoubleStarCatalog().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            dialog.getOutputDoubleStarCatalogStatus().setIcon(null);
        } else {
            DoubleStarCatalogService catalogService = new DoubleStarCatalogService(katalogerkenner);

            DoubleStarDto doubleStar = null;
            if (responseDtoOptional.isPresent()) {
                doubleStar = catalogService.getDoubleStarCatalog(responseDtoOptional.get().getNames());
            }
            if (Check.isFilled(elrovanNames) && (doubleStar == null || Check.isEmpty(doubleStar.getStarName()))) {
                doubleStar = catalogService.getDoubleStarCatalog(elrovanNames);
            }

            if (doubleStar != null) {
                // Found but without a star name shows the localised "no". In both cases the status
                // icon comes from the catalog result.
                if (Check.isEmpty(doubleStar.getStarName())) {
                    dialog.getOutputDoubleStarCatalog().setText(dialog.getI18n().getString(I18N_KEY_NO));
                } else {
                    dialog.getOutputDoubleStarCatalog().setText(doubleStar.getStarName());
                }
                dialog.getOutputDoubleStarCatalogStatus().setIcon(getScaledTrafficLightIcon(doubleStar.getDoubleStarStatus()));
            }
        }
    }

    /**
     * Scales the traffic-light image to 12 px wide by 24 px high and builds a new ImageIcon on
     * each call. A null argument throws NullPointerException.
     */
    private ImageIcon getScaledTrafficLightIcon(IconPoolCustom iconPoolCustom) {
        Image defaultImage = iconPoolCustom.getImageIcon().getImage();
        Image scaledImage = defaultImage.getScaledInstance(12, 24, Image.SCALE_SMOOTH);
        return new ImageIcon(scaledImage);
    }

    /**
     * Resets every field the scan writes, including the Gaia id, all status icons and all link
     * labels, but not the TIC input. It runs on the executor thread just before startScan.
     */
    private void clearAllOutputFields() {
        dialog.getInputGaiaId().setText("");
        dialog.getOutputAstrometricNoise().setText("");
        dialog.getOutputAstrometricNoiseStatus().setIcon(null);
        dialog.getOutputGaiaNonSingle().setText("");
        dialog.getOutputGaiaNonSingleStatus().setIcon(null);
        dialog.getOutputRuwe().setText("");
        dialog.getOutputRuweStatus().setIcon(null);
        dialog.getOutputGaiaRvError().setText("");
        dialog.getOutputGaiaRvErrorStatus().setIcon(null);

        dialog.getOutputSimbadOtyp().setText("");
        dialog.getOutputSimbadOtypStatus().setIcon(null);
        dialog.getOutputTessEb().setText("");
        dialog.getOutputTessEbStatus().setIcon(null);
        dialog.getOutputKeplerEb().setText("");
        dialog.getOutputKeplerEbStatus().setIcon(null);
        dialog.getOutputElrovanOtyp().setText("");
        dialog.getOutputElrovanOtypStatus().setIcon(null);
        dialog.getOutputDoubleStarCatalog().setText("");
        dialog.getOutputDoubleStarCatalogStatus().setIcon(null);
        dialog.getOutputSuperWasp().setText("");
        dialog.getOutputSuperWaspStatus().setIcon(null);
        dialog.getOutputGalahSurvey().setText("");
        dialog.getOutputGalahSurveyStatus().setIcon(null);
        dialog.getOutputCorot().setText("");
        dialog.getOutputCorotStatus().setIcon(null);
        dialog.getOutputKelt().setText("");
        dialog.getOutputKeltStatus().setIcon(null);
        dialog.getOutputTessOba().setText("");
        dialog.getOutputTessObaStatus().setIcon(null);
        dialog.getOutputAavso().setText("");
        dialog.getOutputAavsoStatus().setIcon(null);

        dialog.getLabelSimbadLink().setText("");
        dialog.getLabelElrovanLink().setText("");
        dialog.getLabelTessEbLink().setText("");
        dialog.getLabelKeplerEbLink().setText("");
        dialog.getLabelSuperWaspLink().setText("");
        dialog.getLabelGalahSurveyLink().setText("");
        dialog.getLabelCorotLink().setText("");
        dialog.getLabelKeltLink().setText("");
        dialog.getLabelTessObaLink().setText("");
    }

    /**
     * Shows the false-positive flag, followed by the follow-up flag in parentheses when that one
     * is filled. For example, flag A with follow-up B gives "A (B)".
     */
    private void querySuperWaspCatalog(long ticIdAsLong) {
        Optional<SuperWaspFalsePositiveDto> falsePositiveDtoOptional = new VizierSuperWaspFalsePositiveService().querySuperWasp(ticIdAsLong);
        if (falsePositiveDtoOptional.isEmpty()) {
            dialog.getOutputSuperWasp().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
            dialog.getOutputSuperWaspStatus().setIcon(null);
        } else {
            SuperWaspFalsePositiveDto falsePositiveDto = falsePositiveDtoOptional.get();
            String text = falsePositiveDto.getFlag();
            if (Check.isFilled(falsePositiveDto.getFollowupFlag())) {
                text += " (" + falsePositiveDto.getFollowupFlag() + ")";
            }
            dialog.getOutputSuperWasp().setText(text);
            dialog.getOutputSuperWaspStatus().setIcon(getScaledTrafficLightIcon(falsePositiveDto.getFlagStatus()));
            String link = "<html><a href=\"" + falsePositiveDto.getLink() + "\">link</a></html>";
            dialog.getLabelSuperWaspLink().setText(link);
        }
    }

    /**
     * Receives the same gaiaName string as queryGaia, meaning the prefixed DR2 name from the TIC
     * row or Sesame's Gaia name. An empty value skips the query and shows "no data".
     */
    private void queryGalahSurveyCatalog(String gaiaDr2Id) {
        if (Check.isEmpty(gaiaDr2Id)) {
            dialog.getOutputGalahSurvey().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            dialog.getOutputGalahSurveyStatus().setIcon(null);
        } else {
            Optional<GalahSurveyDto> galahSurveyDtoOptional = new VizierGalahSurveySb2Service().query(gaiaDr2Id);
            if (galahSurveyDtoOptional.isEmpty()) {
                dialog.getOutputGalahSurvey().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
                dialog.getOutputGalahSurveyStatus().setIcon(null);
            } else {
                GalahSurveyDto galahSurveyDto = galahSurveyDtoOptional.get();
                dialog.getOutputGalahSurvey().setText(dialog.getI18n().getString(I18N_KEY_YES));
                dialog.getOutputGalahSurveyStatus().setIcon(getScaledTrafficLightIcon(galahSurveyDto.getStatus()));
                String link = "<html><a href=\"" + galahSurveyDto.getLink() + "\">link</a></html>";
                dialog.getLabelGalahSurveyLink().setText(link);
            }
        }
    }

    /**
     * Takes the first Sesame name that starts with "corot " in any letter case. The id is the
     * second space-separated token, so "CoRoT 1234" gives "1234". Without a Sesame response or a
     * CoRoT name the field shows "no data".
     */
    private void queryCorotCatalog(Optional<SesameResponseDto> responseDtoOptional) {
        if (responseDtoOptional.isEmpty()) {
            dialog.getOutputCorot().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
            dialog.getOutputCorotStatus().setIcon(null);
        } else {
            String corotId = null;
            Set<String> names = responseDtoOptional.get().getNames();
            for (String name : names) {
                if (name.toLowerCase().startsWith("corot ")) {
                    corotId = name.split(" ")[1];
                    break;
                }
            }
            if (corotId == null) {
                dialog.getOutputCorot().setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
                dialog.getOutputCorotStatus().setIcon(null);
            } else {
                Optional<CorotBinaryDto> corotBinaryDtoOptional = new VizierCorotBinariesService().query(corotId);
                if (corotBinaryDtoOptional.isPresent()) {
                    CorotBinaryDto corotBinaryDto = corotBinaryDtoOptional.get();
                    dialog.getOutputCorot().setText(dialog.getI18n().getString(I18N_KEY_YES));
                    if (corotBinaryDto.getPeriodInDays() != null) {
                        dialog.getOutputCorot().setText(dialog.getOutputCorot().getText() + " (" + corotBinaryDto.getPeriodInDays() + " days)");
                    }
                    dialog.getOutputCorotStatus().setIcon(getScaledTrafficLightIcon(corotBinaryDto.getStatus()));
                    String link = "<html><a href=\"" + corotBinaryDto.getLink() + "\">link</a></html>";
                    dialog.getLabelCorotLink().setText(link);
                } else {
                    dialog.getOutputCorot().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
                    dialog.getOutputCorotStatus().setIcon(null);
                }
            }
        }
    }

    /**
     * Shows the KELT false-positive type, with the period appended after a semicolon rather than
     * in parentheses. For example, a period of 3.2 gives "<type>; 3.2 days".
     */
    private void queryKeltCatalog(String ticId) {
        var keltFalsePositiveDtoOptional = new VizierKeltFalsePositiveService().query(ticId);
        if (keltFalsePositiveDtoOptional.isEmpty()) {
            dialog.getOutputKelt().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
            dialog.getOutputKeltStatus().setIcon(null);
        } else {
            KeltFalsePositiveDto keltFalsePositiveDto = keltFalsePositiveDtoOptional.get();
            dialog.getOutputKelt().setText(keltFalsePositiveDto.getType());
            if (keltFalsePositiveDto.getPeriodInDays() != null) {
                dialog.getOutputKelt().setText(dialog.getOutputKelt().getText() + "; " + keltFalsePositiveDto.getPeriodInDays() + " days");
            }
            dialog.getOutputKeltStatus().setIcon(getScaledTrafficLightIcon(keltFalsePositiveDto.getStatus()));
            String link = "<html><a href=\"" + keltFalsePositiveDto.getLink() + "\">link</a></html>";
            dialog.getLabelKeltLink().setText(link);
        }
    }

    /**
     * Follows the same layout as queryTessEbCatalog but uses the OB-type catalog and writes to its
     * own fields.
     */
    private void queryTessObaEbCatalog(String ticId) {
        Optional<EclipsingBinaryCatalogDto> tessOBAtypeEbCatalogDtoOptional = new VizierTessOBAtypeEbCatalogService().query(ticId);
        if (tessOBAtypeEbCatalogDtoOptional.isEmpty()) {
            dialog.getOutputTessOba().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
            dialog.getOutputTessObaStatus().setIcon(null);
        } else {
            EclipsingBinaryCatalogDto dto = tessOBAtypeEbCatalogDtoOptional.get();
            IconPoolCustom tessEbStatus = dto.getEntryStatus();
            dialog.getOutputTessObaStatus().setIcon(getScaledTrafficLightIcon(tessEbStatus));
            String tessEbLink = "<html><a href=\"" + dto.getLink() + "\">link</a></html>";
            dialog.getLabelTessObaLink().setText(tessEbLink);

            dialog.getOutputTessOba().setText(dialog.getI18n().getString(I18N_KEY_YES));
            if (dto.getPeriodInDays() != null) {
                dialog.getOutputTessOba().setText(dialog.getOutputTessOba().getText() + " (" + dto.getPeriodInDays() + " days)");
            }
        }
    }

    private void queryAavsoVsxCatalog(Optional<VizierTicCatalogDto> ticDto, long gaiaDr3IdFromSesame) {
        // get() does not fail here because startScan returns before the parallel phase when the
        // TIC row is missing.
        VizierTicCatalogDto tic = ticDto.get();
        AavsoDatabaseApiClient client = new AavsoDatabaseApiClient();
        // TIC right ascension is taken in hours and converted to degrees by multiplying by 15. For
        // example, 6 h gives 90°. Declination is passed on unchanged.
        double raInDegree = tic.getRaJ2000() * 360.0 / 24.0;
        // The DR3 id is 0 when Sesame supplied none.
        Optional<StarObjectType> objectTypeOptional = client.fetchObjectType(tic.getTicId(), raInDegree, tic.getDeclJ2000(), gaiaDr3IdFromSesame);
        if (objectTypeOptional.isEmpty()) {
            dialog.getOutputAavso().setText(dialog.getI18n().getString(I18N_KEY_NO_ENTRY));
            dialog.getOutputAavsoStatus().setIcon(null);
        } else {
            StarObjectType objectType = objectTypeOptional.get();
            dialog.getOutputAavso().setText(dialog.getI18n().getUebersetzungFuerAktuelleSprache(objectType.getTypeName()));
            // Green is used for these four double-star and multiple-system types, and yellow for
            // any other type that was found.
            if (StarObjectType.DOUBLE_STAR_REAL.equals(objectType) || StarObjectType.ECLIPSING_BINARY.equals(objectType) || StarObjectType.ECLIPSING_BINARY_CANDIDATE.equals(objectType) || StarObjectType.MULTI_STAR_SYSTEM.equals(objectType)) {
                dialog.getOutputAavsoStatus().setIcon(getScaledTrafficLightIcon(IconPoolCustom.AMPEL_GRUEN));
            } else {
                dialog.getOutputAavsoStatus().setIcon(getScaledTrafficLightIcon(IconPoolCustom.AMPEL_GELB));
            }
        }
    }

    /**
     * Returns the number after the first "Gaia DR3 " name in the Set's iteration order. The 9 is
     * the length of that prefix, so "Gaia DR3 42" gives 42. It returns 0 when Sesame is empty or
     * has no such name.
     */
    private long extractGaiaDr3IdFromSesame(Optional<SesameResponseDto> responseDtoOptional) {
        if (responseDtoOptional.isPresent()) {
            for (String name : responseDtoOptional.get().getNames()) {
                if (name.startsWith("Gaia DR3 ")) {
                    return Long.parseLong(name.substring(9).trim());
                }
            }
        }
        return 0;
    }
}
