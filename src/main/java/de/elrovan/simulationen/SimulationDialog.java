/*
 * A Swing dialog that acts as the hub for simulations and statistics: each menu item either opens
 * another window or shows an inline selection panel. The panel consists of the labels, the `art`
 * category box, the `db` name list, the `wirdangezeigt` result list and three buttons. It starts
 * hidden. The mass and size comparison items show it through `auswahlEin`, and most other actions
 * hide it again with `auswahlAus`. Choosing a category in `art` loads matching object names into
 * `db`. "hinzufuegen" copies a name into `wirdangezeigt`, and "fertig" passes that list to
 * `DiagrammeAllgemein`. The fields `semaphor` and `auswahl` carry state between these handlers, so
 * the order in which they are set matters.
 */
package de.elrovan.simulationen;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.JComboBoxExtended;
import de.elrovan.guidesigner.icons.IconPoolCustom;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.simulationen.dbmodel.api.FilterCriteria;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.api.IObjektnamenSimulationDAO;
import de.elrovan.simulationen.diagramme.old.DiagrammeAllgemein;
import de.elrovan.simulationen.diameter.CompareDiameterController;
import de.elrovan.simulationen.diashow.DiashowGui;
import de.elrovan.simulationen.exoplanetensystem.custom.CustomPlanetSystemController;
import de.elrovan.simulationen.exoplanetensystem.custom.CustomPlanetSystemGui;
import de.elrovan.simulationen.exoplanetensystem.real.ExoplanetensystemeListeControler;
import de.elrovan.simulationen.exoplanetensystem.real.IExoplanetensystemeRepository;
import de.elrovan.simulationen.sonnensystem.asteroiden.AsteroidenAuswahlControler;
import de.elrovan.simulationen.sonnensystem.monde.SonnensystemGui;
import de.elrovan.simulationen.sonnensystem.service.SonnensystemService;
import de.elrovan.sternkarte.api.SternkartenFabrik;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Menüpunkt "Simulationen".
 */
public final class SimulationDialog extends Basisdialog {

    /**
     * Guice injector from which each action fetches the repositories and DAOs it needs at click
     * time; it is also handed whole to several controllers and services.
     */
    private final Injector injector;
    /**
     * Built once in the constructor from the coordinate format; the star map menu item asks it for
     * an instance and shows it.
     */
    private final SternkartenFabrik sternkartenFabrik;
    /**
     * Category box added by hand outside `initComponents`; each entry pairs a localized label with
     * an internal category name, and that internal value is what `artActionPerformed` passes to
     * the DAO.
     */
    private final JComboBoxExtended<String> art;
    /**
     * While true, `artActionPerformed` does nothing, so programmatic changes to `art` during setup
     * and in `auswahlEin` do not query the DAO.
     */
    private boolean semaphor;
    /**
     * Comparison mode: 1 for size, 2 for mass, 5 after opening the planet systems list.
     * `jButton1ActionPerformed` derives the list limit from it, and `jButton2ActionPerformed`
     * derives the diagram type as 10 plus this value, e.g. mass gives 12.
     */
    private int auswahl;
    /**
     * Created lazily on the first click of `jMenuItem10` and reused for every later click.
     */
    private DiagrammControler diagrammControler;

    /**
     * `initComponents` must run first because it creates every widget the later steps hide,
     * relabel or register. `art` must exist before `auswahlAus`, which also hides it.
     */
    public SimulationDialog(KoordinatenFormat format, Injector injector) {
        super(BasisdialogId.SIMULATION_HAUPTFENSTER);
        this.injector = injector;
        this.sternkartenFabrik = new SternkartenFabrik(format);
        initComponents();
        // The wait cursor stays for the whole construction and is set back to default as the last
        // step.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Blocks the `art` listener while items are added below, so no name lookup runs during
        // construction.
        semaphor = true;

        // Auswahlbox fuer die Objektkategorie (nicht im Builder angelegt)
        art = new JComboBoxExtended<>(5);
        // The listener is attached before the items exist, which is why the `semaphor` guard above
        // is needed.
        art.addActionListener(this::artActionPerformed);

        this.getContentPane().add(art);
        // Absolute bounds are required because `initComponents` gives the content pane a null
        // layout; the box sits at the same x as `db` and `wirdangezeigt` below it.
        art.setBounds(210, 40, 150, 22);

        // Five categories are offered. The first argument is the visible text, the second the
        // category name returned by `getSelectedInternalValue`.
        art.addItem(i18n.getString("ps_planeten"), ObjektKategorie.PLANETEN.getKategorienName());
        art.addItem(i18n.getString("ps_monde"), ObjektKategorie.MONDE.getKategorienName());
        art.addItem(i18n.getString("ps_asteroiden"), ObjektKategorie.ASTEROIDEN.getKategorienName());
        art.addItem(i18n.getString("ps_br_zwerge"), ObjektKategorie.BR_ZWERGE.getKategorienName());
        art.addItem(i18n.getString("ps_sterne"), ObjektKategorie.STERNE.getKategorienName());

        // The selection panel starts hidden; only the mass and size comparison items make it
        // visible.
        this.auswahlAus();
        semaphor = false;

        // Hier die GUI-Texte mit Resource-Bundle setzen
        this.setTitle(i18n.getString("sim_fenster"));

        // These localized texts replace the German defaults set in `initComponents`, so this block
        // must stay after that call.
        jButton1.setText(i18n.getString("sim_gui1"));
        jButton3.setText(i18n.getString("db_gui64"));
        jButton2.setText(i18n.getString("db_gui46"));
        jLabel4.setText(i18n.getString("sim_gui2"));
        jLabel1.setText(i18n.getString("sim_gui3"));
        jLabel2.setText(i18n.getString("sim_gui4"));
        jLabel3.setText(i18n.getString("sim_gui5"));

        diagramme.setText(i18n.getString("sim_gui6"));
        jMenu5.setText(i18n.getString("sim_gui7"));
        // Every menu icon here is scaled to 39 by 29 pixels with smooth scaling so all entries
        // have the same height.
        jMenu5.setIcon(new ImageIcon(IconPoolCustom.TORTENDIAGRAMM.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        jMenuItem6.setText(i18n.getString("sim_gui8"));
        jMenuItem5.setText(i18n.getString("sim_gui9"));
        jMenuItem23.setText(i18n.getString("sim_gui10"));

        jMenuItem10.setText(i18n.getString("sim_gui112"));
        jMenuItem10.setIcon(new ImageIcon(IconPoolCustom.BALKENDIAGRAMM.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        // This listener is attached here rather than in `initComponents`. A failure while creating
        // or showing the controller is only logged, with no message to the user.
        jMenuItem10.addActionListener(e -> {
            try {
                if (diagrammControler == null) {
                    diagrammControler = new DiagrammControler(injector);
                }
                diagrammControler.showDialog();
            } catch (Exception ex) {
                getLogger().error(ex);
            }
        });

        jMenu3.setText(i18n.getString("sim_gui63"));
        jMenuItem40.setText(i18n.getString("sim_gui65_1"));
        jMenuItem40.setIcon(new ImageIcon(IconPoolCustom.UMLAUFBAHN.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        jMenuItem1.setText(i18n.getString("sim_gui65_2"));
        jMenuItem1.setIcon(new ImageIcon(IconPoolCustom.UMLAUFBAHN.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        planetensystemeMenuItem.setText(i18n.getString("sim_gui66"));
        planetensystemeMenuItem.setIcon(new ImageIcon(IconPoolCustom.UMLAUFBAHN.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        jMenuItemCustomPlanetSystem.setText(i18n.getString("sim_gui218"));
        jMenuItemCustomPlanetSystem.setIcon(new ImageIcon(IconPoolCustom.UMLAUFBAHN.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));

        jMenu2.setText(i18n.getString("db_menu_15"));
        jMenuItem13.setText(i18n.getString("sim_gui64"));
        jMenuItem13.setIcon(new ImageIcon(IconPoolCustom.WELTBILD_HEUTE.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        menuItemStarMap.setText(i18n.getString("sim_gui67"));
        menuItemStarMap.setIcon(new ImageIcon(IconPoolCustom.STERNBILD_ORION.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));

        menuItemDiashow.setText(i18n.getString("sim_gui68"));
        menuItemDiashow.setIcon(new ImageIcon(IconPoolCustom.NEBEL.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));

        jMenuItemStarDiameter.setText(i18n.getString("sim_gui131"));
        jMenuItemStarDiameter.setIcon(new ImageIcon(IconPoolCustom.SONNE.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));

        jMenuItemPlanetDiameter.setText(i18n.getString("sim_gui133"));
        jMenuItemPlanetDiameter.setIcon(new ImageIcon(IconPoolCustom.PLANET.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));


        jMenu1.setText(i18n.getString("db_menu_19"));
        // The help item gets the default help icon unscaled, unlike the custom icons above.
        jmenuHilfe.setText(i18n.getString("db_menu_26"));
        jmenuHilfe.setIcon(IconPoolDefault.HELP.getImageIcon());

        db.setToolTipText(i18n.getString("sim_m1"));
        wirdangezeigt.setToolTipText(i18n.getString("sim_m2"));

        int i;

        // Passes each child of the content pane, including `art` added above, to the GUI designer
        // with the flag false. This must come after every component is added, or later ones would
        // be missed.
        for (i = 0; i < getContentPane().getComponentCount(); i++) {
            getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
        }

        // Construction finished; the default cursor replaces the wait cursor set at the start.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Hides the whole selection panel without touching its contents or `semaphor`; actions that
     * open other windows call it first so the panel does not stay visible behind them.
     */
    public void auswahlAus() {
        // Kleiner Rahmen (das Hauptfenster)
        jLabel1.setVisible(false);
        jLabel2.setVisible(false);
        jLabel3.setVisible(false);
        jLabel4.setVisible(false);
        art.setVisible(false);
        db.setVisible(false);
        wirdangezeigt.setVisible(false);
        jButton1.setVisible(false);
        jButton2.setVisible(false);
        jButton3.setVisible(false);
    }

    /**
     * Shows the selection panel and clears the result list. `semaphor` is raised while the widgets
     * change and lowered before the final selection, so choosing the planet category runs
     * `artActionPerformed` and refills `db`.
     */
    public void auswahlEin() {
        // Kleiner Rahmen (das Hauptfenster)
        semaphor = true;
        jLabel1.setVisible(true);
        jLabel2.setVisible(true);
        jLabel3.setVisible(true);
        jLabel4.setVisible(true);
        art.setVisible(true);
        db.setVisible(true);
        wirdangezeigt.removeAllItems();
        wirdangezeigt.setVisible(true);
        jButton1.setVisible(true);
        jButton2.setVisible(true);
        jButton3.setVisible(true);
        semaphor = false;
        // Callers set `jLabel1` before calling this, because the reload triggered here reads that
        // label to pick the mass or diameter filter.
        art.setSelectedItem(ObjektKategorie.PLANETEN.getKategorienName());
    }

    /**
     * Creates all widgets, wires each listener to its handler method and builds the four menus.
     * The German texts set here are defaults that the constructor mostly overwrites with localized
     * strings.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        db = new JComboBox<>();
        jLabel3 = new JLabel();
        wirdangezeigt = new JComboBox<>();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel4 = new JLabel();
        jButton3 = new JButton();
        jMenuBar1 = new JMenuBar();
        diagramme = new JMenu();
        jMenu5 = new JMenu();
        jMenuItem6 = new JMenuItem();
        jMenuItem5 = new JMenuItem();
        jMenuItem23 = new JMenuItem();
        jMenuItem10 = new JMenuItem();
        jMenu3 = new JMenu();
        jMenuItem40 = new JMenuItem();
        jMenuItem1 = new JMenuItem();
        planetensystemeMenuItem = new JMenuItem();
        jMenuItemCustomPlanetSystem = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem13 = new JMenuItem();
        menuItemStarMap = new JMenuItem();
        menuItemDiashow = new JMenuItem();
        jMenuItemStarDiameter = new JMenuItem();
        jMenuItemPlanetDiameter = new JMenuItem();
        jMenu1 = new JMenu();
        jmenuHilfe = new JMenuItem();

        setTitle("Simulationen und Statistiken");
        setResizable(false);
        // Routes window closing to `formWindowClosing`, which has an empty body, so closing has no
        // extra effect here.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // Key presses on the dialog go to `formKeyPressed`, where F1 opens the help dialog.
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
        // Null layout: every component added below needs explicit bounds, as `art` does in the
        // constructor.
        getContentPane().setLayout(null);

        jLabel1.setText("Groessenvergleich zwischen:");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 40, 190, 24);

        jLabel2.setText("in der Datenbank:");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(20, 70, 160, 24);
        getContentPane().add(db);
        db.setBounds(210, 70, 150, 24);

        jLabel3.setText("wird im Diagramm angezeigt:");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 100, 180, 24);
        getContentPane().add(wirdangezeigt);
        wirdangezeigt.setBounds(210, 100, 150, 24);

        // "hinzufuegen" copies the selected `db` name into the result list, subject to the limit
        // in `jButton1ActionPerformed`.
        jButton1.setText("hinzufuegen");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(380, 70, 110, 24);

        // "fertig" builds the comparison diagram from the collected list.
        jButton2.setText("fertig");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(380, 130, 110, 24);

        jLabel4.setText("Wenn Sie die Liste zusammen gestellt haben, klicken Sie auf 'fertig'.");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(20, 10, 440, 24);

        // "loeschen" empties the result list.
        jButton3.setText("loeschen");
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3);
        jButton3.setBounds(380, 100, 110, 24);

        diagramme.setText("Diagramme");

        jMenu5.setText("mehrere Kategorien");

        jMenuItem6.setText("Massevergleich");
        jMenuItem6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        jMenu5.add(jMenuItem6);

        jMenuItem5.setText("Groessenvergleich");
        jMenuItem5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });
        jMenu5.add(jMenuItem5);

        jMenuItem23.setText("Helligkeit und Entfernung");
        jMenuItem23.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem23ActionPerformed(evt);
            }
        });
        jMenu5.add(jMenuItem23);

        diagramme.add(jMenu5);

        // Placeholder text; the constructor sets the real text, the icon and the action listener
        // for this item.
        jMenuItem10.setText("jMenuItem10");
        diagramme.add(jMenuItem10);

        jMenuBar1.add(diagramme);

        jMenu3.setText("Umlaufbahn");

        jMenuItem40.setText("unser Sonnensystem - Asteroiden");
        jMenuItem40.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem40ActionPerformed(evt);
            }
        });
        jMenu3.add(jMenuItem40);

        jMenuItem1.setText("unser Sonnensystem - Monde");
        jMenuItem1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu3.add(jMenuItem1);

        planetensystemeMenuItem.setText("Planetensysteme");
        planetensystemeMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                planetensystemeMenuItemActionPerformed(evt);
            }
        });
        jMenu3.add(planetensystemeMenuItem);

        jMenuItemCustomPlanetSystem.setText("eigenes planetensystem");
        jMenuItemCustomPlanetSystem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItemCustomPlanetSystemActionPerformed(evt);
            }
        });
        jMenu3.add(jMenuItemCustomPlanetSystem);

        jMenuBar1.add(jMenu3);

        jMenu2.setText("Extras");

        jMenuItem13.setText("Heute");
        jMenuItem13.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem13ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem13);

        menuItemStarMap.setText("Sternenkarte");
        menuItemStarMap.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemStarMapActionPerformed(evt);
            }
        });
        jMenu2.add(menuItemStarMap);

        menuItemDiashow.setText("Diashow");
        menuItemDiashow.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemDiashowActionPerformed(evt);
            }
        });
        jMenu2.add(menuItemDiashow);

        jMenuItemStarDiameter.setText("Größenvergleich - Sterne");
        jMenuItemStarDiameter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItemStarDiameterActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItemStarDiameter);

        // Placeholder text; the constructor later sets the localized text and the planet icon.
        jMenuItemPlanetDiameter.setText("jMenuItem2");
        jMenuItemPlanetDiameter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItemPlanetDiameterActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItemPlanetDiameter);

        jMenuBar1.add(jMenu2);

        jMenu1.setText("Hilfe");

        jmenuHilfe.setText("Programmhilfe");
        jmenuHilfe.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmenuHilfeActionPerformed(evt);
            }
        });
        jmenuHilfe.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jmenuHilfeKeyPressed(evt);
            }
        });
        jMenu1.add(jmenuHilfe);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        // Fixed size to match the absolute bounds above; the window is not resizable and is
        // centred on the screen via the null reference.
        setSize(new Dimension(518, 350));
        setLocationRelativeTo(null);
    } //GEN-END:initComponents

    /**
     * Hides the panel, then builds a fresh `SonnensystemService` for each click and opens the
     * asteroid selection. Any exception is logged and shown in an error dialog that includes the
     * exception text.
     */
    private void jMenuItem40ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jMenuItem40ActionPerformed
        try {
            auswahlAus();
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            SonnensystemService sonnensystemService = new SonnensystemService(injector);
            new AsteroidenAuswahlControler(sonnensystemService).zeigeAuswahl();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
            getLogger().error(e);
            JOptionPane.showMessageDialog(this, i18n.getString("sim_f1") + "\n" + e.toString(), i18n.getString("db_f4_titel"),
                                          JOptionPane.ERROR_MESSAGE);
        }
    } //GEN-LAST:event_jMenuItem40ActionPerformed

    private void jmenuHilfeActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jmenuHilfeActionPerformed
        // Opens a new help dialog on each call, passing an empty string and the resource bundle.
        new HilfeDialog("", i18n).setVisible(true);
    } //GEN-LAST:event_jmenuHilfeActionPerformed

    private void menuItemStarMapActionPerformed(ActionEvent evt) { //GEN-FIRST:event_menuItemStarMapActionPerformed
        try {
            // A `SQLException` while building or showing the star map is only logged; the user
            // sees nothing.
            sternkartenFabrik.getInstance().show();
        } catch (SQLException e) {
            getLogger().error(e);
        }
    } //GEN-LAST:event_menuItemStarMapActionPerformed

    private void jMenuItem13ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jMenuItem13ActionPerformed
        auswahlAus();
        // Opens the world views window with the same resource bundle and GUI designer as this
        // dialog.
        new Weltbilder(i18n, getGuiDesigner()).setVisible(true);
    } //GEN-LAST:event_jMenuItem13ActionPerformed

    /**
     * Opens a general diagram without a name list (null), for menu items that need no selection.
     * Only category number 0 is handled; any other number throws `IllegalArgumentException` naming
     * the category.
     */
    private void zeigeDiagramm(DiagrammKategorieNummer nummer, int diagrammTyp) {
        auswahlAus();
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        switch (nummer.getNummer()) {
        case 0:
            new DiagrammeAllgemein(diagrammTyp, null, this, i18n, injector.getInstance(IDAOlowAllgemein.class),
                                   injector.getInstance(IKategorienRepository.class),
                                   injector.getInstance(IElrovanObjektRepository.class),
                                   injector.getInstance(IObjektnamenRepository.class)).showDiagramm();
            // The cursor is reset only in the handled case; the default branch throws before
            // reaching a reset.
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            break;
        default:
            throw new IllegalArgumentException("Kein Diagramm fuer Kategorie '" + nummer + "' gefunden!");
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jButton3ActionPerformed
        // Empties the collected names so the user can start a new selection.
        wirdangezeigt.removeAllItems();
    } //GEN-LAST:event_jButton3ActionPerformed

    private void formWindowClosing(WindowEvent evt) { //GEN-FIRST:event_formWindowClosing
    } //GEN-LAST:event_formWindowClosing

    /**
     * Does nothing when the list is empty. Otherwise it passes the combo box itself, not a copy,
     * with type 10 plus `auswahl`: e.g. the size mode (1) yields type 11.
     */
    private void jButton2ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jButton2ActionPerformed
        if (wirdangezeigt.getItemCount() > 0) {
            new DiagrammeAllgemein(10 + auswahl, wirdangezeigt, this, i18n,
                                   injector.getInstance(IDAOlowAllgemein.class),
                                   injector.getInstance(IKategorienRepository.class),
                                   injector.getInstance(IElrovanObjektRepository.class),
                                   injector.getInstance(IObjektnamenRepository.class)).showDiagramm();
        }
    } //GEN-LAST:event_jButton2ActionPerformed

    private void menuItemDiashowActionPerformed(ActionEvent evt) { //GEN-FIRST:event_menuItemDiashowActionPerformed
        auswahlAus();
        // Hides the panel and opens a new slideshow window.
        new DiashowGui(i18n).setVisible(true);
    } //GEN-LAST:event_menuItemDiashowActionPerformed

    private void planetensystemeMenuItemActionPerformed(ActionEvent evt) {
        // Sets mode 5, which limits `jButton1ActionPerformed` to a single entry until a mass or
        // size item sets `auswahl` again.
        auswahl = 5;
        // Each repository is fetched from the injector on every click; the list is shown with this
        // dialog as its parent.
        new ExoplanetensystemeListeControler(injector.getInstance(IElrovanObjektRepository.class),
                                             injector.getInstance(IExoplanetensystemeRepository.class),
                                             injector.getInstance(IObjektnamenRepository.class),
                                             injector.getInstance(IHabitableZoneRepository.class)).zeigeListe(this);
    }

    private void jButton1ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jButton1ActionPerformed
        // Snapshot of the names already in the result list, used to reject duplicates.
        List<String> namen = new ArrayList<>(wirdangezeigt.getItemCount());
        for (int i = 0; i < wirdangezeigt.getItemCount(); i++) {
            namen.add(wirdangezeigt.getItemAt(i).toString());
        }

        int max;
        // Mode 5 allows one name; any other mode allows five.
        if (auswahl == 5) {
            max = 1;
        } else {
            max = 5;
        }
        // Adds only when both conditions hold. Example in mass mode: with 4 entries and a new
        // name, 4 < 5 so it is added; a sixth attempt, or a repeated name, shows the warning
        // instead.
        if ((wirdangezeigt.getItemCount() < max)
                && (!namen.contains(db.getSelectedItem().toString()))) {
            wirdangezeigt.addItem(db.getSelectedItem().toString());
        } else {
            // The warning text embeds the current limit between two localized fragments, e.g. 5 in
            // mass or size mode.
            JOptionPane.showMessageDialog(this, i18n.getString("sim_m6") + " " + max + " "
                                          + i18n.getString("sim_m7"),
                                          i18n.getString("db_f4_titel"), JOptionPane.WARNING_MESSAGE);
        }
    } //GEN-LAST:event_jButton1ActionPerformed

    private void jmenuHilfeKeyPressed(KeyEvent evt) { //GEN-FIRST:event_jmenuHilfeKeyPressed
    } //GEN-LAST:event_jmenuHilfeKeyPressed

    private void formKeyPressed(KeyEvent evt) { //GEN-FIRST:event_formKeyPressed

        // Only F1 is handled; every other key is ignored.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            new HilfeDialog("", i18n).setVisible(true);
        }
    } //GEN-LAST:event_formKeyPressed

    private void artActionPerformed(ActionEvent evt) { //GEN-FIRST:event_artActionPerformed

        // Skipped while `semaphor` is set, so setup code can change `art` without triggering a
        // database query.
        if (!semaphor) {
            try {
                IObjektnamenSimulationDAO simulationDao = injector.getInstance(IObjektnamenSimulationDAO.class);
                List<String> planeten;
                // The filter depends on `jLabel1`: the mass label set by
                // `jMenuItem6ActionPerformed` asks only for names with a mass, and any other text
                // asks for names with a diameter.
                if (jLabel1.getText().equals(i18n.getString("sim_gui69"))) {
                    planeten = simulationDao.getNames(art.getSelectedInternalValue(), FilterCriteria.MASS_NOT_NULL);
                } else {
                    planeten = simulationDao.getNames(
                            art.getSelectedInternalValue(), FilterCriteria.DIAMETER_NOT_NULL);
                }
                // Sorts the returned list in place, so the DAO must return a modifiable list;
                // sorting gives `db` alphabetical order.
                Collections.sort(planeten);

                // Old names are removed before the new ones go in, so switching category never
                // mixes two categories. A failure is only logged, and `db` keeps whatever state it
                // had reached.
                db.removeAllItems();
                for (int i = 0; i < planeten.size(); i++) {
                    db.addItem(planeten.get(i));
                }
            } catch (Exception e) {
                getLogger().error(e);
            }
        }
    } //GEN-LAST:event_artActionPerformed

    private void jMenuItem23ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jMenuItem23ActionPerformed
        // Type 15 is passed straight through to `DiagrammeAllgemein` with no name list.
        zeigeDiagramm(DiagrammKategorieNummer.DIAGRAMM_ALLGEMEIN, 15);
    } //GEN-LAST:event_jMenuItem23ActionPerformed

    private void jMenuItem5ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jMenuItem5ActionPerformed
        // The label is set before `auswahlEin` because the reload it triggers reads this label to
        // choose the diameter filter.
        jLabel1.setText(i18n.getString("sim_gui3"));
        auswahlEin();
        // Mode 1 is set after the panel opens; `auswahlEin` and the reload it triggers do not read
        // `auswahl`.
        auswahl = 1;
    } //GEN-LAST:event_jMenuItem5ActionPerformed

    private void jMenuItem6ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jMenuItem6ActionPerformed
        // Setting the mass label first makes the following reload use the mass filter.
        jLabel1.setText(i18n.getString("sim_gui69"));
        auswahlEin();
        auswahl = 2;
    } //GEN-LAST:event_jMenuItem6ActionPerformed

    private void jMenuItem1ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jMenuItem1ActionPerformed
        try {
            auswahlAus();
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // A fresh service per click; failures are logged and reported in an error dialog, like
            // the asteroid item.
            SonnensystemService sonnensystemService = new SonnensystemService(injector);
            new SonnensystemGui(sonnensystemService, i18n, getGuiDesigner()).setVisible(true);
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
            getLogger().error(e);
            JOptionPane.showMessageDialog(this, i18n.getString("sim_f1") + "\n" + e.toString(), i18n.getString("db_f4_titel"),
                                          JOptionPane.ERROR_MESSAGE);
        }
    } //GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItemStarDiameterActionPerformed(ActionEvent evt) { //GEN-FIRST:event_jMenuItemStarDiameterActionPerformed
	// A new controller is built on each click and shows the star comparison with this dialog as
	// parent.
	new CompareDiameterController(injector).showStarComparison(this);
    } //GEN-LAST:event_jMenuItemStarDiameterActionPerformed

	private void jMenuItemPlanetDiameterActionPerformed(ActionEvent evt) {
		// Same pattern for planets, using a new controller per click.
		new CompareDiameterController(injector).showPlanetComparison(this);
	}

    private void jMenuItemCustomPlanetSystemActionPerformed(ActionEvent evt) {
	// Creation is deferred with `invokeLater` until the current event has finished. The controller
	// is only constructed with the GUI and is not stored in this dialog.
	SwingUtilities.invokeLater(() -> {
		   CustomPlanetSystemGui planetSystemGui = new CustomPlanetSystemGui();
	    	new CustomPlanetSystemController(planetSystemGui);
	  });
    }

    /*
     * Von hier an sind die Variablendeklarationen
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    /**
     * Raw combo box listing the object names of the selected category; `artActionPerformed`
     * refills it.
     */
    private JComboBox db;
    private JMenu diagramme;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenu jMenu5;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem13;
    private JMenuItem jMenuItem23;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem40;
    private JMenuItem jmenuHilfe;
    private JMenuItem menuItemDiashow;
    private JMenuItem planetensystemeMenuItem;
    /**
     * Raw combo box holding the names picked for the diagram; `jButton2ActionPerformed` passes it
     * directly to `DiagrammeAllgemein`.
     */
    private JComboBox wirdangezeigt;
    private JMenuItem menuItemStarMap;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JMenuItem jMenuItemStarDiameter;
    private JMenuItem jMenuItemPlanetDiameter;
    private JMenuItem jMenuItemCustomPlanetSystem;
}
