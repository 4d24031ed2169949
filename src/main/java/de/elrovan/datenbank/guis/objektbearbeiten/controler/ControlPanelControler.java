package de.elrovan.datenbank.guis.objektbearbeiten.controler;

import de.elrovan.datenbank.guis.objektbearbeiten.view.ControlPanel;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.guidesigner.eventbus.EventBus;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Klasse, die das ControlPanel steuert
 */
public final class ControlPanelControler {
	/*
	 * Attribute
	 */
	private final ControlPanel controlPanel;

	/**
	 * Konstruktor
	 * 
	 * @param eventBus EventBus, über den das Leeren der Eingabefelder gemeldet wird
	 * @param actionListener ActionListener für den Speichern-Button
	 */
	public ControlPanelControler(final EventBus<ObjectEditTopics> eventBus, ActionListener actionListener) {
		// Initialisieren
		controlPanel = new ControlPanel(SprachcontainerFabrik.getSprachcontainer());
		
		// Action-Listener setzen
		controlPanel.setActionClearButton(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The clear action has no payload, so null is published; subscribers must not
				// expect a message object for CLEAR_INPUT_FIELDS.
				eventBus.publish(ObjectEditTopics.CLEAR_INPUT_FIELDS, null);
			}// actionPerformed
		});
		
		// The delete button gets a listener that does nothing.
		controlPanel.setActionDeleteButton(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Löschen hat noch keine Funktion
			}// actionPerformed
		});
		
		// Saving is delegated to the caller's listener, so this controller does not need to know
		// how objects are stored.
		controlPanel.setActionSaveButton(actionListener);
	}// Konstruktor

	/**
	 * @return the controlPanel
	 */
	public ControlPanel getControlPanel() {
		return controlPanel;
	}// getControlPanel

}// ControlPanelControler
