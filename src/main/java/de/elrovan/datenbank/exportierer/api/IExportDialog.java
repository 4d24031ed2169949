/*
 * Declares what export code can ask of its dialog. It reports which filters (object, period,
 * author, category, tag) are selected and their chosen text, and whether images and notes should
 * be exported. It also has hooks to report output, status, remaining time and the end of an
 * export.
 */
package de.elrovan.datenbank.exportierer.api;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.awt.Component;
import java.io.File;

public interface IExportDialog {

    void exportEnde(boolean onlyData, String errorText, File bildDirectory);

    boolean ergebnisAnzeigen();

    Component getDialog();

    /**
     * Each filter pairs an IsSelected query with a getAuswahl getter that returns the chosen value
     * as a String. Only the period has setters for both its flag and its value.
     */
    boolean objektIsSelected();

    boolean zeitraumIsSelected();

    void setZeitraum(boolean zeitraum);

    void setAuswahlZeitraum(String auswahlZeitraum);

    boolean autorIsSelected();

    boolean kategorieIsSelected();

    boolean tagIsSelected();

    String getAuswahlAutor();

    String getAuswahlKategorie();

    String getAuswahlObjekt();

    String getAuswahlZeitraum();

    String getAuswahlTag();

    IElrovanObjekt[] getUmgeleitetVonImport();

    void setUmgeleitetVonImport(IElrovanObjekt[] umgeleitetVonImport);

    void setCursurWait(boolean cursurWait);

    boolean isBilderExportieren();

    boolean isNotizenExportieren();

    void setButtonEnable(boolean buttonEnable);

    String getAusgabe();

    void setAusgabe(final String ausgabe);

    int getStatus();

    void setStatus(final int status);

    void setRestzeit(final long zeit);
}
