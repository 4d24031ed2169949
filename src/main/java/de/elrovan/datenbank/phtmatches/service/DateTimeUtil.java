/*
 * Static helpers that turn calendar dates into fractional day numbers. A dd.MM.yyyy discovery
 * string, or one starting with 00.00. when only the year is known, becomes a midnight Timestamp
 * that convertToBjd turns into a day count. convertToPhtDay moves such a count back by BJD_START
 * and a sector start.
 */
package de.elrovan.datenbank.phtmatches.service;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateTimeUtil {

	private static final int BJD_START = 2457000;

	private DateTimeUtil() {
	}

	/**
	 * Example: bjd 2458800.5 with phtStartBjd 1790.0 gives 10.5. A null bjd throws on unboxing.
	 */
	public static double convertToPhtDay(Double bjd, double phtStartBjd) {
		return bjd - BJD_START - phtStartBjd;
	}

	/**
	 * Returns the day number from convertToBjd, not a Timestamp. For example, "00.00.2019" becomes
	 * 2019-01-01 at midnight.
	 */
	public static double convertDiscoveryDateToTimestamp(String discoveryDate) {
		if (discoveryDate.startsWith("00.00.")) {
			return convertToBjd(Timestamp.valueOf(discoveryDate.substring(6) + "-01-01 00:00:00"));
		}
		return convertToBjd(Timestamp.valueOf(convertToEnglish(discoveryDate) + " 00:00:00"));
	}

	// dd.MM.yyyy -> yyyy-MM-dd
	public static String convertToEnglish(String discoveryDate) {
		// Relies on fixed positions: "05.03.2021" yields "2021-03-05", and shorter input throws
		// StringIndexOutOfBoundsException.
		String year = discoveryDate.substring(6);
		String day = discoveryDate.substring(0, 2);
		return year + "-" + discoveryDate.substring(3, 5) + "-" + day;
	}

	public static double convertToBjd(Timestamp discoveryDate) {
		// Fields are read in the JVM's default time zone, so the result depends on where the code
		// runs.
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(discoveryDate.getTime());

		int month = cal.get(Calendar.MONTH) + 1; // +1, weil Java Monate von 0-11 zählt
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		if (month <= 2) { // Jan und Feb zählen als Monat 13 und 14 des Vorjahres
			month += 12;
			year -= 1;
		}

		// Century correction. For year 2020: floor(5.05) - floor(20.2) = 5 - 20 = -15.
		double greg = Math.floor(year / 400d) - Math.floor(year / 100d);
		int sec = cal.get(Calendar.SECOND);
		int min = cal.get(Calendar.MINUTE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		return Math.floor(365.25 * year) + Math.floor(30.6001 * (month + 1)) + greg + 1720996.5 + day
				+ (hour + min / 60d + sec / 3600d) / 24d;
	}

}
