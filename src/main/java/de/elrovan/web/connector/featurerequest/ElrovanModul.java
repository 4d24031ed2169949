/*
 * Modules a request can concern, each tied to a fixed i18n key returned by getI18nKey; Jackson
 * sends the constant name, not the key.
 */
package de.elrovan.web.connector.featurerequest;

/**
 * Module der Elrovan mit ihrem i18n-Schlüssel.
 *
 */
public enum ElrovanModul {
	GENERAL("h_gui_general"),
	GENESIS("h_gui_genesis"),
	FORMULA("h_gui_formula"),
	DATABASE("h_gui_db"),
	SIMULATION("h_gui_simulation"),
	STAR_MAP("h_gui_starmap"),
	CALCULATOR("h_gui_calc"),
	QUIZ("h_gui_quiz");

	private final String i18nKey;

	ElrovanModul(final String i18n) {
		i18nKey = i18n;
	}

	public String getI18nKey() {
		return i18nKey;
	}
}
