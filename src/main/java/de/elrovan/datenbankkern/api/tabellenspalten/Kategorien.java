/*
 * Binds its single constant NAME to the SQL column name name, which getSpaltenname returns.
 */
package de.elrovan.datenbankkern.api.tabellenspalten;

/**
 * ITabellenspalten für die Tabelle Kategorien.
 */
@Deprecated
public enum Kategorien implements ITabellenspalten {

	NAME("name");

	private String spaltenname;

	private Kategorien(final String spaltenname) {
		this.spaltenname = spaltenname;
	}

	@Override
	public String getSpaltenname() {
		return spaltenname;
	}
}
