package de.elrovan.datenbank.importierer.tsvimport.api;

/**
 * ERSETZEN: bestehende Daten werden gelöscht und neue Daten werden eingefügt<br>
 * ERGAENZEN: bestehende Daten bleiben erhalten, fehlende Daten werden (wenn starke Liste) ergänzt<br>
 * UPDATEN: neue Daten updaten ggf. vorhandene Daten
 *
 */
public enum ImportOption {

    /**
     * TsvServiceLocator compares by identity, so a different constant rebuilds the locator.
     */
    ERSETZEN, ERGAENZEN, UPDATEN
}
