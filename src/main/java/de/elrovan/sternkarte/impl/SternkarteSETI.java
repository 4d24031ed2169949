package de.elrovan.sternkarte.impl;

import com.google.common.io.Files;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * Sky map data related to SETI. 
 * 
 */
public final class SternkarteSETI {

	private final ISprachcontainer sprache;
	/** The logging class. */
	private final ILogging logging;

	private File verzeichnisWUs;

	private List<Double> ra;

	private List<Double> decl;
	
	private boolean isGeladen;
	
	/**
	 * Erstellt eine neue SternkarteSETI.
	 */
	public SternkarteSETI(final ISprachcontainer i18n) {
		sprache = i18n;
		logging = LoggingFactory.getLoggerForClass( getClass() );

		// This is the default work unit directory, replaced below by the first line of
		// conf/seti.conf when that file exists and is not empty.
		verzeichnisWUs = new File("C:" + File.separator + "Dokumente und Einstellungen" + File.separator + "All Users" + File.separator + "Anwendungsdaten" + File.separator + "BOINC"
				+ File.separator + "projects" + File.separator + "setiathome.berkeley.edu");

		ra = new ArrayList<Double>();
		decl = new ArrayList<Double>();
		
		try {
			final File conf = new File("conf" + File.separator + "seti.conf");

			if (conf.exists()) {
				// An empty seti.conf keeps the default directory.
				final List<String> einf = Files.readLines(conf, Charset.forName("UTF-8"));
				
				if (!einf.isEmpty()) {
					verzeichnisWUs = new File(einf.get(0));
				}
			}
		} catch (final FileNotFoundException e) {
		    logging.error(e);
		} catch (final IOException e) {
		    logging.error(e);
		}
	}

	/**
	 * True, gdw. Positionen geladen.
	 */
	public boolean isGeladen() {
		return isGeladen;
	}

	/**
	 * Stellt die Deklinationsdaten zur Verfügung.
	 */
	public List<Double> getDecl() {
		return decl;
	}

	/**
	 * Stellt die Rektaszensionsdaten zur Verfügung.
	 */
	public List<Double> getRa() {
		return ra;
	}

	/**
	 * Lädt die Koordinaten direkt aus den heruntergeladenen "Work units". <br />
	 * Tritt ein Fehler auf, so nur eine Fehlermeldung.<br />
	 * {@link Boolean} (zeigt an ob alles gut lief und true ist).
	 */
	public boolean ladeKoordinaten() {
		try {
			if (!verzeichnisWUs.exists()) {
				final JFileChooser chooser = new JFileChooser();

				chooser.setCurrentDirectory(new File(""));
				chooser.setSize(250, 250);
				chooser.setVisible(true);

				chooser.setDialogTitle(sprache.getString("sim_m131"));

				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setMultiSelectionEnabled(false);
				chooser.setSelectedFile(null);
				
				chooser.setFileFilter(createFileFilterForSetiFolder());

				// The chosen path is written back only if seti.conf already exists; the file is
				// never created here.
				if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
					verzeichnisWUs = chooser.getSelectedFile();
					try {
						final File conf = new File("conf" + File.separator + "seti.conf");
						if (conf.exists()) {
							try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(conf, false), Charset.forName("UTF-8"))) {
								out.write(chooser.getSelectedFile().getAbsolutePath());
							}
						}
					} catch (final IOException e) {
						logging.error(e);
					}
				}
			}

			// listFiles returns null when the directory is missing, so the exists check must come
			// before werke is used.
			final File[] werke = verzeichnisWUs.listFiles(createFileFilterForSetiWorkUnits());

			if (!verzeichnisWUs.exists()) {
				return false;
			}

			// Results are appended without clearing, so each call adds to the positions of earlier
			// calls.
			for (int i = 0; i < werke.length; i++) {
				try {

					final List<String> inhalt = Files.readLines(werke[i], Charset.forName("UTF-8"));

					for (final String zeile : inhalt) {
						String temp = zeile.trim();
						double raTemp;

						if (temp.startsWith("<start_ra>")) {
							// The offsets 10 and 11 strip "<start_ra>" and "</start_ra>". The
							// value must be the only content of the trimmed line.
							raTemp = Double.parseDouble(temp.substring(10, temp.length() - 11));
							ra.add(raTemp);

						} else if (temp.startsWith("<start_dec>")) {
							// The offsets 11 and 12 strip "<start_dec>" and "</start_dec>". The
							// break assumes start_ra comes first in the file, or the ra and decl
							// lists fall out of step.
							raTemp = Double.parseDouble(temp.substring(11, temp.length() - 12));
							decl.add(raTemp);

							break;
						}
					}
				} catch (final IOException e) {
				    logging.error(e);
				}
			}
			// The flag is also set when no work unit was found or read.
			isGeladen = true;

			return true;

		} catch (final NumberFormatException | IndexOutOfBoundsException e) {
		    logging.error(e);
		}

		return false;
	}

    /**
     * @return filter for the file chooser that accepts directories
     */
    private javax.swing.filechooser.FileFilter createFileFilterForSetiFolder() {
        final javax.swing.filechooser.FileFilter filter = new javax.swing.filechooser.FileFilter() {

            @Override
            public boolean accept(final File f) {
                // The name check is redundant, because any directory is already accepted by
                // isDirectory.
                return f.isDirectory() || "setiathome.berkeley.edu".equals(f.getName());
            }

            @Override
            public String getDescription() {
                return sprache.getString("sim_m132");
            }
        };
        return filter;
    }

    /**
     * @return filter accepting files whose names end with a digit
     */
    private FileFilter createFileFilterForSetiWorkUnits() {
        return new FileFilter() {
            @Override
            public boolean accept(final File f) {
                return f.isFile() && isFileAnSetiWorkUnit(f.getName());
            }

            private boolean isFileAnSetiWorkUnit(final String fileName) {
                // Accepts names ending in any digit 0 to 9, for example "wu_12".
                for (int j = 0; j < 10; j++) {
                    if (fileName.endsWith(Integer.toString(j))) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

}
