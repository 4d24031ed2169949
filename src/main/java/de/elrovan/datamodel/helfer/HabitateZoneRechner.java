package de.elrovan.datamodel.helfer;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.formeln.HabitateZoneKasting1993Simple;
import de.elrovan.datamodel.formeln.HabitateZoneKasting1993Sptyp;
import de.elrovan.datamodel.formeln.HabitateZoneKopparapu2013;
import de.elrovan.datamodel.formeln.HabitateZoneSimple;
import de.elrovan.datamodel.formeln.HabitateZoneSimpleStarMass;
import de.elrovan.datamodel.formeln.IHabitateZone;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper für die verschiedenen HZ Formeln.
 * Der Rechner ruft alle möglichen Formeln zur Berechnung der HZ der Reihe nach auf.
 */
public final class HabitateZoneRechner {
	/**
	 * Order matters: berechne uses the first formula that succeeds with a valid zone, so Kopparapu
	 * 2013 is tried first.
	 */
	private final List<IHabitateZone> formeln = new ArrayList<>();
	private double innereHZ;
	private double aussereHZ;
	
	public HabitateZoneRechner() {
		formeln.add(new HabitateZoneKopparapu2013());
		formeln.add(new HabitateZoneKasting1993Sptyp());
		formeln.add(new HabitateZoneKasting1993Simple());
		formeln.add(new HabitateZoneSimple());
		formeln.add(new HabitateZoneSimpleStarMass());
	}
	
	/** Prinzip: Innere HZ < Mittlere Distanz < Äussere HZ
	 * @param innenHZ innere Grenze der HZ
	 * @param aussenHZ äussere Grenze der HZ
	 * @param distanz mittlere Distanz zum Stern
	 * @param periode siderische Periode in Tagen
	 * @return true, wenn der Planet in der Zone ist
	 */
	public boolean isPlanetInHz(double innenHZ, double aussenHZ, Double distanz, Double periode) {
		// A zero bound means no zone was computed, so the planet is never reported inside it.
		if (innenHZ == 0) {
			return false;
		}
		if (aussenHZ == 0) {
			return false;
		}
		if (innenHZ > aussenHZ) {
			throw new IllegalArgumentException("inner HZ " + innenHZ + " is greater then outer HZ " + aussenHZ);
		}
		// A known positive distance takes precedence over the period; both bounds are exclusive.
		if (distanz != null && distanz > 0) {
			return innenHZ < distanz && aussenHZ > distanz;
		} 
		if ((periode != null && periode > 0)) {
			double distanzPeriode = calcDistanceInAUFromPeriod(periode);
			return innenHZ < distanzPeriode && aussenHZ > distanzPeriode;
		}
		return false;
	}
	/**
	 * Kepler's third law for one solar mass: a = P^(2/3) in AU and years; 365.25 days gives 1 AU,
	 * 687 days about 1.52 AU.
	 */
	double calcDistanceInAUFromPeriod(double periodeInTagen) {
		double perAstroUnit = periodeInTagen / 365.25; //von Tagen nach Jahren
		double sq = Math.pow(perAstroUnit, 2); //quadratisch
		return Math.pow(sq, 1.0/3); //kubische Wurzel
	}
	
	public boolean berechne(IElrovanObjekt sp) {
		// Only stars have a habitable zone; for anything else the previous bounds stay unchanged.
		if (!ObjektKategorie.STERNE.equals(sp.getCategory())) {
			return false; 
		}
		for (IHabitateZone formel : formeln) {
			boolean ergebnis = formel.berechne(sp);
			if (ergebnis) {
				// The fields are overwritten even when the check below rejects the result, so
				// after a false return the getters may hold the last formula's invalid bounds.
				innereHZ = formel.getInnereHZ();
				aussereHZ = formel.getAeussereHZ();
				// Accepts only a positive inner bound below the outer one; otherwise the next
				// formula is tried.
				if (innereHZ < aussereHZ && innereHZ > 0) {
					return true;
				}
			}
		}			
		return false;
	}
	
	public double getInnereHZ() {
		return innereHZ;
	}
	
	public double getAussereHZ() {
		return aussereHZ;
	} 
}
