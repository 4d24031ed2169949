/*
 * A dialog that takes visual magnitude, distance and temperature, asks
 * SternradiusUndMasseBerechnenService.sucheRadiusUndMasse for a list of results and shows them in
 * two ways. The first result fills a radius label and an absolute-magnitude label, and each result
 * becomes a row in a six-column table. The table is created on the first successful search and
 * placed in the scroll pane, and later searches replace the content of the same table. The
 * constructor builds the absolute layout, localizes the labels, registers the components with the
 * GUI designer and adds 20 pixels to the packed height.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.datenbank.SternradiusMasseErgebnisDto;
import de.elrovan.datenbank.SternradiusUndMasseBerechnenService;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.jtable.JTableExtended;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class SternRadiusMasseErmittelnDialog extends Basisdialog {

	private final SternradiusUndMasseBerechnenService service;
	/**
	 * Null until the first search that parses all inputs; it is registered with the GUI designer
	 * only then, because the constructor loop sees only the scroll pane, not its later content.
	 */
	private JTableExtended table;
	
	public SternRadiusMasseErmittelnDialog(SternradiusUndMasseBerechnenService service) {
		super(BasisdialogId.DATENBANK_STERN_RADIS_MASSE_ERMITTELN);
		initComponents();
		this.service = service;
		setTitle(i18n.getString("db_gui122"));
		
		//label befuellen
		buttonSuchen.setText(null);
		buttonSuchen.setIcon(IconPoolDefault.FIND.getImageIcon());
		buttonSuchen.setToolTipText(i18n.getString("db_gui99"));
		labelEntfernung.setText(i18n.getString("db_gui123"));
		labelTemperatur.setText(i18n.getString("db_gui126"));
		labelVmag.setText(i18n.getString("db_gui127"));
		labelBoltzmann.setText(i18n.getString("db_gui128"));
		labelAbsMag.setText(i18n.getString("db_m110"));

		//komponeneten dem gui-designer hinzufuegen
		for(int i = 0; i < getContentPane().getComponentCount(); i++) {
			// At this point the content pane holds the labels, fields, button and the still empty
			// scroll pane, all JComponents, so the cast holds.
			getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
		}
		// pack() already sized the dialog, so the 20 pixels are added to the packed height.
		setSize(getWidth(), getHeight() + 20); //der getContentPane() Bereich wird vergroesert
	}
	
	private void initComponents() {//GEN-BEGIN:initComponents

        textfieldVmag = new JTextField();
        labelVmag = new JLabel();
        labelEntfernung = new JLabel();
        textfieldEntfernung = new JTextField();
        labelTemperatur = new JLabel();
        textfieldTemperatur = new JTextField();
        buttonSuchen = new JButton();
        jScrollPane2 = new JScrollPane();
        labelBoltzmann = new JLabel();
        outputBoltzmann = new JLabel();
        labelAbsMag = new JLabel();
        outputAbsMag = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());
        // Inputs sit at x 250 and their labels at x 30, in rows 40 px apart starting at y 20. The
        // two result labels follow at y 190 and 220, and the 960 by 272 scroll pane sits below
        // them at y 250.
        getContentPane().add(textfieldVmag, new AbsoluteConstraints(250, 20, 140, -1));

        labelVmag.setText("Vmag:");
        getContentPane().add(labelVmag, new AbsoluteConstraints(30, 20, 210, -1));

        labelEntfernung.setText("entfernung pc:");
        getContentPane().add(labelEntfernung, new AbsoluteConstraints(30, 60, 210, -1));
        getContentPane().add(textfieldEntfernung, new AbsoluteConstraints(250, 60, 140, -1));

        labelTemperatur.setText("temperatur:"); // NOI18N
        getContentPane().add(labelTemperatur, new AbsoluteConstraints(30, 100, 210, -1));
        getContentPane().add(textfieldTemperatur, new AbsoluteConstraints(250, 100, 140, -1));

        buttonSuchen.setText("suche");
        buttonSuchen.addActionListener(new ActionListener() {
            @Override
	    public void actionPerformed(ActionEvent evt) {
                buttonSuchenActionPerformed(evt);
            }
        });
        getContentPane().add(buttonSuchen, new AbsoluteConstraints(250, 140, 140, 30));
	
        // The scroll pane stays empty until the first search sets the table as its viewport.
        getContentPane().add(jScrollPane2, new AbsoluteConstraints(20, 250, 960, 272));

        labelBoltzmann.setText("radis boltzmann"); // NOI18N
        getContentPane().add(labelBoltzmann, new AbsoluteConstraints(30, 190, 210, -1));

        // Placeholder values that stay visible until a search returns at least one result.
        outputBoltzmann.setText("0"); // NOI18N
        getContentPane().add(outputBoltzmann, new AbsoluteConstraints(250, 190, 320, -1));

        labelAbsMag.setText("abs mag");
        getContentPane().add(labelAbsMag, new AbsoluteConstraints(30, 220, 210, -1));

        outputAbsMag.setText("0.0");
        getContentPane().add(outputAbsMag, new AbsoluteConstraints(250, 220, 140, -1));

        pack();
    }//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonSuchen;
    private JScrollPane jScrollPane2;
    private JLabel labelAbsMag;
    private JLabel labelBoltzmann;
    private JLabel labelEntfernung;
    private JLabel labelTemperatur;
    private JLabel labelVmag;
    private JLabel outputAbsMag;
    private JLabel outputBoltzmann;
    private JTextField textfieldEntfernung;
    private JTextField textfieldTemperatur;
    private JTextField textfieldVmag;
    // End of variables declaration//GEN-END:variables

    private void buttonSuchenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonSuchenActionPerformed
        try {
            // All three fields are parsed before anything is shown. An empty or non-numeric field
            // throws at once, and labels and table keep their previous content.
            final double temperatur = Double.parseDouble(textfieldTemperatur.getText());
            final double vmag = Double.parseDouble(textfieldVmag.getText());
            final double entfernung = Double.parseDouble(textfieldEntfernung.getText());
            
            final List<List<String>> tabellenDaten = new ArrayList<>();
            
            // The list is empty when no neighbour matches; the summary labels then stay unchanged.
            final List<SternradiusMasseErgebnisDto> ergebnis = service.sucheRadiusUndMasse(vmag, temperatur, entfernung);
            
            if (!ergebnis.isEmpty()) {
                // The first entry supplies both summary values: its Boltzmann radius becomes the
                // localized number plus " Rsun (" plus a localized note plus ")", and its input
                // absolute magnitude is shown with " mag".
                outputBoltzmann.setText(i18n.toLocalisedDouble(ergebnis.get(0).getRadiusBolzmann()) + " Rsun (" + i18n.getString("db_m59") + ")");
                outputAbsMag.setText(i18n.toLocalisedDouble(ergebnis.get(0).getAhInput()) + " mag");
            }
            
            // Each result becomes one row whose cell order must match the header list below: name,
            // neighbour radius, mass, absolute magnitude, temperature and spectral type.
            for(SternradiusMasseErgebnisDto dto : ergebnis) {
               final List<String> zeile = new ArrayList<>();
               zeile.add(dto.getName());
               zeile.add(i18n.toLocalisedDouble(dto.getRadiusNachbar()));
               zeile.add(i18n.toLocalisedDouble(dto.getMasse()));
               zeile.add(i18n.toLocalisedDouble(dto.getAh()));
               zeile.add(i18n.toLocalisedDouble(dto.getTemperatur()));
               // A missing spectral type becomes an empty cell instead of a null entry.
               zeile.add(dto.getSptyp() != null ? dto.getSptyp() : "");
               tabellenDaten.add(zeile);
            }
            
            // db_m110 is the same key used for the absolute-magnitude label in the constructor,
            // and db_m5 is the key ObjekthistorieDialog uses for its first column.
            final List<String> tabellenUeberschriften = Arrays.asList(i18n.getString("db_m5"), i18n.getString("db_gui125"), i18n.getString("db_gui124"), i18n.getString("db_m110"), i18n.getString("db_m112"), i18n.getString("db_m54"));
            
            // This branch also runs for an empty result list, so a search without matches creates
            // or resets the table with zero rows while the summary labels keep older values.
            if(table == null) {
                //tabelle erstellen
                table = new JTableExtended(tabellenDaten, tabellenUeberschriften);
                table.disableEditMode();
                table.setVisible(true);
                jScrollPane2.setViewportView(table);
                getGuiDesigner().addComponent(table, false);
            } else {
                //tabelle anpassen
                table.setTableContent(tabellenDaten, tabellenUeberschriften);
            }
            // Reapplied after every create or update, so the name column keeps at least 180 px on
            // each search.
            table.getColumnModel().getColumn(0).setMinWidth(180);
            
        } catch (NumberFormatException e) {
            // The error box has an empty title, and the labels and table keep the results of the
            // last successful search.
            JOptionPane.showMessageDialog(this, i18n.getString("db_f119"), "", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_buttonSuchenActionPerformed


	
}
