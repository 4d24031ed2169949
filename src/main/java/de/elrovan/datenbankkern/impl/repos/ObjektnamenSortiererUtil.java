package de.elrovan.datenbankkern.impl.repos;

import de.elrovan.datenbankkern.querydsl5.Namen;

import java.util.ArrayList;
import java.util.List;

public final class ObjektnamenSortiererUtil {

    /**
     * Order matters: names with an earlier prefix are placed first in step 3.
     */
    private static final List<String> KATALOG_NAMEN_STERNE_PRIO = List.of(
            "Kepler-",
            "K2-",
            "TOI-",
            "HR ",
            "GJ ",
            "Wolf ",
            "HIP",
            "HD ",
            "TIC "
    );

    private ObjektnamenSortiererUtil() {
    }

    /**
     * Sortiert die übergebene Liste der Namen nach Bekanntheit.
     * Ganz vorne : Namen, die eindeutig ein Eigenname sind.
     * Dann kommen die Bayer/Flamsteed/GCVS-2-Namen, danach die Designations.
     *
     * @param namenListe Liste der Namen
     */
    public static List<String> sortiereNachBekanntheit(final List<Namen> namenListe) {
        final List<String> ergebnis = new ArrayList<>();

        // 1. Namen, die als "Eigennamen" gespeichert sind
        for (final Namen namen : namenListe) {
            // Null flags count as false.
            if (namen.getIseigenname() != null && namen.getIseigenname()) {
                ergebnis.add(namen.getNamen());
            }
        }

        // 2. Bayer-, Flamsteed- und GCVS-2-Namen
        for (final Namen namen : namenListe) {
            if (namen.getIsbayerflamsteedgcvs2() != null && namen.getIsbayerflamsteedgcvs2()) {
                ergebnis.add(namen.getNamen());
            }
        }

        // 3. Festgelegte Präfixe
        for (final String praefix : KATALOG_NAMEN_STERNE_PRIO) {
            for (final Namen namen : namenListe) {
                // A name already added in step 1 or 2 is added again here if it has a listed
                // prefix, so the result can hold duplicates.
                if (namen.getNamen().startsWith(praefix)) {
                    ergebnis.add(namen.getNamen());
                }
            }
        }

        // 4. der Rest, aufsteigend nach Länge sortiert
        int maximaleLaenge = 1;
        for (final Namen namen : namenListe) {
            if (namen.getNamen().length() > maximaleLaenge) {
                maximaleLaenge = namen.getNamen().length();
            }
        }
        // Names shorter than 3 characters are never added in step 4, so a name like "M1" with no
        // flag or prefix is dropped from the result.
        for (int laenge = 3; laenge < maximaleLaenge + 1; laenge++) {
            for (final Namen namen : namenListe) {
                // Skips names already placed in steps 1 to 3.
                if (namen.getNamen().length() == laenge && !ergebnis.contains(namen.getNamen())) {
                    ergebnis.add(namen.getNamen());
                }
            }
        }

        return ergebnis;
    }
}
