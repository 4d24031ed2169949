/*
 * Executes a text file of SQL statements one line at a time through BeanFactory. A start message
 * and progress go to the repair dialog if one is given, else to the import dialog, else to
 * standard output. A statement must fit on one line, since each line is sent on its own.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.common.io.Files;

import de.elrovan.datenbank.dbmodel.api.IReparaturDialog;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.Tabellenstruktur;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.List;

public final class SQLScript extends Tabellenstruktur implements ISQLScript {

	private final ILogging logging;

	public SQLScript() {
		logging = LoggingFactory.getLoggerForClass(this.getClass());
	}

	@Override
	public boolean loadSQLScript(final File statementfile, final IReparaturDialog reparaturDialog,
			final IImportDialog importDialog) {

		try {
			List<String> lines = Files.readLines(statementfile, Charset.forName("UTF-8"));

			String nachricht = "importiere " + lines.size() + " Zeilen aus dem SQL-Script...";
			if (reparaturDialog != null) {
				reparaturDialog.setText(nachricht);
			} else if (importDialog != null) {
				importDialog.appendOutput(nachricht);
			} else {
				System.out.println(nachricht);
			}

			// With a repair dialog, progress continues from its current value and stops two points
			// short of 100. At 38 the multiplier is (100 - 40) / 100 = 0.6, so halfway through the
			// lines it shows 38 + 30 = 68 and at the end 98.
			double multiplikator = 1.0;
			int fortschr = 0;
			if (reparaturDialog != null) {
				fortschr = reparaturDialog.getFortschritt();
				multiplikator = (100 - (reparaturDialog.getFortschritt() + 2)) / 100.0;
			}
			int i = 0;
			for (String line : lines) {
				// Skipped // and # lines still advance the count, so progress still reaches the
				// full line count. An empty file never enters the loop, so nothing is divided by
				// its size.
				if (!line.startsWith("//") && !line.startsWith("#")) {
					fuehreQueryAus(line);
				}
				i++;
				double fort = i * 100.0 / lines.size();
				if (reparaturDialog != null) {
					reparaturDialog.setFortschritt(fortschr + (int) (fort * multiplikator));
				} else if (importDialog != null) {
					importDialog.setStatus((int) fort);
				} else {
					System.out.println((int) fort + "% fertig...");
				}
			}

		} catch (IOException ioex) {
			logging.error("Fehler beim Importieren des SQL-Scripts:\n" + ioex.toString(), ioex);
			return false;
		}

		return true;

	}

	/**
	 * SQL errors are logged and swallowed per line, so later lines still run and loadSQLScript
	 * still returns true.
	 */
	private void fuehreQueryAus(final String query) {
		try {
			BeanFactory.getInstance().executeQuery(query);
		} catch (SQLException e) {
			logging.error(e);
		}
	}
}
