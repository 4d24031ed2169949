/*
 * Clears the isEigenname flag again on names that were marked but do not look like proper names.
 * Flagged rows are loaded and each name is tested against one regular expression. Every name that
 * fails is collected and reset to false with a single UPDATE.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class Version63Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version63Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    public Version63Migrator(final IDatenbankverbinder pDatenbankverbinder) {
        datenbankverbinder = pDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        final QNamen qNamen = QNamen.namen1;
        final List<Namen> namen = datenbankverbinder.getQueryFactory()
                .selectFrom(qNamen)
                .where(qNamen.iseigenname.isTrue())
                .fetch();

        // With nothing flagged there is nothing to check, so no UPDATE is issued.
        if (Check.isEmpty(namen)) {
            return;
        }

        // Four alternatives are accepted: a capitalised word followed by an object term such as
        // Nebula or Cluster, with optional component and planet letters; two digits, a word and a
        // cluster term; one capitalised word of 2 to 17 letters with an optional A, B or C; or two
        // capitalised words not led by a Greek letter name.
        final String regex = "^([A-Z]{1}[a-zA-Z' ]{1,30}(( |-)?(Stern|star|Star|Stone|Nebula|Nebel|Galaxie"
                + "|Galaxy|haufen|Sternhaufen|cluster|Cluster|Association|variable|Variable|Wolke|Cloud"
                + "|Zwerggalaxie)+)+( (A|B|C))?( (b|c|d|e|f|g|h|i))?)|([0-9]{2} [A-Za-z]{3,15} (cluster|"
                + "Cluster|Association|Sternhaufen)+)|([A-Z]{1}[a-z']{1,16}( (A|B|C))?)|((?!Alpha|Beta|"
                + "Gamma|Delta|Epsilon|Zeta|Eta|Theta|Iota|Kappa|Lambda|My|Mu|Ny|Nu|Xi|Ksi|Omikron|Omicron|"
                + "Pi|Rho|Sigma|Tau|Ypsilon|Upsilon|Phi|Chi|Psi|Omega)[A-Z]{1}[a-z]{1,12}( (al|of))?"
                + " [A-Z]{1}[a-z]{1,16})";

        final List<String> zuKorrigieren = new ArrayList<>();
        for (final Namen test : namen) {
            // Pattern.matches requires the whole name to match. For example, "Sirius" fits the
            // single-word branch and stays flagged, while "Alpha Centauri" fails every branch and
            // is reset to false.
            final boolean matches = Pattern.matches(regex, test.getNamen());
            if (!matches) {
                LOGGER.debug("name " + test.getNamen() + " ist kein eigenname");
                zuKorrigieren.add(test.getNamen());
            }
        }

        LOGGER.debug("insgesamt " + zuKorrigieren.size() + " namen gefunden die jetzt korrigiert werden...");
        final long execute = datenbankverbinder.getNewSqlUpdateClause(qNamen)
                .set(qNamen.iseigenname, false)
                .where(qNamen.namen.in(zuKorrigieren))
                .execute();

        LOGGER.debug(execute + " rows updated");
    }

    @Override
    public int updateToVersion() {
        return 63;
    }

}
