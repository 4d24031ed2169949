package de.elrovan.datenbank;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Druckt die Objektbeschreibung oder das angezeigte Bild eines Objekts über die Druckschnittstelle von Java.
 */
public final class Druckjob {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();
	private final KonfigurationDTO konfiguration;

	public Druckjob(final KonfigurationDTO konfiguration) {
		this.konfiguration = konfiguration;
	}

	/**
	 * Druckt das Bild aus dem Ordner "pics" auf eine Seite, verkleinert auf den druckbaren Bereich, mit dem
	 * Objektnamen als Überschrift.
	 *
	 * @param file       Dateiname des Bildes im Ordner "pics"
	 * @param objektname Name des angezeigten Objekts
	 */
	public void druckeBild(final String file, final String objektname) {
		final File bilddatei = new File("pics" + File.separator + file);
		if (!bilddatei.exists()) {
			JOptionPane.showMessageDialog(null, i18n.getString("db_f22") + " " + file, i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		final Image bild = new ImageIcon(bilddatei.getPath()).getImage();
		final PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName(getKopfzeile(objektname));
		// The printing system may call this more than once for the same page, so it only draws and
		// keeps no state.
		job.setPrintable((graphics, format, seite) -> {
			// Everything fits on one page, and any later page index ends the job.
			if (seite > 0) {
				return Printable.NO_SUCH_PAGE;
			}
			final Graphics2D g2 = (Graphics2D) graphics;
			// Moves the origin to the printable area, so 0,0 lies inside the page margins.
			g2.translate(format.getImageableX(), format.getImageableY());
			g2.drawString(getKopfzeile(objektname), 0, 12);
			final double breite = format.getImageableWidth();
			// The top 20 points are kept for the heading, which is drawn with its baseline at 12.
			final double hoehe = format.getImageableHeight() - 20;
			// Capped at 1.0, so images are only shrunk, never enlarged. Example: an area of 468 x
			// 628 after the heading and a 1000 x 500 image give a factor of 0.468 and a printed
			// size of 468 x 234.
			final double faktor = Math.min(1.0, Math.min(breite / bild.getWidth(null), hoehe / bild.getHeight(null)));
			g2.drawImage(bild, 0, 20, (int) (bild.getWidth(null) * faktor), (int) (bild.getHeight(null) * faktor), null);
			return Printable.PAGE_EXISTS;
		});
		try {
			// printDialog returns false when the user cancels. In that case nothing is printed and
			// no error is shown.
			if (job.printDialog()) {
				job.print();
			}
		} catch (final PrinterException e) {
			zeigeFehler(e);
		}
	}

	/**
	 * Druckt den Text der Objektbeschreibung mit dem Objektnamen als Kopfzeile und der Seitenzahl als Fußzeile.
	 *
	 * @param text       Textfeld mit der Objektbeschreibung
	 * @param objektname Name des angezeigten Objekts
	 */
	public void druckeText(final JTextArea text, final String objektname) {
		try {
			// MessageFormat treats a single quote as a quoting character, so each one is doubled
			// to print it literally. {0} in the footer is filled with the page number.
			text.print(new MessageFormat(getKopfzeile(objektname).replace("'", "''")),
					new MessageFormat(i18n.getString("db_druck_seite") + " {0}"));
		} catch (final PrinterException e) {
			zeigeFehler(e);
		}
	}

	private String getKopfzeile(final String objektname) {
		return "Elrovan v" + konfiguration.getVersion() + " - " + objektname;
	}

	private void zeigeFehler(final PrinterException e) {
		logger.error(e);
		JOptionPane.showMessageDialog(null, i18n.getString("db_f_druck") + "\n" + e.getMessage(),
				i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
	}
}
