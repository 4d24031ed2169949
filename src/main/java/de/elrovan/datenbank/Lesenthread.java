/*
 * Looks up a named object on a background thread and shows it in the database dialog. run either
 * hands the work to a loading-screen executor or calls it directly. ladeUndZeigeObjekt then locks
 * the dialog, clears its text area, aligns the service's constellation language with the requested
 * one, and resolves the name first as an object name and then as a constellation name. A
 * constellation is loaded by ladeUndZeigeSternbild, any other match by ladeUndZeigeElrovanObjekt,
 * and an unknown name ends in a warning dialog. SQL and I/O failures are logged and shown as an
 * error dialog, and the lock is released on every path.
 */
package de.elrovan.datenbank;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.Sternbild;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Lesenthread extends Thread {
	private final DatenbankDialog gui;
	private final IDatenbankService dao;
	private final ISprachcontainer sprache;
	private final ILogging logging;
	private final String objektName;
	private final SternbildSprache sternbildSprache;
	private final boolean zeigeStatusfenster;
	private final IElrovanObjektRepository elrovanObjektRepository;
	private final IObjektnamenRepository objektnamenRepository;
	private final ISternbilderRepository sternbilderRepository;

	public Lesenthread(String objektName, DatenbankDialog gui, ParameterDto parameter,
			boolean zeigeStatusfenster, InjectionDto injection) {
		// The name must not be null because it is the lookup key for both repositories. The
		// dialog, parameters and injection holder are read once here and kept in final fields.
		if (objektName == null) {
			throw new IllegalArgumentException("objektname ist null");
		}
		this.objektName = objektName;
		this.gui = gui;
		this.sprache = parameter.getSprache();
		this.sternbildSprache = parameter.getSternbildSprache();
		this.zeigeStatusfenster = zeigeStatusfenster;
		this.logging = LoggingFactory.getLoggerForClass(this.getClass());
		this.dao = injection.getDatenbankService();
		this.elrovanObjektRepository = injection.getElrovanObjektRepository();
		this.objektnamenRepository = injection.getObjektnamenRepository();
		this.sternbilderRepository = injection.getSternbilderRepository();
	}

	@Override
	public void run() {
		if (zeigeStatusfenster) {
			// Anzeige des Ladescreen und Ergebnisse zeigen
			new AsyncLoadingScreenCallbackExecutor() //
					.execute(gui, () -> ladeUndZeigeObjekt());
		} else {
			ladeUndZeigeObjekt();
		}
	}

	private void ladeUndZeigeObjekt() {
		try {
			// The lock is set before any database access and cleared in the finally block, so it
			// is released on success, on the early return for an unknown name, and on SQL or I/O
			// errors.
			gui.setSemaphorLooked(true);
			gui.getTextarea().setText("");
			// The language is switched only when it differs, so the constellation lookups below
			// use the language from the parameters.
			if (!dao.getSternbildsprache().equals(this.sternbildSprache)) {
				dao.setSternbildsprache(this.sternbildSprache);
			}
			boolean istSternbild = false;
			Integer idFuerNamen = objektnamenRepository.getIDFuerNamen(objektName, true);
			// A name without an object id is retried as a constellation name. If that also yields
			// no id, the warning is shown and nothing is loaded. For a constellation, idFuerNamen
			// stays null and is not passed on.
			if (idFuerNamen == null) {
				Integer sternbildId = sternbilderRepository.getIdVonNamen(objektName);
				if (sternbildId != null) {
					istSternbild = true;
				} else {
					zeigeFehlermeldung();
					return;
				}
			}
			if (istSternbild) {
				ladeUndZeigeSternbild();
			} else {
				ladeUndZeigeElrovanObjekt(idFuerNamen);
			}
		} catch (SQLException | IOException e) {
			loggeUndZeigeFehlermeldung(e);
		} finally {
			gui.setSemaphorLooked(false);
		}
	}

	/**
	 * laden und anzeigen des Sternbildes
	 * 
	 * @throws SQLException
	 */
	private void ladeUndZeigeSternbild() throws SQLException {
		logging.debug("Name des Sternbilds=" + objektName);
		Sternbild sternbild = new Sternbild();
		boolean result = dao.getAllDataSternbild(sternbild, objektName);
		// A false result means no constellation data was filled in, and this is reported like an
		// unknown name.
		if (!result) {
			zeigeFehlermeldung();
		} else {
			gui.zeigeSternbild(sternbild);
		}
	}

	/**
	 * laden und anzeigen des Planetensucheobjektes und der Objektdaten
	 * 
	 * @param idFuerNamen
	 * 
	 * @throws IOException
	 * @throws SQLException
	 */
	private void ladeUndZeigeElrovanObjekt(Integer idFuerNamen) throws IOException, SQLException {

		IElrovanObjekt objekt = elrovanObjektRepository.read(idFuerNamen);

		String kategorie = objekt.getKategorie();

		// An empty category counts as a failed load. The object is logged, and the same localized
		// error text used for exceptions is shown instead of the object.
		if (kategorie.isEmpty()) {
			logging.warn("Laden des Objektes '" + objektName + "' fehlgeschlagen!");
			logging.warn(objekt.toString());
			final String error = sprache.getString("db_f20");
			final String title = sprache.getString("db_f4_titel");
			final int type = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog(gui, error, title, type);
		} else {
			gui.zeigeObjekt(objektName, kategorie, objekt);
		}
	}

	/**
	 * Fehler protokollieren und anzeigen
	 */
	private void loggeUndZeigeFehlermeldung(Exception e) {
		logging.error("Error Objekt: '" + objektName + "'", e);
		final String error = sprache.getString("db_f20");
		final String title = sprache.getString("db_f4_titel");
		final int type = JOptionPane.ERROR_MESSAGE;
		// The exception text is appended to the localized message, so the dialog shows the cause.
		JOptionPane.showMessageDialog(gui, error + ": " + e.toString(), title, type);
	}

	/**
	 * Falls kein Objekt oder Sternbild gefunden wurde - Fehler anzeigen
	 */
	private void zeigeFehlermeldung() {
		String nachricht = sprache.getString("db_f18")
				+ " '" + objektName + "' "
				+ sprache.getString("db_f19");
		JOptionPane.showMessageDialog(null, nachricht, sprache.getString("db_f16"), JOptionPane.WARNING_MESSAGE);
	}
}
