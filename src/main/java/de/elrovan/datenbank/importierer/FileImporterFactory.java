package de.elrovan.datenbank.importierer;

import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.FileImporter;
import de.elrovan.datenbank.importierer.api.ImportController;
import de.elrovan.datenbank.importierer.csv.AllNasaExoplanetImporter;
import de.elrovan.datenbank.importierer.csv.CtoiToiCsvImportierer;
import de.elrovan.datenbank.importierer.csv.NasaExoplanetCsvImportierer;
import de.elrovan.datenbank.importierer.csv.NasaK2NamesCsvImportierer;
import de.elrovan.datenbank.importierer.csv.NasaKeplerNamesCsvImportierer;
import de.elrovan.datenbank.importierer.csv.ParisExoplanetCsvImportierer;
import de.elrovan.datenbank.importierer.csv.nasa.CsvFileNames;
import de.elrovan.datenbank.importierer.tsvimport.ImportthreadTSV;
import de.elrovan.datenbank.importierer.xml.ImportthreadXML;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Encapsulation of the creation logic for file importers.
 */
public final class FileImporterFactory {

    /** The language container. */
    private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();

    /** import output dialog */
    private final ImportDialog dialog;

    /** parameters to interact with the dialog. */
    private final ParameterDto parameter;

    /** the main class of the database. */
    private final IStart startDatenbank;

    /** all static services. */
    private final InjectionDto injectionDto;

    /** import controller */
    private final ImportController controller;

    /** catalog detection service */
    private final Katalogerkenner katalogerkennerService;

    /** global configuration. */
    private final KonfigurationDTO globaleKonfig;

    /** Schnittstelle zur Datenbankanbindung. */
    private final IDatenbankverbinder datenbankverbinder;

    /** gaia stars repository */
    private final IGaiaStarsRepository gaiaStarsRepo;

    /**
     * Constructs a new {@link FileImporterFactory} instance.
     * 
     * @param dialog
     *            import output dialog
     * @param parameter
     *            the dialog parameter
     * @param startDatenbank
     *            the central class of the database
     * @param injectionDto
     *            all services used by the database
     * @param controller
     *            import controller
     * @param katalogerkennerService
     *            catalog detection service
     * @param globaleKonfig
     *            global database configuration
     * @param datenbankverbinder
     *            database connector
     * @param gaiaStarsRepo
     *            gaia stars repository
     */
    public FileImporterFactory(final ImportDialog dialog,
            final ParameterDto parameter,
            final IStart startDatenbank,
            final InjectionDto injectionDto,
            final ImportController controller,
            final Katalogerkenner katalogerkennerService,
            final KonfigurationDTO globaleKonfig,
            final IDatenbankverbinder datenbankverbinder,
            final IGaiaStarsRepository gaiaStarsRepo) {

        this.dialog = dialog;
        this.parameter = parameter;
        this.startDatenbank = startDatenbank;
        this.injectionDto = injectionDto;
        this.controller = controller;
        this.katalogerkennerService = katalogerkennerService;
        this.globaleKonfig = globaleKonfig;
        this.datenbankverbinder = datenbankverbinder;
        this.gaiaStarsRepo = gaiaStarsRepo;
    }

    /**
     * Creates and returns a file importer from an import type, a primary file and a
     * secondary file.
     *
     * @param importType
     *            the kind of importer the user wants to use
     * @param file
     *            the primary file to load the database from
     * @param file2
     *            the secondary file to load the database from
     * @return a {@link FileImporter} instance, or null if the import type is unknown
     * @throws IOException
     *             if a file required by the importer is not found
     */
    public FileImporter get(final String importType,
            final File file,
            final File file2) throws IOException {

        FileImporter importer = null;

        // Quiet mode is reset on every call because the all-NASA branch switches it on; without
        // this reset a later single-file import would stay quiet.
        parameter.setQuiet(false);
        // Import types are matched by their translated display text, so these keys must stay in
        // step with the list built in ImportDialog.createDateitypJList; a mismatch leaves the
        // importer null.
        if (importType.equals(i18n.getString("db_m167"))) {
            importer = new ImportthreadXML(file,
                    dialog,
                    parameter,
                    startDatenbank,
                    injectionDto,
                    datenbankverbinder);
        } else if (importType.equals(i18n.getString("db_m168"))) {
            importer = new ParisExoplanetCsvImportierer(file,
                    controller,
                    parameter,
                    injectionDto,
                    katalogerkennerService,
                    globaleKonfig);
        } else if (importType.equals(i18n.getString("db_m449"))) {
            importer = createNasaExoplanetImporter(file);
        } else if (importType.equals(i18n.getString("db_m453"))) {
            importer = createKeplerNamesImporter(file);
        } else if (importType.equals(i18n.getString("db_m454"))) {
            importer = createK2NamesImporter(file);
        } else if (importType.equals(i18n.getString("db_m169"))) {
            // Only the TSV importer uses the secondary file; every other branch ignores file2.
            importer = new ImportthreadTSV(file,
                    file2,
                    dialog,
                    parameter,
                    injectionDto,
                    katalogerkennerService,
                    globaleKonfig);
        } else if (importType.equals(i18n.getString("db_m461"))) {
            importer = createAllNasaFilesImporter(file);
        } else if (importType.equals(i18n.getString("db_gui135"))) {
            // This importer takes no file at all: the chosen file and file2 are ignored and the
            // fixed name "temp" is passed instead.
            importer = new CtoiToiCsvImportierer(parameter,
                    injectionDto,
                    katalogerkennerService,
                    dialog,
                    "temp",
                    globaleKonfig,
                    true);
        }
        // Null is returned for any type string that matches none of the keys, so callers must
        // check before starting the import.
        return importer;
    }

    /**
     * Creates and returns an importer that uses all nasa exoplanet files on the
     * given folder.
     *
     * @param file
     *            the file of the data directory
     */
    private FileImporter createAllNasaFilesImporter(final File file)
            throws IOException, IllegalArgumentException {

        // check that the folder contains all three files:
        File nasaExoplanetsFile = new File(file.getAbsolutePath() + "/" +
                CsvFileNames.NASA_EXOPLANETS.getFilename());
        // Each expected file name is appended to the absolute folder path with a "/" separator, so
        // the given file must be the directory itself, not a file inside it.
        File nasaK2NamesFile = new File(file.getAbsolutePath() + "/" +
                CsvFileNames.NASA_K2_NAMES.getFilename());
        File nasaKeplerNamesFile = new File(file.getAbsolutePath() + "/" +
                CsvFileNames.NASA_KEPLER_NAMES.getFilename());
        // All three files are checked before any importer is built, so a missing file fails early
        // with its full path and no importer is constructed for an incomplete folder.
        if (!nasaExoplanetsFile.exists()) {
            throw new FileNotFoundException(i18n.getString("db_f117") + " " +
                    nasaExoplanetsFile.getAbsolutePath());
        } else if (!nasaK2NamesFile.exists()) {
            throw new FileNotFoundException(i18n.getString("db_f117") + " " +
                    nasaK2NamesFile.getAbsolutePath());
        } else if (!nasaKeplerNamesFile.exists()) {
            throw new FileNotFoundException(i18n.getString("db_f117") + " " +
                    nasaKeplerNamesFile.getAbsolutePath());
        }

        // Quiet is set only after the existence checks pass, so a failed check leaves the flag as
        // get() reset it; the sub-importers built below share this same parameter object.
        parameter.setQuiet(true);

        // create importers
        NasaExoplanetCsvImportierer exoplanets = createNasaExoplanetImporter(nasaExoplanetsFile);
        // The K2 and Kepler name importers are each built twice over the same file and handed to
        // the combined importer as separate instances.
        NasaK2NamesCsvImportierer k2Names = createK2NamesImporter(nasaK2NamesFile);
        NasaK2NamesCsvImportierer k2NamesCopy = createK2NamesImporter(nasaK2NamesFile);
        NasaKeplerNamesCsvImportierer keplerNames = createKeplerNamesImporter(nasaKeplerNamesFile);
        NasaKeplerNamesCsvImportierer keplerNamesCopy = createKeplerNamesImporter(nasaKeplerNamesFile);

        // The combined importer also receives the high-level DAO service taken from the injected
        // services.
        return new AllNasaExoplanetImporter(k2Names,
                k2NamesCopy,
                keplerNames,
                keplerNamesCopy,
                exoplanets,
                injectionDto.getDaoHighService());
    }

    /**
     * Creates and returns a NasaKeplerNamesCsvImportierer.
     *
     * @param file
     *            the database file to load data from
     * @return a new {@link NasaKeplerNamesCsvImportierer} instance
     * @throws IOException
     *             if the provided file can't be accessed
     */
    private NasaKeplerNamesCsvImportierer createKeplerNamesImporter(final File file) throws IOException {

        // All three single-file factories pass the same shared controller, parameter, services and
        // configuration, so a change to the parameter object is seen by every importer built here.
        return new NasaKeplerNamesCsvImportierer(file, controller, parameter, injectionDto,
                katalogerkennerService, globaleKonfig);
    }

    /**
     * Creates and returns a NasaK2NamesCsvImportierer.
     *
     * @param file
     *            the database file to load data from
     * @return a new {@link NasaK2NamesCsvImportierer} instance
     * @throws IOException
     *             if the provided file can't be accessed
     */
    private NasaK2NamesCsvImportierer createK2NamesImporter(final File file) throws IOException {

        return new NasaK2NamesCsvImportierer(file, controller, parameter, injectionDto,
                katalogerkennerService, globaleKonfig);
    }

    /**
     * Creates and returns a NasaExoplanetCsvImportierer.
     *
     * @param file
     *            the database file to load data from
     * @return a new {@link NasaExoplanetCsvImportierer} instance
     * @throws IOException
     *             if the provided file can't be accessed
     */
    private NasaExoplanetCsvImportierer createNasaExoplanetImporter(final File file) throws IOException {

        return new NasaExoplanetCsvImportierer(file, controller, parameter,
                injectionDto, katalogerkennerService, globaleKonfig);
    }
}
