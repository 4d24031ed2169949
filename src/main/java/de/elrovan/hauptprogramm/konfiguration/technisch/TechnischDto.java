/*
 * Holds a set of technical settings as a mutable bean: each field has a plain getter and setter
 * that stores or returns the value without any check, so ranges and null handling are left to
 * callers. equals and hashCode work on the same ten fields in the same order, so two instances
 * that are equal also hash alike and can serve as keys in hash-based collections.
 */
package de.elrovan.hauptprogramm.konfiguration.technisch;

import java.util.Objects;

public final class TechnischDto {
	/**
	 * String fields stay null until set; equals and hashCode handle null through Objects, so a
	 * null value is compared and hashed without an exception.
	 */
	private String sprache;
	/**
	 * Numeric fields start at 0 and boolean fields at false on a fresh instance, since no
	 * constructor sets them.
	 */
	private int schriftgroesseInPixel;
	private boolean updatesSuchen;
	private boolean anonymeBenutzerstatistik;
	private boolean introZeigen;
	private boolean filmFensterZeigen;
	private int xmxInMb;
	private int logDateiInKb;
	private String browserPfad;
	private String bildZoomAlgorithmus;
	private String guiTheme;

	public void setGuiTheme(final String guiTheme) {
		this.guiTheme = guiTheme;
	}

	public String getGuiTheme() {
		return guiTheme;
	}

	public boolean isAnonymeBenutzerstatistik() {
		return anonymeBenutzerstatistik;
	}

	public void setAnonymeBenutzerstatistik(final boolean anonymeBenutzerstatistik) {
		this.anonymeBenutzerstatistik = anonymeBenutzerstatistik;
	}

	public String getBrowserPfad() {
		return browserPfad;
	}

	public void setBrowserPfad(final String browserPfad) {
		this.browserPfad = browserPfad;
	}

	public boolean isFilmFensterZeigen() {
		return filmFensterZeigen;
	}

	public void setFilmFensterZeigen(final boolean filmFensterZeigen) {
		this.filmFensterZeigen = filmFensterZeigen;
	}

	public boolean isIntroZeigen() {
		return introZeigen;
	}

	public void setIntroZeigen(final boolean introZeigen) {
		this.introZeigen = introZeigen;
	}

	public int getLogDateiInKb() {
		return logDateiInKb;
	}

	public void setLogDateiInKb(final int logDateiInKb) {
		this.logDateiInKb = logDateiInKb;
	}

	public int getSchriftgroesseInPixel() {
		return schriftgroesseInPixel;
	}

	public void setSchriftgroesseInPixel(final int schriftgroesseInPixel) {
		this.schriftgroesseInPixel = schriftgroesseInPixel;
	}

	public String getSprache() {
		return sprache;
	}

	public void setSprache(final String sprache) {
		this.sprache = sprache;
	}

	public boolean isUpdatesSuchen() {
		return updatesSuchen;
	}

	public void setUpdatesSuchen(final boolean updatesSuchen) {
		this.updatesSuchen = updatesSuchen;
	}

	public int getXmxInMb() {
		return xmxInMb;
	}

	public void setXmxInMb(final int xmxInMb) {
		this.xmxInMb = xmxInMb;
	}

	public String getBildZoomAlgorithmus() {
		return bildZoomAlgorithmus;
	}

	public void setBildZoomAlgorithmus(final String bildZoomAlgorithmus) {
		this.bildZoomAlgorithmus = bildZoomAlgorithmus;
	}

	@Override
	public int hashCode() {
		// Starts at 7 and, for each field, multiplies by 23 and adds that field's hash: booleans
		// add 1 or 0, ints add their value, and null strings add 0. With sprache null the first
		// step gives 23*7+0 = 161; int overflow wraps around silently, which still yields a usable
		// hash.
		int hash = 7;
		hash = 23 * hash + Objects.hashCode(this.sprache);
		hash = 23 * hash + this.schriftgroesseInPixel;
		hash = 23 * hash + (this.updatesSuchen ? 1 : 0);
		hash = 23 * hash + (this.anonymeBenutzerstatistik ? 1 : 0);
		hash = 23 * hash + (this.introZeigen ? 1 : 0);
		hash = 23 * hash + (this.filmFensterZeigen ? 1 : 0);
		hash = 23 * hash + this.xmxInMb;
		hash = 23 * hash + this.logDateiInKb;
		hash = 23 * hash + Objects.hashCode(this.browserPfad);
		hash = 23 * hash + Objects.hashCode(this.bildZoomAlgorithmus);
		return hash;
	}

	@Override
	public boolean equals(final Object obj) {
		// Returns false for null or for an object of another class, then compares field by field
		// and stops at the first difference; Objects.equals counts two null strings as equal.
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TechnischDto other = (TechnischDto) obj;
		if (!Objects.equals(this.sprache, other.sprache)) {
			return false;
		}
		if (this.schriftgroesseInPixel != other.schriftgroesseInPixel) {
			return false;
		}
		if (this.updatesSuchen != other.updatesSuchen) {
			return false;
		}
		if (this.anonymeBenutzerstatistik != other.anonymeBenutzerstatistik) {
			return false;
		}
		if (this.introZeigen != other.introZeigen) {
			return false;
		}
		if (this.filmFensterZeigen != other.filmFensterZeigen) {
			return false;
		}
		if (this.xmxInMb != other.xmxInMb) {
			return false;
		}
		if (this.logDateiInKb != other.logDateiInKb) {
			return false;
		}
		if (!Objects.equals(this.browserPfad, other.browserPfad)) {
			return false;
		}
		if (!Objects.equals(this.bildZoomAlgorithmus, other.bildZoomAlgorithmus)) {
			return false;
		}
		return true;
	}
}
