/*
 * Runs the analysis for the Erde example and checks that the result names form exactly the listed
 * set of eleven. Each result must also carry a non-empty log and a possibility flag that matches
 * its probability.
 */
package de.elrovan.leben.neu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.leben.beispiele.Erde;
import de.elrovan.leben.neu.api.Wahrscheinlichkeitsergebnis;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class WahrscheinlichkeitsrechnerControlerTest {

    @Test
    void liefertFuerJedeExtremophileEinErgebnis() {
        final List<Wahrscheinlichkeitsergebnis> ergebnisse =
                new WahrscheinlichkeitsrechnerControler().starteAnalyse(new Erde());

        assertEquals(Set.of("Acidophilie", "Alkaliphilie", "Barophile", "Endolithe", "Halophile",
                "Oligotrophe", "Psychrophilie", "Radiophile", "Thermophile", "Toxitolerante", "Xerophilie"),
                ergebnisse.stream().map(e -> e.getLebensform().getName()).collect(Collectors.toSet()));
        for (Wahrscheinlichkeitsergebnis ergebnis : ergebnisse) {
            assertFalse(ergebnis.getProtokoll().isEmpty());
            // The flag must be true exactly when the probability is above 0.
            assertEquals(ergebnis.isIstLebenMoeglich(), ergebnis.getWahrscheinlichkeit() > 0);
        }
        // At least one life form must be possible for Erde.
        assertTrue(ergebnisse.stream().anyMatch(Wahrscheinlichkeitsergebnis::isIstLebenMoeglich));
    }
}
