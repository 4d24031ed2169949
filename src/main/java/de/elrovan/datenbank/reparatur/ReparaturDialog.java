/*
 * Swing dialog with a text area, a progress bar and a percentage label that either asks the user
 * to confirm a database repair or, in direct mode, only informs them, and then shows itself and
 * starts a Repairthread. The thread writes into the dialog through setText and setFortschritt and
 * keeps its outcome in the erfolgreich flag stored here, so that flag is state shared between the
 * dialog and the thread. The constructor builds the widgets in initComponents first and then
 * replaces their texts with translated ones. The thread is started with the main-dialog reference,
 * so it ends by calling updateEnde on it.
 */
package de.elrovan.datenbank.reparatur;

import de.elrovan.datenbank.api.IDatenbankDialog;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.IReparaturDialog;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Statusgui.
 * Startet den Reparaturthread im Hintergrund und zeigt dessen Informationen an.
 *
 */
public final class ReparaturDialog extends Basisdialog implements IReparaturDialog {
    /**
     * The constructor shows the start question and, if the answer is yes, shows the window and
     * starts the repair thread right away.
     */
    private final ISprachcontainer sprache;
    private final ParameterDto parameter;
    private final IDatenbankDialog datenbank;
    /**
     * Defaults to false until the repair thread sets it after database creation.
     */
    private boolean erfolgreich;
    private final IDAOhighService daoHighService;
    private final ISQLScript sqlScriptService;
    private JTextArea ausgabe;
    private JProgressBar fortschritt;
    private JScrollPane jScrollPane2;
    private JLabel prozent;
    private JLabel warnung;

    /**
     * Konstruktor.
     *
     * @param direktStart
     *            true, wenn ohne rueckfrage gestartet werden soll.
     * @param parameter
     *            Parameter, liefert die Sprache.
     * @param datenbank
     *            referenz auf die hauptgui
     * @param daoHighService
     *            HighVerbinder - verbindet zur Datenbank.
     * @param sqlScriptService
     *            laedt das SQL-Script.
     */
    public ReparaturDialog(final boolean direktStart, final ParameterDto parameter,
            final IDatenbankDialog datenbank, final IDAOhighService daoHighService, final ISQLScript sqlScriptService) {
        super(BasisdialogId.DATENBANK_REPARATUR);
        // Must run before the lines below, which set texts on widgets that only exist after this
        // call.
        initComponents();
        sprache = parameter.getSprache();
        this.parameter = parameter;
        this.datenbank = datenbank;
        this.daoHighService = daoHighService;
        this.sqlScriptService = sqlScriptService;

        // All widgets are placed with absolute bounds in initComponents, so without a layout
        // manager those positions are kept.
        getContentPane().setLayout(null);
        // Replaces the fixed German warning set in initComponents with the text from the language
        // container.
        warnung.setText(sprache.getString("db_m161"));
        setTitle(sprache.getString("db_fenster2"));
        setAlwaysOnTop(true);
        setResizable(false);

        getGuiDesigner().addComponent(ausgabe, false);
        getGuiDesigner().addComponent(warnung, false);
        getGuiDesigner().addComponent(prozent, false);

        try { // Meldung anzeigen
            final int antwort;

            // In direct mode the user gets only an information message and no choice, and the
            // answer is forced to yes.
            if (direktStart) {
                JOptionPane.showMessageDialog(null, sprache.getString("db_m162"), sprache.getString("db_m162_titel"),
                        JOptionPane.INFORMATION_MESSAGE);
                antwort = JOptionPane.YES_OPTION;
            } else {
                antwort = JOptionPane.showConfirmDialog(null, sprache.getString("db_m163"),
                        sprache.getString("db_m163_titel"), JOptionPane.YES_NO_OPTION);
            }

            // Closing the confirm dialog returns CLOSED_OPTION, which is handled like No and
            // disposes the dialog without starting.
            if (antwort == JOptionPane.YES_OPTION) { // starten
                // The window is shown before the thread is started, so the thread writes into a
                // visible dialog.
                setVisible(true);
                startThread();
            } else { // abbrechen
                dispose();
            }
        } catch (final Exception e) {
            getLogger().error(e);
            JOptionPane.showMessageDialog(null, sprache.getString("db_f16") + "\n" + e.toString(),
                    sprache.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
            dispose();
        }
    }

    /** Thread starten */
    private void startThread() {

        // Clears earlier output and progress, so every start begins with an empty log at 0.
        ausgabe.setText("");
        fortschritt.setValue(0);

        ausgabe.append(sprache.getString("db_m164") + " true\n");
        getLogger().info(sprache.getString("db_m164") + " true");

        // Started with the main-dialog reference, so when the repair finishes it calls updateEnde
        // rather than exitApp.
        new Repairthread(this, datenbank, parameter, daoHighService, sqlScriptService).start();
    }

    @Override
    public void setFortschritt(final int wert) {
        fortschritt.setValue(wert);
        // A JProgressBar ranges from 0 to 100 unless set otherwise, so the value is also the
        // percentage: 98 shows as "98 %".
        prozent.setText(wert + " %");
    }

    @Override
    public void incrementFortschritt() {
        // The bar clamps values to its maximum, so incrementing at 100 keeps 100, and the label
        // reads the clamped value back and shows "100 %".
        fortschritt.setValue(getFortschritt() + 1);
        prozent.setText(getFortschritt() + " %");
    }

    @Override
    public int getFortschritt() {
        return fortschritt.getValue();
    }

    @Override
    public void setText(final String text) {
        // Each call adds one line, so the area keeps the whole history of the run.
        ausgabe.append(text + "\n");
    }

    public boolean isErfolgreich() {
        return erfolgreich;
    }

    public void setErfolgreich(final boolean erfolgreich) {
        this.erfolgreich = erfolgreich;
    }

    /** This method is called from within the constructor to
     * initialize the form. */

    private void initComponents() {
        // Creates the widgets and sets their fixed positions; the constructor later overrides the
        // title and the warning text with translated ones.
        jScrollPane2 = new JScrollPane();
        ausgabe = new JTextArea();
        fortschritt = new JProgressBar();
        prozent = new JLabel();
        warnung = new JLabel();

        setTitle("Datenbank reparatur");
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(null);

        ausgabe.setColumns(20);
        ausgabe.setEditable(false);
        ausgabe.setRows(5);
        jScrollPane2.setViewportView(ausgabe);

        getContentPane().add(jScrollPane2);
        jScrollPane2.setBounds(20, 120, 310, 110);

        getContentPane().add(fortschritt);
        fortschritt.setBounds(20, 240, 260, 14);

        // Initial label text shown until the first setFortschritt replaces it.
        prozent.setText("  0 %");

        getContentPane().add(prozent);
        prozent.setBounds(290, 240, 40, 14);

        warnung.setText("<html>Die Datenbank wird jetzt neu geschrieben. Dies kann einige Sekunden bis Minuten dauern.<br>" +
                "Bitte brechen Sie den Vorgang nicht ab, da sonst Daten verloren gehen koennen!</html>");

        getContentPane().add(warnung);
        warnung.setBounds(20, 10, 310, 100);

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 361 by 296 window on the screen: on a 1920 by 1080 screen it is placed at x
        // 779 and y 392.
        setBounds((screenSize.width - 361) / 2, (screenSize.height - 296) / 2, 361, 296);
    }

}
