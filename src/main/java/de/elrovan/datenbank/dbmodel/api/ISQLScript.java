package de.elrovan.datenbank.dbmodel.api;

import de.elrovan.datenbank.importierer.api.IImportDialog;

import java.io.File;

/**
 * Loads the data set from files under the program start directory and reports progress to both
 * dialogs.
 */
public interface ISQLScript {

  /**
   * Lädt einen neuen Datensatz in die Datenbank.
   *
   * @param startverzeichnis das Startverzeichnis des Programms
   * @param reparaturDialog ein Dialog, der den Fortschritt grafisch anzeigt.
   * @param importDialog der ImportDialog für die Fortschrittsanzeige.
   * @return true, wenn alles funktionierte
   */
  boolean loadSQLScript(File startverzeichnis, IReparaturDialog reparaturDialog,
      IImportDialog importDialog);

}
