/*
 * Copies single files and whole directory trees; copyDir walks a folder, recursing into each
 * subfolder and sending every plain file that no exclusion suffix matches through copyFile. The
 * String overload of copyFile only wraps both paths in File objects and delegates, and the File
 * overload streams the source into a newly opened output stream, overwriting any existing target.
 */
package de.elrovan.dateihelfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public final class Copy {
  private Copy() {
  }

  @Deprecated
  public static void copyFile(String quelle, String ziel) throws IOException {
    File quellDatei = new File(quelle);
    File zielDatei = new File(ziel);
    copyFile(quellDatei, zielDatei);
  }

  @Deprecated
  public static void copyFile(File quelle, File ziel) throws IOException {
    Path quellPfad = quelle.toPath();
        
    // Opening the FileOutputStream truncates or creates the target before any byte is copied.
    try (OutputStream ausgabe = new FileOutputStream(ziel)) {
      Files.copy(quellPfad, ausgabe);     
    }
  }

  public static boolean copyDir(File quellOrdner, File zielOrdner, List<String> ausschluss) throws IOException {
    File[] eintraege = quellOrdner.listFiles();
    // A folder that is empty or cannot be listed yields false, so empty subfolders are never
    // created in the target.
    if ((eintraege == null) || (eintraege.length==0)) {
      System.out.println(quellOrdner.getAbsolutePath() + " hat keine Dateien und Unterordner oder existiert nicht!");
      return false;
    }
    if (!zielOrdner.exists()) {
      // mkdir creates only the last path level, so the parent of zielOrdner must already exist.
      if (!zielOrdner.mkdir()) return false;
    }
    for (File eintrag : eintraege) {
      if (!eintrag.isDirectory()) {
        boolean kopieren = true;
        for (String endung : ausschluss) {
          // Matching ignores case, e.g. the suffix ".TMP" excludes "daten.tmp".
          if (eintrag.getName().toLowerCase().endsWith(endung.toLowerCase())) {
            kopieren = false;
            break;
          }
        }
        if (kopieren){
          copyFile(eintrag, new File(zielOrdner.getAbsolutePath() + File.separator + eintrag.getName()));
        }
      }
      else {
        copyDir(eintrag, new File(zielOrdner.getAbsolutePath() + File.separator + eintrag.getName()), ausschluss);
      }
    }
    return true;
  }
}
