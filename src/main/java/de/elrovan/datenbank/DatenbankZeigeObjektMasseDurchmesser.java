/*
 * Builds display lines for an object's mass and diameter and appends them to a Swing text area,
 * choosing unit labels from the subcategory name passed in. addMasse and addDurchmesser are the
 * public entry points. For planets they hand off to private helpers. If the planet orbits the Sun,
 * the helpers scale the stored value by a Jupiter constant into kg or km; otherwise they pick a
 * secondary unit by size thresholds. All labels and number formatting come from one language
 * container, and each call only appends, never clears, so the caller owns resetting the text area.
 */
package de.elrovan.datenbank;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import javax.swing.JTextArea;

public final class DatenbankZeigeObjektMasseDurchmesser {

	/**
	 * Fetched once per instance; every label lookup and every decimal rendering in this class goes
	 * through it.
	 */
	private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();

	/**
	 * Appends nothing when the mass is unknown; otherwise exactly one line, directly or through
	 * addMassePlaneten. A null subcategory name throws NullPointerException because equals is
	 * called on it.
	 */
	public void addMasse(final IElrovanObjekt objekt, final String unterkatname, final JTextArea masseAusgabe) {

		if (objekt.isMasseUnbekannt()) {
			return;
		}

		// Stars, galaxies/nebulae, galaxy clusters, star clusters and miscellaneous objects share
		// the unit label from key db_m101.
		if (unterkatname.equals(ObjektKategorie.STERNE.getKategorienName()) ||
				unterkatname.equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()) ||
				unterkatname.equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName()) ||
				unterkatname.equals(ObjektKategorie.STERNHAUFEN.getKategorienName()) ||
				unterkatname.equals(ObjektKategorie.SONSTIGES.getKategorienName())) {

			masseAusgabe.append(i18n.getString("db_m103") + ": " + i18n.toLocalisedDouble(objekt.getMasse())
					+ " " + i18n.getString("db_m101") + "\n");

		} else if (unterkatname.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {

			// Brown dwarfs use key db_m102, the same label the planet branches attach to the raw
			// stored value.
			masseAusgabe.append(i18n.getString("db_m103") + ": "
					+ i18n.toLocalisedDouble(objekt.getMasse()) + " " + i18n.getString("db_m102") + "\n");

		} else if (unterkatname.equals(ObjektKategorie.PLANETEN.getKategorienName())) {

			addMassePlaneten(objekt, masseAusgabe);

		} else {

			// Any unmatched subcategory prints the raw value with the literal, unlocalised unit
			// "Kg".
			masseAusgabe.append(i18n.getString("db_m103") + ": "
					+ i18n.toLocalisedDouble(objekt.getMasse()) + " " + "Kg" + "\n");
		}

	}

	/**
	 * Selects one of four formats, checking the solar-system test before any threshold, so even a
	 * very light solar-system planet is shown in kg.
	 */
	private void addMassePlaneten(final IElrovanObjekt objekt, final JTextArea masseAusgabe) {

		// Formatted once and reused by the three non-solar branches; the solar branch formats the
		// raw value inline again.
		final String masse = i18n.toLocalisedDouble(objekt.getMasse());

		if (isPlanetInSolarSystem(objekt)) {
			// Planet in unserem Sonnensystem
			final String masseInKilogramm = i18n.toLocalisedDouble(objekt.getMasse() * Konstanten.JUPITERMASSE_KG);
			// Shows the product with literal "Kg", followed by the raw value with the db_m102
			// label in parentheses.
			masseAusgabe.append(i18n.getString("db_m103") + ": " + masseInKilogramm + " "
					+ "Kg" + " (" + i18n.toLocalisedDouble(objekt.getMasse()) + " " + i18n.getString("db_m102")
					+ ")" + "\n");

		} else if (objekt.getMasse() < 0.03) {
			// Only masses strictly below 0.03 land here, converted with JUPITER_MASSE_IN_ERDMASSEN
			// and labelled with db_m457.
			final String erdenMasse = i18n.toLocalisedDouble(objekt.getMasse() * Konstanten.JUPITER_MASSE_IN_ERDMASSEN);
			masseAusgabe.append(i18n.getString("db_m103") + ": " + masse
					+ " " + i18n.getString("db_m102") + " (" + erdenMasse
					+ " " + i18n.getString("db_m457")
					+ ")" + "\n");

		} else if (objekt.getMasse() <= 0.25) { // höchstens 0,25 Jupitermassen
			// Covers 0.03 up to and including 0.25, scaled by a literal factor: 0.1 gives about
			// 1.854 with the db_m458 label. A mass of exactly 0.03 falls here, because the
			// previous test is strict.
			final String erdenMasse = i18n.toLocalisedDouble(objekt.getMasse() * 18.539490383676657);
			masseAusgabe.append(i18n.getString("db_m103") + ": " + masse
					+ " " + i18n.getString("db_m102") + " (" + erdenMasse
					+ " " + i18n.getString("db_m458")
					+ ")" + "\n");

		} else { // Extrasolarer Planet > 0,25 Massen Jupiter
			// Above 0.25 only the raw value with the db_m102 label is printed, with no secondary
			// unit.
			masseAusgabe.append(i18n.getString("db_m103") + ": " + masse
					+ " " + i18n.getString("db_m102") + "\n");
		}
	}

	private boolean isPlanetInSolarSystem(final IElrovanObjekt objekt) {
		// Exact, case-sensitive match against two names; a null orbited object yields false
		// because equals is called on the literal.
		return "Sonne".equals(objekt.getUmkreistObjekt()) || "Sun".equals(objekt.getUmkreistObjekt());
	}

	/**
	 * Has two independent parts: the diameter line, written when the diameter is known, and a
	 * light-year line, written whenever that value is known, whatever the subcategory. So zero,
	 * one or two lines are appended.
	 */
	public void addDurchmesser(final IElrovanObjekt objekt, final String unterkatname,
			final JTextArea durchmesserAusgabe) {

		if (!objekt.isDurchmesserUnbekannt() ) {

			// Unlike the mass method, stars are not in this group. These categories show the value
			// followed directly by an apostrophe.
			if (unterkatname.equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()) ||
					unterkatname.equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName()) ||
					unterkatname.equals(ObjektKategorie.STERNHAUFEN.getKategorienName())||
					unterkatname.equals(ObjektKategorie.SONSTIGES.getKategorienName())){

				durchmesserAusgabe.append(i18n.getString("db_m97") + ": "
						+ i18n.toLocalisedDouble(objekt.getDurchmesser()) + "'" + "\n");

			} else if (unterkatname.equals(ObjektKategorie.STERNE.getKategorienName())) {

				durchmesserAusgabe.append(i18n.getString("db_m97") + ": "
						+ i18n.toLocalisedDouble(objekt.getDurchmesser()) + " " + i18n.getString("db_m98") + "\n");

			} else if (unterkatname.equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {

				durchmesserAusgabe.append(i18n.getString("db_m97") + ": "
						+ i18n.toLocalisedDouble(objekt.getDurchmesser()) + " " + i18n.getString("db_m99") + "\n");

			} else if (unterkatname.equals(ObjektKategorie.PLANETEN.getKategorienName())) {

				// Planets take the threshold logic in addDurchmesserPlaneten instead of a fixed
				// unit.
				addDurchmesserPlaneten(objekt, durchmesserAusgabe);

			} else {

				// Fallback for unmatched subcategories uses the literal unit "km".
				durchmesserAusgabe.append(i18n.getString("db_m97") + ": "
						+ i18n.toLocalisedDouble(objekt.getDurchmesser()) + " " + "km" + "\n");
			}

		}

		// Evaluated even when the ordinary diameter is unknown.
		if (!objekt.isGalaxiendurchmesserInLyUnbekannt()) {
			durchmesserAusgabe.append(i18n.getString("db_m100") + ": "
					+ i18n.toLocalisedDouble(objekt.getGalaxienDurchmesserInLy()) + " " + "ly" + "\n");
		}

	}

	/**
	 * Mirrors addMassePlaneten. The solar-system check wins first. Non-solar values below 0.15 and
	 * from 0.15 up to 1.0 each get a secondary unit, and larger values show the raw value only.
	 */
	private void addDurchmesserPlaneten(final IElrovanObjekt objekt, final JTextArea durchmesserAusgabe) {

		final String durchmesser = i18n.toLocalisedDouble(objekt.getDurchmesser());

		if (isPlanetInSolarSystem(objekt)) {

			// Solar-system planets show the product with the literal "Km", then the raw value with
			// the db_m99 label in parentheses.
			final String durchmesserInKm = i18n.toLocalisedDouble(objekt.getDurchmesser() * Konstanten.JUPITERDURCHMESSER_KM);
			durchmesserAusgabe.append(i18n.getString("db_m97") + ": "
					+ durchmesserInKm + " " + "Km" + " (" + i18n.toLocalisedDouble(objekt.getDurchmesser())
					+ " " + i18n.getString("db_m99") + ")"+ "\n");

		} else if (objekt.getDurchmesser() < 0.15) {

			// Strictly below 0.15, converted with JUPITER_DURCHMESSER_IN_ERDDURCHMESSER and
			// labelled with db_m459.
			final String erdenDurchmesser = i18n.toLocalisedDouble(objekt.getDurchmesser() * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER);
			durchmesserAusgabe.append(i18n.getString("db_m97") + ": " + durchmesser
					+ " " + i18n.getString("db_m99") + " (" + erdenDurchmesser
					+ " " + i18n.getString("db_m459") + ")" + "\n");

		} else if (objekt.getDurchmesser() <= 1.0) {

			// Covers 0.15 through 1.0 inclusive with a literal factor: 0.5 gives about 1.4416,
			// labelled with db_m460.
			final String erdenDurchmesser = i18n.toLocalisedDouble(objekt.getDurchmesser() * 2.8831368115005653);
			durchmesserAusgabe.append(i18n.getString("db_m97") + ": " + durchmesser
					+ " " + i18n.getString("db_m99") + " (" + erdenDurchmesser
					+ " " + i18n.getString("db_m460") + ")" + "\n");

		} else { // Grösser +1 als Jupiter

			durchmesserAusgabe.append(i18n.getString("db_m97") + ": " + durchmesser
					+ " " + i18n.getString("db_m99") + "\n");
		}

	}

}
