/*
 * A dialog for picking an object category and an object, then editing that object across several
 * tabs. The controller attaches its listeners through the setAction methods and loads object names
 * with fillListWithObjectnames. fillTabs rebuilds the tab set for a category, and getElrovanObject
 * then collects the panels' values into a new ElrovanObjekt. The main-property and
 * pictures-and-notes panels are created once in the constructor and reused on every rebuild. The
 * coordinates and discovery panels are recreated or set to null for each category. The event bus
 * is passed to every panel and to the category panel factory.
 */
package de.elrovan.datenbank.guis.objektbearbeiten.view;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.datenbank.guis.objektbearbeiten.view.category.CategoryPanel;
import de.elrovan.datenbank.guis.objektbearbeiten.view.category.CategoryPanelFactory;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.eventbus.EventBus;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * Dies ist die Datenbank-Bearbeitungsoberflaeche fuer allgemeine Objekte.
 * Ein Dialog, der Informationen ueber Objekte anzeigt und bearbeitet.
 *
 * Es koennen beliebige Objekten in die DB eingepflegt bzw. bearbeitet werden.
 *
 * Auswahl des Objektes durch eintragen oder durch jumpTo
 *
 * Einspruenge der Objektkategorie (z.B. Sterne) zur Darstellung spezieller
 * Eingabeparameter (z.B. Entfernung)
 */
public final class MainEditDialog extends Basisdialog implements ActionListener {

    /**
     * Passed to each DiscoveryPanel that fillTabs creates.
     */
    private final List<String> discoveryMethods;
    /**
     * Passed to each CoordinatesPanel that fillTabs creates.
     */
    private final List<String> constellationNames;
    private final EventBus<ObjectEditTopics> eventBus;
    private final CategoryPanelFactory categoryPanelFactory;
    /**
     * Created once and added again on every fillTabs call, so its bus subscription happens only
     * once.
     */
    private MainPropertyPanel mainPropertyPanel;
    /**
     * Stays null until the first fillTabs call and is replaced on each later call.
     */
    private CategoryPanel categoryPanel;
    /**
     * Null when the current category has no coordinates tab; getElrovanObject checks for null
     * before using it.
     */
    private CoordinatesPanel coordinatesPanel;
    /**
     * Null for the stars category, which has no discovery tab.
     */
    private DiscoveryPanel discoveryPanel;
    private PicturesAndNotesPanel picturesAndNotesPanel;

    /**
     * Erzeugen des DB-Bearbeitungs-Dialoges.
     *
     * @param discoveryMethods
     * @param constellationNames
     * @param eventBus
     * @param controlPanel
     */
    public MainEditDialog(List<String> discoveryMethods,
            List<String> constellationNames,
            EventBus<ObjectEditTopics> eventBus,
            ControlPanel controlPanel) {

        super(BasisdialogId.DATENBANK_MAIN_EDIT_DIALOG);
        this.discoveryMethods = discoveryMethods;
        this.constellationNames = constellationNames;
        this.eventBus = eventBus;
        this.categoryPanelFactory = new CategoryPanelFactory(eventBus);

        // Must run first, because it creates the components that the following setText calls and
        // the control panel placement use; the German texts it sets are then overwritten with
        // localized ones.
        initComponents();

        setTitle(i18n.getString("db_fenster4"));
        jMenu1.setText(i18n.getString("db_menu_29"));
        jMenuItem1.setText(i18n.getString("db_menu_30"));
        jLabel1.setText(i18n.getString("db_gui17"));
        jLabel2.setText(i18n.getString("db_gui18"));

        // Both buttons show only an icon, and their tooltip carries the localized label.
        newButton.setText(null);
        newButton.setToolTipText(i18n.getString("db_gui19"));
        newButton.setIcon(IconPoolDefault.EDIT.getImageIcon());
        newButton.setSize(24, 24);
        jumpToButton.setText(null);
        jumpToButton.setToolTipText(i18n.getString("db_gui20"));
        jumpToButton.setIcon(IconPoolDefault.FIND.getImageIcon());
        jumpToButton.setSize(24, 24);

        // The entries are localized category names, so a selected entry can be compared with the
        // localized strings that fillTabs checks.
        for (String s : i18n.getElrovanObjektKategorien()) {
            objectCategoryComboBox.addItem(s);
        }

        // Sternbilder kann nicht bearbeitet werden
        objectCategoryComboBox.removeItem(i18n.getString("ps_sternbilder"));

        // Positionierungen
        this.add(controlPanel);
        // The control panel is placed 10 px below the tab pane, with the same x and width and a
        // height of 140. This reads tabpane bounds, which exist only after pack in initComponents.
        // With vertical gaps 26+24+6+24+18 the tab pane starts at y = 98, so with its height of
        // 531 the control panel starts at 98+531+10 = 639.
        controlPanel.setBounds(tabpane.getX(), tabpane.getY() + tabpane.getHeight() + 10, tabpane.getWidth(), 140);

        // Each panel subscribes to OBJECT_CHANGED in its own constructor, so it refreshes from the
        // bus without the dialog passing any data along.
        this.mainPropertyPanel = new MainPropertyPanel(eventBus);
        this.picturesAndNotesPanel = new PicturesAndNotesPanel(eventBus);
    }

    /**
     * Adds a listener and replaces none, so calling this twice registers two listeners.
     */
    public void setActionCategoryComboBox(ActionListener aal) {
        this.objectCategoryComboBox.addActionListener(aal);
    }

    public void setActionObjectComboBox(ActionListener aal) {
        this.objectComboBox.addActionListener(aal);
    }

    public void setActionNewObjectButton(ActionListener aal) {
        this.newButton.addActionListener(aal);
    }

    /**
     * Befuellen der Objekt-Auswahl.
     */
    public void fillListWithObjectnames(List<String> objectnames) {
        try {
            // Clearing the list and adding the first item changes the selection, which can fire
            // listeners registered through setActionObjectComboBox while the list is being
            // refilled.
            objectComboBox.removeAllItems();
            for (String n : objectnames) {
                objectComboBox.addItem(n);
            }
        } catch (Exception e) {
            // Any failure, for example a null list, is logged and shown in an error dialog; it is
            // not rethrown, so the combo box may be left partly filled.
            getLogger().error(e);
            JOptionPane.showMessageDialog(this,
                    i18n.getString("db_f94") + ":\n" + e.toString(),
                    i18n.getString("db_f9_titel"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    public IElrovanObjekt getElrovanObject() throws SQLException {
        // A new object is built on every call and filled panel by panel; categoryPanel must
        // already be set by fillTabs.
        IElrovanObjekt obj = new ElrovanObjekt();
        mainPropertyPanel.fillObject(obj);
        categoryPanel.fillObject(obj);
        picturesAndNotesPanel.fillObject(obj);
        // Panels missing for the current category are skipped, so those fields keep whatever
        // ElrovanObjekt sets by default.
        if (coordinatesPanel != null) coordinatesPanel.fillObject(obj);
        if (discoveryPanel != null) discoveryPanel.fillObject(obj);
        return obj;
    }

    /**
     * Erzeugt die Komponenten und das Layout des Dialoges.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        objectCategoryComboBox = new JComboBox<>();
        objectComboBox = new JComboBox<>();
        newButton = new JButton();
        jumpToButton = new JButton();
        tabpane = new JTabbedPane();
        mainPropertyTab = new JPanel();
        categoryTab = new JPanel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();

        // Closing disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // Default German texts, replaced in the constructor by localized ones.
        jLabel1.setText("Objektkategorie:");

        jLabel2.setText("Objekt bearbeiten:");

        newButton.setText("neu");

        jumpToButton.setText("springe zu");

        // The placeholder tabs tab1 and tab2 are removed by the first fillTabs call, and these two
        // panels are not shown again after that.
        mainPropertyTab.setLayout(new GridBagLayout());
        tabpane.addTab("tab1", mainPropertyTab);

        categoryTab.setLayout(new GridBagLayout());
        tabpane.addTab("tab2", categoryTab);

        jMenu1.setText("Loeschen");

        jMenuItem1.setText("nach Datum");
        // The dialog itself handles the menu item and routes it through actionPerformed.
        jMenuItem1.addActionListener(this);
        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The left margin is 24 px. The widest row is the second: 180+0+210+10+100+10+100 = 610
        // px. The group is not resizable, so the tab pane shares that column.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(objectCategoryComboBox, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(objectComboBox, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jumpToButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addComponent(tabpane)).addContainerGap(25, Short.MAX_VALUE)));
        // Both rows are 24 px high, and the tab pane has a fixed height of 531.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(objectCategoryComboBox, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(objectComboBox, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(jumpToButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(tabpane, GroupLayout.PREFERRED_SIZE, 531, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(139, Short.MAX_VALUE)));

        // pack lays out the components so the tab pane has real bounds when the constructor
        // positions the control panel.
        pack();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the menu item is dispatched; events from other sources are ignored.
        if (e.getSource() == jMenuItem1) {
            jMenuItem1ActionPerformed(e);
        }
    }

    /**
     * Rebuilds every tab for the given category; call it before getElrovanObject, which
     * depends on the panels set here.
     */
    public void fillTabs(String objectCategory) {
        // The tab order is main properties, category, then coordinates and discovery if they
        // apply, with pictures and notes always last.
        tabpane.removeAll();
        tabpane.addTab(i18n.getString("db_gui104"), mainPropertyPanel);
        // A new category panel is created on each call, and the previous one is discarded.
        categoryPanel = categoryPanelFactory.createCategoryPanel(objectCategory);
        tabpane.addTab("Kategorie-TODO", (JPanel) categoryPanel);
        // The argument must be the localized category name, because it is compared with localized
        // strings. These six categories get a coordinates tab.
        if (objectCategory.equals(i18n.getString("ps_sterne"))
                || objectCategory.equals(i18n.getString("ps_sternhaufen"))
                || objectCategory.equals(i18n.getString("ps_br_zwerge"))
                || objectCategory.equals(i18n.getString("ps_glx_neb"))
                || objectCategory.equals(i18n.getString("ps_glxhaufen"))
                || objectCategory.equals(i18n.getString("ps_sonstiges"))) {
            coordinatesPanel = new CoordinatesPanel(constellationNames, eventBus);
            tabpane.addTab("Koords-TODO", coordinatesPanel);
        } else {
            coordinatesPanel = null;
        }
        // Every category except stars gets a discovery tab, so star clusters get both tabs and
        // stars get only coordinates.
        if (!objectCategory.equals(i18n.getString("ps_sterne"))) {
            discoveryPanel = new DiscoveryPanel(objectCategory, discoveryMethods, eventBus);
            tabpane.addTab("Entdecker-TODO", discoveryPanel);
        } else {
            discoveryPanel = null;
        }
        String s = i18n.getString("db_gui105");
        tabpane.addTab(s, picturesAndNotesPanel);
    }

    private void jMenuItem1ActionPerformed(ActionEvent e) {
    }

    private JPanel categoryTab;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JButton jumpToButton;
    private JPanel mainPropertyTab;
    private JButton newButton;
    private JComboBox objectCategoryComboBox;
    private JComboBox objectComboBox;
    private JTabbedPane tabpane;
}
