package de.elrovan.datamodel.impl;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Diese Klasse enthaelt alle wichtigen Daten, um zu einer uebergebenen äquatorialen Koordinate der Epoche 2000
 * das Sternbild zu bestimmen, in dem sich diese befindet. Zur
 * Bestimmung liegen die Grenzen der Sternbilder fuer Epoche B1875 mit aequatorialer Projektion vor.
 *
 */
public final class SternbildFinder {
  /**
   * Resolved against the working directory at class load, so the file is found only when the
   * program is started from the folder that holds "database".
   */
  private static final String STERNBILDGRENZEN = 
      new File("").getAbsolutePath() + File.separator + "database" + File.separator + "sternbildgrenzen.tsv";
  /**
   * Fixed capacity of 370 rows; columns are lower RA bound, upper RA bound, lower declination
   * bound (all as text) and the constellation code. A file with more than 370 valid rows overflows
   * the array while loading.
   */
  private final String[][] grenzen = new String[370][4];
  
  public SternbildFinder() throws IOException {
    ladeSternbilderGrenzen();
  }

  /**
   * <p>
   * bestimmt das Sternbildkuerzel zu einer Rektaszensions- und
   * Deklinationsangabe
   * </p>
   *
   * @param rektaszension Rektaszension
   * @param deklination   Deklination
   * @return Sternbildkuerzel oder null, wenn keine Grenze passt
   */
  public String getSternbildCodeFuerKoordinate(double rektaszension, double deklination) {
    double stundenZuRad = (Math.PI / 180) * 15;
    double gradZuRad = (Math.PI / 180);
    // Input is in hours and degrees; it is converted to radians, precessed from 2000 to 1875, then
    // converted back, because the boundary table is given for B1875.
    Double[] koordinaten = precess(rektaszension * stundenZuRad, deklination * gradZuRad, 2000d, 1875d);
    double raRad = koordinaten[0];
    double decRad = koordinaten[1];
    double rektaszensionStunden = raRad / stundenZuRad;
    double deklinationGrad = decRad / gradZuRad;
    // Rows are tested in file order and the first match wins, so the table must be ordered so that
    // each band's lower declination limit only admits the right row first.
    for (int i = 0; i < grenzen.length; i++) {
      // Unfilled rows stay null, so if the file holds fewer than 370 valid rows and no earlier row
      // matches, parsing a null entry throws.
      double g3 = Double.parseDouble(grenzen[i][2]);
      double g2 = Double.parseDouble(grenzen[i][0]);
      double g1 = Double.parseDouble(grenzen[i][1]);
      // Only a lower declination limit is checked; the upper limit is implied by earlier rows
      // having already claimed everything above.
      if ((deklinationGrad >= g3) && ((rektaszensionStunden >= g2) && (rektaszensionStunden <= g1))) {
        return grenzen[i][3];
      }
    }
    // Reached only when every row was filled and none matched.
    return null;
  }

  /**
   * <p>
   * rechnet eine Position von einer Epoche auf eine andere um
   * </p>
   *
   * @param rektaszension Rektaszension im Bogenmass
   * @param deklination   Deklination im Bogenmass
   * @param epochVon      Ausgangsepoche
   * @param epochNach     Endepoche
   * @return auf die neue Epoche umgerechntete Koordinaten
   */
  private Double[] precess(double rektaszension, double deklination, double epochVon, double epochNach) {
    Double[] ergebnis = new Double[2];
    double bogenProArcsek = (Math.PI / 180) / 3600;
    double cosDeklination = Math.cos(deklination);
    Double[] vektor = {cosDeklination * Math.cos(rektaszension), cosDeklination * Math.sin(rektaszension), Math.sin(deklination) };
    // Both spans are in units of 1000 years, e.g. from 2000 to 1875 gives -0.125 and an epoch
    // offset of 0.1.
    double tausendJahre = 0.001 * (epochNach - epochVon);
    double zeitSeit1900 = 0.001 * (epochVon - 1900);
    // Polynomials in arcseconds, scaled to radians by bogenProArcsek; zeta, z and theta are the
    // three rotation angles of the precession.
    double zeta = bogenProArcsek * tausendJahre * (23042.53 + zeitSeit1900 * (139.75 + 0.06 * zeitSeit1900) 
        + tausendJahre * (30.23 - 0.27 * zeitSeit1900 + 18.0 * tausendJahre));
    double z = bogenProArcsek * tausendJahre * tausendJahre * (79.27 + 0.66 * zeitSeit1900 + 0.32 * tausendJahre) + zeta;
    double theta = bogenProArcsek * tausendJahre * (20046.85 - zeitSeit1900 * (85.33 + 0.37 * zeitSeit1900) 
        + tausendJahre * (-42.67 - 0.37 * zeitSeit1900 - 41.8 * tausendJahre));
    double sinZeta = Math.sin(zeta);
    double sinZ = Math.sin(z);
    double sinTheta = Math.sin(theta);
    double cosZeta = Math.cos(zeta);
    double cosZ = Math.cos(z);
    double cosTheta = Math.cos(theta);
    Double[][] matrix = new Double[3][3];
    // Rotation matrix built from zeta, z and theta, applied to the unit vector of the position.
    matrix[0][0] = cosZeta * cosZ * cosTheta - sinZeta * sinZ;
    matrix[0][1] = -cosZeta * sinZ - sinZeta * cosZ * cosTheta;
    matrix[0][2] = -cosZ * sinTheta;
    matrix[1][0] = sinZeta * cosZ + cosZeta * sinZ * cosTheta;
    matrix[1][1] = cosZeta * cosZ - sinZeta * sinZ * cosTheta;
    matrix[1][2] = -sinZ * sinTheta;
    matrix[2][0] = cosZeta * sinTheta;
    matrix[2][1] = -sinZeta * sinTheta;
    matrix[2][2] = cosTheta;
    Double[] neuerVektor = new Double[3];
    for (int i = 0; i < 3; i++)
    {
      neuerVektor[i] = matrix[i][0] * vektor[0] + matrix[i][1] * vektor[1] + matrix[i][2] * vektor[2];
    }
    // atan2 returns values in (-pi, pi]; shifting negatives by 2 pi keeps right ascension in [0, 2
    // pi), matching the 0 to 24 hour boundaries.
    double raNeu = Math.atan2(neuerVektor[1], neuerVektor[0]);
    if (raNeu < 0)
    {
      raNeu += (2 * Math.PI);
    }
    // The rotated vector stays a unit vector, so its z part lies within asin's domain apart from
    // rounding.
    double decNeu = Math.asin(neuerVektor[2]);

    ergebnis[0] = raNeu;
    ergebnis[1] = decNeu;
    return ergebnis;
  }

  private void ladeSternbilderGrenzen() throws IOException {
    File file = new File(STERNBILDGRENZEN);
    if (!file.exists()) {
      // Fallback to a classpath resource one package level up when the working-directory file is
      // absent.
      URL resource = getClass().getResource("../sternbildgrenzen.tsv");
      if (resource == null) {
        throw new FileNotFoundException(file.getAbsolutePath());
      }
      // Only the escaped space is undone; other URL escapes in the path remain.
      String pfad = resource.getFile().replaceAll("%20", " ");
      file = new File(pfad);
    }
    List<String> list = Files.readLines(file, Charset.forName("UTF-8"));
    int i = 0;
    for (String zeile : list) {
      // Lines beginning with "#" are comments; lines without exactly four semicolon-separated
      // fields are skipped silently.
      if (!zeile.startsWith("#")) {
        String[] teile = zeile.split(";");
        if (teile.length == 4) {
          grenzen[i][0] = teile[0].trim();
          grenzen[i][1] = teile[1].trim();
          grenzen[i][2] = teile[2].trim();
          grenzen[i][3] = teile[3].trim();
          i++;
        }
      }
    }
  }
}
