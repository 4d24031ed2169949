package de.elrovan.hauptprogramm.install;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.LanguageListCellRenderer;
import de.elrovan.hauptprogramm.api.IHauptprogramm;
import de.elrovan.sprachcontainer.api.SupportedLanguage;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.security.AccessControlException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Erster Schritt der Installation beim ersten Start: erkennt das Betriebssystem, lässt die Sprache wählen,
 * prüft die Zugriffsrechte im Programmverzeichnis und führt dann über die Lizenz und die
 * Datenschutzerklärung zu {@link IHauptprogramm#setzteInstallationFort()}.
 */
public final class BetriebssystemerkennungDialog extends Basisdialog {

    private final IHauptprogramm hauptprogramm;
    private JLabel betriebssystemLabel;
    private JLabel spracheLabel;
    private JComboBox<SupportedLanguage> sprachauswahl;
    private JButton weiterButton;

    public BetriebssystemerkennungDialog(final IHauptprogramm hauptprogramm) {
        super(BasisdialogId.HAUPTPROGRAMM_BETRIEBSSYSTEM_ERKENNUNG);
        this.hauptprogramm = hauptprogramm;
        initComponents();
        beschrifteGUI();
        // Runs after beschrifteGUI, so the components are registered with their texts already set.
        // Every child is a JComponent, so the cast holds.
        for (int i = 0; i < getContentPane().getComponentCount(); i++) {
            getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
        }
    }

    private void initComponents() {
        betriebssystemLabel = new JLabel();
        spracheLabel = new JLabel();
        sprachauswahl = new JComboBox<>();
        weiterButton = new JButton();

        // Closing this window ends the program, as in the following installation dialogs.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);
        // With no layout manager, every component is placed by setBounds. That is why the window
        // has a fixed size and cannot be resized.
        getContentPane().setLayout(null);

        getContentPane().add(betriebssystemLabel);
        betriebssystemLabel.setBounds(10, 10, 380, 24);
        getContentPane().add(spracheLabel);
        spracheLabel.setBounds(10, 50, 130, 24);
        sprachauswahl.setRenderer(new LanguageListCellRenderer(sprachauswahl));
        // The listener also fires while zeigeSprachauswahl fills the list, because adding the
        // first item to an empty JComboBox selects it. The guard in spracheGewaehlt then skips any
        // language that is already active.
        sprachauswahl.addActionListener(e -> spracheGewaehlt());
        getContentPane().add(sprachauswahl);
        sprachauswahl.setBounds(150, 50, 240, 26);
        weiterButton.addActionListener(e -> weiter());
        getContentPane().add(weiterButton);
        weiterButton.setBounds(290, 100, 100, 24);

        setSize(new Dimension(410, 175));
        setLocationRelativeTo(null);
    }

    private void beschrifteGUI() {
        // Sets every visible text from the current language. It is called again after a language
        // switch so this dialog changes language at once.
        setTitle(i18n.getString("inst_fenster1"));
        betriebssystemLabel.setText(i18n.getString("inst_gui1") + " " + System.getProperty("os.name") + " ("
                + System.getProperty("os.arch") + ")");
        spracheLabel.setText(i18n.getString("inst_gui2"));
        weiterButton.setText(i18n.getString("inst_gui3"));
    }

    /**
     * Bietet die Sprachen an, für die eine Sprachdatei vorhanden ist; die aktuelle Sprache ist vorgewählt.
     */
    public void zeigeSprachauswahl() {
        final String aktuelleSprache = i18n.getAktuelleSprache();
        for (SupportedLanguage sprache : SupportedLanguage.values()) {
            if (i18n.getUnterstuetzteSprachen().contains(sprache.getCode())) {
                sprachauswahl.addItem(sprache);
                if (sprache.getCode().equals(aktuelleSprache)) {
                    sprachauswahl.setSelectedItem(sprache);
                }
            }
        }
    }

    /** Stellt die gewählte Sprache sofort ein, damit dieser und alle folgenden Dialoge sie zeigen. */
    private void spracheGewaehlt() {
        final SupportedLanguage sprache = (SupportedLanguage) sprachauswahl.getSelectedItem();
        // The selection is null while the list is empty. Choosing the current language again needs
        // no reload.
        if (sprache == null || sprache.getCode().equals(i18n.getAktuelleSprache())) {
            return;
        }
        try {
            i18n.setAktuelleSprache(sprache.getCode());
            // If loading the language fails, the texts stay in the previous language and only the
            // error is logged.
            beschrifteGUI();
        } catch (final IOException e) {
            getLogger().error(e);
        }
    }

    private void weiter() {
        // Runs before the dialog is hidden. A missing right never stops the installation.
        pruefeZugriffsrechte();
        setVisible(false);
        try {
            // Wraps the real IHauptprogramm so the license step leads to the privacy statement
            // instead of continuing directly. The other two calls are passed through unchanged.
            new LizenzDialog(new IHauptprogramm() {
                @Override
                public void setzteInstallationFort() {
                    // nach der Lizenz folgt die Datenschutzerklärung, erst diese setzt die Installation fort
                    zeigeDatenschutz();
                }

                @Override
                public void ersteKonfigGespeichertNachInstallation() {
                    hauptprogramm.ersteKonfigGespeichertNachInstallation();
                }

                @Override
                public void programmSchliessen(final javax.swing.JFrame globalJFrame, final int statuscode) {
                    hauptprogramm.programmSchliessen(globalJFrame, statuscode);
                }
            }).setVisible(true);
        } catch (final IOException e) {
            getLogger().error(e);
        }
        // Disposed whether or not the license dialog could be created.
        dispose();
    }

    private void zeigeDatenschutz() {
        try {
            new DatenschutzDialog(hauptprogramm).setVisible(true);
        } catch (final IOException e) {
            getLogger().error(e);
        }
    }

    /**
     * Elrovan braucht Ausführ- und Schreibrechte im Programmverzeichnis; die Prüfung kennt dafür nur die
     * ausgelieferten Dateien elrovan.jar und database/database.script (die erst beim ersten Öffnen der
     * Datenbank entsteht). Ein fehlendes Recht wird darum nur im Log vermerkt.
     */
    private void pruefeZugriffsrechte() {
        try {
            // The empty path resolves to the working directory, which is checked as the program
            // directory.
            new Zugriffsrechte(new File("").getAbsolutePath()).pruefeZugriffsrechte();
        } catch (final AccessControlException e) {
            getLogger().warn(e.getMessage());
        }
    }
}
