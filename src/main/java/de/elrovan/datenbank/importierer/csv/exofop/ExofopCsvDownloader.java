/*
 * Supplies the local CSV files for the CTOI and TOI candidate imports from the configured import
 * folder. Each download method reuses a file that exists, is non-empty and was modified within the
 * last day. Otherwise, when downloads are enabled, it fetches the remote list line by line through
 * downloadFileAsList and overwrites the file, creating missing folders first. With downloads
 * disabled, a stale or missing file is returned unchanged, so callers must cope with a File that
 * may not exist.
 */
package de.elrovan.datenbank.importierer.csv.exofop;

import de.elrovan.datenbank.importierer.csv.nasa.CsvFileNames;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class ExofopCsvDownloader {

    private static final String CTOI_URL = "https://exofop.ipac.caltech.edu/tess/json/ctois.csv";
    private static final String TOI_URL = "https://exofop.ipac.caltech.edu/tess/json/tois.csv";
    /**
     * 24 × 60 × 60 × 1,000 = 86,400,000 milliseconds.
     */
    private static final long ONE_DAY_IN_MS = 24 * 60 * 60 * 1_000L;

    private final ILogging logger = LoggingFactory.getLoggerForClass(ExofopCsvDownloader.class);
    private final String importFolder;
    private final boolean withDownloadFiles;

    public ExofopCsvDownloader(final String importFolder, boolean withDownloadFiles) {
        this.importFolder = importFolder;
        this.withDownloadFiles = withDownloadFiles;
    }

    public File downloadCtoiFile() throws IOException {
        var ctoiCsvFile = new File(importFolder + File.separator + CsvFileNames.CTOI_CANDIDATES.getFilename());

        // download only if the file is missing, empty or older than one day
        if (!ctoiCsvFile.exists() || ctoiCsvFile.length() <= 0 || ctoiCsvFile.lastModified() <= System.currentTimeMillis() - ONE_DAY_IN_MS) {
            // A file last modified 25 hours ago is stale and reaches this point. File.lastModified
            // returns 0 for a missing file, which also counts as stale.
            if (withDownloadFiles) {
                logger.info("download CTOI csv file...");
                var list = downloadFileAsList(CTOI_URL);
                var ctoiCsvFilePath = ctoiCsvFile.toPath();
                if (ctoiCsvFilePath.getParent() != null) {
                    Files.createDirectories(ctoiCsvFilePath.getParent());
                }
                // Lines are rejoined with the platform line separator, and TRUNCATE_EXISTING drops
                // old content when the new list is shorter.
                Files.write(ctoiCsvFile.toPath(), list, StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            } else {
                // In this branch a missing or empty file is returned without any log message.
                if (ctoiCsvFile.exists() && ctoiCsvFile.length() > 0) {
                    logger.info("use existing CTOI csv file (older than 1 day, download disabled)...");
                }
            }
        } else {
            logger.info("use existing CTOI csv file...");
        }
        return ctoiCsvFile;
    }

    public File downloadToiFile() throws IOException {
        var toiCsvFile = new File(importFolder + File.separator + CsvFileNames.TOI_CANDIDATES.getFilename());

        if (!toiCsvFile.exists() || toiCsvFile.length() <= 0 || toiCsvFile.lastModified() <= System.currentTimeMillis() - ONE_DAY_IN_MS) {
            // This mirrors downloadCtoiFile with the TOI file name and URL, including the one-day
            // staleness rule.
            if (withDownloadFiles) {
                logger.info("download TOI csv file...");
                var list = downloadFileAsList(TOI_URL);
                var toiCsvFilePath = toiCsvFile.toPath();
                if (toiCsvFilePath.getParent() != null) {
                    Files.createDirectories(toiCsvFilePath.getParent());
                }
                Files.write(toiCsvFile.toPath(), list, StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            } else {
                if (toiCsvFile.exists() && toiCsvFile.length() > 0) {
                    logger.info("use existing TOI csv file (older than 1 day, download disabled)...");
                }
            }
        } else {
            logger.info("use existing TOI csv file...");
        }
        return toiCsvFile;
    }

    private List<String> downloadFileAsList(final String url) throws IOException {
        try (var client = HttpClient.newHttpClient()) {
            var rbuilder = HttpRequest.newBuilder(URI.create(url)).GET();
            var response = client.send(rbuilder.build(), HttpResponse.BodyHandlers.ofLines());
            // Integer division keeps only the hundreds digit, so 200 to 299 pass and, for example,
            // 404 gives 4 and fails. The unread line stream is closed before throwing so the
            // response is released.
            if (response.statusCode() / 100 != 2) {
                response.body().close();
                throw new IOException("unexpected HTTP status " + response.statusCode() + " for " + url);
            }
            // toList reads the whole body into memory before the client is closed.
            return response.body().toList();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers further up still see the interruption;
            // only the message is carried into the IOException.
            Thread.currentThread().interrupt();
            throw new IOException(e.getMessage());
        }
    }
}
