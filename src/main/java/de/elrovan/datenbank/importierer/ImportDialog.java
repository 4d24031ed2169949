/*
 * A Swing window for starting an import: the user picks one of eight import types, chooses how
 * imported objects are treated, and watches progress, remaining time and log output. It implements
 * IImportDialog, so import code can read the chosen mode and push progress back. The constructor
 * builds the widgets in initComponents, replaces the hard-coded German texts with localized
 * strings, fills the type list and then registers the components with the GUI designer. The mode
 * radio buttons are kept consistent partly by one ButtonGroup and partly by hand-written action
 * handlers. The output, remaining-time and status methods are synchronized on the dialog instance,
 * so concurrent callers of these methods run one at a time.
 */
package de.elrovan.datenbank.importierer;

import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.util.ProgressbarImportExportHelper;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Cursor;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog fuer den Import von Daten in die Datenbank.
 **/
public class ImportDialog extends Basisdialog implements IImportDialog {

	/** Helfer zur Anzeige des Fortschritts und der Restdauer in der Oberflaeche. */
	private final ProgressbarImportExportHelper importExportHelper;
    private JButton abbrechenButton;
    private JTextArea ausgabe;
    private JScrollPane ausgabeScrollPane;
    /**
     * Holds only the test and XML-redirect buttons, so those two exclude each other automatically;
     * the replace, supplement and update buttons are kept exclusive by the action handlers
     * instead, and clearing this group is how those handlers switch test and redirect off.
     */
    private ButtonGroup buttonGroup1;
    private JMenu datenquellen;
    private JButton importStartenButton;
    /**
     * The empty list made in initComponents is replaced by the one built in createDateitypJList,
     * whose localized entries are the texts that FileImporterFactory.get compares.
     */
    private JList importType;
    private JLabel jLabel1;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuExoplanetEU;
    private JMenuItem jMenuExoplanetenNasa;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuVizier;
    private JRadioButton jRadioButtonErgaenzen;
    private JRadioButton jRadioButtonErsetzen;
    private JRadioButton jRadioButtonHinzufuegen;
    private JRadioButton jRadioButtonTest;
    private JRadioButton jRadioButtonUpdaten;
    private JRadioButton jRadioButtonXmlUmleitung;
    private JScrollPane jScrollPane1;
    /**
     * Shows the raw value passed to setStatus followed by " %".
     */
    private JLabel prozent;
    /**
     * Given to the ProgressbarImportExportHelper in the constructor, which receives the values
     * passed to setRestzeit.
     */
    private JLabel restzeit;
    private JProgressBar status;

	public ImportDialog() {
		super(BasisdialogId.DATENBANK_IMPORT_DIALOG);
        // Must run first: the helper below receives the restzeit label and createDateitypJList
        // needs jScrollPane1, and both are still null before this call.
        initComponents();
        this.importExportHelper = new ProgressbarImportExportHelper(restzeit,i18n);
        // These localized strings overwrite the German defaults set in initComponents, so a text
        // change belongs in the language resources; of the visible texts, only the "0 %" of
        // prozent keeps its default.
        this.setTitle(i18n.getString("db_fenster3"));
        jMenu1.setText(i18n.getString("db_menu_27"));
        jMenuItem1.setText(i18n.getString("db_menu_28"));
        datenquellen.setText(i18n.getString("db_menu_33"));
        jMenuExoplanetEU.setText(i18n.getString("db_menu_34"));
        jMenuExoplanetenNasa.setText(i18n.getString("db_menu_38"));
        jMenuVizier.setText(i18n.getString("db_menu_35"));
        jLabel1.setText(i18n.getString("db_gui8"));
        jRadioButtonErsetzen.setText(i18n.getString("db_gui9"));
        jRadioButtonErsetzen.setToolTipText(i18n.getString("db_gui10"));
        jRadioButtonHinzufuegen.setText(i18n.getString("db_gui11"));
        jRadioButtonHinzufuegen.setToolTipText(i18n.getString("db_gui12"));
        jRadioButtonTest.setText(i18n.getString("db_gui13"));
        jRadioButtonTest.setToolTipText(i18n.getString("db_gui14"));
        jRadioButtonXmlUmleitung.setText(i18n.getString("db_gui15"));
        jRadioButtonErgaenzen.setText(i18n.getString("db_gui102"));
        jRadioButtonUpdaten.setText(i18n.getString("db_gui121"));
        abbrechenButton.setText(i18n.getString("bug_gui8"));
        importStartenButton.setText(i18n.getString("db_gui120"));
        createDateitypJList();
        // Registers every direct child of the content pane; the cast holds because each child
        // added in initComponents is a Swing JComponent.
        for (int i = 0; i < this.getContentPane().getComponentCount(); i++) {
            this.getGuiDesigner().addComponent((JComponent) this.getContentPane().getComponent(i), false);
        }
        // The list and the text area sit inside scroll panes rather than directly in the content
        // pane, so the loop above never reaches them and they are added separately; importType
        // here is the list built by createDateitypJList.
        this.getGuiDesigner().addComponent(importType, false);
        this.getGuiDesigner().addComponent(ausgabe, false);
    }

	/**
	 * Fuellt die JList mit den unterstuetzen Importtypen.
	 */
	private void createDateitypJList() {
		// The eight entries use the same language keys as the eight branches of
		// FileImporterFactory.get, which compares the selected text with equals; a type added here
		// without a matching branch there makes get return null. The array order only sets the
		// display order.
		String[] importTypes = new String[8];
		importTypes[0] = i18n.getString("db_m167");
		importTypes[1] = i18n.getString("db_m168");
		importTypes[2] = i18n.getString("db_m449");
		importTypes[3] = i18n.getString("db_m453");
		importTypes[4] = i18n.getString("db_m454");
		importTypes[5] = i18n.getString("db_m461");
		importTypes[6] = i18n.getString("db_m169");
		importTypes[7] = i18n.getString("db_gui135");
		// Replaces the list from initComponents; setting it as the viewport view below swaps it
		// into the visible scroll pane.
		importType = new JList(importTypes);
		importType.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		importType.setToolTipText(i18n.getString("db_m190"));
		importType.setVisible(true);
		jScrollPane1.setViewportView(importType);
		// Preselects the first entry, the text for db_m167, so getSelectedImportType has a value
		// before the user clicks.
		importType.setSelectedIndex(0);
	}

	/**
     * Liefert den eigentlichen Dialog zurueck.
     *
     * @return JFrame
     */
    @Override
    public JFrame getDialog() {
        // Basisdialog is itself a JFrame, so the dialog returns itself.
        return this;
    }

    /**
     * Setzt den Text in der Ausgabe-Area.
     *
     * @param text
     *            String
     */
    public void setOutputText(String text) {
        // Replaces the whole log, whereas appendOutput adds one line.
        ausgabe.setText(text);
    }

    /**
     * Setzt, ob Objekt ergaenzt werden sollen.
     *
     * @param select boolean
     */
    @Override
	public void setObjekteErgaenzen(boolean select) {
        // A programmatic setSelected fires no action event, so this method does the handler's work
        // itself: it forces replace and update off and clears the test/redirect group, leaving
        // add-new untouched. Passing false leaves none of these five buttons selected.
        jRadioButtonErgaenzen.setSelected(select);
        jRadioButtonErsetzen.setSelected(false);
        jRadioButtonUpdaten.setSelected(false);
        buttonGroup1.clearSelection();
    }

    /**
     * Setzt, ob Objekte ersetzt werden sollen.
     *
     * @param select boolean
     */
    @Override
	public void setObjekteErsetzen(boolean select) {
        // Same pattern as setObjekteErgaenzen, with the replace button taking the value.
        jRadioButtonErgaenzen.setSelected(false);
        jRadioButtonErsetzen.setSelected(select);
        jRadioButtonUpdaten.setSelected(false);
        buttonGroup1.clearSelection();
    }

    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        importType = new JList();
        status = new JProgressBar();
        importStartenButton = new JButton();
        ausgabeScrollPane = new JScrollPane();
        ausgabe = new JTextArea();
        prozent = new JLabel();
        jRadioButtonErsetzen = new JRadioButton();
        jRadioButtonHinzufuegen = new JRadioButton();
        jRadioButtonTest = new JRadioButton();
        jRadioButtonXmlUmleitung = new JRadioButton();
        restzeit = new JLabel();
        jRadioButtonErgaenzen = new JRadioButton();
        abbrechenButton = new JButton();
        jRadioButtonUpdaten = new JRadioButton();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        datenquellen = new JMenu();
        jMenuExoplanetenNasa = new JMenuItem();
        jMenuExoplanetEU = new JMenuItem();
        jMenuVizier = new JMenuItem();

        setTitle("Importieren");
        // With no layout manager, every component below is placed with fixed pixel bounds inside
        // the 438 by 681 frame set at the end, so moving or adding a widget means adjusting these
        // coordinates by hand.
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(null);

        jLabel1.setText("Art des Imports");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 200, 24);

        importType.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(importType);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(10, 30, 400, 120);

        getContentPane().add(status);
        status.setBounds(10, 520, 320, 24);

        importStartenButton.setText("ok");
        getContentPane().add(importStartenButton);
        importStartenButton.setBounds(330, 590, 80, 24);

        ausgabe.setEditable(false);
        ausgabe.setColumns(20);
        ausgabe.setRows(5);
        ausgabeScrollPane.setViewportView(ausgabe);

        getContentPane().add(ausgabeScrollPane);
        ausgabeScrollPane.setBounds(10, 300, 400, 210);

        prozent.setText("0 %");
        getContentPane().add(prozent);
        prozent.setBounds(360, 520, 50, 24);

        // Replace is the initial mode, so objekteErsetzen() returns true before any user action.
        jRadioButtonErsetzen.setSelected(true);
        jRadioButtonErsetzen.setText("nur vorhandene Objekte ersetzen");
        jRadioButtonErsetzen.setToolTipText("Die Eigenschaften von vorhandenen Objekten werden durch die aus der Datei ersetzt.");
        jRadioButtonErsetzen.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonErsetzen.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonErsetzenActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButtonErsetzen);
        jRadioButtonErsetzen.setBounds(10, 160, 400, 24);

        jRadioButtonHinzufuegen.setText("nur neue Objekte einfuegen");
        jRadioButtonHinzufuegen.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonHinzufuegen.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonHinzufuegenActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButtonHinzufuegen);
        jRadioButtonHinzufuegen.setBounds(10, 200, 300, 24);

        // Only test and XML redirect join buttonGroup1; the other four radio buttons are in no
        // group, so a click on a selected one deselects it again.
        buttonGroup1.add(jRadioButtonTest);
        jRadioButtonTest.setText("Datei nur auf Fehler pruefen (kein Import)");
        jRadioButtonTest.setToolTipText("Importiert keine Objekte, sondern testet nur auf Fehler.");
        jRadioButtonTest.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonTest.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonTestActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButtonTest);
        jRadioButtonTest.setBounds(10, 240, 380, 24);

        buttonGroup1.add(jRadioButtonXmlUmleitung);
        jRadioButtonXmlUmleitung.setText("Daten in XML-Datei umleiten (kein Import)");
        jRadioButtonXmlUmleitung.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonXmlUmleitung.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonXmlUmleitungActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButtonXmlUmleitung);
        jRadioButtonXmlUmleitung.setBounds(10, 260, 380, 24);

        restzeit.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        getContentPane().add(restzeit);
        restzeit.setBounds(10, 550, 320, 24);

        jRadioButtonErgaenzen.setText("nur vorhandene ergaenzen");
        jRadioButtonErgaenzen.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonErgaenzen.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonErgaenzenActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButtonErgaenzen);
        jRadioButtonErgaenzen.setBounds(10, 180, 300, 24);

        abbrechenButton.setText("abbrechen");
        getContentPane().add(abbrechenButton);
        abbrechenButton.setBounds(230, 590, 100, 24);

        jRadioButtonUpdaten.setText("nur vorhandenes updaten");
        jRadioButtonUpdaten.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonUpdatenActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButtonUpdaten);
        jRadioButtonUpdaten.setBounds(10, 220, 400, 23);

        jMenu1.setText("Bearbeiten");

        jMenuItem1.setText("CSV-Schema");
        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        datenquellen.setText("Datenquellen");

        jMenuExoplanetenNasa.setText("Exoplaneten NASA");
        datenquellen.add(jMenuExoplanetenNasa);

        jMenuExoplanetEU.setText("Exoplanet.eu");
        datenquellen.add(jMenuExoplanetEU);

        jMenuVizier.setText("VizieR");
        datenquellen.add(jMenuVizier);

        jMenuBar1.add(datenquellen);

        setJMenuBar(jMenuBar1);

        // The size is set before setLocationRelativeTo(null), which centres the window on the
        // screen using that size.
        setSize(new java.awt.Dimension(438, 681));
        setLocationRelativeTo(null);
    }

    /**
     * Replace, supplement and update form a hand-made exclusive set: selecting one deselects the
     * other two and clears the test/redirect group, while add-new keeps its state, so replace plus
     * add-new can both be on. A click that deselects replace does nothing here, because isSelected
     * is then false.
     */
    private void jRadioButtonErsetzenActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonErsetzen.isSelected() == true) {
            jRadioButtonErgaenzen.setSelected(false);
            jRadioButtonUpdaten.setSelected(false);
            buttonGroup1.clearSelection();
        }
    }

    /**
     * Mirror of the replace handler, seen from the supplement button.
     */
    private void jRadioButtonErgaenzenActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonErgaenzen.isSelected() == true) {
            jRadioButtonErsetzen.setSelected(false);
            jRadioButtonUpdaten.setSelected(false);
            buttonGroup1.clearSelection();
        }
    }

    /**
     * Add-new only switches off test and redirect, so it can coexist with replace, supplement or
     * update.
     */
    private void jRadioButtonHinzufuegenActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonHinzufuegen.isSelected() == true) {
            buttonGroup1.clearSelection();
        }
    }

    /**
     * Mirror of the replace handler, seen from the update button.
     */
    private void jRadioButtonUpdatenActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonUpdaten.isSelected() == true) {
            jRadioButtonErsetzen.setSelected(false);
            jRadioButtonErgaenzen.setSelected(false);
            buttonGroup1.clearSelection();
        }
    }

    /**
     * Test mode turns all four import-mode buttons off, because checking a file and importing it
     * exclude each other; buttonGroup1 already deselects redirect.
     */
    private void jRadioButtonTestActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonTest.isSelected() == true) {
            jRadioButtonErsetzen.setSelected(false);
            jRadioButtonErgaenzen.setSelected(false);
            jRadioButtonUpdaten.setSelected(false);
            jRadioButtonHinzufuegen.setSelected(false);
        }
    }

    /**
     * Same as the test handler: redirect switches off the four import-mode buttons, and the group
     * deselects test.
     */
    private void jRadioButtonXmlUmleitungActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonXmlUmleitung.isSelected() == true) {
            jRadioButtonErsetzen.setSelected(false);
            jRadioButtonErgaenzen.setSelected(false);
            jRadioButtonUpdaten.setSelected(false);
            jRadioButtonHinzufuegen.setSelected(false);
        }
    }

    /**
     * The dialog adds no listener to this item, nor to the other menu items and buttons exposed by
     * getters; their actions come only from listeners that other code attaches through these
     * getters.
     */
    public JMenuItem getjMenuItem1() {
        return jMenuItem1;
    }

    /**
     * Setzt den Cursur auf Wait.
     *
     * @param value
     *            boolean
     */
    @Override
	public void setCursurWait(boolean value) {
        if (value == true) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        } else {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Setzt den Start-Button auf enabled.
     *
     * @param value
     *            boolean
     */
    @Override
	public void setStartButtonEnabled(boolean value) {
        importStartenButton.setEnabled(value);
    }

    /**
     * Schreibt Text in das Ausgabe-Panel.
     *
     * @param text
     *            String
     */
    @Override
	public synchronized void appendOutput(String text) {
        // Moving the caret to the end of the document after each append makes the surrounding
        // scroll pane show the newest line.
        ausgabe.append(text + "\n");
        ausgabe.setCaretPosition(ausgabe.getDocument().getLength());
    }

    @Override
	public synchronized void setRestzeit(long restzeit) {
    	// Delegates to the helper built in the constructor around the restzeit label; how the
    	// value is shown is decided by that helper.
    	this.importExportHelper.setRestzeit(restzeit);

    }

    /**
     * @return boolean
     */
    @Override
	public boolean objekteUpdaten() {
        // The query methods read the current button state directly, so they reflect both user
        // clicks and the setters further below.
        return jRadioButtonUpdaten.isSelected();
    }

    /**
     * @return boolean
     */
    @Override
	public boolean objekteErsetzen() {
        return jRadioButtonErsetzen.isSelected();
    }

    /**
     * @return boolean
     */
    @Override
	public boolean objekteHinzufuegen() {
        return jRadioButtonHinzufuegen.isSelected();
    }

    /**
     * @return boolean
     */
    @Override
	public boolean objekteErgaenzen() {
        return jRadioButtonErgaenzen.isSelected();
    }

    /**
     * @return boolean
     */
    @Override
	public boolean test() {
        return jRadioButtonTest.isSelected();
    }

    /**
     * @return boolean
     */
    @Override
	public boolean umleitungInXML() {
        return jRadioButtonXmlUmleitung.isSelected();
    }

    /**
     * Liefert den Status.
     *
     * @return int
     */
    @Override
	public synchronized int getStatus() {
        // Returns the bar value, which JProgressBar keeps within its default range of 0 to 100, so
        // it can differ from the last value passed to setStatus.
        return status.getValue();
    }

    /**
     * Setzt die Statusanzeige und den Statustext.
     *
     * @param value
     *            int
     */
    @Override
	public synchronized void setStatus(int value) {
        // Example: setStatus(42) shows the bar at 42 and the label "42 %"; setStatus(150) clamps
        // the bar to 100, while the label reads "150 %" because it uses the raw value.
        status.setValue(value);
        prozent.setText(value + " %");
    }

    /**
     * @return the importStartenButton
     */
    public JButton getImportStartenButton() {
        return importStartenButton;
    }

    /**
     * Liefert den Importtypen.
     *
     * @return String
     */
    public String getSelectedImportType() {
        // Expects a selected entry, which createDateitypJList provides at start; the returned text
        // is the localized name that FileImporterFactory.get compares.
        return importType.getSelectedValue().toString();
    }

    /**
     * Setzt den Importtypen.
     *
     * @param importt
     *            String
     */
    public void setSelectedImportType(String importt) {
        // Matches by equals against the localized list entries and scrolls the match into view, so
        // the argument must be a translated name, not a language key.
        importType.setSelectedValue(importt, true);
    }

    /**
     * @return the abbrechenButton
     */
    public JButton getAbbrechenButton() {
        return abbrechenButton;
    }

    /**
     * @return the jMenuExoplanetEU
     */
    public JMenuItem getjMenuExoplanetEU() {
        return jMenuExoplanetEU;
    }

    /**
     * @return the jMenuExoplanetenNasa
     */
    public JMenuItem getjMenuExoplanetenNasa() {
        return jMenuExoplanetenNasa;
    }

    /**
     * @return the jMenuVizier
     */
    public JMenuItem getjMenuVizier() {
        return jMenuVizier;
    }

    /* (non-Javadoc)
     * @see de.elrovan.datenbank.importierer.api.IImportDialog#setObjekteUpdaten(boolean)
     */
    @Override
	public void setObjekteUpdaten(boolean value) {
        // Unlike setObjekteErgaenzen and setObjekteErsetzen, this sets only the update button; no
        // action event fires, so the other modes keep their state and the caller must keep them
        // consistent.
        jRadioButtonUpdaten.setSelected(value);
    }

    /* (non-Javadoc)
     * @see de.elrovan.datenbank.importierer.api.IImportDialog#setObjekteHinzufuegen(boolean)
     */
    @Override
	public void setObjekteHinzufuegen(boolean value) {
        // Sets only this button; add-new may be combined with replace, supplement or update.
        jRadioButtonHinzufuegen.setSelected(value);
    }

    /* (non-Javadoc)
     * @see de.elrovan.datenbank.importierer.api.IImportDialog#setTest(boolean)
     */
    @Override
	public void setTest(boolean value) {
        // Because the button belongs to buttonGroup1, selecting it here deselects redirect, but
        // the four import-mode buttons keep their state.
        jRadioButtonTest.setSelected(value);
    }

    /* (non-Javadoc)
     * @see de.elrovan.datenbank.importierer.api.IImportDialog#setUmleitungInXML(boolean)
     */
    @Override
	public void setUmleitungInXML(boolean value) {
        // Selecting redirect here deselects test through the group; the import-mode buttons are
        // not touched.
        jRadioButtonXmlUmleitung.setSelected(value);
    }

    /* (non-Javadoc)
     * @see de.elrovan.datenbank.importierer.api.IImportDialog#clearOutput()
     */
    @Override
	public void clearOutput() {
        // Empties the whole log, the same effect as setOutputText("").
        ausgabe.setText("");
    }
}
