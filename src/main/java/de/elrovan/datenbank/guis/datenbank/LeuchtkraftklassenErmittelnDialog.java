/*
 * A fixed-size dialog that takes an absolute magnitude and a spectral type, asks
 * ILeuchtkraftklassenService.predictLk for a luminosity class and shows the answer in a bordered
 * result label. The constructor first builds the components. It then replaces their placeholder
 * texts with localized strings and registers each content-pane child with the GUI designer, which
 * only works after initComponents has created them. A click reaches the handler through
 * actionPerformed. The handler parses the magnitude and shows the same not-found message for a
 * null result and for an unparsable number.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.datamodel.impl.ILeuchtkraftklassenService;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class LeuchtkraftklassenErmittelnDialog extends Basisdialog implements ActionListener {

    	/**
    	 * Assigned before initComponents and queried on every click of the search button.
    	 */
    	private final ILeuchtkraftklassenService service;
	
	public LeuchtkraftklassenErmittelnDialog(ILeuchtkraftklassenService service) {
		super(BasisdialogId.DATENBANK_LEUTKRAFTKLASSEN_ERMITTELN);
		this.service = service;
		initComponents();
		setTitle(i18n.getString("db_fenster18"));
		
		//label befuellen
		jLabel1.setText(i18n.getString("db_gui118"));
		jLabel2.setText(i18n.getString("db_m110"));
		jLabel3.setText(i18n.getString("db_m54"));
		// Clearing the text leaves only the find icon on the button, and the tooltip carries the
		// localized label instead.
		suchenButton.setText(null);
		suchenButton.setIcon(IconPoolDefault.FIND.getImageIcon());
		suchenButton.setSize(24, 24);
		suchenButton.setToolTipText(i18n.getString("db_gui99"));
		
		//komponeneten dem gui-designer hinzufuegen
		for(int i = 0; i < getContentPane().getComponentCount(); i++) {
			// The cast holds because initComponents adds only JLabel, JTextField and JButton
			// instances to the content pane.
			getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
		}
		// pack() in initComponents already fixed the size, so the extra 20 pixels are added on top
		// of the packed height.
		setSize(getWidth(), getHeight() + 20); //der getContentPane() Bereich wird vergroesert
		 }
	
	
	 private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        absMagTextField = new JTextField();
        jLabel3 = new JLabel();
        sptypTextField = new JTextField();
        suchenButton = new JButton();
        resultLabel = new JLabel();

        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jLabel1.setText("<html>F\u00fcr die gegebenen Parameter wird versucht die passende Leuchtkraftklasse zu bestimmen.</html>");
        getContentPane().add(jLabel1, new AbsoluteConstraints(20, 10, 460, 50));

        jLabel2.setText("absolute Helligkeit in mag");
        getContentPane().add(jLabel2, new AbsoluteConstraints(20, 80, 230, -1));
        getContentPane().add(absMagTextField, new AbsoluteConstraints(260, 80, 120, -1));

        jLabel3.setText("Spektraltyp:"); // NOI18N
        getContentPane().add(jLabel3, new AbsoluteConstraints(20, 120, 230, -1));
        getContentPane().add(sptypTextField, new AbsoluteConstraints(260, 120, 120, -1));

        suchenButton.setText("ermitteln"); // NOI18N
        suchenButton.addActionListener(this);
        getContentPane().add(suchenButton, new AbsoluteConstraints(260, 160, 120, 30));

        resultLabel.setHorizontalAlignment(SwingConstants.CENTER);
        resultLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        getContentPane().add(resultLabel, new AbsoluteConstraints(260, 210, 120, 24));

        pack();
    }

	// Variables declaration - do not modify                     
    private JTextField absMagTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel resultLabel;
    private JTextField sptypTextField;
    private JButton suchenButton;
    // End of variables declaration                   

    @Override
    public void actionPerformed(ActionEvent e) {
	// This dialog registers itself as listener only on suchenButton, so this check lets a future
	// second source pass through without effect.
	if(e.getSource() == suchenButton) {
	    suchenButtonActionPerformed(e);
	}
    }

    private void suchenButtonActionPerformed(ActionEvent evt) {
	try {
	    // Surrounding whitespace is allowed, so " 4.8 " gives 4.8, but empty or non-numeric text
	    // throws NumberFormatException, which is handled by the catch below.
	    final double absMag = Double.parseDouble(absMagTextField.getText());
	    final String sptyp = sptypTextField.getText();
	    // The spectral type is passed exactly as typed, without trimming or an empty check.
	    final String lk = service.predictLk(sptyp, absMag);
	    // A null class from the service is reported with the same message as bad input.
	    if(lk == null) {
		resultLabel.setText(i18n.getString("db_m456"));
	    } else {
		resultLabel.setText(lk);
	    }
	} catch (NumberFormatException e) {
	    resultLabel.setText(i18n.getString("db_m456")); //nicht gefunden
	    // The parse failure is also logged, besides showing the message.
	    getLogger().error(e);
	}
    }
}
