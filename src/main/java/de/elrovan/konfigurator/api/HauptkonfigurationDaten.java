/*
 * Holds three optional string settings (version, language and last-update date), each with a
 * getter, a setter and a null test. A fresh instance has all three unset.
 */
package de.elrovan.konfigurator.api;

public final class HauptkonfigurationDaten {

    private String version;
    private String sprache;
    private String zuletztAktualisiertDatum;

    public String getProgrammsprache() {
        return sprache;
    }

    /**
     * Only null counts as unset, so an empty string is reported as set.
     */
    public boolean isProgrammspracheNichtGesetzt() {
        return sprache == null;
    }

    /**
     * Passing null returns the value to the unset state.
     */
    public void setProgrammsprache(String sprache) {
        this.sprache = sprache;
    }

    public String getVersion() {
        return version;
    }

    public boolean isVersionNichtGesetzt() {
        return version == null;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getZuletztAktualisiert() {
        return zuletztAktualisiertDatum;
    }

    public boolean isZuletztAktualisiertNichtGesetzt() {
        return zuletztAktualisiertDatum == null;
    }

    public void setZuletztAktualisiert(String zuletztAktualisiertDatum) {
        this.zuletztAktualisiertDatum = zuletztAktualisiertDatum;
    }

}
