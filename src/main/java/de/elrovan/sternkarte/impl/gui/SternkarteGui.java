/*
 * Builds the main star-map window: a menu bar and a navigation toolbar around a central
 * SternkarteInnen panel, which holds all display flags and does the drawing. Most menu items flip
 * one show/hide flag on that panel and repaint; the toolbar buttons call its scroll and zoom
 * methods; search actions open a new SuchenDialog bound to the same panel. The constructor creates
 * the panel first, because the menu, toolbar and listener code all capture it. addMenu must run
 * before addListener, since addListener attaches to the items addMenu creates. A HeadlessException
 * during setup is logged and shown instead of propagating.
 */
package de.elrovan.sternkarte.impl.gui;

import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.guidesigner.icons.IconPoolNavigation;
import de.elrovan.sternkarte.impl.SternkarteSETI;
import de.elrovan.sternkarte.impl.gui.settingdialog.ExoplanetOptionDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * Bedienoberfläche der Sternkarte.
 */
public final class SternkarteGui extends Basisdialog {


	/**
	 * Read at click time rather than copied: the search actions fetch its data source on each
	 * click, and the discoverer dialog reads its exoplanet map on first use.
	 */
	private final SternkarteParameterDto parameter;

	/**
	 * Assigned inside the try block, so it cannot be final; the SETI menu item checks its loaded
	 * state on every click.
	 */
	private SternkarteSETI seti;

	// Menü
	private JMenuBar menuBar;
	private JMenu objekteMenu;
	private JMenuItem sterneMenuPunkt;
	private JMenuItem sternhaufenMenuPunkt;
	private JMenuItem glx_nebelMenuPunkt;
	private JMenuItem bzwergeMenuPunkt;
	private JMenuItem exoplanetenMenuPunkt;
	private JMenuItem exoplanetenPerEntdeckerMenuPunkt;
	private JMenuItem sonstigesMenuPunkt;
	private JMenuItem schliessenMenuPunkt;
	private JMenu sonstigeMenu;
	private JMenuItem zeigeLegende;
	private JMenuItem sternbildNamenMenuPunkt;
	private JMenuItem sternbilderMenuPunkt;
	private JMenuItem sternmusterMenuPunkt;
	private JMenuItem spektralklassenMenuPunkt;
	private JMenuItem springezuObjektMenuPunkt;
	private JMenuItem zeigeSetiWuMenuPunkt;
	private JMenuItem zeigeBayerFlamsteedNamenMenuPunk;

	// Hilfemenu
	private JMenu hilfeMenu;

	private JMenuItem anzeigeBedienhilfeMenuPunkt;

	private final SternkarteInnen sternkarteInnen;

	/**
	 * Created lazily on the first discoverer-menu click and reused afterwards, so its
	 * per-discoverer counts are computed only once.
	 */
	private ExoplanetOptionDialog exoplanetOptionDialog;

	/**
	 * Konstruktor.
	 */
	public SternkarteGui(final SternkarteParameterDto parameter) {
		// The superclass call must come first; it also provides i18n and getLogger, which the
		// following steps use.
		super(BasisdialogId.STERNKARTE_HAUPTFENSTER);
		this.parameter = parameter;
		// Created outside the try block, so the final field is assigned before any setup step that
		// can fail.
		this.sternkarteInnen = new SternkarteInnen(parameter);

		// Only HeadlessException is caught; if it is thrown, the remaining setup steps in this
		// block are skipped.
		try {
			this.seti = new SternkarteSETI(this.i18n);

			// resize
			resizeToDesktopSize();
			// Locks the window at the desktop size set by the call before it.
			setResizable(false);
			setBackground(Color.black);

			// Menu items must exist before addListener attaches actions to them; calling
			// addListener first would throw NullPointerException.
			addMenu();
			addToolBar();

			// Sternkarte (innere Klasse)
			this.add(this.sternkarteInnen, BorderLayout.CENTER);

			addListener();
			this.setFocusable(false);

			setTitle(i18n.getString("sim_gui67"));
		} catch (final HeadlessException e) {
			protokolliereUndZeigeFehlerBeimStarten(e);
		}
	}

	/**
	 * Adds seven non-focusable buttons to a fixed toolbar; each action calls the shared panel
	 * directly, so the map changes as soon as the button is clicked.
	 */
	private void addToolBar() {
		// Back Button
		final JButton jBtnBack = new JButton();
		jBtnBack.setIcon(IconPoolNavigation.BACK.getImageIcon());
		jBtnBack.setFocusable(false);
		jBtnBack.setVisible(true);
		// The Back icon triggers scrollRight and the Forward icon scrollLeft.
		jBtnBack.addActionListener((ActionEvent e) -> this.sternkarteInnen.scrollRight());

		// Forward Button
		final JButton jBtnForward = new JButton();
		jBtnForward.setIcon(IconPoolNavigation.FORWARD.getImageIcon());
		jBtnForward.setFocusable(false);
		jBtnForward.setVisible(true);
		jBtnForward.addActionListener((ActionEvent e) -> this.sternkarteInnen.scrollLeft());

		// Down Button
		final JButton jBtnDown = new JButton();
		jBtnDown.setIcon(IconPoolNavigation.DOWN.getImageIcon());
		jBtnDown.setFocusable(false);
		jBtnDown.setVisible(true);
		jBtnDown.addActionListener((ActionEvent e) -> this.sternkarteInnen.scrollDown());

		// Up Button
		final JButton jBtnUp = new JButton();
		jBtnUp.setIcon(IconPoolNavigation.UP.getImageIcon());
		jBtnUp.setFocusable(false);
		jBtnUp.setVisible(true);
		jBtnUp.addActionListener((ActionEvent e) -> this.sternkarteInnen.scrollUp());

		// ZoomIn Button
		final JButton jBtnZoomInButton = new JButton();
		jBtnZoomInButton.setIcon(IconPoolDefault.ZOOM_IN.getImageIcon());
		jBtnZoomInButton.setFocusable(false);
		jBtnZoomInButton.setVisible(true);
		jBtnZoomInButton.addActionListener((ActionEvent e) -> this.sternkarteInnen.zoomIn());

		// ZoomOut Button
		final JButton jBtnZoomOutButton = new JButton();
		jBtnZoomOutButton.setIcon(IconPoolDefault.ZOOM_OUT.getImageIcon());
		jBtnZoomOutButton.setFocusable(false);
		jBtnZoomOutButton.setVisible(true);
		jBtnZoomOutButton.addActionListener((ActionEvent e) -> this.sternkarteInnen.zoomOut());

		// Suchen Button
		final JButton jBtnSuchenButton = new JButton();
		jBtnSuchenButton.setIcon(IconPoolDefault.FIND.getImageIcon());
		jBtnSuchenButton.setFocusable(false);
		jBtnSuchenButton.setVisible(true);
		// A new search dialog is built on every click, with the data source read from parameter at
		// that moment; the jump-to-object menu item does the same.
		jBtnSuchenButton.addActionListener((ActionEvent e) -> {
			final SearchableDataSource searchableDataSource = parameter.getSearchableDataSource();
			final SuchenDialog suchenDialog = new SuchenDialog(searchableDataSource, this.sternkarteInnen);
			suchenDialog.setVisible(true);

		});

		// Not floatable and placed at NORTH, with separators grouping navigation, zoom and search
		// buttons.
		final JToolBar myToolBar = new JToolBar();
		myToolBar.setFloatable(false);
		myToolBar.add(jBtnBack);
		myToolBar.add(jBtnForward);
		myToolBar.add(jBtnDown);
		myToolBar.add(jBtnUp);
		myToolBar.addSeparator();
		myToolBar.add(jBtnZoomInButton);
		myToolBar.add(jBtnZoomOutButton);
		myToolBar.addSeparator();
		myToolBar.add(jBtnSuchenButton);

		this.add(myToolBar, BorderLayout.NORTH);
		myToolBar.setVisible(true);

	}

	/**
	 * Logs the exception, then shows a message box with a null parent, so the box does not depend
	 * on this window having finished setup.
	 */
	private void protokolliereUndZeigeFehlerBeimStarten(final Exception e) {
		getLogger().error(e);
		getLogger().showErrorMessageBox(null, this.i18n.getString("db_f91") + "\n" + e.toString(),
				this.i18n.getString("db_f4_titel"));

	}

	/**
	 * Creates the three menus and their items, with texts from i18n keys; this method adds no
	 * actions, which all come from addListener.
	 */
	private void addMenu() {
		// Menü
		// Objekte
		this.objekteMenu = new JMenu();
		this.objekteMenu.setText(this.i18n.getString("sim_gui84"));

		// Menüpunkte Objekte
		this.sterneMenuPunkt = new JMenuItem();
		this.sterneMenuPunkt.setText(this.i18n.getString("ps_sterne"));
		this.objekteMenu.add(this.sterneMenuPunkt);

		this.sternhaufenMenuPunkt = new JMenuItem();
		this.sternhaufenMenuPunkt.setText(this.i18n.getString("ps_sternhaufen"));
		this.objekteMenu.add(this.sternhaufenMenuPunkt);

		this.glx_nebelMenuPunkt = new JMenuItem();
		this.glx_nebelMenuPunkt.setText(this.i18n.getString("ps_glx_neb"));
		this.objekteMenu.add(this.glx_nebelMenuPunkt);

		this.bzwergeMenuPunkt = new JMenuItem();
		this.bzwergeMenuPunkt.setText(this.i18n.getString("ps_br_zwerge"));
		this.objekteMenu.add(this.bzwergeMenuPunkt);

		this.exoplanetenMenuPunkt = new JMenuItem();
		this.exoplanetenMenuPunkt.setText(this.i18n.getString("sim_gui129"));
		this.objekteMenu.add(this.exoplanetenMenuPunkt);

		this.exoplanetenPerEntdeckerMenuPunkt = new JMenuItem();
		this.exoplanetenPerEntdeckerMenuPunkt.setText(this.i18n.getString("sim_gui130"));
		this.objekteMenu.add(this.exoplanetenPerEntdeckerMenuPunkt);

		this.sonstigesMenuPunkt = new JMenuItem();
		this.sonstigesMenuPunkt.setText(this.i18n.getString("ps_sonstiges"));
		this.objekteMenu.add(this.sonstigesMenuPunkt);

		this.schliessenMenuPunkt = new JMenuItem();
		this.schliessenMenuPunkt.setText(this.i18n.getString("sim_gui128"));
		this.objekteMenu.add(this.schliessenMenuPunkt);

		// Sonstige Optionen
		this.sonstigeMenu = new JMenu();
		this.sonstigeMenu.setText(this.i18n.getString("sim_gui85"));

		// Menüpunkte Sonstige Optionen
		this.zeigeLegende = new JMenuItem(this.i18n.getString("stk_gui3"));
		this.sonstigeMenu.add(this.zeigeLegende);

		this.sternbildNamenMenuPunkt = new JMenuItem(this.i18n.getString("sim_gui86"));
		this.sonstigeMenu.add(this.sternbildNamenMenuPunkt);

		this.sternbilderMenuPunkt = new JMenuItem(this.i18n.getString("sim_gui87"));
		this.sonstigeMenu.add(this.sternbilderMenuPunkt);

		this.sternmusterMenuPunkt = new JMenuItem(this.i18n.getString("sim_gui135"));
		this.sonstigeMenu.add(this.sternmusterMenuPunkt);

		this.zeigeBayerFlamsteedNamenMenuPunk = new JMenuItem(this.i18n.getString("sim_m162"));
		this.sonstigeMenu.add(this.zeigeBayerFlamsteedNamenMenuPunk);

		this.spektralklassenMenuPunkt = new JMenuItem(this.i18n.getString("sim_gui88"));
		this.sonstigeMenu.add(this.spektralklassenMenuPunkt);

		this.springezuObjektMenuPunkt = new JMenuItem(this.i18n.getString("sim_m105"));
		this.sonstigeMenu.add(this.springezuObjektMenuPunkt);

		this.zeigeSetiWuMenuPunkt = new JMenuItem(this.i18n.getString("sim_gui104"));
		this.sonstigeMenu.add(this.zeigeSetiWuMenuPunkt);

		// Hilfe
		this.hilfeMenu = new JMenu();
		this.hilfeMenu.setText(this.i18n.getString("db_menu_19"));

		// Hauptmenüpunkte Hilfe
		this.anzeigeBedienhilfeMenuPunkt = new JMenuItem();
		this.anzeigeBedienhilfeMenuPunkt.setText(this.i18n.getString("sim_m106"));
		this.hilfeMenu.add(this.anzeigeBedienhilfeMenuPunkt);

		// Menü zusammenbauen
		this.menuBar = new JMenuBar();
		this.menuBar.add(this.objekteMenu);
		this.menuBar.add(this.sonstigeMenu);
		this.menuBar.add(this.hilfeMenu);
		this.setJMenuBar(this.menuBar);
	}

	/**
	 * Wires every menu item and the window's close event; it relies on every item field already
	 * being set by addMenu.
	 */
	private void addListener() {

		// WindowClosing-Event
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent e) {
				// Closing only hides the window, so the panel keeps its state for a later
				// setVisible(true); the close menu item disposes it instead.
				SternkarteGui.this.setVisible(false);
			}

		});

		// Menu-Listener
		this.sterneMenuPunkt.addActionListener((ActionEvent e) -> {
			// Toggle pattern used by most items: read the flag, store its negation and repaint so
			// the change shows at once; for example, stars shown (true) become hidden (false)
			// after one click.
			SternkarteGui.this.sternkarteInnen.setSterneAnzeigen(!SternkarteGui.this.sternkarteInnen.isSterneAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.sternhaufenMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setSternhaufenAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isSternhaufenAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.glx_nebelMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setNebelgalaxienAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isNebelgalaxienAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.bzwergeMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setBraunezwergeAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isBraunezwergeAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.exoplanetenMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setExoplanetenAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isExoplanetenAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.exoplanetenPerEntdeckerMenuPunkt.addActionListener((ActionEvent e) -> {
			// On the first click the dialog is built later on the event queue; each later click
			// only shows the existing dialog again.
			if (this.exoplanetOptionDialog == null) {
				EventQueue.invokeLater(() -> {
					// Turns discoverer→object list into discoverer→count; a discoverer with 3
					// StarmapObjects maps to 3. Collectors.toMap does not guarantee the source
					// map's insertion order.
					Map<String, Integer> entdeckerUndAnzahlMap = parameter.getExoplanetsByDiscoverer().entrySet()
							.stream().collect(
									Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue().size()));
					this.exoplanetOptionDialog = new ExoplanetOptionDialog(this.sternkarteInnen,
							entdeckerUndAnzahlMap);
					this.exoplanetOptionDialog.setVisible(true);
				});


			} else {
				this.exoplanetOptionDialog.setVisible(true);
			}
		});

		this.sonstigesMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setSonstigesAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isSonstigesAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.schliessenMenuPunkt.addActionListener((ActionEvent e) -> {
			// Releases the window; unlike the window-close event, this does not merely hide it.
			SternkarteGui.this.dispose();
		});

		// Sonstiges-Listener
		this.sternbildNamenMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setSternbildernamenAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isSternbildernamenAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.sternbilderMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setSternbilderAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isSternbilderAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.sternmusterMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setSternmusterJahreszeitAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isSternmusterJahreszeitAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.zeigeBayerFlamsteedNamenMenuPunk.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setBayerFlamsteedNamenAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isBayerFlamsteedNamenAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.spektralklassenMenuPunkt.addActionListener((ActionEvent e) -> {
			SternkarteGui.this.sternkarteInnen.setSpektraltypenAnzeigen(
					!SternkarteGui.this.sternkarteInnen.isSpektraltypenAnzeigen());
			SternkarteGui.this.sternkarteInnen.repaint();
		});

		this.springezuObjektMenuPunkt.addActionListener((ActionEvent e) -> {
			final SearchableDataSource searchableDataSource = parameter.getSearchableDataSource();
			final SuchenDialog suchenDialog = new SuchenDialog(searchableDataSource, this.sternkarteInnen);
			suchenDialog.setVisible(true);
		});

		this.zeigeSetiWuMenuPunkt.addActionListener((ActionEvent e) -> {
			// Short-circuit order: coordinates are loaded only if not already loaded; if loading
			// returns false, the SETI flag is left unchanged and only a warning is logged.
			if (SternkarteGui.this.seti.isGeladen() || SternkarteGui.this.seti.ladeKoordinaten()) {
				SternkarteGui.this.sternkarteInnen.setSetiAnzeigen(!SternkarteGui.this.sternkarteInnen.isSetiAnzeigen());
				SternkarteGui.this.sternkarteInnen.repaint();
			} else {
				this.getLogger().warn("Konnte keine SETI WUs finden/laden!");
			}
		});

		// Hilfememu
		this.anzeigeBedienhilfeMenuPunkt.addActionListener((ActionEvent ae) -> JOptionPane
				.showMessageDialog(null, this.i18n.getString("sim_m107"), this.i18n.getString("db_m191_titel"),
						JOptionPane.INFORMATION_MESSAGE));

		// Shows the legend dialog if it is hidden and hides it if it is visible, using the panel's
		// own visibility state.
		this.zeigeLegende.addActionListener((ActionEvent e) -> {
			this.sternkarteInnen
					.showLegendDialog(!this.sternkarteInnen.isLegendDialogVisible());
		});
	}

	/**
	 * Springe zu Objekt.
	 *
	 * @param objektname
	 *            Objektname
	 * @throws SQLException
	 */
	public void springeZuObjekt(String objektname) throws SQLException {
		// Delegates to the panel; any SQLException from the lookup reaches the caller.
		this.sternkarteInnen.springeZuObjekt(objektname);
	}
}
