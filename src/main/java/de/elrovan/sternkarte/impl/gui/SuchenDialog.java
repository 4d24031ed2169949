/*
 * Shows a small, always-on-top search dialog containing a searchable combo box over the given data
 * source. When the button is clicked, a selected entry from the list, or any text containing a
 * comma, is split at commas and passed to the panel's springeZuObjekten. Any other text instead
 * triggers the combo box's own fireSearch.
 */
package de.elrovan.sternkarte.impl.gui;

import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.search.JComboBoxWithSearch;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Suchen-Dialog für die Sternkarte.
 */
public final class SuchenDialog extends Basisdialog {

	public SuchenDialog(final SearchableDataSource searchableDataSource, final SternkarteInnen sternkarteInnen) {
		super(BasisdialogId.STERNKARTE_SUCHEN);
		final int width = 320;
		final int height = 200;
		setTitle(i18n.getString("sim_m105"));

		resizeToCenter(width, height);
		setAlwaysOnTop(true);

		setResizable(false);

		// A new dialog is created on every search click, so closing disposes it rather than
		// keeping it hidden.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// Four equal rows; GridLayout sizes each child to its cell, so the setSize calls below do
		// not fix the final sizes.
		this.setLayout(new GridLayout(4, 1));

		final JLabel beschreibungslabel = new JLabel(i18n.getString("stk_gui2"));
		beschreibungslabel.setSize(width - 20, 40);
		add(beschreibungslabel);

		final JComboBoxWithSearch jComboBoxWithSearch = new JComboBoxWithSearch(searchableDataSource);
		jComboBoxWithSearch.setSize(width - 20, 40);
		add(jComboBoxWithSearch);

		final JLabel blindLabel = new JLabel();
		blindLabel.setSize(width - 20, 40);
		add(blindLabel);

		final JButton suchenButton = new JButton(i18n.getString("db_gui4"));
		suchenButton.setSize(width - 40, 40);

		suchenButton.addActionListener((ActionEvent e) -> {
			try {
				if (jComboBoxWithSearch.getSelectedItem() != null) {
					// The comma test lets typed multi-object input pass even when it matches no
					// list entry.
					if (jComboBoxWithSearch.isSelectedItemInList() || jComboBoxWithSearch.getSelectedItem().toString().contains(",")) {
						// Mehrere Objekte können kommagetrennt angegeben werden
						String selectedItem = jComboBoxWithSearch.getSelectedItem().toString();
						// No trimming is done: "Sirius, Vega" yields "Sirius" and " Vega" with a
						// leading space.
						List<String> suchStrings = Arrays.asList(selectedItem.split(","));
						sternkarteInnen.springeZuObjekten(suchStrings);
					} else {
						getLogger().debug("selected object not in list");
						// The text is neither a list entry nor a comma list, so no jump happens;
						// the combo box's search is run instead.
						jComboBoxWithSearch.fireSearch(10);
					}
				} else {
					getLogger().debug("nothing selected");
				}
			} catch (SQLException ex) {
				// A failed lookup is only logged, and the dialog stays open for another try.
				getLogger().error(ex);
			}

		});

		this.add(suchenButton);
	}

}
