/*
 * A Swing dialog that lets the user choose what to export (one object, a category, an author, a
 * day or a period) and a file format, then asks for a target file and starts the matching XML,
 * HTML or CSV export thread. The OK handler fills the five selection fields from repository lists
 * and the chosen radio button, and the getters expose those fields and the checkbox states. The
 * setters for status, output text, remaining time, cursor and button, along with exportEnde,
 * update the progress bar, text field, time label and final prompt. When records arrive straight
 * from an import, setUmgeleitetVonImport keeps a copy, clears the radio choice and turns on images
 * and descriptions.
 */
package de.elrovan.datenbank.exportierer.guis;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.api.IExportDialog;
import de.elrovan.datenbank.exportierer.threads.ExportthreadCSV;
import de.elrovan.datenbank.exportierer.threads.ExportthreadHTML;
import de.elrovan.datenbank.exportierer.threads.ExportthreadXML;
import de.elrovan.datenbank.util.ProgressbarImportExportHelper;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * GUI des Exporters.
 *
 */
public final class ExportDialog extends Basisdialog implements IExportDialog {

	/** Parameter des Aufrufers */
	private final ParameterDto parameter;

	/** Link zur Datenbank */
	private final IDatenbankService datenbankService;

	/** Erstellt eine verbale Restzeiten-Anzeige fuer den Import bzw. Export */
	private final ProgressbarImportExportHelper importExportHelper;

	/** ausgewaehltes Objekt */
	private String auswahlObjekt;
	/** ausgewaehlte Kategorie */
	private String auswahlKategorie;
	/** ausgewaehlter Autor */
	private String auswahlAutor;
	/** ausgewaehlter Zeitraum */
	private String auswahlZeitraum;
	/** ausgewaehlter Tag */
	private String auswahlTag;

	/** wenn der Exporter aus einem Daten-Import gestartet wird, enthaelt dieses Array die geimporteten Datensaetze */
	private IElrovanObjekt[] umgeleitet;

	/** Link zur Datenbank */
	private final ITimestampDAO timestampDAO;

	/** Link zur Datenbank */
	private final IObjektnamenRepository objektnamenRepository;

	/** Link zur Datenbank */
	private final IKategorienRepository kategorienRepository;

	/** die einzelnen Datenbank-Zugriffsklassen */
	private final InjectionDto injectionDto;

	/** globale Konfiguration */
	private final KonfigurationDTO globaleKonfig;
	
	/** das anzuzeigende Ergebnis des Exports nicht anzeigen? */
	private boolean withoutOpenFileDialog = false;

	/**
	 * baut einen neuen Dialog auf
	 * @param parameter Parameter des Aufrufers
	 * @param injectionDto die einzelnen Datenbank-Zugriffsklassen
	 * @param globaleKonfig globale Konfiguration
	 */
	public ExportDialog(final ParameterDto parameter, final InjectionDto injectionDto, final KonfigurationDTO globaleKonfig) {
		// The base dialog is built first; i18n and getGuiDesigner, used below but not declared
		// here, come from it.
		super(BasisdialogId.DATENBANK_EXPORT_DIALOG);

		this.parameter = parameter;
		datenbankService = injectionDto.getDatenbankService();
		timestampDAO = injectionDto.getTimestampDAO();
		objektnamenRepository = injectionDto.getObjektnamenRepository();
		kategorienRepository = injectionDto.getKategorienRepository();
		this.injectionDto = injectionDto;
		this.globaleKonfig = globaleKonfig;
		
		// initComponents has to run before the helper is built, because restzeitLabel only exists
		// after it; swapping the two lines would hand the helper null.
		initComponents();
		importExportHelper = new ProgressbarImportExportHelper(restzeitLabel, i18n);

		// Uebersetzung & GUI-Designer-Kram
		this.setTitle(i18n.getString("db_fenster6"));
		// These replace the placeholder texts that initComponents set, one translated string per
		// label, radio button, checkbox and button.
		jLabel1.setText(i18n.getString("db_gui36"));
		jLabel2.setText(i18n.getString("db_gui37"));
		objekt.setText(i18n.getString("db_gui38"));
		kategorie.setText(i18n.getString("db_gui39"));
		autor.setText(i18n.getString("db_gui40"));
		zeitraum.setText(i18n.getString("db_gui114"));
		tag.setText(i18n.getString("db_gui41"));
		jLabel3.setText(i18n.getString("db_gui42"));
		bilder.setText(i18n.getString("db_gui43"));
		notiz.setText(i18n.getString("db_gui44"));
		ausgabe.setText(i18n.getString("db_gui45"));
		okButton.setText(i18n.getString("db_gui46"));

		// Dateityp-Auswahlliste
		final String[] s = new String[3];
		// The order matters: index 0 is preselected below, and the OK handler maps an entry back
		// to a format by comparing its text with these same keys (db_m167 leads to XML, db_m247 to
		// HTML, db_m169 to CSV).
		s[0] = i18n.getString("db_m167");
		s[1] = i18n.getString("db_m247");
		s[2] = i18n.getString("db_m169");
		// The list built in initComponents is replaced here and put into the scroll pane, so the
		// single-selection mode set next overrides the generated interval mode.
		dateityp = new JList<>(s);
		dateityp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dateityp.setToolTipText(i18n.getString("db_m248"));
		dateityp.setVisible(true);
		jScrollPane1.setViewportView(dateityp);
		// Preselecting the first entry means a format is already chosen when the dialog opens.
		dateityp.setSelectedIndex(0);

		// GUI-Designer vorbereiten
		for (int x = 0; x < getContentPane().getComponentCount(); x++) {
			// The cast holds because initComponents adds only Swing components directly to the
			// content pane.
			getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(x), false);
		}
		// dateityp sits inside the scroll pane, not the content pane, so the loop above does not
		// reach it and it is registered separately.
		getGuiDesigner().addComponent(dateityp, false);

		// Hinweis anzeigen, falls der Dialog bereits sichtbar ist
		if (isVisible()) {
			JOptionPane.showMessageDialog(null, i18n.getString("db_m11"),
					i18n.getString("db_m191_titel"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/* (non-Javadoc)
	 * @see de.elrovan.guidesigner.components.Basisdialog#getDialog()
	 */
	@Override
	public Component getDialog() {
		return this;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#ergebnisAnzeigen()
	 */
	@Override
	public boolean ergebnisAnzeigen() {
		// True unless setWithoutOpenFileDialog(true) was called; exportEnde offers to open the
		// result file only when this is true.
		return !withoutOpenFileDialog;
	}

	/**
	 * legt fest, ob das Ergebnis des Exports nach dem Ende nicht angezeigt werden soll
	 * @param withoutOpenFileDialog true, wenn das Ergebnis nicht angezeigt werden soll
	 */
	public void setWithoutOpenFileDialog(final boolean withoutOpenFileDialog) {
		this.withoutOpenFileDialog = withoutOpenFileDialog;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#exportEnde(boolean, java.lang.String, java.io.File)
	 */
	@Override
	public void exportEnde(final boolean erfolgreich, final String ergebnis, final File zieldatei) {
		try {
			// On success the output text and a full bar are shown; on failure the bar drops to 0
			// and an error dialog appears.
			if (erfolgreich) {
				setAusgabe(i18n.getString("db_m255"));
				// setStatus also updates the percent label, so this shows "100 %".
				setStatus(100);
				// The open prompt is skipped when suppression is set or when the Java Desktop API
				// is not available on this system.
				if (ergebnisAnzeigen() && Desktop.isDesktopSupported()) {
					// OK_OPTION and YES_OPTION share the value 0, so answering Yes in this yes/no
					// dialog opens the file.
					if (JOptionPane.showConfirmDialog(this, i18n.getString("db_m257") + zieldatei.getName() + i18n.getString("db_m256_2"), i18n.getString("db_m256_titel"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
						try {
							Desktop.getDesktop().open(zieldatei);
						} catch (IOException e) {	//nicht alle Betriebssysteme unterstuetzen das Desktop.open()-Objekt
							getLogger().warn(e);
							// If opening fails with an IOException, the file is handed to the
							// browser by its file URI instead; a failure there goes to the outer
							// catch.
							Desktop.getDesktop().browse(zieldatei.toURI());
						}
					}
				}
			} else {
				setAusgabe(i18n.getString("db_f96_titel"));
				setStatus(0);
				JOptionPane.showMessageDialog(this, i18n.getString("db_f96"), i18n.getString("db_f96_titel"), JOptionPane.ERROR_MESSAGE);
			}
		} catch (IOException | UnsupportedOperationException | IllegalArgumentException e) {
			setAusgabe(i18n.getString("db_f96_titel"));
			getLogger().error(e);
		}
	}

	/**
	 * Liefert eine Liste von Zeitraeumen, die fuer den Jahresimport/Jahresexport gefunden wurden
	 * @return eine Liste von Zeitraeumen, die fuer den Jahresimport/Jahresexport gefunden wurden
	 */
	private List<String> getZeitraeume() {
		// The day branch and the period branch of the OK handler both read this same list.
		return timestampDAO.getZeitraeume();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("all")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		buttonGroup1 = new ButtonGroup();
		okButton = new JButton();
		status = new JProgressBar();
		ausgabe = new JTextField();
		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		dateityp = new JList<String>();
		kategorie = new JRadioButton();
		jLabel2 = new JLabel();
		autor = new JRadioButton();
		zeitraum = new JRadioButton();
		prozent = new JLabel();
		jLabel3 = new JLabel();
		bilder = new JCheckBox();
		notiz = new JCheckBox();
		restzeitLabel = new JLabel();
		objekt = new JRadioButton();
		tag = new JRadioButton();

		setTitle("Exportieren");
		setAlwaysOnTop(true);
		setResizable(false);
		// With no layout manager, every component is placed by its own setBounds; the fixed size
		// and disabled resizing below keep those positions valid.
		getContentPane().setLayout(null);

		okButton.setText("ok");
		// Clicking the button runs okButtonActionPerformed on the event thread.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		getContentPane().add(okButton);
		okButton.setBounds(420, 410, 80, 24);
		getContentPane().add(status);
		status.setBounds(20, 380, 320, 20);

		ausgabe.setEditable(false);
		// Placeholder; the constructor overwrites it, and the export's progress texts reach it
		// through setAusgabe.
		ausgabe.setText("klicken Sie auf ok");
		getContentPane().add(ausgabe);
		ausgabe.setBounds(20, 350, 380, 24);

		jLabel1.setText("Art des Exports:");
		getContentPane().add(jLabel1);
		jLabel1.setBounds(20, 10, 190, 24);

		// This list and its interval mode are discarded when the constructor builds the real
		// format list.
		dateityp.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		jScrollPane1.setViewportView(dateityp);

		getContentPane().add(jScrollPane1);
		jScrollPane1.setBounds(20, 30, 390, 90);

		// buttonGroup1 makes the five radio buttons exclusive, so at most one of the selection
		// branches in the OK handler can apply.
		buttonGroup1.add(kategorie);
		kategorie.setText("einer bestimmten Kategorie / alle Kategorien");
		kategorie.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		getContentPane().add(kategorie);
		kategorie.setBounds(20, 170, 420, 24);

		jLabel2.setText("exportieren von Objekten ...");
		getContentPane().add(jLabel2);
		jLabel2.setBounds(20, 130, 230, 24);

		buttonGroup1.add(autor);
		autor.setText("eines bestimmten Autors");
		autor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		getContentPane().add(autor);
		autor.setBounds(20, 190, 380, 24);

		buttonGroup1.add(zeitraum);
		zeitraum.setText("die in einem bestimmten Zeitraum erstellt / geaendert wurden");
		zeitraum.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		getContentPane().add(zeitraum);
		zeitraum.setBounds(20, 230, 470, 24);

		prozent.setText("0 %");
		getContentPane().add(prozent);
		prozent.setBounds(350, 380, 50, 24);

		jLabel3.setText("Optionen:");
		getContentPane().add(jLabel3);
		jLabel3.setBounds(20, 270, 220, 24);

		bilder.setText("Bilder exportieren");
		bilder.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		getContentPane().add(bilder);
		bilder.setBounds(20, 290, 290, 24);

		notiz.setText("Beschreibungen exportieren");
		notiz.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		getContentPane().add(notiz);
		notiz.setBounds(20, 310, 320, 24);

		// This bordered label is handed to the remaining-time helper in the constructor.
		restzeitLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		getContentPane().add(restzeitLabel);
		restzeitLabel.setBounds(20, 410, 320, 24);

		buttonGroup1.add(objekt);
		// The single-object choice is preselected, so the first OK press asks for an object name
		// unless a caller changes the choice.
		objekt.setSelected(true);
		objekt.setText("einzelnes Objekt");
		objekt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		getContentPane().add(objekt);
		objekt.setBounds(20, 150, 280, 24);

		buttonGroup1.add(tag);
		tag.setText("die an einem bestimmten Tag erstellt / geaendert wurden");
		tag.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		getContentPane().add(tag);
		tag.setBounds(20, 210, 460, 24);

		setSize(new java.awt.Dimension(519, 479));
		setLocationRelativeTo(null);
	} // </editor-fold>//GEN-END:initComponents

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#objektIsSelected()
	 */
	@Override
	public boolean objektIsSelected() {
		return objekt.isSelected();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#zeitraumIsSelected()
	 */
	@Override
	public boolean zeitraumIsSelected() {
		return zeitraum.isSelected();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setZeitraum(boolean)
	 */
	@Override
	public void setZeitraum(final boolean wert) {
		// Selecting the period button through the group deselects whichever radio button was
		// selected before.
		zeitraum.setSelected(wert);
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setAuswahlZeitraum(java.lang.String)
	 */
	@Override
	public void setAuswahlZeitraum(final String auswahlZeitraum) {
		this.auswahlZeitraum = auswahlZeitraum;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#autorIsSelected()
	 */
	@Override
	public boolean autorIsSelected() {
		return autor.isSelected();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#kategorieIsSelected()
	 */
	@Override
	public boolean kategorieIsSelected() {
		return kategorie.isSelected();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#tagIsSelected()
	 */
	@Override
	public boolean tagIsSelected() {
		return tag.isSelected();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getAuswahlAutor()
	 */
	@Override
	public String getAuswahlAutor() {
		// These getters return null before the first OK press unless a setter ran, and "" after a
		// press for every kind that was not chosen or was cancelled.
		return auswahlAutor;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getAuswahlKategorie()
	 */
	@Override
	public String getAuswahlKategorie() {
		return auswahlKategorie;
	}

	/**
	 * setzt die zu exportierende Kategorie und waehlt den Kategorie-Export aus
	 * @param auswahlKategorie der Name der auszuwaehlenden Kategorie
	 */
	public void setAuswahlKategorie(final String auswahlKategorie) {
		// The OK handler clears all five fields and asks again, so a preset name is only visible
		// through the getter until OK is pressed.
		this.auswahlKategorie = auswahlKategorie;
		kategorie.setSelected(true);
	}

	/**
	 * setzt das zu exportierende Objekt und waehlt den Objekt-Export aus
	 * @param auswahlObjekt der Name des zu exportierenden Objektes
	 */
	public void setAuswahlObjekt(final String auswahlObjekt) {
		this.auswahlObjekt = auswahlObjekt;
		objekt.setSelected(true);
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getAuswahlObjekt()
	 */
	@Override
	public String getAuswahlObjekt() {
		return auswahlObjekt;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getAuswahlZeitraum()
	 */
	@Override
	public String getAuswahlZeitraum() {
		return auswahlZeitraum;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getAuswahlTag()
	 */
	@Override
	public String getAuswahlTag() {
		return auswahlTag;
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getUmgeleitetVonImport()
	 */
	@Override
	public IElrovanObjekt[] getUmgeleitetVonImport() {
		// Returns a copy, so callers cannot replace entries in the stored array; null means no
		// import data was handed over.
		if (umgeleitet != null) {
			return umgeleitet.clone();
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setUmgeleitetVonImport(de.elrovan.datamodel.api.IElrovanObjekt[])
	 */
	@Override
	public void setUmgeleitetVonImport(final IElrovanObjekt[] objekts) {
		// Calling clone on a null argument throws a NullPointerException, so callers must pass an
		// array.
		umgeleitet = objekts.clone();
		// With no radio button selected, none of the branches in the OK handler runs, all five
		// fields stay "", and the handler returns before the file chooser.
		buttonGroup1.clearSelection();
		//wenn die Daten vom Importer direkt zum Exporter geleitet werden, dann auch die Bilder ...
		bilder.setSelected(true);
		//... und Beschreibungen mit exportieren
		notiz.setSelected(true);
	}

	/**
	 * Diese Methode wird ausgefuehrt, wenn der 'ok' Knopf gedrueckt wurde.
	 * @param evt Informationen zum Druecken des Knopfes
	 */
	private void okButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Asks for one name from a list matching the selected kind, then for a target file, and
		// starts an export thread for the chosen format.
		try {
			// Auswahlliste anzeigen
			auswahlObjekt = "";
			// Clearing all five fields first makes the emptiness check below reflect only this
			// click; a cancelled list dialog leaves its field at "".
			auswahlKategorie = "";
			auswahlAutor = "";
			auswahlZeitraum = "";
			auswahlTag = "";
			if (objekt.isSelected()) {
				// showInputDialog returns null when the user cancels or closes it, which keeps the
				// field empty.
				final List<String> l = objektnamenRepository.getAllNames(true);
				final String[] s = new String[l.size()];
				for (int x = 0; x < l.size(); x++) {
					s[x] = l.get(x);
				}
				final Object auswahl = JOptionPane.showInputDialog(this, i18n.getString("db_m249"),
						i18n.getString("db_m249_titel"), JOptionPane.QUESTION_MESSAGE, null, s, 0);
				if (auswahl != null) {
					auswahlObjekt = auswahl.toString();
				}
			} else if (kategorie.isSelected()) {
				final List<String> l = kategorienRepository.getKategorien();
				// One extra slot is appended and preselected; with 3 categories the array has 4
				// entries, s[3] holds the db_m250 text, and choosing it stores that text as the
				// category.
				final String[] s = new String[l.size() + 1];
				for (int x = 0; x < l.size(); x++) {
					s[x] = l.get(x);
				}
				s[l.size()] = i18n.getString("db_m250");
				final Object auswahl = JOptionPane.showInputDialog(this, i18n.getString("db_m251"),
						i18n.getString("db_m251_titel"), JOptionPane.QUESTION_MESSAGE, null, s, s[l.size()]);
				if (auswahl != null) {
					auswahlKategorie = auswahl.toString();
				}
			} else if (autor.isSelected()) {
				final List<String> l = datenbankService.getAutoren();
				final String[] s = new String[l.size()];
				for (int x = 0; x < l.size(); x++) {
					s[x] = l.get(x);
				}
				final Object auswahl = JOptionPane.showInputDialog(this, i18n.getString("db_m252"),
						i18n.getString("db_m252_titel"), JOptionPane.QUESTION_MESSAGE, null, s, s.length > 0 ? s[0] : null);
				if (auswahl != null) {
					auswahlAutor = auswahl.toString();
				}
			} else if (tag.isSelected()) {
				final List<String> l = getZeitraeume();
				final String[] s = new String[l.size()];
				//in umgekehrter Reihenfolge anzeigen
				for (int x = 0; x < l.size(); x++) {
					// Reverses the list; for l = [a, b, c] the array becomes [c, b, a], and c is
					// preselected.
					s[x] = l.get(l.size() - 1 - x);
				}
				final Object auswahl = JOptionPane.showInputDialog(this, i18n.getString("db_m425"),
						i18n.getString("db_m425_titel"), JOptionPane.QUESTION_MESSAGE, null, s, s.length > 0 ? s[0] : null);
				if (auswahl != null) {
					auswahlTag = auswahl.toString();
				}
			} else if (zeitraum.isSelected()) {
				// Same list and reversal as the day branch, but with another prompt and stored as
				// the period.
				final List<String> l = getZeitraeume();
				final String[] s = new String[l.size()];
				//in umgekehrter Reihenfolge anzeigen
				for (int x = 0; x < l.size(); x++) {
					s[x] = l.get(l.size() - 1 - x);
				}
				final Object auswahl = JOptionPane.showInputDialog(this, i18n.getString("db_m253"),
						i18n.getString("db_m253_titel"), JOptionPane.QUESTION_MESSAGE, null, s, s.length > 0 ? s[0] : null);
				if (auswahl != null) {
					auswahlZeitraum = auswahl.toString();
				}
			}
			// Returns without asking for a file when the list dialog was cancelled or no radio
			// button was selected.
			if (auswahlAutor.isEmpty() && auswahlKategorie.isEmpty() && auswahlZeitraum.isEmpty()
					&& auswahlObjekt.isEmpty() && auswahlTag.isEmpty()) {
				return;
			}

			final JFileChooser dialog = new JFileChooser();
			dialog.setDialogTitle(i18n.getString("db_m195"));
			dialog.setCurrentDirectory(new File(""));
			// Directories stay selectable, so a directory name may come back as the selected file
			// and then receive the suffix.
			dialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			dialog.setMultiSelectionEnabled(false);
			File filepath = null;

			// Dateiauswahlfenster aufbauen (je nach ausgewaehlter Datenart)
			if (dateityp.getSelectedValue().toString().equals(i18n.getString("db_m247"))) {
				// The format is chosen by comparing the selected list text with the translated
				// strings; each filter shows directories and files with the matching extension, in
				// any letter case.
				dialog.setFileFilter(new javax.swing.filechooser.FileFilter() {
					@Override
					public boolean accept(final File filepath1) {
						return (filepath1.isDirectory() || filepath1.getName().toLowerCase().endsWith(".html"));
					}

					@Override
					public String getDescription() {
						return i18n.getString("db_m247");
					}
				});
				dialog.setSize(250, 250);
				if (dialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					filepath = dialog.getSelectedFile();
					// The suffix check is case-sensitive: "bericht" becomes "bericht.html", and
					// "bericht.HTML" becomes "bericht.HTML.html".
					if (!filepath.getName().endsWith(".html")) {
						filepath = new File(filepath.getAbsolutePath() + ".html");
					}
				}
			} else if (dateityp.getSelectedValue().toString().equals(i18n.getString("db_m167"))) {
				dialog.setFileFilter(new javax.swing.filechooser.FileFilter() {
					@Override
					public boolean accept(final File f) {
						return (f.isDirectory() || f.getName().toLowerCase().endsWith(".xml"));
					}

					@Override
					public String getDescription() {
						return i18n.getString("db_m167");
					}
				});
				dialog.setSize(250, 250);
				if (dialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					filepath = dialog.getSelectedFile();
					if (!filepath.getName().endsWith(".xml")) {
						filepath = new File(filepath.getAbsolutePath() + ".xml");
					}
				}
			} else if (dateityp.getSelectedValue().toString().equals(i18n.getString("db_m169"))) {
				dialog.setFileFilter(new javax.swing.filechooser.FileFilter() {
					@Override
					public boolean accept(final File f) {
						return (f.isDirectory() || f.getName().toLowerCase().endsWith(".csv"));
					}

					@Override
					public String getDescription() {
						return i18n.getString("db_m169");
					}
				});
				dialog.setSize(250, 250);
				if (dialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					filepath = dialog.getSelectedFile();
					if (!filepath.getName().endsWith(".csv")) {
						filepath = new File(filepath.getAbsolutePath() + ".csv");
					}
				}
			}

			// filepath stays null when the save dialog is cancelled or the selected text matches
			// none of the three formats.
			if (filepath != null) {
				// i starts at 0, the value of OK_OPTION, so a new file goes ahead without a
				// question; for an existing file only Yes (0) continues.
				int i = 0;
				if (filepath.exists()) {
					i = JOptionPane.showConfirmDialog(this, i18n.getString("db_m254"),
							i18n.getString("db_m254_titel"), JOptionPane.YES_NO_OPTION);
				}
				if (i == JOptionPane.OK_OPTION) {
					// Export starten
					if (dateityp.getSelectedValue().toString().equals(i18n.getString("db_m247"))) {
						// The format is checked again the same way; the thread receives the file,
						// this dialog, the caller's parameters, the injection DTO and the
						// configuration, and start() returns at once, so the handler ends while
						// the export runs.
						new ExportthreadHTML(filepath, this, parameter, injectionDto, globaleKonfig).start();
					} else if (dateityp.getSelectedValue().toString().equals(i18n.getString("db_m167"))) {
						new ExportthreadXML(filepath, this, parameter, injectionDto, globaleKonfig).start();
					} else if (dateityp.getSelectedValue().toString().equals(i18n.getString("db_m169"))) {
						new ExportthreadCSV(filepath, this, parameter, injectionDto, globaleKonfig).start();
					}
				}
			}
		} catch (SQLException e) {
			// One of the repository or service calls in the try block declares SQLException; it is
			// logged and shown with the exception text.
			getLogger().error(e);
			JOptionPane.showMessageDialog(this,i18n.getString("db_f16") + "\n" + e.toString(),
					i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setCursurWait(boolean)
	 */
	@Override
	public void setCursurWait(final boolean wert) {
		if (wert) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		} else {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#isBilderExportieren()
	 */
	@Override
	public boolean isBilderExportieren() {
		return bilder.isSelected();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#isNotizenExportieren()
	 */
	@Override
	public boolean isNotizenExportieren() {
		return notiz.isSelected();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setButtonEnable(boolean)
	 */
	@Override
	public void setButtonEnable(final boolean wert) {
		okButton.setEnabled(wert);
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getAusgabe()
	 */
	@Override
	public String getAusgabe() {
		return ausgabe.getText();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setAusgabe(java.lang.String)
	 */
	@Override
	public void setAusgabe(final String string) {
		ausgabe.setText(string);
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#getStatus()
	 */
	@Override
	public int getStatus() {
		return status.getValue();
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setStatus(int)
	 */
	@Override
	public void setStatus(final int wert) {
		status.setValue(wert);
		// The bar and the label always change together; for example, 42 sets the bar to 42 and the
		// label to "42 %".
		prozent.setText(wert + " %");
	}

	/* (non-Javadoc)
	 * @see de.elrovan.datenbank.exportierer.api.IExportDialog#setRestzeit(long)
	 */
	@Override
	public void setRestzeit(final long restzeit) {
		// The helper was given restzeitLabel in the constructor and writes the remaining time
		// there as text.
		importExportHelper.setRestzeit(restzeit);
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JTextField ausgabe;
	private JRadioButton autor;
	private JCheckBox bilder;
	private ButtonGroup buttonGroup1;
	/**
	 * Raw type from the form editor; the constructor assigns a String list to this field.
	 */
	private JList dateityp;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JScrollPane jScrollPane1;
	private JRadioButton kategorie;
	private JCheckBox notiz;
	private JRadioButton objekt;
	private JButton okButton;
	private JLabel prozent;
	private JLabel restzeitLabel;
	private JProgressBar status;
	private JRadioButton tag;
	private JRadioButton zeitraum;
	// End of variables declaration//GEN-END:variables
}
