/*
 * Runs a multiple-choice quiz in a Swing dialog. Questions are loaded from an XML file picked by
 * the current language, filtered by a chosen difficulty, and shown one at a time with the answers
 * spread across four radio buttons. The first showDialog call builds the widgets, loads the
 * questions into fragen and asks for a level; selektiereFragen then fills the pool
 * nochUnbeantworteteFragen and zeigeNeueFrage takes questions from it. The "weiter" handler checks
 * the selection, updates the text-based score fields through setStatus and asks for the next
 * question. The fields fragen, the pool, aktuelleFrageNr and beantwortet are shared by these
 * methods, and all of them stay null until showDialog has run once.
 */
package de.elrovan.quiz;

import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Hauptklasse zur Darstellung der Quiz-GUI.
 */
@SuppressWarnings({ "PMD.TooManyFields", "PMD.FinalFieldCouldBeStatic",
		"PMD.TooManyMethods" })
public final class StartGui extends Basisdialog implements IElrovanModul {

	/** Objekt der Sprachklasse */
	private final ISprachcontainer sprachklasse = SprachcontainerFabrik
	.getSprachcontainer();
	/** Liste der gespeicherten Fragen */
	private List<Frage> fragen;
	/** Liste der noch nicht beantworteten Fragen */
	private List<Frage> nochUnbeantworteteFragen;
	/** Nummer der aktuell gestellten Frage */
	private int aktuelleFrageNr;
	/** Schwierigkeitsgrad der zu stellenden Fragen */
	private int level;
	/** ButtonGroup mit den verfügbaren Antwortmöglichkeiten */
	private ButtonGroup buttonGroup;
	/** Liste der Buttons mit den Antwortmöglichkeiten */
	private List<JRadioButton> antwortButton;
	/** Wurde die aktuelle Frage bereits falsch beantwortet */
	private boolean beantwortet;
	/** Aktuelle Punktzahl */
	private JTextField aktuellePunkte;
	/** Antwort-Nr. A */
	private JRadioButton antwortA;
	/** Antwort-Nr. B */
	private JRadioButton antwortB;
	/** Antwort-Nr. C */
	private JRadioButton antwortC;
	/** Antwort-Nr. D */
	private JRadioButton antwortD;
	/** ButtonGroup für die RadioButtons */
	private ButtonGroup buttonGroup1;
	/** TextArea für die Anzeige der Fragen */
	private JTextArea fragenText;
	/** Anzahl der gespielten Punkte */
	private JTextField gespieltePunkte;
	/** Button für die nächste Frage */
	private JButton jButton1;
	/** Button zum beenden des Spiels */
	private JButton jButton2;
	/** Beschriftung für die gespielten Puntkte */
	private JLabel jLabel1;
	/** Beschriftung für die aktuellen Punkte */
	private JLabel jLabel2;
	/** Panel mit den Antworten A-D */
	private JPanel jPanel1;
	/** Anzeige der noch verbleibenden Fragen */
	private JProgressBar jProgressBar1;
	/** Container für die TextArea */
	private JScrollPane jScrollPane1;
	/** Trennungsstrich */
	private JSeparator jSeparator1;
	/** Beschriftung für die verbleibenden Fragen */
	private JLabel labelVerbleibendeFragen;

	/**
	 * Standard-Konstruktor. Erstellt das Quiz-Fenster
	 */
	public StartGui() {
		// Only the dialog id is passed here; every component and list is created in showDialog, so
		// no other method may run before it.
		super(BasisdialogId.QUIZ_HAUPTFENSTER);
	}

	/**
	 * Erstellt die Fragen-Liste neu abhängig von den angeforderten Fragen-Typ.
	 */
	private void selektiereFragen() {
		// Clearing first makes a reselection replace the pool instead of adding to it. Level 0
		// takes every question. Levels 1 to 3 must equal the skill value read from the XML, so
		// level 2 keeps only questions whose skill is 2.
		nochUnbeantworteteFragen.clear();
		if (level == 0) {
			nochUnbeantworteteFragen.addAll(fragen);
		} else {
			for (Frage frage: fragen) {
				if (frage.getSkilllevel() == level) {
					nochUnbeantworteteFragen.add(frage);
				}
			}
		}
		// Maximum and value both start at the pool size, so the bar begins full and counts down as
		// zeigeNeueFrage removes questions.
		jProgressBar1.setMaximum(nochUnbeantworteteFragen.size());
		jProgressBar1.setValue(nochUnbeantworteteFragen.size());
		// The tooltip is set only here, so it shows the pool size at selection time, not the
		// current count.
		jProgressBar1.setToolTipText(Integer.toString(nochUnbeantworteteFragen
				.size()));
	}

	/**
	 * Aktualisiert die Statusausgabe des Quiz.
	 */
	private void setStatus(final boolean richtig) {
		// Both counters live as text in non-editable fields and are parsed again on each call. The
		// played count always goes up by one; the correct count goes up only when richtig is true.
		if (richtig) {
			final int punkte = Integer.parseInt(aktuellePunkte.getText());
			aktuellePunkte.setText(Integer.toString(punkte + 1));
		}
		gespieltePunkte.setText("" + (Integer.parseInt(gespieltePunkte.getText()) + 1));
		// The question on screen was already removed from the pool when it was shown, so after an
		// answer the bar shows the questions still left, not counting the one just answered.
		jProgressBar1.setValue(nochUnbeantworteteFragen.size());
	}

	/**
	 * Zeigt die nächste Frage im Mittelteil Bereich, sowie entsprechende
	 * Antwortmöglichkeiten an.
	 * 
	 * @return true Eine neue Frage wurde ausgewählt
	 */
	private boolean zeigeNeueFrage() {
		// Any exception here is logged and the method returns false. One case is a pool that stays
		// empty after reselection, where get(0) throws. The callers shown ignore the return value.
		try {
			// Falls keine Fragen mehr da sind --> zurücksetzen und neu auswählen
			if (nochUnbeantworteteFragen.isEmpty()) {
				// Hinweis anzeigen, dass alle Fragen gestellt wurden
				JOptionPane.showMessageDialog(this, sprachklasse
						.getString("qu_m2"), sprachklasse
						.getString("qu_m2_titel"),
						JOptionPane.INFORMATION_MESSAGE);
				// Fragen neu selektieren
				selektiereFragen();
				// Once every question in the pool has been asked, both scores restart at zero
				// along with the new pool.
				aktuellePunkte.setText("0");
				gespieltePunkte.setText("0");
				// With a level filter this value can be larger than the maximum set by
				// selektiereFragen; the progress bar's model clamps it to that maximum.
				jProgressBar1.setValue(fragen.size());
			}

			// Nur aus noch unbeantworteten Fragen auswählen
			int frageIndex = (int) Math
					.round(Math.random() * nochUnbeantworteteFragen.size());
			// Math.round(random * size) gives 0 through size, and size itself is not a valid
			// index, so it maps to 0. For size 4, index 0 gets [0, 0.125) plus [0.875, 1), which
			// is 0.25, the same share as indices 1 to 3.
			if (frageIndex >= nochUnbeantworteteFragen.size() || frageIndex < 0) {
				frageIndex = 0;
			}
			// Frage does not override equals, so the remove call further down finds this exact
			// object by identity.
			final Frage frage = nochUnbeantworteteFragen.get(frageIndex);

			// Text an richtiger Stelle plazieren
			fragenText.setText(frage.getFrage());
			// Antworttext per Zufall setzen
			int antwortIndex = (int) Math.round(Math.random()
					* antwortButton.size());
			// The correct answer's position is chosen the same way, so with four buttons each
			// position has the same 0.25 chance.
			if (antwortIndex < 0 || antwortIndex >= antwortButton.size()) {
				antwortIndex = 0;
			}
			// falscheIndex counts only the wrong answers used, so they fill the other buttons in
			// file order. Example: with antwortIndex 2, buttons 0 and 1 get wrong answers 0 and 1,
			// button 2 gets the correct one and button 3 gets wrong answer 2.
			int falscheIndex = 0;
			// Clears the selection so the choice made for the previous question does not carry
			// over.
			buttonGroup.clearSelection();
			for (int index = 0; index < antwortButton.size(); index++) {
				if (index == antwortIndex) {
					antwortButton.get(index).setText(
							frage.getRichtigeAntwort());
				} else {
					// A question with fewer than antwortButton.size() - 1 wrong answers, that is 3
					// for four buttons, leaves the remaining buttons without text.
					antwortButton.get(index).setText(falscheIndex < frage.getFalscheAntworten().size()
							? frage.getFalscheAntworten().get(falscheIndex) : "");
					falscheIndex++;
				}
			}

			// The handler uses this number as an index into fragen, not into the pool. That works
			// because ladeFragen numbers each question by its position in fragen.
			aktuelleFrageNr = frage.getNummer();
			// The question leaves the pool as soon as it is shown, so a question answered wrongly
			// stays on screen but is not drawn again in this round.
			nochUnbeantworteteFragen.remove(frage);
			// Alles hat geklappt
			return true;
		} catch (Exception e) {
			getLogger().error(e);
			return false;
		}
	}

	/**
	 * Lädt alle Fragen in eine Liste hinein.
	 * 
	 * @return true Fragen wurden erfolgreich geladen
	 */
	@SuppressWarnings("unchecked")
	// return vom build() bzw. das child-array
	private boolean ladeFragen() {
		// A missing file, a parse error or a non-numeric skill all land in the outer catch.
		// Questions added before the failure stay in fragen, and showDialog keeps going with them.
		try {
			// Entweder englische oder deutsche Version öffnen
			// (je nach eingestellter Sprache)
			File file = new File("database" + File.separator + "quiz-dt.xml");
			// Only the exact value "english" switches to the English file; any other language uses
			// the German one. Both paths are relative to the working directory.
			if ("english".equals(sprachklasse.getAktuelleSprache())) {
				file = new File("database" + File.separator + "quiz-eng.xml");
			}
			FileInputStream stream = null;
			// Dokument laden
			final SAXBuilder builder = new SAXBuilder();
			// Externe Entities nicht auflösen
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				stream = new FileInputStream(file);
				// The root's children are questions. Each has child elements frage, antwort (which
				// may repeat), richtig and skill; elements with other names are ignored, and
				// missing ones keep the Frage defaults.
				final Element root = builder.build(stream).getRootElement();
				// Schleife uber alle elemente
				final List<Element> liste = root.getChildren();
				Element current;
				Frage frage;
				for (int i = 0; i < liste.size(); i++) {
					final List<Element> kids = liste.get(i).getChildren();
					frage = new Frage();
					// Numbers follow the order of the root's children, and each Frage is appended
					// exactly once in that order, so number i is the index of that question in
					// fragen.
					frage.setNummer(i);
					for (Element element : kids) {
						current = element;
						if ("frage".equals(current.getName())) {
							frage.setFrage(current.getValue());
						} else if ("antwort".equals(current.getName())) {
							// Every antwort element becomes a wrong answer. With four buttons,
							// only the first three are ever shown.
							frage.addFalscheAntworten(current.getValue());
						} else if ("richtig".equals(current.getName())) {
							frage.setRichtigeAntwort(current.getValue());
						} else if ("skill".equals(current.getName())) {
							// Integer.parseInt throws on a non-numeric value, which stops loading
							// the remaining questions. A question without a skill element keeps
							// skill 0, so only the "all questions" choice includes it.
							frage.setSkilllevel(Integer.parseInt(current.getValue()));
						}
					}
					fragen.add(frage);
				}
			} finally {
				// The stream is closed even when parsing fails. The null check covers the case
				// where the FileInputStream constructor itself threw, for example on a missing
				// file.
				if (stream != null) {
					stream.close();
				}
			}
			// alles hat geklappt
			return true;
		} catch (Exception e) {
			getLogger().error(e);
			return false;
		}
	}

	/**
	 * Fügt den einzelnen Komponenten den jeweilgen passenden Text hinzu.
	 */
	private void initComponents() {
		// NOPMD-Start
		buttonGroup1 = new ButtonGroup();
		jScrollPane1 = new JScrollPane();
		fragenText = new JTextArea();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jProgressBar1 = new JProgressBar();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		gespieltePunkte = new JTextField();
		aktuellePunkte = new JTextField();
		labelVerbleibendeFragen = new JLabel();
		jSeparator1 = new JSeparator();
		jPanel1 = new JPanel();
		antwortA = new JRadioButton();
		antwortB = new JRadioButton();
		antwortC = new JRadioButton();
		antwortD = new JRadioButton();

		// The content pane uses GridBagLayout. The question text is in row 0, the answer panel
		// spans columns 0 to 2 in rows 1 and 2, the two buttons sit in column 5, and the
		// separator, scores and progress bar fill rows 5 and 6.
		setTitle("Quiz");
		getContentPane().setLayout(new GridBagLayout());

		// The text area is read-only and wraps lines, so long questions stay readable within the
		// fixed window width.
		fragenText.setColumns(20);
		fragenText.setEditable(false);
		fragenText.setLineWrap(true);
		fragenText.setRows(5);
		jScrollPane1.setViewportView(fragenText);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 397;
		gridBagConstraints.ipady = 77;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(jScrollPane1, gridBagConstraints);

		jButton1.setText("weiter");
		// The anonymous listeners only forward to the private handlers, which hold the quiz logic.
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 57;
		gridBagConstraints.ipady = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 10, 0, 7);
		getContentPane().add(jButton1, gridBagConstraints);

		jButton2.setText("ende");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 63;
		gridBagConstraints.ipady = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 10, 0, 7);
		getContentPane().add(jButton2, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.gridheight = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 170;
		gridBagConstraints.ipady = 10;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(16, 60, 3, 7);
		getContentPane().add(jProgressBar1, gridBagConstraints);

		jLabel1.setText("Anzahl bereits gestellter Fragen:");
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridheight = 3;
		gridBagConstraints.ipadx = 83;
		gridBagConstraints.ipady = 10;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(16, 10, 3, 0);
		getContentPane().add(jLabel1, gridBagConstraints);
		
		jLabel2.setText("Anzahl richtig beantworteter Fragen:");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx = 62;
		gridBagConstraints.ipady = 10;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(26, 10, 0, 0);
		getContentPane().add(jLabel2, gridBagConstraints);

		// Both score fields start at "0" and cannot be edited, because setStatus runs
		// Integer.parseInt on their contents and any other text would throw NumberFormatException.
		gespieltePunkte.setEditable(false);
		gespieltePunkte.setHorizontalAlignment(SwingConstants.CENTER);
		gespieltePunkte.setText("0");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridheight = 3;
		gridBagConstraints.ipadx = 54;
		gridBagConstraints.ipady = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(16, 10, 3, 0);
		getContentPane().add(gespieltePunkte, gridBagConstraints);

		aktuellePunkte.setEditable(false);
		aktuellePunkte.setHorizontalAlignment(SwingConstants.CENTER);
		aktuellePunkte.setText("0");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx = 54;
		gridBagConstraints.ipady = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(26, 10, 0, 0);
		getContentPane().add(aktuellePunkte, gridBagConstraints);

		labelVerbleibendeFragen.setText("noch verfuegbare Fragen:");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 53;
		gridBagConstraints.ipady = 10;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(26, 60, 0, 7);
		getContentPane().add(labelVerbleibendeFragen, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 549;
		gridBagConstraints.ipady = 23;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 10, 0, 7);
		getContentPane().add(jSeparator1, gridBagConstraints);

		// showDialog later adds these buttons to buttonGroup as well. ButtonGroup.add sets the
		// button model's group, so buttonGroup is the group that controls exclusivity and the one
		// zeigeNeueFrage clears.
		buttonGroup1.add(antwortA);
		antwortA.setText("antwort1");

		buttonGroup1.add(antwortB);
		antwortB.setText("antwort2");

		buttonGroup1.add(antwortC);
		antwortC.setText("antwort3");

		buttonGroup1.add(antwortD);
		antwortD.setText("antwort4");

		// The buttons stack from A to D, aligned left, with a stretchable gap before D, so extra
		// height goes above the last answer.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						jPanel1Layout.createSequentialGroup().addGap(14, 14, 14).addGroup(
								jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(
										antwortA, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE).addComponent(
												antwortB, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
														antwortC, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
																antwortD, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(19, Short.MAX_VALUE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(antwortA).addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED).addComponent(antwortB).addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED).addComponent(antwortC).addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addComponent(antwortD)));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(jPanel1, gridBagConstraints);

		// The window gets a fixed size, and passing null centres it on the screen.
		setSize(new Dimension(682, 377));
		setLocationRelativeTo(null);
		// NOPMD-End
	}

	/**
	 * Schließt das Fenster, aber leider noch nicht das Programm.(JButton2)
	 */
	private void jButton2ActionPerformed(final ActionEvent evt) {
		// Only the window is released. The fields keep their values, so the next showDialog call
		// shows the same quiz state again.
		dispose();
	}

	/**
	 * Prüft, ob richtige Antwort eingetragen wurde und nennt nächste Frage.
	 * 
	 * @param evt ActionEvent
	 */
	private void jButton1ActionPerformed(final ActionEvent evt) {
		// The loop finds the first button whose text equals the correct answer of the current
		// question and checks only that button's selection. If no button's text matches, the click
		// does nothing.
		for (int i = 0; i < antwortButton.size(); i++) {
			if (fragen.get(aktuelleFrageNr).getRichtigeAntwort().equals(
					antwortButton.get(i).getText())) {
				if (antwortButton.get(i).isSelected()) {
					JOptionPane.showMessageDialog(this, sprachklasse
							.getString("qu_m3"), "",
							JOptionPane.INFORMATION_MESSAGE);
					// After an earlier wrong try, a correct answer still counts as played but not
					// as correct. Example: wrong, then right gives played +1 and correct +0.
					if (!beantwortet) {
						setStatus(true);
					} else {
						setStatus(false);
					}
					// The flag is reset before the next question, so each question starts
					// unpenalised.
					beantwortet = false;

					// A new question comes only after a correct selection; a wrong one leaves the
					// same question on screen.
					zeigeNeueFrage();
				} else {
					JOptionPane.showMessageDialog(this, sprachklasse
							.getString("qu_m4"), "",
							JOptionPane.INFORMATION_MESSAGE);
					beantwortet = true;
				}
				break;
			}
		}
	}

	/**
	 * Führt die passenden Initialisierungsroutinen aus, bevor das
	 * Quiz-Hauptfester angezeigt wird. Wird bei jedem Aufruf gestartet.
	 * {@inheritDoc}.
	 * 
	 */
	@Override
	public void showDialog() {
		// Wurde das Quiz bereits initialisiert?
		if (fragenText != null) {
			// fragenText is non-null only after the first call, so a later call just shows the
			// existing dialog again with its state unchanged.
			setVisible(true);
		} else { // nein -> ersten Start initialisieren
			initComponents();

			// Objekte erzeugen
			buttonGroup = new ButtonGroup();
			// A second group holds the same four buttons; this is the one zeigeNeueFrage clears.
			buttonGroup.add(antwortA);
			buttonGroup.add(antwortB);
			buttonGroup.add(antwortC);
			buttonGroup.add(antwortD);
			// The order A to D sets which button each random answer position in zeigeNeueFrage
			// maps to.
			antwortButton = new ArrayList<JRadioButton>(4);
			antwortButton.add(antwortA);
			antwortButton.add(antwortB);
			antwortButton.add(antwortC);
			antwortButton.add(antwortD);
			fragen = new ArrayList<Frage>(30);
			nochUnbeantworteteFragen = new ArrayList<Frage>(30);
			aktuelleFrageNr = 0;
			getLogger().info("Quiz gestartet");

			// Texte entsprechend der gewählten Sprache setzen
			jButton1.setText(sprachklasse.getString("inst_gui3"));
			jButton2.setText(sprachklasse.getString("qu_gui1"));
			jLabel2.setText(sprachklasse.getString("qu_gui2"));
			jLabel1.setText(sprachklasse.getString("qu_gui3"));
			labelVerbleibendeFragen.setText(sprachklasse.getString("qu_gui4"));

			// GUI Elemente durchsuchen
			getGuiDesigner().addComponent(fragenText, false);
			// Every direct child of the content pane is cast to JComponent, which holds for
			// everything initComponents adds. fragenText is registered separately because it sits
			// inside the scroll pane, not directly in the content pane.
			for (int i = 0; i < getContentPane().getComponentCount(); i++) {
				getGuiDesigner().addComponent(
						(JComponent) getContentPane().getComponent(i), false);
			}

			// Fragen laden und erste anzeigen; ohne lesbare Fragen bleibt das Quiz geschlossen
			if (!ladeFragen()) {
				// If a partial load still produced questions, the quiz carries on with them;
				// otherwise it returns without showing anything. Because the components already
				// exist, later calls then take the plain setVisible path.
				JOptionPane.showMessageDialog(null, sprachklasse.getString("qu_f1"),
						sprachklasse.getString("fehler_titel"), JOptionPane.ERROR_MESSAGE);
				if (fragen.isEmpty()) {
					return;
				}
			}
			// The first question is drawn from the full list. selektiereFragen rebuilds the pool
			// afterwards, so that question goes back into it.
			nochUnbeantworteteFragen.addAll(fragen);
			zeigeNeueFrage();
			// Welche Fragen sollen gestellt werden?
			final String alleFragen = this.sprachklasse.getString("qu_alleFragen");
			final String leicht = this.sprachklasse.getString("qu_leicht");
			final String mittel = this.sprachklasse.getString("qu_mittel");
			final String schwer = this.sprachklasse.getString("qu_schwer");
			// The position in this array becomes the level: 0 for all questions, and 1 to 3 for
			// the skill values that selektiereFragen matches.
			final Object[] possibilities = {alleFragen, leicht, mittel, schwer};
			final Object s = JOptionPane.showInputDialog(null, this.sprachklasse.getString("qu_m1"),
					this.sprachklasse.getString("qu_m1_titel"), JOptionPane.QUESTION_MESSAGE, null,
					possibilities, possibilities[0]);
			// Cancelling the dialog gives null, and the quiz stays hidden.
			if (s != null) {
				for (int j = 0; j < possibilities.length; j++) {
					// If nothing matches, level keeps its previous value, which starts at 0.
					if (s.equals(possibilities[j])) {
						level = j;
						break;
					}
				}
				// Neue Fragen selektieren und anzeigen
				this.selektiereFragen();
				// Shows a question from the newly filtered pool, replacing the one drawn before
				// the level was chosen.
				this.zeigeNeueFrage();
				this.setVisible(true);
			} else {
				return;
			}
		}
	}
}
