/*
 * Catalog queries over object names: listing a catalog's names, counting objects of several
 * catalogs, and fetching one example name.
 */
package de.elrovan.datenbank.dbmodel.menuextras;

import java.util.List;

public interface IKatalogDAO {
	List<String> getNamenFuerKatalog(String katalogName);

	int zaehleAnzahlObjekteFlamesteed();

	int zaehleAnzahlObjekteBayer();

	int zaehleAnzahlGCVSCatalog();

	int zaehleAnzahlGCVS2Catalog();

	String getBeispielInKatalog(String katalog);

	int getAnzahlObjekteInKatalog(String katalog);

}
