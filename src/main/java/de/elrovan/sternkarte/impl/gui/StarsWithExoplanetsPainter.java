/*
 * Draws the host stars of exoplanets in one of two ways: all of them as blue circles, or grouped
 * by the discoverers selected by the caller, in separate hues. Both paths follow the same steps.
 * They scale right ascension and declination by the configured divisors, shift declination by 90
 * times its divisor, and skip positions outside the configured bounds. They then map the rest to
 * pixels with the origin and scale stored in the configuration.
 */
package de.elrovan.sternkarte.impl.gui;

import de.elrovan.sternkarte.dao.spi.DecimalCoordinate;
import de.elrovan.sternkarte.dao.spi.StarmapObject;
import de.elrovan.sternkarte.impl.Konfiguration;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StarsWithExoplanetsPainter {
  private final Konfiguration sternkarteKonfiguration;
  private final List<DecimalCoordinate> starsWithExoplanets;
  /**
   * Maps each discoverer name to the stars credited to it; only keys in the caller's selection are
   * drawn.
   */
  private final Map<String, List<StarmapObject>> starsWithExoplanetsByAllDiscoverer;

  public StarsWithExoplanetsPainter(final SternkarteParameterDto dto) {
    this.sternkarteKonfiguration = dto.getSternkartenkonfiguration();
    this.starsWithExoplanets = dto.getPlanetenListe();
    this.starsWithExoplanetsByAllDiscoverer = dto.getExoplanetsByDiscoverer();
  }

  /**
   * The returned map holds the colour given to each selected discoverer present here, even when
   * none of its stars falls in the visible area.
   */
  public Map<String, Color> paintStarsWithExoplanetsByDiscoverer(final Graphics g, final List<String> selectedExoplanetsDiscoverer) {

    final Map<String, Color> foundDiscoverer = new HashMap<>();

    // The hue grows by 0.1 per drawn discoverer and restarts at 0.05 once past 1.0, so later
    // colours fall between earlier ones.
    float r = 0; // Farbton (HSB) des nächsten Entdeckers

    // Colours follow the map's iteration order, so a discoverer's colour depends on which other
    // discoverers are selected.
    for (Map.Entry<String, List<StarmapObject>> entry : starsWithExoplanetsByAllDiscoverer.entrySet()) {
      List<StarmapObject> value = entry.getValue();

      if (!selectedExoplanetsDiscoverer.contains(entry.getKey())) {
        continue;
      }

      String discoverer = entry.getKey();
      Color c = Color.getHSBColor(r, 1f, 1f);
      g.setColor(c);
      r = r + 0.1f;
      if (r > 1.0f) {
        r = 0.05f;
      }
      foundDiscoverer.put(discoverer, c);

      for (StarmapObject planetsInSystem : value) {
        double celestialRightAscension = planetsInSystem.getCoordinate().getRa() * sternkarteKonfiguration.getTeilerRA();
        double celestialDeclination = planetsInSystem.getCoordinate().getDecl();

        celestialDeclination = declTo360Degre(celestialDeclination);

        if (!isInVisibleArea(celestialRightAscension, celestialDeclination)) {
          continue;
        }

        int drawableRightAscension = calculateCenterXInPixel(celestialRightAscension);
        int drawableDeclination = calculateCenterYInPixel(celestialDeclination);

        // A new TrianglePainter per star receives the computed pixel centre.
        TrianglePainter tp = new TrianglePainter();
        tp.drawTriangle(g, drawableRightAscension, drawableDeclination);
      }
    }
    return foundDiscoverer;
  }


  /**
   * Every listed host star becomes a blue circle 8 pixels across, centred on its pixel position;
   * the colour is set once for the whole loop.
   */
  public void paintStarsWithExoplanets(final Graphics g) throws NumberFormatException {
    g.setColor(Color.BLUE);
    for (DecimalCoordinate planet : starsWithExoplanets) {
      double celestialRightAscension = planet.getRa() * sternkarteKonfiguration.getTeilerRA();
      double celestialDeclination = planet.getDecl();

      celestialDeclination = declTo360Degre(celestialDeclination);

      if (!isInVisibleArea(celestialRightAscension, celestialDeclination)) {
        continue;
      }
      int drawableRightAscension = calculateCenterXInPixel(celestialRightAscension);
      int drawableDeclination = calculateCenterYInPixel(celestialDeclination);

      g.drawOval(drawableRightAscension - 4, drawableDeclination - 4, 8, 8);
    }
  }

  /**
   * Uses the same mapping as the line painters, but reads origin and pixels per unit from the
   * configuration; with vonDECL 180, declination 170 and 3 pixels per unit, the result is vonY +
   * 30.
   */
  private int calculateCenterYInPixel(double celestialDeclination) {
    return sternkarteKonfiguration.getVonY() + (int) Math.round(((sternkarteKonfiguration.getVonDECL() - celestialDeclination) * sternkarteKonfiguration.getAbschnittDeclInPixel()));
  }

  /**
   * The right-ascension counterpart of the method above: with vonRA 360, a value of 300 and 2
   * pixels per unit, the result is vonX + 120.
   */
  private int calculateCenterXInPixel(double celestialRightAscension) {
    return sternkarteKonfiguration.getVonX() + (int) Math.round(((sternkarteKonfiguration.getVonRA() - celestialRightAscension) * sternkarteKonfiguration.getAbschnittRaInPixel()));
  }

  /**
   * Scales by the declination divisor, then adds 90 times that divisor in either branch; with
   * divisor 1, -20 becomes 70.
   */
  private double declTo360Degre(double celestialDeclination) {
    celestialDeclination = celestialDeclination * sternkarteKonfiguration.getTeilerDECL();
    if (celestialDeclination < 0) {
      celestialDeclination = 90.0 * sternkarteKonfiguration.getTeilerDECL() - (celestialDeclination * -1);
    } else if (celestialDeclination >= 0) {
      celestialDeclination = celestialDeclination + 90.0 * sternkarteKonfiguration.getTeilerDECL();
    }
    return celestialDeclination;
  }

  /**
   * @param rightAscensionInDegree  rightAscensionInDegree (Rektaszension) in Grad
   * @param declinationInDegree declinationInDegree (Deklination) in Grad
   * @return returns true, if the celestial object at these coordinates is in the drawed/visible part of the starmap
   */
  private boolean isInVisibleArea(double rightAscensionInDegree, double declinationInDegree) {
    // Bounds are inclusive, so an object exactly on an edge is still drawn.
    return  rightAscensionInDegree <= sternkarteKonfiguration.getVonRA() && rightAscensionInDegree >= sternkarteKonfiguration.getBisRA()
        && declinationInDegree <= sternkarteKonfiguration.getVonDECL() && declinationInDegree >= sternkarteKonfiguration.getBisDECL();
  }
}
