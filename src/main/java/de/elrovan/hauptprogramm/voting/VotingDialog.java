/*
 * Dialog with five read-only tables of voting entries: exoplanets, alien worlds, deep-sky objects,
 * sun-system objects and pictures. The constructor lets initComponents create the tables inside a
 * generated GroupLayout, then removes the scroll panes and adds them again under a GridBagLayout.
 * That grid has three rows and two cells per row, and the picture table sits alone in the last
 * row. Data arrives through the set...TableData methods with a localized six-column header.
 * resizeColumnWidth fits the columns to their content and runs again on every resize and
 * window-state change.
 */
package de.elrovan.hauptprogramm.voting;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.jtable.IconRenderer;
import de.elrovan.guidesigner.components.jtable.JTableExtended;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class VotingDialog extends Basisdialog {
	/**
	 * Six localized column titles shared by four tables; the picture table builds its own header
	 * with a different first title.
	 */
	private final List<String> header;
	/**
	 * Each table sits in its own scroll pane, and resizeColumnWidthForTable divides that pane's
	 * width among the table's columns.
	 */
	private JScrollPane alienWorldScrollPane;
	private JTableExtended alienWorldTable;
	private JScrollPane deepSkyScrollPane;
	private JTableExtended deepSkyTable;
	private JScrollPane exoplanetScrollPane;
	private JTableExtended exoplanetTable;
	private JScrollPane pictureScrollPane;
	private JTableExtended pictureTable;
	private JScrollPane sunSystemScrollPane;
	private JTableExtended sunSystemTable;

	/**
	 * The order of steps matters: create components, configure tables, rebuild the layout, set
	 * header texts and title, size the window, then attach the resize listeners.
	 */
	public VotingDialog() {
		super(BasisdialogId.HAUPTPROGRAMM_VOTING);

		// Must run first, because it creates every table and scroll pane that the following lines
		// configure.
		initComponents();

		// All five tables get the same setup. Column dragging and editing are disabled, and
		// auto-resize is turned off so the preferred widths from resizeColumnWidth are kept. Rows
		// are 24 pixels high, and IconRenderer draws ImageIcon cells such as the info column.
		this.exoplanetTable.disableDragColumns();
		this.exoplanetTable.disableEditMode();
		this.exoplanetTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.exoplanetTable.setRowHeight(24);
		this.exoplanetTable.setDefaultRenderer(ImageIcon.class, new IconRenderer());

		this.alienWorldTable.disableDragColumns();
		this.alienWorldTable.disableEditMode();
		this.alienWorldTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.alienWorldTable.setRowHeight(24);
		this.alienWorldTable.setDefaultRenderer(ImageIcon.class, new IconRenderer());

		this.deepSkyTable.disableDragColumns();
		this.deepSkyTable.disableEditMode();
		this.deepSkyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.deepSkyTable.setRowHeight(24);
		this.deepSkyTable.setDefaultRenderer(ImageIcon.class, new IconRenderer());

		this.sunSystemTable.disableDragColumns();
		this.sunSystemTable.disableEditMode();
		this.sunSystemTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.sunSystemTable.setRowHeight(24);
		this.sunSystemTable.setDefaultRenderer(ImageIcon.class, new IconRenderer());

		this.pictureTable.disableDragColumns();
		this.pictureTable.disableEditMode();
		this.pictureTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.pictureTable.setRowHeight(24);
		this.pictureTable.setDefaultRenderer(ImageIcon.class, new IconRenderer());

		// The panes are detached from the generated GroupLayout so that they can be placed again
		// under GridBagLayout below.
		remove(exoplanetScrollPane);
		remove(alienWorldScrollPane);
		remove(deepSkyScrollPane);
		remove(sunSystemScrollPane);
		remove(pictureScrollPane);

		setLayout(new GridBagLayout());

		// add a scrollpane
		GridBagConstraints c = createGridBagConstraint();
		// First row, left cell. Each pane spans two grid columns, so the right-hand panes start at
		// gridx 2.
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		exoplanetScrollPane.setSize(200, 100);
		add(exoplanetScrollPane, c);

		// First row, right cell, anchored to the top end.
		c = createGridBagConstraint();
		c.gridx = 2;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.FIRST_LINE_END;
		add(alienWorldScrollPane, c);

		// Second row, left cell.
		c = createGridBagConstraint();
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.LINE_START;
		add(deepSkyScrollPane, c);

		// Second row, right cell.
		c = createGridBagConstraint();
		c.gridx = 2;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.LINE_END;
		add(sunSystemScrollPane, c);

		// Third row, left cell only; the right cell of this row stays empty.
		c = createGridBagConstraint();
		c.gridx = 0;
		c.gridy = 2;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.LAST_LINE_START;
		add(pictureScrollPane, c);

		// Header definieren
		header = new ArrayList<String>();
		// The order of these titles matches the row cells built by the controller: name, category,
		// user, country, date and info icon.
		header.add(getSprachcontainer().getString("h_voting_objektname"));
		header.add(getSprachcontainer().getString("h_voting_kategorie"));
		header.add(getSprachcontainer().getString("h_voting_user"));
		header.add(getSprachcontainer().getString("h_voting_country"));
		header.add(getSprachcontainer().getString("h_voting_date"));
		header.add(getSprachcontainer().getString("h_voting_info"));

		setTitle(i18n.getString("h_voting_overview"));

		resizeToDesktopSize();

		// Maximizing or restoring the window changes its size, so column widths are recomputed on
		// state changes as well as on ordinary resizes.
		addWindowStateListener(e -> resizeColumnWidth());

		addComponentListener(new ComponentListener() {

			@Override
			public void componentResized(ComponentEvent e) {
				resizeColumnWidth();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentShown(ComponentEvent e) {
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
	}

	/**
	 * Base constraints for every cell: 10-pixel insets on all sides, fill BOTH, and weight 1 in
	 * both directions so the panes share free space evenly. Callers then override the position and
	 * the anchor.
	 */
	private GridBagConstraints createGridBagConstraint() {
		final GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 2;
		c.insets.set(10, 10, 10, 10);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		return c;
	}

	/**
	 * Applies the width fitting to all five tables. The controller calls it after making the
	 * dialog visible, and the resize listeners call it again later.
	 */
	public void resizeColumnWidth() {
		resizeColumnWidthForTable(exoplanetTable, exoplanetScrollPane);
		resizeColumnWidthForTable(alienWorldTable, alienWorldScrollPane);
		resizeColumnWidthForTable(deepSkyTable, deepSkyScrollPane);
		resizeColumnWidthForTable(pictureTable, pictureScrollPane);
		resizeColumnWidthForTable(sunSystemTable, sunSystemScrollPane);
	}

	/**
	 * Each column gets the width of its widest rendered cell plus one pixel, clamped to the range
	 * 120..300. Whatever is left of the pane width minus 10 is then added to column 0. Example: an
	 * 800-pixel pane with six narrow columns gives 6 × 120 = 720, so 790 − 720 = 70 remains and
	 * column 0 becomes 190. When the columns need more room than the pane has, availableWidth is
	 * negative and column 0's preferred width is reduced by that amount.
	 */
	public void resizeColumnWidthForTable(final JTableExtended table, final JScrollPane pane) {

		// The generated models have no columns, so this returns early until data has been set.
		// Without this check, getColumn(0) below would fail.
		if (table.getColumnCount() == 0) {
			return;
		}

		// The 10 pixels taken off here are never given to any column.
		int availableWidth = pane.getWidth() - 10;
		final TableColumnModel columnModel = table.getColumnModel();
		for (int column = 0; column < table.getColumnCount(); column++) {

			// Min Column width
			int width = 120;

			// prepareRenderer returns the component as it would be painted for this cell, so its
			// preferred width reflects the real content. Every row is visited, so the cost grows
			// with rows × columns.
			for (int row = 0; row < table.getRowCount(); row++) {

				// Preferred width
				final TableCellRenderer renderer = table.getCellRenderer(row, column);
				final Component comp = table.prepareRenderer(renderer, row, column);
				width = Math.max(comp.getPreferredSize().width + 1, width);
			}

			// Max column width
			if (width > 300) {
				width = 300;
			}

			// Min column width
			if (width < 120) {
				width = 120;
			}
			// Counts down the pane width still unclaimed after each column.
			availableWidth -= width;
			columnModel.getColumn(column).setPreferredWidth(width);
		}

		// Add remaining available width to first column
		final int width = columnModel.getColumn(0).getPreferredWidth();
		columnModel.getColumn(0).setPreferredWidth(width + availableWidth);
	}

	/**
	 * Zeigt die uebergebenen Daten in der Alien Planet-Tabelle an
	 */
	public void setAlienTableData(final List<List<Object>> list) {
		// The header is the shared six-title list, so each row is expected to supply cells in that
		// order.
		this.alienWorldTable.setTableContentWithIcon(list, header);
	}

	/**
	 * Zeigt die uebergebenen Daten in der Exoplaneten-Tabelle an
	 */
	public void setExoplanetTableData(final List<List<Object>> daten) {
		this.exoplanetTable.setTableContentWithIcon(daten, header);
	}

	/**
	 * Zeigt die uebergebenen Daten in der DeepSky-Tabelle an
	 */
	public void setDeepSkyTableData(final List<List<Object>> asList) {
		this.deepSkyTable.setTableContentWithIcon(asList, header);
	}

	/**
	 * Zeigt die uebergebenen Daten in der SunSystem-Tabelle an
	 */
	public void setSunSystemTableData(final List<List<Object>> asList) {
		this.sunSystemTable.setTableContentWithIcon(asList, header);
	}

	/**
	 * Zeigt die uebergebenen Daten in der Picture-Tabelle an
	 */
	public void setPictureTableData(final List<List<Object>> voteResult) {
		// This header is built anew on every call and differs from the shared one only in its
		// first title key.
		final List<String> pictureHeader = new ArrayList<String>();
		pictureHeader.add(getSprachcontainer().getString("h_voting_objektname_pic"));
		pictureHeader.add(getSprachcontainer().getString("h_voting_kategorie"));
		pictureHeader.add(getSprachcontainer().getString("h_voting_user"));
		pictureHeader.add(getSprachcontainer().getString("h_voting_country"));
		pictureHeader.add(getSprachcontainer().getString("h_voting_date"));
		pictureHeader.add(getSprachcontainer().getString("h_voting_info"));
		this.pictureTable.setTableContentWithIcon(voteResult, pictureHeader);
	}

	/**
	 * The tables are exposed so that the controller can attach an icon click handler to each one.
	 */
	public JTableExtended getAlienWorldTable() {
		return alienWorldTable;
	}

	public JTableExtended getExoplanetTable() {
		return exoplanetTable;
	}

	public JTableExtended getDeepSkyTable () {
		return deepSkyTable;
	}

	public JTableExtended getSunSystemTable () {
		return sunSystemTable;
	}

	public JTableExtended getPictureTable () {
		return pictureTable;
	}


	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		exoplanetScrollPane = new JScrollPane();
		exoplanetTable = new JTableExtended();
		alienWorldScrollPane = new JScrollPane();
		alienWorldTable = new JTableExtended();
		deepSkyScrollPane = new JScrollPane();
		deepSkyTable = new JTableExtended();
		sunSystemScrollPane = new JScrollPane();
		sunSystemTable = new JTableExtended();
		pictureScrollPane = new JScrollPane();
		pictureTable = new JTableExtended();

		exoplanetTable.setModel(new DefaultTableModel(
				new Object[][]{
						{},
						{},
						{},
						{}
				},
				new String[]{

				}
		));
		exoplanetScrollPane.setViewportView(exoplanetTable);

		alienWorldTable.setModel(new DefaultTableModel(
				new Object[][]{
						{},
						{},
						{},
						{}
				},
				new String[]{

				}
		));
		alienWorldScrollPane.setViewportView(alienWorldTable);

		deepSkyTable.setModel(new DefaultTableModel(
				new Object[][]{
						{},
						{},
						{},
						{}
				},
				new String[]{

				}
		));
		deepSkyScrollPane.setViewportView(deepSkyTable);

		sunSystemTable.setModel(new DefaultTableModel(
				new Object[][]{
						{},
						{},
						{},
						{}
				},
				new String[]{

				}
		));
		sunSystemScrollPane.setViewportView(sunSystemTable);

		pictureTable.setModel(new DefaultTableModel(
				new Object[][]{
						{},
						{},
						{},
						{}
				},
				new String[]{

				}
		));
		pictureScrollPane.setViewportView(pictureTable);

		// This GroupLayout lasts only until the constructor removes the panes and switches to
		// GridBagLayout.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(pictureScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(exoplanetScrollPane, GroupLayout.PREFERRED_SIZE, 401, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(sunSystemScrollPane, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addGap(397, 397, 397)
												.addComponent(alienWorldScrollPane, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE)
										)
										.addComponent(deepSkyScrollPane, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE)
								)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						)
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(exoplanetScrollPane, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
														.addComponent(alienWorldScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
												)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 127, Short.MAX_VALUE)
												.addComponent(deepSkyScrollPane, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
										)
										.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
												.addGap(0, 0, Short.MAX_VALUE)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(sunSystemScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 372, GroupLayout.PREFERRED_SIZE)
														.addComponent(pictureScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												)
										)
								)
								.addContainerGap()
						)
		);

		// pack sizes the window to the generated layout; resizeToDesktopSize in the constructor
		// later sets the final size.
		pack();
	}// </editor-fold>//GEN-END:initComponents

}
