/*
 * Runs the Swing import dialog: the constructor builds the dialog and wires its buttons and menu
 * items, and runImport asks for a source file or directory with a filter chosen by the selected
 * import type. When redirection to XML is on, runImport also asks for an XML target.
 * createAndRunImportThread then gets a FileImporter from FileImporterFactory and calls its
 * start(). cancelImport interrupts that importer and re-enables the start button. The fields
 * importer, xmldatei and vorherAusgewaehlteDatei carry state between these calls, and import types
 * are matched by comparing against localized strings from i18n.
 */
package de.elrovan.datenbank.importierer;

import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.FileImporter;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Controller: ImportDialog.
 */
public final class ImportDialogController implements ImportController {

	private final ILogging logger = LoggingFactory.getLoggerForClass(ImportDialogController.class);

	/** Dialog. */
	private ImportDialog dialog;

	/** Parameter. */
	private final ParameterDto parameter;

	/** Sprachcontainer. */
	private final ISprachcontainer i18n;

	/** DAO-Objektservice. */
	private final IDAOhighService daoHighService;

	/** Datenbankzugriffsobjekte. */
	private final InjectionDto injectionDto;

	/** Hauptlistener. */
	private final IStart startDatenbank;

	/** Zuletzt ausgewählte Datei. */
	private File vorherAusgewaehlteDatei;

	/** Importer. */
	private FileImporter importer;

	/** XML-Datei. */
	private File xmldatei;

	/** Katalogerkenner. */
	private final Katalogerkenner katalogerkennerService;

	/** Konfigurationen. */
	private final KonfigurationDTO globaleKonfig;

	/** Datenbankverbinder. */
	private final IDatenbankverbinder datenbankverbinder;

	/** GAIA-Stars-Repository. */
	private final IGaiaStarsRepository gaiaStarsRepo;

	/**
	 * Konstruktor.
	 * 
	 * @param parameter Parameter.
	 * @param startDatenbank Das Dialogfenster muss auf den Hauptlistener zugreifen können.
	 * @param injectionDto Zugriffsobjekte.
	 * @param katalogerkennerService Katalogerkennerservice.
	 * @param globaleKonfig Konfigurationen.
	 * @param datenbankverbinder Datenbankverbinder.
	 * @param gaiaStarsRepo GaiaStarsRepository.
	 */
	public ImportDialogController(final ParameterDto parameter, final IStart startDatenbank,
			final InjectionDto injectionDto, final Katalogerkenner katalogerkennerService,
			final KonfigurationDTO globaleKonfig, final IDatenbankverbinder datenbankverbinder,
			final IGaiaStarsRepository gaiaStarsRepo) {
		this.parameter = parameter;
		this.i18n = parameter.getSprache();
		this.daoHighService = injectionDto.getDaoHighService();
		this.injectionDto = injectionDto;
		this.startDatenbank = startDatenbank;

		// The dialog is built before katalogerkennerService, globaleKonfig, datenbankverbinder and
		// gaiaStarsRepo are assigned. This works because the listeners read those fields only when
		// an event fires, after the constructor has finished.
		createDialog();

		this.katalogerkennerService = katalogerkennerService;
		this.globaleKonfig = globaleKonfig;
		this.datenbankverbinder = datenbankverbinder;
		this.gaiaStarsRepo = gaiaStarsRepo;
	}

	@Override
	public void showDialog() {
		dialog.setVisible(true);
	}

	private void createDialog() {
		dialog = new ImportDialog();

		// Each click creates a new TSVSchemaDialog with the same parameter object, so several can
		// be open at once.
		dialog.getjMenuItem1().addActionListener(event -> openTsvSchemaDialog());
		dialog.getImportStartenButton().addActionListener(event -> runImport());
		dialog.getAbbrechenButton().addActionListener(event -> cancelImport());
		// The three catalogue menu items only open a fixed web page in the system browser.
		dialog.getjMenuExoplanetEU().addActionListener(event -> openUrlInBrowser("http://exoplanet.eu"));
		dialog.getjMenuExoplanetenNasa()
				.addActionListener(event -> openUrlInBrowser("https://exoplanetarchive.ipac.caltech.edu/"));
		dialog.getjMenuVizier().addActionListener(event -> openUrlInBrowser("https://vizier.u-strasbg.fr/viz-bin/VizieR"));
	}

	private void openTsvSchemaDialog() {
		new TSVSchemaDialog(parameter).setVisible(true);
	}

	@Override
	public void setImportType(final String importType) {
		// These setters forward to the dialog, so another caller can preset type and
		// replace/complete/add options before showDialog.
		dialog.setSelectedImportType(importType);
	}

	@Override
	public void setObjekteErsetzen(final boolean ersetzen) {
		dialog.setObjekteErsetzen(ersetzen);
	}

	@Override
	public void setObjekteErgaenzen(final boolean ergaenzen) {
		dialog.setObjekteErgaenzen(ergaenzen);
	}

	@Override
	public void setObjekteHinzufuegen(final boolean hinzufuegen) {
		dialog.setObjekteHinzufuegen(hinzufuegen);
	}

	@Override
	public File getXMLDatei() {
		// Stays null until a save target is chosen in runImport, and keeps the last chosen target
		// afterwards.
		return xmldatei;
	}

	@Override
	public ImportDialog getDialog() {
		return dialog;
	}

	/**
	 * Importvorgang starten.
	 */
	private void runImport() {
		try {
			// The XML import type cannot be combined with XML redirection, so the run stops with a
			// warning before any file chooser opens.
			if (dialog.umleitungInXML() && dialog.getSelectedImportType().equals(i18n.getString("db_m167"))) {
				JOptionPane.showMessageDialog(dialog, i18n.getString("db_m193"), i18n.getString("db_m172"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}

			// The filter set here may throw UnsupportedOperationException for an unknown type,
			// which the generic catch below writes to the output.
			final JFileChooser filechooser = createFileChooserForFiles();
			setFileFilterForFileChooser(filechooser);

			if (filechooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
				// Bei XML Umleitung: Dateinamen der Umleitungsdatei abfragen
				if (dialog.umleitungInXML()) {
					// The second chooser asks where the XML redirect goes. Cancelling it returns
					// without starting an import, even though a source was already picked.
					final JFileChooser xmlFilechooser = createFileChooserForFileAndDir();

					// If the save dialog is cancelled, the import is not started.
					if (xmlFilechooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
						xmldatei = xmlFilechooser.getSelectedFile();

						// A missing suffix is appended to the absolute path, e.g. a chosen
						// "export" becomes "export.xml".
						if (!xmldatei.getName().endsWith(".xml")) {
							xmldatei = new File(xmldatei.getAbsolutePath() + ".xml");
						}
					} else {
						return;
					}
				}

				final File quelldatei = filechooser.getSelectedFile();
				// Remembered so the next source chooser opens in this file's parent directory.
				vorherAusgewaehlteDatei = quelldatei;

				createAndRunImportThread(quelldatei, dialog.getSelectedImportType());
			}
		} catch (final FileNotFoundException e) {
			// A missing file is only shown in the dialog output. Every other exception gets a
			// localized prefix and is also logged.
			dialog.appendOutput(e.toString());
		} catch (final Exception e) {
			dialog.appendOutput(i18n.getString("db_f16") + ": " + e);
			logger.error(e);
		}
	}

	/**
	 * Maps the selected import type to a selection mode and filter. Two types switch the chooser
	 * to directories only, the CSV-style types label their filter with the type's own text, and
	 * db_m169 accepts both .csv and .tsv.
	 */
	private void setFileFilterForFileChooser(final JFileChooser filechooser) {
		if (dialog.getSelectedImportType().equals(i18n.getString("db_m166"))) {
			filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			filechooser.setFileFilter(createFileFilterForDirectory());
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_m167"))) {
			filechooser.setFileFilter(createFileFilterForXml());
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_m168"))) {
			filechooser.setFileFilter(createFileFilterForCsv(i18n.getString("db_m168")));
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_m449"))) {
			filechooser.setFileFilter(createFileFilterForCsv(i18n.getString("db_m449")));
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_m453"))) {
			filechooser.setFileFilter(createFileFilterForCsv(i18n.getString("db_m453")));
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_m454"))) {
			filechooser.setFileFilter(createFileFilterForCsv(i18n.getString("db_m454")));
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_gui135"))) {
			filechooser.setFileFilter(createFileFilterForCsv(i18n.getString("db_gui135")));
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_m169"))) {
			filechooser.setFileFilter(createFileFilterForCsvTsv());
		} else if (dialog.getSelectedImportType().equals(i18n.getString("db_m461"))) {
			filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			filechooser.setFileFilter(createFileFilterForDirectory());
		} else {
			throw new UnsupportedOperationException("import typ '" + dialog.getSelectedImportType() + "' nicht unterstützt");
		}
	}

	@Override
	public void createAndRunImportThread(final File quelldatei, final String importType) throws SQLException, IOException {
		// The output is cleared first, so only messages of the current run are visible.
		dialog.clearOutput();

		logger.info("importthread gestartet...");

		// The factory receives this controller as well as the dialog. It may return null for a
		// type it cannot handle; that case is only logged, and the start button stays enabled.
		importer = new FileImporterFactory(dialog, parameter, startDatenbank, injectionDto, this,
				katalogerkennerService, globaleKonfig, datenbankverbinder, gaiaStarsRepo).get(importType, quelldatei, xmldatei);

		if (importer != null) {
			// The object name cache is refreshed before the importer starts.
			daoHighService.updateObjektnamenCache();

			logger.debug("import starting...");

			// The start button stays disabled until cancelImport re-enables it.
			dialog.setStartButtonEnabled(false);
			importer.start();
		} else {
			this.logger.error(new UnsupportedOperationException("no importer available for import type " + importType));
		}
	}

	private JFileChooser createFileChooserForFileAndDir() {
		final JFileChooser xmlFilechooser = new JFileChooser();
		xmlFilechooser.setDialogTitle(i18n.getString("db_m195"));
		xmlFilechooser.setCurrentDirectory(new File(""));
		// Files and directories are both selectable here, so the user can type a new name in any
		// folder; the XML filter only narrows what is listed.
		xmlFilechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		xmlFilechooser.setMultiSelectionEnabled(false);
		xmlFilechooser.setFileFilter(createFileFilterForXml());
		xmlFilechooser.setSize(250, 250);
		return xmlFilechooser;
	}

	private JFileChooser createFileChooserForFiles() {
		final File startdirectory;
		// The first run starts in the relative "database" directory. Later runs start in the
		// parent of the last source, which for directory imports is the parent of the chosen
		// folder.
		if (vorherAusgewaehlteDatei == null) {
			startdirectory = new File("database");
		} else {
			startdirectory = vorherAusgewaehlteDatei.getParentFile();
		}

		final JFileChooser filechooser = new JFileChooser();
		filechooser.setCurrentDirectory(startdirectory);
		filechooser.setSize(250, 250);
		filechooser.setVisible(true);
		filechooser.setDialogTitle(i18n.getString("db_m194"));
		filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		filechooser.setMultiSelectionEnabled(false);
		filechooser.setSelectedFile(null);

		return filechooser;
	}

	/**
	 * Lists only directories, used together with DIRECTORIES_ONLY for the directory-based import
	 * types.
	 */
	private FileFilter createFileFilterForDirectory() {
		return new FileFilter() {
			public boolean accept(final File f) {
				return f.isDirectory();
			}

			public String getDescription() {
				return i18n.getString("db_m166");
			}
		};
	}

	private FileFilter createFileFilterForXml() {
		// Passing a null array rather than an empty one selects the single-suffix branch of
		// createFileFilterForType.
		return createFileFilterForType(i18n.getString("db_m167"), ".xml", (String[]) null);
	}

	private FileFilter createFileFilterForCsvTsv() {
		return createFileFilterForType(i18n.getString("db_m169"), ".csv", ".tsv");
	}

	private FileFilter createFileFilterForCsv(final String beschreibung) {
		return createFileFilterForType(beschreibung, ".csv", (String[]) null);
	}

	/**
	 * Directories are always accepted so the user can navigate. Files match by a case-insensitive
	 * suffix check against fileType and at most the first two alternative types; any further
	 * alternatives are ignored. Example: the CSV/TSV filter accepts "Sterne.TSV" because both
	 * sides are lower-cased before endsWith.
	 */
	private FileFilter createFileFilterForType(final String beschreibung, final String fileType,
			final String... alternativeTypes) {
		return new FileFilter() {
			public boolean accept(final File f) {
				if (f.isDirectory()) {
					return true;
				}

				if (alternativeTypes != null) {
					boolean endsWith = f.getName().toLowerCase().endsWith(fileType.toLowerCase());

					if (alternativeTypes.length >= 1) {
						endsWith = endsWith || f.getName().toLowerCase().endsWith(alternativeTypes[0].toLowerCase());
					}

					if (alternativeTypes.length >= 2) {
						endsWith = endsWith || f.getName().toLowerCase().endsWith(alternativeTypes[1].toLowerCase());
					}

					return endsWith;
				} else {
					return f.getName().toLowerCase().endsWith(fileType.toLowerCase());
				}
			}

			public String getDescription() {
				return beschreibung;
			}
		};
	}

	private void cancelImport() {
		if (importer != null) {
			// Does nothing when no importer has been created. Only for the db_m169 type is the
			// user asked whether to save intermediate progress, and only YES triggers
			// speichereZwischenstand, whose boolean result picks the success or error message.
			if (dialog.getSelectedImportType().equals(i18n.getString("db_m169"))
					&& JOptionPane.showConfirmDialog(dialog, i18n.getString("db_m426"), i18n.getString("db_m426_titel"),
							JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION) {

				if (importer.speichereZwischenstand()) {
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_m427"), i18n.getString("db_m214_titel"),
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f92"), i18n.getString("db_f92_titel"),
							JOptionPane.ERROR_MESSAGE);
				}
			}

			// Runs whether the user chose yes, no or cancel in the save question, so cancelling
			// the question does not keep the import running.
			importer.interrupt();
			dialog.setStartButtonEnabled(true);
		}
	}

	private void openUrlInBrowser(final String url) {
		try {
			// Without desktop support the click silently does nothing. Malformed URIs and browser
			// launch failures are logged, not shown to the user.
			if (Desktop.isDesktopSupported()) {
				Desktop.getDesktop().browse(new URI(url));
			}
		} catch (URISyntaxException | IOException e) {
			logger.error(e);
		}
	} 
}
