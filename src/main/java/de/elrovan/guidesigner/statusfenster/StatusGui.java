package de.elrovan.guidesigner.statusfenster;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Klasse mit der Gui für das Statusfenster
 */
public final class StatusGui extends Basisdialog {

    // Ab hier Variablendeklaration - Nicht editieren
    //GEN-BEGIN:variables
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    //GEN-END:variables

    /**
     * Konstruktor
     */
    public StatusGui() {
        // Registers this dialog under the waiting-window id of Basisdialog.
        super(BasisdialogId.WARTEN_FENSTER);

        // GUI Initialisierung
        initComponents();
    }

    /**
     * Methode um den Wert des Fortschrittsbalke zu setzen.
     *
     * @param z - Zahl 0-100.
     */
    public void setFortschritt(int z) {
        jProgressBar1.setValue(z);
    }

    /**
     * Methode um den aktuellen Wert der Fortschrittsbalken zu erhalten.
     *
     * @return - aktuelle Wert der Fortschrittsbalken.
     */
    public int getFortschritt() {
        return jProgressBar1.getValue();
    }

    /**
     * Methode um die Laufinformation anzupassen.
     *
     * @param t - Neuer Text für das Label.
     */
    public void setLauftext(String t) {
        jLabel1.setText(t);
    }

    /**
     * Methode um die aktuelle Laufinformation zu erhalten.
     *
     * @return - aktuelle Laufinformation
     */
    public String getLauftext() {
        return jLabel1.getText();
    }

    /**
     * Initialisierung der Komponenten.
     *
     * HINWEIS:
     * Diese Methode nicht editieren.
     */
    // Ab hier Generierter Code

    //GEN-BEGIN:initComponents
    private void initComponents() {
        jProgressBar1 = new JProgressBar();
        jLabel1 = new JLabel();
        // The user cannot close the waiting window; it stays on top and shows a wait cursor until
        // closed in code.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        setResizable(false);
        // Absolute layout: the bounds below place bar and label by pixel.
        getContentPane().setLayout(null);

        // Starting value 10. Statustask then raises it by 5 per tick.
        jProgressBar1.setValue(10);
        getContentPane().add(jProgressBar1);
        // Bar at x 30, y 30, 300 pixels wide; the label sits below it at y 60.
        jProgressBar1.setBounds(30, 30, 300, 24);

        jLabel1.setFont(new Font("Arial", 0, 12));
        jLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        getContentPane().add(jLabel1);
        jLabel1.setBounds(30, 60, 300, 24);

        // 373 by 125 leaves a margin around the 300-pixel-wide bar and label.
        setSize(new Dimension(373, 125));
        // Centred on the screen, not on a parent.
        setLocationRelativeTo(null);
    }//GEN-END:initComponents
}
