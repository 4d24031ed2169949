/*
 * Searches the namen table for object names matching a term, either by case-sensitive prefix or by
 * case-insensitive substring. A substring search is widened with the two halves of the term split
 * at its first space. Any runtime error during the queries is logged and yields an empty list.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;

import de.elrovan.datenbank.dbmodel.api.IObjektsucheDAO;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.List;

public final class SucheNachObjektDAO implements IObjektsucheDAO {

	private final QNamen qNamen = QNamen.namen1;
	private final ILogging logging;
	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public SucheNachObjektDAO(final IDatenbankverbinder datenbankverbinder) {
		logging = LoggingFactory.getLoggerForClass(this.getClass());
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public List<String> sucheStringInDatenbank(final String omnisuche, final boolean nursStartswith) {
		List<String> erg;
		try {
			if (nursStartswith) {
				erg = datenbankverbinder.getQueryFactory().select(qNamen.namen).from(qNamen)
						.where(qNamen.namen.startsWith(omnisuche)).fetch();
			} else {
				erg = datenbankverbinder.getQueryFactory().select(qNamen.namen).from(qNamen)
						.where(qNamen.namen.containsIgnoreCase(omnisuche)).fetch();
			}
			// Only substring searches are widened. For "Alpha Cen" the space is at index 5, so
			// names containing "alpha" or "cen" are added. For "M 31" the index is 1 and nothing
			// is added.
			if (!nursStartswith) {
				List<String> erg2 = null;
				int i = omnisuche.indexOf(" ");
				if (i > 1) {
					String okzDrin1 = omnisuche.substring(0, i);
					String okzDrin2 = omnisuche.substring(i + 1, omnisuche.length());
					String drin1 = okzDrin1.toLowerCase();
					String drin2 = okzDrin2.toLowerCase();
					// A second half of a single character is dropped, and only the first half is
					// searched.
					if (drin2.length() > 1) {
						erg2 = datenbankverbinder.getQueryFactory().select(qNamen.namen).from(qNamen)
								.where(qNamen.namen.containsIgnoreCase(drin1).or(qNamen.namen.containsIgnoreCase(drin2)))
								.fetch();
					} else {
						erg2 = datenbankverbinder.getQueryFactory().select(qNamen.namen).from(qNamen)
								.where(qNamen.namen.containsIgnoreCase(drin1)).fetch();
					}

					for (String oZ1 : erg2) {
						// Names from the first query are not added twice, and they stay ahead of
						// the extra hits in the result order.
						if (!erg.contains(oZ1)) {
							erg.add(oZ1);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			logging.error("Fehler in sucheStringInDatenbank(" + omnisuche + "," + nursStartswith + "): " + e.toString(),
					e);
			// List.of() is immutable, so callers cannot add to the error result.
			erg = List.of();
		}
		return erg;
	}

}
