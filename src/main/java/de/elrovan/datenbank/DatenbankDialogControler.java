/*
 * Controls the main database window: the constructor takes services from the Guice injector,
 * builds the DatenbankDialog, registers every menu and button listener, starts a background NASA
 * exoplanet update and preselects a random object. The filter configuration is shared state: it is
 * loaded before the window exists, read by the object-name reload and the edit dialog, replaced by
 * the filter dialog through setFilterbedingungen, and saved in updateEnde when the window closes.
 * Several helpers (catalog GUI, filter dialog, constellation finder, prediction controller) are
 * created on first use and then reused. A semaphore flag on the dialog lets springeZuObjekt change
 * the category combobox without the combobox listener starting an asynchronous list reload.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;

import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.datenbank.api.IDatenbankDialog;
import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.basis.DAOhighService;
import de.elrovan.datenbank.dbmodel.basis.ExoplanetsEsiRepository;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.InjectionDtoFactory;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.filter.FilterService;
import de.elrovan.datenbank.guis.datenbank.FilteroptionenDialog;
import de.elrovan.datenbank.guis.datenbank.ObjekthistorieControler;
import de.elrovan.datenbank.guis.datenbank.SternbildErmittelnDialog;
import de.elrovan.datenbank.guis.gaia.GaiaStellarDataDialogController;
import de.elrovan.datenbank.guis.menuextras.ExoplanetsEsiDialog;
import de.elrovan.datenbank.guis.menuextras.NamenlisteOption;
import de.elrovan.datenbank.importierer.api.IAllNasaExoplanetOnlineImporter;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.importierer.csv.AllNasaExoplanetOnlineImporter;
import de.elrovan.datenbank.menuekataloge.KatalogeControler;
import de.elrovan.datenbank.phtmatches.PhtMatchesDialogControler;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.search.JComboBoxWithSearch;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.neuronalnet.api.ExoplanetPredictionController;
import de.elrovan.neuronalnet.api.ExoplanetPredictionControllerFactory;
import de.elrovan.neuronalnet.api.StarDetailDialog;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Executors;

import javax.swing.JOptionPane;

/**
 * Acts both as the database dialog callback for the context menu, filter and repair dialogs and as
 * the StarDetailDialog that the exoplanet prediction dialog calls back through showDetails.
 */
public final class DatenbankDialogControler implements IDatenbankDialog, StarDetailDialog {

  private final ILogging logger;
  private final DatenbankDialog datenbankDialog;
  private final ISprachcontainer i18n;
  private final ParameterDto parameter;
  private final KonfigurationDTO globaleKonfig;
  private final KoordinatenFormat koordinatenFormat;
  private final IStart start;
  private final Druckjob druckjob;
  private final IDAOhighService daoHighService;

  /**
   * Created on the first click of the catalog menu and reused after that; stays null if creation
   * fails, so the next click tries again.
   */
  private KatalogeControler kataloggui;
  /**
   * Created on the first click of the prediction menu; showDetails dereferences it, so that
   * callback depends on the prediction dialog having been built first.
   */
  private ExoplanetPredictionController predictionController;
  /**
   * Built once by showFilteroptionDialog and reused, so the menu entry and the filter button open
   * the same dialog instance.
   */
  private FilteroptionenDialog filteroptionen;
  /**
   * The current filter settings; not final because the filter dialog replaces the whole object
   * through setFilterbedingungen.
   */
  private FilterkonfigurationDto filterkonfiguration;
  private final FilterService filterService;
  private final Injector injector;
  private final InjectionDto injectionDto;
  /**
   * Shared by the constellation dialog and the prediction controller, built lazily by whichever
   * menu is used first.
   */
  private SternbildFinder sternbildFinder;

  private final ImportController importDialogController;
  private final PhtMatchesDialogControler phtMatchesDialogControler;
  private final IAllNasaExoplanetOnlineImporter nasaOnlineImporter;
  private final DatenbankDialogControlerSuche suchService;
  private final DialogFactory dialogFactory;
  private final BackgroundServiceFactory backgroundServiceFactory;
  private final AsyncLoadingScreenCallbackExecutor asyncLoadingScreenCallbackExecutor;

  public DatenbankDialogControler(
      final boolean repairNeeded,
      final IStart start,
      final ParameterDto parameter,
      final KonfigurationDTO globaleKonfig,
      final KoordinatenFormat koordinatenFormat,
      final Injector injector)
      throws IOException {
    this.parameter = parameter;
    this.koordinatenFormat = koordinatenFormat;
    this.start = start;
    this.globaleKonfig = globaleKonfig;
    i18n = SprachcontainerFabrik.getSprachcontainer();
    logger = LoggingFactory.getLoggerForClass(this.getClass());
    druckjob = new Druckjob(globaleKonfig);
    this.injector = injector;
    // Taken from the injector once and reused for the random start object, the history dialog and
    // the category list in springeZuObjekt.
    daoHighService = this.injector.getInstance(IDAOhighService.class);
    asyncLoadingScreenCallbackExecutor = new AsyncLoadingScreenCallbackExecutor();
    dialogFactory = new DialogFactory(injector);
    backgroundServiceFactory = new BackgroundServiceFactory(injector);

    ((DAOhighService) daoHighService).sucheFehlerhafteDaten();
    injectionDto = InjectionDtoFactory.createInjectionDto(injector);
    // One import controller is shared by the import menu, the candidates update and the NASA
    // online importer, so all of them drive the same import dialog.
    importDialogController =
        dialogFactory.createImportDialog(parameter, this.start, this.globaleKonfig);

    logger.info("Filter laden...");
    // Filter laden
    filterService = new FilterService(i18n);
    // Loaded before any listener exists, so the first category reload already uses the saved
    // filters.
    filterkonfiguration = filterService.ladeFiltereinstellungen();

    final DatenbankZeigeObjekt objekt =
        backgroundServiceFactory.createShowObjectHelper(
            koordinatenFormat, globaleKonfig.getSternbildSprache());

    final DatenbankDialogKontextmenu kontextmenu =
        new DatenbankDialogKontextmenu(i18n, this.koordinatenFormat, this);
    datenbankDialog = new DatenbankDialog(this.parameter, globaleKonfig, kontextmenu, objekt, injectionDto);
    // Needs the finished dialog, so it must come after the DatenbankDialog constructor.
    suchService = new DatenbankDialogControlerSuche(datenbankDialog, injector);

    phtMatchesDialogControler =
        dialogFactory.createPhtMatches(injectionDto.getKatalogerkenner(),
                datenbankDialog);

    // Registration must follow creation of the dialog, search service and pht controller, because
    // addActionListeners dereferences several of them at once, for example when it initialises the
    // search field.
    addActionListeners(); // initialisiert die Menues und Buttons
    addWindowListeners(); // Listener fuer das Schliessen des Fensters

    // Assigned after the listeners are registered; the update menu lambdas read this field only
    // when clicked, by which time construction has finished.
    nasaOnlineImporter =
        new AllNasaExoplanetOnlineImporter(
            datenbankDialog, importDialogController, injectionDto.getTimestampDAO());

    // The check-and-update runs on its own single-thread executor; the returned Future is not
    // kept, so the constructor goes on without waiting for the update.
    Executors.newSingleThreadExecutor().submit(nasaOnlineImporter::updateDatabaseIfNeeded);

    // was kommt bei Programmstart gleich an erste Stelle?
    try {
      // A null or empty name leaves the window without a preselected object; no fallback is used
      // in that case.
      final String anzuzeigendesObjekt = daoHighService.getZufallsObjekt();
      if (anzuzeigendesObjekt != null && !anzuzeigendesObjekt.isEmpty()) {
        datenbankDialog.zeigeInfos(anzuzeigendesObjekt);
      }
    } catch (final SQLException e) {
      this.logger.error(e);
      // Only a database error leads to the error dialog and the fixed fallback object shown below.
      JOptionPane.showMessageDialog(
          datenbankDialog,
          i18n.getString("db_f4"),
          i18n.getString("db_f4_titel"),
          JOptionPane.ERROR_MESSAGE);
      /* Es wird Merkur angezeigt */
      datenbankDialog.zeigeInfos("Merkur");
    }

    // The repair dialog is opened with true here, whereas the repair menu entry passes false.
    if (repairNeeded) {
      dialogFactory.createReparaturDialog(true, this.parameter, this);
    }
  }

  /**
   * Maps raw combobox positions to categories and therefore depends on the entry order of the
   * combobox: index 9 gives STERNBILDER, 10 gives STERNE, and any other index, for example 3 or
   * -1, gives SONSTIGES.
   */
  private ObjektKategorie getSelectedCategory() {
    if (datenbankDialog.getKategorieCombobox().getSelectedIndex() == 9) {
      return ObjektKategorie.STERNBILDER;
    }
    if (datenbankDialog.getKategorieCombobox().getSelectedIndex() == 10) {
      return ObjektKategorie.STERNE;
    }

    return ObjektKategorie.SONSTIGES;
  }

  private boolean isShowCatalogsSelected() {
    return datenbankDialog.getKatalogeAnzeigen().isSelected();
  }

  /**
   * The internal value of the selected entry, as opposed to its displayed text, is what the name
   * finder receives.
   */
  private String getSelectedCategoryValue() {
    return datenbankDialog.getKategorieCombobox().getSelectedInternalValue();
  }

  /**
   * Called by the prediction dialog: it jumps to the object, then hides the prediction dialog; if
   * the jump throws SQLException, the hide is skipped and the error is only logged.
   */
  @Override
  public void showDetails(final String objectname) {
    try {
      springeZuObjekt(objectname);
      predictionController.hideDialog();
    } catch (final SQLException e) {
      logger.error(e);
    }
  }

  /**
   * Closing the window through the frame runs updateEnde, so filter settings are saved and the
   * application exits.
   */
  private void addWindowListeners() {
    datenbankDialog.addWindowListener(
        new WindowAdapter() {
          @Override
          public void windowClosing(final WindowEvent e) {
            updateEnde();
          }
        });
  }

  /**
   * Connects every menu item and button of the dialog to its action; most actions build a fresh
   * dialog per click through dialogFactory, while a few reuse lazily created fields.
   */
  private void addActionListeners() {

    datenbankDialog
        .getjMenueGaiaStellar()
        .addActionListener((evt) -> new GaiaStellarDataDialogController().showDialog());

    datenbankDialog
        .getJmenueDoubleStarCheck()
        .addActionListener(
            (evt) ->
                dialogFactory
                    .createDoubleStarCheck(injectionDto.getKatalogerkenner(), globaleKonfig, datenbankDialog)
                    .showDialog());

    datenbankDialog
        .getjMenuPhtScan()
        .addActionListener((evt) -> phtMatchesDialogControler.showDialog());

    // An IOException while building the finder is logged and no dialog appears; the field stays
    // null, so the next click retries.
    datenbankDialog
        .getJmenueSternbild()
        .addActionListener(
            (evt) -> {
              try {
                if (this.sternbildFinder == null) {
                  sternbildFinder = new SternbildFinder();
                }
                new SternbildErmittelnDialog(sternbildFinder).setVisible(true);
              } catch (final IOException ex) {
                this.logger.error(ex);
              }
            });

    datenbankDialog
        .getJmenueLeuchtkraftklasse()
        .addActionListener((evt) -> dialogFactory.createLk().setVisible(true));

    datenbankDialog
        .getjMenuSternRadiusMasse()
        .addActionListener((evt) -> dialogFactory.createStarRadiusMass().setVisible(true));

    datenbankDialog.getjMenuPlanetenTyp()
        .addActionListener((evt) -> dialogFactory.createPlanetTyp().setVisible(true));

    datenbankDialog
        .getJmenueKoords()
        .addActionListener(
            (evt) ->
                dialogFactory
                    .createKoordsQuery(this.parameter, this.koordinatenFormat)
                    .setVisible(true));

    // The exoplanet dialog is created inside the loading-screen executor, so the window shows a
    // loading screen while it is built.
    datenbankDialog
        .getJmenueExoplaneten()
        .addActionListener(
            (evt) ->
                asyncLoadingScreenCallbackExecutor.execute(
                    datenbankDialog, () -> dialogFactory.createExoDate().showDialog()));

    // A new history controller is built on every click with the shared daoHighService.
    datenbankDialog
        .getJmenueHistorie()
        .addActionListener(
            (evt) ->
                new ObjekthistorieControler(parameter, daoHighService).showDialog(datenbankDialog));

    datenbankDialog
        .getJmenueExport()
        .addActionListener(
            (evt) ->
                dialogFactory.createExportDialog(
                        this.parameter, this.injectionDto, this.globaleKonfig)
                    .setVisible(true));

    datenbankDialog
        .getJmenueImport()
        .addActionListener(
            (evt) -> {
              /* normalen Importdialog anzeigen */
              importDialogController.showDialog();
            });

    // Passes false, unlike the constructor, which passes true when a repair is needed at start.
    datenbankDialog
        .getJmenueReparatur()
        .addActionListener(
            (evt) ->
                dialogFactory
                    .createReparaturDialog(false, this.parameter, this));

    datenbankDialog
        .getJmenueEingabeformular()
        .addActionListener(
            (evt) ->
                dialogFactory
                    .createMainEditDialog(
                        this.parameter,
                        this.filterkonfiguration,
                        this.injectionDto,
                        this.globaleKonfig)
                    .showDialog());

    datenbankDialog
        .getJMenueBildDrucken()
        .addActionListener(
            (evt) -> {
              // Printing is skipped when no picture file is loaded in the viewer.
              if (datenbankDialog.getPictureViewer().getCurrentPictureFilename() != null) {
                druckjob.druckeBild(
                    datenbankDialog.getPictureViewer().getCurrentPictureFilename(),
                    datenbankDialog.getLetztesObjekt());
              }
            });

    datenbankDialog
        .getJMenueTextDrucken()
        .addActionListener(
            (evt) -> {
              // Printing is skipped when the description area is empty.
              if (!datenbankDialog.getObjektbeschreibungTextArea().getText().isEmpty()) {
                druckjob.druckeText(
                    datenbankDialog.getObjektbeschreibungTextArea(),
                    datenbankDialog.getLetztesObjekt());
              }
            });

    datenbankDialog
        .getJmenueRekorde()
        .addActionListener(
            (evt) ->
                dialogFactory
                    .createRekorde(datenbankDialog)
                    .starteRekordzusammenstellung(datenbankDialog));

    datenbankDialog
        .getJmenueKataloge()
        .addActionListener(
            (evt) -> {
              try {
                // Creation happens only once; any exception during creation or display is shown on
                // the message bar with key db_f9 and logged.
                if (kataloggui == null) {
                  kataloggui = dialogFactory.createCatalogGui(this.parameter, this.injectionDto);
                }
                kataloggui.showDialog(datenbankDialog);
              } catch (final Exception ex) {
                datenbankDialog.showMessageOnMessageBarByKey("db_f9", IconPoolDefault.STOP);
                logger.error(ex);
              }
            });

    // griechisches Alphabet anzeigen
    datenbankDialog
        .getJMenueAlphabet()
        .addActionListener((evt) -> (new GrichischesAlphabetDialog()).zeigeDialog());

    // Reloads the object list when the category changes; the early return skips programmatic
    // changes made while the semaphore is set, as in springeZuObjekt, and the -1 index that means
    // no selection.
    datenbankDialog
        .getKategorieCombobox()
        .addActionListener(
            (evt) -> {
              if (datenbankDialog.isSemaphorLooked()
                  || datenbankDialog.getKategorieCombobox().getSelectedIndex() <= -1) {
                return;
              }

              // Setting the semaphore before the async load keeps further category events from
              // starting a second reload while this one runs.
              datenbankDialog.setSemaphorLooked(true);
              // The per-object status window is switched off during the bulk reload and switched
              // back on at the end of the callback.
              datenbankDialog.setZeigeStatusfensterBeimObjektLaden(false);
              asyncLoadingScreenCallbackExecutor.execute(
                  datenbankDialog,
                  () -> {
                    leseObjektnamenFuerKategorieUndFuelleListe();
                    datenbankDialog.setSemaphorLooked(false);
                    datenbankDialog.getObjektbeschreibungTextArea().setText("");
                    // Selecting index 0 shows the first object of the new list; with an empty list
                    // nothing is selected and the description stays blank.
                    if (datenbankDialog.getObjekteCombobox().getItemCount() > 0) {
                      datenbankDialog.getObjekteCombobox().setSelectedIndex(0);
                    }
                    datenbankDialog.setZeigeStatusfensterBeimObjektLaden(true);
                  });
            });

    datenbankDialog
        .getJmenueEntdecker()
        .addActionListener((evt) -> dialogFactory.createEntdecker(this.parameter).setVisible(true));
    datenbankDialog
        .getJmenueEntdeckungsmethode()
        .addActionListener(
            (evt) -> dialogFactory.createEntdeckungsMethoden(this.parameter).setVisible(true));

    datenbankDialog
        .getjMenuSonnennaheSterne()
        .addActionListener((evt) -> dialogFactory.createNaheSterne().showDialog());

    datenbankDialog
        .getjMenuItemEsi()
        .addActionListener(
            (evt) -> {
              final ExoplanetsEsiRepository esiRepository = injector.getInstance(ExoplanetsEsiRepository.class);
              new ExoplanetsEsiDialog(esiRepository).showDialog();
            });

    datenbankDialog
        .getJmenueAufraeumen()
        .addActionListener(
            (evt) -> {
              // Two questions: the first, answered YES (0), starts the cleanup at all; the second
              // only decides the flag, so YES then NO still runs the cleanup with
              // loescheNichtVerknuepfte false, and YES then YES runs it with true.
              final int auswahl =
                  JOptionPane.showConfirmDialog(
                      datenbankDialog,
                      i18n.getString("db_m431"),
                      i18n.getString("db_m431_titel"),
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.QUESTION_MESSAGE);
              if (auswahl == 0) {
                boolean loescheNichtVerknuepfte = false;

                final int auswahl2 =
                    JOptionPane.showConfirmDialog(
                        datenbankDialog,
                        i18n.getString("db_m431_sicherheitsabfrage_loeschen"),
                        i18n.getString("db_m431_titel"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (0 == auswahl2) {
                  loescheNichtVerknuepfte = true;
                }
                backgroundServiceFactory.createAufraeumthread(loescheNichtVerknuepfte).start();
              }
            });

    // The four name list menus differ only in the NamenlisteOption they pass to
    // showNameListDialog.
    datenbankDialog
        .getJmenuPlanetennamen()
        .addActionListener((evt) -> showNameListDialog(NamenlisteOption.PLANETEN));

    datenbankDialog
        .getJmenueGalaxiennamen()
        .addActionListener((evt) -> showNameListDialog(NamenlisteOption.DEEP_SKY));

    datenbankDialog
        .getJmenueSternnamen()
        .addActionListener((evt) -> showNameListDialog(NamenlisteOption.STERNE));

    datenbankDialog
        .getjMenuSternhaufenNamen()
        .addActionListener((evt) -> showNameListDialog(NamenlisteOption.STERNHAUFEN));

    // Menu entry and button each get their own listener object, but both open the single filter
    // dialog held in filteroptionen.
    datenbankDialog.getJmenueFilter().addActionListener(createActionListenerForFilterButton());

    datenbankDialog.getFilterButton().addActionListener(createActionListenerForFilterButton());

    datenbankDialog.getSuchenButton().addActionListener((evt) -> suchService.sucheobjekt());

    // The search field draws its suggestions from the injected data source, and Enter in it runs
    // the same search as the search button.
    final SearchableDataSource dataSource = injector.getInstance(SearchableDataSource.class);
    JComboBoxWithSearch suchenTextfeld = datenbankDialog.getSuchenTextfeld();
    suchenTextfeld.init(dataSource);
    suchenTextfeld.setEnterKeyListener((e) -> suchService.sucheobjekt());

    // Shares sternbildFinder with the constellation menu and builds the prediction controller once
    // with this as its StarDetailDialog, which is how showDetails gets called.
    datenbankDialog
        .getjMenuPrediction()
        .addActionListener(
            (evt) -> {
              try {
                if (this.sternbildFinder == null) {
                  sternbildFinder = new SternbildFinder();
                }
                if (this.predictionController == null) {
                  this.predictionController =
                      new ExoplanetPredictionControllerFactory()
                          .create(injector, sternbildFinder, this);
                }
                this.predictionController.showDialog();
              } catch (final IOException ex) {
                this.logger.error(ex);
              }
            });

    // Each click starts a new single-thread executor that runs the immediate update off the event
    // thread.
    datenbankDialog
        .getJmenueOnlineUpdate()
        .addActionListener(
            (evt) ->
                Executors.newSingleThreadExecutor()
                    .submit(
                        () -> {
                          nasaOnlineImporter.updateDatabaseImmediately();
                        }));

    // Runs on a background thread: it opens the shared import dialog, sets the import type from
    // the text key db_gui135 and starts the import with a File named temp resolved against the
    // working directory.
    datenbankDialog
        .getJmenueOnlineUpdateKandidaten()
        .addActionListener(
            (evt) ->
                Executors.newSingleThreadExecutor()
                    .submit(
                        () -> {
                          try {
                            /* normalen Importdialog anzeigen */
                            importDialogController.showDialog();
                            final File currentFile = new File("temp");
                            final String importType = i18n.getString("db_gui135");
                            importDialogController.setImportType(importType);
                            importDialogController.createAndRunImportThread(currentFile, importType);
                          } catch (final IOException | SQLException ex) {
                            // Both IOException and SQLException lead to the same logged error and
                            // error dialog.
                            this.logger.error(ex);
                            JOptionPane.showMessageDialog(
                                datenbankDialog,
                                i18n.getString("db_m463"),
                                i18n.getString("db_m462_titel"),
                                JOptionPane.ERROR_MESSAGE);
                          }
                        }));

    // Help menu listeners are registered by a separate controller on the same dialog.
    new DatenbankDialogHelpMenueControler(datenbankDialog, injector).addActionListeners();
  }

  private ActionListener createActionListenerForFilterButton() {
    return (evt) -> showFilteroptionDialog();
  }

  /**
   * The filter dialog gets this controller so it can hand back a new configuration through
   * setFilterbedingungen.
   */
  private void showFilteroptionDialog() {
    if (filteroptionen == null) {
      filteroptionen = dialogFactory.createFilter(this.parameter, this);
    }
    filteroptionen.setVisible(true);
  }

  /**
   * Collects the checkbox state, the selected internal value, the mapped category, the raw index
   * and the current filters, asks a fresh name finder for the list, then replaces the objects
   * combobox content.
   */
  private void leseObjektnamenFuerKategorieUndFuelleListe() {
    try {
      final List<String> objektnamenListe =
          backgroundServiceFactory.createObjectNamesFinder().createNamesList(
              isShowCatalogsSelected(),
              getSelectedCategoryValue(),
              getSelectedCategory(),
              datenbankDialog.getKategorieCombobox().getSelectedIndex(),
              filterkonfiguration);
      // Clearing happens only after the list was built, so a failure inside createNamesList leaves
      // the previous items in place.
      datenbankDialog.getObjekteCombobox().removeAllItems();
      for (final String objektname : objektnamenListe) {
        datenbankDialog.getObjekteCombobox().addItem(objektname);
      }
    } catch (final SQLException | RuntimeException e) {
      // SQL and runtime errors are reported on the message bar with key db_f31 and logged instead
      // of reaching the loading executor.
      datenbankDialog.showMessageOnMessageBarByKey(
          "db_f31", e, IconPoolDefault.STOP); // Fehler beim Lesen der Objektnamen
      logger.error(e);
    }
  }

  private void showNameListDialog(final NamenlisteOption option) {
    // A new name list helper is created and started for each request.
    dialogFactory.createNameList(datenbankDialog, parameter, option).start();
  }

  public void showDialog() {
    datenbankDialog.setVisible(true);
  }

  public void closeDialog() {
    datenbankDialog.dispose();
  }

  /** Alle Programmabbruchhandlungen */
  @Override
  public void updateEnde() {
    // The filter settings are written before exitApp is called, so the save happens before the
    // application is asked to exit.
    filterService.speichereFiltereinstellungen(filterkonfiguration);
    start.exitApp();
  }

  @Override
  public FilterkonfigurationDto getFilterbedingungen() {
    return filterkonfiguration;
  }

  @Override
  public void setFilterbedingungen(final FilterkonfigurationDto filterkonfiguration) {
    // Later category reloads and newly opened edit dialogs use the replaced object.
    this.filterkonfiguration = filterkonfiguration;
  }

  /**
   * Springt zum angegebenen Objekt, sollte es vorhanden sein, und zeigt es an
   *
   * @param objekt Das Objekt, zu dem gesprungen werden soll.
   */
  @Override
  public void springeZuObjekt(final String objekt) throws SQLException {
    final IKategorienRepository kategorienRepository = injector.getInstance(IKategorienRepository.class);
    final String objektKategorie = kategorienRepository.getKategorieFuerObjekt(objekt);
    datenbankDialog.setSemaphorLooked(true);
    final int indexInDb = daoHighService.getKategorien().indexOf(objektKategorie);
    datenbankDialog.getKategorieCombobox().setSelectedIndex(indexInDb);
    datenbankDialog.setSemaphorLooked(false);
    datenbankDialog.zeigeInfos(objekt);
  }

  public DatenbankDialog getDatenbankDialog() {
    return datenbankDialog;
  }
}
