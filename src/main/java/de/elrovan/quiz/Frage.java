package de.elrovan.quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Klasse zum Speichern jeder einzelnen Frage.
 */
public final class Frage {

	/** Nummer der Frage */
	private int nummer = 0;
	/** Text der Frage */
	private String frage = "";
	/** Liste aller falschen Antworten */
	private List<String> falscheAntworten = new ArrayList<String>(3);
	/** Text der richtigen Antwort */
	private String richtigeAntwort = "";
	/** Zugehöriger Schwierigkeitsgrad (Skill-level) */
	private int skilllevel = 0;

	/**
	 * Gibt eine Liste aller möglichen falschen Antworten zurück.
	 *  <p>
	 *  Hinweis: Die Liste kann nicht verändert werden.
	 * 
	 * @return List Alle falschen Antworten.
	 */
	public List<String> getFalscheAntworten() {
		// The caller gets a read-only view, not a copy: later calls to addFalscheAntworten show up
		// in a list already returned, and trying to change the view throws
		// UnsupportedOperationException.
		return Collections.unmodifiableList(falscheAntworten);
	}

	/**
	 * Gibt den Text der Frage zurück.
	 * 
	 * @return Text der Frage
	 */
	public String getFrage() {
		return frage;
	}

	/**
	 * Gibt die Nummer der Frage zurück.
	 * 
	 * @return Nummer der Frage
	 */
	public int getNummer() {
		return nummer;
	}

	/**
	 * Gibt den Text der richtigen Antwort zurück.
	 * 
	 * @return Die richtige Antwort
	 */
	public String getRichtigeAntwort() {
		return richtigeAntwort;
	}

	/**
	 * Gibt den Schwierigkeitsgrad (Skilllevel) zurück.
	 * 
	 * @return int
	 */
	public int getSkilllevel() {
		return skilllevel;
	}

	/**
	 * Fügt der Liste der falschen Antworten einen neuen Eintrag hinzu.
	 * 
	 * @param antwort Der neue Antwort-Text.
	 */
	public void addFalscheAntworten(final String antwort) {
		// No check for null or repeats; StartGui reads the first three entries of this list for
		// one question.
		falscheAntworten.add(antwort);
	}

	/**
	 * Setzt die Liste der falschen Antworten auf den übergebenen Wert.
	 * 
	 * @param liste Liste der Antwort-Texte
	 */
	public void setFalscheAntworten(final List<String> liste) {
		// The list passed in is kept as is, not copied, so later changes by the caller show up
		// here, and a null list makes getFalscheAntworten and addFalscheAntworten fail.
		falscheAntworten = liste;
	}

	/**
	 * Setzt den Text der Frage auf den übergebenen Wert.
	 * 
	 * @param text String Frage-Text
	 */
	public void setFrage(final String text) {
		frage = text;
	}

	/**
	 * Setzt die Nummer der Frage auf den übergebenen Wert.
	 * 
	 * @param nr Frage-Nummer
	 */
	public void setNummer(final int nr) {
		nummer = nr;
	}

	/**
	 * Setzt den Text der richtigen Antwort auf den übergebenen Wert.
	 * 
	 * @param antwort Antwort-Text
	 */
	public void setRichtigeAntwort(final String antwort) {
		richtigeAntwort = antwort;
	}

	/**
	 * Setzt den Schwierigkeitsgrad der Frage auf den übergebenen Wert.
	 * 
	 * @param skill int Schwierigkeitsgrad
	 */
	public void setSkilllevel(final int skill) {
		skilllevel = skill;
	}

}
