/*
 * Lists a fixed table of yearly meteor showers, each with its activity window, peak day, zenithal
 * hourly rate, constellation string and radiant declination, given as constructor arguments in
 * that order. Dates are MonthDay values without a year, so the same table serves every year;
 * isVisibleFrom filters by observer latitude and toString renders one line of text.
 */
package de.elrovan.hauptprogramm.meteor;

import java.time.MonthDay;
import java.time.format.DateTimeFormatter;

public enum MeteorShower {
	//@formatter:off
    QUADRANTIDS		("h_meteorstrom_quadrantiden", 		MonthDay.of(1, 1),	MonthDay.of(1, 5),		MonthDay.of(1, 3), 110, "h_meteorstrom_quadrantiden_const", 49.0),
    ALPHA_CENTAURIDS("h_meteorstrom_centauriden", 		MonthDay.of(1, 31), MonthDay.of(2, 20), 	MonthDay.of(2, 8), 6, "h_meteorstrom_centauriden_const", -59.0), 
    LYRIDS			("h_meteorstrom_lyriden",			MonthDay.of(4, 14), MonthDay.of(4, 30), 	MonthDay.of(4, 22), 18, "h_meteorstrom_lyriden_const", 34.0),
    ETA_AQUARIIDS	("h_meteorstrom_etaAquariden", 		MonthDay.of(4, 19), MonthDay.of(5, 28), 	MonthDay.of(5, 6), 50, "h_meteorstrom_aquariden_const", -1.0), 
    DELTA_AQUARIIDS	("h_meteorstrom_deltaAquariden", 	MonthDay.of(7, 12), MonthDay.of(8, 23), 	MonthDay.of(7, 30), 25, "h_meteorstrom_aquariden_const", -16.0),
    PERSEIDS		("h_meteorstrom_perseiden", 		MonthDay.of(7, 17), MonthDay.of(8, 24),		MonthDay.of(8, 12), 100, "h_meteorstrom_perseiden_const", 58.0),
    ORIONIDS		("h_meteorstrom_orioniden", 		MonthDay.of(10, 2), MonthDay.of(11, 7), 	MonthDay.of(10, 21), 20, "h_meteorstrom_orioniden_const", 16.0),
    NORTHERN_TAURIDS("h_meteorstrom_tauriden",			MonthDay.of(10, 20), MonthDay.of(12, 10), 	MonthDay.of(11, 12), 5, "h_meteorstrom_tauriden_const", 22.0),
    LEONIDS			("h_meteorstrom_leoniden", 			MonthDay.of(11, 6), MonthDay.of(11, 30), 	MonthDay.of(11, 17), 15, "h_meteorstrom_leoniden_const", 22.0), 
    GEMINIDS		("h_meteorstrom_geminiden", 		MonthDay.of(12, 4), MonthDay.of(12, 20), 	MonthDay.of(12, 14), 150, "h_meteorstrom_geminiden_const", 33.0),
    URSIDS			("h_meteorstrom_ursiden", 			MonthDay.of(12, 17),MonthDay.of(12, 26), 	MonthDay.of(12, 22), 10, "h_meteorstrom_ursiden_const", 76.0);

    //@formatter:on

    public final String name;
    /**
     * In every constant start, peak and end fall in one calendar year with start <= peak <= end,
     * so no activity window wraps past the end of the year.
     */
    public final MonthDay start;
    public final MonthDay end;
    public final MonthDay peak;
    public final int zhr; // Zenithal Hourly Rate
	/**
	 * name and constellation hold key strings such as h_meteorstrom_perseiden, which toString
	 * prints unchanged.
	 */
	public final String constellation;
	public final double radiantDeclination;

    MeteorShower(final String name, final MonthDay start, final MonthDay end, final MonthDay peak, final int zhr,
    		final String constellation, final double radiantDeclination) {
        this.name= name;
        this.start = start;
        this.end = end;
        this.peak = peak;
        this.zhr = zhr;
        this.constellation = constellation;
        this.radiantDeclination = radiantDeclination;
    }

    /**
     * Example: at latitude 50 the threshold is -40, so ALPHA_CENTAURIDS (-59) is rejected and
     * ETA_AQUARIIDS (-1) kept; at latitude -50 the threshold is -140 and every shower passes.
     */
    public boolean isVisibleFrom(final double latitude) {
        // Simple visibility rule based on the radiant's declination only:
        // the radiant counts as visible if its declination lies above (latitude - 90).
        return (this.radiantDeclination > latitude - 90);
    }

    /**
     * Formats start, end and peak as day.month., e.g. PERSEIDS yields "h_meteorstrom_perseiden
     * (17.07. - 24.08.), Maximum am 12.08. mit ca. 100 Meteoren/h (Radiant:
     * h_meteorstrom_perseiden_const)".
     */
    @Override
    public String toString() {
        final DateTimeFormatter shortFormat = DateTimeFormatter.ofPattern("dd.MM.");
        return String.format("%s (%s - %s), Maximum am %s mit ca. %d Meteoren/h (Radiant: %s)", this.name, this.start.format(shortFormat),
                this.end.format(shortFormat), this.peak.format(shortFormat), this.zhr, this.constellation);
    }

}
