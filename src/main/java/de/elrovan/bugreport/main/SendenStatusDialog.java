package de.elrovan.bugreport.main;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Zeigt den Stand des Sendens eines Bugreports: eine Meldung und einen Fortschrittsbalken, der läuft, bis
 * die Aktualisierung beendet wird.
 */
public final class SendenStatusDialog extends Basisdialog {

    /**
     * A single space gives the label its text height before the first message, so the layout does
     * not jump.
     */
    private final JLabel ausgabe = new JLabel(" ");
    private final JProgressBar fortschritt = new JProgressBar(0, 100);

    public SendenStatusDialog() {
        super(BasisdialogId.BUGREPORT);
        setTitle(i18n.getString("bug_gui7"));
        setResizable(false);
        ausgabe.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // While the bar is indeterminate, values from setFortschritt are kept but not drawn.
        fortschritt.setIndeterminate(true);
        fortschritt.setStringPainted(true);
        getContentPane().add(ausgabe, BorderLayout.CENTER);
        getContentPane().add(fortschritt, BorderLayout.SOUTH);
        getGuiDesigner().addComponent(ausgabe, false);
        setSize(400, 110);
        setLocationRelativeTo(null);
    }

    public void setAusgabe(final String text) {
        ausgabe.setText(text);
    }

    /**
     * Expects 0 to 100. The bar's model clamps values outside this range.
     */
    public void setFortschritt(final int prozent) {
        fortschritt.setValue(prozent);
    }

    /** Hält den laufenden Balken an; danach zeigt er den mit {@link #setFortschritt(int)} gesetzten Stand. */
    public void beendeAktualisierung() {
        fortschritt.setIndeterminate(false);
    }
}
