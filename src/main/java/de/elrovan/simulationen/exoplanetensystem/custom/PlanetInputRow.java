/*
 * Provides one titled panel per planet: a two-column grid of labels and text fields, followed by a
 * colour combo box. The setters prefill the fields and the getters expose them. parsePlanetData
 * reads the name and the three numeric fields together with the selected colour. It builds an
 * ExoplanetDTO, or returns empty as soon as any numeric field cannot be parsed.
 */
package de.elrovan.simulationen.exoplanetensystem.custom;

import de.elrovan.guidesigner.components.JComboBoxExtended;
import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Eine Eingabezeile für Planetendaten
 */
public class PlanetInputRow extends JPanel
{
    private JTextField txtName;
    private JTextField txtAxis;
    private JTextField txtEcc;
    private JTextField txtPeriod;
    private final JComboBoxExtended<Color> colorList;

    /**
     *
     * @param sprachcontainer Zugriff auf die lokalisierten Texte
     * @param planetenNr      Nummer des Planeten (1-10)
     */
    public PlanetInputRow(final ISprachcontainer sprachcontainer, int planetenNr)
    {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(sprachcontainer.getString("ps_ot_planet") + " " + planetenNr));

        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;
        // With horizontal fill, the fields (weightx 1) absorb all extra width, while the labels
        // (weightx 0) keep their natural size.
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // Beschriftungen und Felder
        final String[] labels = {sprachcontainer.getString("db_m5") + ":", sprachcontainer.getString("db_m82") + ":",
                sprachcontainer.getString("db_m111") + ":", sprachcontainer.getString("db_m292") + ":"
        };

        // The index i serves as the grid row and also selects, through the switch, which field
        // receives the new text field. Labels and fields therefore line up by position in the
        // labels array.
        for (int i = 0; i < labels.length; i++)
        {
            // Label
            gbc.gridx = 0;
            gbc.gridy = i;
            gbc.weightx = 0;
            add(new JLabel(labels[i]), gbc);

            // Textfeld entsprechend der Beschreibung
            gbc.gridx = 1;
            gbc.gridy = i;
            gbc.weightx = 1;
            JTextField tf = new JTextField(10);
            switch (i)
            {
            case 0:
                txtName = tf;
                break;
            case 1:
                txtAxis = tf;
                break;
            case 2:
                txtEcc = tf;
                break;
            case 3:
                txtPeriod = tf;
                break;
            default:
                // This cannot be reached while labels has four entries; adding a fifth label
                // without a matching case would throw here during construction.
                throw new UnsupportedOperationException("unsupported no '" + i + "'");
            }
            add(tf, gbc);
        }
        // Farbe
        gbc.gridx = 0;
        // The colour row takes grid row labels.length, which is 4, directly below the last text
        // field.
        gbc.gridy = labels.length;
        gbc.weightx = 0;
        add(new JLabel(sprachcontainer.getString("sim_gui220") + ":"), gbc);

        gbc.gridx = 1;
        gbc.gridy = labels.length;
        gbc.weightx = 1;
        colorList = new JComboBoxExtended<>();
        // Each entry pairs a localized display text with a Color; parsePlanetData later reads the
        // Color of the selected entry through getSelectedInternalValue.
        colorList.addItem(sprachcontainer.getString("sim_gui221"), Color.red);
        colorList.addItem(sprachcontainer.getString("sim_gui222"), Color.blue);
        colorList.addItem(sprachcontainer.getString("sim_gui223"), Color.green);
        colorList.addItem(sprachcontainer.getString("sim_gui224"), Color.yellow);
        colorList.addItem(sprachcontainer.getString("sim_gui225"), Color.white);
        colorList.addItem(sprachcontainer.getString("sim_gui226"), Color.gray);
        colorList.addItem(sprachcontainer.getString("sim_gui227"), Color.cyan);
        colorList.addItem(sprachcontainer.getString("sim_gui228"), Color.magenta);
        colorList.addItem(sprachcontainer.getString("sim_gui229"), Color.pink);
        add(colorList, gbc);

        // Capping the maximum height at the preferred height keeps the dialog's vertical BoxLayout
        // from stretching rows taller. The unlimited width lets each row fill the column.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }

    public JTextField getTxtName()
    {
        return txtName;
    }

    public void setTxtName(String name)
    {
        txtName.setText(name);
    }

    public JTextField getTxtAxis()
    {
        return txtAxis;
    }

    public void setTxtAxis(double axis)
    {
        // String concatenation uses Double.toString, so 1.5 appears as "1.5" and 0.6 as "0.6".
        txtAxis.setText("" + axis);
    }

    public JTextField getTxtEcc()
    {
        return txtEcc;
    }

    public void setTxtEcc(double ecc)
    {
        txtEcc.setText("" + ecc);
    }

    public JTextField getTxtPeriod()
    {
        return txtPeriod;
    }

    public void setTxtPeriod(double period)
    {
        txtPeriod.setText("" + period);
    }

    /**
     * Verarbeitet die Planetendaten in der Eingabezeile.
     *
     * @return Container mit den geparseten Planetendaten
     */
    public Optional<ExoplanetDTO> parsePlanetData()
    {
        try
        {
            // The name is only trimmed, not validated; the controller calls this method only for
            // rows whose name is filled.
            String name = txtName.getText().trim();
            // Replacing commas lets "1,5" parse as 1.5. An empty field, or a value with a
            // thousands separator such as "1.000,5" (which becomes "1.000.5"), throws
            // NumberFormatException.
            double axis = Double.parseDouble(txtAxis.getText().replace(",", ".").trim());
            double ecc = Double.parseDouble(txtEcc.getText().replace(",", ".").trim());
            double period = Double.parseDouble(txtPeriod.getText().replace(",", ".").trim());
            return Optional.of(new ExoplanetDTO(name, axis, ecc, period, colorList.getSelectedInternalValue()));
        }
        catch (NumberFormatException e)
        {
            // A failure in any of the three numeric fields produces the same empty result, so the
            // caller cannot tell which field was wrong.
            return Optional.empty();
        }
    }
}
