/*
 * Builds the custom planet system dialog: a fixed-width left column holds ten stacked planet input
 * rows in a scroll pane above a start button, and a planet system panel fills the rest. The first
 * row is prefilled with sample values so a simulation can start right away. The getters for the
 * button, the filled rows and the panel let a controller attach behaviour. The dialog is already
 * visible and resized when the constructor returns, so a controller is wired up against a showing
 * window.
 */
package de.elrovan.simulationen.exoplanetensystem.custom;

import de.elrovan.core.Check;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.exoplanetensystem.basic.PlanetensystemPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog für die Simulation Selbst erdachtes Planetensystem
 */
public final class CustomPlanetSystemGui extends Basisdialog
{
    private final JButton btnStart;
    private final PlanetensystemPanel simulationPanel;
    private final List<PlanetInputRow> inputRows;

    /**
     * Erzeugt einen neuen Dialog
     */
    public CustomPlanetSystemGui()
    {
        super(BasisdialogId.SIMULATION_EXOPLANETENSYSTEM_CUSTOM);

        setTitle(getSprachcontainer().getString("sim_gui218"));
        setLayout(new BorderLayout());

        // Linke Seite: Eingabe der Planetendaten
        final JPanel panelLinks = new JPanel(new BorderLayout());
        // BorderLayout's WEST area honours only the preferred width (340 px); the height of 0 is
        // overridden because the column stretches vertically.
        panelLinks.setPreferredSize(new Dimension(340, 0));

        final JPanel panelEingabefelder = new JPanel();
        panelEingabefelder.setLayout(new BoxLayout(panelEingabefelder, BoxLayout.Y_AXIS));
        panelEingabefelder.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Eingabefelder für 10 Planeten
        inputRows = new ArrayList<>();
        // Rows are numbered 1 to 10, and each number appears in that row's titled border.
        for (int planetenNr = 1; planetenNr <= 10; planetenNr++)
        {
            final PlanetInputRow zeile = new PlanetInputRow(getSprachcontainer(), planetenNr);
            if (planetenNr == 1)
            {
                // Setze für den ersten Planeten die Werte vorbelegt ein
                zeile.setTxtName("Planet A");
                // The setters turn these numbers into text, so the period field shows "200.0", not
                // "200".
                zeile.setTxtAxis(1.5);
                zeile.setTxtEcc(0.6);
                zeile.setTxtPeriod(200);
            }
            inputRows.add(zeile);
            panelEingabefelder.add(zeile);
            // The 15 px strut after each row separates the rows; the glue added after the loop
            // pushes all rows to the top when the viewport is taller than their content.
            panelEingabefelder.add(Box.createVerticalStrut(15));
        }
        panelEingabefelder.add(Box.createVerticalGlue());

        final JScrollPane scrollPane = new JScrollPane(panelEingabefelder);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // Scrolls 16 px per wheel step or arrow click instead of Swing's default of 1 px, which
        // would make scrolling through ten rows very slow.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        panelLinks.add(scrollPane, BorderLayout.CENTER);

        // Start-Button
        btnStart = new JButton(getSprachcontainer().getString("sim_gui219"));
        btnStart.setPreferredSize(new Dimension(300, 40));

        final JPanel panelButtons = new JPanel();
        panelButtons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelButtons.add(btnStart);
        panelLinks.add(panelButtons, BorderLayout.SOUTH);

        // Rechte Seite: Simulationsfläche
        simulationPanel = new PlanetensystemPanel();

        // Zum Dialog hinzufügen
        add(panelLinks, BorderLayout.WEST);
        add(simulationPanel, BorderLayout.CENTER);
        setVisible(true);
        resizeToDesktopSize();
    }

    public JButton getStartButton()
    {
        return btnStart;
    }

    /**
     * @return Liste der ausgefüllten Zeilen
     */
    public List<PlanetInputRow> getFilledInputRows()
    {
        // Builds a new list on each call, in display order, so callers cannot modify inputRows. A
        // row counts as filled purely by its name text.
        List<PlanetInputRow> rows = new ArrayList<>();
        for (PlanetInputRow row : inputRows)
        {
            if (Check.isFilled(row.getTxtName().getText()))
            {
                // Zeile ist ausgefüllt
                rows.add(row);
            }
        }
        return rows;
    }

    public PlanetensystemPanel getSimulationPanel()
    {
        return simulationPanel;
    }
}
