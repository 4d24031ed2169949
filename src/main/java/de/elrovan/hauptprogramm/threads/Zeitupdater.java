/*
 * Computes the current universal time, the Julian date, the mean Greenwich sidereal time and the
 * mean local sidereal time, and pushes each one to the GUI as text. run calls four steps in a
 * fixed order because they share fields. berechneUniversalTime sets the calendar and the hour, and
 * berechneJulianischesDatum sets the shifted year, month, day and leap-year correction. The
 * Greenwich step then stores theta0, and the local step adds the longitude to it. Nothing is
 * computed when no language container is given.
 */
package de.elrovan.hauptprogramm.threads;

import de.elrovan.datamodel.api.IKoordinate;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;
import de.elrovan.hauptprogramm.threads.api.IZeitaktualisierGUI;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.time.ZoneId;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TimerTask;

/**
 * Zeitupdater
 * <p>
 *  Berechnet die Uhrzeit, das Julianische Datum, die mittlere lokale und
 *  mittlere Greenwich Sternzeit
 * </p>
 *
 */
public final class Zeitupdater extends TimerTask {
    private final IKoordinate koordinate;
    private final ZoneId zoneId;
    /**
     * Created anew on each run in berechneUniversalTime; the later steps read minutes and seconds
     * from it.
     */
    private GregorianCalendar gregorianCalendar;
    private int fehleranzahl;
    private int stunde;
    private int monat;
    private int jahr;
    private int tag;
    private String sec;
    /**
     * Gregorian correction floor(J/400) - floor(J/100), taken from the year after the
     * January/February shift.
     */
    private double leapYearCorrection;
    private double theta0;
    /**
     * Reused as scratch space: first the longitude, then the minutes part of a sidereal time.
     */
    private double geografischeLaenge;
    private String mi;
    private double secondsValue;
    private String tmp;

    private final ISprachcontainer i18n;
    private final ILogging logger;
    private final IZeitaktualisierGUI gui;

    public Zeitupdater(final ISprachcontainer i18n, final IKoordinate koordinate, final ZoneId zoneId, final IZeitaktualisierGUI gui) {
        this.logger = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);

        this.koordinate = koordinate;
        this.zoneId = zoneId;
        this.fehleranzahl = 0;
        this.i18n = i18n;
        this.gui = gui;
    }

    /**
     * run
     * <p>
     * Hauptmethode des Threads
     * </p>
     *
     * @see java.lang.Runnable
     */
    @Override
    public void run() {
        if (i18n != null) {
            try {
                // The order matters, because each step reads fields the previous one wrote;
                // theta0, for example, must be set before the local time is computed.
                berechneUniversalTime();
                berechneJulianischesDatum();
                berechneMittlereGreenwichSternzeit();
                berechneMittlereLokaleSternzeit();
            } catch (final Exception e) {
                error(e);
            }
        }
    }

    /**
     * berechneMittlereLokaleSternzeit
     * <p>
     * berechnet die mittlere lokale Sternzeit
     * </p>
     */
    private void berechneMittlereLokaleSternzeit() {
        // The longitude in decimal degrees, with its sign; dividing by 15 converts degrees to hours,
        // and the sum is reduced to 0..24.
        geografischeLaenge = koordinate.toDecimal();

        // With theta0 = 1.0 and a longitude of -30, the sum is 1 - 2 = -1; then -1 % 24 = -1, +24
        // gives 23, and % 24 leaves 23 h.
        final double mittlereLokaleSternzeit = ((theta0 + geografischeLaenge / 15.0) % 24 + 24) % 24;
        // The fraction of the hour times 60 gives minutes, so 23.5 h gives 30 min and 0 s.
        geografischeLaenge = (mittlereLokaleSternzeit - Math.floor(mittlereLokaleSternzeit)) * 60;
        secondsValue = (geografischeLaenge - Math.floor(geografischeLaenge)) * 60;

        if (geografischeLaenge < 10) {
            mi = "0" + Double.toString(Math.floor(geografischeLaenge));
        } else {
            mi = Double.toString(Math.floor(geografischeLaenge));
        }

        // Double.toString of a whole number ends in ".0", so dropping the last two characters
        // leaves the digits; "0"+"7.0" gives "07.0", which becomes "07".
        mi = mi.substring(0, (mi.length() - 2));

        if (secondsValue < 10) {
            sec = "0" + Math.floor(secondsValue);
        } else {
            sec = Double.toString(Math.floor(secondsValue));
        }

        sec = sec.substring(0, sec.length() - 2);

        tmp = Double.toString(Math.floor(mittlereLokaleSternzeit));
        tmp = tmp.substring(0, tmp.length() - 2);

        gui.setTextLokaleSternzeit(i18n.getString("mdsternzeit") + ": " + tmp + ":" + mi + ":" + sec);
    }

    /**
     * berechneMittlereGreenwichSternzeit
     * <p>
     * berechnet die mittlere Greenwich Sternzeit
     * </p>
     */
    private void berechneMittlereGreenwichSternzeit() {
        // Sidereal time in hours: 6.66452, plus 0.0657098244 h for each day counted from
        // 2451544.5, plus 1.00273790926 times the UT hour. The day count repeats the Julian date
        // expression taken at 0 h UT.
        theta0 = 6.66452 + 0.0657098244 * (Math.floor(365.25 * jahr) + Math.floor(30.6001 * (monat + 1)) + leapYearCorrection + 1720996.5 + tag - 2451544.5) + 1.00273790926 * (stunde + (gregorianCalendar.get(Calendar.MINUTE) / 60.0) + (gregorianCalendar.get(Calendar.SECOND) / 3600.0));

        // Removes whole days until the value is at most 24 h; 53.2, for example, becomes 5.2.
        while (theta0 > 24) {
            theta0 = theta0 - 24;
        }

        geografischeLaenge = (theta0 - Math.floor(theta0)) * 60;
        secondsValue = (geografischeLaenge - Math.floor(geografischeLaenge)) * 60;

        if (geografischeLaenge < 10) {
            mi = "0" + Double.toString(Math.floor(geografischeLaenge));
        } else {
            mi = Double.toString(Math.floor(geografischeLaenge));
        }

        mi = mi.substring(0, mi.length() - 2);

        if (secondsValue < 10) {
            sec = "0" + Math.floor(secondsValue);
        } else {
            sec = Double.toString(Math.floor(secondsValue));
        }

        sec = sec.substring(0, sec.length() - 2);

        tmp = Double.toString(Math.floor(theta0));
        tmp = tmp.substring(0, tmp.length() - 2);

        gui.setTextGreenwichSternzeit(i18n.getString("mdgreenwich") + ": " + tmp + ":" + mi + ":" + sec);
    }

    private void berechneJulianischesDatum() {
        monat = gregorianCalendar.get(Calendar.MONTH) + 1;
        jahr = gregorianCalendar.get(Calendar.YEAR);
        tag = gregorianCalendar.get(Calendar.DAY_OF_MONTH);

        // January and February count as months 13 and 14 of the previous year, as the Julian date
        // formula requires; February 2024 becomes month 14 of 2023.
        if (monat <= 2) {
            monat = monat + 12;
            jahr = jahr - 1;
        }

        // For the year 2023, floor(5.0575) - floor(20.23) gives 5 - 20 = -15.
        leapYearCorrection = Math.floor(jahr / 400.0) - Math.floor(jahr / 100.0);

        final int sec = gregorianCalendar.get(Calendar.SECOND);
        final int min = gregorianCalendar.get(Calendar.MINUTE);
        // stunde comes from berechneUniversalTime, so that step must run first.
        final String result = String.valueOf(Math.floor(365.25 * jahr) + Math.floor(30.6001 * (monat + 1)) + leapYearCorrection + 1720996.5 + tag + (stunde + min / 60.0 + sec / 3600.0) / 24);
        // Longer results are cut to 13 characters; 2460000.5416666, for example, is shown as
        // 2460000.54166.
        if (result.length() >= 13) {
            gui.setTextJD("JD: " + result.substring(0, 13));
        } else {
            gui.setTextJD("JD: " + result);
        }
    }

    /**
     * berechneUniversalTime
     * <p>
     * berechnet die Universialzeit
     * </p>
     */
    private void berechneUniversalTime() {
        if (zoneId == null) {
            // A null zoneId is only counted as an error.
            error(new IllegalArgumentException("Fehler in der ZoneId: " + zoneId));
        }

        gregorianCalendar = new GregorianCalendar();
        // Universal time, which the Julian date and the sidereal times below are computed from.
        gregorianCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        final int min = gregorianCalendar.get(Calendar.MINUTE);
        final int sec = gregorianCalendar.get(Calendar.SECOND);
        stunde = gregorianCalendar.get(Calendar.HOUR_OF_DAY);

        // Unlike the sidereal times, hours, minutes and seconds are not zero-padded here.
        gui.setTextUT("UT" + ": " + stunde + ":" + min + ":" + sec);
    }

    /**
     * error
     *
     * @param e, Exception
     */
    private synchronized void error(final Exception e) {
        fehleranzahl++;

        // From the tenth error on, a message box is shown and the task cancels itself. cancel
        // returns false when the task was already cancelled or has no execution pending.
        if (fehleranzahl >= 10) {
            logger.showErrorMessageBox(null, i18n.getString("zeitrechnung_fehler"), i18n.getString("fehler_titel"));
            if (!cancel()) {
                try {
                    logger.info("abbrechnen fehlgeschlagen. pausiere jetzt...");

                    // wait needs this object's monitor, which the synchronized method holds. The
                    // calling thread pauses for up to 10,000,000 ms (about 2.8 hours) unless it is
                    // notified or interrupted.
                    wait(10000000L);
                } catch (final InterruptedException ex) {
                    logger.error(ex);
                }
            }
        } else {
            logger.error(e);
        }
    }
}
