package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.helfer.HabitateZoneRechner;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.querydsl5.HabitableZone;
import de.elrovan.datenbankkern.querydsl5.QHabitableZone;

import java.sql.SQLException;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/** Repository zum Lesen/Berechnen/Schreiben von HZ-Daten. */
public class HabitableZoneRepository implements IHabitableZoneRepository {

	/** Datenbankverbindung. */
	private final IDatenbankverbinder datenbankverbinder;

	/** Helferklasse fuer die HabitableZone. */
	private final QHabitableZone qHabitableZone = QHabitableZone.habitableZone;

	@Inject
	public HabitableZoneRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Berechnet zum uebergebenen Objekt ggf. die HZ und schreibt sie in die Datenbank.
	 * 
	 * @param objekt zu pruefendes Objekt
	 */
	@Override
	public void calculateAndSave(final IElrovanObjekt objekt) throws SQLException {
		// The HZ row is keyed by datenid, so an object without one cannot be stored.
		if (objekt.getDatenid() == null) {
			throw new IllegalArgumentException("Elrovan Objekt noch nicht gespeichert");
		}

		// HZ-Berechnung nur fuer Sterne moeglich
		if (!ObjektKategorie.STERNE.getKategorienName().equals(objekt.getKategorie())) {
			// Objects of any other category return without touching the table, so an older HZ row
			// for them stays as it is.
			return;
		}

		var hzr = new HabitateZoneRechner();
		// When the calculation does not succeed, nothing is written and any stored HZ stays
		// unchanged.
		if (hzr.berechne(objekt)) {
			var neueZeile = false;
			// fetchOne fails if several rows share this datenid, so at most one HZ row per datenid
			// is expected.
			HabitableZone hz = datenbankverbinder.getQueryFactory().selectFrom(qHabitableZone).where(qHabitableZone.datenid.eq(objekt.getDatenid())).fetchOne();

			if (hz == null) {
				neueZeile = true;
				hz = new HabitableZone();
				hz.setDatenid(objekt.getDatenid());
			}

			hz.setInnerHz(hzr.getInnereHZ());
			hz.setOuterHz(hzr.getAussereHZ());

			if (neueZeile) {
				datenbankverbinder.getNewSqlInsertClause(qHabitableZone).populate(hz).execute();
			} else {
				// Updates by datenid rather than by id, matching the lookup above.
				datenbankverbinder.getNewSqlUpdateClause(qHabitableZone).populate(hz).where(qHabitableZone.datenid.eq(hz.getDatenid())).execute();
			}
		}
	}

	/**
	 * Liest die innere und aussere HZ.
	 * 
	 * @param datenid datenid
	 * @return enthaelt das Paar (inner, outer) oder leer, falls keine Daten gespeichert
	 */
	@Override
	public Optional<Pair<Double, Double>> getInnerAndOuterHZ(final int datenid) {
		HabitableZone hz = datenbankverbinder.getQueryFactory().selectFrom(qHabitableZone).where(qHabitableZone.datenid.eq(Integer.valueOf(datenid))).fetchOne();

		if (hz == null) {
			return Optional.empty();
		}

		// The pair holds (inner, outer) in that order; either value can be null if the column is
		// null.
		return Optional.of(Pair.of(hz.getInnerHz(), hz.getOuterHz()));
	}

	/**
	 * Loescht alle Daten zur datenid.
	 * 
	 * @param datenid Daten-id
	 * @throws SQLException Fehler beim Hauptdatenbankzugriff
	 */
	@Override
	public void delete(final int datenid) throws SQLException {
		// Removing a datenid with no rows is not an error; nothing is deleted.
		datenbankverbinder.getNewSqlDeleteClause(qHabitableZone).where(qHabitableZone.datenid.eq(Integer.valueOf(datenid))).execute();
	}

}
