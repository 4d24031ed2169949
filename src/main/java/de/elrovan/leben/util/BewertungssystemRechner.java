package de.elrovan.leben.util;

public final class BewertungssystemRechner {
	
	/**
	 * Berechnet die Wahrscheinlichkeit als Produkt aus (1/2)^anzahlMal1Durch2
	 * und (1/6)^anzahlMal1Durch6.
	 * 
	 * @param anzahlMal1Durch2 Wie häufig musste der Bruch 1 / 2 verwendet werden?
	 * @param anzahlMal1Durch6 Wie häufig der Bruch 1 / 6?
	 * @return Die berechnete Wahrscheinlichkeit.
	 */
	public double berechneWahrscheinlichkeit(int anzahlMal1Durch2, int anzahlMal1Durch6) {
		// Example: (2, 1) gives 0.25 * 1/6 ≈ 0.0417; with (0, 0) the result is 1.
		return Math.pow(0.5, anzahlMal1Durch2) * Math.pow((double) 1/6, anzahlMal1Durch6); 
	}
	
}
