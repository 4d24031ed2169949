/*
 * Swing dialog that converts an astronomical distance between km, the localized AE label, ly, pc,
 * Kpc, Mpc and Gpc, and for the same input shows its size in AE plus travel times at light speed,
 * 20 km/s and 35 km/s. The constructor reads the rounding option and the localized labels and
 * builds the four converter helpers. showDialog builds the widgets on its first call, localizes
 * them, fills both unit combos in the same order and registers every component with the GUI
 * designer. The button calls calculate, which parses the input, picks a helper by source unit and
 * then fills the four comparison fields. The package-private setters and the getter work only
 * after showDialog has created the widgets.
 */
package de.elrovan.umrechner;

import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.umrechner.helfer.AEUmrechner;
import de.elrovan.umrechner.helfer.KmUmrechner;
import de.elrovan.umrechner.helfer.LyUmrechner;
import de.elrovan.umrechner.helfer.PcUmrechner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Start GUI-Klasse des Umrechners. <br>
 * 
 */
public final class StartGui extends Basisdialog implements IElrovanModul {

	/**
	 * One converter per source unit; Kpc, Mpc and Gpc reuse the parsec converter and scale its
	 * result in calculate.
	 */
	private final KmUmrechner kmUmrechnen;
	private final AEUmrechner aeUmrechnen;
	private final LyUmrechner lyUmrechnen;
	private final PcUmrechner pcUmrechnen;

	/**
	 * Set from the configuration; when true, calculate rounds the main result to two decimals,
	 * while the comparison fields are rounded either way.
	 */
	private final boolean runden;
	/**
	 * Localized AE label; it is both a combo item and the string every unit comparison checks
	 * against, so three helpers receive the same value.
	 */
	private final String ae;
	private final String bitteAuswaehlen;

	/**
	 * Widgets stay null until initComponents runs; showDialog treats a null input as the sign that
	 * the GUI has not been built yet.
	 */
	private JTextField input;
	private JTextField output;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JComboBox inputUnit;
	private JComboBox outputUnit;
	private JButton calculateButton;
	private JTextArea help;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JLabel jLabel4;
	/**
	 * Comparison outputs: ergStunde receives the AE count, ergSekunde the light travel time,
	 * ergMinute the 20 km/s time and ergSehrLang the 35 km/s time.
	 */
	private JTextField ergStunde;
	private JLabel jLabel6;
	private JTextField ergSekunde;
	private JLabel jLabel7;
	private JTextField ergMinute;
	private JLabel jLabel5;
	private JTextField ergSehrLang;

	private JLabel jLabel8;

	/**
	 * Konstruktor
	 * 
	 * @param konfiguration
	 *            die Konfiguration des Hauptprogramms
	 * @throws IOException
	 *             Error
	 */
	public StartGui(final KonfigurationDTO konfiguration) throws IOException {
		super(BasisdialogId.UMRECHNER_HAUPTFENSTER);

		this.runden = konfiguration.isErgebnisseRunden();
		this.ae = i18n.getString("db_m83");
		this.bitteAuswaehlen = i18n.getString("um_gui1");

		// The helpers are created once here and reused for every calculation; AEUmrechner is the
		// only one built without the AE label.
		this.kmUmrechnen = new KmUmrechner(this.ae);
		this.aeUmrechnen = new AEUmrechner();
		this.lyUmrechnen = new LyUmrechner(this.ae);
		this.pcUmrechnen = new PcUmrechner(this.ae);
 	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showDialog() {

		// Second and later calls only show the existing window again, so widgets, combo items and
		// designer registration are set up once.
		if (this.input != null) {
			this.setVisible(true);
			return;
		} else {

			getLogger().info("Umrechner gestartet");
		}

		// GUI initialisieren
		this.initComponents();

		// Sprach-Texte setzen
		this.setTitle(i18n.getString("um_fenster"));
		// These localized texts replace the German defaults set in initComponents, so this block
		// must follow initComponents.
		this.jLabel1.setText(i18n.getString("sim_gui79") + ":");
		this.jLabel2.setText(i18n.getString("leb_gui9") + ":");
		this.jLabel3.setText(i18n.getString("sim_gui89") + ":");
		this.calculateButton.setText(i18n.getString("fs_gui6"));
		this.help.setText(i18n.getString("um_gui2") + "\n" + i18n.getString("um_gui3") + "\n" + i18n
				.getString("um_gui4") + "\n" + i18n.getString("um_gui5") + "\n" + i18n.getString("um_gui6")
				+ "\n" + i18n.getString("um_gui7") + "\n" + i18n.getString("um_gui8"));

		this.jLabel4.setText(i18n.getString("um_gui9") );
		this.jLabel6.setText(i18n.getString("um_gui10") );
		this.jLabel7.setText(i18n.getString("um_gui11") );
		this.jLabel5.setText(i18n.getString("um_gui12") );
		this.jLabel8.setText(i18n.getString("um_gui13") );

		// Einheiten initialisieren
		this.inputUnit.removeAllItems();
		// Index 0 is the placeholder that calculate rejects through getSelectedIndex() < 1; both
		// combos list the units in the same order, so equal indexes mean equal units.
		this.inputUnit.addItem(this.bitteAuswaehlen);
		this.inputUnit.addItem("km");
		this.inputUnit.addItem(this.ae);
		this.inputUnit.addItem("ly");
		this.inputUnit.addItem("pc");
		this.inputUnit.addItem("Kpc");
		this.inputUnit.addItem("Mpc");
		this.inputUnit.addItem("Gpc");

		this.outputUnit.removeAllItems();
		this.outputUnit.addItem(this.bitteAuswaehlen);
		this.outputUnit.addItem("km");
		this.outputUnit.addItem(this.ae);
		this.outputUnit.addItem("ly");
		this.outputUnit.addItem("pc");
		this.outputUnit.addItem("Kpc");
		this.outputUnit.addItem("Mpc");
		this.outputUnit.addItem("Gpc");

		// Basisdialog initialisieren
		List<JComponent> gui = new ArrayList<JComponent>(10);
		// Each direct child of the content pane, including jPanel1 itself, and then each child of
		// jPanel1 is cast to JComponent for the designer; a child that is not a JComponent would
		// throw ClassCastException here.
		Component[] c = this.getContentPane().getComponents();
		for (Component element : c) {
			gui.add((JComponent) element);
		}

		c = this.jPanel1.getComponents();
		for (Component element : c) {
			gui.add((JComponent) element);
		}

		this.getGuiDesigner().addComponents(gui, false);

		// GUI anzeigen
		this.setVisible(true);
	}

	/**
	 * Berechnet wie viele AE die Entfernung darstellt.
	 * 
	 * @param einheit
	 *            die Einheit
	 * @param wert
	 *            der Wert in der gewaehlten Einheit
	 */
	private void berechneAnzahlAstronomischerEinheiten(final String einheit, final double wert) {

		// An unmatched unit leaves erg at 0. Example: 1 pc gives 1 / 4.848E-6 ≈ 206271 AE; 1 ly
		// gives 1 / 1.581E-5 ≈ 63251 AE.
		double erg = 0;
		if ("km".equals(einheit)) {
			erg = wert / 1.4959787E8;
		} else if (this.ae.equals(einheit)) {
			erg = wert;
		} else if ("ly".equals(einheit)) {
			erg = wert / 1.581E-5;
		} else if ("pc".equals(einheit)) {
			erg = wert / 4.848E-6;
		} else if ("Kpc".equals(einheit)) {
			erg = wert / 4.848E-9;
		} else if ("Mpc".equals(einheit)) {
			erg = wert / 4.848E-12;
		} else if ("Gpc".equals(einheit)) {
			erg = wert / 4.848E-15;
		}

		// Two-decimal rounding: 3.14159 becomes 314.159, rounds to 314 and gives 3.14.
		erg = Math.round(erg * 100) / 100.0;

		this.ergStunde.setText(i18n.toLocalisedDouble(erg) + " " + i18n.getString("um_m1")); 
	}

	/**
	 * Berechnet wie lange ein Raumschiff mit einem Ionentriebwerk mir einer
	 * Geschwindigkeit von 35 km/s benoetigen wuerde, um einen bestimmten Abstand
	 * zu durchlaufen.
	 * 
	 * @param einheit
	 *            die Einheit
	 * @param wert
	 *            der Wert in der gewaehlten Einheit
	 */
	private void berechneDauerFuerIonentriebwerk(final String einheit, final double wert) {

		// Speed in km/s; each branch first turns the distance into km and then divides by it to
		// get seconds.
		final double v = 35.0;
		double ergSec = 0.0;
		String unit;

		if ("km".equals(einheit)) {
			ergSec = wert / v;
		} else if (this.ae.equals(einheit)) {
			ergSec = (wert * 1.49597871E8) / v;
		} else if ("ly".equals(einheit)) {
			ergSec = (wert * 9.461E12) / v;
		} else if ("pc".equals(einheit)) {
			ergSec = (wert * 3.086E13) / v;
		} else if ("Kpc".equals(einheit)) {
			ergSec = (wert * 3.086E16) / v;
		} else if ("Mpc".equals(einheit)) {
			ergSec = (wert * 3.086E19) / v;
		} else if ("Gpc".equals(einheit)) {
			ergSec = (wert * 3.086E22) / v;
		}

		// Below 1E8 seconds (about 3.2 years) the time is shown in days, otherwise in years of
		// 365.25 days. Example: 1 ly gives 9.461E12 / 35 ≈ 2.70E11 s, about 8566 years.
		if (ergSec < 100000000) {
			ergSec = ergSec / 86400; // Sekunden -> Tagen
			unit = " " + i18n.getString("um_m5");
		} else {
			ergSec = ergSec / (60 * 60 * 24 * 365.25); // Sekunden ->Jahre
			unit = " " + i18n.getString("um_m4");
		}

		ergSec = Math.round(ergSec * 100) / 100.0;

		this.ergSehrLang.setText(i18n.toLocalisedDouble(ergSec) + unit);
	}
	
	/**
	 * Berechnet wie lange das Licht benoetigt, um einen bestimmten Abstand zu
	 * durchlaufen.
	 * 
	 * @param einheit
	 *            die Einheit
	 * @param wert
	 *            der Wert in der gewaehlten Einheit
	 */
	private void berechneDauerFuerLichtgeschwindigkeit(final String einheit, final double wert) {

		double ergSec = 0.0;
		String unit;

		// Each branch turns the distance into km and divides by the speed of light in km/s; 1 AE
		// gives about 499 s.
		if ("km".equals(einheit)) {
			ergSec = wert / 299792.458; // Sekunden
		} else if (this.ae.equals(einheit)) {
			ergSec = (wert * 1.4959787E8) / 299792.458; // Sekunden
		} else if ("ly".equals(einheit)) {
			ergSec = (wert * 9.461E12) / 299792.458; // Sekunden
		} else if ("pc".equals(einheit)) {
			ergSec = (wert * 3.086E13) / 299792.458; // Sekunden
		} else if ("Kpc".equals(einheit)) {
			ergSec = (wert * 3.086E16) / 299792.458; // Sekunden
		} else if ("Mpc".equals(einheit)) {
			ergSec = (wert * 3.086E19) / 299792.458; // Sekunden
		} else if ("Gpc".equals(einheit)) {
			ergSec = (wert * 3.086E22) / 299792.458; // Sekunden
		}

		// Under 10000 s the time is shown in minutes (1 AE gives 8.32 min), between 10000 and 5E6
		// s in hours, and above that in years (1 ly ≈ 3.156E7 s gives 1.0). A value of exactly
		// 10000.0 fails both tests and is shown in years.
		if (ergSec < 10000.0) {

			ergSec = ergSec / 60; // Sekunden -> Minuten
			unit = " " + i18n.getString("um_m2");
		} else if (ergSec < 5000000 && ergSec > 10000.0) {

			ergSec = ergSec / 3600; // Sekunden -> Stunden
			unit = " " + i18n.getString("um_m3");
		} else {

			ergSec = ergSec / (60 * 60 * 24 * 365.25); // Sekunden -> Jahre
			unit = " " + i18n.getString("um_m4");
		}

		ergSec = Math.round(ergSec * 100) / 100.0;

		this.ergSekunde.setText(i18n.toLocalisedDouble(ergSec) + unit);
	}

	/**
	 * Berechnet wie lange ein Raumschiff mir einer Geschwindigkeit von
	 * 20 km/s (chemischer Antrieb) benoetigen wuerde, um eine bestimmte
	 * Distanz zu durchschreiten.
	 * 
	 * @param einheit
	 *            die Einheit
	 * @param wert
	 *            der Wert in der gewaelten Einheit
	 */
	private void calculateDurationForChemicalEngine(final String einheit, final double wert) {

		// Same structure as the 35 km/s method; only the speed and the target field differ.
		final double v = 20.0;
		double ergSec = 0.0;
		String unit;

		if ("km".equals(einheit)) {
			ergSec = wert / v; // Sekunden
		} else if (this.ae.equals(einheit)) {
			ergSec = (wert * 1.4959787E8) / v; // Sekunden
		} else if ("ly".equals(einheit)) {
			ergSec = (wert * 9.461E12) / v; // Sekunden
		} else if ("pc".equals(einheit)) {
			ergSec = (wert * 3.086E13) / v; // Sekunden
		} else if ("Kpc".equals(einheit)) {
			ergSec = (wert * 3.086E16) / v; // Sekunden
		} else if ("Mpc".equals(einheit)) {
			ergSec = (wert * 3.086E19) / v; // Sekunden
		} else if ("Gpc".equals(einheit)) {
			ergSec = (wert * 3.086E22) / v; // Sekunden
		}

		// Example: 1 AE gives 1.4959787E8 / 20 ≈ 7.48E6 s, which is below 1E8, so the field shows
		// 86.57 days.
		if (ergSec < 100000000) {

			ergSec = ergSec / 86400; // Sekunden -> Tagen
			unit = " " + i18n.getString("um_m5");
		} else {

			ergSec = ergSec / (60 * 60 * 24 * 365.25); // Sekunden ->Jahre
			unit = " " + i18n.getString("um_m4");
		}

		ergSec = Math.round(ergSec * 100) / 100.0;

		this.ergMinute.setText(i18n.toLocalisedDouble(ergSec) + unit);
	}

	/**
	 * Erzeugt und platziert die GUI-Komponenten.
	 */
	private void initComponents()
    {
        input = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        output = new JTextField();
        inputUnit = new JComboBox<>();
        outputUnit = new JComboBox<>();
        calculateButton = new JButton();
        jLabel3 = new JLabel();
        help = new JTextArea();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        ergStunde = new JTextField();
        jLabel6 = new JLabel();
        ergSekunde = new JTextField();
        jLabel7 = new JLabel();
        ergMinute = new JTextField();
        jLabel5 = new JLabel();
        ergSehrLang = new JTextField();
        jLabel8 = new JLabel();

        setTitle("Umrechner");
        setResizable(false);
        // Null layout: each widget is placed with absolute setBounds coordinates, so moving or
        // resizing one means editing its numbers by hand.
        getContentPane().setLayout(null);

        getContentPane().add(input);
        input.setBounds(20, 30, 160, 24);

        jLabel1.setText("Entfernung:");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 10, 100, 24);

        jLabel2.setText("Ergebnis:");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(20, 80, 120, 24);

        output.setEditable(false);
        getContentPane().add(output);
        output.setBounds(20, 100, 160, 24);

        getContentPane().add(inputUnit);
        inputUnit.setBounds(210, 30, 140, 24);

        getContentPane().add(outputUnit);
        outputUnit.setBounds(210, 100, 140, 24);

        calculateButton.setText("rechne um");
        // The listener only forwards to calculateButtonActionPerformed, which calls calculate.
        calculateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                calculateButtonActionPerformed(evt);
            }
        });
        getContentPane().add(calculateButton);
        calculateButton.setBounds(240, 130, 110, 24);

        jLabel3.setText("Legende:");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(370, 10, 110, 24);

        help.setEditable(false);
        help.setColumns(20);
        help.setFont(new java.awt.Font("Arial", 0, 12));
        help.setRows(5);
        help.setText("km - ein Kilometer\nAE - eine Astronomische Einheit\nly - ein Lichtjahr\npc - ein Parsec\nKpc - 1.000 Parsec\nMpc - eine Million Parsec\nGpc - eine Milliarde Parsec");
        help.setAutoscrolls(false);
        help.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        getContentPane().add(help);
        help.setBounds(370, 30, 250, 130);

        // Comparison panel, also laid out absolutely; the child coordinates are relative to the
        // panel, which sits at (10, 170) in the content pane.
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(null);

        jLabel4.setText("Entfernung zwischen Sonne und Erde (1 AE):");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(10, 10, 560, 24);

        ergStunde.setEditable(false);
        jPanel1.add(ergStunde);
        ergStunde.setBounds(20, 30, 240, 24);

        jLabel6.setText("die Zeit, die das Licht dafuer benoetigt:");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(10, 60, 520, 24);

        ergSekunde.setEditable(false);
        jPanel1.add(ergSekunde);
        ergSekunde.setBounds(20, 80, 240, 24);

        jLabel7.setText("* die Zeit, die ein SpaceShuttle mit einem chemischen Antrieb dafuer benoetigt (7,9 km/s):");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(10, 110, 600, 24);

        ergMinute.setEditable(false);
        jPanel1.add(ergMinute);
        ergMinute.setBounds(20, 130, 240, 24);

        jLabel5.setText("* die Zeit, die ein Raumschiff/Raumsonde mit einem Ionentriebwerk dafuer benoetigt (20 km/s):");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(10, 160, 600, 24);

        ergSehrLang.setEditable(false);
        jPanel1.add(ergSehrLang);
        ergSehrLang.setBounds(20, 180, 240, 24);

        jLabel8.setText("* grobe Abschaetzung, da die Geschwindigkeit u.a. abhaengig von der Gesamtmasse ist");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(10, 220, 600, 24);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(10, 170, 610, 250);

        // Fixed size that fits the bounds above, since the dialog is not resizable; null centers
        // it on the screen.
        setSize(new Dimension(639, 463));
        setLocationRelativeTo(null);
    }

	/**
	 * Setzte die Eingabe
	 * 
	 * @param text
	 *            input
	 */
	void setInputNumberAsString(final String text) {
		// Package-private so callers can drive the dialog without clicks; input exists only after
		// showDialog, otherwise this throws NullPointerException.
		this.input.setText(text);
	}

	void setInputUnit(final String text) {
		// setSelectedItem needs a string equal to a listed item, and for AE that is the localized
		// label; on these non-editable combos any other string leaves the selection unchanged.
		this.inputUnit.setSelectedItem(text);
	}

	void setOutputUnit(final String text) {
		this.outputUnit.setSelectedItem(text);
	}

	/**
	 * Liefert Ausgabe
	 * 
	 * @return output
	 */
	String getOutputNumberAsString() {
		// Returns the formatted text of the last successful calculation, not a number.
		return this.output.getText();
	}

	private void calculateButtonActionPerformed(final ActionEvent evt) {

		this.calculate();
	}

	void calculate() throws HeadlessException {

		try {
			// Parsing happens before the unit check, so input that cannot be parsed lands in the
			// catch block even when no unit is chosen.
			final double inputBetrag = i18n.parseDouble(this.input.getText());

			double erg = 0.0;

			// Index 0 is the placeholder and -1 means nothing is selected; either case shows an
			// error and leaves every output field unchanged.
			if (this.inputUnit.getSelectedIndex() < 1 || this.outputUnit.getSelectedIndex() < 1) {

				JOptionPane.showMessageDialog(this, i18n.getString("um_f3"), i18n.getString("um_f3_titel"),
						JOptionPane.ERROR_MESSAGE);
			} else {

				final String von = this.inputUnit.getSelectedItem().toString();

				// Equal indexes mean the same unit, so the value passes through without a helper.
				if (this.inputUnit.getSelectedIndex() == this.outputUnit.getSelectedIndex()) {
					erg = inputBetrag;
				} else {

					final String nach = this.outputUnit.getSelectedItem().toString();

					if ("km".equals(von)) {
						erg = this.kmUmrechnen.getErgebnis(inputBetrag, nach);
					} else if (this.ae.equals(von)) {
						erg = this.aeUmrechnen.getErgebnis(inputBetrag, nach);
					} else if ("ly".equals(von)) {
						erg = this.lyUmrechnen.getErgebnis(inputBetrag, nach);
					} else if ("pc".equals(von)) {
						erg = this.pcUmrechnen.getErgebnis(inputBetrag, nach);
					} else if ("Kpc".equals(von)) {
						// The parsec helper converts the amount as if it were pc, and multiplying
						// by 1000, 1E6 or 1E9 turns that into the Kpc, Mpc or Gpc result; for
						// example, 2 Kpc to ly is the ly value of 2 pc times 1000.
						erg = this.pcUmrechnen.getErgebnis(inputBetrag, nach) * 1000;
					} else if ("Mpc".equals(von)) {
						erg = this.pcUmrechnen.getErgebnis(inputBetrag, nach) * 1000000;
					} else if ("Gpc".equals(von)) {
						erg = this.pcUmrechnen.getErgebnis(inputBetrag, nach) * 1000000000;
					}
				}

				// Rounding here depends on the configuration; for example, 0.004 becomes 0.0 and
				// is shown as zero.
				if (this.runden) {
					erg = Math.round(erg * 100) / 100.0;
				}

				this.output.setText(i18n.toLocalisedDouble(erg));

				// Berechnungen fuer den Vergleich
				this.berechneAnzahlAstronomischerEinheiten(von, inputBetrag);
				// The comparison values always use the source unit and the raw input, never the
				// target unit, and they run even when source and target are the same.
				this.berechneDauerFuerLichtgeschwindigkeit(von, inputBetrag);
				this.calculateDurationForChemicalEngine(von, inputBetrag);
				this.berechneDauerFuerIonentriebwerk(von, inputBetrag);
			}
		} catch (final Exception e) {
			// Any exception from parsing, a helper or formatting is logged and shown with its
			// toString; output fields that were already filled keep their earlier text.
			getLogger().error(e);
			JOptionPane.showMessageDialog(this, i18n.getString("db_f16") + "\n" + e.toString(),
					i18n.getString("db_f56_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
