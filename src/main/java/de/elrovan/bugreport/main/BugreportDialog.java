/*
 * Shows a module's log after an error and sends it as a bug report. open may be called from any
 * thread and hands off to the Swing event thread. There zeigeLog relabels the dialog, loads the
 * log file, scrolls to its end and shows the window. Pressing send locks all inputs and starts a
 * SendenThread with the name, the description joined with the log, the language container and the
 * configuration. This dialog is passed to the thread as its IStart, and through those methods the
 * inputs are unlocked, success is reported, or the dialog is hidden with the description cleared.
 */
package de.elrovan.bugreport.main;

import de.elrovan.errorlogger.api.IBugreport;
import de.elrovan.errorlogger.api.Modulnummer;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Bugreport: wird nach einem protokollierten Fehler geöffnet, zeigt das Log des Moduls und sendet es mit Name
 * und Beschreibung des Benutzers über den {@link SendenThread}.
 */
public final class BugreportDialog extends Basisdialog implements IBugreport, IStart {

    /**
     * Only handed on to each SendenThread; the dialog itself reads nothing from it.
     */
    private final KonfigurationDTO konfiguration;
    private final JLabel hinweisLabel = new JLabel();
    private final JTextArea logText = new JTextArea();
    private final JLabel nameLabel = new JLabel();
    private final JTextField name = new JTextField();
    private final JLabel beschreibungLabel = new JLabel();
    /**
     * Five rows and forty columns set the preferred size of the description box inside its scroll
     * pane.
     */
    private final JTextArea beschreibung = new JTextArea(5, 40);
    private final JButton sendenButton = new JButton();
    private final JButton schliessenButton = new JButton();

    public BugreportDialog(final KonfigurationDTO konfiguration) {
        super(BasisdialogId.BUGREPORT);
        this.konfiguration = konfiguration;
        initComponents();
        beschrifteGUI();
    }

    private void initComponents() {
        // the dialog is registered once for the whole run and shown again on the next error
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        logText.setEditable(false);
        beschreibung.setLineWrap(true);
        beschreibung.setWrapStyleWord(true);

        // Two rows: name label and field, then description label and its scroll pane; only column
        // 1 takes extra width through weightx.
        final JPanel eingabe = new JPanel(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 0, 5);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        eingabe.add(nameLabel, c);
        c.gridx = 1;
        c.weightx = 1.0;
        eingabe.add(name, c);
        c.gridx = 0;
        c.gridy = 1;
        // The shared constraints still carry weightx 1.0 from the name field, so it is reset to
        // keep the second label column at its natural width.
        c.weightx = 0;
        c.anchor = GridBagConstraints.NORTH;
        eingabe.add(beschreibungLabel, c);
        c.gridx = 1;
        c.weightx = 1.0;
        // BOTH lets the description area grow vertically as well, unlike the one-line name field.
        c.fill = GridBagConstraints.BOTH;
        eingabe.add(new JScrollPane(beschreibung), c);

        final JPanel schalter = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        schalter.add(sendenButton);
        schalter.add(schliessenButton);
        sendenButton.addActionListener(e -> senden());
        // Closing only hides the window, like HIDE_ON_CLOSE, so the dialog can be shown again on
        // the next error.
        schliessenButton.addActionListener(e -> setVisible(false));

        final JPanel unten = new JPanel(new BorderLayout());
        unten.add(eingabe, BorderLayout.CENTER);
        unten.add(schalter, BorderLayout.SOUTH);

        hinweisLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(hinweisLabel, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(logText), BorderLayout.CENTER);
        getContentPane().add(unten, BorderLayout.SOUTH);

        getGuiDesigner().addComponent(hinweisLabel, true);
        getGuiDesigner().addComponent(nameLabel, false);
        getGuiDesigner().addComponent(beschreibungLabel, false);
        setSize(700, 550);
        setLocationRelativeTo(null);
    }

    private void beschrifteGUI() {
        setTitle(i18n.getString("bug_titel"));
        hinweisLabel.setText(i18n.getString("bug_gui1"));
        nameLabel.setText(i18n.getString("bug_gui2"));
        beschreibungLabel.setText(i18n.getString("bug_gui3"));
        sendenButton.setText(i18n.getString("bug_gui5"));
        schliessenButton.setText(i18n.getString("bug_gui6"));
    }

    /**
     * Wird bei jedem protokollierten Fehler aufgerufen, auch außerhalb des Swing-Threads.
     */
    @Override
    public void open(final int modulNummer) {
        // Swing components must only be changed on the event thread, so the work is queued there
        // and open returns at once.
        SwingUtilities.invokeLater(() -> zeigeLog(modulNummer));
    }

    private void zeigeLog(final int modulNummer) {
        // An unknown module number falls back to the main log.
        Modulnummer modul = Modulnummer.getModulForNumber(modulNummer);
        if (modul == null) {
            modul = Modulnummer.HAUPTLOG;
        }
        // the language may have been chosen after this dialog was created (first start)
        beschrifteGUI();
        // no logging here: an error logged while opening the bugreport would open it again
        try {
            // Reads the whole file logs/<logfilename>, relative to the working directory, as UTF-8
            // in one go.
            logText.setText(new String(Files.readAllBytes(new File("logs", modul.getLogfilename()).toPath()),
                    StandardCharsets.UTF_8));
        } catch (final IOException e) {
            // A missing or unreadable log shows the exception text in place of the log, so the
            // dialog still opens.
            logText.setText(e.toString());
        }
        // das Ende des Logs mit dem letzten Fehler zeigen
        logText.setCaretPosition(logText.getDocument().getLength());
        setVisible(true);
        // Brings an already visible dialog forward again when a further error occurs.
        toFront();
    }

    private void senden() {
        sperreTool(true);
        // The report is the description, a blank line, then the full log text; e.g. description
        // "Crash" and log "L1" give "Crash\n\nL1".
        final String bericht = beschreibung.getText() + "\n\n" + logText.getText();
        // Sending runs on its own thread so the window stays responsive; the inputs stay locked
        // until it calls back through the IStart methods.
        new SendenThread(this, name.getText(), bericht, i18n, konfiguration).start();
    }

    @Override
    public void entsperreSendenButton() {
        sperreTool(false);
    }

    @Override
    public void sperreTool(final boolean sperren) {
        // The close button is locked too, so the dialog cannot be hidden through it while a report
        // is being sent.
        name.setEnabled(!sperren);
        beschreibung.setEnabled(!sperren);
        sendenButton.setEnabled(!sperren);
        schliessenButton.setEnabled(!sperren);
    }

    @Override
    public void zeigeSendenErfolgreich() {
        JOptionPane.showMessageDialog(this, i18n.getString("bug_m12"), i18n.getString("bug_m12_titel"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void beendeBugReport() {
        // Only the description is cleared; the entered name stays for the next report.
        beschreibung.setText("");
        setVisible(false);
    }
}
