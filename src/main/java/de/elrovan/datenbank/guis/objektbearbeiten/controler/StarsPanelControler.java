package de.elrovan.datenbank.guis.objektbearbeiten.controler;

import de.elrovan.datenbank.berechnungen.EntfernungenUtil;
import de.elrovan.datenbank.guis.objektbearbeiten.view.category.StarsPanel;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * <p>Klasse, die das StarsPanel steuert
 */
public final class StarsPanelControler {

	/**
	 * Konstruktor
	 */
	public StarsPanelControler(final StarsPanel starsPanel) {
		// Action-Listener für die Buttons setzen

		// Initialisieren
		final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();

		// Only the distance button is wired here; its input is read as parsecs and the field is
		// filled with light-years.
		starsPanel.setActionDistanceCalcButton(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Eingabe einlesen
					String eingabe = JOptionPane.showInputDialog(sprache.getString("db_m211"));

					if(eingabe != null) {
						// "," in "." umformatieren, damit double direkt auch funktioniert
						eingabe = eingabe.replace(',', '.');

						// Eingabe auf Leerzeichen überprüfen und ggf. korrigieren
						eingabe = eingabe.trim();

						// Eingabe in Lichtjahre umrechnen
						double ergebnis = EntfernungenUtil.parsecInLyUmrechnen(eingabe);

						// Feld mit Ergebnis füllen
						starsPanel.setDistanceTextfield(Double.toString(ergebnis));
					}// if
				} catch (NumberFormatException exp) {
					// Errors are shown relative to the panel, so the message box appears over the
					// edit dialog.
					JOptionPane.showMessageDialog(starsPanel, sprache.getString("db_f67") + "\n" + exp.toString(), sprache.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
				}// try-catch
			}// actionPerformed(ActionEvent e)
		});
	}// Konstruktor
}// StarsPanelControler
