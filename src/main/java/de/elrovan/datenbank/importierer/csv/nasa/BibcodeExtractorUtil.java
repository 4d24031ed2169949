package de.elrovan.datenbank.importierer.csv.nasa;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hilfsklasse um einen Bibcode aus einem Discovery Reference String zu extrahieren.
 *
 * Beispiel:
 * Bibcode-Link from the ADS <a href="http://adsabs.harvard.edu/cgi-bin/bib_query?arXiv:0806.1689"> 2008AJ....136..512B</a>
 * enthält folgenden String in der href
 * "https://ui.adsabs.harvard.edu/abs/2008AJ....136..512B/abstract"
 * hieraus extrahieren wir "2008AJ....136..512B"
 *
 */
public final class BibcodeExtractorUtil {
   private BibcodeExtractorUtil() {
   }

   /** URL zum Erstellen von Regulieren Ausdruecken zum Extrahieren von Bibliographic Reference Codes wie z.B. 2017AJ....153...21B. */
   private static final Pattern URL_PATTERN = Pattern.compile("href=(https://ui\\.adsabs\\.harvard\\.edu/abs/([^/]+)/abstract)");
   private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(BibcodeExtractorUtil.class);

   /**
    * Loest den bibliographischen Referenzcode (Bibcode) einer Publikation aus dem Disc_Refname auf.
    * Beispiel: {@literal <a href="http://adsabs.harvard.edu/cgi-bin/bib_query?arXiv:0806.1689"> 2008AJ....136..512B</a>}
    *
    * @param discoveryRefName String der String mit der Publikation
    * @return Bibcode der Publikation
    */
   public static Optional<String> extractBibcode(final String discoveryRefName) {
      // The pattern expects href= directly followed by the unquoted ADS abstract URL; a quoted
      // href or another host never matches and yields empty.
      Matcher matcher = URL_PATTERN.matcher(discoveryRefName);

      if (matcher.find()) {
         // Group 2 is the path segment between abs/ and /abstract, e.g. 2008AJ....136..512B.
         String bibcode = matcher.group(2);
         // Bibcodes may carry percent-encoded characters such as %26 for an ampersand, so they are
         // decoded before use.
         bibcode = URLDecoder.decode(bibcode, StandardCharsets.UTF_8);
         return Optional.of(bibcode.trim());
      } else {
         LOGGER.warn("Kein Bibcode für discRefName: " + discoveryRefName + " gefunden");
         return Optional.empty();
      }
   }
}
