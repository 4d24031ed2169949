package de.elrovan.datenbank.kataloge;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.ObjektKategorie;

import javax.validation.constraints.NotNull;

public enum KatalogKategorie {
	/**
	 * Objekte, die der Kategorie Exoplaneten zugeordnet werden können.
	 */
	EXOPLANETEN("exoplaneten", ObjektKategorie.PLANETEN),
	/**
	 * Objekte, die der Kategorie Braune Zwerge zugeordnet werden können.
	 */
	BRAUNE_ZWERGE("braune_zwerge", ObjektKategorie.BR_ZWERGE),
	/**
	 * Objekte, die der Kategorie Sterne zugeordnet werden können.
	 */
	STERNE("sterne", ObjektKategorie.STERNE),
	/**
	 * Objekte, die der Kategorie Doppelsterne zugeordnet werden können.
	 */
	DOPPELSTERNE("doppelsterne", ObjektKategorie.STERNE),
	/**
	 * Objekte, die der Kategorie Veränderlichen Sterne zugeordnet werden können.
	 */
	VERAENDERLICHE("veraenderliche", ObjektKategorie.STERNE),
	/**
	 * Objekte, die der Kategorie Galaxien zugeordnet werden können.
	 */
	GALAXIEN("galaxien", ObjektKategorie.GALAXIE_NEBEL),
	/**
	 * Objekte, die der Kategorie Nebel zugeordnet werden können.
	 */
	NEBEL("nebel", ObjektKategorie.GALAXIE_NEBEL),
	/**
	 * Objekte, die der Kategorie Deep Sky zugeordnet werden können.
	 */
	DEEP_SKY("deep_sky", ObjektKategorie.GALAXIE_NEBEL),
	/**
	 * Objekte, die der Kategorie Sternhaufen zugeordnet werden können.
	 */
	STERNHAUFEN("sternhaufen", ObjektKategorie.STERNHAUFEN),
	/**
	 * Objekte, die der Kategorie Galaxienhaufen zugeordnet werden können.
	 */
	GALAXIENHAUFEN("galaxienhaufen", ObjektKategorie.GALAXIENHAUFEN),
	/**
	 * Objekte, die der Kategorie Dunkelnebel zugeordnet werden können.
	 */
	DUNKELNEBEL("dunkelnebel", ObjektKategorie.SONSTIGES),
	/**
	 * Objekte, die der Kategorie Asteroiden zugeordnet werden können.
	 */
	ASTEROIDEN("asteroiden", ObjektKategorie.ASTEROIDEN),
	/**
	 * Alle Objekte des Kataloges.
	 */
	ALLES("alles", null);

	
	private final String kategorieName;
	private final ObjektKategorie objektKategorie;

	private KatalogKategorie(final String kategorieName, final ObjektKategorie objektKategorie) {
		this.kategorieName = kategorieName;
		this.objektKategorie = objektKategorie;
	}

	/**
	 * Matching is exact and case-sensitive against kategorieName. An empty or unknown input throws
	 * IllegalArgumentException.
	 */
	public static KatalogKategorie parse(final @NotNull String eingabe) {
		if (Check.isEmpty(eingabe)) {
			throw new IllegalArgumentException("kategorie is null");
		}

		for (final KatalogKategorie kategorie : values()) {
			if (kategorie.getKategorieName().equals(eingabe)) {
				return kategorie;
			}
		}

		throw new IllegalArgumentException("the category '" + eingabe + "' is unknown");
	}

	public ObjektKategorie getObjektKategorie() {
		return objektKategorie;
	}

	public String getKategorieName() {
		return kategorieName;
	}
}
