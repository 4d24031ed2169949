package de.elrovan.datenbank.importierer.api;

import javax.swing.JFrame;

/**
 * Import dialog seen by importers: reads the chosen options, shows progress and log output, and
 * lets the start button and cursor be switched.
 */
public interface IImportDialog extends IImportBeobachter {
    
    JFrame getDialog();
    
    /**
     * Progress value as last set with setStatus.
     */
    int getStatus();
    
    /**
     * The four object flags decide how imported rows treat objects already in the database;
     * runImport sets only the replace flag.
     */
    boolean objekteErgaenzen();
    
    boolean objekteErsetzen();
    
    boolean objekteUpdaten();
    
    boolean objekteHinzufuegen();
    
    void setObjekteErgaenzen(boolean ergaenzen);
    
    void setObjekteErsetzen(boolean ersetzen);
    
    void setObjekteUpdaten(boolean updaten);
    
    void setObjekteHinzufuegen(boolean hinzufuegen);
    
    /**
     * fügt dem Thread-Output einen String hinzu
     * 
     */
    @Override
    void appendOutput(String anzufuegen);
    
    /**
     * aktiviert/deaktiviert den Start-Button
     * 
     * @param enabled
     */
    void setStartButtonEnabled(boolean enabled);
    
    /**
     * setzt die Mauszeigers auf "auf Ladebildschirm warten"
     * 
     * @param wait
     */
    void setCursurWait(boolean wait);
    
    /**
     * setzt den abgeschätzten Zeitverbleibungswert
     * 
     * @param verbleibendeAusfuehrungsZeit
     */
    void setRestzeit(long verbleibendeAusfuehrungsZeit);
    
    /**
     * setzt den angezeigten Ladeprozess-Status auf einen festen Wert
     * 
     * @param status
     */
    void setStatus(int status);
    
    /**
     * liefert, ob das Testkontrolkästchen ausgewählt ist
     * 
     * @return
     */
    boolean test();
    
    /**
     * Sets the test checkbox read back by test().
     */
    void setTest(boolean test);
    
    /**
     * liefert, ob das Umleitung-In-XML-Kontrolkästchen ausgewählt ist
     * 
     * @return
     */
    boolean umleitungInXML();
    
    /**
     * Sets the checkbox read by umleitungInXML; the parameter name does not match that checkbox.
     */
    void setUmleitungInXML(boolean metaDatenFelder);
    
    /**
     * löscht alle vorhandenen Output-Strings aus dem Thread-Log-Fenster
     * 
     */
    void clearOutput();
    
}
