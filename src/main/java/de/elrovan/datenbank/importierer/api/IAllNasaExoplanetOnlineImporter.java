package de.elrovan.datenbank.importierer.api;

/**
 * Automatically download available CSV files from the NASA website and update
 * the database. Can show a dialog or confirm in a dialog if the action is
 * really wanted.
 * 
 */
public interface IAllNasaExoplanetOnlineImporter {
    
    
    /**
     * Updates the database if no new (exo)planets were inserted within the last
     * two months (e.g. while starting the program), after the user confirmed
     * it. Has no effect if there were recent database changes otherwise.
     * 
     */
    void updateDatabaseIfNeeded();
    
    
    /**
     * Updates the database (e.g. if the user presses a button)
     * 
     */
    void updateDatabaseImmediately();
    
}
