package de.elrovan.simulationen.exoplanetensystem.real;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.exoplanetensystem.basic.DiagrammFarbHelfer;
import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;
import de.elrovan.simulationen.images.PlanetImageUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * Legendendialog für eine bestimmte anzuzeigende Simulation
 */
public final class ExoplanetenLegendeDialog extends Basisdialog
{
    /**
     * Legend for a simulation: distances and eccentricities of all planets, habitable zone bounds,
     * and a size comparison of the planets with known diameters.
     */
    private final SternDTO sternDTO;
    private final List<ExoplanetDTO> exoplaneten;
    /**
     * Starts at 50 so that any smaller known diameter replaces it; maxDurchmesser starts at 0.
     */
    private double minDurchmesser = 50;
    private double maxDurchmesser;
    private double vergroesserung;
    private int anzahlDurchmesser;

    /**
     * Erzeugt einen neuen Legendendialog für eine gegebene Simulation
     *
     * @param sternDTO                 Stern, dessen Planetensystem dargestellt wird
     * @param exoplaneten              Anzuzeigende Planeten
     * @param einschliesslichDerErde2Tf Soll die Erde als Planet in der Legende angezeigt werden?
     */
    public ExoplanetenLegendeDialog(SternDTO sternDTO, List<ExoplanetDTO> exoplaneten, boolean einschliesslichDerErde2Tf)
    {
        super(BasisdialogId.SIMULATION_EXOPLANETENSYSTEM_LEGENDE);
        this.sternDTO = sternDTO;
        this.exoplaneten = exoplaneten;
        // Sortiere die Planeten aufsteigend nach ihrer Entfernung vom Stern
        Collections.sort(this.exoplaneten, (p1, p2) -> Double.compare(p1.getEntfernungInAE(), p2.getEntfernungInAE()));

        // Ermittle Parameter der Durchmesser
        for (ExoplanetDTO exoplanet : this.exoplaneten)
        {
            // A diameter of 0 means unknown; such planets are left out of the minimum, maximum and
            // count.
            if (exoplanet.getDurchmesserInJupiterdurchmessern() != 0)
            {
                // Passe den maximalen und minimalen Durchmesser an
                if (exoplanet.getDurchmesserInJupiterdurchmessern() < minDurchmesser)
                {
                    minDurchmesser = exoplanet.getDurchmesserInJupiterdurchmessern();
                }
                if (exoplanet.getDurchmesserInJupiterdurchmessern() > maxDurchmesser)
                {
                    maxDurchmesser = exoplanet.getDurchmesserInJupiterdurchmessern();
                }
                anzahlDurchmesser++;
            }
        }
        // The Earth is taken out of the count again, so a legend with only the Earth as a known
        // diameter shows the "no diameters" text.
        if (einschliesslichDerErde2Tf)
        {
            anzahlDurchmesser--;
        }

        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(0, 0, 0));
        setForeground(new java.awt.Color(255, 255, 255));
        setResizable(true);
        // Ermittle die Skalierung der Planeten im Diagramm abhängig von der minimalen Größe
        setTitle(i18n.getString("sim_gui89"));
        /* Der kleinste Exoplanet hat minDurchmesser Jupiterdurchmesser. Dann ist auf Monitor:
         dX = 8px Planetendurchmesser (Minimum)
         dG = 40px Planetendurchmesser (Mindestmaß)
         Vergrößerung = dX / minDurchmesser -> minDurchmesser * Vergrößerung = dX (entspricht 8px)
         Damit auch der größte Planet eine ausreichende Größe hat, muss gelten:
         maxDurchmesser * Vergrößerung > dG (entspricht 40px)*/
        vergroesserung = 8.0 / minDurchmesser;
        if (vergroesserung * maxDurchmesser < 40)
        {
            vergroesserung = 40.0 / maxDurchmesser;
        }

        // Maximale Breite: Breite des breitesten Planetennamens und dann der Planeten
        int breite = 210 + getLengthOfLongestExoplanetName() * 5 + (int) (vergroesserung * maxDurchmesser) + (anzahlDurchmesser * 30);
        int hoehe = 210 + 15 * exoplaneten.size() + (int) (vergroesserung * maxDurchmesser);
        // The dialog is placed at the right edge of the desktop, 30 px below the top.
        setBounds(getMaxDesktopWidth() - breite, getTopStartPixel() + 30, breite, hoehe);
    }

    /**
     * Malt die Gui neu. Zusätzlich wird vom Hauptfenster aus ein repaint() gefordert.
     *
     * @param g Grafikkontext
     */
    @Override
    public void paint(Graphics g)
    {
        final int startX = 20;
        int startY = 0;
        // Übersicht
        g.setColor(Color.WHITE);
        g.drawString(i18n.getString("sim_m134") + ": " + i18n.toLocalisedDouble(Math.round(sternDTO.getLebenszoneInnen() * 1e6) / 1e6) + " " +
                             i18n.getString("db_m83"), startX, 55);
        g.drawString(i18n.getString("sim_m135") + ": " + i18n.toLocalisedDouble(Math.round(sternDTO.getLebenszoneAussen() * 1e6) / 1e6) + " " +
                             i18n.getString("db_m83"), startX, 70);
        final DiagrammFarbHelfer farbHelfer = new DiagrammFarbHelfer();
        int i = 0;
        for (final ExoplanetDTO planet : exoplaneten)
        {
            // The first planet is drawn at y = 100, then every 15 px; colour index i matches the
            // one used for the diameters.
            startY = 85 + 15 * (i + 1);
            g.setColor(farbHelfer.getColor(i));
            g.drawOval(startX, startY - 7, 9, 6);
            g.setColor(Color.WHITE);
            g.drawString(planet.getPlanetenName() + ": " + i18n.toLocalisedDouble(planet.getEntfernungInAE()) + " " + i18n.getString("db_m83") +
                                 "; " + i18n.toLocalisedDouble(planet.getExzentrizitaet()) + " e", startX + 20, startY);
            i++;
        }
        // Planetendurchmesserdarstellung
        g.setColor(Color.WHITE);
        g.drawString(i18n.getString("db_m99") + ":", startX + 10, startY + 30);
        // startY is the y of the last planet line, so the diameter section starts below the list.
        if (anzahlDurchmesser > 0)
        {
            zeigePlanetenDurchmesser(startY, g, farbHelfer);
        }
        else
        {
            g.drawString(i18n.getString("sim_m147"), startX + 10, startY + 60);
        }
    }

    private void zeigePlanetenDurchmesser(int startY, Graphics g, DiagrammFarbHelfer farbHelfer)
    {
        int i;
        ExoplanetDTO planet;
        i = 0;
        int x = 40;
        // y is the common vertical centre of all planet images; y2 places the labels 20 px below
        // the largest planet.
        int y = startY + 60 + (int) (vergroesserung * maxDurchmesser / 2);
        int y2 = startY + 60 + (int) (vergroesserung * maxDurchmesser) + 20;
        int width;
        int xMitte;
        Optional<Image> image;
        for (Iterator<ExoplanetDTO> iterator2 = exoplaneten.iterator(); iterator2.hasNext(); i++)
        {
            planet = iterator2.next();
            g.setColor(farbHelfer.getColor(i));
            // Berechne Größe des Exoplaneten in Pixel
            width = (int) Math.round(planet.getDurchmesserInJupiterdurchmessern() * vergroesserung);
            // Berechnen der Kreismitte
            xMitte = x + width / 2;

            if (width > 0)
            {
                image = PlanetImageUtil.getImageForDensity(planet.getDurchmesserInJupiterdurchmessern(), planet.getMasseInJupitermassen());
                if (image.isPresent())
                {
                    g.drawImage(image.get(), xMitte - width / 2, y - width / 2, width, width, rootPane);
                }
                else
                {
                    // Keine Bildinformationen
                    g.drawString("?", xMitte, y);
                }
            }
            else
            {
                // Unbekannter Durchmesser
                g.drawString("?", xMitte, y);
                // Unknown planets still take up 10 px of width, so the next planet does not
                // overlap the question mark.
                width = 10;
            }
            g.drawString(getPlanetnummer(planet), xMitte, y2);
            // Nächster freier Platz, 30 Pixel Platzabstand
            x = xMitte + width / 2 + 30;
        }
    }

    /*
     * Ermittelt die Planetennummer aus dem Planetennamen
     */
    private String getPlanetnummer(ExoplanetDTO planet)
    {
        final String planetenName = planet.getPlanetenName();
        final String split[] = planetenName.split(" ");
        // Kriterium: Wenn mehrere Teile bestehen, dann letzter Teil
        final String planetenNummer;
        if (split.length > 1)
        {
            planetenNummer = split[split.length - 1];
        }
        else
        {
            // Sonst ganze Name
            planetenNummer = planetenName;
        }
        return planetenNummer;
    }

    private int getLengthOfLongestExoplanetName()
    {
        // Starts at 1 so the width has a minimum even with no planets or only empty names.
        int laengster = 1;
        for (ExoplanetDTO planet : exoplaneten)
        {
            final int laenge = planet.getPlanetenName().length();
            if (laengster < laenge)
            {
                laengster = laenge;
            }
        }
        return laengster;
    }
}
