/*
 * Asks the user for a number in an input box and loads the object change log for that number from
 * IDAOhighService behind an asynchronous loading screen. Each log entry becomes a two-column row
 * of object name and localized timestamp, and the rows are handed to ObjekthistorieDialog. Cancel
 * or empty input ends without loading. Exceptions thrown while asking and starting the loader are
 * logged and shown in an error box that includes the exception text.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.ObjectChangeLogDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Control class used to display a ObjekthistorieDialog
 */
public final class ObjekthistorieControler {
	
	private final ISprachcontainer i18n;
	private final ILogging logging;
	private final IDAOhighService daoHighService;
	
	public ObjekthistorieControler(ParameterDto parameterDto, IDAOhighService daoHighService) {
		i18n = parameterDto.getSprache();
		this.daoHighService = daoHighService;
		logging = LoggingFactory.getLoggerForClass(getClass());
	}
	
	public void showDialog(JFrame hostWindow) {
		try {
			//input from user
			final String input = JOptionPane.showInputDialog(null, 
				i18n.getString("db_m4"), 
				i18n.getString("db_m4_titel"), 
				JOptionPane.QUESTION_MESSAGE);
			
			// Cancel makes showInputDialog return null, while OK with an empty field gives an
			// empty string, so both paths end without any loading.
			if(input == null || "".equals(input)) {
				//do nothing, user pressed cancel
			} else {
				// Parsing happens before the loader starts, so the lambda captures a plain int
				// rather than the raw text.
				final int numberFromUserInput = getNumberFromUserInput(input);
				
				new AsyncLoadingScreenCallbackExecutor().execute(hostWindow, () -> {
					//Daten holen
					final List<ObjectChangeLogDto> daten = daoHighService.getObjectChangeLog(numberFromUserInput);
			
					//daten fuer die GUI formatieren
					final List<List<String>> content = new ArrayList<>(daten.size());
					// Row order follows the order of the list returned by the service.
					for(ObjectChangeLogDto objectChangeLogDto : daten) {
						final List<String> entry = new ArrayList<>(2);
						entry.add(objectChangeLogDto.getObjectName());
						entry.add(objectChangeLogDto.getTimestampI18n());
						content.add(entry);
					}
					
					//GUI initialisieren
					final ObjekthistorieDialog dialog = new ObjekthistorieDialog(content);
					dialog.showDialog();
				});
			}
		} catch (Exception e) {
			logging.error(e);
			JOptionPane.showMessageDialog(null, 
				i18n.getString("db_f8") + "\n" + e.toString(), 
				i18n.getString("db_f4_titel"),
				JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * The input is trimmed, so " 50 " gives 50, and a negative number such as "-5" passes through
	 * unchanged. Text like "abc" or a null input falls back to 30.
	 */
	private int getNumberFromUserInput(String input) {
		final int number;
		try {
			number = Integer.parseInt(input.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 30; //default value
		}
		return number;
	}
}
