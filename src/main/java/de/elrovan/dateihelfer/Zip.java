/*
 * Packs a directory tree into a zip archive and unpacks an archive into the folder that holds it.
 * zip builds entry names through the recursive zipWriter from a prefix that may start with the
 * source folder's name. unzip passes each entry to saveEntry, which converts backslash names,
 * rejects targets that resolve outside the archive's folder, creates folders or writes the file,
 * and returns whether that succeeded, so the observer gets one info line per entry. Problems
 * inside saveEntry are reported as warnings rather than thrown.
 */
package de.elrovan.dateihelfer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

/**
 * Das Packen und Entpacken von Dateien / Archiven
 *
 *
 */
public final class Zip {
  
  private Zip() {
  }

  public static void zip(File quellOrdner, File zielArchiv, boolean mitOrdnerName) throws IOException {
    try (ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zielArchiv))) {
      if (mitOrdnerName) {
        // For a source folder "daten", a file "a.txt" becomes the entry "daten/a.txt" here and
        // "a.txt" in the other branch.
        zipWriter(quellOrdner, zipStream, quellOrdner.getName() + "/");
      } else {           
        zipWriter(quellOrdner, zipStream,            "");
      } 
    }
  }
                
  private static void zipWriter(File ordner, ZipOutputStream zipStream, String praefix) throws IOException {
    File[] eintraege = ordner.listFiles();      
    // Empty folders produce no entry, so they do not appear in the archive.
    if ((eintraege == null) || (eintraege.length==0)) return;      
    for (File eintrag : eintraege) {
      if (eintrag.isDirectory()) {
        // The prefix grows by one level per folder, e.g. "daten/sub/".
        zipWriter(eintrag, zipStream, praefix + eintrag.getName() + "/");
      } else {
        try (FileInputStream eingabe = new FileInputStream(eintrag)) {
          // The file is opened before the entry starts, so an unreadable file throws without
          // leaving a started entry and aborts the whole zip.
          zipStream.putNextEntry(new ZipEntry(praefix + eintrag.getName()));
          byte[] puffer = new byte[8192];
          int anzahl;             
          while ((anzahl = eingabe.read(puffer)) != -1) {
            zipStream.write(puffer, 0, anzahl);
          }
          zipStream.closeEntry();
        }
      }
    }
  }
  
  /**
   * Entpackt ein zip-Archiv in dessen Ordner und protokolliert jeden Eintrag auf den Beobachter
   *
   * @param archiv zip-Archiv
   * @param beobachter Empfaenger der Meldungen
   * @param erfolgText Text fuer erfolgreich entpackte Eintraege
   * @param fehlerText Text fuer nicht entpackte Eintraege
   * @throws java.io.IOException
   */
  public static void unzip(File archiv, IZipBeobachter beobachter, String erfolgText, String fehlerText) throws IOException
  {  
    try ( ZipFile zipDatei = new ZipFile(archiv) ) {
      Enumeration eintraege = zipDatei.entries();
      while (eintraege.hasMoreElements())
      {
        ZipEntry entry = (ZipEntry) eintraege.nextElement();
        String zielPraefix;
        // An archive given without a parent folder unpacks relative to the working directory.
        if (archiv.getParent()==null) zielPraefix = ""; else zielPraefix = archiv.getParent() + File.separator;
        if (saveEntry(zielPraefix, zipDatei, entry, beobachter))
        {
          beobachter.setInfoText(entry.getName() + " " + erfolgText);
        } else {
          beobachter.setInfoText(entry.getName() + " " + fehlerText);
        }
      }
    }
  }

  private static boolean saveEntry(String zielPraefix, ZipFile zipDatei, ZipEntry entry, IZipBeobachter beobachter) {
    try {
      File zielDatei;
      if (entry.getName().contains("\\")) {
        zielDatei = ersetzeBackslashDurchSlash(entry, zielPraefix, beobachter);
      } else {
        zielDatei = new File(zielPraefix + entry.getName());
      }
      // Runs before any folder or file is created, so an entry such as "../x.txt" writes nothing.
      if (!liegtImZielordner(zielDatei, zielPraefix)) {
        beobachter.setWarningText("Eintrag liegt ausserhalb des Zielordners: '" + entry.getName() + "'", null);
        return false;
      }
      if (entry.isDirectory()) {
        if (!zielDatei.exists() && !zielDatei.mkdirs()) {
          beobachter.setWarningText("konnte Ordner nicht erstellen: '" + zielDatei.getAbsolutePath() + "'", null);
          return false;
        }
        return true;
      } else {
        // A failed mkdirs only warns; the write below is still attempted.
        if ((zielDatei.getParent() != null) && (!zielDatei.getParentFile().exists()) && (!zielDatei.getParentFile().mkdirs())) {
          beobachter.setWarningText("can't create folder '" + zielDatei.getParentFile().getAbsolutePath() + "'", null);
        }
        try (BufferedInputStream eingabe = new BufferedInputStream(zipDatei.getInputStream(entry))) {
          // The counter allows at most two attempts; after a second FileNotFoundException the loop
          // ends and false is returned.
          int versuch = 1;
          while (versuch < 3) {
            // FileNotFoundException arises while opening the target, before any byte is read, so
            // the shared input stream is still at its start for the retry.
            try (BufferedOutputStream ausgabe = new BufferedOutputStream(new FileOutputStream(zielDatei))) {
              int wert;
              // Copies byte by byte; both buffered streams keep this from turning into one system
              // call per byte.
              while ((wert = eingabe.read()) != -1) {
                ausgabe.write((byte) wert);
              }
              return true;
            } catch (FileNotFoundException e) {
              JOptionPane.showMessageDialog(null, "Die Datei '" + zielDatei.getName() + "' ist noch geoeffnet und zum Schreiben gesperrt.\nBitte schließen Sie die Datei und klicken auf ok, um fortzufahren.");
              versuch++;
            }
          }
        }
      }
    } catch (IOException e) {
      // The exception carries the detail, so the warning text stays empty.
      beobachter.setWarningText("", e);
    }
    return false;
  }
  
  private static boolean liegtImZielordner(File zielDatei, String zielPraefix) throws IOException {
    // An empty prefix means the working directory; canonical paths resolve ".." and links before
    // comparing.
    File basis = new File(zielPraefix.isEmpty() ? "." : zielPraefix).getCanonicalFile();
    // Path.startsWith compares whole name elements, so "/a/bc" does not count as lying under
    // "/a/b".
    return zielDatei.getCanonicalFile().toPath().startsWith(basis.toPath());
  }

  protected static File ersetzeBackslashDurchSlash(ZipEntry entry, String zielPraefix, IZipBeobachter beobachter) {
    File ergebnis;
    // ersetzt Backslashes zwischen Buchstaben oder Ziffern durch Slashes
    try {
      // For example "dir\file.txt" becomes "dir/file.txt", while in "dir\_x" the backslash stays
      // because "_" is neither a letter nor a digit.
      Pattern muster = Pattern.compile("(?<=[a-zA-Z0-9])\\\\(?=[a-zA-Z0-9])");
      Matcher passend = muster.matcher(entry.getName());
      StringBuffer result = new StringBuffer(zielPraefix.length());
      while (passend.find()) {
        passend.appendReplacement(result, "/");
      }
      passend.appendTail(result);
      ergebnis = new File(zielPraefix + result.toString());
    } catch (PatternSyntaxException e) {
      beobachter.setWarningText("", e);
      // Falls back to the unchanged entry name, which still passes the target-folder check in
      // saveEntry.
      ergebnis = new File(zielPraefix + entry.getName());
    }
    return ergebnis;
  }  

}
