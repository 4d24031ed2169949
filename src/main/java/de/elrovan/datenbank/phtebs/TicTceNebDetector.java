package de.elrovan.datenbank.phtebs;

import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTce;

import java.util.ArrayList;
import java.util.List;

/**
 * Über die zugehörigen TCE-Daten eines TIC wird bestimmt ob es sich bei dem Objekt
 * evtl. um einen NEB handeln könnte.
 */
public class TicTceNebDetector {

    /**
     * A display period below 6 always yields false, whatever the offsets.
     */
    public boolean isNeb(PhtEbCandidateTce phtEbCandidateTce, double maxPeriodForDisplay) {
        if (phtEbCandidateTce == null || maxPeriodForDisplay < 6) {
            // unter einem Wert von 6 wird kein NEB erkannt
            return false;
        }

        List < Double > relevantValues = new ArrayList < >();
        relevantValues.add(phtEbCandidateTce.getTargetOffset1());
        relevantValues.add(phtEbCandidateTce.getTargetOffset2());
        relevantValues.add(phtEbCandidateTce.getTargetOffset3());
        relevantValues.add(phtEbCandidateTce.getTargetOffset4());
        relevantValues.add(phtEbCandidateTce.getTargetOffset5());
        relevantValues.add(phtEbCandidateTce.getTargetOffset6());

        long allValues = relevantValues.stream().filter(value -> value != null).count();

        // NEBs beginnen mit einem Target-Offset von größer 3
        long allNeb = relevantValues.stream().filter(value -> value != null && value > 3).count();

        // gibt es nur einen Wert und liegt dieser über der Grenze, dann gilt das Objekt als NEB
        if (allValues == 0 || allNeb == 0) {
            return false;
        } else if (allValues == 1 && allNeb == 1) {
            return true;
        }

        // Integer percentage, e.g. 2 of 4 gives 50 and is a NEB, while 1 of 3 gives 33 and is not.
        // The single-value case returns the same result as this rule.
        long percentageNeb = allNeb * 100 / allValues;

        return percentageNeb >= 50;
    }
}
