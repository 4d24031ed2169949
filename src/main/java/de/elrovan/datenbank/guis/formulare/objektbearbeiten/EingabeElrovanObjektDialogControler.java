/*
 * Drives the dialog for entering a new object or editing an existing one, and turns its fields
 * into a checked record that is written to the database. The constructor takes the repositories
 * from the InjectionDto, builds the dialog and attaches one handler to each button. Saving runs in
 * order: speichereObjekt checks the name, the category-specific selections and the note, then
 * calls save. save finds or creates the object, fills it through
 * setztePruefeEingabenUndHauptdaten, persists it and ends in nachBatchEnde. State shared across
 * calls is bildpfad, the last picture location, and vorherigesObjekt, which save sets and
 * nachBatchEnde uses to reselect the object and name it in the message.
 */
package de.elrovan.datenbank.guis.formulare.objektbearbeiten;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.api.Temperatur;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.berechnungen.EntfernungenUtil;
import de.elrovan.datenbank.berechnungen.KoordinatenUtil;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IObjektnamenFilterDAO;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.threads.ExportthreadXML;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankBeobachter;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FileUtils;

/**
 * Controller zur Steuerung des Elrovan Objekt Eingabedialogs
 * 
 */
public final class EingabeElrovanObjektDialogControler implements IDatenbankBeobachter {
	/**
	 * i18n key for the title of every wrong-input warning in setztePruefeEingabenUndHauptdaten and
	 * of the summary message in save.
	 */
	private static final String FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL = "db_f70_titel";

	/** Referenz auf den Dialog */
	private final EingabeElrovanObjektDialog dialog;

	/** Applikationsparameter */
	private final ParameterDto parameter;

	/** Sprachcontainer */
	private final ISprachcontainer i18n;

	/** Filterbedingungen des Hauptfensters */
	private final FilterkonfigurationDto filterbedingungen;

	/** Logger */
	private final ILogging logging;

	/** Datenbankdienst */
	private final IDatenbankService datenbankService;

	/** Speichert den zuletzt gewaehlten Pfad */
	private String bildpfad = "";

	/** DAO Objekt fuer Objektnamen */
	private final IObjektnamenFilterDAO objektnamenFilterDAO;

	/** Repository fuer Notizen */
	private final INotizenService notizRepository;

	/** Planetensucheobjekt Repository */
	private final IElrovanObjektRepository elrovanObjektRepository;

	/** Vorher gewaehltes Objekt */
	private String vorherigesObjekt;

	/** Repository fuer Kategorien */
	private final IKategorienRepository kategorienRepository;

	/** Repository fuer Entdecker */
	private final IEntdeckerRepository entdeckerRepository;

	/** Repository fuer Objektnamen */
	private final IObjektnamenRepository objektnamenRepository;

	/** DTO */
	private final InjectionDto injectionDto;
	
	/**
	 * Globale Konfiguration
	 */
	private final KonfigurationDTO globaleKonfig;

	/**
	 * Erzeugt einen neuen Controller.
	 * 
	 * @param parameter
	 *            Globale statische Parameter
	 * @param filterbedingungen
	 *            Filterbedingungen des Hauptfensters
	 * @param objektnamenFilterDAO
	 *            ObjektnamenFilterDAOInterface
	 * @param injectionDto
	 *            Die Klasse, welche alle Sachen fuer Injecting beinhaltet
	 * @param globaleKonfig
	 *            Referenz auf die globale Konfiguration
	 */
	public EingabeElrovanObjektDialogControler(final ParameterDto parameter,
			final FilterkonfigurationDto filterbedingungen, final IObjektnamenFilterDAO objektnamenFilterDAO,
			final InjectionDto injectionDto, final KonfigurationDTO globaleKonfig) {
		// The language container is read from the parameters first, because every later message
		// and the dialog labels depend on it.
		this.parameter = parameter;
		i18n = parameter.getSprache();
		logging = LoggingFactory.getLoggerForClass(getClass());

		this.injectionDto = injectionDto;
		datenbankService = injectionDto.getDatenbankService();
		this.objektnamenFilterDAO = objektnamenFilterDAO;

		this.filterbedingungen = filterbedingungen;

		// Repositories
		elrovanObjektRepository = injectionDto.getElrovanObjektRepository();
		kategorienRepository = injectionDto.getKategorienRepository();
		entdeckerRepository = injectionDto.getEntdeckerRepository();
		objektnamenRepository = injectionDto.getObjektnamenRepository();
		notizRepository = injectionDto.getNotizenService();

		this.globaleKonfig = globaleKonfig;
		// The dialog has to exist before addActionListeners runs, because that method fetches the
		// buttons from it.
		dialog = new EingabeElrovanObjektDialog(this.filterbedingungen, this.objektnamenFilterDAO, injectionDto);
		addActionListeners();
	}

	/**
	 * Gives each dialog button a handler that forwards to one private method, so all user actions
	 * of the dialog go through this controller.
	 */
	private void addActionListeners() {
		dialog.getRaUmrechnen().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				reakzentationUmrechnen();
			}
		});

		dialog.getDeclUmrechnen().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deklinationUmrechnen();
			}
		});

		dialog.getEntfernungUmrechnen().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				entfernungVonParsecInLyUmrechnen();
			}
		});

		dialog.getNameAdd().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fuegeNeuenNamenHinzu();
			}
		});

		dialog.getEntdeckerAdd().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fuegeNeuenEntdeckerHinzu();
			}
		});

		dialog.getTemperaturBerechnen().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				berechneTemperatur();
			}
		});

		dialog.getLeerenButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing is left entirely to the dialog; the controller keeps no field values of
				// its own.
				dialog.leereAlleFelder();
			}
		});

		dialog.getSpringeZuObjektButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Both jump buttons share springeZuObjekt: this one fills the object list and the
				// next one the star list.
				springeZuObjekt(dialog.getObjektListBox());
			}
		});

		dialog.getJumpToButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				springeZuObjekt(dialog.getSternListBox());
			}
		});

		dialog.getLoeschenButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				loescheObjekt();
			}
		});

		dialog.getBildAdd().addActionListener(createAddBildActionListener());

		dialog.getSpeichernButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// A SQLException from the save path is only logged, so the user gets no dialog for
				// it.
				try {
					speichereObjekt();
				} catch (final SQLException ex) {
					logging.error(ex);
				}
			}
		});

	}

	/**
	 * Gatekeeper before save: names must have at least 3 characters, and while category index 9 is
	 * selected the method does nothing and shows no message.
	 */
	private void speichereObjekt() throws SQLException {
		if (dialog.getNameTextfield().getText().length() < 3) {
			dialog.showMessageOnMessageBar(i18n.getString("db_f56"), IconPoolDefault.STOP);
		} else {
			if (dialog.getObjektkatListBox().getSelectedIndex() != 9) {
				boolean weiter = true;

				// For category index 7 a star other than the "none" entry is required.
				if (dialog.getObjektkatListBox().getSelectedIndex() == 7) {
					if (dialog.getSternListBox().getSelectedItem().toString().equals(i18n.getString("db_keiner"))) {
						weiter = false;
						dialog.showMessageOnMessageBar(i18n.getString("db_f57"), IconPoolDefault.STOP);
					}
				} else {
					// For category index 1 saving is blocked only when no star is chosen and the
					// object type text is exactly "Brauner Zwerg".
					if (dialog.getObjektkatListBox().getSelectedIndex() == 1) {
						if (dialog.getSternListBox().getSelectedItem().toString().equals(i18n.getString("db_keiner"))
								&& "Brauner Zwerg".equals(dialog.getObjekttypListbox().getSelectedItem().toString())) {
							weiter = false;
							dialog.showMessageOnMessageBar(i18n.getString("db_f58"), IconPoolDefault.STOP);
						}
					} else if (dialog.getObjektkatListBox().getSelectedIndex() == 6) {
						// For category index 6 a planet must be chosen.
						if (dialog.getPlanetListBox().getSelectedItem().toString().equals(i18n.getString("db_keiner"))) {
							weiter = false;
							dialog.showMessageOnMessageBar(i18n.getString("db_f59"), IconPoolDefault.STOP);
						}
					}

				}

				// A note containing any of '<', '>' or '&' blocks saving; a note without them
				// passes unchanged.
				if (!dialog.getNotizTextarea().getText().isEmpty()) {
					final int posSGes = dialog.getNotizTextarea().getText().indexOf('<');
					final int posSGr = dialog.getNotizTextarea().getText().indexOf('>');
					final int posAmp = dialog.getNotizTextarea().getText().indexOf('&');
					if ((posSGes > -1) || (posSGr > -1) || (posAmp > -1)) {
						weiter = false;
						dialog.showMessageOnMessageBar(i18n.getString("db_f60"), IconPoolDefault.STOP);
					}
				}

				if (weiter) {
					// Names are split at ';', trimmed, and entries of one character or less are
					// dropped; the field is rewritten without the trailing separator. Example: "
					// M31 ; ;NGC224" becomes the list [M31, NGC224] and the text "M31;NGC224".
					final String[] chara = dialog.getNameTextfield().getText().split(";");
					final List<String> namen = new ArrayList<>(chara.length);
					final StringBuilder sb = new StringBuilder(chara.length);

					for (int i = 0; i < chara.length; i++) {
						chara[i] = chara[i].trim();
						if (chara[i].length() > 1) {
							namen.add(chara[i]);
							sb.append(chara[i]);
							sb.append(";");
						}
					}
					dialog.getNameTextfield().setText(sb.substring(0, sb.length() - 1));

					// Saving goes ahead only when the repository accepts the name list as
					// belonging to one data id; otherwise an error is shown. If any name already
					// exists, the user must confirm, with the category of the first name shown.
					if (objektnamenRepository.gehoertZuEinerDatenid(namen)) {
						try {
							if (objektnamenRepository.countNamen(namen) > 0) {
								final String kategorie = kategorienRepository.getKategorieFuerObjekt(namen.get(0));
								final int retour = JOptionPane.showConfirmDialog(dialog,
										"<html>" + i18n.getString("db_m204_1") + namen.get(0) + i18n.getString("db_m204_2") + " "
												+ kategorie + i18n.getString("db_m204_3") + "</html>",
										i18n.getString("db_m204_titel"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
								if (retour == JOptionPane.YES_OPTION) {
									save();
								}
							} else {
								save();
							}
						} catch (final RuntimeException e) {
							dialog.showMessageOnMessageBar(e.toString(), IconPoolDefault.STOP);
							logging.error(e);
						}
					} else {
						dialog.showMessageOnMessageBar(i18n.getString("db_f61"), IconPoolDefault.STOP);
					}
				}

			}
		}
	}

	/**
	 * Deletes the object currently held by the dialog, identified by its data id, after
	 * confirmation. A selected list entry and a category other than index 9 are required.
	 */
	private void loescheObjekt() {
		try {
			if ((dialog.getObjektListBox().getSelectedIndex() != -1) && (dialog.getObjektkatListBox().getSelectedIndex() != 9)) {
				final int retour = JOptionPane.showConfirmDialog(dialog, i18n.getString("db_m206_1")
						+ dialog.getObjektListBox().getSelectedItem().toString() + i18n.getString("db_m206_2"),
						i18n.getString("db_m206_titel"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (retour == JOptionPane.YES_OPTION) {
					elrovanObjektRepository.delete(dialog.getElrovanObjekt().getDatenid());

					try {
						// After deletion the object list is refilled for the current category
						// using the dialog's own filter conditions.
						final List<String> namen = objektnamenFilterDAO.getNamenFuerKategorie(dialog.getObjektkatListBox().getSelectedIndex(),
								false, dialog.getFilterbedingungen());
						dialog.getObjektListBox().removeAllItems();
						for (int i = 0; i < namen.size(); i++) {
							dialog.getObjektListBox().addItem(namen.get(i));
						}
					} catch (final Exception ex) {
						logging.error(ex);
						JOptionPane.showMessageDialog(dialog, i18n.getString("db_f64") + "\n" + ex.toString(), i18n.getString("db_f9_titel"),
								JOptionPane.ERROR_MESSAGE);
					}
					// The success message is shown even when refilling the list failed, because
					// the inner catch does not return.
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_m207"), i18n.getString("db_m203"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(dialog, i18n.getString("db_m208"), i18n.getString("db_f4_titel"), JOptionPane.WARNING_MESSAGE);
			}

		} catch (final Exception e) {
			logging.error(e);
			JOptionPane.showMessageDialog(dialog, "Fehler beim Loeschen des Objektes: " + e.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Converts an hh:mm:ss style entry for right ascension. Commas are turned into dots and
	 * whitespace is trimmed before conversion. A cancelled prompt returns null and changes
	 * nothing.
	 */
	private void reakzentationUmrechnen() {
		try {
			final String eingabe = JOptionPane.showInputDialog(i18n.getString("db_m212"));
			if (eingabe != null) {
				final double x = KoordinatenUtil.konvertiereHhmmssInStunden(eingabe.replaceAll(",", ".").trim());
				dialog.getRa().setText(Double.toString(x));
				// The caret is set to 0 so the start of a long decimal stays visible in the field.
				dialog.getRa().setCaretPosition(0);
			}
		} catch (final NumberFormatException e) {
			JOptionPane.showMessageDialog(dialog, i18n.getString("db_f68") + "\n" + e.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Declination uses the same conversion routine as right ascension and reports
	 * NumberFormatException with its own message key.
	 */
	private void deklinationUmrechnen() {
		try {
			final String eingabe = JOptionPane.showInputDialog(i18n.getString("db_m213"));
			if (eingabe != null) {
				final double x = KoordinatenUtil.konvertiereHhmmssInStunden(eingabe.replaceAll(",", ".").trim());
				dialog.getDecl().setText(Double.toString(x));
				dialog.getDecl().setCaretPosition(0);
			}
		} catch (final NumberFormatException e) {
			JOptionPane.showMessageDialog(dialog, i18n.getString("db_f69") + "\n" + e.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Looks up a typed name, takes the data id's first name in unsorted order and selects it in
	 * the given box. How the category list is changed depends on its current state and on which
	 * box is passed.
	 */
	private void springeZuObjekt(final JComboBox box) {
		try {
			final String eingabe = JOptionPane.showInputDialog(dialog, i18n.getString("db_m243"), i18n.getString("db_m243_titel"),
					JOptionPane.QUESTION_MESSAGE);
			// Inputs of one character or less after trimming, and a cancelled prompt, are ignored.
			if ((eingabe != null) && (eingabe.trim().length() > 1)) {
				final String stern = eingabe.trim();
				final Integer altesObjekt = objektnamenRepository.getIDFuerNamen(stern, false);
				if (altesObjekt != null) {
					final List<String> liste = objektnamenRepository.getNamenByDatenId(altesObjekt, ObjektnamenSortierung.KEINE_SORTIERUNG);
					// An empty name list makes get(0) throw; the outer catch reports it on the
					// message bar.
					final String neuesObjekt = liste.get(0);

					final String altsobjektkategorie = kategorienRepository.getKategorieFuerObjekt(altesObjekt.intValue());
					final Object ausgewaehlt = dialog.getObjektkatListBox().getSelectedItem();
					// With no category selected, the object's category is selected first and then
					// the entry in the box.
					if (ausgewaehlt == null) {
						dialog.getObjektkatListBox().setSelectedItem(altsobjektkategorie);
						box.setSelectedItem(neuesObjekt);
					} else if (ausgewaehlt.equals(altsobjektkategorie) || box.equals(dialog.getSternListBox())
							|| box.equals(dialog.getPlanetListBox())) {
						// The box alone is updated when the category already matches, or when the
						// box is the star or planet list.
						box.setSelectedItem(neuesObjekt);
					} else if (box.equals(dialog.getObjektListBox())) {
						// For the object list with a different category, the category is switched
						// before the object is selected.
						dialog.getObjektkatListBox().setSelectedItem(altsobjektkategorie);
						dialog.getObjektListBox().setSelectedItem(neuesObjekt);
					}
				} else {
					JOptionPane.showMessageDialog(dialog, stern + " " + i18n.getString("db_m310"), i18n.getString("db_f4_titel"),
							JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (final Exception ex) {
			dialog.showMessageOnMessageBar(i18n.getString("db_f16") + " " + ex.toString(), IconPoolDefault.STOP);
			logging.error(ex);
		}
	}

	/**
	 * Converts a parsec entry to light years through EntfernungenUtil after turning commas into
	 * dots; invalid numbers are reported with key db_f67.
	 */
	private void entfernungVonParsecInLyUmrechnen() {
		try {
			final String eingabe = JOptionPane.showInputDialog(i18n.getString("db_m211"));
			if (eingabe != null) {
				final double x = EntfernungenUtil.parsecInLyUmrechnen(eingabe.replace(',', '.').trim());
				dialog.getEntfernung().setText(Double.toString(x));
			}
		} catch (final NumberFormatException e) {
			JOptionPane.showMessageDialog(dialog, i18n.getString("db_f67") + "\n" + e.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Opens the separate name entry dialog; any failure while creating or showing it is logged and
	 * reported.
	 */
	private void fuegeNeuenNamenHinzu() {
		try {
			final EingabenamenDialog ed = new EingabenamenDialog(dialog, parameter);
			ed.setVisible(true);
		} catch (final Exception ex) {
			logging.error(ex);
			JOptionPane.showMessageDialog(dialog, i18n.getString("db_f16") + ":\n" + ex.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	private void fuegeNeuenEntdeckerHinzu() {
		try {
			// Builds labels of the form "Surname, First name (field)", using "-" when the field is
			// null or empty. A map from surname to first name is kept, and a later discoverer with
			// the same surname overwrites the earlier entry.
			final Map<String, String> vornamen = new HashMap<>();
			final List<Entdecker> entdeckerListe = entdeckerRepository.getEntdecker();
			final Object[] namen = new Object[entdeckerListe.size()];
			int i = 0;
			for (final Entdecker aktuellerEntdecker : entdeckerListe) {
				final String nachname = aktuellerEntdecker.getNachname();
				final String vorname = aktuellerEntdecker.getVorname();
				String fachgebiet = aktuellerEntdecker.getFachgebiet();
				if (fachgebiet == null || "".equals(fachgebiet)) {
					fachgebiet = "-";
				}
				namen[i] = nachname + ", " + vorname + " (" + fachgebiet + ")";
				vornamen.put(nachname, vorname);
				i++;
			}

			final Object ausgewaehlt = JOptionPane.showInputDialog(dialog, i18n.getString("db_m205"), i18n.getString("db_m205_titel"),
					JOptionPane.PLAIN_MESSAGE, null, namen, null);

			if (ausgewaehlt != null) {
				// The chosen label is split at ", " and only the surname is appended to the text
				// field, followed by ';'. Example: "A, B (-)" appends "A;". The surname and its
				// first name are recorded in the dialog's map, which save reads later.
				final String[] n = ausgewaehlt.toString().split(", ");
				dialog.getEntdecker().setText(dialog.getEntdecker().getText() + n[0] + ";");
				dialog.getAusgewaehlteEntdeckerNachnameVorname().put(n[0], vornamen.get(n[0]));
			}
		} catch (final Exception e) {
			logging.error(e);
			JOptionPane.showMessageDialog(dialog, i18n.getString("db_f63") + e.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Computes a temperature from spectral class and subclass. When the class is the "unknown"
	 * entry, a warning is shown instead. The subclass is parsed with Double.parseDouble, so it
	 * needs a dot as the decimal sign, and errors are shown without being logged.
	 */
	private void berechneTemperatur() {
		try {
			if (dialog.getSpektraltyp().getSelectedItem().toString().equals(i18n.getString("db_unbekannt"))) {
				JOptionPane.showMessageDialog(dialog, i18n.getString("db_f62"), i18n.getString("db_f62_titel"), JOptionPane.WARNING_MESSAGE);
			} else {
				final Temperatur temp = new Temperatur();
				final double d = temp.getTemperaturFuerStern(dialog.getSpektraltyp().getSelectedItem().toString(),
						Double.parseDouble(dialog.getSpektraltyp2().getSelectedItem().toString()));
				dialog.getTemperaturTextfeld().setText(Double.toString(d));
			}
		} catch (final Exception ex) {
			JOptionPane.showMessageDialog(dialog, i18n.getString("db_f16") + ":\n" + ex.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	private ActionListener createAddBildActionListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ae) {
				// Picture chooser: files only, several at a time, starting in the last used path,
				// filtered case-insensitively to jpg, bmp, png and gif.
				final JFileChooser chooser = new JFileChooser();
				chooser.setSize(250, 250);
				chooser.setVisible(true);
				chooser.setDialogTitle(i18n.getString("db_m209"));
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setMultiSelectionEnabled(true);
				chooser.setCurrentDirectory(new File(bildpfad));

				chooser.setFileFilter(new FileFilter() {
					@Override
					public boolean accept(final File f) {
						return (f.isDirectory() || f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".bmp")
								|| f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".gif"));
					}

					@Override
					public String getDescription() {
						return i18n.getString("db_m210");
					}
				});
				if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
					final File[] files = chooser.getSelectedFiles();
					// The path of the first selected file is remembered as the start location for
					// the next chooser.
					bildpfad = files[0].getPath();
					int versuch;
					for (int i = 0; i < files.length; i++) {
						try {
							// Pictures are kept in the "pics" folder relative to the working
							// directory, and only file names are stored in the picture field.
							final File f = new File("pics" + File.separator + files[i].getName());

							// A file that already is the target in "pics" is only listed, not
							// copied.
							if (f.getAbsolutePath().equals(files[i].getAbsolutePath())) {
								dialog.getBild().setText(dialog.getBild().getText() + files[i].getName() + ";");
							} else {
								if (f.exists()) {
									// An existing target with the same byte length counts as the
									// same picture, so it is listed without copying; contents are
									// not compared.
									if (f.length() == files[i].length()) {
										dialog.getBild().setText(dialog.getBild().getText() + files[i].getName() + ";");
									} else {
										// Gleichnamige, aber andere Datei: freien Namen mit laufender Nummer suchen
										versuch = 2;
										while (versuch > -1) {
											// The last four characters are taken as the extension,
											// which fits the accepted endings. Example: "m31.jpg"
											// is tried as "m31-2.jpg", then "m31-3.jpg", until a
											// free name is found, copied and listed.
											String n = files[i].getName().substring(0, files[i].getName().length() - 4);
											final String e = files[i].getName().substring(files[i].getName().length() - 4, files[i].getName().length());
											n += "-" + versuch + e;
											final File f2 = new File("pics" + File.separator + n);

											if (!f2.exists()) {
												FileUtils.copyFile(files[i], f2);
												dialog.getBild().setText(dialog.getBild().getText() + f2.getName() + ";");
												// Setting versuch to -2 makes the loop condition
												// versuch > -1 false and ends the search.
												versuch = -2;
											} else {
												versuch++;
											}
										}
									}
								} else {
									FileUtils.copyFile(files[i], f);
									dialog.getBild().setText(dialog.getBild().getText() + files[i].getName() + ";");
								}
							}
						} catch (final Exception e) {
							// A failure is reported per file, and the loop goes on with the
							// remaining files.
							logging.error(e);
							JOptionPane.showMessageDialog(dialog, i18n.getString("db_f66") + " " + e.toString(),
									i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		};
	}

	/**
	 * Speichert das Objekt
	 */
	public void save() {
		// The GUI stays locked for the whole save and is unlocked after the try/catch, whether or
		// not saving succeeded.
		dialog.sperreGUI(true);
		try {
			dialog.korrigiere();
			// The list keeps the typed order for the first name, and the set removes duplicates.
			// The existing object is found through the first name of the set that has a data id,
			// in HashSet order rather than typed order.
			final String[] chara = dialog.getNameTextfield().getText().split(";");
			final List<String> namen = new ArrayList<>(Arrays.asList(chara));
			final Set<String> namenUnique = new HashSet<>(namen);

			IElrovanObjektPruefer eingabeElrovanObjekt = null;
			final Iterator<String> iter = namenUnique.iterator();
			while (iter.hasNext()) {
				final Integer datenid = objektnamenRepository.getIDFuerNamen(iter.next(), true);
				if (datenid != null) {
					final IElrovanObjekt elrovanObjekt = elrovanObjektRepository.read(datenid);
					// An existing object is wrapped in the checking object so later setters
					// validate against it; with no match a new, empty one is created.
					eingabeElrovanObjekt = new ElrovanObjektPruefer(BeanFactory.getInstanceDaoHigh(), elrovanObjekt);
					break;
				}
			}
			if (eingabeElrovanObjekt == null) {
				// Das ElrovanObjekt ist neu anzulegen
				eingabeElrovanObjekt = new ElrovanObjektPruefer(BeanFactory.getInstanceDaoHigh());
			}
			eingabeElrovanObjekt.setObjektNamen(namenUnique);

			// Remembered for nachBatchEnde, which reselects this name in the list and shows it in
			// the success message.
			vorherigesObjekt = namen.get(0);

			final List<String> kategorieNamen = kategorienRepository.getKategorien();
			// The category is chosen by position, so the combo box order must match the order
			// returned by getKategorien.
			final String kategorieName = kategorieNamen.get(dialog.getObjektkatListBox().getSelectedIndex());

			eingabeElrovanObjekt.setKategorie(kategorieName);
			// In languages other than German the object type is translated back to German before
			// storing. "Other" is then replaced by "sonstiges".
			if (!i18n.isAktuelleSpracheDeutsch()) {
				eingabeElrovanObjekt.setObjekttyp(i18n.getUebersetzungEnglischInDeutsch(dialog.getObjekttypListbox().getSelectedItem().toString()));
			} else {
				eingabeElrovanObjekt.setObjekttyp(dialog.getObjekttypListbox().getSelectedItem().toString());
			}
			if ("Other".equals(dialog.getObjekttypListbox().getSelectedItem().toString())) {
				eingabeElrovanObjekt.setObjekttyp("sonstiges");
			}

			int fehlerhafteEingaben;
			final boolean alleDatenOk;

			// Every rejected field has already shown its own warning; only the count comes back
			// here.
			fehlerhafteEingaben = setztePruefeEingabenUndHauptdaten(eingabeElrovanObjekt);

			if (!dialog.entdecker.getText().isEmpty()) {
				// Each discoverer surname in the text is mapped to the first name recorded when it
				// was picked. A surname typed by hand has no entry and maps to null.
				final String[] str = dialog.entdecker.getText().split(";");
				final Map<String, String> entdecker = new HashMap<>(str.length);
				if (str.length > 0) {
					for (String s : str) {
						entdecker.put(s, dialog.ausgewaehlteEntdeckerNachnameVorname.get(s));
					}
				}
				eingabeElrovanObjekt.setEntdeckerMitNachnamenVornamen(entdecker);
			}

			// Categories 7, 1, 10 and 11 and galaxies take the orbited object from the star list,
			// except when it shows the "none" entry. Category 6 always takes the planet list,
			// whose selection speichereObjekt already required.
			if ((dialog.getObjektkatListBox().getSelectedIndex() == 7) || (dialog.getObjektkatListBox().getSelectedIndex() == 1)
					|| (dialog.getObjektkatListBox().getSelectedIndex() == 10) || (dialog.getObjektkatListBox().getSelectedIndex() == 11)
					|| dialog.getObjekttypListbox().getSelectedItem().toString().equals(i18n.getString("ps_ot_galaxie"))) {
				if (!dialog.getSternListBox().getSelectedItem().toString().equals(i18n.getString("db_keiner"))) {
					eingabeElrovanObjekt.setUmkreistObjekt(dialog.getSternListBox().getSelectedItem().toString());
				}
			} else if (dialog.getObjektkatListBox().getSelectedIndex() == 6) {
				eingabeElrovanObjekt.setUmkreistObjekt(dialog.getPlanetListBox().getSelectedItem().toString());
			}

			// The picture field is split at ';' into a set, so repeated file names are stored
			// once.
			final Set<String> bilder = new HashSet<>();

			if (dialog.bild.getText().length() > 0) {
				final String[] str = dialog.bild.getText().split(";");
				if (str.length > 0) {
					for (final String s : str) {
						bilder.add(s);
					}
				}
			}
			eingabeElrovanObjekt.setBilder(bilder);
			// The record's own note is cleared; the text of the note area is saved through the
			// notes service after persisting.
			eingabeElrovanObjekt.setNotiz("");

			dialog.getNotizTextarea().setText(dialog.getNotizTextarea().getText().trim());

			// With any rejected field nothing is persisted and nachBatchEnde is not called. The
			// summary uses the singular message key for exactly one error, the plural key
			// otherwise.
			if (fehlerhafteEingaben > 0) {
				String url = i18n.getString("db_f89_4");
				if (fehlerhafteEingaben == 1) {
					url = i18n.getString("db_f89_3");
				}

				JOptionPane.showMessageDialog(dialog,
						i18n.getString("db_f89_1") + " " + fehlerhafteEingaben + " " + i18n.getString("db_f89_2") + " " + url + ".",
						i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL), JOptionPane.ERROR_MESSAGE);
				alleDatenOk = false;
			} else {
				alleDatenOk = true;
			}

			if (alleDatenOk) {
				// Author and the current time are set on every successful save, and the absolute
				// brightness is set to -100.0.
				eingabeElrovanObjekt.setAutor(dialog.getAutorTextfield().getText());
				final Calendar cal = Calendar.getInstance();
				eingabeElrovanObjekt.setStamp(new Timestamp(cal.getTimeInMillis()));
				eingabeElrovanObjekt.setAbsoluteHelligkeit(-100.0);

				// A missing data id means a new object, which is created; otherwise the existing
				// one is updated. Both use the catalogue identifier from the injection DTO.
				if (eingabeElrovanObjekt.getDatenid() == null) {
					elrovanObjektRepository.create(eingabeElrovanObjekt, true, injectionDto.getKatalogerkenner());
				} else {
					elrovanObjektRepository.update(eingabeElrovanObjekt, true, injectionDto.getKatalogerkenner());
				}
				// Aktuelle Notiz in ein Objekt speichern (erst jetzt hat ein neues Objekt seine Datenid).
				if (dialog.getNotizTextarea().getText().length() > 1) {
					// Notes of one character or less after trimming are not saved.
					notizRepository.saveNotiz(eingabeElrovanObjekt, dialog.getNotizTextarea().getText());
				}
				// Reports success with the first name of the stored object, which runs the export
				// and list refresh.
				nachBatchEnde(null, true, eingabeElrovanObjekt.getObjektNamen().get(0));
			}
		} catch (final Exception e) {
			// Any exception is logged and shown, and then the failure path of nachBatchEnde runs
			// with "?" as the name.
			logging.error(e);
			JOptionPane.showMessageDialog(dialog, i18n.getString("db_f93") + "\n" + e.toString(), i18n.getString("db_f4_titel"),
					JOptionPane.ERROR_MESSAGE);
			nachBatchEnde(null, false, "?");
		}
		dialog.sperreGUI(false);
	}

	@Override
	public void nachBatchEnde(final SQLException ex, final boolean erfolg, final String objektname) {
		// Callback for the end of a save. On success it optionally exports to XML and then
		// rebuilds the object list; on failure it logs the exception if one was given and shows an
		// error.
		if (erfolg) {
			if (dialog.getSaveInXMLdatei().isSelected()) {
				final JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle(i18n.getString("db_m195"));
				chooser.setCurrentDirectory(new File(""));
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				chooser.setMultiSelectionEnabled(false);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public boolean accept(final File f) {
						return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
					}

					@Override
					public String getDescription() {
						return i18n.getString("db_m167");
					}
				});
				chooser.setSize(250, 250);
				// A name not ending in lower-case ".xml" gets the extension appended. Example:
				// "daten" becomes "daten.xml", and "DATA.XML" becomes "DATA.XML.xml".
				if (chooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
					File output = chooser.getSelectedFile();
					if (!output.getName().endsWith(".xml")) {
						output = new File(output.getAbsolutePath() + ".xml");
					}
					final ExportthreadXML xmlexport = new ExportthreadXML(output, null, parameter, injectionDto, globaleKonfig);
					// The export uses the first name of dialog.ob, not the objektname argument.
					xmlexport.exportiereXMLMitJDOM(1, dialog.ob.getObjektNamen().get(0));
				}
			}

			try {
				// dialog.semaphor stays at 1 while the list is cleared and refilled. It goes back
				// to 0 before vorherigesObjekt is selected, and the catch also resets it so it
				// never stays at 1. The list is reloaded with the controller's filter conditions.
				dialog.semaphor = 1;
				final List<String> namen = objektnamenFilterDAO.getNamenFuerKategorie(dialog.getObjektkatListBox().getSelectedIndex(), false,
						filterbedingungen);
				final Iterator<String> it = namen.iterator();
				dialog.getObjektListBox().removeAllItems();
				String name;
				while (it.hasNext()) {
					name = it.next();
					dialog.getObjektListBox().addItem(name);
				}
				String object = null;
				dialog.semaphor = 0;
				dialog.getObjektListBox().setSelectedItem(vorherigesObjekt);
			} catch (final Exception ex2) {
				dialog.semaphor = 0;
				logging.error(ex2);
				JOptionPane.showMessageDialog(dialog, i18n.getString("db_f91") + "\n" + ex2.toString(), i18n.getString("db_f9_titel"),
						JOptionPane.ERROR_MESSAGE);
			}
			// The success message names vorherigesObjekt from save, not the objektname argument.
			dialog.showMessageOnMessageBar(i18n.getString("db_m214_1") + vorherigesObjekt + i18n.getString("db_m214_2"), IconPoolDefault.INFO);
		} else {
			// save always passes null here, so only other callers can supply an exception to log.
			if (ex != null) {
				logging.error(ex);
			}
			dialog.showMessageOnMessageBar(i18n.getString("db_f92"), IconPoolDefault.STOP);
		}
	}

	/**
	 * Zeigt den Dialog zur Eingabe eines neuen Objektes (oder Bearbeitung des vgl. Objektes)
	 */
	public void showDialog() {
		// Makes the dialog visible; all interaction after that goes through the listeners attached
		// in the constructor.
		dialog.setVisible(true);
	}

	/**
	 * 
	 * @param geprueftesObjekt
	 *            Das geprueftes Elrovan-Objekt
	 * @return Anzahl fehlerhaft eingegebener Daten
	 * @throws SQLException
	 *             bei einem Datenbankfehler
	 */
	private int setztePruefeEingabenUndHauptdaten(final IElrovanObjektPruefer geprueftesObjekt) throws SQLException {
		// Anzahl der fehlerhaften Eingaben. 0 falls alle Eingaben ok waren
		int anzahlFehlerhafterEingaben = 0;
		// Only visible fields with non-empty text are applied. Each setter returning false counts
		// as one error and shows a warning with its own key. Parse errors from i18n.parseDouble
		// are not counted but propagate to the catch in save.
		int i = 0;
		if (dialog.albedo.isVisible()) {
			if (!dialog.albedo.getText().isEmpty()) {
				final double d = i18n.parseDouble(dialog.albedo.getText());
				if (!geprueftesObjekt.setAlbedo(d)) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f70"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.bv.isVisible()) {
			if (!dialog.bv.getText().isEmpty()) {
				final double d = i18n.parseDouble(dialog.bv.getText());
				if (!geprueftesObjekt.setBV(d)) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f71"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.decl.isVisible()) {
			if (!dialog.decl.getText().isEmpty()) {
				final double d = i18n.parseDouble(dialog.decl.getText());
				if (!geprueftesObjekt.setDECL(d)) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f72"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.sternbild.isVisible()) {
			// The constellation is stored under the name column matching the database's
			// constellation language: German, Latin, or English for any other value.
			final SternbildSprache sternbildsprache = datenbankService.getSternbildsprache();
			if (SternbildSprache.DEUTSCH.equals(sternbildsprache)) {
				geprueftesObjekt.setSternbildDTBezeichnung(dialog.sternbild.getSelectedItem().toString());
			} else {
				if (SternbildSprache.LATEINISCH.equals(sternbildsprache)) {
					geprueftesObjekt.setSternbildLATBezeichnung(dialog.sternbild.getSelectedItem().toString());
				} else {
					geprueftesObjekt.setSternbildENGBezeichnung(dialog.sternbild.getSelectedItem().toString());
				}
			}
		}

		if (dialog.durchmesser.isVisible()) {
			if (!dialog.durchmesser.getText().isEmpty()) {
				final double d = i18n.parseDouble(dialog.durchmesser.getText());
				if (!geprueftesObjekt.setDurchmesser(d)) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f73"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.durchmesser2.isVisible()) {
			if (!dialog.durchmesser2.getText().isEmpty()) {
				final double d = i18n.parseDouble(dialog.durchmesser2.getText());
				if (!geprueftesObjekt.setGalaxienDurchmesserInLy(d)) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f74"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}
		if (dialog.entdeckungsdatum.isVisible()) {
			if (!dialog.entdeckungsdatum.getText().isEmpty()) {
				if (!geprueftesObjekt.setEntdeckungsdatum(dialog.entdeckungsdatum.getText())) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f75"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}
		// Discovery method and spectral type are translated back to German outside German. For
		// galaxies the spectral type field is stored as the galaxy type instead.
		if (dialog.entdeckungsmethode.isVisible()) {
			if (!i18n.isAktuelleSpracheDeutsch()) {
				geprueftesObjekt.setEntdeckungsmethode(
						i18n.getUebersetzungEnglischInDeutsch(dialog.entdeckungsmethode.getSelectedItem().toString()));
			} else {
				geprueftesObjekt.setEntdeckungsmethode(dialog.entdeckungsmethode.getSelectedItem().toString());
			}
		}
		if (dialog.entdeckungBestaetigt.isVisible()) {
			geprueftesObjekt.setEntdeckungBestaetigt(dialog.entdeckungBestaetigt.isSelected());
		}
		if (dialog.entfernung.isVisible()) {
			if (!dialog.entfernung.getText().isEmpty()) {
				final double d = i18n.parseDouble(dialog.entfernung.getText());
				if (!geprueftesObjekt.setEntfernung(d)) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f76"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}
		if (dialog.exzentritaet.isVisible()) {
			if (!dialog.exzentritaet.getText().isEmpty()) {
				final double d = i18n.parseDouble(dialog.exzentritaet.getText());
				if (!geprueftesObjekt.setExzentritaet(d)) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f77"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.spektraltyp.isVisible()) {
			String spektraltyp = dialog.spektraltyp.getSelectedItem().toString();
			if (!i18n.isAktuelleSpracheDeutsch()) {
				spektraltyp = i18n.getUebersetzungEnglischInDeutsch(dialog.spektraltyp.getSelectedItem().toString());
			}
			if (dialog.getObjekttypListbox().getSelectedItem().toString().equals(i18n.getString("ps_ot_galaxie"))) {
				geprueftesObjekt.setGalaxienart(spektraltyp);
			} else {
				geprueftesObjekt.setSpektralklasse(spektraltyp);
			}
		}

		if (dialog.spektraltyp2.isVisible()) {
			// The spectral subclass is always set when visible, and its result is not checked, so
			// it never counts as an error.
			geprueftesObjekt.setSpektralklasse2(i18n.parseDouble(dialog.spektraltyp2.getSelectedItem().toString()));
		}

		// The lumi field holds a different property depending on the object: galaxy form, star
		// cluster form for category 11, nebula form for category 2, otherwise luminosity class.
		// The luminosity class is stored untranslated.
		if (dialog.lumi.isVisible()) {
			if (!i18n.isAktuelleSpracheDeutsch()) {
				if (dialog.getObjekttypListbox().getSelectedItem().toString().equals(i18n.getString("ps_ot_galaxie"))) {
					geprueftesObjekt.setGalaxienform(i18n.getUebersetzungEnglischInDeutsch(dialog.lumi.getSelectedItem().toString()));
				} else {
					if (dialog.getObjektkatListBox().getSelectedIndex() == 11) {
						geprueftesObjekt.setSternhaufenform(i18n.getUebersetzungEnglischInDeutsch(dialog.lumi.getSelectedItem().toString()));
					} else {
						if (dialog.getObjektkatListBox().getSelectedIndex() == 2) {
							geprueftesObjekt.setNebelform(i18n.getUebersetzungEnglischInDeutsch(dialog.lumi.getSelectedItem().toString()));
						} else {
							geprueftesObjekt.setLeuchtkraftklasse(dialog.lumi.getSelectedItem().toString());
						}
					}
				}
			} else {
				// In German the galaxy check compares with the literal "Galaxie" instead of the
				// ps_ot_galaxie key used above.
				if ("Galaxie".equals(dialog.getObjekttypListbox().getSelectedItem().toString())) {
					geprueftesObjekt.setGalaxienform(dialog.lumi.getSelectedItem().toString());
				} else {
					if (dialog.getObjektkatListBox().getSelectedIndex() == 11) {
						geprueftesObjekt.setSternhaufenform(dialog.lumi.getSelectedItem().toString());
					} else {
						if (dialog.getObjektkatListBox().getSelectedIndex() == 2) {
							geprueftesObjekt.setNebelform(dialog.lumi.getSelectedItem().toString());
						} else {
							geprueftesObjekt.setLeuchtkraftklasse(dialog.lumi.getSelectedItem().toString());
						}
					}
				}
			}
		}

		// Speed is set without a result check, so it never adds to the error count.
		if (dialog.geschwindigkeit.isVisible()) {
			if (!dialog.geschwindigkeit.getText().isEmpty()) {
				geprueftesObjekt.setGeschwindigkeit(i18n.parseDouble(dialog.geschwindigkeit.getText()));
			}
		}

		if (dialog.masse.isVisible()) {
			if (!dialog.masse.getText().isEmpty()) {
				if (!geprueftesObjekt.setMasse(i18n.parseDouble(dialog.masse.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f78"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.metal.isVisible()) {
			if (!dialog.metal.getText().isEmpty()) {
				if (!geprueftesObjekt.setMetallizitaet(i18n.parseDouble(dialog.metal.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f79"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.ra.isVisible()) {
			if (!dialog.ra.getText().isEmpty()) {
				if (!geprueftesObjekt.setRA(i18n.parseDouble(dialog.ra.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f80"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.sh.isVisible()) {
			if (!dialog.sh.getText().isEmpty()) {
				if (!geprueftesObjekt.setScheinbareHelligkeit(i18n.parseDouble(dialog.sh.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f81"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.flaechenhelligkeit.isVisible()) {
			if (!dialog.flaechenhelligkeit.getText().isEmpty()) {
				if (!geprueftesObjekt.setFlaechenhelligkeit(i18n.parseDouble(dialog.flaechenhelligkeit.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f82"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.temperaturTextfeld.isVisible()) {
			if (!dialog.temperaturTextfeld.getText().isEmpty()) {
				if (!geprueftesObjekt.setTemperatur(i18n.parseDouble(dialog.temperaturTextfeld.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f83"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.umlaufszeit.isVisible()) {
			if (!dialog.umlaufszeit.getText().isEmpty()) {
				if (!geprueftesObjekt.setUmlaufszeit(i18n.parseDouble(dialog.umlaufszeit.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f84"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.sternentstehung.isVisible()) {
			if (!dialog.sternentstehung.getText().isEmpty()) {
				// The value is cast to int, which truncates it; "3.9" is stored as 3.
				if (!geprueftesObjekt.setSternentstehung((int) i18n.parseDouble(dialog.sternentstehung.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f85"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		if (dialog.rotverschiebung.isVisible()) {
			if (!dialog.rotverschiebung.getText().isEmpty()) {
				if (!geprueftesObjekt.setRotverschiebung(i18n.parseDouble(dialog.rotverschiebung.getText()))) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f86"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		// Negative ages are rejected before the setter is called; -1 leaves ok false and counts as
		// one error.
		if (dialog.alter.isVisible()) {
			if (!dialog.alter.getText().isEmpty()) {
				boolean ok = false;

				final double d = i18n.parseDouble(dialog.alter.getText());
				if (d >= 0.0d) {
					ok = geprueftesObjekt.setAlterInMrdJahre(d);
				}
				if (!ok) {
					anzahlFehlerhafterEingaben++;
					JOptionPane.showMessageDialog(dialog, i18n.getString("db_f87"), i18n.getString(FEHLERMELDUNG_FEHLERHAFTE_EINGABE_TITEL),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		}
		// 0 means every applied field was accepted, and save then persists the object.
		return anzahlFehlerhafterEingaben;
	}
}
