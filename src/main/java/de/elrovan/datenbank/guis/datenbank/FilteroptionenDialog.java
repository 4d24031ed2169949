/*
 * A Swing dialog that edits the filter settings of the database view, one category at a time. The
 * values live in the FilterkonfigurationDto held by IDatenbankDialog. zeigeWerte copies that DTO
 * into the fields for the selected category, and uebernehmeWerte writes the fields back and hands
 * the DTO back to the dialog. The category combo box index is the category index used in the DTO.
 * Time periods are reloaded from ITimestampDAO each time values are shown.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.datenbank.api.IDatenbankDialog;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Filterfenster: bearbeitet je Kategorie die Filterwerte, die {@code FilterDAO} in SQL-Bedingungen umsetzt. Die
 * numerischen Felder nehmen nur einen Vergleich wie {@code >=10} oder {@code <-1.5} an, da sie in die SQL-Abfrage
 * gelangen.
 */
public final class FilteroptionenDialog extends Basisdialog {

	/** Vergleichsoperator und Zahl, z.B. "&lt;=12.5". */
	private static final Pattern VERGLEICH = Pattern.compile("(<=|>=|<>|!=|<|>|=)\\s*-?\\d+(\\.\\d+)?");

	/**
	 * Owns the shared filter configuration, which this dialog both reads and writes.
	 */
	private final IDatenbankDialog datenbankDialog;
	private final ITimestampDAO timestampDAO;

	/**
	 * Its selected index is passed straight to the DTO as the category, so item order must match
	 * the repository order.
	 */
	private final JComboBox<String> kategorieCombobox = new JComboBox<>();
	private final JCheckBox filterAktiv = new JCheckBox();
	private final JTextField objekttyp = new JTextField(12);
	private final JTextField spektraltyp = new JTextField(12);
	private final JTextField leuchtkraftklasse = new JTextField(12);
	private final JTextField entfernung = new JTextField(12);
	private final JTextField scheinbareHelligkeit = new JTextField(12);
	private final JTextField flaechenhelligkeit = new JTextField(12);
	private final JTextField absoluteHelligkeit = new JTextField(12);
	private final JCheckBox notizenVorhanden = new JCheckBox();
	/**
	 * Filled anew in zeigeWerte, with an empty entry first and then the periods from timestampDAO.
	 */
	private final JComboBox<String> zeitraum = new JComboBox<>();
	private final JButton uebernehmenButton = new JButton();
	private final JButton schliessenButton = new JButton();

	public FilteroptionenDialog(final ParameterDto parameter, final IDatenbankDialog datenbankDialog,
			final ITimestampDAO timestampDAO, final IKategorienRepository kategorienRepository) {
		super(BasisdialogId.DATENBANK_FILTEROPTIONEN);
		this.datenbankDialog = datenbankDialog;
		this.timestampDAO = timestampDAO;
		// Closing only hides the dialog, so it can be shown again, and setVisible(true) then
		// reloads the values.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setTitle(i18n.getString("db_filter_titel"));

		// Die Kategorien stehen in der Reihenfolge der Datenbank, deren Index FilterDAO verwendet.
		final List<String> uebersetzt = parameter.getSprache().getElrovanObjektKategorien();
		// A translated name is used only where the translation list is long enough. For example,
		// with five categories and four translations, the fifth shows the repository name.
		try {
			final List<String> kategorien = kategorienRepository.getKategorien();
			for (int i = 0; i < kategorien.size(); i++) {
				kategorieCombobox.addItem(i < uebersetzt.size() ? uebersetzt.get(i) : kategorien.get(i));
			}
		} catch (final SQLException e) {
			getLogger().error(e);
			showMessageOnMessageBarByKey("db_f31", e, IconPoolDefault.STOP);
		}
		initComponents();
		// The listeners are added only after the items, so filling the combo box does not call
		// zeigeWerte. The explicit call below loads the first category.
		kategorieCombobox.addActionListener(evt -> zeigeWerte());
		uebernehmenButton.addActionListener(evt -> uebernehmeWerte());
		schliessenButton.addActionListener(evt -> setVisible(false));
		zeigeWerte();
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Liest die Zeiträume neu ein, bevor das Fenster gezeigt wird, damit neue Importe darin stehen.
	 */
	@Override
	public void setVisible(final boolean sichtbar) {
		// The refresh comes before super.setVisible, so the dialog never appears with stale
		// periods.
		if (sichtbar) {
			zeigeWerte();
		}
		super.setVisible(sichtbar);
	}

	private void zeigeWerte() {
		final int kategorie = kategorieCombobox.getSelectedIndex();
		// -1 means no selection (an empty combo box); there is no category to show.
		if (kategorie < 0) {
			return;
		}
		final FilterkonfigurationDto dto = datenbankDialog.getFilterbedingungen();
		filterAktiv.setSelected(dto.isFilterAktiv());
		objekttyp.setText(dto.getParameterWert(kategorie, FilterkonfigurationDto.OBJEKTTYP));
		spektraltyp.setText(dto.getParameterWert(kategorie, FilterkonfigurationDto.SPEKTRALTYP));
		leuchtkraftklasse.setText(dto.getParameterWert(kategorie, FilterkonfigurationDto.LEUCHTKRAFTKLASSE));
		entfernung.setText(dto.getParameterWert(kategorie, FilterkonfigurationDto.ENTFERNUNG));
		scheinbareHelligkeit.setText(dto.getParameterWert(kategorie, FilterkonfigurationDto.SCHEINBARE_HELLIGKEIT));
		flaechenhelligkeit.setText(dto.getParameterWert(kategorie, FilterkonfigurationDto.FLAECHENHELLIGKEIT));
		absoluteHelligkeit.setText(dto.getParameterWert(kategorie, FilterkonfigurationDto.ABSOLUTE_HELLIGKEIT));
		// Only the exact text "true" ticks the box, matching what uebernehmeWerte stores.
		notizenVorhanden.setSelected("true".equals(dto.getParameterWert(kategorie, FilterkonfigurationDto.NOTIZEN_VORHANDEN)));
		// Rebuilding the list picks up periods added since the last call. The empty first entry is
		// what is stored when no period is chosen.
		zeitraum.removeAllItems();
		zeitraum.addItem("");
		for (final String tag : timestampDAO.getZeitraeume()) {
			zeitraum.addItem(tag);
		}
		// If the stored value is not in the list, the non-editable combo box keeps its current
		// selection, which is the empty first entry.
		zeitraum.setSelectedItem(dto.getParameterWert(kategorie, FilterkonfigurationDto.TIMESTAMP));
	}

	/**
	 * Übernimmt die Eingaben für die gewählte Kategorie; ein numerisches Feld ohne gültigen Vergleich wird gemeldet und
	 * nichts übernommen.
	 */
	private void uebernehmeWerte() {
		final int kategorie = kategorieCombobox.getSelectedIndex();
		if (kategorie < 0) {
			return;
		}
		// Only these four fields are checked, since they take comparisons; the other text fields
		// are stored as typed, apart from trimming.
		for (final JTextField feld : List.of(entfernung, scheinbareHelligkeit, flaechenhelligkeit, absoluteHelligkeit)) {
			if (!istLeerOderVergleich(feld.getText())) {
				JOptionPane.showMessageDialog(this, i18n.getString("db_filter_f1") + " '" + feld.getText() + "'",
						i18n.getString("db_filter_titel"), JOptionPane.ERROR_MESSAGE);
				feld.requestFocus();
				// Returning before any setParameter means a rejected input leaves the whole
				// configuration unchanged.
				return;
			}
		}
		// The DTO from the owning dialog is changed in place and then set back, so other
		// categories' values are kept.
		final FilterkonfigurationDto dto = datenbankDialog.getFilterbedingungen();
		dto.setFilterAktiv(filterAktiv.isSelected());
		dto.setParameter(kategorie, FilterkonfigurationDto.OBJEKTTYP, objekttyp.getText().trim());
		dto.setParameter(kategorie, FilterkonfigurationDto.SPEKTRALTYP, spektraltyp.getText().trim());
		dto.setParameter(kategorie, FilterkonfigurationDto.LEUCHTKRAFTKLASSE, leuchtkraftklasse.getText().trim());
		dto.setParameter(kategorie, FilterkonfigurationDto.ENTFERNUNG, entfernung.getText().trim());
		dto.setParameter(kategorie, FilterkonfigurationDto.SCHEINBARE_HELLIGKEIT, scheinbareHelligkeit.getText().trim());
		dto.setParameter(kategorie, FilterkonfigurationDto.FLAECHENHELLIGKEIT, flaechenhelligkeit.getText().trim());
		dto.setParameter(kategorie, FilterkonfigurationDto.ABSOLUTE_HELLIGKEIT, absoluteHelligkeit.getText().trim());
		// A ticked box is stored as "true"; an empty string stands for not ticked.
		dto.setParameter(kategorie, FilterkonfigurationDto.NOTIZEN_VORHANDEN, notizenVorhanden.isSelected() ? "true" : "");
		final Object tag = zeitraum.getSelectedItem();
		// With no selected item, the period is stored as an empty string.
		dto.setParameter(kategorie, FilterkonfigurationDto.TIMESTAMP, tag == null ? "" : tag.toString());
		datenbankDialog.setFilterbedingungen(dto);
		showMessageOnMessageBarByKey("db_filter_ok", IconPoolDefault.INFO);
	}

	/**
	 * Blank text is accepted. Otherwise the trimmed text must match completely: ">=10" and "<
	 * -1.5" pass, but "10", "1e5" and "=>5" fail.
	 */
	static boolean istLeerOderVergleich(final String text) {
		return text.isBlank() || VERGLEICH.matcher(text.trim()).matches();
	}

	/**
	 * The content pane has three rows: the message bar in row 0, the form in row 1 and the buttons
	 * in row 2, each spanning two columns.
	 */
	private void initComponents() {
		getContentPane().setLayout(new GridBagLayout());
		final GridBagConstraints oben = new GridBagConstraints();
		oben.gridx = 0;
		oben.gridy = 0;
		oben.gridwidth = 2;
		oben.fill = GridBagConstraints.HORIZONTAL;
		showMessageBar(oben);

		final JPanel formular = new JPanel(new GridBagLayout());
		int zeile = 0;
		// Each call returns the next free row, so the form rows follow the order of these calls.
		zeile = fuegeHinzu(formular, zeile, "db_filter_kategorie", kategorieCombobox);
		filterAktiv.setText(i18n.getString("db_filter_aktiv"));
		// With no label key the checkbox carries its own text and sits in column 1 only.
		zeile = fuegeHinzu(formular, zeile, null, filterAktiv);
		zeile = fuegeHinzu(formular, zeile, "db_filter_objekttyp", objekttyp);
		zeile = fuegeHinzu(formular, zeile, "db_filter_spektraltyp", spektraltyp);
		zeile = fuegeHinzu(formular, zeile, "db_filter_lk", leuchtkraftklasse);
		zeile = fuegeHinzu(formular, zeile, "db_filter_entfernung", entfernung);
		zeile = fuegeHinzu(formular, zeile, "db_filter_sh", scheinbareHelligkeit);
		zeile = fuegeHinzu(formular, zeile, "db_filter_fh", flaechenhelligkeit);
		zeile = fuegeHinzu(formular, zeile, "db_filter_ah", absoluteHelligkeit);
		notizenVorhanden.setText(i18n.getString("db_filter_notizen"));
		zeile = fuegeHinzu(formular, zeile, null, notizenVorhanden);
		zeile = fuegeHinzu(formular, zeile, "db_filter_zeitraum", zeitraum);
		final JLabel hinweis = new JLabel(i18n.getString("db_filter_hinweis"));
		// The return value is not needed, as this is the last row.
		fuegeHinzu(formular, zeile, null, hinweis);
		final GridBagConstraints mitte = new GridBagConstraints();
		mitte.gridx = 0;
		mitte.gridy = 1;
		mitte.gridwidth = 2;
		mitte.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(formular, mitte);

		uebernehmenButton.setText(i18n.getString("db_filter_uebernehmen"));
		schliessenButton.setText(i18n.getString("db_filter_schliessen"));
		final JPanel knoepfe = new JPanel();
		knoepfe.add(uebernehmenButton);
		knoepfe.add(schliessenButton);
		final GridBagConstraints unten = new GridBagConstraints();
		unten.gridx = 0;
		unten.gridy = 2;
		unten.gridwidth = 2;
		getContentPane().add(knoepfe, unten);

		getGuiDesigner().addComponent(formular, false);
		getGuiDesigner().addComponent(knoepfe, false);
	}

	/**
	 * The label goes in column 0 and the field in column 1, filled horizontally. The method
	 * returns the next row index, so row 3 gives 4.
	 */
	private int fuegeHinzu(final JPanel panel, final int zeile, final String labelKey, final JComponent feld) {
		final GridBagConstraints c = new GridBagConstraints();
		c.gridy = zeile;
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		if (labelKey != null) {
			c.gridx = 0;
			panel.add(new JLabel(i18n.getString(labelKey)), c);
		}
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(feld, c);
		return zeile + 1;
	}
}
