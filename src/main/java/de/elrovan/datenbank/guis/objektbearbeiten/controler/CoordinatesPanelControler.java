package de.elrovan.datenbank.guis.objektbearbeiten.controler;

import de.elrovan.datenbank.berechnungen.KoordinatenUtil;
import de.elrovan.datenbank.guis.objektbearbeiten.view.CoordinatesPanel;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * <p>Klasse, die das CoordinatesPanel steuert
 */
public final class CoordinatesPanelControler {

	/**
	 * Konstruktor
	 */
	public CoordinatesPanelControler(final CoordinatesPanel coordinatesPanel) {
		// Initialisieren
		final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();

		// Action-Listener für die Buttons setzen
		coordinatesPanel.setActionForRaCalcButton(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Eingabe einlesen
					String eingabe = JOptionPane.showInputDialog(sprache.getString("db_m212"));

					// A null input means the user cancelled, and the field is then left unchanged.
					if(eingabe != null) {
						// "," in "." umformatieren, damit double direkt auch funktioniert
						eingabe = eingabe.replaceAll(",", ".");

						// Eingabe auf Leerzeichen überprüfen und ggf. korrigieren
						eingabe = eingabe.trim();

						// Eingabe umrechnen
						double ergebnis = KoordinatenUtil.konvertiereHhmmssInStunden(eingabe);

						// Feld mit Ergebnis füllen
						coordinatesPanel.setRaTextfield(Double.toString(ergebnis));
					}// if
				} catch (NumberFormatException exp) {
					// Only NumberFormatException is caught; any other exception from the
					// conversion propagates out of the listener.
					JOptionPane.showMessageDialog(coordinatesPanel, sprache.getString("db_f68") + "\n" + exp.toString(), sprache.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
				}// try-catch
			}// actionPerformed
		});

		// Declination uses the same hh:mm:ss-to-hours conversion as right ascension; only the
		// prompt, target field and error text differ.
		coordinatesPanel.setActionForDeclCalcButton(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Eingabe einlesen
					String eingabe = JOptionPane.showInputDialog(sprache.getString("db_m213"));

					if(eingabe != null) {
						// "," in "." umformatieren, damit double direkt auch funktioniert
						eingabe = eingabe.replaceAll(",", ".");

						// Eingabe auf Leerzeichen überprüfen und ggf. korrigieren
						eingabe = eingabe.trim();

						// Eingabe umrechnen
						double ergebnis = KoordinatenUtil.konvertiereHhmmssInStunden(eingabe);

						// Feld mit Ergebnis füllen
						coordinatesPanel.setDeclTextfield(Double.toString(ergebnis));
					}// if
				} catch (NumberFormatException exp) {
					JOptionPane.showMessageDialog(coordinatesPanel, sprache.getString("db_f69") + "\n" + exp.toString(), sprache.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
				}// try-catch
			}// actionPerformed
		});
	}// Konstruktor
}// CoordinatesPanelControler
