/*
 * Shows the moons of one planet as orbit ellipses in a maximized, always-on-top frame. The
 * constructor blocks on input dialogs that pick a planet and a maximum distance, loads that
 * planet's moons through the service, and derives the largest semi-major axis and largest
 * perihelion. paint then uses these two shared fields to scale every orbit to the screen width and
 * to place the central body. Each moon gets a legend line and an ellipse in the same color, cycled
 * from a ten-entry palette.
 */
package de.elrovan.simulationen.sonnensystem.monde;

import de.elrovan.guidesigner.IGuiDesigner;
import de.elrovan.guidesigner.icons.IconPoolCustom;
import de.elrovan.simulationen.dbmodel.kategorien.api.SonnensystemDTO;
import de.elrovan.simulationen.sonnensystem.service.ISonnensystemService;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class SonnensystemGui extends JFrame {
    private final ISonnensystemService service;

    private final ISprachcontainer i18n;

    private final IGuiDesigner guiDesigner;

    /**
     * Moons loaded in waehleMonde; set before the constructor returns and read by the extremum
     * calculation and by paint.
     */
    private List<SonnensystemDTO> objekte;

    /**
     * Full screen size in pixels, not the frame's own size; used for the background fill and for
     * scaling.
     */
    private int screenx;

    private int screeny;

    /**
     * Largest distance among the loaded objects, starting at 0; sets the pixels per km in paint.
     */
    private double groessteHalbachse;

    /**
     * Largest perihelion a·(1−e), starting at 0; sets how far right of the margin the central body
     * is drawn.
     */
    private double peri;

    /**
     * Eccentricity of the orbit currently being drawn; written only inside paint's loop.
     */
    private double ex;

    private final Color[] colorarr;

    public SonnensystemGui(final ISonnensystemService service, final ISprachcontainer i18n, final IGuiDesigner guiDesigner) {
        super();
        
        this.service = service;

        this.i18n = i18n;

        this.guiDesigner = guiDesigner;

        this.colorarr = new Color[] { Color.BLUE, Color.GREEN, Color.CYAN, Color.YELLOW, Color.GRAY, Color.MAGENTA,
        Color.ORANGE, Color.RED, Color.WHITE, Color.PINK };

        // The dialogs run inside the constructor under a wait cursor, so the moons and scale
        // values exist before the frame can be shown and painted.
        this.initComponents();
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.waehleMonde();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void initComponents() {
        this.setIconImage(IconPoolCustom.LOGO.getImageIcon().getImage());
        this.setAlwaysOnTop(true);
        this.setBackground(new Color(0, 0, 0));
        this.setForeground(new Color(255, 255, 255));
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                formWindowClosing(e);
            }

        });
        setLayout(null);
        this.setExtendedState(MAXIMIZED_BOTH);

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        this.screenx = (int) screenSize.getWidth();

        this.screeny = (int) screenSize.getHeight();
    }

    private void formWindowClosing(final WindowEvent evt) {
        this.dispose();
    }

    /**
     * Ermittelt aus den geladenen Objekten die groesste Halbachse und das groesste
     * Perihel.
     */
    private void berechneGroesseHalbachseUndPerihel() {
        SonnensystemDTO dto;

        double temp;

        final Iterator<SonnensystemDTO> iter = this.objekte.iterator();
        while (iter.hasNext()) {
            dto = iter.next();
            if (dto.getEntfernung() > this.groessteHalbachse) {
                this.groessteHalbachse = dto.getEntfernung();
            }

            // Perihelion distance a·(1−e): a = 400000 km and e = 0.1 give 360000 km. Both maxima
            // only grow, since the fields are not reset here.
            temp = dto.getEntfernung() - (dto.getEntfernung() * dto.getExzentrizitaet());
            if (this.peri < temp) {
                this.peri = temp;
            }
        }
    }

    /**
     * Erstellt einen Dialog für Benutzereingaben. Nachdem die Benutzereingaben übernommen
     * wurden, werden aus der Datenbank die Monde zum gewählten Planeten geholt.
     */
    private void waehleMonde() {
        final List<String> weiterePlaneten = this.service.getPlanetenMitMonden();

        final Object[] objarr = new Object[weiterePlaneten.size()];
        Object auswahl = null;

        int zaehler = 0;
        Iterator<String> iter = weiterePlaneten.iterator();
        while (iter.hasNext()) {
            objarr[zaehler] = iter.next();
            zaehler++;
        }

        // showInputDialog returns null on cancel, so the planet choice is asked again until one is
        // picked.
        while (auswahl == null) {
            auswahl = JOptionPane.showInputDialog(null, i18n.getString("sim_m100"), this.i18n.getString("sim_m100_titel"), JOptionPane.QUESTION_MESSAGE, null, objarr,
                    objarr[0]);
        }

        double dm = 0.0;
        String temps = null;
        // Cancel or an empty entry repeats the prompt; the text is then parsed with the language
        // container's number rules.
        while ((temps == null) || "".equals(temps)) {
            temps = JOptionPane.showInputDialog(i18n.getString("sim_m101"), "400000");
        }
        dm = this.i18n.parseDouble(temps);
        // Values below 400000 km are replaced by 500000 km with an error message, so an entry of
        // 300000 queries moons up to 500000 km.
        if (dm < 400000.0) {
            dm = 500000.0;
            JOptionPane.showMessageDialog(null, i18n.getString("sim_f6"), i18n.getString("sim_f3_titel"),
                    JOptionPane.ERROR_MESSAGE);
        }

        this.objekte = this.service.getMonde(auswahl.toString(), dm);

        this.setTitle(this.i18n.getString("sim_m102_1") + " '" + auswahl.toString() + "' " + this.i18n.getString("sim_m102_2") + " " + this.objekte.size() + " "
                + this.i18n.getString("sim_m102_3"));

        // Must follow loading the moons, since it iterates objekte.
        this.berechneGroesseHalbachseUndPerihel();
    }

    /**
     * Liefert die Farbe mit dem Index: i % anzahlVerschiedenerFarben;
     * 
     * @param zaehler
     *      Der Index der Farbe im Farb-Array.
     * @return Das Farbobjekt.
     */
    private Color getColor(final int zaehler) {
        int i = zaehler;
        // A single modulo brings any non-negative index into range: 12 gives 2, which is CYAN.
        while (i >= this.colorarr.length) {
            i = i % this.colorarr.length;
        }
        return colorarr[i];
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Container#paint(Graphics)
     */
    @Override
    public void paint(final Graphics g) {
        g.setFont(this.guiDesigner.getFont(false));

        int x;
        int y;

        g.setColor(Color.BLACK);
        g.fillRect(0, 0, this.screenx, this.screeny);

        // Pixels per km chosen so that the screen width equals 2.25 largest semi-major axes: a
        // width of 1920 and 500000 km give about 0.0017 px/km.
        final double pixf = this.screenx / (this.groessteHalbachse * 2.25);

        // The central body sits at the shared focus of every ellipse, shifted right by the largest
        // scaled perihelion plus a 50 px margin, so each perihelion lands right of that margin.
        final int xmitte = ((int) (this.peri * pixf)) + 50;
        final int ymitte = this.screeny / 2;

        g.setColor(Color.WHITE);
        g.fillOval(xmitte, ymitte, 2, 2);

        int zaehler = 0;
        double aFlach;
        double d;
        double b;
        SonnensystemDTO dto;

        final Iterator<SonnensystemDTO> iter = this.objekte.iterator();
        while (iter.hasNext()) {
            dto = iter.next();

            g.setColor(this.getColor(zaehler));

            // Legend rows start at y 55 and step down 15 px per moon, in the moon's orbit color.
            g.drawString(dto.getObjektname() + ": " + this.i18n.toLocalisedDouble(dto.getEntfernung()) + " km; "
                        + this.i18n.toLocalisedDouble(dto.getExzentrizitaet()) + " e", 20, 40 + (15 * (zaehler + 1)));

            aFlach = dto.getEntfernung() * pixf;
            this.ex = dto.getExzentrizitaet();
            d = aFlach * this.ex;
            // With the focus at xmitte and the perihelion on the left, the bounding box's left
            // edge lies a(1−e) left of the focus; its top edge lies the semi-minor axis b =
            // a·√(1−e²) above the center line.
            x = (int) (xmitte - (aFlach - d));
            b = aFlach * Math.sqrt(1.0 - (this.ex * this.ex));
            y = (int) (ymitte - b);

            // The width sums to 2a and the height is 2b: aFlach 200 and e 0.5 give d 100, a left
            // edge at xmitte−100 and a box of 400 × 346 px.
            g.drawOval(x, y, (int) ((aFlach - d) + d + aFlach), (int) (2.0 * b));
            zaehler++;
        }
    }

}
