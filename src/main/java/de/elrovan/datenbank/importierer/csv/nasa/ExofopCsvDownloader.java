/*
 * Provides local copies of the two ExoFOP TESS candidate tables (CTOI and TOI) as CSV files in the
 * import folder. Both methods follow the same rule: a file changed within the last 24 hours is
 * reused, otherwise it is fetched and overwritten, but only when downloading is enabled. Either
 * way the File is returned, so with downloads off callers can get a path to a stale or missing
 * file.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import static java.nio.charset.StandardCharsets.UTF_8;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class ExofopCsvDownloader {

  private static final String CTOI_URL = "https://exofop.ipac.caltech.edu/tess/download_ctoi.php?sort=ctoi&output=csv";
  private static final String TOI_URL = "https://exofop.ipac.caltech.edu/tess/download_toi.php?output=csv";
  /**
   * 1000*60*60*24 = 86,400,000 ms, computed in int arithmetic, which stays below the int maximum
   * before widening to long.
   */
  private static final long ONE_DAY_IN_MS = 1000 * 60 * 60 * 24;

  private final ILogging logger = LoggingFactory.getLoggerForClass(ExofopCsvDownloader.class);
  private final String importFolder;
  private final boolean withDownloadFiles;

  public ExofopCsvDownloader(final String importFolder, final boolean withDownloadFiles) {
    this.importFolder = importFolder;
    this.withDownloadFiles = withDownloadFiles;
  }

  public File downloadCtoiFile() throws IOException {
    final File ctoiCandidatesFile =
        new File(importFolder + File.separator + CsvFileNames.CTOI_CANDIDATES.getFilename());
    // Freshness is last-modified later than now minus one day: a file touched 23 hours ago is
    // reused, one touched 25 hours ago is replaced if downloads are enabled.
    if (ctoiCandidatesFile.exists() && ctoiCandidatesFile.lastModified() > System.currentTimeMillis() - ONE_DAY_IN_MS) {
      logger.info("use existing CTOI csv file...");
    } else if (withDownloadFiles) {
      logger.info("download CTOI csv file...");
      // The whole response is read into memory as lines and written with append false, replacing
      // any previous content of the file.
      FileUtils.writeLines(ctoiCandidatesFile, UTF_8.name(),
          IOUtils.readLines(new URL(CTOI_URL).openStream(), UTF_8.name()), false);
    }
    return ctoiCandidatesFile;
  }

  public File downloadToiFile() throws IOException {
    final File toiCandidatesFile =
        new File(importFolder + File.separator + CsvFileNames.TOI_CANDIDATES.getFilename());
    if (toiCandidatesFile.exists() && toiCandidatesFile.lastModified() > System.currentTimeMillis() - ONE_DAY_IN_MS) {
      logger.info("use existing TOI csv file...");
    } else if (withDownloadFiles) {
      logger.info("download TOI csv file...");
      FileUtils.writeLines(toiCandidatesFile, UTF_8.name(),
          IOUtils.readLines(new URL(TOI_URL).openStream(), UTF_8.name()), false);
    }
    return toiCandidatesFile;
  }

}
