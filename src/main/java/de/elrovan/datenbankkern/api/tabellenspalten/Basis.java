/*
 * Binds each constant to a fixed SQL column name, which getSpaltenname returns.
 */
package de.elrovan.datenbankkern.api.tabellenspalten;

/**
 * ITabellenspalten für die Tabelle Basis.
 */
@Deprecated
public enum Basis implements ITabellenspalten {

	/**
	 * COUNT maps to the short column name c.
	 */
	ID("id"), COUNT("c");

	private String spaltenname;

	private Basis(final String spaltenname) {
		this.spaltenname = spaltenname;
	}

	@Override
	public String getSpaltenname() {
		return spaltenname;
	}
}
