package de.elrovan.datenbank.guis.objektbearbeiten.controler;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.guis.objektbearbeiten.view.ControlPanel;
import de.elrovan.datenbank.guis.objektbearbeiten.view.MainEditDialog;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.eventbus.EventBus;
import de.elrovan.guidesigner.eventbus.Subscriber;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * <p>Clase that controls the main dialog, where objects can be edited.
 */
public final class MainEditControler implements Subscriber<ObjectEditTopics> {
	/*
	 * Instance Attributes
	 */
	private final long id;
	
	/**
	 * Each controller instance gets its own logger field, but it is always created for this class.
	 */
	private final ILogging logger;
	
	private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
	private final IDatenbankService datenbankService;
	private final IObjektnamenRepository objektnamenRepository;
	private final IElrovanObjektRepository elrovanObjektRepository;
	
	private EventBus<ObjectEditTopics> eventBus;
	
	/**
	 * Instance of the edit dialog, that is controlled by this class
	 */
	private MainEditDialog dialog;
	
	/**
	 * Indicates, if the object-combo box is currently lookedm e.g. because new items were put into it,
	 * so the action event of the combo box can be disabled for a while
	 */
	private boolean objectComboBoxLooked;
	
	/**
	 * Data-DAO for manipulating {@link IElrovanObjekt}
	 */
	private final ElrovanObjektPrueferDAO daoHigh;
	
	/**
	 * <p>Constructor
	 * 
	 * @param entdeckungsmethodenRepository
	 * @param datenbankService
	 * @param objektnamenRepository
	 * @param elrovanObjektRepository
	 * @param daoHigh DAO for editing objects
	 */
	public MainEditControler(IEntdeckungsmethodenRepository entdeckungsmethodenRepository,
			IDatenbankService datenbankService, IObjektnamenRepository objektnamenRepository, 
			IElrovanObjektRepository elrovanObjektRepository, ElrovanObjektPrueferDAO daoHigh) {
		// Initialize
		this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
		this.datenbankService = datenbankService;
		this.objektnamenRepository = objektnamenRepository;
		this.elrovanObjektRepository = elrovanObjektRepository;
		this.daoHigh = daoHigh;
		// The subscriber id comes from the creation time in milliseconds, so two controllers
		// created in the same millisecond share an id.
		this.id = System.currentTimeMillis();
		
		this.logger = LoggingFactory.getLoggerForClass(MainEditControler.class);
	}// Konstruktor
	
	/**
	 * Shows the dialog on the screen
	 */
	public void showDialog() {
		try {
			// Prepare
			eventBus = new EventBus<ObjectEditTopics>();
			List entdeckungsmethoden = entdeckungsmethodenRepository.getEntdeckungsmethoden();
			List<String> sternbilderNamen = datenbankService.getSternbilderNamen(null);
			ActionListener listener = createActionListenerForSaveButton();
			// The save listener must exist before the control panel is built, because the panel
			// receives it in its constructor.
			ControlPanel controlPanel = new ControlPanelControler(eventBus, listener).getControlPanel();
			
			dialog = new MainEditDialog(entdeckungsmethoden, sternbilderNamen, eventBus, controlPanel);
			// Listeners are attached only after the dialog exists, because setActionListener
			// dereferences dialog.
			setActionListener();
			
			// Show dialog
			dialog.setVisible(true);
		} catch (SQLException e) {
			ISprachcontainer sprachcontainer = SprachcontainerFabrik.getSprachcontainer();
			String message = sprachcontainer.getString("db_f16") + " " + e.getLocalizedMessage();
			// dialog is still null if a repository call failed before construction; a dialog left
			// from an earlier call also counts as non-null here.
			if(dialog != null) {
				dialog.showMessageOnMessageBar(message, IconPoolDefault.STOP);
			} else {
				// Dialog was not created yet
				JOptionPane.showMessageDialog(null, message, sprachcontainer.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
			}// else
		}// catch
	}// showDialog
	
	/**
	 * <p>Creates the {@link ActionListener} for the save-Button on the control panel
	 * 
	 * @return Returns the new {@link ActionListener}
	 */
	private ActionListener createActionListenerForSaveButton() {
		// Initialisieren
		final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();
		
		ActionListener actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Sichern
					IElrovanObjekt elrovanObject = dialog.getElrovanObject();
					ElrovanObjektPruefer pruefer = new ElrovanObjektPruefer(daoHigh, elrovanObject);
					
					// A null data id decides between insert and update.
					if(elrovanObject.getDatenid() == null) {
						// Objekt ist neu ==> Einfügen
						elrovanObjektRepository.create(pruefer, true, null);
					} else {
						// Objekt existiert schon ==> Update
						elrovanObjektRepository.update(pruefer, true, null);
					}// else
				} catch (SQLException | IOException e2) {
					logger.error(e2);
					JOptionPane.showMessageDialog(dialog, sprache.getString("db_f93") + "\n" + e2.toString(), sprache.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
				}// catch
			}// actionPerformed
		};
		
		return actionListener;
	}//createActionListenerForSaveButton
	
	/**
	 * Sets the {@link ActionListener}s for the controls on the {@link MainEditDialog}
	 */
	private void setActionListener() {
		// Initialisieren
		final ISprachcontainer sprachcontainer = SprachcontainerFabrik.getSprachcontainer();
		
		// Action-Listener anlegen
		// Kategorie
		ActionListener actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					String category = (String)((JComboBox)e.getSource()).getSelectedItem();
					// The flag is set before the object combo box is refilled, so the combo box's
					// own action events are ignored while its items change.
					objectComboBoxLooked = true;
					dialog.fillTabs(category);
					List<String> objectNames = objektnamenRepository.findAllForCategory(category);
					dialog.fillListWithObjectnames(objectNames);
				} catch (SQLException e2) {
					logger.error(e2);
					JOptionPane.showMessageDialog(dialog, sprachcontainer.getString("db_f16") + " " + e2.toString(), sprachcontainer.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
				}// catch
				
				// The flag is cleared outside the try, so it is reset even after an SQLException.
				objectComboBoxLooked = false;
			}// actionPerformed
		};
		dialog.setActionCategoryComboBox(actionListener);
		
		// Objekt
		actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// The object combo box fires while it is being refilled from the category
					// listener; returning early avoids loading objects part-way through.
					if(objectComboBoxLooked == true) {
						return;
					}// if
					
					JComboBox source = (JComboBox)e.getSource();
					// Index -1 means nothing is selected, for example right after the item list
					// has been cleared.
					if(source.getSelectedIndex() > -1) {
						String name = (String)source.getSelectedItem();
						
						// Daten laden und Oberfläche befüllen
						IElrovanObjekt po = elrovanObjektRepository.read(name);
						// Loaded objects reach the tabs only through the event bus.
						eventBus.publish(ObjectEditTopics.OBJECT_CHANGED, po);
					}// if
				} catch (Exception e2) {
					logger.error(e2);
					JOptionPane.showMessageDialog(dialog, sprachcontainer.getString("db_f16") + " " + e2.toString(), sprachcontainer.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
				}// catch
			}// actionPerformed
		};
		dialog.setActionObjectComboBox(actionListener);
		
		// Neues Objekt
		actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clicking the new-object button throws this exception on the event thread.
				throw new UnsupportedOperationException("Not supported yet.");
			}// actionPerformed
		};
		dialog.setActionNewObjectButton(actionListener);
	}// setActionListener

	@Override
	public long getSubscriberId() { return id; }
	
	/**
	 * Dispose the dialog of this {@link MainEditControler}
	 */
	void dispose() {
		// The null check and reset make repeated dispose calls harmless.
		if(dialog != null) {
			dialog.dispose();
			dialog = null;
		}// if
	}// dispose

	@Override
	public void onEvent(ObjectEditTopics topic, Object message) {
		// for now do nothing
	}// onEvent
}// MainEditControler
