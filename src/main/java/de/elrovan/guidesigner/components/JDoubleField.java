/*
 * Restricts a formatted text field to decimal numbers: the constructor installs a formatter that
 * produces Double values and refuses invalid edits, and getDoubleInput parses the current text
 * with that same formatter.
 */
package de.elrovan.guidesigner.components;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Ein Textfeld, welches nur Fliesskommazahlen aufnimmt
 */
public final class JDoubleField extends JFormattedTextField {

    /**
     * The pattern follows the default locale, so 1234.5 shows as 1,234.50 with English separators.
     */
    private final NumberFormatter numberFormatter = new NumberFormatter(new DecimalFormat("###,##0.00"));

    public JDoubleField() {
        super();
        numberFormatter.setValueClass(Double.class);
        numberFormatter.setAllowsInvalid(false);
        super.setFormatterFactory(new DefaultFormatterFactory(numberFormatter));
    }

    /**
     * Empty or unparseable text yields null instead of an exception.
     */
    public Double getDoubleInput() {
        if (super.getText() == null || super.getText().isEmpty()) {
            return null;
        }
        try {
            Object temp = new DefaultFormatterFactory(this.numberFormatter).getDefaultFormatter().stringToValue(super.getText());
            return (Double) temp;
        } catch (NumberFormatException | ParseException e) {
            return null;
        }
    }

}
