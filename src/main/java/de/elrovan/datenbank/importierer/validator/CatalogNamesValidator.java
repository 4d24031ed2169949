package de.elrovan.datenbank.importierer.validator;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prüft die Katalogbezeichnungen eines Objekts: eine Bezeichnung, die nach ihrem Präfix zu einem
 * bekannten Katalog gehört, muss dem regulären Ausdruck dieses Katalogs entsprechen. Namen ohne
 * erkannten Katalog (Eigennamen) bleiben erhalten.
 */
public class CatalogNamesValidator {

    /**
     * Planeten-, Mond- oder Komponentenzusatz hinter der Bezeichnung des Zentralobjekts, z.B.
     * "Kepler-22 b", "TOI-1452.01", "HD 1234 B".
     */
    private static final Pattern ZUSATZ = Pattern.compile("^(.*\\S)\\s?(?:[a-zA-Z]|\\.\\d{1,2})$");

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final Katalogerkenner katalogerkenner;

    public CatalogNamesValidator(final Katalogerkenner katalogerkenner) {
        this.katalogerkenner = katalogerkenner;
    }

    /**
     * @param namen     Objektnamen
     * @param kategorie Kategorie des Objekts (nur für die Meldung)
     * @return die wohlgeformten Namen, in der gegebenen Reihenfolge
     * @throws InvalidCatalogException wenn kein wohlgeformter Name übrig bleibt
     */
    public Set<String> validate(final Collection<String> namen, final ObjektKategorie kategorie)
            throws InvalidCatalogException {
        // Keeps the input order and drops exact duplicates. Names that differ only in surrounding
        // spaces count as different.
        final Set<String> gueltig = new LinkedHashSet<>();
        for (final String name : namen) {
            if (Check.isEmpty(name)) {
                continue;
            }
            // The check uses the trimmed name, but the original string is kept.
            if (istWohlgeformt(name.trim())) {
                gueltig.add(name);
            } else {
                logger.warn("invalid catalog name '" + name + "' (" + kategorie + ") dropped");
            }
        }
        // Empty input, or input holding only null or empty names, also ends here.
        if (gueltig.isEmpty()) {
            throw new InvalidCatalogException("no valid catalog name in " + namen + " (" + kategorie + ")");
        }
        return gueltig;
    }

    private boolean istWohlgeformt(final String name) {
        final String katalog = katalogName(name);
        // A name without a recognized catalog, such as a proper name, passes unchecked.
        if (katalog == null || katalogerkenner.matchCatalogPattern(katalog, name)) {
            return true;
        }
        // Bezeichnung eines Planeten, Mondes oder einer Komponente: das Zentralobjekt muss passen
        final Matcher matcher = ZUSATZ.matcher(name);
        // The suffix is a single letter or .dd, with at most one space before it. For example "HD
        // 1234 B" is checked as "HD 1234".
        if (matcher.matches()) {
            final String zentralobjekt = matcher.group(1);
            final String katalogZentralobjekt = katalogName(zentralobjekt);
            return katalogZentralobjekt != null && katalogerkenner.matchCatalogPattern(katalogZentralobjekt, zentralobjekt);
        }
        return false;
    }

    /**
     * Returns a catalog only if a pattern exists for it. A lookup exception counts as no catalog,
     * so such a name passes as a proper name.
     */
    private String katalogName(final String name) {
        try {
            final String katalog = katalogerkenner.getKatalogNameFromObjectName(name);
            if (katalog != null && katalogerkenner.isPatternAvailable(katalog)) {
                return katalog;
            }
        } catch (final RuntimeException e) {
            logger.debug("no catalog detected for '" + name + "': " + e.getMessage());
        }
        return null;
    }
}
