/*
 * A dialog that classifies a planet by radius. The user types a radius in Earth radii or in
 * Jupiter radii, and an empty field is filled from the other using the conversion constants in
 * Konstanten. PlanetTypeDetectorService.getType then receives the Earth radius, and its answer
 * goes into the result label. The constructor builds a GroupLayout, localizes the texts, registers
 * the components with the GUI designer and stores the service last. Unparsable input clears the
 * result and shows a localized error box.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.core.Check;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbank.PlanetTypeDetectorService;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class PlanetentypErmittelnDialog extends Basisdialog {

    /**
     * Assigned only at the end of the constructor, after the components are built, so constructor
     * code must not use it earlier.
     */
    private final PlanetTypeDetectorService service;
    
    public PlanetentypErmittelnDialog(PlanetTypeDetectorService service) {
	super(BasisdialogId.DATENBANK_PLANETENTYP_ERMITTELN);
	
	initComponents();
	setTitle(i18n.getString("db_gui129"));
	// Clears the "mini-neptun" placeholder set in initComponents.
	ergebnisPlanetenTyp.setText("");
	jLabel1.setText(i18n.getString("db_gui130"));
	jLabel2.setText(i18n.getString("db_gui131"));
	jLabel4.setText(i18n.getString("db_gui132"));
	jButton1.setText(i18n.getString("db_gui133"));
	
	//komponeneten dem gui-designer hinzufuegen
	for(int i = 0; i < getContentPane().getComponentCount(); i++) {
		// The cast holds because only JLabel, JTextField and JButton instances are placed in the
		// content pane by the layout.
		getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
	}
	
	this.service = service;
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        radiusInEarth = new JTextField();
        radiusInJupiter = new JTextField();
        ergebnisPlanetenTyp = new JLabel();
        jButton1 = new JButton();
        jLabel4 = new JLabel();

        // Closing disposes the dialog, and it stays above other windows while open.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setResizable(false);
        jLabel1.setText("Radius in Rearth:");

        jLabel2.setText("oder Radius in Rjup:"); // NOI18N

        // Design-time placeholder; the constructor overwrites it with an empty text.
        ergebnisPlanetenTyp.setText("mini-neptun"); // NOI18N

        jButton1.setText("ermitteln");
        jButton1.addActionListener(new ActionListener() {
            @Override
	    public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel4.setText("Ergebnis:"); // NOI18N

        // Two columns separated by 31 px gaps: the left one holds the Earth label, the Earth field
        // and the result, and the right one holds the Jupiter label, the Jupiter field and the
        // button.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                            .addComponent(ergebnisPlanetenTyp, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                            .addComponent(radiusInEarth, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE))
                        .addGap(31, 31, 31)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
		            .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addComponent(radiusInJupiter, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(37, Short.MAX_VALUE))
        );
        // Rows from top to bottom are the labels, the fields, a flexible gap of at least 26 px
        // that takes any extra height, the result caption, and then the result and the button on
        // one baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(radiusInEarth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(radiusInJupiter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 26, Short.MAX_VALUE)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ergebnisPlanetenTyp)
                    .addComponent(jButton1))
                .addGap(31, 31, 31))
        );

        pack();
    }//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        
        try {
        // When both fields are empty, nothing changes and the result label keeps its earlier text.
        // When both hold text, neither is converted and only the Earth field decides the type.
        // Because a click writes into the empty field, later clicks always take this both-filled
        // path.
        if(Check.isEmpty(radiusInEarth.getText()) && Check.isEmpty(radiusInJupiter.getText())) {
            return;
        } else if (Check.isEmpty(radiusInEarth.getText())) {
            //Earth aus Jupiter berechnen
            final double radiusJupiter = Double.parseDouble(radiusInJupiter.getText());
            // A ratio of diameters equals the ratio of radii, so the constant converts radii
            // directly; Jupiter input 1 gives an Earth radius equal to the constant itself.
            radiusInEarth.setText(Double.toString(Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER * radiusJupiter));
        } else if (Check.isEmpty(radiusInJupiter.getText())) {
            //Jupiter aus Earth berechnen
            final double radiusEarth = Double.parseDouble(radiusInEarth.getText());
            // The converted value is written back in Double.toString form, so the user sees both
            // units after the click.
            radiusInJupiter.setText(Double.toString(Konstanten.ERDDURCHMESSER_IN_JUPITERDURCHMESSER * radiusEarth));
        }
        
        // The type is always determined from the Earth radius, either typed in or converted from
        // the Jupiter radius above. Non-numeric input throws NumberFormatException, which is
        // reported to the user below.
        final double radiusEarth = Double.parseDouble(radiusInEarth.getText());
        String type = service.getType(radiusEarth);
        // The service's answer is shown unchanged.
        ergebnisPlanetenTyp.setText(type);
        } catch (NumberFormatException e) {
            // The old result is cleared so it cannot be mistaken for the answer to the invalid
            // input.
            ergebnisPlanetenTyp.setText("");
            // The error box reuses the dialog's localized title.
            JOptionPane.showMessageDialog(this, i18n.getString("db_f119"), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel ergebnisPlanetenTyp;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JTextField radiusInEarth;
    private JTextField radiusInJupiter;
    // End of variables declaration//GEN-END:variables
}
