package de.elrovan.hauptprogramm.install;

import java.io.File;
import java.security.AccessControlException;

/**
 * Prüft, ob im aktuellen Verzeichnis der Zugriff auf notwendige Dateien
 * gegeben ist.
 */
public final class Zugriffsrechte
{
   /** Name der Datenbank inklusive Pfad. */
   private static final String DATENBANK_UND_PFAD = "database" + File.separator + "database.script";

   /** Name des Hauptpogrammes. */
   private static final String HAUPTPROGRAMM = "elrovan.jar";

   /** Deutscher Anfang eines Fehlertextes bei fehlenden Rechten. */
   private static final String FEHLERMELDUNG_ANFANG_DE = "Elrovan hat im aktuellen Verzeichnis leider keine ";

   /** Deutsches Ende eines Fehlertextes. */
   private static final String FEHLERMELDUNG_ENDE_DE = "\nund kann darum nicht weiter ausgefuehrt werden.";

   /** Englischer Anfang eines Fehlertextes bei fehlenden Rechten. */
   private static final String FEHLERMELDUNG_ANFANG_ENG = "\nIn the actually path have Elrovan no ";

   /** Englisches Ende eines Fehlertextes. */
   private static final String FEHLERMELDUNG_ENDE_ENG = "\nand because of this it can't be to continue.";

   /** Pfad, dessen Rechte geprüft werden. */
   private final String pfad;

   /**
    * @param pfad Dateipfad als String, für den die Rechte geprüft werden
    *        sollen.
    */
   public Zugriffsrechte(final String pfad)
   {
      this.pfad = pfad;
   }

   /**
    * Startet die Prüfung, ob im gewaehlten Verzeichnis notwendige Dateien
    * ausgeführt und beschrieben werden können. Ansonsten wird eine
    * AccessControlException erzeugt.
    */
   public void pruefeZugriffsrechte()
   {
      // Checks run in order and stop at the first missing right; a missing write right is only
      // reported once execution is allowed.
      if (!elrovanHatAusfuehrrechte())
      {
         // The message carries both the German and the English text in one string, separated by
         // line breaks.
         throw new AccessControlException(FEHLERMELDUNG_ANFANG_DE + "Ausfuehrrechte" + FEHLERMELDUNG_ENDE_DE
            + FEHLERMELDUNG_ANFANG_ENG + "execute rights" + FEHLERMELDUNG_ENDE_ENG);
      }
      else if (!elrovanHatSchreibrechte())
      {
         throw new AccessControlException(FEHLERMELDUNG_ANFANG_DE + "Schreibrechte" + FEHLERMELDUNG_ENDE_DE
            + FEHLERMELDUNG_ANFANG_ENG + "write access" + FEHLERMELDUNG_ENDE_ENG);
      }
   }

   /**
    * @return true, wenn der Benutzer im ausgewaehlten Verzeichnis das
    *         Hauptprogramm ausfuehren darf.
    */
   private boolean elrovanHatAusfuehrrechte()
   {
      // Checks the jar directly in the given directory. If the file does not exist, canExecute
      // returns false, so a wrong path fails as missing execute rights.
      return new File(pfad + File.separator + HAUPTPROGRAMM).canExecute();
   }

   /**
    * @return true, wenn der Benutzer im ausgewaehlten Verzeichnis die
    *         Datenbankdatei beschreiben darf.
    */
   private boolean elrovanHatSchreibrechte()
   {
      // Path example: "/opt/ps" gives "/opt/ps/database/database.script" on Unix. A missing
      // database file also returns false here.
      return new File(pfad + File.separator + DATENBANK_UND_PFAD).canWrite();
   }
}
