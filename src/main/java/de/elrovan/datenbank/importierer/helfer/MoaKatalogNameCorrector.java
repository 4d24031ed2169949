/*
 * Repairs malformed MOA catalog names step by step until the catalog recognizer accepts them or a
 * pass limit is reached. Each pass in fixMoaName first asks Katalogerkenner whether the current
 * string is valid. If it is not, one rewrite is applied, so later rules act on the output of
 * earlier ones in later passes.
 */
package de.elrovan.datenbank.importierer.helfer;

import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.regex.Pattern;

public final class MoaKatalogNameCorrector {

  private final ILogging logging;

  private final Katalogerkenner katalogerkenner;

  public MoaKatalogNameCorrector(final Katalogerkenner katalogerkenner) {
    this.katalogerkenner = katalogerkenner;
    this.logging = LoggingFactory.getLoggerForClass(getClass());
  }

  public String fixMoaName(final String moaName) {
    String fixedName = moaName;
    // Counts checks, not rewrites. At most five rewrites happen, because the sixth failed check
    // returns the partly fixed name with a warning. A name that no rule matches stays unchanged
    // until then.
    int loops = 1;
    do {
      if (katalogerkenner.isMicrolensingObservationsInAstrophysics(fixedName)) {
        if (!fixedName.equals(moaName)) {
          logging.debug("fixed MOA name from '" + moaName + "' into '" + fixedName + "'");
        }
        return fixedName;
      } else if (loops >= 6) {
        logging.warn("unable to fix wrong MOA name '" + moaName + "' completly (" + fixedName + ")");
        return fixedName;
      }
      loops++;

      // Only the first fully matching branch runs per pass. Example: "MOA 2010-123 b" becomes
      // "MOA-2010-123 b", then "MOA-2010-BLG-123 b" (inserted at index 8), then "MOA-2010-BLG-123L
      // b" via the last branch. A two-digit year such as "MOA-10-BLG-123L" becomes
      // "MOA-2010-BLG-123L".
      if (fixedName.startsWith("MOA ")) {
        fixedName = "MOA" + '-' + fixedName.substring(4);
      } else if (Pattern.compile("^MOA-[0-9]{4}-[0-9]{3,4}.*").matcher(fixedName).matches()) {
        // add missing -BLG string
        fixedName = fixedName.substring(0, 8) + "-BLG" + fixedName.substring(8);
      } else if (Pattern.compile("^MOA-[0-9]{2}-(BLG-)*[0-9]{3,4}.*").matcher(fixedName).matches()) {
        // add missing jahreszahl 20
        fixedName = fixedName.substring(0, 4) + "20" + fixedName.substring(4);
      } else if (Pattern.compile("^MOA-[0-9]{4}-BLG-[0-9]{3,4}").matcher(fixedName).matches()) {
        // add missing L at the end
        fixedName = fixedName + 'L';
      } else if (Pattern.compile("^MOA-[0-9]{4}-BLG-[0-9]{2}(L)* (b|c|d|e|f|g|h)*").matcher(fixedName)
          .matches()) {
        // add missing 0 within 3-digit number
        fixedName = fixedName.substring(0, 13) + '0' + fixedName.substring(13);
      } else if (Pattern.compile("^MOA-[0-9]{4}-BLG-[0-9]{3,4}\\(AB\\) (b|c|d|e|f|g|h)*").matcher(fixedName)
          .matches()) {
        // add missing L before (AB)
        final int index = fixedName.indexOf("(AB)");
        // The L is inserted right before "(AB)", e.g. "MOA-2010-BLG-123(AB) b" becomes
        // "MOA-2010-BLG-123L(AB) b".
        fixedName = fixedName.substring(0, index) + 'L' + fixedName.substring(index);
      } else if (Pattern.compile("^MOA-[0-9]{4}-BLG-[0-9]{3,4} (b|c|d|e|f|g|h)").matcher(fixedName).matches()) {
        // add missing L at the end
        fixedName = fixedName.substring(0, fixedName.length() - 2) + 'L'
            + fixedName.substring(fixedName.length() - 2);
      }
    } while (true);
  }
}
