package de.elrovan.datenbank.ads;

/**
 * Repräsentiert einen Planeten-Entdecker aus der NASA ADS.
 * 
 */
public record ExoplanetenEntdecker(String vorname, String nachname) {
    
    /**
     * Gibt den Vornamen zurück.
     */
    public String getVorname() {
        // Same value as the record accessor vorname().
        return vorname;
    }
    
    /**
     * Gibt den Nachnamen zurück.
     */
    public String getNachname() {
        return nachname;
    }
    
    /**
     * Prüft, ob es sich um eine Person handelt.
     * 
     * @return true, wenn ein Vorname gesetzt ist
     */
    public boolean isPerson() {
        // A blank or null first name means a project or telescope, matching the Discoverer enums,
        // which return "".
        return vorname != null && !vorname.isBlank();
    }
}
