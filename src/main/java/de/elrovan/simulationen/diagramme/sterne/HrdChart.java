/*
 * Draws a Hertzsprung-Russell diagram as a Swing panel, with spectral classes O to Y along the x
 * axis and absolute magnitude on the y axis, brighter values higher up. The chart registers itself
 * with the chart repository when built. The caller then runs beforeCollectData, which asks the
 * user for the options, and collectData, which loads the star points through the HRD DAO for one
 * chosen cluster or for all stars. Each paint reads that list and the option flags to draw the
 * legend, axes and points. It can also mark named example stars read from a text file and add
 * hand-set luminosity class curves, so paint expects collectData to have run first.
 */
package de.elrovan.simulationen.diagramme.sterne;

import com.google.common.io.Files;
import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.IGuiDesigner;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.api.IHRDDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.ISternhaufenDAO;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.util.SptypDoubleKonverter;
import de.elrovan.simulationen.diagramme.util.SptypFarbKonverter;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class HrdChart extends JPanel implements IChart {

    private final ILogging logger;
    private final ISprachcontainer i18n;
    private final IGuiDesigner guiDesigner;
    private final LeuchtkraftklassenZeichner leuchtkraftklassenZeichner;
    private final IHRDDAO hrdDao;
    private final ISternhaufenDAO sternhaufenDAO;

    // Größe des Zeichenbereichs			-------------------------------------------------
    private final int screenx;
    /**
     * Height of the plot area: 80 percent of the screen height minus 75 px for the x-axis labels;
     * the x axis is drawn at this y, while screenx is 80 percent of the width minus 275 px kept
     * free for the legend.
     */
    private final int screeny;
    // Abstand zwischen den Teilstrichen	-------------------------------------------------
    private final int stepx;
    /**
     * stepx is pixels per spectral class column and stepy pixels per 5 magnitudes; both come from
     * integer division, so the remainder of the plot span stays unused.
     */
    private final int stepy;
    // Optionen	-------------------------------------------------
    private boolean zeigeSterneMitNamen;
    /**
     * Option flags set by beforeCollectData; zeigeSterneMitNamen is also cleared by the
     * example-star painter when its file cannot be read.
     */
    private boolean zeigeLeuchtkraftklassen;
    /**
     * Cluster chosen in beforeCollectData, or null when none was chosen; collectData hands it to
     * the HRD DAO.
     */
    private String sternhaufenName;
    /**
     * Star points with x as a spectral value from 0 to 100 and y as absolute magnitude; null until
     * collectData runs.
     */
    private List<ErgebnisXYDto> sterneDtos;
    // HRD-Achsen
    private final String[] yLabel = {"-10", "-5", "0", "5", "10", "15", "20", "25", "30"};
    /**
     * Ten spectral class columns, and stepx divides the width by this length, so adding a label
     * narrows every column; yLabel above lists nine magnitude ticks 5 apart, from top to bottom.
     */
    private final String[] xLabel = {"O", "B", "A", "F", "G", "K", "M", "L", "T", "Y"};
    // Höhe des Punkts 0 an der y-Achse		-------------------------------------------------
    private final double absmagNull;

    /**
     * Used only for the example stars named in the text file: the name repository gives the ID,
     * the object repository the spectral class and magnitude.
     */
    private final IElrovanObjektRepository elrovanObjektRepository;
    private final IObjektnamenRepository objektnamenRepository;

    /**
     * Collaborators come from injection, while the language container, GUI designer and logger
     * come from static factories; all sizes are final and computed once from the screen size.
     */
    @Inject
    public HrdChart(final IChartRepository repository, final IHRDDAO hrdDao, final ISternhaufenDAO sternhaufenDAO,
            IElrovanObjektRepository elrovanObjektRepository, IObjektnamenRepository objektnamenRepository) {

        i18n = SprachcontainerFabrik.getSprachcontainer();
        guiDesigner = GuiDesignerFabrik.getInstance();
        this.hrdDao = hrdDao;
        this.sternhaufenDAO = sternhaufenDAO;
        logger = LoggingFactory.getLoggerForClass(HrdChart.class);
        this.elrovanObjektRepository = elrovanObjektRepository;
        this.objektnamenRepository = objektnamenRepository;
        leuchtkraftklassenZeichner = new LeuchtkraftklassenZeichner(i18n);

        // Screen auslesen
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Worked example for a 1920 by 1080 screen: screenx = 1536 - 275 = 1261 and screeny = 864
        // - 75 = 789, so the panel is 1536 by 864.
        screenx = (int) (screenSize.width * 0.8) - 275;
        screeny = (int) (screenSize.height * 0.8) - 75;
        // Größe des HR-Diagramms festlegen
        setBounds(0, 0, screenx + 275, screeny + 75);
        setPreferredSize(new Dimension(screenx + 275, screeny + 75));

        // With those sizes stepx = (1261 - 70) / 10 = 119 and stepy = (789 - 70) / 9 = 79.
        stepx = (screenx - 70) / xLabel.length;
        stepy = (screeny - 70) / yLabel.length;
        // absmagNull is the y pixel of magnitude 0: major ticks sit at screeny - 50 - i * stepy
        // with i counted from the bottom, and "0" is yLabel entry 2, which is i = yLabel.length -
        // 3 = 6; example 789 - 50 - 6 * 79 = 265. The formula holds only while "0" stays the third
        // label.
        absmagNull = screeny - 50 - (yLabel.length - 3) * stepy;

        // Registration is the final step, after every size and collaborator is set.
        repository.register(this);
    }

    @Override
    public void paint(final Graphics graphics) {
        // super.paint clears the panel with the background color first; collectData sets that to
        // black, against which the white text shows.
        super.paint(graphics);

        // With no stars nothing at all is drawn, not even the axes.
        if (sterneDtos.isEmpty()) {
            return;
        }

        // One converter serves both the legend and the points, so a class gets its color from the
        // same source in both.
        final SptypFarbKonverter konverter = new SptypFarbKonverter();

        paintLegende(graphics, konverter);
        if (zeigeLeuchtkraftklassen) {
            leuchtkraftklassenZeichner.paintLeuchtkraftklassenLegende(graphics, screenx);
        }
        // paintAchsen sets no color of its own, so the axes and their labels take the color left
        // by the legend calls before it; keep these calls in this order.
        paintAchsen(graphics);
        // Points are drawn before the overlays so the rings, names and class curves end up on top
        // of them.
        paintSterneBrauneZwerge(konverter, graphics);
        if (zeigeSterneMitNamen) {
            paintSternnamenBeispielsterne(graphics);
        }
        if (zeigeLeuchtkraftklassen) {
            paintLeuchtkraftklassen(graphics);
        }
    }

    /**
     * Writes the legend in the right margin at x = screenx, one row every 25 px from y = 25: the
     * star count, the axis headings, one colored row per class O to M with its temperature range,
     * and the brown dwarf row at 350; the luminosity legend continues below from 375.
     */
    private void paintLegende(final Graphics graphics, final SptypFarbKonverter konverter) {
        // Beschreibung   ---------------------------------------------------------------------------
        graphics.setColor(Color.WHITE);
        graphics.setFont(guiDesigner.getFont(false));
        // The count is the full list size, including points that paintSterneBrauneZwerge later
        // skips as out of range.
        graphics.drawString(i18n.toLocalisedNumber(Integer.valueOf(sterneDtos.size()))
                + " " + i18n.getString("sim_m47"), screenx, 25);
        graphics.drawString(i18n.getString("sim_gui70"), screenx, 75);
        graphics.drawString(i18n.getString("sim_gui71"), screenx, 100);

        // Legend colors are looked up by class letter, the points by their numeric spectral value
        // through the converter's other overload.
        graphics.setColor(konverter.getColorForSptyp("O"));
        graphics.drawString("O - " + i18n.getString("sim_gui72") + " (>"
                + i18n.toLocalisedInt(Integer.valueOf(25000)) + "K)", screenx, 125);
        graphics.setColor(konverter.getColorForSptyp("B"));
        graphics.drawString("B - " + i18n.getString("sim_gui73") + " ("
                + i18n.toLocalisedInt(Integer.valueOf(10000)) + "-"
                + i18n.toLocalisedInt(Integer.valueOf(25000)) + "K)", screenx, 150);
        graphics.setColor(konverter.getColorForSptyp("A"));
        graphics.drawString("A - " + i18n.getString("sim_gui74") + " ("
                + i18n.toLocalisedInt(Integer.valueOf(7600)) + "-"
                + i18n.toLocalisedInt(Integer.valueOf(10000)) + "K)", screenx, 175);
        graphics.setColor(konverter.getColorForSptyp("F"));
        graphics.drawString("F - " + i18n.getString("sim_gui75") + " ("
                + i18n.toLocalisedInt(Integer.valueOf(6000))
                + "-" + i18n.toLocalisedInt(Integer.valueOf(7600)) + "K)", screenx, 200);
        graphics.setColor(konverter.getColorForSptyp("G"));
        graphics.drawString("G - " + i18n.getString("sim_gui76") + " ("
                + i18n.toLocalisedInt(Integer.valueOf(5100))
                + "-" + i18n.toLocalisedInt(Integer.valueOf(6000)) + "K)", screenx, 225);
        graphics.setColor(konverter.getColorForSptyp("K"));
        graphics.drawString("K - " + i18n.getString("sim_gui77") + " ("
                + i18n.toLocalisedInt(Integer.valueOf(3600))
                + "-" + i18n.toLocalisedInt(Integer.valueOf(5100)) + "K)", screenx, 250);
        graphics.setColor(konverter.getColorForSptyp("M"));
        graphics.drawString("M - " + i18n.getString("sim_gui78") + " ("
                + i18n.toLocalisedInt(Integer.valueOf(2500))
                + "-" + i18n.toLocalisedInt(Integer.valueOf(3600)) + "K)", screenx, 275);
        graphics.setColor(Color.WHITE);
        graphics.drawString(i18n.getString("ps_br_zwerge") + ":", screenx, 325);
        // The brown dwarf row uses a fixed pure red rather than a converter color.
        graphics.setColor(new Color(255, 0, 0));
        graphics.drawString("L, T, Y - " + i18n.getString("sim_gui78") + " (<"
                + i18n.toLocalisedInt(Integer.valueOf(2700)) + "K)", screenx, 350);
    }

    /**
     * The x axis runs along y = screeny from x = 50; class letter i sits at 50 + i * stepx with a
     * 10 px tick below it, so with stepx 119 the "G" (i = 4) lands at x 526.
     */
    private void paintAchsen(final Graphics graphics) {
        // x-Achse ----------------------------------------------------------------------------------
        graphics.drawLine(50, screeny, stepx * xLabel.length, screeny);
        graphics.drawString(i18n.getString("sim_gui70"), stepx * xLabel.length, screeny + 25);

        for (int i = 0; i < xLabel.length; i++) {
            graphics.drawLine(50 + i * stepx, screeny, 50 + i * stepx, screeny + 10); // x, y, x2, y2
            graphics.drawString(xLabel[i], 50 + i * stepx, screeny + 25); // String, x, y
        }

        // y-Achse ----------------------------------------------------------------------------------
        graphics.drawLine(50, 0, 50, screeny);
        graphics.drawString(i18n.getString("db_m110"), 10, 50);
        graphics.drawString("in mag", 10, 65);

        // Zahlen an der y-Achse einfügen
        int zahlenKorrektur;
        // Major ticks are drawn from the top down: i counts from the bottom at screeny - 50 while
        // the label comes from the other end of yLabel, so i = 8 gets "-10" at the top and i = 0
        // gets "30" at the bottom, and magnitude grows downwards.
        for (int i = yLabel.length - 1; i > -1; i--) {
            graphics.drawLine(50, screeny - 50 - i * stepy, 40, screeny - 50 - i * stepy); // x, y, x2, y2
            // bei 1- und 2-stelligen Zahlen ist die x-Koordinate des Strings etwas nach rechts verschoben
            zahlenKorrektur = 20;

            // The label x moves right as the text gets shorter so numbers end near the tick at x
            // 40: three characters start at 20, two at 25, one at 35.
            if (yLabel[yLabel.length - 1 - i].length() == 2) {
                zahlenKorrektur = 25;
            } else if (yLabel[yLabel.length - 1 - i].length() == 1) {
                zahlenKorrektur = 35;
            }

            graphics.drawString(yLabel[yLabel.length - 1 - i], zahlenKorrektur, screeny - 50 - i * stepy); // String, x, y
        }

        // Abstriche auf der y-Achse zwischen den großen Abständen	-----------------------------------------------------------
        for (int i = yLabel.length - 1; i > -1; i--) {
            // Minor 5 px ticks sit half a step (stepy / 2, integer division) above each major
            // tick, marking the 2.5 magnitude midpoints, e.g. -2.5 above the "0".
            graphics.drawLine(50, screeny - 50 - (i * stepy + stepy / 2), 45, screeny - 50 - (i * stepy + stepy / 2)); // x, y, x2, y2
        }
    }

    /**
     * Plots each DTO as a 2 by 2 px dot colored by its spectral value; the whole loop sits in one
     * try, so a NumberFormatException stops the remaining points and is only logged.
     */
    private void paintSterneBrauneZwerge(final SptypFarbKonverter konverter, final Graphics graphics) {
        try {
            for (ErgebnisXYDto dto : sterneDtos) {
                final double helligkeitStern = dto.getY();

                // The x position is 50 + stepx * value / 10, so every 10 units of spectral value
                // span one class column; value 45 with stepx 119 gives 585.5, rounded to 586,
                // halfway between G at 526 and K at 645.
                final double sptypStern = dto.getX();

                // nur Werte ueberpruefen
                if (!((helligkeitStern >= -15) && (helligkeitStern <= 35) && (sptypStern >= 0) && (sptypStern <= 100))) {
                    // Points outside magnitude -15 to 35 or spectral value 0 to 100, bounds
                    // included, are skipped without notice.
                    continue;
                }

                graphics.setColor(konverter.getColorForSptyp(sptypStern));

                // All three branches come to absmagNull + magnitude / 5 * stepy, one stepy per 5
                // magnitudes, below the zero line for positive values; magnitude 5 with absmagNull
                // 265 and stepy 79 gives 344, exactly the "5" tick.
                final double hMitHoehe;
                // positiver Punkt --> über dem Nullpunkt
                if (helligkeitStern > 0) {
                    hMitHoehe = absmagNull + (helligkeitStern / 5) * stepy;
                } // negativer Punkt --> unter dem Nullpunkt
                else if (helligkeitStern < 0) {
                    hMitHoehe = absmagNull - (helligkeitStern * (-1) / 5) * stepy;
                } else {
                    hMitHoehe = absmagNull;
                }

                // Gesamtabstand = 10 Einheiten --> Daten durch 10 teilen
                final double spMitSptyp = 50 + (stepx * (sptypStern / 10));

                // Umrechnung von double in int für die Pixelkoordinaten
                graphics.fillOval((int) Math.round(spMitSptyp), (int) Math.round(hMitHoehe), 2, 2); // x, y, breite, hohe

            }
        } catch (NumberFormatException ex) {
            // Only logged; the points already drawn stay on the panel.
            logger.error(ex);
        }
    }

    /**
     * Marks named example stars from the file sterne.txt, read as UTF-8 relative to the working
     * directory on every paint. Each line not starting with // gives the star name in its first
     * comma-separated field; further fields are not read. The name is resolved to a stored object
     * whose spectral class and magnitude give the position, with the same range check and mapping
     * as the points.
     */
    private void paintSternnamenBeispielsterne(final Graphics graphics) {
        graphics.setColor(Color.WHITE);

        try {
            final List<String> lines = Files.readLines(new File("sterne.txt"), Charset.forName("UTF-8"));

            final SptypDoubleKonverter konverter = new SptypDoubleKonverter();

            for (final String line : lines) {
                try {
                    if (line.startsWith("//")) {
                        continue;
                    }

                    final String[] stern = line.split(",");

                    // The name is looked up with the flag true; a name without an ID is skipped.
                    final Integer idFuerName = objektnamenRepository.getIDFuerNamen(stern[0], true);
                    if (idFuerName == null) {
                        continue;
                    }
                    final IElrovanObjekt planeten = elrovanObjektRepository.read(idFuerName);

                    // The spectral value is the converter's number for the first letter of the
                    // class plus the subclass from getSpektralklasse2, on the 0 to 100 scale of
                    // the x axis.
                    final double sptypStern = (konverter.getDoubleForSptyp((planeten.getSpektralklasse().charAt(0)))
                            + planeten.getSpektralklasse2());
                    final double helligkeitStern = planeten.getAbsoluteHelligkeit();

                    // nur Werte ueberpruefen
                    if ((helligkeitStern >= -15) && (helligkeitStern <= 35)
                            && (sptypStern >= 0) && (sptypStern <= 100)) {

                        final double spMitSptyp = 50 + (stepx * (sptypStern / 10));

                        final double hMitHoehe;
                        if (helligkeitStern > 0) {
                            hMitHoehe = absmagNull + (helligkeitStern / 5) * stepy;
                        } else if (helligkeitStern < 0) {
                            hMitHoehe = absmagNull - (helligkeitStern * (-1) / 5) * stepy;
                        } else {
                            hMitHoehe = absmagNull;
                        }

                        // The ring is 20 px wide and centered on the rounded point; the name
                        // starts 10 px to its right.
                        final int posy = (int) Math.round(hMitHoehe);
                        final int posx = (int) Math.round(spMitSptyp);

                        // Ring um den Stern zeichnen
                        graphics.drawOval(posx - 10, posy - 10, 20, 20); // x, y, breite, hohe
                        // Namen des Sterns hinzufügen
                        graphics.drawString(stern[0], posx + 10, posy + 5); // String, x, y
                    }
                } catch (NumberFormatException | SQLException ex) {
                    // A bad line or a database error skips only that star; the remaining lines are
                    // still processed.
                    logger.error(ex);
                }
            }
        } catch (final IOException ex) {
            // Clearing the flag before the error box means later repaints no longer try the file,
            // so the message appears once instead of on every paint.
            zeigeSterneMitNamen = false;
            zeigeFehlermeldung(ex);
        }
    }

    /**
     * Draws the luminosity class curves as polylines from fixed levels. A level v is in major-tick
     * units from the bottom, y = screeny - 50 - v * stepy, so v = 6 is magnitude 0 and each unit
     * is 5 magnitudes, e.g. 7.3 is -6.5; x = 50 + i * stepx with i in class columns.
     */
    private void paintLeuchtkraftklassen(final Graphics graphics) {
        // Leuchtkraftklassen
        double startXLine = 0.0;
        double startYLine = 0.0;
        double endXLine = 0.0;
        double endYLine = 0.0;

        graphics.setColor(Color.WHITE);

        // Ia
        double startJAbsmagLine = 7.3;
        double endJAbsmagLine = 7.4;

        // Each pass draws one segment from the previous x at the previous level, held in
        // endJAbsmagLine, to the current x at startJAbsmagLine, then steps the level; the first
        // segment starts from the initial endJAbsmagLine. Steps of 0.5 and 0.25 are exact in
        // binary, so i = 1.5, 2.0, ..., 6.5 gives exactly 11 segments.
        for (double i = 1.5; i < 7; i = i + 0.5) {
            // Moeglichen halben Schritt davor
            startXLine = 50 + (i - 0.5) * stepx;
            startYLine = screeny - 50 - endJAbsmagLine * stepy;

            // aktueller Startpunkt wird endJAbsmagLine
            endJAbsmagLine = startJAbsmagLine;

            endXLine = 50 + i * stepx;
            endYLine = screeny - 50 - startJAbsmagLine * stepy;

            // From i = 5.5 on the level grows faster, bending the line upward at the cool end.
            if (i >= 5.5) {
                startJAbsmagLine = startJAbsmagLine + 0.05;
            } else {
                startJAbsmagLine = startJAbsmagLine + 0.012;
            }

            graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        }
        // Label am ende der Linie
        graphics.drawString("Ia", (int) endXLine + 10, (int) startYLine);

        // Ib schwacher Ueberriese
        startJAbsmagLine = 7;
        // Ib follows the same scheme a little lower, from 7.0, rising only 0.005 per step before i
        // = 5.5.
        endJAbsmagLine = 7.1;

        for (double i = 1.5; i < 7; i = i + 0.5) {
            // Moeglichen halben Schritt davor
            startXLine = 50 + (i - 0.5) * stepx;
            startYLine = screeny - 50 - endJAbsmagLine * stepy;

            endJAbsmagLine = startJAbsmagLine;

            endXLine = 50 + i * stepx;
            endYLine = screeny - 50 - startJAbsmagLine * stepy;

            if (i >= 5.5) {
                startJAbsmagLine = startJAbsmagLine + 0.05;
            } else {
                startJAbsmagLine = startJAbsmagLine + 0.005;
            }

            graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        }
        // Label am ende der Linie
        graphics.drawString("Ib", (int) endXLine + 10, (int) startYLine);

        // II heller Riese
        startJAbsmagLine = 6.75;
        // II falls 0.05 per step before i = 4 and rises by the same amount after, so its curve
        // dips around column 4 (G).
        endJAbsmagLine = 6.8;

        for (double i = 1.5; i < 7; i = i + 0.5) {
            startXLine = 50 + (i - 0.5) * stepx;
            startYLine = screeny - 50 - endJAbsmagLine * stepy;

            endJAbsmagLine = startJAbsmagLine;

            endXLine = 50 + i * stepx;
            endYLine = screeny - 50 - startJAbsmagLine * stepy;

            if (i >= 4) {
                startJAbsmagLine = startJAbsmagLine + 0.05;
            } else {
                startJAbsmagLine = startJAbsmagLine - 0.05;
            }

            graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        }
        // Label am ende der Linie
        graphics.drawString("II", (int) endXLine + 10, (int) endYLine);

        // III normaler Riese
        startJAbsmagLine = 7.1;
        // III uses quarter-column steps from i = 0.5 to 6.75, 26 segments: three steep drops of
        // 0.25, then a slow 0.025 decline up to i = 5.5, then a rise of 0.1 per step.
        endJAbsmagLine = 7.35;

        for (double i = 0.5; i < 7; i = i + 0.25) {
            startXLine = 50 + (i - 0.25) * stepx;
            startYLine = screeny - 50 - endJAbsmagLine * stepy;

            endJAbsmagLine = startJAbsmagLine;

            endXLine = 50 + i * stepx;
            endYLine = screeny - 50 - startJAbsmagLine * stepy;

            if (i >= 5.5) {
                startJAbsmagLine = startJAbsmagLine + 0.1;
            } else if (i >= 1.25) {
                startJAbsmagLine = startJAbsmagLine - 0.025;
            } else {
                startJAbsmagLine = startJAbsmagLine - 0.25;
            }

            graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        }
        // Label am ende der Linie
        graphics.drawString("III", (int) endXLine + 10, (int) endYLine);

        // IV Unterriese
        startJAbsmagLine = 6.85;
        endJAbsmagLine = 7.1;

        // IV stops before i = 5.25, so its last segment ends at column 5 (K).
        for (double i = 0.5; i < 5.25; i = i + 0.25) {
            startXLine = 50 + (i - 0.25) * stepx;
            startYLine = screeny - 50 - endJAbsmagLine * stepy;

            endJAbsmagLine = startJAbsmagLine;

            endXLine = 50 + i * stepx;
            endYLine = screeny - 50 - startJAbsmagLine * stepy;

            if (i >= 1.25) {
                startJAbsmagLine = startJAbsmagLine - 0.05;
            } else {
                startJAbsmagLine = startJAbsmagLine - 0.25;
            }

            graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        }
        // Label am ende der Linie
        graphics.drawString("IV", (int) endXLine + 10, (int) endYLine);

        // V Hauptreihenstern
        startJAbsmagLine = 6.75;
        endJAbsmagLine = 7;
        // V runs to i = 6.25, and its last end point is reused by the VI and brown dwarf segments
        // below, so this loop must stay before them.
        for (double i = 0.5; i < 6.5; i = i + 0.25) {
            startXLine = 50 + (i - 0.25) * stepx;
            startYLine = screeny - 50 - endJAbsmagLine * stepy;

            endJAbsmagLine = startJAbsmagLine;

            endXLine = 50 + i * stepx;
            endYLine = screeny - 50 - startJAbsmagLine * stepy;

            if (i >= 5.5) {
                startJAbsmagLine = startJAbsmagLine - 0.2;
            } else if (i < 1.25) {
                startJAbsmagLine = startJAbsmagLine - 0.25;
            } else {
                startJAbsmagLine = startJAbsmagLine - 0.08;
            }

            graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        }
        // Label am ende der Linie
        graphics.drawString("V", (int) endXLine + 10, (int) endYLine);

        // VI Unterzwerg
        // setzt am Ende der Linie V an
        startXLine = endXLine;
        // VI is one straight segment from the end of V, 0.7 columns right and 2 ticks (10
        // magnitudes) down.
        startYLine = endYLine;
        endXLine = endXLine + stepx * 0.7;
        endYLine = endYLine + stepy * 2;

        graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        // Label am ende der Linie
        graphics.drawString("VI", (int) endXLine + 10, (int) endYLine);

        // Braune Zwerge
        // setzt am Ende der Linie VI an
        startXLine = endXLine;
        // The brown dwarf segment continues from the end of VI, 1.5 columns right and 2.2 ticks
        // down.
        startYLine = endYLine;
        endXLine = endXLine + stepx * 1.5;
        endYLine = endYLine + stepy * 2.2;

        graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        // Label am ende der Linie
        graphics.drawString("Braune Zwerge", (int) endXLine + 10, (int) endYLine);

        // VII
        startJAbsmagLine = 4;
        // VII is a separate curve starting far lower, at level 4.25 (magnitude 8.75), falling
        // 0.075 per step up to i = 2.5 and 0.05 after, and ending at i = 4.75.
        endJAbsmagLine = 4.25;

        for (double i = 0.5; i < 5; i = i + 0.25) {
            startXLine = 50 + (i - 0.25) * stepx;
            startYLine = screeny - 50 - endJAbsmagLine * stepy;

            endJAbsmagLine = startJAbsmagLine;

            endXLine = 50 + i * stepx;
            endYLine = screeny - 50 - startJAbsmagLine * stepy;

            if (i <= 2.5) {
                startJAbsmagLine = startJAbsmagLine - 0.075;
            } else {
                startJAbsmagLine = startJAbsmagLine - 0.05;
            }

            graphics.drawLine((int) startXLine, (int) startYLine, (int) endXLine, (int) endYLine);
        }
        // Label am ende der Linie
        graphics.drawString("VII", (int) endXLine + 10, (int) endYLine);
    }

    /**
     * Logs the exception and shows it in an error box with no parent component.
     */
    private void zeigeFehlermeldung(final IOException ex) {
        logger.error(ex);
        logger.showErrorMessageBox(null, i18n.getString("sim_f2")
                + "\n" + ex.toString(), i18n.getString("sim_f2_titel"));
    }

    @Override
    public void beforeCollectData() {
        // Options are reset first so each run starts without the choices of the previous one.
        zeigeSterneMitNamen = false;
        zeigeLeuchtkraftklassen = false;
        sternhaufenName = null;

        // sollen Sterne mit Namen markiert werden?
        if (JOptionPane.showConfirmDialog(null,
                i18n.getString("sim_m93"),
                i18n.getString("sim_m93_titel"),
                JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION) {
            zeigeSterneMitNamen = true;
        }

        // soll die Leuchtkraftklasse eingezeichnet werden?
        if (JOptionPane.showConfirmDialog(null,
                i18n.getString("sim_m97"),
                i18n.getString("sim_m97_titel"),
                JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION) {
            zeigeLeuchtkraftklassen = true;
        }

        // Answering "Yes" here means a single cluster is chosen. If the user cancels the input
        // dialog, sternhaufenName stays null and all stars are loaded. If no cluster is returned,
        // no dialog is shown and all stars are loaded.
        if (JOptionPane.showConfirmDialog(null,
                i18n.getString("sim_m94"),
                i18n.getString("sim_m94_titel"),
                JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION) {
            // Cluster names are fetched with the key "HRD"; the first one is preselected in the
            // selection dialog.
            final String[] daten = sternhaufenDAO.getSternhaufenMitSternen("HRD");
            if (daten.length > 0) {
                sternhaufenName = (String) JOptionPane.showInputDialog(null,
                        i18n.getString("sim_m95"),
                        i18n.getString("sim_m95_titel"),
                        JOptionPane.QUESTION_MESSAGE, null, daten, daten[0]);
            }
        }
    }

    @Override
    public void collectData() throws SQLException {
        sterneDtos = new ArrayList<>();
        // When no cluster name is set, an empty string is passed instead.
        if (sternhaufenName == null) {
            sterneDtos = hrdDao.getHRD("");
        } else {
            sterneDtos = hrdDao.getHRD(sternhaufenName);
        }

        // sind Daten vorhanden?
        if ((sterneDtos == null) || sterneDtos.isEmpty()) {
            // With a null or empty result the user gets an error message and the panel is hidden
            // instead of shown.
            JOptionPane.showMessageDialog(null, i18n.getString("sim_f4"),
                    i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
            setVisible(false);
        } else {
            // falls etwas in der Liste ist, wird das Diagramm angezeigt
            this.setBackground(Color.black);
            setVisible(true);
        }
    }

    @Override
    public JPanel createChart() {
        // The panel itself is the chart; no new component is created.
        return this;
    }

    @Override
    public String getChartName() {
        return i18n.getString("sim_gui27");
    }
    
    @Override
    public String getChartKey() {
        // The same key that getChartName translates, returned untranslated.
        return "sim_gui27";
    }

    @Override
    public String getCategoryName() {
        return i18n.getString("ps_sterne");
    }

    @Override
    public String toString() {
        return getChartName();
    }

    @Override
    public BasisdialogId getBasisdialogId() {
        return BasisdialogId.SIMULATION_DIAGRAMM_STERNE_HRD;
    }

}
