/*
 * Lists the modules that can be logged, each with a numeric id that is passed to IBugreport.open
 * and with a log file name. getModulForNumber maps an id back to its constant.
 */
package de.elrovan.errorlogger.api;

public enum Modulnummer {
    /**
     * Hauptlog von Elrovan.
     */
    HAUPTLOG(0, "elrovan.log"),

    /**
     * Update
     */
    UPDATE(6, "update.log"),

    /**
     * Installer
     */
    INSTALLER(7, "install.log");

    private final int modulNummer;
    private final String logfilename;

    Modulnummer(final int aModulnummer, final String aLogfilename) {
        modulNummer = aModulnummer;
        logfilename = aLogfilename;
    }

    /**
     * Scans the constants in turn; an id that no module has, such as 1, gives null.
     */
    public static Modulnummer getModulForNumber(int modulnummer) {
        for (Modulnummer modul : values()) {
            if (modul.getModulNummer() == modulnummer) {
                return modul;
            }
        }
        return null;
    }

    public int getModulNummer() {
        return modulNummer;
    }

    public String getLogfilename() {
        return logfilename;
    }
}
