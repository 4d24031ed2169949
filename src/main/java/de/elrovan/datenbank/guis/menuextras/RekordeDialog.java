/*
 * Collects record lists from twelve producers and shows them together in one three-column table.
 * starteRekordzusammenstellung starts the factory under a loading screen and registers this dialog
 * as its observer. Each producer then reports through addErgebnis under its own id. The call
 * counter and the result map are shared state, guarded by the synchronized addErgebnis. The
 * twelfth call triggers zeigeFensterAn, which joins the results in id order, splits each line on
 * ";" into name, value and title, and hands the table to the event dispatch thread for display.
 */
package de.elrovan.datenbank.guis.menuextras;

import de.elrovan.datenbank.dbmodel.menuextras.rekorde.IRekordeDAOObserver;
import de.elrovan.datenbank.dbmodel.menuextras.rekorde.RekordeDAOFabrik;
import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallback;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Erzeugt und zeigt die Rekordliste (hoechst, groesster... etc.) in einem
 * Dialogfenster an.
 */
@SuppressWarnings("rawtypes")
public final class RekordeDialog extends TabellenBasisdialog implements IRekordeDAOObserver {
	/**
	 * Number of result calls expected; ids 0 to 11 are read back in that order.
	 */
	private static final int ANZAHL_AUFRUFER = 12;

	private final JFrame datenbankGui;
	private int aufrufZaehler;
	/**
	 * Keyed by the producer's id, so results that arrive in any order are still shown in id order.
	 */
	private final Map<Integer, List<String>> zwischenErgebnisse;
	private final IObjektnamenRepository objektnamenRepository;
	private final IKategorienRepository kategorienRepository;
	private final IDatenbankverbinder datenbankverbinder;
	private final IdCacheDAO cacheDao;
	/**
	 * Set when loading starts; used for the duration logged once all results are in.
	 */
	private long startDatenHolen = 0;

	/**
	 * Konstruktor
	 */
	public RekordeDialog(JFrame datenbankGui,
			IObjektnamenRepository objektnamenRepository,
			IKategorienRepository kategorienRepository,
			IDatenbankverbinder datenbankverbinder, IdCacheDAO cacheDao) {
		super(BasisdialogId.DATENBANK_REKORDE);
		this.datenbankGui = datenbankGui;
		this.datenbankverbinder = datenbankverbinder;
		this.cacheDao = cacheDao;
		this.aufrufZaehler = 0;
		this.zwischenErgebnisse = new HashMap<>(10);
		this.objektnamenRepository = objektnamenRepository;
		this.kategorienRepository = kategorienRepository;
	}

	/**
	 * Startet die Rekordzusammenstellung im AsyncExecutor
	 */
	public void starteRekordzusammenstellung(final JFrame main) {

		AsyncLoadingScreenCallback callback = () -> {
            try {
                RekordeDAOFabrik fabrik = new RekordeDAOFabrik(getSprachcontainer());

                // The timestamp is taken just before the factory starts, so the logged duration
                // covers the whole collection.
                startDatenHolen = System.currentTimeMillis();
                // Passing this dialog as the observer routes the results back to addErgebnis.
                fabrik.starteRekordzusammenstellung(RekordeDialog.this,
                        objektnamenRepository, kategorienRepository,
                        datenbankverbinder, cacheDao);
            } catch (InterruptedException | RuntimeException e) {
                getLogger().error(e);
            }
        };
		// The callback runs under a loading screen owned by datenbankGui.
		new AsyncLoadingScreenCallbackExecutor().execute(datenbankGui, callback);
	}

	/**
	 * Zeigt das Fenster an.
	 */
	private void zeigeFensterAn() {
		try {
			/*
			 * Daten werden Zeilenweise uebergeben in der Reihenfolge&seperiert
			 * nach ; Name;Wert;Titel&
			 */

			// Temporaere Kopie der Liste anlegen:
			List<List<String>> tabellendaten = new ArrayList<>();
			// Expects an entry for every id from 0 to ANZAHL_AUFRUFER - 1.
			for (int aufruf = 0; aufruf < ANZAHL_AUFRUFER; aufruf++) {
				List<String> zwischenDaten = zwischenErgebnisse.get(aufruf);
				for (int zeile = 0; zeile < zwischenDaten.size(); zeile++) {
					// Each line needs at least three ";"-separated fields; the separator " ; ; "
					// splits into three single spaces and gives a blank row.
					String[] werte = zwischenDaten.get(zeile).split(";");
					List<String> spalten = new ArrayList<String>(3);
					spalten.add(werte[0]);
					spalten.add(werte[1]);
					spalten.add(werte[2]);
					tabellendaten.add(spalten);
				}
			}

			// GUI-Zugriffe im Event-Dispatch-Thread ausfuehren
			SwingUtilities.invokeLater(() -> {
                // Runs on the event dispatch thread; only the row building above happens on the
                // reporting thread.
                setTabellenDaten(tabellendaten);
                super.setSize(800, 600);
                List<String> headers = new ArrayList<>(3);
                headers.add(getSprachcontainer().getString("db_m16"));
                headers.add(getSprachcontainer().getString("db_m5"));
                headers.add(getSprachcontainer().getString("db_m17"));
                setTabellenUeberschriften(headers);
                super.setTitle(getSprachcontainer().getString("db_m18"));
                super.showDialog();
            });
		} catch (Exception e) {
			getLogger().error(e);
			JOptionPane.showMessageDialog(datenbankGui, getSprachcontainer()
					.getString("db_f13") + "\n" + e.toString(), getSprachcontainer()
					.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Synchronized, so concurrent producers update the map and the counter one at a time.
	 */
	@Override
	public synchronized void addErgebnis(final List<String> ergebnisse,
			final int threadID) {

		try {
			// Leerzeile als Trenner zwischen den Ergebnisgruppen anhaengen:
			ergebnisse.add(" ; ; ");
			// The separator appended above changes the caller's list in place. That same list is
			// stored under its id and replaces any earlier entry for that id.
			this.zwischenErgebnisse.put(threadID, ergebnisse);
			// The counter is checked before it is incremented, so the window opens on the twelfth
			// call, while the counter still reads 11.
			if (aufrufZaehler == ANZAHL_AUFRUFER - 1) {
				final long dauer = System.currentTimeMillis() - startDatenHolen;
				final String s = "Daten laden für Rekorde-Dialog dauerte insgesamt " + dauer + " ms";
				// Durations over 15000 ms are logged as a warning, shorter ones at debug level.
				if (dauer > 15000)
					getLogger().warn(s);
				else
					getLogger().debug(s);
				zeigeFensterAn();
			}
			aufrufZaehler += 1;
		} catch (Exception e) {
			// Errors are only logged; no message dialog is shown from here.
			getLogger().error(e);
		}
	}
}
