/*
 * ERSETZEN always uses the new data, UPDATEN only for objects in the starke Liste, and ERGAENZEN
 * only for objects found in both the database and the starke Liste.
 */
package de.elrovan.datenbank.importierer.tsvimport.api;

public class ImportOptionHelper {
    public static boolean useNewData(ImportOption importOption, boolean foundInDB, boolean foundInStarkeListe) {
        return ((ImportOption.ERGAENZEN  == importOption) && foundInDB && foundInStarkeListe) ||
               (ImportOption.ERSETZEN    == importOption) ||
               (ImportOption.UPDATEN     == importOption && foundInStarkeListe);
    }
}
