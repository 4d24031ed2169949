/*
 * Checks values before handing them to the inherited setters of ElrovanObjekt. Each override
 * either tests a numeric range or looks the value up in a list fetched from the DAO. An accepted
 * value is passed to super, whose result is returned; a rejected one is logged as a warning and
 * gives false without touching the stored field. Several setters also normalise input before
 * storing it, and setDatenVonDto copies a whole IElrovanObjekt through these checked setters, so
 * the DAO and logger must be set before it runs.
 */
package de.elrovan.datamodel.impl;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Klasse die spezifisch für die Elrovan-Datenbank überprüft, ob der Wert
 * den vorgegebenen Datenbanktypen, so wie ihn das Programm erwartet, entspricht.
 * Es dient lediglich dem "sichereren" Arbeiten mit der Klasse.
 */
public final class ElrovanObjektPruefer extends ElrovanObjekt implements IElrovanObjektPruefer {

	/**
	 * Source of the allowed-values lists and existence checks used by the string and id setters;
	 * every lookup can throw SQLException.
	 */
	private final ElrovanObjektPrueferDAO dao;
	private final ILogging logging;

	/**
	 * Prefix for every rejection warning; the setter name and the rejected value are appended
	 * after it.
	 */
	public static final String FEHLERMELDUNG = "Der Wert entspricht nicht dem geforderten Datentyp: ";

	public ElrovanObjektPruefer(final ElrovanObjektPrueferDAO dao) {
		this.dao = dao;
		this.logging = LoggingFactory.getLoggerForClass(getClass());
	}

	public ElrovanObjektPruefer(final ElrovanObjektPrueferDAO dao,
			final IElrovanObjekt objekt) throws SQLException {
		this.dao = dao;
		this.logging = LoggingFactory.getLoggerForClass(getClass());
		// Runs only after dao and logging are assigned, because the checked setters it calls use
		// both.
		setDatenVonDto(objekt);
	}

	@Override
	public boolean setAlterInMrdJahre(final double wert) {
		if (wert >= 0) {
			return super.setAlterInMrdJahre(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setAlter(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setGalaxienform(final String wert) throws SQLException {
		// The empty string is always accepted; any other value must appear in the DAO's list of
		// galaxy forms.
		if (("".equals(wert)) || (this.dao.getGalaxienformen().contains(wert))) {
			return super.setGalaxienform(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setGalaxienform(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setGalaxienart(final String wert) throws SQLException {
		if (("".equals(wert)) || (this.dao.getGalaxienarten().contains(wert))) {
			return super.setGalaxienart(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setGalaxienart(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setRotverschiebung(final double wert) {
		// Accepts values above -1 up to and including 20, plus exactly -10.0; for example, 20.0
		// passes and -1.0 is rejected.
		if (((wert <= 20) && (wert > -1)) || (wert == -10.0)) {
			return super.setRotverschiebung(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setRotverschiebung(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setSternentstehung(final int wert) {
		// Both ends are inclusive, so 0 and 250 are stored and 251 is rejected.
		if ((wert >= 0) && (wert <= 250)) {
			return super.setSternentstehung(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setSternentstehung(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setSternhaufenform(final String wert) throws SQLException {
		// The lookup passes an empty string to getSternhaufenformen and checks membership in the
		// list it returns.
		if (("".equals(wert)) || (this.dao.getSternhaufenformen("").contains(wert))) {
			return super.setSternhaufenform(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setSternhaufenform(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setNebelform(final String wert) throws SQLException {
		if (("".equals(wert)) || (this.dao.getNebelformen("").contains(wert))) {
			return super.setNebelform(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setNebelform(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setNotiz(final String wert) {
		// Strips a trailing ".txt" by cutting the last four characters, so "m31.txt" is stored as
		// "m31"; null and other strings are passed on unchanged.
		if ((wert != null) && (wert.endsWith(".txt"))) {
			// entferne txt
			return super.setNotiz(wert.substring(0, (wert.length() - 4)));
		} else {
			return super.setNotiz(wert);
		}
	}

	@Override
	public boolean setEntdeckungsdatum(final String wert) {
		// An empty date is stored as it is and skips the format check.
		if ("".equals(wert)) {
			return super.setEntdeckungsdatum(wert);
		}
		try {
			// Only lengths 8 and 10 are parsed; day is taken from characters 0-1, month from 3-4
			// and year from index 6 to the end. The characters at index 2 and 5 are not checked
			// and become dots in the stored value.
			if ((wert.length() == 8) || (wert.length() == 10)) {
				final String tag = wert.substring(0, 2);
				Integer.parseInt(tag);
				final String monat = wert.substring(3, 5);
				Integer.parseInt(monat);
				String jahr = wert.substring(6, wert.length());
				// A two-digit year gets the prefix "20", so "05.03.21" is stored as "05.03.2021";
				// a ten-character input keeps its four-digit year.
				if (jahr.length() == 2) {
					jahr = "20" + jahr;
				}
				Integer.parseInt(jahr);

				return super.setEntdeckungsdatum(tag + "." + monat + "." + jahr);
			}
		} catch (final NumberFormatException e) {
			// A parse failure is logged as an error here and then falls through to the warning
			// below, so it produces two log entries before returning false.
			logging.error(FEHLERMELDUNG + "setEntdeckungsdatum(" + wert + ")", e);
		} catch (final IndexOutOfBoundsException e) {
			logging.error(FEHLERMELDUNG + "setEntdeckungsdatum(" + wert + ")", e);
		}
		// Reached on a parse failure or on any length other than 8 or 10.
		logging.warn(FEHLERMELDUNG + "setEntdeckungsdatum(" + wert + ")");
		return false;
	}

	@Override
	public boolean setBV(final double wert) {
		// Open range from -10 to 10, plus exactly -100.0.
		if (((wert > -10) && (wert < 10)) || (wert == -100.0)) {
			return super.setBV(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setB-V(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setMetallizitaet(final double wert) {
		if (((wert > -6) && (wert < 4)) || (wert == -100.0)) {
			return super.setMetallizitaet(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setMetallizitaet(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setEntfernung(final double wert) {
		// The lower bound is 3.0 for the star category and 0.0 otherwise. An input of exactly 0.0
		// passes for every category: a star with 2.5 is rejected, while a star with 0.0 is stored.
		double mindestwert = 0.0;
		if (getCategory() == ObjektKategorie.STERNE) {
			mindestwert = 3.0; // Mindestwert für Sterne
		}
		if ((wert == 0.0) || (wert >= mindestwert)) {
			return super.setEntfernung(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setEntfernung(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setDurchmesser(final double wert) {
		if (wert >= 0) {
			return super.setDurchmesser(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setDurchmesser(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setGalaxienDurchmesserInLy(final double wert) {
		if (wert >= 0) {
			return super.setGalaxienDurchmesserInLy(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setDurchmesser2(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setMasse(final double wert) {
		if (wert >= 0) {
			return super.setMasse(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setMasse(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setUmlaufszeit(final double wert) {
		if (wert >= 0) {
			return super.setUmlaufszeit(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setUmlaufszeit(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setExzentritaet(final double wert) {
		// The lower bound is inclusive and the upper bound exclusive, so 0 passes and 2 is
		// rejected.
		if ((wert >= 0) && (wert < 2)) {
			return super.setExzentritaet(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setExzentritaet(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setTemperatur(final double wert) {
		// 1) 0 Kelvin sind definitionsgemäß das absolute Minimum
		// 2) = -273,15 Grad Celsius
		if ((wert >= -273.15)) {
			// The star test compares the category name string from getKategorie, unlike
			// setEntfernung, which compares getCategory.
			if (ObjektKategorie.STERNE.getKategorienName().equals(super.getKategorie())) {
				// For stars, values from -273.15 up to 1200 (except exactly -273.15) only trigger
				// a warning; control then reaches the setter below, so the value is still stored.
				if ((wert > 1200) || (wert == -273.15)) {
					return super.setTemperatur(wert);
				} else {
					// bei Sternen wird ein zu niedriger Wert nur gemeldet, aber trotzdem gesetzt
					logging.warn(FEHLERMELDUNG + "fuer Sterne>2000Kelvin, aber Wert=" + wert);
				}
			}
			return super.setTemperatur(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setTemperatur(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setAlbedo(final double wert) {
		if ((wert >= 0) && (wert < 1)) {
			return super.setAlbedo(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setAlbedo(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setGeschwindigkeit(final double wert) {
		// An equal value does not call the parent setter at all and reports true.
		if (super.getGeschwindigkeit() != wert) {
			return super.setGeschwindigkeit(wert);
		} else {
			return true;
		}
	}

	@Override
	public boolean setScheinbareHelligkeit(final double wert) {
		if (((wert > -30) && (wert < 50)) || (wert == -100.0)) {
			return super.setScheinbareHelligkeit(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setSH(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setAbsoluteHelligkeit(final double wert) {
		if (((wert > -40) && (wert < 50)) || (wert == -100.0)) {
			return super.setAbsoluteHelligkeit(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setAH(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setFlaechenhelligkeit(final double wert) {
		// Exactly -100.0 is accepted; otherwise the value must lie strictly between 4 and 50.
		if ((wert == -100.0) || ((wert > 4) && (wert < 50))) {
			return super.setFlaechenhelligkeit(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setFlaechenhelligkeit(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setRA(final double wert) {
		// Accepts values from 0 inclusive up to 24 exclusive, so 24.0 is rejected.
		if ((wert >= 0) && (wert < 24)) {
			return super.setRA(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setRA(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setDECL(final double wert) {
		// Both bounds are exclusive, so exactly 90 or -90 is rejected.
		if ((wert > -90) && (wert < 90)) {
			return super.setDECL(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setDECL(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setSpektralklasse(final String wert) throws SQLException {
		// Empty input, "unbekannt" and "unknown" are all stored as "unbekannt"; other values are
		// trimmed before the lookup and stored trimmed.
		if ((Check.isEmpty(wert)) || ("unbekannt".equals(wert)) || ("unknown".equals(wert))) {
			return super.setSpektralklasse("unbekannt");
		} else {
			final String klasse = wert.trim();
			if (this.dao.getSpektraltypen("").contains(klasse)) {
				return super.setSpektralklasse(klasse);
			} else {
				logging.warn(FEHLERMELDUNG + "setSpektralklasse(" + klasse + ")");
				return false;
			}
		}
	}

	@Override
	public boolean setSpektralklasse2(final double wert) throws SQLException {
		// Membership test on the double value against the list the DAO returns for the argument
		// true.
		if (this.dao.getSpektraltypen2(true).contains(wert)) {
			return super.setSpektralklasse2(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setSpektralklasse2(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setLeuchtkraftklasse(final String wert) throws SQLException {
		final String klasse = wert.trim();

		// The input is trimmed first, so "  unknown " is also stored as "unbekannt".
		if (("".equals(klasse)) || ("unbekannt".equals(klasse)) || ("unknown".equals(klasse))) {
			return super.setLeuchtkraftklasse("unbekannt");
		}

		else {
			final List leuchtkraftklassen = this.dao.getLeuchtkraftklassen();
			if (leuchtkraftklassen.contains(klasse)) {
				return super.setLeuchtkraftklasse(klasse);
			} else if ((klasse.toLowerCase().endsWith("a")) || (klasse.toLowerCase().endsWith("b"))) {
				if (leuchtkraftklassen.contains(klasse.substring(0, (klasse.length() - 1)))) {
					super.setLeuchtkraftklasse(klasse.substring(0, (klasse.length() - 1)));
					logging.warn("Leuchtkraftklasse '" + klasse + "' in '" + getLeuchtkraftklasse() + "' korrigiert.");
					// The correction returns true without checking the result of the parent
					// setter.
					return true;
				}
			}
			logging.warn(FEHLERMELDUNG + "setLeuchtkraftklasse(" + klasse + ")");
			return false;
		}
	}

	@Override
	public boolean setUmkreistObjekt(final String wert) throws SQLException {
		if ("".equals(wert)) {
			return super.setUmkreistObjekt(wert);
		}

		else {
			final List liste = new ArrayList(1);
			liste.add(wert);
			// The name is wrapped in a one-element list; any count above zero from the DAO counts
			// as found.
			if (this.dao.isObjektInDatenbank(liste) > 0) {
				return super.setUmkreistObjekt(wert);
			} else {
				logging.debug("objekt " + wert + " ist nicht in der DB gespeichert");
				logging.warn(FEHLERMELDUNG + "setUmkreistObjekt(" + wert + ")");
				return false;
			}
		}
	}

	@Override
	public boolean setUmkreistDatenId(final Integer datenId) throws SQLException {
		// A null id is passed on without a lookup.
		if (datenId == null) {
			return super.setUmkreistDatenId(datenId);
		} else {
			if (this.dao.isObjectInDB(datenId)) {
				return super.setUmkreistDatenId(datenId);
			} else {
				logging.debug("objekt mit id " + datenId + " ist nicht in der DB gespeichert");
				logging.warn(FEHLERMELDUNG + "setUmkreistDatenId(" + datenId + ")");
				return false;
			}
		}
	}

	@Override
	@Deprecated
	public boolean setKategorie(final String wert) throws SQLException {
		if (this.dao.getKategorien().contains(wert)) {
			return super.setKategorie(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setKategorie(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setObjekttyp(final String wert) throws SQLException {
		// Unlike the other lookup setters, an empty string is rejected here as well.
		if (("".equals(wert)) || (!this.dao.getObjekttypen("").contains(wert))) {
			logging.warn(FEHLERMELDUNG + "setObjekttyp(" + wert + ")");
			return false;
		}

		else {
			return super.setObjekttyp(wert);
		}
	}

	@Override
	public boolean setEntdeckungsmethode(final String wert) throws SQLException {
		// Empty is accepted; any other value must appear in the DAO's list of discovery methods.
		if (("".equals(wert)) || (this.dao.getEntdeckungsmethoden().contains(wert))) {
			return super.setEntdeckungsmethode(wert);
		} else {
			logging.warn(FEHLERMELDUNG + "setEntdeckungsmethode(" + wert + ")");
			return false;
		}
	}

	@Override
	public boolean setObjektNamen(final Set<String> namen) {
		// A null or empty set is always rejected; the current names stay as they are.
		if (namen == null || namen.isEmpty()) {
			logging.warn(FEHLERMELDUNG + "keine Namen angegeben!");
			return false;
		} else if (getObjektNamen().isEmpty()) {
			return super.setObjektNamen(namen);

		} else if (namen.size() != getObjektNamen().size()) {
			/*
			 * wenn es nicht gleich lang ist, nehmen wir schon mal die neue Liste an
			 */
			return super.setObjektNamen(namen);
		} else {
			/*
			 * die Namen sind nicht unnötig geändert -> true UND die Liste wird nicht
			 * überschrieben
			 */
			for (String name : getObjektNamen()) {
				// Sets of equal size are replaced only if some current name is missing from the
				// new set, so {A,B} against stored {B,A} returns true without writing anything.
				if (!namen.contains(name)) {
					return super.setObjektNamen(namen);
				}
			}
		}
		return true;
	}

	/**
	 * @param wert
	 * @return True if success
	 */
	@Override
	public boolean setSternbildCode(final String wert) {
		// Only the trimmed length is checked, but the untrimmed value is stored, so " ORI " passes
		// and keeps its spaces.
		if (wert != null && wert.trim().length() == 3) {
			return super.setSternbildCode(wert);
		} else {
			return false;
		}
	}

	/*
	 * =================================================== !!! DTO !!!
	 * ===================================================
	 */
	public void setDatenVonDto(final IElrovanObjekt wert) throws SQLException {
		// Each call goes through the checked overrides of this class, so rejected source values
		// are logged and skipped; the boolean results are ignored.
		setAbsoluteHelligkeit(wert.getAbsoluteHelligkeit());
		setAlbedo(wert.getAlbedo());
		setAlterInMrdJahre(wert.getAlterInMrdJahre());
		setAutor(wert.getAutor());
		setBV(wert.getBV());
		setBilder(wert.getBilder());
		setDECL(wert.getDECL());
		setDatenid(wert.getDatenid());
		setDurchmesser(wert.getDurchmesser());
		setEntdeckerMitNachnamenFachgebiete(wert.getEntdeckerMitNachnamenFachgebiete());
		setEntdeckerMitNachnamenVornamen(wert.getEntdeckerMitNachnamenVornamen());
		setEntdeckungsdatum(wert.getEntdeckungsdatum());
		setEntdeckungsmethode(wert.getEntdeckungsmethode());
		setEntdeckungBestaetigt(wert.isEntdeckungBestaetigt());
		setEntfernung(wert.getEntfernung());
		setExzentritaet(wert.getExzentritaet());
		setFlaechenhelligkeit(wert.getFlaechenhelligkeit());
		setGalaxienDurchmesserInLy(wert.getGalaxienDurchmesserInLy());
		setGalaxienart(wert.getGalaxienart());
		setGalaxienform(wert.getGalaxienform());
		setGeschwindigkeit(wert.getGeschwindigkeit());
		// The three Gaia values are copied only when the source does not flag them as unknown, so
		// an unknown value leaves the current field unchanged.
		if (!wert.isGaiaAstroExNoiseSigUnbekannt()) {
			setGaiaAstroExNoiseSig(wert.getGaiaAstroExNoiseSig());
		}
		setGaiaNonSingle(wert.getGaiaNonSingle());
		if (!wert.isGaiaRuweUnbekannt()) {
			setGaiaRuwe(wert.getGaiaRuwe());
		}
		if (!wert.isGaiaRvErrorUnbekannt()) {
			setGaiaRvError(wert.getGaiaRvError());
		}
		// This runs after setEntfernung, so the star-dependent distance check sees the category
		// this object held before the copy; moving this line changes that result.
		setCategory(wert.getCategory());
		setLeuchtkraftklasse(wert.getLeuchtkraftklasse());
		setMasse(wert.getMasse());
		setMetallizitaet(wert.getMetallizitaet());
		setNebelform(wert.getNebelform());
		setNotiz(wert.getNotiz());
		setObjektNamen(new HashSet<>(wert.getObjektNamen()));
		setObjekttyp(wert.getObjekttyp());
		setRA(wert.getRA());
		setRotverschiebung(wert.getRotverschiebung());
		setScheinbareHelligkeit(wert.getScheinbareHelligkeit());
		setSpektralklasse(wert.getSpektralklasse());
		setSpektralklasse2(wert.getSpektralklasse2());
		setStamp(wert.getStamp());
		setSternbildCode(wert.getSternbildCode());
		setSternbildDTBezeichnung(wert.getSternbildDTBezeichnung());
		setSternbildENGBezeichnung(wert.getSternbildENGBezeichnung());
		setSternbildLATBezeichnung(wert.getSternbildLATBezeichnung());
		setSternentstehung(wert.getSternentstehung());
		setSternhaufenform(wert.getSternhaufenform());
		setTemperatur(wert.getTemperatur());
		setUmkreistObjekt(wert.getUmkreistObjekt());
		setUmkreistDatenId(wert.getUmkreistDatenId());
		setUmlaufszeit(wert.getUmlaufszeit());
		setWirdUmkreistVon(wert.getWirdUmkreistVonNamen());
		setWirdUmkreistVonIDs(wert.getWirdUmkreistVonIDs());

		// Called last, after every setter has made its changes.
		nichtMehrGeaendert();
	}

}
