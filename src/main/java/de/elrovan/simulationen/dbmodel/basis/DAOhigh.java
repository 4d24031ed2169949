/*
 * Serves higher-level star queries: category names from the repository, display names built from
 * short star designations, and filtered distance/brightness pairs. korrigiereNamen matches a
 * constellation abbreviation against the database list and substitutes its genitive.
 * getSterneMitEntfernung parses semicolon-separated rows from ISterneDAO and adds a spectral-type
 * offset to each brightness. Both of these log failures through the class logger instead of
 * rethrowing them.
 */
package de.elrovan.simulationen.dbmodel.basis;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.IDAOhigh;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISterneDAO;
import de.elrovan.simulationen.diagramme.util.SptypDoubleKonverter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a default implementation of IDAOhigh.
 */
public final class DAOhigh implements IDAOhigh {

    private final ILogging logging;

    private final ISterneDAO sterneDAO;
    private final IDatenbankService datenbankService;
    private final IKategorienRepository kategorienRepository;

    @Inject
    public DAOhigh(final ISterneDAO sterneDAO,
                   final IDatenbankService datenbankService,
                   final IKategorienRepository kategorienRepository) {
        this.sterneDAO = sterneDAO;
        logging = LoggingFactory.getLoggerForClass(getClass());
        this.datenbankService = datenbankService;
        this.kategorienRepository = kategorienRepository;
    }

    @Override
    public List<String> getKategorien() throws SQLException {
        return kategorienRepository.getKategorien();
    }

    /**
     * Returns the display name when the second token matches a constellation and the corrected
     * short form when none matches. It returns an empty string when there are fewer than two
     * tokens or an exception occurs.
     */
    @Override
    public String korrigiereNamen(final String kurzform) {
        String ergebnis = "";
        try {
            String generierterName = kurzform;
            // Namen korrigieren (upsilon zu Ypsilon)
            generierterName = generierterName.replaceAll("upsilon", "Ypsilon");
            generierterName = generierterName.replaceAll("Upsilon", "Ypsilon");
            // The two earlier replacements have already turned every Upsilon spelling into
            // Ypsilon, so this step only expands a bare Ups: "Ups And b" becomes "Upsilon And b".
            generierterName = generierterName.replaceAll("Ups", "Upsilon");

            String[] name = generierterName.split(" ");

            // ohne Sternbildangabe gibt es keinen korrigierten Namen
            if (name.length < 2) {
                return ergebnis;
            }

            List<String> sternbilderlist = datenbankService.getSternbilderNamen(SternbildSprache.LATEINISCH_ABK);
            // leeren Eintrag entfernen
            sternbilderlist.remove("");
            for (int index = 0; index < sternbilderlist.size(); index++) {
                // Matching ignores case, so "and" and "AND" hit the same abbreviation.
                if (name[1].toLowerCase().equals(sternbilderlist.get(index).toLowerCase())) {
                    String genitiv = datenbankService.getSternbildGenitiv(sternbilderlist.get(index));
                    StringBuilder anzeigeName = new StringBuilder(name[0]);
                    anzeigeName.append(" ").append(genitiv);
                    // A third token is appended only when there are exactly three; with four or
                    // more tokens, only the first two parts survive.
                    if (name.length == 3) {
                        anzeigeName.append(" ").append(name[2]);
                    }
                    // ergebnis only feeds the debug log and the error message; the caller receives
                    // anzeigeName.
                    ergebnis = sternbilderlist.get(index) + ":::" + genitiv + ":::" + anzeigeName.toString();
                    logging.debug(ergebnis);
                    return anzeigeName.toString();
                }
            }
            return generierterName;
        } catch (Exception e) {
            logging.error("Fehler in korrigiereNamen(kurzform='" + kurzform + "', fehler in='" + ergebnis + "')", e);
            ergebnis = "";
        }

        return ergebnis;
    }

    @Override
    public List<String> getSterneMitEntfernung(final double entfernung) {
        List<String> result = new ArrayList<>();

        SptypDoubleKonverter sptypDoubleKonverter = new SptypDoubleKonverter();
        List<String> rawList = sterneDAO.getSterneMitEntfernung(entfernung);
        for (int i = 0; i < rawList.size(); i++) {

            String[] tmp = rawList.get(i).split(";");
            final String sptyp;
            // The -1 start values double as not-parsed markers, so a row whose brightness or
            // distance parses to exactly -1 is dropped as well.
            double h = -1;
            double e = -1;
            try {
                sptyp = tmp[0];
                h = Double.parseDouble(tmp[1]);
                e = Double.parseDouble(tmp[2]);
            } catch (NumberFormatException nfe) {
                logging.error(nfe);
                continue;
            }

            if ((h != -1) && (e != -1)) {
                // Only the first character of the spectral type picks the offset, and a converter
                // result of -1.0 or below drops the row.
                double hplus = sptypDoubleKonverter.getDoubleForSptyp(sptyp.charAt(0));
                if (hplus > -1.0) {
                    double h2 = h + hplus;
                    // der Stern darf nicht zu dunkel und nicht zu weit weg sein
                    if ((h2 > 0.0) && (e <= entfernung) && (e > 0.0)) {
                        // The output puts distance first, then corrected brightness: if the
                        // converter gave 0.5, input "G2;4.8;10.0" with entfernung 20 yields
                        // "10.0;5.3".
                        result.add(Double.toString(e) + ";" + Double.toString(h2));
                    }
                }
            }
        }
        return result;
    }

}
