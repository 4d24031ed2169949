/*
 * Declares deprecated database settings as getter and setter pairs: name, zoom algorithm,
 * constellation language and a long date. They sit on top of the minimal load, save and defaults
 * contract.
 */
package de.elrovan.konfigurator.api;

@Deprecated
public interface IDatenbankkonfiguration extends IMindestKonfiguration {

    String getDatenbankName();

    String getBildZoomAlgorithmus();

    String getSpracheDerSternbilder();

    long getDatenbankDatum();

    void setDatenbankName(String datenbankName);

    void setBildZoomAlgorithmus(String bildZoomAlgorithmus);

    void setSpracheDerSternbilder(String spracheDerSternbilder);

    void setDatenbankDatum(long datenbankDatum);
}
