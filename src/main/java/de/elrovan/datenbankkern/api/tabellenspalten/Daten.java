/*
 * Binds each constant to the SQL column name that getSpaltenname returns, and several names differ
 * from their constant's name.
 */
package de.elrovan.datenbankkern.api.tabellenspalten;

/**
 * ITabellenspalten für die Tabelle Daten.
 */
@Deprecated
public enum Daten implements ITabellenspalten {

	/**
	 * SCHEINBARE_HELLIGKEIT and ABSOLUTE_HELLIGKEIT map to sh and ah, TIMESTAMP to stamp and SPTYP
	 * to spektralklasse.
	 */
	ENTFERNUNG("entfernung"), DURCHMESSER("durchmesser"), MASSE("masse"), SCHEINBARE_HELLIGKEIT("sh"), ABSOLUTE_HELLIGKEIT(
			"ah"), BV("bv"), ENTDECKUNGSDATUM("entdeckungsdatum"), TIMESTAMP("stamp"), SPTYP("spektralklasse"), SPTYP2("spektralklasse2"), TEMPERATUR(
			"temperatur"), ZUGEHOERIGKEIT("zugehoerigkeit"), RA("ra"), DECL("decl");

	private String spaltenname;

	private Daten(final String spaltenname) {
		this.spaltenname = spaltenname;
	}

	@Override
	public String getSpaltenname() {
		return spaltenname;
	}
}
