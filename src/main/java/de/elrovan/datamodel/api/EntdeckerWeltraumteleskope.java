/*
 * Uses the same pattern as the project enum, for space telescopes: each constant holds its
 * database string, isTelescope and parse look it up by exact equals over values(), and the
 * Discoverer methods report no person, an empty first name and the database string as last and
 * telescope name.
 */
package de.elrovan.datamodel.api;

public enum EntdeckerWeltraumteleskope implements Discoverer {
    GAIA("Gaia Satellite"),
    CHEOPS("CHaracterising ExOPlanet Satellite (CHEOPS)"),
    COROT("CoRoT Telescope"),
    HUBBLE("Hubble Space Telescope"),
    JWST("James Webb Space Telescope (JWST)"),
    KEPLER("Kepler Space Telescope"),
    SPITZER("Spitzer Space Telescope"),
    TESS("Transiting Exoplanet Survey Satellite (TESS)"),
    VOYAGER1("Voyager 1"),
    VOYAGER2("Voyager 2"),
    WISE("Wide-field Infrared Survey Explorer (WISE)");

    /** 
     * Der Name, wie er in der Datenbank benutzt wird.
     */
    private final String nameInDatabase;

    EntdeckerWeltraumteleskope(String nameInDatabase) {
        this.nameInDatabase = nameInDatabase;
    }

    public String getNameInDatabase() {
        return nameInDatabase;
    }

    /**
     * Prüft, ob der Name einem Weltraumteleskop entspricht
     *  
     * @param str Name des Teleskops
     * @return true, wenn String mit Namen eines Weltraumteleskops exakt übereinstimmt,
     *     sonst false.
     */
    public static boolean isTelescope(String str) {
        for (var element : values()) {
            // Equals is called on the stored name, so a null argument simply yields false.
            if (element.getNameInDatabase().equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown or null names throw IllegalArgumentException where isTelescope returns false; check
     * first when input may not match.
     */
    public static EntdeckerWeltraumteleskope parse(String telescopeName) {
        for (var telescope : values()) {
            if (telescope.getNameInDatabase().equals(telescopeName)) {
                return telescope;
            }
        }
        throw new IllegalArgumentException("No Space Telescope found for name '" + telescopeName + "'");
    }

    @Override
    public boolean isPerson() {
        return false;
    }

    @Override
    public String getFirstname() {
        return "";
    }

    @Override
    public String getLastname() {
        return nameInDatabase;
    }

    @Override
    public String getProjectOrTelescopeName() {
        return nameInDatabase;
    }

}
