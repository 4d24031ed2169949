package de.elrovan.datenbank;

import java.util.regex.Pattern;

/**
 * Prüft die Eingabe im Suchfeld, bevor sie an die Datenbank geht.
 */
public final class EingabeValidator {

	/** SQL-Befehle als ganze Wörter, Kommentare und Anweisungstrenner. */
	private static final Pattern SQL = Pattern.compile(
			"(?i).*(\\b(select|insert|update|delete|drop|alter|create|truncate|union|grant|revoke|exec|execute|shutdown)\\b|;|--|/\\*).*");

	/** Buchstaben (auch Umlaute und griechische), Ziffern und die Zeichen in Objektnamen. */
	private static final Pattern ERLAUBT = Pattern.compile("[\\p{L}\\p{N} +\\-.,()\\[\\]/:*_']+");

	/**
	 * @return true, wenn die Eingabe einen SQL-Befehl, einen SQL-Kommentar oder ein Semikolon enthält
	 */
	public boolean containsSQL(final String eingabe) {
		// The leading and trailing .* let matches() find a keyword anywhere in the input. \b makes
		// "update" match but not "updated". Null gives false.
		return eingabe != null && SQL.matcher(eingabe).matches();
	}

	/**
	 * @return true, wenn die Eingabe nur aus Zeichen besteht, die in Objektnamen vorkommen
	 */
	public boolean isErlaubteZeichenkette(final String eingabe) {
		// The + requires at least one character, so an empty input is rejected like null.
		return eingabe != null && ERLAUBT.matcher(eingabe).matches();
	}
}
