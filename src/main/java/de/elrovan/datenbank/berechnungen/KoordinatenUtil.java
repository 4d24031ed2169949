/*
 * Converts sexagesimal text such as hh:mm:ss or hh mm ss into decimal hours, carrying the sign of
 * the hour part onto the minutes and seconds.
 */
package de.elrovan.datenbank.berechnungen;

/**
 * Utility-Klasse für Koordinaten.
 * 
 *
 */
public final class KoordinatenUtil {

	private KoordinatenUtil() {}

	/**
	 * Konvertiert eine hh:mm:ss-Koordinate in Stunden (x,xx).
	 * 
	 * @param hhmmss die Koordinate im Format hh:mm[:ss]
	 * @return Stunden
	 */
	public static double konvertiereHhmmssInStunden(final String hhmmss) {
		final double stunden;
		final double minuten;
		final double sekunden;
		String temp = hhmmss;
		if (temp.startsWith("+")) {
			temp = temp.substring(0, temp.length());
		}
		double summe = 0.0;
		// Split mit ":" wenn vorhanden.
		final String[] splitted;
		// A colon takes precedence; without one the text is split on single spaces. At least two
		// parts are needed, or reading index 1 throws ArrayIndexOutOfBoundsException.
		if (temp.contains(":")) {
			splitted = temp.split(":");
		} else {
			splitted = temp.split(" ");
		}
		stunden = Double.parseDouble(splitted[0].trim());
		minuten = Double.parseDouble(splitted[1].trim());

		// The text's leading minus is passed separately because "-0" parses to -0.0, which is not
		// below zero. For example, "-0:30:00" gives -0.0 - 30/60 = -0.5 hours.
		summe = berechneStundenUndMinuten(stunden, splitted[0].startsWith("-"), minuten);

		// Optionale Sekunden dazurechnen.
		if (splitted.length == 3) {
			sekunden = Double.parseDouble(splitted[2].trim());
			summe = berechneStundenMinutenSekunden(summe, sekunden);
		}
		return summe;
	}

	private static double berechneStundenMinutenSekunden(double summe, final double sekunden) {
		final double output;
		if (summe < 0) {
			output = summe - sekunden / 3600;
		} else {
			output = summe + sekunden / 3600;
		}
		return output;
	}

	private static double berechneStundenUndMinuten(final double stunden,
	      final boolean startsWithMinus, final double minuten) {
		final double output;
		if (stunden < 0 || stunden == 0 && startsWithMinus) {
			output = stunden - minuten / 60;
		} else {
			output = stunden + minuten / 60;
		}
		return output;
	}
}
