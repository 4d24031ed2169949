package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import java.util.List;

/**
 * Receives the partial results of each record thread together with its caller id.
 */
public interface IRekordeDAOObserver {

	/**
	 * Fügt das Ergebnis einer Rekordsuche hinzu
	 *
	 * @param ergebnis
	 *            Teilergebnisse aus dem Rekord DAO
	 * @param aufruferID
	 *            id des aufrufers
	 */
	public void addErgebnis(List<String> ergebnis, int aufruferID);
}
