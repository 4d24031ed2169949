/*
 * Downloads three CSV tables from the NASA Exoplanet Archive TAP service (the composite planet
 * table, Kepler names and K2 names) into a temp folder, reporting progress to a loading screen and
 * showing Swing error dialogs on failure. A RestTemplate built in the constructor fetches each
 * table as one string; downloadFiles splits it into lines, writes the file, then checks line and
 * column counts before moving on. The tables are fetched in a fixed order, and the first failed
 * check or exception ends the run with false.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@SuppressWarnings({ "PMD.LongVariable", "checkstyle:MagicNumber" })
public final class NasaCsvDownloader {

  // The query selects 35 columns, of which the integrity check demands at least 31 in the header
  // line.
  private static final String URL_EXOPLANET_MAIN_COMPOSITE =
      "https://exoplanetarchive.ipac.caltech.edu/TAP/sync?query=select+hostname,hd_name,hip_name,tic_id,gaia_dr2_id,"
          + "gaia_dr3_id,pl_letter,pl_name,ra,dec,sy_dist,sy_vmag,sy_bmag,st_teff,st_mass,st_rad,st_radv,st_spectype,"
          + "st_met,st_age,sy_snum,pl_controv_flag,pl_orbper,pl_orbsmax,pl_orbeccen,pl_bmassj,pl_radj,pl_eqt,"
          + "discoverymethod,disc_year,disc_pubdate,disc_refname,disc_facility,disc_telescope,disc_instrument+from+"
          + "pscomppars&format=csv";
  private static final String URL_KEPLER_NAMES =
      "https://exoplanetarchive.ipac.caltech.edu/TAP/sync?query=select+*+from+keplernames&format=csv";
  private static final String URL_K2_NAMES =
      "https://exoplanetarchive.ipac.caltech.edu/TAP/sync?query=select+epic_id,k2_name,pl_name+from+k2names&format=csv";
  // These minimums include the header line, since checkCsvIntegrity counts every line of the split
  // body.
  private static final int EXOPLANET_MAIN_MIN_NUMBER_OF_LINES = 5000;
  private static final int EXOPLANET_MAIN_MIN_NUMBER_OF_COLUMNS = 31;
  private static final int KEPLER_NAMES_MIN_NUMBER_OF_LINES = 2300;
  private static final int KEPLER_NAMES_MIN_NUMBER_OF_COLUMNS = 4;
  private static final int K2_NAMES_MIN_NUMBER_OF_LINES = 300;
  private static final int K2_NAMES_MIN_NUMBER_OF_COLUMNS = 3;

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
  private final String tempDir;
  private final JFrame databaseDialog;
  private final ISprachcontainer sprachcontainer;
  private final RestTemplate restTemplate;

  public NasaCsvDownloader(final String tempDir, final JFrame databaseDialog) {
    this.tempDir = tempDir;
    this.databaseDialog = databaseDialog;
    this.sprachcontainer = SprachcontainerFabrik.getSprachcontainer();
    // Both timeouts are 16000 ms: one for obtaining a connection from the pool, one for waiting on
    // socket data; an expired read surfaces as a SocketTimeoutException, handled in downloadFiles.
    HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
    factory.setConnectionRequestTimeout(16000);
    factory.setReadTimeout(16000);
    restTemplate = new RestTemplate();
    restTemplate.setRequestFactory(factory);
    // This is the only converter registered, so each response body is read as a String, declared
    // as UTF-8 text/plain.
    StringHttpMessageConverter converter = new StringHttpMessageConverter();
    converter.setSupportedMediaTypes(Arrays.asList(new MediaType("text", "plain", StandardCharsets.UTF_8)));
    restTemplate.setMessageConverters(Arrays.<HttpMessageConverter<?>>asList(converter));
  }

  // Progress moves in steps of ten from 0 to 90 across the three tables; 100 is never set here.
  // Returns true only when all three files were written and passed their checks.
  public boolean downloadFiles(final AsyncLoadingScreenCallbackExecutor asyncLoadingScreenCallbackExecutor) {
    try {
      boolean append = false;
      asyncLoadingScreenCallbackExecutor.setProgress(0);

      ResponseEntity<String> exoplanetMainResult = restTemplate
          .getForEntity(URI.create(URL_EXOPLANET_MAIN_COMPOSITE), String.class);
      logger.debug("main table status code: " + exoplanetMainResult.getStatusCode().toString());
      asyncLoadingScreenCallbackExecutor.setProgress(10);
      // Splitting on "\n" leaves any "\r" at the end of each line; an empty body yields a single
      // empty line and so fails the line-count check.
      List<String> lines = Arrays.asList(exoplanetMainResult.getBody().split("\\n"));
      // The file is written before it is checked, so a table that fails the check still replaces
      // the previous copy in the temp folder, since append is false.
      FileUtils.writeLines(new File(tempDir + "/" + CsvFileNames.NASA_EXOPLANETS.getFilename()), "utf8", lines,
          append);
      logger.debug("exoplanet main table downloaded");
      asyncLoadingScreenCallbackExecutor.setProgress(20);
      if (!checkCsvIntegrity(lines, EXOPLANET_MAIN_MIN_NUMBER_OF_LINES, EXOPLANET_MAIN_MIN_NUMBER_OF_COLUMNS)) {
        showErrorMsg("db_m464", "db_m463_titel");
        return false;
      }

      asyncLoadingScreenCallbackExecutor.setProgress(30);
      // The same variable is reused for the Kepler and K2 responses.
      exoplanetMainResult = restTemplate.getForEntity(URI.create(URL_KEPLER_NAMES), String.class);
      logger.debug("kepler names status code: " + exoplanetMainResult.getStatusCode().toString());
      asyncLoadingScreenCallbackExecutor.setProgress(40);
      lines = Arrays.asList(exoplanetMainResult.getBody().split("\\n"));
      FileUtils.writeLines(new File(tempDir + "/" + CsvFileNames.NASA_KEPLER_NAMES.getFilename()), "utf8", lines,
          append);
      logger.debug("exoplanet kepler names downloaded");
      asyncLoadingScreenCallbackExecutor.setProgress(50);
      if (!checkCsvIntegrity(lines, KEPLER_NAMES_MIN_NUMBER_OF_LINES, KEPLER_NAMES_MIN_NUMBER_OF_COLUMNS)) {
        showErrorMsg("db_m464", "db_m463_titel2");
        return false;
      }

      asyncLoadingScreenCallbackExecutor.setProgress(60);
      exoplanetMainResult = restTemplate.getForEntity(URI.create(URL_K2_NAMES), String.class);
      logger.debug("k2 names status code: " + exoplanetMainResult.getStatusCode().toString());
      asyncLoadingScreenCallbackExecutor.setProgress(70);
      lines = Arrays.asList(exoplanetMainResult.getBody().split("\\n"));
      FileUtils.writeLines(new File(tempDir + "/" + CsvFileNames.NASA_K2_NAMES.getFilename()), "utf8", lines,
          append);
      logger.debug("exoplanet k2 names downloaded");
      asyncLoadingScreenCallbackExecutor.setProgress(80);
      if (!checkCsvIntegrity(lines, K2_NAMES_MIN_NUMBER_OF_LINES, K2_NAMES_MIN_NUMBER_OF_COLUMNS)) {
        showErrorMsg("db_m464", "db_m463_titel3");
        return false;
      }
      asyncLoadingScreenCallbackExecutor.setProgress(90);
      return true;

    } catch (IOException | RuntimeException e) {
      String errorMsg;
      final Throwable rootCause = ExceptionUtils.getRootCause(e);
      // Timeouts get their own message and are logged as warnings; any other failure is logged as
      // an error. Both dialogs share one title key.
      if (e instanceof SocketTimeoutException || rootCause instanceof SocketTimeoutException) {
        errorMsg = sprachcontainer.getString("db_f120");
        logger.warn("NASA download error", e);
      } else {
        errorMsg = sprachcontainer.getString("db_f118");
        logger.error("NASA download error", e);
      }
      JOptionPane.showMessageDialog(databaseDialog, errorMsg, sprachcontainer.getString("db_f120_titel"),
          JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  // Checks only the line count and the number of comma-separated names in the first line. Example:
  // a Kepler-names body of 2,400 lines with a four-column header passes; one with 2,299 lines
  // fails regardless of its columns.
  private boolean checkCsvIntegrity(final List<String> lines, final int minNumberOfLines,
      final int minNumberOfColumns) {
    if (lines == null) {
      logger.error("file have no lines!", null);
      return false;
    }
    if (lines.size() < minNumberOfLines) {
      logger.warn("file contains " + lines.size() + " lines and min. " + minNumberOfLines
          + " lines are expected");
      return false;
    }
    // A plain comma split with no handling of quoted fields.
    final String[] columnNames = lines.get(0).split(",");
    if (columnNames.length < minNumberOfColumns) {
      logger.warn("file contains " + columnNames.length + " columns and min. " + minNumberOfColumns
          + " columns are expected");
      return false;
    }
    return true;
  }

  // Looks up text and title in the language container and shows a modal error dialog over the
  // database window.
  private void showErrorMsg(final String key, final String keyTitle) {
    String text = sprachcontainer.getString(key);
    String title = sprachcontainer.getString(keyTitle);
    JOptionPane.showMessageDialog(databaseDialog,
        text,
        title,
        JOptionPane.ERROR_MESSAGE);
  }

}
