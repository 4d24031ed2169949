/*
 * Contract for driving an import dialog: show it, preset its import type and replace, complete or
 * add options, then create and run the import thread.
 */
package de.elrovan.datenbank.importierer.api;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public interface ImportController {
    
    void showDialog();
    
    void setImportType(String titel);
    
    void setObjekteErsetzen(boolean ersetzen);
    
    void setObjekteErgaenzen(boolean ergaenzen);
    
    void setObjekteHinzufuegen(boolean hinzufuegen);
    
    File getXMLDatei();
    
    IImportDialog getDialog();
    
    void createAndRunImportThread(File xmlDatei, String importArt) throws SQLException, IOException;
}
