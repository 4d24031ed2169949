/*
 * Enumerates the CSV inputs by constant, each paired with the fixed file name that getFilename
 * returns for it.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

public enum CsvFileNames {
    NASA_EXOPLANETS("nasa-exoplanets2.csv"),
    NASA_K2_NAMES("nasa-k2names.csv"),
    NASA_KEPLER_NAMES("nasa-keplernames.csv"),
    TOI_CANDIDATES("toi.csv"),
    CTOI_CANDIDATES("ctoi.csv"),;

    private final String filename;

    CsvFileNames(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
