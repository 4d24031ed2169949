package de.elrovan.guidesigner.components;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ein Textfeld, welches nur Fliesskommazahlen aufnimmt und im Allgemeinen
 * neben einem Text steht. Dieser Text wird links von diesem Feld dargestellt
 */
public final class JDoubleFieldWithLabel extends JPanel {

    private final JDoubleField inputField;

    /**
     * Erzeugt eine Instanz mit angepasster Darstellungsgröße
     *
     * @param label der angezeigte Text links von dem Zahleneingabefeld
     */
    public JDoubleFieldWithLabel(String label) {
        super();

        setLayout(new BorderLayout());

        inputField = new JDoubleField();

        // Das Eingabefeld wird fest auf 80 mal 25 Pixel gesetzt, damit es in BorderLayout.CENTER
        // nicht über die ganze Breite gestreckt wird.
        Dimension panelDim = new Dimension(80, 25);

        inputField.setMinimumSize(panelDim);
        inputField.setMaximumSize(panelDim);
        inputField.setPreferredSize(panelDim);

        JLabel inputLabel = new JLabel(label);
        inputLabel.setLabelFor(inputField);

        add(inputField, BorderLayout.CENTER);
        add(inputLabel, BorderLayout.WEST);
    }

    public Double getDoubleInput() {
        return inputField.getDoubleInput();
    }

    /**
     * Es wird nur das Eingabefeld gesperrt; die Beschriftung und das Panel selbst behalten ihren
     * Zustand. Zusätzlich wird die Bearbeitung abgeschaltet.
     */
    @Override
    public void setEnabled(boolean enabled) {
        inputField.setEnabled(enabled);
        inputField.setEditable(enabled);
    }

    @Override
    public boolean isEnabled() {
        // Maßgeblich ist der Zustand des Eingabefeldes, nicht der des Panels.
        return inputField.isEnabled();
    }
}
