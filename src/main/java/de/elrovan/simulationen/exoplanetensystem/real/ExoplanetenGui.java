package de.elrovan.simulationen.exoplanetensystem.real;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;
import de.elrovan.simulationen.exoplanetensystem.basic.PlanetensystemPanel;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Klasse für den Dialog, der das Planetensystem eines bestimmten Sterns darstellt.
 */
public final class ExoplanetenGui extends Basisdialog
{
    /**
     * Shows the planet system of a star from the service, with optional habitable zone and Earth,
     * and opens a legend dialog beside it.
     */
    private final PlanetensystemPanel planetensystemPanel;
    private final IExoplanetenService service;
    private ExoplanetenLegendeDialog legendeDialog;
    private final SternDTO stern;
    private final String sternName;

    /**
     * Generiert die Gui mit der Darstellung des Planetensystems und dem Legendendialog
     *
     * @param service Service für den Zugriff auf die Stern- und Planetendaten
     * @param askUser Soll mit einem JOptionPane nachgefragt werden, ob die Erde eingezeichnet und
     *                die habitable Zone eingezeichnet werden soll? Und nach der Exzentrizität
     *                für Planeten mit unbekannter Exzentrizität?
     */
    public ExoplanetenGui(IExoplanetenService service, String sternName, boolean askUser)
    {
        super(BasisdialogId.SIMULATION_EXOPLANETENSYSTEM);
        this.service = service;
        this.sternName = sternName;
        initComponents();
        setUndecorated(false);

        // Laden und Einblenden des PlanetensystemZeichnens
        planetensystemPanel = new PlanetensystemPanel();
        // Layout is null, so the panel needs explicit bounds; it takes the size the dialog has
        // after initComponents resized it.
        planetensystemPanel.setBounds(0, 0, this.getWidth(), this.getHeight());
        add(planetensystemPanel);

        // The star is loaded after the panel is added, and before the questions, which depend on
        // it.
        stern = service.getDatenFuerStern(sternName);
        initSimulationseigenschaften(askUser);
    }

    private void initSimulationseigenschaften(boolean askUser)
    {
        // Frage, ob die habitable Zone eingezeichnet werden soll
        int inHabZoneDarstellen = JOptionPane.YES_OPTION;
        if (askUser)
        {
            inHabZoneDarstellen = JOptionPane.showConfirmDialog(null, i18n.getString("sim_m90"), i18n.getString("sim_m90_titel"), JOptionPane.YES_NO_OPTION);
        }
        int erdeEinzeichnen = JOptionPane.NO_OPTION;
        // The Earth question is skipped for the Sun. Without askUser the Earth is never drawn,
        // while the habitable zone always is.
        if (askUser && !"Sonne".equals(sternName)) // Einzeichnen der Erde, wenn nicht bei der Sonne
        {
            erdeEinzeichnen = JOptionPane.showConfirmDialog(null, i18n.getString("sim_m91"), i18n.getString("sim_m91_titel"), JOptionPane.YES_NO_OPTION);
        }
        // Erde soll eingezeichnet werden
        boolean erdeEinzeichnen1 = erdeEinzeichnen == JOptionPane.OK_OPTION;

        List<ExoplanetDTO> planeten = service.getPlanetenFuerStern(stern.getSternname());

        // Ermitteln, ob nach der Exzentrizität gefragt werden muss
        boolean exzentrizitaetGefragt = false;
        // Without askUser, every planet with unknown eccentricity gets 0.01.
        double exzentrizitaet = 0.01;
        for (ExoplanetDTO planet : planeten)
        {
            if (planet.isExzentrizitaetUnbekannt())
            {
                // Trage dem Planeten eine Exzentrizität bei
                if (!exzentrizitaetGefragt && askUser)
                {
                    // Nachfragen, mit welcher Exzentrizität alle Planeten eine erhalten sollen
                    exzentrizitaet = frageBenutzerNachExzentrizitaet();
                    exzentrizitaetGefragt = true;
                }
                planet.setExzentrizitaet(exzentrizitaet);
            }
        }

        double lebenszoneInnen = 0;
        double lebenszoneAussen = 0;
        if (inHabZoneDarstellen == JOptionPane.OK_OPTION)
        {
            // Lebenszone einzeichnen
            SternDTO sternDaten = stern;
            lebenszoneInnen = sternDaten.getLebenszoneInnen();
            lebenszoneAussen = sternDaten.getLebenszoneAussen();
        }

        // Erde einzeichnen
        if (erdeEinzeichnen1)
        {
            // The Earth is added to the same list used by the panel and the legend, so the legend
            // sorts and shows it too.
            planeten.add(service.getErde());
        }

        planetensystemPanel.init(lebenszoneInnen, lebenszoneAussen, planeten);

        // Zeige Legendendialog an
        legendeDialog = new ExoplanetenLegendeDialog(stern, planeten, erdeEinzeichnen1);
        legendeDialog.setVisible(true);
        legendeDialog.repaint();
    }

    private double frageBenutzerNachExzentrizitaet()
    {
        double exzentrizitaet = 0.01;
        // Frage nach Exzentrizität
        Object exenDouble = JOptionPane.showInputDialog(null, i18n.getString("sim_m146"), i18n.getString("sim_m146_titel"), JOptionPane.QUESTION_MESSAGE, null,
                                                        null, "0.01");
        // Cancel returns null and an empty input returns an empty string; both keep 0.01 without a
        // message.
        if (exenDouble != null && !"".equals(exenDouble)) // Abbruch wurde nicht geklickt
        {
            try
            {
                exzentrizitaet = i18n.parseDouble((String) exenDouble);
                // Values outside [0.01, 1) are replaced by 0.01 without a message, e.g. 1.0 or 0.
                if (exzentrizitaet < 0.01 || exzentrizitaet >= 1)
                {
                    exzentrizitaet = 0.01;
                }
            }
            catch (NumberFormatException ecc)
            {
                exzentrizitaet = 0.01;

                String meldungText;
                meldungText = i18n.getString("sim_f3_1") + " " + i18n.getString("db_m111") + " " + i18n.getString("sim_f3_2") + " 0.01  " +
                        i18n.getString("sim_f3_3");
                getLogger().showErrorMessageBox(null, meldungText, i18n.getString("sim_f3_titel"));
            }
        }
        return exzentrizitaet;
    }

    private void initComponents()
    {
        // Grundlegende Parameter
        setBackground(new Color(0, 0, 0));
        setForeground(new Color(255, 255, 255));
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent event)
            {
                formWindowClosing(event);
            }
        });
        setLayout(null);
        resizeToDesktopSize();
        setResizable(true);
        setTitle(i18n.getString("sim_fenster3") + " '" + sternName + "'");
    }

    // Vor Schließen des Fensters: Legendendialog mit schließen
    private void formWindowClosing(WindowEvent evt)
    {
        // The legend is disposed first because it is a separate window and would otherwise stay
        // open.
        legendeDialog.dispose();
        this.dispose();
    }
}
