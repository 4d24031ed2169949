/*
 * Builds constellation figure lines by reading star-pair lines from database/sternbilder.dat and
 * resolving each star name to coordinates. Names are looked up first in the repository's map of
 * stars up to magnitude 6, then one at a time through readCoordsShOnly. Each resolved pair becomes
 * two lists of the form [scaled RA, scaled and shifted declination], added in parallel to the
 * caller's start and end lists. The scaling uses the divisors held in the shared Konfiguration. A
 * pair with an unresolved star is logged and skipped.
 */
package de.elrovan.sternkarte.impl;

import com.google.common.io.Files;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sternkarte.dao.spi.DecimalCoordinate;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A class for loading constellations.
 *
 */
public class SternbilderfigurenLader {

    private final ILogging logger;
    private final ISternkartenRepository repository;
    /**
     * Shared reference: the divisors are read again for every line, so changes made to this
     * Konfiguration between calls alter the scaling.
     */
    private final Konfiguration sternkarteKonfiguration;

    public SternbilderfigurenLader(final ISternkartenRepository sternkartenRepository, final Konfiguration konfiguration) {
        this.logger = LoggingFactory.getLoggerForClass(getClass());
        this.repository = sternkartenRepository;
        this.sternkarteKonfiguration = konfiguration;
    }

    /**
     * Loads the constellation lines from the file database/sternbilder.dat.
     * @param sternbilderanfang receives the start point of each line
     * @param sternbilderende receives the end point of each line
     * @throws IOException if the file cannot be read
     */
    public void ladeSternbilderDefinitionen(final List<List<Double>> sternbilderanfang, final List<List<Double>> sternbilderende) throws IOException {
        // This map is loaded once per call and serves as the main lookup; the repository is
        // queried per star only for names missing from it.
        final Map<String, DecimalCoordinate> starCoordinates = repository.loadStarsUpTo6Mag();

        logger.debug("process map of " + starCoordinates.size() + " star names");

        // The path is relative to the working directory; if the file is missing, Files.readLines
        // throws an IOException, which this method passes on.
        final File datei = new File("database" + File.separator + "sternbilder.dat");
        // each line has the form "<star>--><star>"; lines starting with "//" are comments
        for (final String line : Files.readLines(datei, Charset.forName("UTF-8"))) {
            // Only lines whose very first characters are "//" count as comments; a leading space
            // makes such a line data.
            if (!line.startsWith("//")) {
                String[] namen_sternbild = line.split("-->");

                // Lines with no separator, with more than one, or with nothing after it (for
                // example "A-->", which split turns into one element) are skipped silently.
                if (namen_sternbild.length == 2) {
                    List<Double> sternbilderbeginn = new ArrayList<Double>();
                    List<Double> sternbilderschluss = new ArrayList<Double>();

                    String sternBeginn = namen_sternbild[0];
                    String sternEnde = namen_sternbild[1];

                    // Names are used exactly as written, with no trimming, so spaces around "-->"
                    // become part of the lookup key.
                    DecimalCoordinate sternbild_begin_koordinaten = starCoordinates.get(sternBeginn);
                    DecimalCoordinate sternbild_ende_koordinaten = starCoordinates.get(sternEnde);

                    if (sternbild_begin_koordinaten == null) {
                        sternbild_begin_koordinaten = ladeStern(sternBeginn);
                    }
                    if (sternbild_ende_koordinaten == null) {
                        sternbild_ende_koordinaten = ladeStern(sternEnde);
                    }

                    // If both stars are missing, only the first is logged; in either case nothing
                    // is added for this line.
                    if (sternbild_begin_koordinaten == null) {
                        logger.error("star " + sternBeginn + " not found!", null);
                    } else if (sternbild_ende_koordinaten == null) {
                        logger.error("star " + sternEnde + " not found!", null);
                    } else {
                        sternbilderbeginn.add(sternbild_begin_koordinaten.getRa());
                        sternbilderbeginn.add(sternbild_begin_koordinaten.getDecl() * sternkarteKonfiguration.getTeilerDECL());

                        sternbilderschluss.add(sternbild_ende_koordinaten.getRa());
                        sternbilderschluss.add(sternbild_ende_koordinaten.getDecl() * sternkarteKonfiguration.getTeilerDECL());

                        if (sternbilderbeginn.size() == 2 && sternbilderschluss.size() == 2) {
                            if (sternbilderbeginn.get(1) < 0) {
                                // Both branches give decl*teilerDECL + 90*teilerDECL. With the
                                // default divisor 4, decl -30 becomes -120 and then 240, and decl
                                // 30 becomes 120 and then 480.
                                sternbilderbeginn.set(1, sternkarteKonfiguration.getTeilerDECL() * 90.0 - sternbilderbeginn.get(1) * (-1));
                            } else if (sternbilderbeginn.get(1) >= 0) {
                                sternbilderbeginn.set(1, sternbilderbeginn.get(1) + sternkarteKonfiguration.getTeilerDECL() * 90.0);
                            }

                            if (sternbilderschluss.get(1) < 0) {
                                sternbilderschluss.set(1, sternkarteKonfiguration.getTeilerDECL() * 90.0 - sternbilderschluss.get(1) * (-1));
                            } else if (sternbilderschluss.get(1) >= 0) {
                                sternbilderschluss.set(1, sternbilderschluss.get(1) + sternkarteKonfiguration.getTeilerDECL() * 90.0);
                            }

                            // With the default teilerRA of 6 (144/24), an RA of 15 becomes 90.
                            sternbilderbeginn.set(0, sternbilderbeginn.get(0) * sternkarteKonfiguration.getTeilerRA());
                            sternbilderschluss.set(0, sternbilderschluss.get(0) * sternkarteKonfiguration.getTeilerRA());

                            // Entries are only appended, never cleared, so index i in both lists
                            // always describes the same line.
                            sternbilderanfang.add(sternbilderbeginn);
                            sternbilderende.add(sternbilderschluss);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads coordinates of a given star named <code>name</code>. May return <code>null</code> when star is not found.
     *
     * @param name the designation of the specific star
     * @return star coordinates, in degrees, or <code>null</code>
     */
    private DecimalCoordinate ladeStern(final String name) {
        try {
            final IElrovanObjekt star = repository.readCoordsShOnly(name);
            if (star != null) {
                return new DecimalCoordinate(star.getRA(), star.getDECL());
            } else {
                return null;
            }
        } catch (final SQLException | IllegalArgumentException e) {
            return null;
        }
    }

}
