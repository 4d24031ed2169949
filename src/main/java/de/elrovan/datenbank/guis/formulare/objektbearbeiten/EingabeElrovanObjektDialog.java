/*
 * A Swing dialog for browsing, entering and editing object records that are grouped by category.
 * Choosing a category in objektkat first hides every variable input row. It then fills objekt with
 * the filtered names of that category, lists the category's object types, and lays out only the
 * rows that category uses, at y positions that grow in steps of 20 pixels across two tabs.
 * Choosing a name in objekt reads the record into a new ElrovanObjektPruefer kept in ob and copies
 * its values into the fields, leaving sentinel values blank. The shared semaphor field stops the
 * two selection handlers from re-entering each other while combo boxes are refilled. Several
 * buttons are only exposed through getters, and korrigiere rewrites the numeric text fields into
 * dot-decimal form with sentinel defaults.
 */
package de.elrovan.datenbank.guis.formulare.objektbearbeiten;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IObjektnamenFilterDAO;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Every widget is created once, in initComponents or in the constructor, and placed with absolute
 * bounds on null layouts. Switching category only moves, relabels, shows or hides widgets, so
 * every field exists for the whole life of the dialog.
 */
public final class EingabeElrovanObjektDialog extends Basisdialog {

    /**
     * A resource key, not display text; it is passed to i18n.getString to get the title of the
     * error dialogs.
     */
    static final String FEHLERMELDUNG_TITEL = "db_f4_titel";

    /**
     * Resource key of the entry that heads the stern and planet combo boxes. Every refill adds its
     * translated text first, and the handlers select it by that text, so both lists must keep it
     * as an entry.
     */
    static final String KEINER = "db_keiner";

    /**
     * Festgelegte Hoehe fuer Swing-GUI-Elemente.
     */
    private static final int MINDESTHOEHE_GUI_ELEMENTE = 24;

    /**
     * Written into empty numeric fields by korrigiere and used as a default in beispielwerte. It
     * uses a dot decimal, which matches the comma-to-dot conversion korrigiere applies to filled
     * fields.
     */
    private static final String NULL_PUNKT_NULL = "0.0";

    /**
     * Re-entrancy flag shared by objektkatActionPerformed and objektActionPerformed: it is 1 while
     * one of them runs and 0 otherwise. Refilling the objekt combo fires its action listener, and
     * the flag makes that nested call return at once. Both handlers set it back to 0 on exit, also
     * after an exception, because a value stuck at 1 would block all further loading.
     */
    int semaphor;

    /**
     * Source of the lookup lists (constellation names, spectral types, forms, object types) and of
     * the constellation language used when a record is shown. It is assigned in the constructor
     * before the constellation list is read from it.
     */
    private final IDatenbankService datenbankService;

    /**
     * Holds the record currently shown. It is replaced on every load and on "new", and
     * getElrovanObjekt exposes it.
     */
    ElrovanObjektPruefer ob;

    /**
     * Discoverer entries copied from a loaded record: each key is appended to the entdecker text
     * and the value is kept with it here. getAusgewaehlteEntdeckerNachnameVorname hands out this
     * same instance, so outside code shares the state.
     */
    Map<String, String> ausgewaehlteEntdeckerNachnameVorname;

    /**
     * Passed unchanged to every getNamenFuerKategorie call, so objekt and the stern and planet
     * lists only offer names that pass this filter.
     */
    private final FilterkonfigurationDto filterbedingungen;

    // ** Zum Initialisieren der Swing-Elemente zur Anzeige
    private int nameHoehe = 20;

    // ********************************Swing-Elemente
    // fuer Buttons
    private JButton raUmrechnen;

    /**
     * Like raUmrechnen, entfernungUmrechnen, bildAdd, nameAdd, entdeckerAdd and
     * temperaturBerechnen, this button is created in the constructor rather than in initComponents
     * and gets no listener in this class. Its getter lets other code attach the action.
     */
    private JButton declUmrechnen;

    private JButton entfernungUmrechnen;

    private JButton bildAdd;

    private JButton nameAdd;

    private JButton entdeckerAdd;

    private JButton temperaturBerechnen;

    /**
     * Hidden at start and again on every category change; only the planet layout shows it, next to
     * the stern combo.
     */
    private JButton jumpTo; // Sprung zum Planten oder Stern

    // Gemeinsame Komponenten
    private JLabel lname;

    /**
     * Holds all names of the object as one text, each name followed by ';', for example
     * 'Erde;Earth;'. Loading a record and setNameAufGUI both append to it.
     */
    private JTextField name;

    private JLabel lobjekttyp;

    /**
     * Refilled for each category by zeigeObjekttyp. Every selection, even of the item already
     * selected, runs objekttypActionPerformed, which rebuilds lumi and the spectral lists.
     */
    private JComboBox<String> objekttyp;

    private JLabel lentfernung;

    /**
     * Package-private like most numeric fields, so classes in this package can read or write it
     * directly. korrigiere normalises its text in place.
     */
    JTextField entfernung;

    private JLabel lmasse;

    JTextField masse;

    private JLabel ldurchmesser;

    JTextField durchmesser;

    private JLabel ldurchmesser2;

    JTextField durchmesser2;

    private JLabel lumlaufszeit;

    JTextField umlaufszeit;

    private JLabel lgeschwindigkeit;

    JTextField geschwindigkeit;

    private JLabel lexzentritaet;

    JTextField exzentritaet;

    private JLabel lalbedo;

    JTextField albedo;

    private JLabel ltemperatur;

    JTextField temperaturTextfeld;

    private JLabel lentdeckungsmethode;

    JComboBox<String> entdeckungsmethode;

    private JLabel lentdeckungBestaetigt;

    JCheckBox entdeckungBestaetigt;

    private JLabel lentdeckungsdatum;

    JTextField entdeckungsdatum;

    private JLabel lentdecker;

    /**
     * Disabled in the constructor, so the user cannot type into it. Its text changes only through
     * code: record loads, beispielwerte, the entfernen button and callers of getEntdecker.
     */
    JTextField entdecker;

    private JLabel lnotiz;

    private JLabel lspektraltyp;

    /**
     * Its item listener refills spektraltyp2 on every change. Wherever both are set, spektraltyp
     * must therefore be set before spektraltyp2, or the second selection is lost in the refill.
     */
    JComboBox<String> spektraltyp;

    /**
     * Holds Double values from getSpektraltypen2, either the full list or the variant requested
     * with true. spektraltypActionPerformed, objekttypActionPerformed and
     * zeigeKategorieBrauneZwerge choose which one.
     */
    JComboBox<Double> spektraltyp2;

    private JLabel llumi;

    /**
     * Shared by several layouts. It holds the getLeuchtkraftklassen list for category 10, cluster
     * forms, galaxy forms or nebula forms depending on the object type, and the layouts relabel
     * llumi to match.
     */
    JComboBox<String> lumi;

    private JLabel lsh;

    JTextField sh;

    private JLabel lah;

    /**
     * The constructor makes it non-editable. This class writes it only when a record is loaded and
     * clears it in leereAlleFelder.
     */
    JTextField ah;

    private JLabel lflaechenhelligkeit;

    JTextField flaechenhelligkeit;

    private JLabel lbv;

    JTextField bv;

    private JLabel koords;

    /**
     * ra and decl share the koords label and sit on consecutive rows. A stored value of 0 leaves
     * them blank when a record is loaded.
     */
    JTextField ra;

    JTextField decl;

    private JLabel lsternbild;

    /**
     * Filled once in the constructor. When a record is loaded, the entry is chosen in the
     * constellation language that datenbankService reports.
     */
    JComboBox<String> sternbild;

    private JLabel lmetal;

    JTextField metal;

    private JLabel lsternentstehung;

    JTextField sternentstehung;

    private JLabel lrotverschiebung;

    JTextField rotverschiebung;

    private JLabel lalter;

    JTextField alter;

    private JLabel lstern;

    /**
     * What it lists depends on the category: STERNE and BR_ZWERGE names for planets, STERNE for
     * brown dwarfs, STERNHAUFEN and GALAXIE_NEBEL for stars, GALAXIE_NEBEL for clusters and
     * GALAXIENHAUFEN for galaxies. Each fill puts the KEINER entry first.
     */
    JComboBox<String> stern;

    private JLabel lplanet;

    /**
     * Only the moon layout fills it, with PLANETEN and ASTEROIDEN names after the KEINER entry. A
     * loaded moon's orbited object is selected here rather than in stern.
     */
    JComboBox<String> planet;

    private JLabel lbild;

    /**
     * Disabled for typing. Each image name of a loaded record is appended followed by ';', and
     * bildentfernen empties the field.
     */
    JTextField bild;

    // ******************************** Dao-Objekte
    private final ITimestampDAO timestampDAO;

    /**
     * Supplies the name lists per category index. Unlike the other data sources it arrives as its
     * own constructor argument instead of through the InjectionDto.
     */
    private final IObjektnamenFilterDAO objektnamenFilterDAO;

    /**
     * Notes are read by data id. The '<br>' markers in them become line breaks in notiz.
     */
    private final INotizenService notizenService;

    private final IElrovanObjektRepository elrovanObjektRepository;

    private final IObjektnamenRepository objektnamenRepository;

    private final IKategorienRepository kategorienRepository;

    // ******************************** Programm-Elemente ***********
    private JTextField autor;

    private JButton beispielwerte;

    private JButton bildentfernen;
    /** Entfernt die Entdecker aus dem Textfeld */
    private JButton entfernen;

    private JLabel jLabel1;

    private JLabel jLabel3;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JLabel jLabel6;

    private JLabel jLabel7;

    private JLabel jLabel8;

    private JLabel jLabel9;

    private JMenu jMenu1;

    private JMenuBar jMenuBar1;

    private JMenuItem jMenuItem1;

    private JButton leeren;

    private JButton loeschenButton;

    private JButton neu;

    private JTextArea notiz;

    /**
     * Raw JComboBox. getObjektListBox returns it typed as JComboBox<String>, and its entries are
     * the plain name strings added by fuelleObjektnamen.
     */
    private JComboBox objekt;

    /**
     * Its selected index serves as the category number. Handlers compare it with fixed values and
     * also use it as an index into kategorienRepository.getKategorien(), so the order of its
     * entries must match that list.
     */
    private JComboBox objektkat;

    private JPanel optionjpanel;

    private JScrollPane rnotiz;

    private JRadioButton saveInDatenbank;

    private JRadioButton saveInXMLdatei;

    private JButton speichernButton;

    private JButton springeZuObjekt;

    /**
     * Shows ob.getStamp() as text after a load or after 'new', and '-' until then.
     */
    private JLabel stamp;

    private JPanel tab1;

    private JPanel tab2;

    private JTabbedPane tabpane;

    /**
     * Takes the name filter and its DAO separately; every other data source comes from dto.
     * initComponents must run before any component is touched, and datenbankService must be
     * assigned before the constellation list is read from it.
     */
    EingabeElrovanObjektDialog(FilterkonfigurationDto filterbedingungen,
            IObjektnamenFilterDAO objektnamenFilterDAO, InjectionDto dto) {

        super(BasisdialogId.DATENBANK_EINGABE_PLANETENSUCHEOBJEKT);
        this.filterbedingungen = filterbedingungen;

        this.timestampDAO = dto.getTimestampDAO();
        this.objektnamenFilterDAO = objektnamenFilterDAO;
        this.notizenService = dto.getNotizenService();
        this.elrovanObjektRepository = dto.getElrovanObjektRepository();
        this.objektnamenRepository = dto.getObjektnamenRepository();
        this.kategorienRepository = dto.getKategorienRepository();

        // **** Design und Texte erzeugen und Designer initialisieren
        initComponents();

        // The message bar spans ten grid columns in the first row and stretches horizontally.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = 10;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        showMessageBar(constraints);

        // Only the XML option can be changed. The database option keeps the selected state from
        // initComponents but is disabled.
        saveInDatenbank.setEnabled(false);
        saveInXMLdatei.setEnabled(true);
        datenbankService = dto.getDatenbankService();
        // The first ob is built with dto's DAO. Later loads and 'new' build their checkers with
        // BeanFactory.getInstanceDaoHigh() instead.
        ob = new ElrovanObjektPruefer(dto.getDao());
        ausgewaehlteEntdeckerNachnameVorname = new HashMap<>();

        // Any exception while the rest of the layout is built is logged and shown in a single
        // error dialog; the constructor still finishes normally.
        try {
            // Replaces the centred bounds from initComponents: x is a quarter of the screen width,
            // y is 0, and the size is 650 by 500. Category layouts later resize the dialog again
            // with setSize.
            setBounds(Toolkit.getDefaultToolkit().getScreenSize().width / 4, 0, 650, 500);
            setTitle(i18n.getString("db_fenster4"));
            tabpane.setTitleAt(0, i18n.getString("db_gui104"));
            tabpane.setTitleAt(1, i18n.getString("db_gui105"));
            jMenu1.setText(i18n.getString("db_menu_29"));
            jMenuItem1.setText(i18n.getString("db_menu_30"));
            jLabel1.setText(i18n.getString("db_gui17"));
            jLabel3.setText(i18n.getString("db_gui18"));
            neu.setText(i18n.getString("db_gui19"));
            springeZuObjekt.setText(i18n.getString("db_gui20"));
            entfernen.setText(i18n.getString("db_gui21")); // Entdecker
            bildentfernen.setText(i18n.getString("db_gui21"));
            // Delete and save show only an icon, and their translated text becomes the tooltip.
            loeschenButton.setText(null);
            loeschenButton.setIcon(IconPoolDefault.DELETE.getImageIcon());
            loeschenButton.setSize(24, 24);
            loeschenButton.setToolTipText(i18n.getString("db_gui21"));
            jLabel4.setText(i18n.getString("db_gui22"));
            saveInDatenbank.setText(i18n.getString("db_gui23"));
            saveInXMLdatei.setText(i18n.getString("db_m167"));
            jLabel7.setText(i18n.getString("db_gui25"));
            jLabel8.setText(i18n.getString("db_m138") + ":");
            jLabel9.setText(i18n.getString("db_m139") + ":");
            jLabel5.setText(i18n.getString("db_gui26"));
            speichernButton.setText(null);
            speichernButton.setIcon(IconPoolDefault.SAVE.getImageIcon());
            speichernButton.setSize(24, 24);
            speichernButton.setToolTipText(i18n.getString("db_gui27"));
            jLabel6.setText(i18n.getString("db_gui28"));
            beispielwerte.setText(i18n.getString("db_gui29"));
            leeren.setText(i18n.getString("db_gui30"));

            // zusaetzliche Buttons dazu
            raUmrechnen = new JButton(i18n.getString("db_gui31"));
            tab1.add(raUmrechnen);

            declUmrechnen = new JButton(i18n.getString("db_gui32"));
            tab1.add(declUmrechnen);

            entfernungUmrechnen = new JButton(i18n.getString("db_gui33"));
            tab1.add(entfernungUmrechnen);

            bildAdd = new JButton(i18n.getString("db_gui34"));
            tab2.add(bildAdd);
            bildAdd.setVisible(true);

            nameAdd = new JButton(i18n.getString("db_gui34"));
            tab1.add(nameAdd);
            nameAdd.setVisible(true);

            entdeckerAdd = new JButton(i18n.getString("db_gui34"));
            tab2.add(entdeckerAdd);
            entdeckerAdd.setVisible(true);

            temperaturBerechnen = new JButton(i18n.getString("db_gui35"));
            tab2.add(temperaturBerechnen);
            temperaturBerechnen.setVisible(true);

            jumpTo = new JButton(i18n.getString("db_gui20"));
            tab1.add(jumpTo);
            jumpTo.setVisible(false);

            // **** GUI aufbauen ****
            neu.setBounds(445, 70, 60, 24);
            // These bounds replace those from initComponents; for example, neu moves from x 420 to
            // x 445.
            springeZuObjekt.setBounds(505, 70, 100, 24);

            // Row of the name field. objektkatActionPerformed counts from here: 20 for the name,
            // 40 for the object type row, 60 for the first category row.
            nameHoehe = 20;

            lname = new JLabel();
            lname.setVisible(true);
            // Labels start at x 10 and fields at x 250; nameAdd sits at x 430, right after the
            // 180-wide name field.
            lname.setBounds(10, nameHoehe, 250, MINDESTHOEHE_GUI_ELEMENTE);
            tab1.add(lname);

            name = new JTextField();
            name.setVisible(true);
            name.setBounds(250, nameHoehe, 180, MINDESTHOEHE_GUI_ELEMENTE);
            tab1.add(name);

            nameAdd.setBounds(430, nameHoehe, 120, MINDESTHOEHE_GUI_ELEMENTE);
            nameAdd.setVisible(true);

            lobjekttyp = new JLabel();
            tab1.add(lobjekttyp);

            objekttyp = new JComboBox<>();
            objekttyp.setSize(120, MINDESTHOEHE_GUI_ELEMENTE);
            // Every action event, including those fired by refills and programmatic selections,
            // runs objekttypActionPerformed.
            objekttyp.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    objekttypActionPerformed(evt);
                }
            });
            tab1.add(objekttyp);

            lalbedo = new JLabel(i18n.getString("db_m115") + ":");
            tab1.add(lalbedo);

            albedo = new JTextField();
            tab1.add(albedo);

            lsh = new JLabel();
            tab1.add(lsh);

            sh = new JTextField();
            tab1.add(sh);

            lah = new JLabel(i18n.getString("db_m110") + ":");
            tab1.add(lah);

            ah = new JTextField();
            ah.setEditable(false);
            tab1.add(ah);

            lflaechenhelligkeit = new JLabel(i18n.getString("db_m109") + ":");
            tab1.add(lflaechenhelligkeit);

            flaechenhelligkeit = new JTextField();
            tab1.add(flaechenhelligkeit);

            lentfernung = new JLabel();
            tab1.add(lentfernung);

            entfernung = new JTextField();
            tab1.add(entfernung);

            lmasse = new JLabel();
            tab1.add(lmasse);

            masse = new JTextField();
            tab1.add(masse);

            ldurchmesser = new JLabel();
            tab1.add(ldurchmesser);

            durchmesser = new JTextField();
            tab1.add(durchmesser);

            ldurchmesser2 = new JLabel();
            tab1.add(ldurchmesser2);

            durchmesser2 = new JTextField();
            tab1.add(durchmesser2);

            lumlaufszeit = new JLabel(i18n.getString("db_m220"));
            tab1.add(lumlaufszeit);

            umlaufszeit = new JTextField();
            tab1.add(umlaufszeit);

            lgeschwindigkeit = new JLabel(i18n.getString("db_m236"));
            tab1.add(lgeschwindigkeit);

            geschwindigkeit = new JTextField();
            tab1.add(geschwindigkeit);

            lexzentritaet = new JLabel(i18n.getString("db_m111") + ":");
            tab1.add(lexzentritaet);

            exzentritaet = new JTextField();
            tab1.add(exzentritaet);

            ltemperatur = new JLabel();
            tab2.add(ltemperatur);

            temperaturTextfeld = new JTextField();
            tab2.add(temperaturTextfeld);

            lentdeckungsmethode = new JLabel(i18n.getString("db_m126") + ":");
            tab2.add(lentdeckungsmethode);

            entdeckungsmethode = new JComboBox<>();
            // Each stored method is translated for display. Later selections such as the
            // 'ps_entd_unbekannt' default must therefore use the translated text to match an
            // entry.
            List entdeckungsmethoden = dto.getEntdeckungsmethodenRepository().getEntdeckungsmethoden();
            for (int i = 0; i < entdeckungsmethoden.size(); i++) {
                String sprache = i18n.getUebersetzungFuerAktuelleSprache((String) entdeckungsmethoden.get(i));
                entdeckungsmethode.addItem(sprache);
            }
            tab2.add(entdeckungsmethode);

            lentdeckungBestaetigt = new JLabel(i18n.getString("db_m451"));
            tab2.add(lentdeckungBestaetigt);

            entdeckungBestaetigt = new JCheckBox();
            tab2.add(entdeckungBestaetigt);

            lentdeckungsdatum = new JLabel(i18n.getString("db_m222"));
            tab2.add(lentdeckungsdatum);

            entdeckungsdatum = new JTextField();
            tab2.add(entdeckungsdatum);

            lentdecker = new JLabel(i18n.getString("db_m128") + ":");
            tab2.add(lentdecker);

            entdecker = new JTextField();
            entdecker.setEnabled(false);
            tab2.add(entdecker);

            lnotiz = new JLabel(i18n.getString("db_m228"));
            tab2.add(lnotiz);

            lspektraltyp = new JLabel();
            tab1.add(lspektraltyp);

            spektraltyp = new JComboBox<>();
            // itemStateChanged is delivered for the deselected and for the selected item, so one
            // change can refill spektraltyp2 twice. SQL errors from the refill are only logged.
            spektraltyp.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    try {
                        spektraltypActionPerformed();
                    } catch (SQLException e) {
                        getLogger().error(e);
                    }
                }
            });
            tab1.add(spektraltyp);

            spektraltyp2 = new JComboBox<>();
            tab1.add(spektraltyp2);

            llumi = new JLabel(); // StellarLuminosityClass
            tab1.add(llumi);

            lumi = new JComboBox<>();
            tab1.add(lumi);

            lbv = new JLabel(i18n.getString("db_m412") + ":");
            tab1.add(lbv);

            bv = new JTextField();
            tab1.add(bv);

            koords = new JLabel(i18n.getString("db_m413") + ":");
            tab1.add(koords);

            ra = new JTextField();
            tab1.add(ra);

            decl = new JTextField();
            tab1.add(decl);

            lsternbild = new JLabel(i18n.getString("db_m288") + ":");
            tab1.add(lsternbild);

            sternbild = new JComboBox<>();
            // A failure to read the constellation names is reported but does not stop the
            // constructor. sternbild then stays empty, and later selections in it find nothing to
            // select.
            try {
                // die Namen der Sternbilder anzeigen
                List sternbilderNamen = datenbankService.getSternbilderNamen(null);
                for (int i = 0; i < sternbilderNamen.size(); i++) {
                    sternbild.addItem((String) sternbilderNamen.get(i));
                }
            } catch (SQLException e) {
                getLogger().error(e);
                JOptionPane.showMessageDialog(null, i18n.getString("db_f53") + "\n" + e.toString(),
                        i18n.getString(FEHLERMELDUNG_TITEL), JOptionPane.ERROR_MESSAGE);
            }
            tab1.add(sternbild);

            lmetal = new JLabel(i18n.getString("sim_m58") + ":");
            tab2.add(lmetal);

            metal = new JTextField();
            tab2.add(metal);

            lsternentstehung = new JLabel(i18n.getString("db_m122") + ":");
            tab2.add(lsternentstehung);

            sternentstehung = new JTextField();
            tab2.add(sternentstehung);

            lrotverschiebung = new JLabel(i18n.getString("db_m123") + ":");
            tab2.add(lrotverschiebung);

            rotverschiebung = new JTextField();
            tab2.add(rotverschiebung);

            lalter = new JLabel(i18n.getString("sim_m86") + ":");
            tab2.add(lalter);

            alter = new JTextField();
            tab2.add(alter);

            lstern = new JLabel();
            tab1.add(lstern);

            // Both relation combos start with only the KEINER entry; the category layouts replace
            // their contents.
            stern = new JComboBox<>();
            stern.addItem(i18n.getString(KEINER));
            tab1.add(stern);

            lplanet = new JLabel();
            tab1.add(lplanet);

            planet = new JComboBox<>();
            planet.addItem(i18n.getString(KEINER));
            tab1.add(planet);

            lbild = new JLabel(i18n.getString("db_m140") + ":");
            lbild.setVisible(true);
            tab2.add(lbild);

            bild = new JTextField();
            bild.setEnabled(false);
            bild.setVisible(true);
            tab2.add(bild);

            // Adding the first entry to the empty objektkat model selects it, and JComboBox then
            // fires the listener registered in initComponents. objektkatActionPerformed therefore
            // already runs here, laying out category 0 and loading its first record. It can only
            // do so because every component it touches has been created above.
            for (String obkat : i18n.getElrovanObjektKategorien()) {
                objektkat.addItem(obkat);
            }

            // Hands each widget to getGuiDesigner().addComponent: direct children of the content
            // pane, of optionjpanel and of both tabs. notiz sits inside the rnotiz scroll pane
            // rather than directly in tab2, so it is added by itself. The casts need every child
            // to be a JComponent.
            for (int i = 0; i < getContentPane().getComponentCount(); i++) {
                getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
            }

            getGuiDesigner().addComponent(notiz, false);

            for (int i = 0; i < optionjpanel.getComponentCount(); i++) {
                getGuiDesigner().addComponent((JComponent) optionjpanel.getComponent(i), false);
            }

            for (int i = 0; i < tab1.getComponentCount(); i++) {
                getGuiDesigner().addComponent((JComponent) tab1.getComponent(i), false);
            }

            for (int i = 0; i < tab2.getComponentCount(); i++) {
                getGuiDesigner().addComponent((JComponent) tab2.getComponent(i), false);
            }

            // Once setup is done, an info text is shown in the message bar.
            showMessageOnMessageBar(i18n.getString("db_m196"), IconPoolDefault.INFO);

        } catch (Exception e) {
            getLogger().error(e);
            JOptionPane.showMessageDialog(null, i18n.getString("db_f16") + " " + e.toString(),
                    i18n.getString(FEHLERMELDUNG_TITEL), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Returns the live objekt combo, so other code can read or change its selection directly.
     */
    public JComboBox<String> getObjektListBox() {
        return objekt;
    }

    public JComboBox<String> getSternListBox() {
        return stern;
    }

    /**
     * Hides every category-specific row so that each category layout starts from the same state
     * and shows only what it uses. The name row, the object type row, the image and note widgets
     * and the buttons are not touched here; objektkatActionPerformed hides the buttons itself.
     */
    private void blendeEingabefelderAus() {
        // Unsichtbarschalten aller variablen Felder
        lentfernung.setVisible(false);
        entfernung.setVisible(false);

        lmasse.setVisible(false);
        masse.setVisible(false);

        ldurchmesser.setVisible(false);
        durchmesser.setVisible(false);

        ldurchmesser2.setVisible(false);
        durchmesser2.setVisible(false);

        lumlaufszeit.setVisible(false);
        umlaufszeit.setVisible(false);

        lgeschwindigkeit.setVisible(false);
        geschwindigkeit.setVisible(false);

        lexzentritaet.setVisible(false);
        exzentritaet.setVisible(false);

        ltemperatur.setVisible(false);
        temperaturTextfeld.setVisible(false);

        lentdeckungsmethode.setVisible(false);
        entdeckungsmethode.setVisible(false);
        // The method selection is reset at the same time. This only takes effect if the translated
        // 'unknown' text is one of the combo's entries, because a non-editable JComboBox ignores
        // unknown items.
        entdeckungsmethode.setSelectedItem(i18n.getString("ps_entd_unbekannt"));

        lentdeckungBestaetigt.setVisible(false);
        entdeckungBestaetigt.setVisible(false);

        lentdeckungsdatum.setVisible(false);
        entdeckungsdatum.setVisible(false);

        lentdecker.setVisible(false);
        entdecker.setVisible(false);

        lspektraltyp.setVisible(false);
        spektraltyp.setVisible(false);
        spektraltyp2.setVisible(false);

        llumi.setVisible(false);
        lumi.setVisible(false);

        lsh.setVisible(false);
        sh.setVisible(false);

        lah.setVisible(false);
        ah.setVisible(false);

        lflaechenhelligkeit.setVisible(false);
        flaechenhelligkeit.setVisible(false);

        lbv.setVisible(false);
        bv.setVisible(false);

        koords.setVisible(false);
        ra.setVisible(false);
        decl.setVisible(false);

        lsternbild.setVisible(false);
        sternbild.setVisible(false);

        lmetal.setVisible(false);
        metal.setVisible(false);

        lsternentstehung.setVisible(false);
        sternentstehung.setVisible(false);

        lrotverschiebung.setVisible(false);
        rotverschiebung.setVisible(false);

        lalter.setVisible(false);
        alter.setVisible(false);

        lstern.setVisible(false);
        stern.setVisible(false);

        lplanet.setVisible(false);
        planet.setVisible(false);

        lalbedo.setVisible(false);
        albedo.setVisible(false);
    }

    /**
     * Refills objekt with the names of the selected category index that pass filterbedingungen.
     * Adding the first name to the emptied combo selects it and fires objektActionPerformed.
     * Callers that must not load a record at that moment hold semaphor at 1, as
     * objektkatActionPerformed does. Errors are logged and shown with the db_f94 message.
     */
    private void fuelleObjektnamen() {
        try {
            List namenFuerKategorie = objektnamenFilterDAO.getNamenFuerKategorie(objektkat.getSelectedIndex(), false,
                    filterbedingungen);
            objekt.removeAllItems();
            // Unchecked cast: the DAO result is expected to contain only Strings.
            for (String s : (List<String>) namenFuerKategorie) {
                objekt.addItem(s);
            }
        } catch (Exception e) {
            getLogger().error(e);
            JOptionPane.showMessageDialog(this, i18n.getString("db_f94") + ":\n" + e.toString(),
                    i18n.getString("db_f9_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Creates the fixed frame: the category and object selectors, the options panel with save,
     * delete, clear and sample controls, the two-tab pane and the delete-by-date menu. Texts set
     * here are defaults that the constructor replaces with translated ones. All containers use a
     * null layout, so every child needs explicit bounds.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        objektkat = new JComboBox<>();
        objekt = new JComboBox<>();
        jLabel3 = new JLabel();
        optionjpanel = new JPanel();
        saveInDatenbank = new JRadioButton();
        jLabel4 = new JLabel();
        loeschenButton = new JButton();
        jLabel5 = new JLabel();
        leeren = new JButton();
        jLabel6 = new JLabel();
        beispielwerte = new JButton();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        autor = new JTextField();
        jLabel9 = new JLabel();
        stamp = new JLabel();
        speichernButton = new JButton();
        saveInXMLdatei = new JRadioButton();
        neu = new JButton();
        springeZuObjekt = new JButton();
        tabpane = new JTabbedPane();
        tab1 = new JPanel();
        tab2 = new JPanel();
        rnotiz = new JScrollPane();
        notiz = new JTextArea();
        entfernen = new JButton();
        bildentfernen = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();

        // Temporary title; the constructor, neuActionPerformed and objektActionPerformed set
        // translated titles.
        setTitle("neuer Eintrag");
        setResizable(false);
        // Closing the window calls formWindowClosing, which has an empty body, so nothing in this
        // class reacts to closing.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(null);

        jLabel1.setText("Objektkategorie:");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 40, 170, 24);

        objektkat.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                objektkatActionPerformed(evt);
            }
        });

        getContentPane().add(objektkat);
        objektkat.setBounds(200, 40, 210, 24);

        objekt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                objektActionPerformed(evt);
            }
        });

        getContentPane().add(objekt);
        objekt.setBounds(200, 70, 210, 24);

        jLabel3.setText("Objekt bearbeiten:");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 70, 180, 24);

        optionjpanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        optionjpanel.setLayout(null);

        saveInDatenbank.setSelected(true);
        saveInDatenbank.setText("Datenbank");
        saveInDatenbank.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        optionjpanel.add(saveInDatenbank);
        saveInDatenbank.setBounds(20, 40, 110, 24);

        jLabel4.setText("Speichern in");
        optionjpanel.add(jLabel4);
        jLabel4.setBounds(20, 10, 110, 24);

        loeschenButton.setText("loeschen");
        optionjpanel.add(loeschenButton);
        loeschenButton.setBounds(310, 90, 120, 24);

        jLabel5.setText("aktuellen Datensatz");
        optionjpanel.add(jLabel5);
        jLabel5.setBounds(310, 10, 140, 24);

        leeren.setText("leeren");
        optionjpanel.add(leeren);
        leeren.setBounds(450, 90, 120, 24);

        jLabel6.setText("alle Felder");
        optionjpanel.add(jLabel6);
        jLabel6.setBounds(450, 10, 110, 24);

        beispielwerte.setText("Beispielwerte");
        beispielwerte.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beispielwerteActionPerformed(evt);
            }
        });

        optionjpanel.add(beispielwerte);
        beispielwerte.setBounds(450, 50, 120, 24);

        jLabel7.setText("Datensatzinformationen");
        optionjpanel.add(jLabel7);
        jLabel7.setBounds(140, 10, 150, 24);

        jLabel8.setText("Autor:");
        optionjpanel.add(jLabel8);
        jLabel8.setBounds(140, 30, 80, 24);

        // autor starts with a fixed default text; loading a record replaces it with the stored
        // author.
        autor.setText("Erika Beispiel");
        optionjpanel.add(autor);
        autor.setBounds(140, 50, 150, 24);

        jLabel9.setText("zuletzt aktualisiert:");
        optionjpanel.add(jLabel9);
        jLabel9.setBounds(140, 80, 140, 24);

        stamp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        stamp.setText("-");
        stamp.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        optionjpanel.add(stamp);
        stamp.setBounds(140, 100, 150, 24);

        speichernButton.setText("speichern");
        optionjpanel.add(speichernButton);
        speichernButton.setBounds(310, 50, 120, 24);

        saveInXMLdatei.setText("XML-Datei");
        saveInXMLdatei.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        optionjpanel.add(saveInXMLdatei);
        saveInXMLdatei.setBounds(20, 60, 110, 24);

        getContentPane().add(optionjpanel);
        // This y position is only the start value. objektkatActionPerformed moves the panel to 10
        // pixels below the tab pane after each category layout.
        optionjpanel.setBounds(20, 360, 600, 130);

        neu.setText("neu");
        neu.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                neuActionPerformed(evt);
            }
        });

        getContentPane().add(neu);
        neu.setBounds(420, 70, 100, 24);

        springeZuObjekt.setText("springe zu");
        getContentPane().add(springeZuObjekt);
        springeZuObjekt.setBounds(530, 70, 100, 24);

        // tab1 holds the main measurement rows; tab2 holds notes, discovery data, images and some
        // extra values, depending on the category.
        tab1.setLayout(null);
        tabpane.addTab("tab1", tab1);

        // Tab 2 Notizen
        tab2.setLayout(null);

        notiz.setMinimumSize(new java.awt.Dimension(200, 20));
        rnotiz.setViewportView(notiz);

        tab2.add(rnotiz);
        rnotiz.setBounds(40, 50, 280, 120);

        entfernen.setText("loeschen");
        entfernen.setMaximumSize(new java.awt.Dimension(100, 20));
        entfernen.setMinimumSize(new java.awt.Dimension(100, 20));
        entfernen.setPreferredSize(new java.awt.Dimension(100, 20));
        entfernen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entfernenActionPerformed(evt);
            }
        });

        tab2.add(entfernen);
        entfernen.setBounds(390, 60, 100, 24);

        bildentfernen.setText("loeschen");
        bildentfernen.setMinimumSize(new java.awt.Dimension(100, 20));
        bildentfernen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bildentfernenActionPerformed(evt);
            }
        });

        tab2.add(bildentfernen);
        bildentfernen.setBounds(410, 20, 120, 24);
        tabpane.addTab("tab2", tab2);
        getContentPane().add(tabpane);
        tabpane.setBounds(20, 100, 600, 250);

        jMenu1.setText("Loeschen");

        jMenuItem1.setText("nach Datum");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        // Centres a 649 by 549 window: x = (screen width - 649) / 2, which is 635 on a 1920-wide
        // screen. The constructor replaces these bounds right after.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 649) / 2, (screenSize.height - 549) / 2, 649, 549);
    }

    /**
     * Deletes all records of one stored time period in two steps. The first dialog offers the
     * periods from timestampDAO with the first one preselected. The IDs for the chosen period are
     * mapped to their names in alphabetical order and shown in a second dialog. That second choice
     * only confirms: any OK deletes every ID of the period, not just the selected name, and
     * cancelling either dialog deletes nothing.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            List zeitraeume = timestampDAO.getZeitraeume();
            // JOptionPane.showInputDialog takes its choices as an Object array, so the list is
            // copied element by element.
            Object[] os = new Object[zeitraeume.size()];
            for (int i = 0; i < zeitraeume.size(); i++) {
                os[i] = zeitraeume.get(i);
            }

            Object o = JOptionPane.showInputDialog(this, i18n.getString("db_m197"), i18n.getString("db_m198"),
                    JOptionPane.QUESTION_MESSAGE, null, os, os[0]);

            if (o != null) {
                // The chosen period's toString() text is the key for the ID lookup.
                List iDsFuerTag = timestampDAO.getIDsFuerTag(o.toString());

                Object[] os1 = new Object[iDsFuerTag.size()];

                for (int i = 0; i < iDsFuerTag.size(); i++) {
                    // Each element is cast to Integer, so getIDsFuerTag must return Integer IDs;
                    // every ID becomes one choice holding its names.
                    os1[i] = objektnamenRepository.getNamenByDatenId((Integer) iDsFuerTag.get(i),
                            ObjektnamenSortierung.ALPHABETISCH);
                }

                if (JOptionPane.showInputDialog(this, i18n.getString("db_m199"), i18n.getString("db_m200"),
                        JOptionPane.QUESTION_MESSAGE, null, os1, os1[0]) != null) {
                    // Deletes the IDs one by one, in list order.
                    for (Integer integer : (List<Integer>) iDsFuerTag) {
                        elrovanObjektRepository.delete(integer);
                    }
                    // The message reports iDsFuerTag.size(); three deleted IDs give the db_m201
                    // text, then 3, then the db_m202 text.
                    JOptionPane.showMessageDialog(this, i18n.getString("db_m201") + " " + iDsFuerTag.size() + " "
                            + i18n.getString("db_m202"), i18n.getString("db_m203"), JOptionPane.INFORMATION_MESSAGE);

                }
            }

        } catch (SQLException e) {
            getLogger().error(e);
            JOptionPane.showMessageDialog(this, i18n.getString("db_f54") + e.getLocalizedMessage(),
                    i18n.getString("db_f55"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Empties the entdecker field, which the user cannot edit directly because it is disabled.
     */
    private void entfernenActionPerformed(java.awt.event.ActionEvent evt) {
        entdecker.setText("");
    }

    /**
     * Prepares an empty record in the current category. It clears the text fields, resets the
     * selections to their 'none' or 'unknown' entries and replaces ob with a fresh checker, whose
     * stamp is shown. objekttyp is set first because its handler rebuilds lumi and the spectral
     * lists; selections made before that would be wiped. A selection whose text is not an entry is
     * ignored.
     */
    private void neuActionPerformed(java.awt.event.ActionEvent evt) {
        setTitle(i18n.getString("db_fenster5"));
        leereAlleFelder();
        objekttyp.setSelectedIndex(0);
        planet.setSelectedItem(i18n.getString(KEINER));
        stern.setSelectedItem(i18n.getString(KEINER));
        sternbild.setSelectedItem("unbekannt");
        spektraltyp.setSelectedItem(i18n.getString("db_unbekannt"));
        spektraltyp2.setSelectedItem(NULL_PUNKT_NULL);
        lumi.setSelectedItem(i18n.getString("db_unbekannt"));
        entdeckungsmethode.setSelectedItem(i18n.getString("ps_entd_unbekannt"));
        // From here on getElrovanObjekt returns this new instance instead of the previously loaded
        // one.
        ob = new ElrovanObjektPruefer(BeanFactory.getInstanceDaoHigh());
        stamp.setText(ob.getStamp().toString());
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
    }

    /**
     * Fills the fields with a fixed sample record for the selected category index, in the form a
     * user would type, with comma decimals that korrigiere later turns into dots. Only the fields
     * of that category's sample are set, and other fields keep their text. An index without a
     * branch, such as 9, changes nothing but alter.
     */
    private void beispielwerteActionPerformed(java.awt.event.ActionEvent evt) {
        // Set for every category before the branch; the category 10 branch empties it again.
        alter.setText(NULL_PUNKT_NULL);
        if (objektkat.getSelectedIndex() == 0) {// Asteroiden
            name.setText("Xena;Eris;2003 UB313;");
            spektraltyp.setSelectedItem("M");
            entfernung.setText("67,709");
            masse.setText("39E+21");
            durchmesser.setText("2400");
            umlaufszeit.setText("203444,25");
            geschwindigkeit.setText("3,620");
            exzentritaet.setText("0,441");
            albedo.setText("0,85");
            entdeckungsdatum.setText("31.10.2003");
            entdecker.setText("Brown;Trujillo;Rabinowitz;");
            bild.setText("");
            notiz.setText("Neigung der Bahnebene: 44,177°");

        } else if (objektkat.getSelectedIndex() == 1) {// Braune Zwerge
            name.setText("GQ Lupi b;");
            spektraltyp.setSelectedItem("T");
            spektraltyp2.setSelectedItem("1.0");
            entfernung.setText("103,0");
            masse.setText("21,5");
            durchmesser.setText("3,6");
            umlaufszeit.setText("438300");
            geschwindigkeit.setText("");
            exzentritaet.setText("");
            temperaturTextfeld.setText("1500");
            entdeckungsmethode.setSelectedItem(i18n.getString("ps_entd_direkt"));
            entdeckungsdatum.setText("31.03.2005");
            entdecker.setText("Neuhaeuser;");
            stern.setSelectedItem("GQ Lupi");
            bild.setText("");
            notiz.setText("");

        } else if (objektkat.getSelectedIndex() == 2) {// Galaxien
            name.setText("NGC 147;");
            // objekttyp is chosen before lumi and spektraltyp because its handler refills those
            // two lists; selecting them first would be undone.
            objekttyp.setSelectedItem("Galaxie");
            lumi.setSelectedItem("E0");
            spektraltyp.setSelectedItem("irregulaere Zwerggalaxie");
            sternbild.setSelectedItem("Kassiopeia");
            ra.setText("0,553333333");
            decl.setText("48,51666666");
            entfernung.setText("2400000");
            durchmesser.setText("");
            durchmesser2.setText("10500");
            sh.setText("9,5");
            sternentstehung.setText("2");
            rotverschiebung.setText("2.5");
            entdeckungsdatum.setText("08.09.1829");
            entdecker.setText("(J.) Herschel");
            bild.setText("");
            notiz.setText("");

        } else if (objektkat.getSelectedIndex() == 3) {// Galaxienhaufen
            name.setText("Coma Galaxienhaufen;Abell 1656;");
            sternbild.setSelectedItem("Haar der Berenike");
            ra.setText("12,416666666");
            decl.setText("26,0");
            entfernung.setText("290000000");
            durchmesser.setText("300");
            sh.setText("2,5");
            bild.setText("");
            notiz.setText("gigantischer Galaxienhaufen mit mind. 20 Galaxien");

        } else if (objektkat.getSelectedIndex() == 4) {// Kometen
            name.setText("Halleysche Komet;");
            spektraltyp.setSelectedItem("M");
            entfernung.setText("17");
            umlaufszeit.setText("76");
            exzentritaet.setText("0,96727725");
            entdeckungsdatum.setText("01.01.1692");
            entdecker.setText("Halley;");
            bild.setText("");
            notiz.setText("beobachtet in den Jahren: 11 v.Chr., 66 n.Chr., 1066, 1531, 1607, 1682 und 1758");

        } else if (objektkat.getSelectedIndex() == 5) {// Krater
            name.setText("Caloris-Becken;");
            durchmesser.setText("1350");
            bild.setText("");
            notiz.setText("Kraterrand von 2 km Hoehe!");

        } else if (objektkat.getSelectedIndex() == 6) {// Monde
            name.setText("Io;");
            entfernung.setText("422000");
            masse.setText("8,93e24");
            durchmesser.setText("3643");
            umlaufszeit.setText("1,769");
            albedo.setText("0,61");
            sh.setText("");
            entdeckungsdatum.setText("01.01.1610");
            entdecker.setText("Galileo;Marius;");
            planet.setSelectedItem("Jupiter");
            bild.setText("");
            notiz.setText("Anziehungskraft relativ zur Erdanziehung: 18,31 %; Atmosphaere: sehr duenn, vorallem aus Schwefel");

        } else if (objektkat.getSelectedIndex() == 7) {// Planeten
            name.setText("Erde;Earth;");
            entfernung.setText("1,00");
            masse.setText("0,00314");
            durchmesser.setText("0,0892");
            umlaufszeit.setText("365,25");
            geschwindigkeit.setText("29,8");
            exzentritaet.setText("0,09");
            albedo.setText("0,20");
            temperaturTextfeld.setText("17,5");
            entdeckungsmethode.setSelectedItem(i18n.getString("ps_entd_unbekannt"));
            entdeckungsdatum.setText("");
            entdecker.setText("");
            stern.setSelectedItem("Sonne");
            bild.setText("");
            notiz.setText("Oberflaeche mit 73% Wasser bedeckt, viel Gestein (Silikate usw.)\n"
                    + "Atmosphaere: Sauerstoff, Kohlenstoff, Stickstoff und Edelgase\n" + "Atmosphaerendruck: 1,0 bar\n");

        } else if (objektkat.getSelectedIndex() == 10) {// Sterne
            name.setText("Procyon A;Alpha Canis Minoris A;10 Canis Minoris;HR 2943;HD 61421;GC 10277;HIP 37279;"
                    + "BD +05 1739A;SAO 115756;");
            // Same order as above: the object type first, then spektraltyp, whose listener refills
            // spektraltyp2, and only then the spektraltyp2 and lumi selections.
            objekttyp.setSelectedItem(StarObjectType.SINGLE_STAR.getTypeName());
            spektraltyp.setSelectedItem("F");
            spektraltyp2.setSelectedItem("5.0");
            lumi.setSelectedItem("V");

            sternbild.setSelectedItem("Kleiner Hund");
            ra.setText("7,655033");
            decl.setText("5,22499");
            entfernung.setText("11,258");
            masse.setText("1,78");
            durchmesser.setText("1,443");
            sh.setText("0,385");
            geschwindigkeit.setText("-4,0");
            temperaturTextfeld.setText("7500");
            bv.setText("0,42");
            metal.setText("");
            alter.setText("");
            bild.setText("");
            notiz.setText("");

        } else if (objektkat.getSelectedIndex() == 11) {// Sternhaufen
            name.setText("47 Tucanae;NGC 104;Lacaille I.1;Dunlop 18;Bennett 2;");
            objekttyp.setSelectedItem("Kugelsternhaufen");
            lumi.setSelectedItem("III");
            sternbild.setSelectedItem("Tukan");
            ra.setText("0,40167");
            decl.setText("-72,08333333");
            entfernung.setText("14000");
            durchmesser.setText("25");
            sh.setText("4,03");
            entdeckungsdatum.setText("");
            entdecker.setText("");
            bild.setText("");
            notiz.setText("");

        } else if (objektkat.getSelectedIndex() == 8) {// Nebel
            name.setText("Kohlensack Nebel;");
            sternbild.setSelectedItem("Kreuz");
            ra.setText("12,8666666");
            decl.setText("-63,3");
            entfernung.setText("2000");
            durchmesser.setText("360");
            sh.setText("");
            bild.setText("");
            notiz.setText("Dieser Nebel besteht aus einer Wolke voller Staub (vorallem Kohlenstoff - daher auch der "
                    + "Name), der fast kein Licht hindurchlaesst. Bereits 1499 wurde dieser Dunkelnebel von dem "
                    + "Portogiesen Vincente Yanez Pinzon beobachtet, aber erst 1751/1752 von Abbe Lacaille in "
                    + "seinen Katalog aufgenommen.");

        }

    }

    /**
     * Appends names to the name field, each trimmed and followed by ';', and skips blank parts.
     * Example: with 'A;' already shown and namen = ' B ; ;C', the split gives ' B ', ' ' and 'C',
     * and the field becomes 'A;B;C;'. Names already present are not filtered out. namen must not
     * be null.
     */
    public void setNameAufGUI(String namen) {
        String[] n;
        if (namen.contains(";")) {
            n = namen.split(";");
            for (String s1 : n) {
                if (!s1.trim().isEmpty()) {
                    name.setText(name.getText() + s1.trim() + ";");
                }
            }
        } else {
            if (!namen.trim().isEmpty()) {
                name.setText(name.getText() + namen.trim() + ";");
            }
        }

    }

    /**
     * The getters below return the live widgets, not copies, so other code can attach listeners
     * and read or write values directly.
     */
    public JTextField getTemperaturTextfeld() {
        return temperaturTextfeld;
    }

    public JButton getTemperaturBerechnen() {
        return temperaturBerechnen;
    }

    public JButton getNameAdd() {
        return nameAdd;
    }

    public JButton getEntdeckerAdd() {
        return entdeckerAdd;
    }

    public JTextField getEntdecker() {
        return entdecker;
    }

    public JComboBox<String> getSpektraltyp() {
        return spektraltyp;
    }

    public JComboBox<Double> getSpektraltyp2() {
        return spektraltyp2;
    }

    /**
     * Returns the map field itself, so callers see and change the dialog's own state.
     */
    public Map<String, String> getAusgewaehlteEntdeckerNachnameVorname() {
        return ausgewaehlteEntdeckerNachnameVorname;
    }

    /**
     * Rebuilds spektraltyp2 for the current spectral class. While nothing is selected (index -1,
     * as during removeAllItems) it returns at once. The translated 'unknown' class disables
     * spektraltyp2. A class text starting with 'D' loads getSpektraltypen2(true); any other class
     * loads getSpektraltypen2(false).
     */
    private void spektraltypActionPerformed() throws SQLException {
        if (spektraltyp.getSelectedIndex() == -1) {
            return;
        }
        if (spektraltyp.getSelectedItem().toString().equals(i18n.getString("db_unbekannt"))) {
            spektraltyp2.setEnabled(false);
        } else {
            spektraltyp2.setEnabled(true);
        }
        // The list is refilled even when spektraltyp2 was just disabled, so it always matches the
        // current class.
        spektraltyp2.removeAllItems();
        List spektraltypen2;
        if (spektraltyp.getSelectedItem().toString().startsWith("D")) {
            spektraltypen2 = datenbankService.getSpektraltypen2(true);
        } else { // die komplette Liste
            spektraltypen2 = datenbankService.getSpektraltypen2(false);
        }
        for (int i = 0; i < spektraltypen2.size(); i++) {
            spektraltyp2.addItem((Double) spektraltypen2.get(i));
        }
    }

    /**
     * Empties every text field and the note area. Combo boxes, the entdeckungBestaetigt check box,
     * autor and stamp keep their state. objektActionPerformed calls it before loading because the
     * names, discoverers, images and note are appended afterwards and must start from empty text.
     */
    public void leereAlleFelder() {
        this.albedo.setText("");
        this.bv.setText("");
        this.decl.setText("");
        this.durchmesser.setText("");
        this.durchmesser2.setText("");
        this.entdecker.setText("");
        this.entdeckungsdatum.setText("");
        this.entfernung.setText("");
        this.exzentritaet.setText("");
        this.geschwindigkeit.setText("");
        this.masse.setText("");
        this.metal.setText("");
        this.name.setText("");
        this.notiz.setText("");
        this.ra.setText("");
        this.sh.setText("");
        this.ah.setText("");
        flaechenhelligkeit.setText("");
        this.sternentstehung.setText("");
        this.rotverschiebung.setText("");
        this.alter.setText("");
        temperaturTextfeld.setText("");
        this.umlaufszeit.setText("");
        this.bild.setText("");
    }

    public JButton getLeerenButton() {
        return leeren;
    }

    public JButton getLoeschenButton() {
        return loeschenButton;
    }

    /**
     * Loads the record named by the selected objekt entry and shows it. The name is resolved to an
     * id, the record is read and wrapped in a new ob, and each value is copied into its widget.
     * Unknown or sentinel values leave a field blank. Errors are logged and shown, and semaphor is
     * released in every case.
     */
    private void objektActionPerformed(java.awt.event.ActionEvent evt) {
        String s;
        int selectedIndex;
        IElrovanObjekt objekt;
        // Runs only with a selection and while no handler holds semaphor, so the nested events
        // caused by refilling objekt return here without loading.
        if (this.objekt.getSelectedIndex() > -1 && semaphor == 0) { // ** Sonst 2x Ausfuehren der Methode
            // When the selected category text equals the translated ps_sternbilder entry, nothing
            // is loaded. The return comes before semaphor is taken, so there is nothing to reset.
            if (i18n.getString("ps_sternbilder").equals(objektkat.getSelectedItem().toString())) {
                return;
            }
            semaphor = 1;
            s = this.objekt.getSelectedItem().toString();
            selectedIndex = objektkat.getSelectedIndex();
            try {
                // An empty name loads nothing, and the fields keep their content.
                if (!"".equals(s)) {
                    leereAlleFelder();
                    this.setTitle(i18n.getString("db_fenster4"));
                    // The name is resolved to its data id, and the full record is read by that id.
                    Integer idFuerNamen = objektnamenRepository.getIDFuerNamen(s, true);
                    objekt = elrovanObjektRepository.read(idFuerNamen);
                    // A new checker object replaces the previous one for every loaded record.
                    // getElrovanObjekt then returns this loaded state.
                    ob = new ElrovanObjektPruefer(BeanFactory.getInstanceDaoHigh(), objekt);
                    // objekttyp is set before spektraltyp and lumi because its handler rebuilds
                    // those lists for the type; only afterwards can the record's values be
                    // selected in them.
                    String objektYP = i18n.getUebersetzungFuerAktuelleSprache(ob.getObjekttyp());
                    objekttyp.setSelectedItem(objektYP);
                    autor.setText(ob.getAutor());
                    stamp.setText(ob.getStamp().toString());
                    // The category number decides which stored classification goes into
                    // spektraltyp, spektraltyp2 and lumi.
                    if (selectedIndex == 10) {// Objektart Sterne?
                        spektraltyp.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob.getSpektralklasse()));
                        spektraltyp2.setSelectedItem(ob.getSpektralklasse2());
                        lumi.setSelectedItem(ob.getLeuchtkraftklasse());

                    } else if (selectedIndex == 1) { // braune Zwerge
                        spektraltyp.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob.getSpektralklasse()));
                        spektraltyp2.setSelectedItem(ob.getSpektralklasse2());

                    } else if (selectedIndex == 0) { // Asteroiden
                        spektraltyp.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob.getSpektralklasse()));
                    } else if (selectedIndex == 11) { // Sternhaufen
                        lumi.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob.getSternhaufenform()));
                    } else if (selectedIndex == 2) { // Galaxien/Nebel
                        if (!ob.getGalaxienform().isEmpty()) {
                            lumi.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob.getGalaxienform()));
                        }

                        if (!ob.getGalaxienart().isEmpty()) {
                            spektraltyp.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob.getGalaxienart()));
                        }
                        if (!ob.getNebelform().isEmpty()) {
                            lumi.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob.getNebelform()));
                        }

                    }

                    // A stored 0 counts as missing here and leaves the field blank.
                    if (ob.getRA() != 0) {
                        ra.setText(Double.toString(ob.getRA()));
                    }

                    if (ob.getDECL() != 0) {
                        decl.setText(Double.toString(ob.getDECL()));
                    }

                    // Picks the constellation name in the configured language. For a language
                    // other than the three handled, no constellation is selected.
                    SternbildSprache sternbildsprache = datenbankService.getSternbildsprache();
                    if (SternbildSprache.DEUTSCH.equals(sternbildsprache)) {
                        sternbild.setSelectedItem(ob.getSternbildDTBezeichnung());
                    } else if (SternbildSprache.ENGLISCH.equals(sternbildsprache)) {
                        sternbild.setSelectedItem(ob.getSternbildENGBezeichnung());
                    } else if (SternbildSprache.LATEINISCH.equals(sternbildsprache)) {
                        sternbild.setSelectedItem(ob.getSternbildLATBezeichnung());
                    }

                    // These thresholds match the defaults korrigiere writes into empty fields:
                    // above 0 for distance, diameter, mass and albedo, above -100 for sh, ah and
                    // flaechenhelligkeit, above -10 for rotverschiebung. A value of -100.0 in sh,
                    // for example, fails the test and shows blank.
                    if (ob.getEntfernung() > 0) {
                        entfernung.setText(Double.toString(ob.getEntfernung()));
                    }

                    if (ob.getDurchmesser() > 0) {
                        durchmesser.setText(Double.toString(ob.getDurchmesser()));
                    }

                    if (ob.getGalaxienDurchmesserInLy() > 0) {
                        durchmesser2.setText(Double.toString(ob.getGalaxienDurchmesserInLy()));
                    }

                    if (ob.getMasse() > 0) {
                        masse.setText(Double.toString(ob.getMasse()));
                    }

                    if (ob.getScheinbareHelligkeit() > -100) {
                        sh.setText(Double.toString(ob.getScheinbareHelligkeit()));
                    }

                    if (ob.getAbsoluteHelligkeit() > -100) {
                        ah.setText(Double.toString(ob.getAbsoluteHelligkeit()));
                    }

                    if (ob.getFlaechenhelligkeit() > -100) {
                        flaechenhelligkeit.setText(Double.toString(ob.getFlaechenhelligkeit()));
                    }

                    // From here on, separate 'unknown' flags on ob decide instead of a numeric
                    // threshold.
                    if (!ob.isUmlaufszeitUnbekannt()) {
                        umlaufszeit.setText(Double.toString(ob.getUmlaufszeit()));
                    }

                    if (!ob.isExzentritaetUnbekannt()) {
                        exzentritaet.setText(Double.toString(ob.getExzentritaet()));
                    }

                    if (!ob.isTemperaturUnbekannt()) {
                        temperaturTextfeld.setText(Double.toString(ob.getTemperatur()));
                    }

                    if (ob.getAlbedo() > 0) {
                        albedo.setText(Double.toString(ob.getAlbedo()));
                    }

                    if (!ob.isGeschwindigkeitUnbekannt()) {
                        geschwindigkeit.setText(Double.toString(ob.getGeschwindigkeit()));
                    }

                    if (!ob.isBVUnbekannt()) {
                        bv.setText(Double.toString(ob.getBV()));
                    }

                    if (!ob.isMetallizitaetUnbekannt()) {
                        metal.setText(Double.toString(ob.getMetallizitaet()));
                    }

                    // Written with Integer.toString; korrigiere's empty-field default for this
                    // field is '0', which fails the > 0 test.
                    if (ob.getSternentstehung() > 0) {
                        sternentstehung.setText(Integer.toString(ob.getSternentstehung()));
                    }

                    if (ob.getRotverschiebung() > -10) {
                        rotverschiebung.setText(Double.toString(ob.getRotverschiebung()));
                    }

                    // The age is filled only when the alter row is visible in the current layout.
                    if (alter.isVisible() && !ob.isAlterInMrdJahreUnbekannt()) {
                        alter.setText(Double.toString(ob.getAlterInMrdJahre()));
                    }
                    entdeckungsmethode.setSelectedItem(i18n.getUebersetzungFuerAktuelleSprache(ob
                            .getEntdeckungsmethode()));
                    entdeckungBestaetigt.setSelected(ob.isEntdeckungBestaetigt());
                    entdeckungsdatum.setText(ob.getEntdeckungsdatum());

                    // Each key is appended to entdecker followed by ';', and the pair is copied
                    // into the shared map.
                    for (Map.Entry entry : ob.getEntdeckerMitNachnamenVornamen().entrySet()) {
                        entdecker.setText(entdecker.getText() + entry.getKey() + ";");
                        ausgewaehlteEntdeckerNachnameVorname.put((String) entry.getKey(), (String) entry.getValue());
                    }

                    for (String s1 : ob.getObjektNamen()) {
                        name.setText(name.getText() + s1 + ";");
                    }

                    // If no orbited object is stored, both relation combos go back to KEINER.
                    // Otherwise moons (index 6) select it in planet and all other categories in
                    // stern; a name missing from that list, for example because the filter hides
                    // it, leaves the selection unchanged.
                    if (ob.getUmkreistObjekt().isEmpty()) {
                        planet.setSelectedItem(i18n.getString(KEINER));
                        stern.setSelectedItem(i18n.getString(KEINER));
                    } else {
                        if (selectedIndex == 6) {// Monde
                            planet.setSelectedItem(ob.getUmkreistObjekt());
                        } else {
                            stern.setSelectedItem(ob.getUmkreistObjekt());
                        }
                    }

                    for (String s1 : ob.getBilder()) {
                        bild.setText(bild.getText() + s1 + ";");
                    }

                    // notiz was emptied by leereAlleFelder, so appending fills it with exactly
                    // this record's note.
                    String s1 = notizenService.getByDatenid(ob.getDatenid()).replaceAll("<br>", "\n");
                    notiz.append(s1);
                    // Puts the caret at 0 so that long coordinate numbers are shown from their
                    // first digit.
                    ra.setCaretPosition(0);
                    decl.setCaretPosition(0);

                }
            } catch (Exception e) {
                getLogger().error(e);
                JOptionPane.showMessageDialog(this, i18n.getString("db_f16") + " " + e.toString(),
                        i18n.getString(FEHLERMELDUNG_TITEL), JOptionPane.ERROR_MESSAGE);
            }
            // Reached after the try and after the catch, so a failed load also releases the flag.
            semaphor = 0;
            this.objekt.repaint();
            planet.repaint();
            stern.repaint();
        }
    }

    public JButton getBildAdd() {
        return bildAdd;
    }

    public JTextField getBild() {
        return bild;
    }

    public JTextField getEntfernung() {
        return entfernung;
    }

    public JButton getEntfernungUmrechnen() {
        return entfernungUmrechnen;
    }

    public JTextField getRa() {
        return ra;
    }

    public JButton getRaUmrechnen() {
        return raUmrechnen;
    }

    public JTextField getDecl() {
        return decl;
    }

    public JButton getDeclUmrechnen() {
        return declUmrechnen;
    }

    /**
     * true locks the category and object selectors and the save and delete buttons, and false
     * unlocks them; all other widgets stay as they are.
     */
    void sperreGUI(boolean status) {
        objektkat.setEnabled(!status);
        objekt.setEnabled(!status);
        speichernButton.setEnabled(!status);
        loeschenButton.setEnabled(!status);
    }

    /**
     * Rewrites the numeric text fields in place. An empty field gets a sentinel default, and a
     * filled field has its commas turned into dots. Most sentinels match the thresholds used when
     * a record is loaded, such as -100.0 for sh, bv, metal and flaechenhelligkeit, -10.0 for
     * rotverschiebung and 0.0 for most others. Example: '3,620' becomes '3.620' and '' becomes
     * '0.0'.
     */
    void korrigiere() {
        if ("".equals(entfernung.getText())) {
            entfernung.setText(NULL_PUNKT_NULL);
        } else {
            entfernung.setText(entfernung.getText().replace(",", "."));
        }

        if ("".equals(ra.getText())) {
            ra.setText(NULL_PUNKT_NULL);
        } else {
            ra.setText(ra.getText().replace(",", "."));
        }

        if ("".equals(decl.getText())) {
            decl.setText(NULL_PUNKT_NULL);
        } else {
            decl.setText(decl.getText().replace(",", "."));
        }

        if ("".equals(durchmesser.getText())) {
            durchmesser.setText(NULL_PUNKT_NULL);
        } else {
            // Only the first comma is replaced here: '1,234,5' becomes '1.234,5', while the
            // replace used for other fields would give '1.234.5'.
            durchmesser.setText(durchmesser.getText().replaceFirst(",", "."));
        }

        if ("".equals(durchmesser2.getText())) {
            durchmesser2.setText(NULL_PUNKT_NULL);
        } else {
            durchmesser2.setText(durchmesser2.getText().replaceFirst(",", "."));
        }

        // An empty sh becomes -100.0, the value that fails the > -100 test when a record is
        // loaded.
        if ("".equals(sh.getText())) {
            sh.setText("-100.0");
        } else {
            sh.setText(sh.getText().replace(",", "."));
        }

        if ("".equals(flaechenhelligkeit.getText())) {
            flaechenhelligkeit.setText("-100.0");
        } else {
            flaechenhelligkeit.setText(flaechenhelligkeit.getText().replaceFirst(",", "."));
        }

        if ("".equals(masse.getText())) {
            masse.setText(NULL_PUNKT_NULL);
        } else {
            masse.setText(masse.getText().replace(",", "."));
        }

        if ("".equals(bv.getText())) {
            bv.setText("-100.0");
        } else {
            bv.setText(bv.getText().replace(",", "."));
        }

        if ("".equals(exzentritaet.getText())) {
            exzentritaet.setText(NULL_PUNKT_NULL);
        } else {
            exzentritaet.setText(exzentritaet.getText().replace(",", "."));
        }

        if ("".equals(geschwindigkeit.getText())) {
            geschwindigkeit.setText(NULL_PUNKT_NULL);
        } else {
            geschwindigkeit.setText(geschwindigkeit.getText().replace(",", "."));
        }

        if ("".equals(metal.getText())) {
            metal.setText("-100.0");
        } else {
            metal.setText(metal.getText().replace(",", "."));
        }

        // An empty temperature becomes -273.15 rather than 0.0.
        if ("".equals(temperaturTextfeld.getText())) {
            temperaturTextfeld.setText("-273.15");
        } else {
            temperaturTextfeld.setText(temperaturTextfeld.getText().replace(",", "."));
        }

        if ("".equals(albedo.getText())) {
            albedo.setText(NULL_PUNKT_NULL);
        } else {
            albedo.setText(albedo.getText().replace(",", "."));
        }

        if ("".equals(umlaufszeit.getText())) {
            umlaufszeit.setText(NULL_PUNKT_NULL);
        } else {
            umlaufszeit.setText(umlaufszeit.getText().replace(",", "."));
        }

        // Integer default '0'. A typed comma is still turned into a dot here, which yields a
        // decimal text.
        if ("".equals(sternentstehung.getText())) {
            sternentstehung.setText("0");
        } else {
            sternentstehung.setText(sternentstehung.getText().replace(",", "."));
        }

        // An empty rotverschiebung becomes -10.0, the value that fails the > -10 test when a
        // record is loaded.
        if ("".equals(rotverschiebung.getText())) {
            rotverschiebung.setText("-10.0");
        } else {
            rotverschiebung.setText(rotverschiebung.getText().replace(",", "."));
        }

        if ("".equals(alter.getText())) {
            alter.setText(NULL_PUNKT_NULL);
        } else {
            alter.setText(alter.getText().replace(",", "."));
        }
    }

    /**
     * Returns nothing. It replaces lumi's entries with the translated galaxy forms from
     * datenbankService and shows the lumi row.
     */
    private void getGalaxienform() throws SQLException {
        List galaxienformen = datenbankService.getGalaxienformen();
        lumi.removeAllItems();
        for (int i = 0; i < galaxienformen.size(); i++) {
            lumi.addItem(i18n.getUebersetzungFuerAktuelleSprache((String) galaxienformen.get(i)));
        }
        llumi.setVisible(true);
        lumi.setVisible(true);
    }

    /**
     * Returns nothing. It replaces spektraltyp's entries with the translated galaxy types; that
     * refill also fires spektraltyp's item listener.
     */
    private void getGalaxiearten() throws SQLException {
        spektraltyp.removeAllItems();
        List galaxienarten = datenbankService.getGalaxienarten();
        for (int i = 0; i < galaxienarten.size(); i++) {
            spektraltyp.addItem(i18n.getUebersetzungFuerAktuelleSprache((String) galaxienarten.get(i)));
        }
        lspektraltyp.setVisible(true);
        spektraltyp.setVisible(true);
    }

    /**
     * Adapts the rows that depend on the object type. It clears lumi, hides the spectral, lumi,
     * redshift and ah rows, then chooses a branch: category 0, nebula types, cluster types, the
     * galaxy type, or categories 10 and 1. Each branch shows its rows and fills lumi or
     * spektraltyp from datenbankService. Errors are logged and shown.
     */
    private void objekttypActionPerformed(java.awt.event.ActionEvent evt) { /*
                                                                             * entsprechenden Labels und Combo-Boxen
                                                                             * visible schalten
                                                                             */
        try {
            // removeAllItems on objekttyp leaves no selection and fires this handler again;
            // returning at index -1 ends that chain.
            if (objekttyp.getSelectedIndex() > -1) { // Vorsicht Schleifengefahr, wenn nicht geprueft!!
                lumi.removeAllItems();
                llumi.setVisible(false);
                lumi.setVisible(false);
                lspektraltyp.setVisible(false);
                spektraltyp.setVisible(false);
                spektraltyp2.setVisible(false);
                lrotverschiebung.setVisible(false);
                rotverschiebung.setVisible(false);
                lah.setVisible(false);
                ah.setVisible(false);
                // Category 0 is tested first, so its object type never reaches the type-name tests
                // below.
                if (objektkat.getSelectedIndex() == 0) { // Asteroiden
                    lspektraltyp.setVisible(true);
                    spektraltyp.setVisible(true);

                } else if (i18n.getString("ps_ot_planetnebel").equals(objekttyp.getSelectedItem().toString())
                        || i18n.getString("ps_ot_gasnebel").equals(objekttyp.getSelectedItem().toString())) { // Nebel
                    llumi.setVisible(true);
                    lumi.setVisible(true);
                    List nebelformen;
                    // The database is queried with the German type name, so in any other language
                    // the displayed type text is translated back to German first.
                    if (!i18n.isAktuelleSpracheDeutsch()) {
                        nebelformen = datenbankService.getNebelformen(i18n
                                .getUebersetzungEnglischInDeutsch(objekttyp.getSelectedItem().toString()));
                    } else {
                        nebelformen = datenbankService.getNebelformen(objekttyp.getSelectedItem().toString());
                    }
                    for (int i = 0; i < nebelformen.size(); i++) {
                        lumi.addItem(i18n.getUebersetzungFuerAktuelleSprache((String) nebelformen.get(i)));
                    }
                    lbv.setVisible(false);
                    bv.setVisible(false);

                    ldurchmesser2.setVisible(false);
                    durchmesser2.setVisible(false);
                    lmetal.setVisible(false);
                    metal.setVisible(false);
                    lstern.setVisible(false);
                    stern.setVisible(false);
                } else if (i18n.getString("ps_ot_ocl").equals(objekttyp.getSelectedItem().toString())
                        || i18n.getString("ps_ot_gcl").equals(objekttyp.getSelectedItem().toString())) { // Sternhaufen
                    llumi.setVisible(true);
                    lumi.setVisible(true);
                    List sternhaufenformen;
                    if (!i18n.isAktuelleSpracheDeutsch()) {
                        sternhaufenformen = datenbankService.getSternhaufenformen(i18n
                                .getUebersetzungEnglischInDeutsch(objekttyp.getSelectedItem().toString()));
                    } else {
                        sternhaufenformen = datenbankService.getSternhaufenformen(objekttyp.getSelectedItem()
                                .toString());
                    }

                    for (int i = 0; i < sternhaufenformen.size(); i++) {
                        lumi.addItem(i18n.getUebersetzungFuerAktuelleSprache((String) sternhaufenformen.get(i)));
                    }
                    // Only the ps_ot_gcl type also shows the ah row.
                    if (i18n.getString("ps_ot_gcl").equals(objekttyp.getSelectedItem().toString())) {
                        lah.setVisible(true);
                        ah.setVisible(true);
                    }

                } else if (i18n.getString("ps_ot_galaxie").equals(objekttyp.getSelectedItem().toString())) { // Galaxien
                    // The galaxy type refills lumi and spektraltyp and additionally shows
                    // durchmesser2, metal, rotverschiebung, stern, bv and ah, whose positions
                    // zeigeKategorieGalaxienUndNebel sets.
                    getGalaxienform();
                    getGalaxiearten();
                    lspektraltyp.setVisible(true);
                    spektraltyp.setVisible(true);
                    ldurchmesser2.setVisible(true);
                    durchmesser2.setVisible(true);
                    lmetal.setVisible(true);
                    metal.setVisible(true);
                    lrotverschiebung.setVisible(true);
                    rotverschiebung.setVisible(true);
                    lstern.setVisible(true);
                    stern.setVisible(true);
                    lbv.setVisible(true);
                    bv.setVisible(true);
                    lah.setVisible(true);
                    ah.setVisible(true);

                } else if (objektkat.getSelectedIndex() == 10 || objektkat.getSelectedIndex() == 1) {
                    // Sterne und braune Zwerge
                    lah.setVisible(true);
                    ah.setVisible(true);
                    // For category 1 the distance label depends on whether the type is
                    // ps_ot_brzwerg.
                    if (objektkat.getSelectedIndex() == 1) {
                        if (i18n.getString("ps_ot_brzwerg").equals(objekttyp.getSelectedItem().toString())) {
                            lentfernung.setText(i18n.getString("db_m215"));
                        } else {
                            lentfernung.setText(i18n.getString("db_m216"));
                        }
                    }

                    lspektraltyp.setVisible(true);
                    spektraltyp.removeAllItems();
                    // The category index selects the entry of
                    // kategorienRepository.getKategorien(), so objektkat's order must match that
                    // list.
                    List spektraltypen = datenbankService.getSpektraltypen(kategorienRepository.getKategorien().get(
                            objektkat.getSelectedIndex()));
                    for (int i = 0; i < spektraltypen.size(); i++) {
                        spektraltyp.addItem((String) spektraltypen.get(i));
                    }
                    // The translated 'unknown' entry is always appended last; selecting it
                    // disables spektraltyp2.
                    spektraltyp.addItem(i18n.getString("db_unbekannt"));
                    spektraltyp.setVisible(true);

                    spektraltyp2.removeAllItems();
                    // The true variant of the list is requested only when the type equals
                    // ps_ot_wzerg.
                    List spektraltypen2 = datenbankService.getSpektraltypen2(i18n.getString("ps_ot_wzerg").equals(
                            objekttyp.getSelectedItem().toString()));

                    for (int i = 0; i < spektraltypen2.size(); i++) {
                        spektraltyp2.addItem((Double) spektraltypen2.get(i));
                    }

                    spektraltyp2.setVisible(true);

                    // Only category 10 fills lumi, with the getLeuchtkraftklassen list, and shows
                    // it.
                    if (objektkat.getSelectedIndex() == 10) { // Sterne
                        List leuchtkraftklassen = datenbankService.getLeuchtkraftklassen();
                        for (int i = 0; i < leuchtkraftklassen.size(); i++) {
                            lumi.addItem((String) leuchtkraftklassen.get(i));
                        }
                        llumi.setVisible(true);
                        lumi.setVisible(true);
                    }

                }

            }
        } catch (Exception e) {
            getLogger().error(e);
            JOptionPane.showMessageDialog(this, i18n.getString("db_f16") + " " + e.toString(),
                    i18n.getString(FEHLERMELDUNG_TITEL), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Refills objekttyp with the translated types of the selected category and shows its row at y.
     * Adding the first type to the emptied combo selects it and runs objekttypActionPerformed. The
     * type-dependent lists are therefore already rebuilt when the category layout starts.
     */
    private void zeigeObjekttyp(int y) throws SQLException {
        List objekttypen = datenbankService.getObjekttypen(kategorienRepository.getKategorien().get(
                objektkat.getSelectedIndex()));
        objekttyp.removeAllItems();
        for (String s : (List<String>) objekttypen) {
            objekttyp.addItem(i18n.getUebersetzungFuerAktuelleSprache(s));
        }
        lobjekttyp.setBounds(10, y, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lobjekttyp.setText(i18n.getString("db_m71") + ":");
        lobjekttyp.setVisible(true);
        objekttyp.setBounds(250, y, 220, MINDESTHOEHE_GUI_ELEMENTE);
        objekttyp.setVisible(true);
    }

    /** Erzeugt das Raster der Swing-Elemente fuer die Anzeige der Eingaben. */
    private void zeigeKategoriePlaneten(int y) throws SQLException {
        // With y = 60, the rows on tab1 fall at 60 distance, 80 mass, 100 diameter, 120 orbital
        // period, 140 eccentricity, 160 albedo and 180 stern with jumpTo.
        int i = y;
        // Tab-Pane
        setSize(620, 620);
        // The tab pane is 320 high for this layout, and the dialog is resized to 620 by 620 to fit
        // it.
        tabpane.setBounds(10, 100, 590, 320);

        lname.setText(i18n.getString("db_m129") + ":");
        // Selects the 'Planet' type only if that exact text is an entry; otherwise the first entry
        // chosen by zeigeObjekttyp stays selected.
        objekttyp.setSelectedItem("Planet");

        zeigeEntfernungSwingElemente(i, i18n.getString("db_m217"));
        i = i + 20;
        zeigeMasseSwingElemente(i, i18n.getString("db_m218"));
        i = i + 20;
        zeigeDurchmesserSwingElemente(i, i18n.getString("db_m219"));
        i = i + 20;
        zeigeUmlaufszeitSwingElemente(i);
        i = i + 20;
        zeigeExzentritaetSwingElemente(i);
        i = i + 20;
        zeigeAlbedoSwingElemente(i);
        i = i + 20;

        lstern.setText(i18n.getString("db_m223"));
        lstern.setBounds(10, i, 250, MINDESTHOEHE_GUI_ELEMENTE);
        lstern.setVisible(true);

        // Names from the STERNE and BR_ZWERGE categories are merged. The category index comes from
        // the position of each category name in the repository list, and the returned list must be
        // mutable for addAll.
        List namenFuerKategorie = objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.STERNE.getKategorienName()), false,
                filterbedingungen);
        namenFuerKategorie.addAll(objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.BR_ZWERGE.getKategorienName()), false,
                filterbedingungen));
        // The merged names are sorted together, and KEINER is placed in front of them.
        Collections.sort(namenFuerKategorie);
        stern.removeAllItems();
        stern.addItem(i18n.getString(KEINER));
        for (int i1 = 0; i1 < namenFuerKategorie.size(); i1++) {
            stern.addItem((String) namenFuerKategorie.get(i1));
        }
        stern.setBounds(250, i, 220, MINDESTHOEHE_GUI_ELEMENTE);
        stern.setVisible(true);

        // jumpTo appears only in this layout, to the right of the stern combo.
        jumpTo.setBounds(470, i, 120, MINDESTHOEHE_GUI_ELEMENTE);
        jumpTo.setVisible(true);

        // Beginn des Tabs 2
        int i2 = 20;

        // tab2 rows: 20 temperature, 40 discovery method, 60 confirmed, 80 date, 100 discoverers,
        // and from 120 the image row with the note below it.
        zeigeTemperaturSwingElemente(i2, i18n.getString("db_m221") + ":");
        i2 = i2 + 20;
        zeigeEntdeckungsmethodeSwingElemente(i2);
        i2 = i2 + 20;
        zeigeEntdeckungBestaetigtSwingElemente(i2);
        i2 = i2 + 20;
        zeigeEntdeckungsdatumUndEntdeckerSwingElemente(i2);
        // 40 instead of 20, because the date and discoverer helper fills two rows.
        i2 = i2 + 40;
        zeigeBildUndNotizSwingElemente(i2);

    }

    /**
     * Same row scheme as for planets, plus sh. With y = 60 the rows fall at 60 distance up to 160
     * albedo, then 180 sh and 200 planet.
     */
    private void zeigeKategorieMonde(int y) throws SQLException {
        int i = y;
        // Tab-Pane
        setSize(620, 610);
        tabpane.setBounds(10, 100, 590, 310);
        lname.setText(i18n.getString("db_m129") + ":");
        objekttyp.setSelectedIndex(0);

        zeigeEntfernungSwingElemente(i, i18n.getString("db_m224"));
        i = i + 20;
        zeigeMasseSwingElemente(i, i18n.getString("db_m225"));
        i = i + 20;
        zeigeDurchmesserSwingElemente(i, i18n.getString("db_m226"));
        i = i + 20;
        zeigeUmlaufszeitSwingElemente(i);
        i = i + 20;
        zeigeExzentritaetSwingElemente(i);
        i = i + 20;
        zeigeAlbedoSwingElemente(i);
        i = i + 20;
        zeigeScheinbareHelligkeitSwingElemente(i, i18n.getString("db_m107") + ":");
        i = i + 20;

        lplanet.setText(i18n.getString("db_m227"));
        lplanet.setBounds(10, i, 250, MINDESTHOEHE_GUI_ELEMENTE);
        lplanet.setVisible(true);

        // The moon's orbited object is chosen from PLANETEN and ASTEROIDEN names, sorted together
        // after KEINER.
        List namenFuerKategorie = objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.PLANETEN.getKategorienName()), false,
                filterbedingungen);
        namenFuerKategorie.addAll(objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.ASTEROIDEN.getKategorienName()), false,
                filterbedingungen));
        Collections.sort(namenFuerKategorie);
        planet.removeAllItems();
        planet.addItem(i18n.getString(KEINER));
        for (int i1 = 0; i1 < namenFuerKategorie.size(); i1++) {
            planet.addItem((String) namenFuerKategorie.get(i1));
        }
        planet.setBounds(250, i, 220, MINDESTHOEHE_GUI_ELEMENTE);
        planet.setVisible(true);

        int i2 = 20;

        // tab2 has only the date at 20, the discoverers at 40 and the image row at 60.
        zeigeEntdeckungsdatumUndEntdeckerSwingElemente(i2);
        i2 = i2 + 40;
        // Bild, Notiz

        zeigeBildUndNotizSwingElemente(i2);

    }

    /**
     * The spectral row uses y itself, so the distance row starts one step lower. With y = 60: 60
     * spectral, 80 distance and on to 160 albedo.
     */
    private void zeigeKategorieAsteroiden(int y) throws SQLException {
        int i = y;
        setSize(620, 580);
        tabpane.setBounds(10, 100, 590, 280);
        lname.setText(i18n.getString("db_m129") + ":");
        objekttyp.setSelectedIndex(0);

        // Refilling spektraltyp fires its item listener, which also rebuilds spektraltyp2 even
        // though that combo stays hidden here.
        spektraltyp.removeAllItems();

        List spektraltypen = datenbankService.getSpektraltypen(kategorienRepository.getKategorien().get(
                objektkat.getSelectedIndex()));
        for (int i1 = 0; i1 < spektraltypen.size(); i1++) {
            spektraltyp.addItem((String) spektraltypen.get(i1));
        }
        spektraltyp.setBounds(250, i, 120, MINDESTHOEHE_GUI_ELEMENTE);
        spektraltyp.setVisible(true);

        i = i + 20;

        zeigeEntfernungSwingElemente(i, i18n.getString("db_m217"));
        i = i + 20;
        zeigeMasseSwingElemente(i, i18n.getString("db_m225"));
        i = i + 20;
        zeigeDurchmesserSwingElemente(i, i18n.getString("db_m226"));
        i = i + 20;
        zeigeUmlaufszeitSwingElemente(i);
        i = i + 20;
        zeigeExzentritaetSwingElemente(i);
        i = i + 20;
        zeigeAlbedoSwingElemente(i);

        int i2 = 20;

        zeigeEntdeckungsdatumUndEntdeckerSwingElemente(i2);
        i2 = i2 + 40;
        zeigeBildUndNotizSwingElemente(i2);
    }

    /**
     * Only three rows on tab1: distance, orbital period and eccentricity. The selected type is
     * 'Kurzperiodischer Komet' if that text is an entry.
     */
    private void zeigeKategorieKometen(int y) throws SQLException {
        int i = y;
        // Tab-Pane
        setSize(620, 580);
        tabpane.setBounds(10, 100, 590, 280);
        lname.setText(i18n.getString("db_m129") + ":");
        objekttyp.setSelectedItem("Kurzperiodischer Komet");

        zeigeEntfernungSwingElemente(i, i18n.getString("db_m217"));
        i = i + 20;

        zeigeUmlaufszeitSwingElemente(i);
        i = i + 20;
        zeigeExzentritaetSwingElemente(i);

        int i2 = 20;
        zeigeEntdeckungsdatumUndEntdeckerSwingElemente(i2);
        i2 = i2 + 40;
        zeigeBildUndNotizSwingElemente(i2);

    }

    /**
     * Layout for category 1 with the spectral pair, constellation and coordinates, measurements,
     * brightness rows and a stern combo. tab2 holds temperature, age, discovery method,
     * confirmation, date and discoverers, and images.
     */
    private void zeigeKategorieBrauneZwerge(int y) throws SQLException {
        int i = y;
        // Tab-Pane
        setSize(620, 680);
        tabpane.setBounds(10, 100, 590, 380);
        lname.setText(i18n.getString("db_m129") + ":");
        objekttyp.setSelectedIndex(0);

        lspektraltyp.setText(i18n.getString("db_m230"));
        lspektraltyp.setBounds(10, i, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lspektraltyp.setVisible(true);
        // This refill replaces the list that objekttypActionPerformed built, which ended with the
        // 'unknown' entry; the list built here has no such entry.
        spektraltyp.removeAllItems();

        List spektraltypen = datenbankService.getSpektraltypen(kategorienRepository.getKategorien().get(
                objektkat.getSelectedIndex()));
        for (int i2 = 0; i2 < spektraltypen.size(); i2++) {
            spektraltyp.addItem((String) spektraltypen.get(i2));
        }
        spektraltyp.setBounds(250, i, 80, MINDESTHOEHE_GUI_ELEMENTE);
        spektraltyp.setVisible(true);

        spektraltyp2.removeAllItems();
        List spektraltypen2 = datenbankService.getSpektraltypen2(false);

        for (int i2 = 0; i2 < spektraltypen2.size(); i2++) {
            spektraltyp2.addItem((Double) spektraltypen2.get(i2));
        }

        spektraltyp2.setBounds(330, i, 80, MINDESTHOEHE_GUI_ELEMENTE);
        spektraltyp2.setVisible(true);

        i = i + 20;

        zeigeSternbildRaUndDeclSwingElemente(i);
        // 60, because the constellation and coordinates block fills three rows.
        i = i + 60;

        zeigeEntfernungSwingElemente(i, i18n.getString("db_m215"));

        // The conversion button sits right of the distance field, at x 370.
        entfernungUmrechnen.setBounds(370, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
        entfernungUmrechnen.setVisible(true);

        i = i + 20;
        zeigeMasseSwingElemente(i, i18n.getString("db_m218"));
        i = i + 20;
        zeigeDurchmesserSwingElemente(i, i18n.getString("db_m219"));

        i = i + 20;
        zeigeUmlaufszeitSwingElemente(i);
        i = i + 20;
        zeigeExzentritaetSwingElemente(i);
        i = i + 20;
        zeigeScheinbareHelligkeitSwingElemente(i, i18n.getString("db_m108") + ":");
        i = i + 20;
        zeigeAbsoluteHelligkeitUndBVSwingElemente(i);
        i = i + 40;
        lstern.setText(i18n.getString("db_m232"));
        lstern.setBounds(10, i, 250, MINDESTHOEHE_GUI_ELEMENTE);
        lstern.setVisible(true);

        List namenFuerKategorie = objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.STERNE.getKategorienName()), false,
                filterbedingungen);
        // The stern list here holds only STERNE names, sorted.
        Collections.sort(namenFuerKategorie);
        stern.removeAllItems();
        stern.addItem(i18n.getString(KEINER));
        for (int i1 = 0; i1 < namenFuerKategorie.size(); i1++) {
            stern.addItem((String) namenFuerKategorie.get(i1));
        }
        stern.setBounds(250, i, 220, MINDESTHOEHE_GUI_ELEMENTE);
        stern.setVisible(true);

        int i2 = 20;
        // Beginn des Tabs 2
        zeigeTemperaturSwingElemente(i2, i18n.getString("db_m231"));

        i2 = i2 + 20;
        zeigeAlterSwingElemente(i2);
        i2 = i2 + 20;
        zeigeEntdeckungsmethodeSwingElemente(i2);
        i2 = i2 + 20;
        zeigeEntdeckungBestaetigtSwingElemente(i2);
        i2 = i2 + 20;
        zeigeEntdeckungsdatumUndEntdeckerSwingElemente(i2);
        i2 = i2 + 40;

        zeigeBildUndNotizSwingElemente(i2);
    }

    /**
     * Places the spectral and lumi rows without refilling them. objekttyp.setSelectedIndex(0) has
     * already run objekttypActionPerformed, which filled spektraltyp, spektraltyp2 and lumi for
     * category 10.
     */
    private void zeigeKategorieSterne(int y) throws SQLException {
        int i = y;
        // Tab-Pane
        setSize(620, 670);
        tabpane.setBounds(10, 100, 590, 370);
        lname.setText(i18n.getString("db_m129") + ":");
        lobjekttyp.setText(i18n.getString("db_m71") + ":");
        lobjekttyp.setVisible(true);
        objekttyp.setSelectedIndex(0);
        objekttyp.setVisible(true);

        lspektraltyp.setText(i18n.getString("db_m230"));
        lspektraltyp.setBounds(10, i, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lspektraltyp.setVisible(true);

        spektraltyp.setBounds(250, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
        spektraltyp.setVisible(true);
        spektraltyp2.setBounds(350, i, 80, MINDESTHOEHE_GUI_ELEMENTE);
        spektraltyp2.setVisible(true);
        i = i + 20;

        llumi.setText(i18n.getString("db_m233"));
        llumi.setBounds(10, i, 200, MINDESTHOEHE_GUI_ELEMENTE);
        llumi.setVisible(true);
        lumi.setBounds(250, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
        lumi.setVisible(true);
        i = i + 20;

        zeigeSternbildRaUndDeclSwingElemente(i);

        i = i + 60;

        zeigeEntfernungSwingElemente(i, i18n.getString("db_m216"));
        entfernungUmrechnen.setBounds(370, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
        entfernungUmrechnen.setVisible(true);

        i = i + 20;
        zeigeMasseSwingElemente(i, i18n.getString("db_m234"));

        i = i + 20;
        zeigeDurchmesserSwingElemente(i, i18n.getString("db_m235"));
        i = i + 20;
        zeigeScheinbareHelligkeitSwingElemente(i, i18n.getString("db_m108") + ":");
        i = i + 20;
        zeigeAbsoluteHelligkeitUndBVSwingElemente(i);

        i = i + 40;
        zeigeGeschwindigkeitSwingElemente(i);
        i = i + 20;
        lstern.setText(i18n.getString("db_m237"));
        lstern.setBounds(10, i, 230, MINDESTHOEHE_GUI_ELEMENTE);
        lstern.setVisible(true);

        // For this category the stern combo offers STERNHAUFEN and GALAXIE_NEBEL names.
        List namenFuerKategorie = objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.STERNHAUFEN.getKategorienName()), false,
                filterbedingungen);
        namenFuerKategorie.addAll(objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()), false,
                filterbedingungen));
        Collections.sort(namenFuerKategorie);
        stern.removeAllItems();
        stern.addItem(i18n.getString(KEINER));
        for (int i1 = 0; i1 < namenFuerKategorie.size(); i1++) {
            stern.addItem((String) namenFuerKategorie.get(i1));
        }
        stern.setBounds(250, i, 120, MINDESTHOEHE_GUI_ELEMENTE);
        stern.setVisible(true);

        int i2 = 20;
        zeigeTemperaturSwingElemente(i2, i18n.getString("db_m231"));
        // temperaturBerechnen is shown only in this layout, beside the temperature field.
        temperaturBerechnen.setBounds(370, i2, 100, MINDESTHOEHE_GUI_ELEMENTE);
        temperaturBerechnen.setVisible(true);

        i2 = i2 + 20;
        zeigeMetallizitaetSwingElemente(i2);
        i2 = i2 + 20;
        zeigeAlterSwingElemente(i2);
        // Bild, Notiz
        i2 = i2 + 20;
        zeigeBildUndNotizSwingElemente(i2);

    }

    /**
     * Selecting the ps_ot_gcl type makes objekttypActionPerformed fill lumi with cluster forms and
     * show the ah row before the rows are placed here.
     */
    private void zeigeKategorieSternhaufen(int y) throws SQLException {
        int i = y;
        // Tab-Pane
        setSize(620, 650);
        tabpane.setBounds(10, 100, 590, 350);
        lname.setText(i18n.getString("db_m129") + ":");
        lobjekttyp.setText(i18n.getString("db_m71") + ":");
        lobjekttyp.setVisible(true);
        objekttyp.setSelectedItem(i18n.getString("ps_ot_gcl"));
        objekttyp.setVisible(true);

        llumi.setText(i18n.getString("db_m238"));
        llumi.setBounds(10, i, 200, MINDESTHOEHE_GUI_ELEMENTE);
        llumi.setVisible(true);
        lumi.setBounds(250, i, 220, MINDESTHOEHE_GUI_ELEMENTE);
        lumi.setVisible(true);
        i = i + 20;

        zeigeSternbildRaUndDeclSwingElemente(i);
        i = i + 60;
        zeigeEntfernungSwingElemente(i, i18n.getString("db_m216"));

        entfernungUmrechnen.setBounds(370, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
        entfernungUmrechnen.setVisible(true);

        i = i + 20;
        zeigeDurchmesserSwingElemente(i, i18n.getString("db_m239"));

        i = i + 20;
        zeigeScheinbareHelligkeitSwingElemente(i, i18n.getString("db_m108") + ":");
        i = i + 20;
        zeigeAbsoluteHelligkeitUndBVSwingElemente(i);
        i = i + 40;
        zeigeFlaechenhelligkeitSwingElemente(i);
        i = i + 20;
        zeigeGeschwindigkeitSwingElemente(i);
        i = i + 20;
        lstern.setText(i18n.getString("db_m237"));
        lstern.setBounds(10, i, 230, MINDESTHOEHE_GUI_ELEMENTE);
        lstern.setVisible(true);

        // Clusters relate to GALAXIE_NEBEL names in the stern combo.
        List namenFuerKategorie = objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.GALAXIE_NEBEL.getKategorienName()), false,
                filterbedingungen);
        Collections.sort(namenFuerKategorie);
        stern.removeAllItems();
        stern.addItem(i18n.getString(KEINER));
        for (int i1 = 0; i1 < namenFuerKategorie.size(); i1++) {
            stern.addItem((String) namenFuerKategorie.get(i1));
        }
        stern.setBounds(250, i, 120, MINDESTHOEHE_GUI_ELEMENTE);
        stern.setVisible(true);

        // Beginn des Tabs 2
        int i2 = 20;
        zeigeMetallizitaetSwingElemente(i2);
        i2 = i2 + 20;
        zeigeAlterSwingElemente(i2);
        i2 = i2 + 20;

        zeigeEntdeckungsdatumUndEntdeckerSwingElemente(i2);
        // Bild, Notiz
        i2 = i2 + 40;

        zeigeBildUndNotizSwingElemente(i2);

    }

    /**
     * Selecting the galaxy type makes objekttypActionPerformed fill lumi and spektraltyp and
     * decide whether durchmesser2, stern, metal and rotverschiebung are visible. This method only
     * positions those widgets, and for durchmesser2 and stern it leaves visibility to that
     * handler.
     */
    private void zeigeKategorieGalaxienUndNebel(int y) throws SQLException {
        int i = y;
        // Tab-Pane
        setSize(620, 720);
        tabpane.setBounds(10, 100, 590, 420);
        lname.setText(i18n.getString("db_m129") + ":");
        lobjekttyp.setText(i18n.getString("db_m71") + ":");
        lobjekttyp.setVisible(true);
        objekttyp.setSelectedItem(i18n.getString("ps_ot_galaxie"));
        objekttyp.setVisible(true);

        lspektraltyp.setText(i18n.getString("db_m238"));
        lspektraltyp.setBounds(10, i, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lspektraltyp.setVisible(true);
        spektraltyp.setBounds(250, i, 220, MINDESTHOEHE_GUI_ELEMENTE);
        spektraltyp.setVisible(true);
        i = i + 20;

        llumi.setText(i18n.getString("db_m240"));
        llumi.setBounds(10, i, 200, MINDESTHOEHE_GUI_ELEMENTE);
        llumi.setVisible(true);

        lumi.setBounds(250, i, 220, MINDESTHOEHE_GUI_ELEMENTE);
        lumi.setVisible(true);

        i = i + 20;

        zeigeSternbildRaUndDeclSwingElemente(i);
        i = i + 60;

        zeigeEntfernungSwingElemente(i, i18n.getString("db_m216"));
        entfernungUmrechnen.setBounds(370, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
        entfernungUmrechnen.setVisible(true);
        i = i + 20;

        zeigeDurchmesserSwingElemente(i, i18n.getString("db_m239"));

        i = i + 20;
        // Only bounds and label are set; the row appears only when the galaxy type is selected.
        ldurchmesser2.setText(i18n.getString("db_m241"));
        ldurchmesser2.setBounds(10, i, 230, MINDESTHOEHE_GUI_ELEMENTE);
        durchmesser2.setBounds(250, i, 120, MINDESTHOEHE_GUI_ELEMENTE);
        i = i + 20;

        zeigeMasseSwingElemente(i, i18n.getString("db_m234"));

        i = i + 20;
        zeigeScheinbareHelligkeitSwingElemente(i, i18n.getString("db_m108") + ":");
        i = i + 20;
        zeigeAbsoluteHelligkeitUndBVSwingElemente(i);

        i = i + 40;

        zeigeFlaechenhelligkeitSwingElemente(i);
        i = i + 20;
        zeigeGeschwindigkeitSwingElemente(i);
        i = i + 20;
        // The stern bounds are set without changing visibility; GALAXIENHAUFEN names are added in
        // repository order, without sorting.
        lstern.setText(i18n.getString("db_m242"));
        lstern.setBounds(10, i, 200, MINDESTHOEHE_GUI_ELEMENTE);
        List namenFuerKategorie = objektnamenFilterDAO.getNamenFuerKategorie(
                kategorienRepository.getKategorien().indexOf(ObjektKategorie.GALAXIENHAUFEN.getKategorienName()),
                false, filterbedingungen);
        stern.removeAllItems();
        stern.addItem(i18n.getString(KEINER));
        for (int i1 = 0; i1 < namenFuerKategorie.size(); i1++) {
            stern.addItem((String) namenFuerKategorie.get(i1));
        }
        stern.setBounds(250, i, 120, MINDESTHOEHE_GUI_ELEMENTE);

        // Beginn des Tabs 2
        int i2 = 20;
        zeigeMetallizitaetSwingElemente(i2);
        i2 = i2 + 20;
        zeigeAlterSwingElemente(i2);
        i2 = i2 + 20;
        zeigeEntdeckungsdatumUndEntdeckerSwingElemente(i2);
        i2 = i2 + 40;
        // Placed directly on tab2 after the date and discoverer rows, for example at 100 and 120
        // when i2 starts at 20.
        lsternentstehung.setBounds(10, i2, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lsternentstehung.setVisible(true);
        sternentstehung.setBounds(250, i2, 120, MINDESTHOEHE_GUI_ELEMENTE);
        sternentstehung.setVisible(true);
        i2 = i2 + 20;
        lrotverschiebung.setBounds(10, i2, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lrotverschiebung.setVisible(true);
        rotverschiebung.setBounds(250, i2, 120, MINDESTHOEHE_GUI_ELEMENTE);
        rotverschiebung.setVisible(true);
        i2 = i2 + 20;
        // Bild, Notiz
        zeigeBildUndNotizSwingElemente(i2);
    }

    /**
     * Rebuilds the dialog for the chosen category while holding semaphor. It hides the buttons and
     * variable rows, clears the text, refills objekt and objekttyp, calls the matching layout and
     * moves the options panel below the tab pane. After releasing semaphor it selects the first
     * object, so that record is loaded.
     */
    private void objektkatActionPerformed(java.awt.event.ActionEvent evt) {

        try {
            // While this handler holds the flag, refilling objekt cannot trigger a record load in
            // between.
            if (semaphor == 0) { // ** Verhindert, dass die Methode 2 x ausgefuehrt wird
                semaphor = 1;
                // Buttons are hidden here; each layout shows again only the ones it positions.
                raUmrechnen.setVisible(false);
                declUmrechnen.setVisible(false);
                entfernungUmrechnen.setVisible(false);
                entdeckerAdd.setVisible(false);
                entfernen.setVisible(false);
                temperaturBerechnen.setVisible(false);

                jumpTo.setVisible(false);
                leereAlleFelder();
                blendeEingabefelderAus();

                // y starts at the name row (20); the object type row goes to 40 and the first
                // category row to 60.
                int i = nameHoehe; // y-Koordinate
                i = i + 20;

                // Runs while semaphor is 1, so the selection events from refilling objekt do not
                // load a record yet.
                fuelleObjektnamen();

                zeigeObjekttyp(i);
                i = i + 20;

                if (objektkat.getSelectedIndex() == 7) { // Planeten
                    zeigeKategoriePlaneten(i);
                } else if (objektkat.getSelectedIndex() == 6) { // Monde
                    zeigeKategorieMonde(i);
                } else if (objektkat.getSelectedIndex() == 0) { // Asteroiden
                    zeigeKategorieAsteroiden(i);
                } else if (objektkat.getSelectedIndex() == 4) { // Kometen
                    zeigeKategorieKometen(i);
                } else if (objektkat.getSelectedIndex() == 5) { // Krater
                    // Tab-Pane
                    setSize(620, 530);
                    // Crater layout: one diameter row on tab1, and the image row at the top of
                    // tab2.
                    tabpane.setBounds(10, 100, 590, 230);
                    lname.setText(i18n.getString("db_m129") + ":"); // Objektname
                    objekttyp.setSelectedItem("Krater");

                    zeigeDurchmesserSwingElemente(i, i18n.getString("db_m229"));
                    zeigeBildUndNotizSwingElemente(20);
                } else if (objektkat.getSelectedIndex() == 1) { // Braune Zwerge
                    zeigeKategorieBrauneZwerge(i);
                } else if (objektkat.getSelectedIndex() == 10) { // Stern
                    zeigeKategorieSterne(i);
                } else if (objektkat.getSelectedIndex() == 11) { // Sternhaufen
                    zeigeKategorieSternhaufen(i);
                } else if (objektkat.getSelectedIndex() == 2) { // Galaxien und
                    // Nebel

                    zeigeKategorieGalaxienUndNebel(i);
                } else if (objektkat.getSelectedIndex() == 3) { // Galaxienhaufen
                    // Tab-Pane
                    setSize(620, 550);
                    // Galaxy cluster layout: constellation block, distance, diameter, sh and
                    // flaechenhelligkeit on tab1, and only the image row at 20 on tab2.
                    tabpane.setBounds(10, 100, 590, 250);
                    lname.setText(i18n.getString("db_m129") + ":");
                    objekttyp.setSelectedIndex(0);

                    zeigeSternbildRaUndDeclSwingElemente(i);
                    i = i + 60;
                    zeigeEntfernungSwingElemente(i, i18n.getString("db_m216"));
                    entfernungUmrechnen.setBounds(370, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
                    entfernungUmrechnen.setVisible(true);
                    i = i + 20;

                    zeigeDurchmesserSwingElemente(i, i18n.getString("db_m239"));
                    i = i + 20;
                    zeigeScheinbareHelligkeitSwingElemente(i, i18n.getString("db_m108") + ":");
                    i = i + 20;

                    zeigeFlaechenhelligkeitSwingElemente(i);

                    zeigeBildUndNotizSwingElemente(20);
                } else if (objektkat.getSelectedIndex() == 8) { // Nebel
                    setSize(620, 580);
                    tabpane.setBounds(10, 100, 590, 280);
                    lname.setText(i18n.getString("db_m129") + ":");
                    lobjekttyp.setText(i18n.getString("db_m71") + ":");
                    lobjekttyp.setVisible(true);
                    objekttyp.setVisible(true);

                    zeigeSternbildRaUndDeclSwingElemente(i);
                    i = i + 60;
                    zeigeEntfernungSwingElemente(i, i18n.getString("db_m216"));
                    entfernungUmrechnen.setBounds(370, i, 100, MINDESTHOEHE_GUI_ELEMENTE);
                    entfernungUmrechnen.setVisible(true);

                    i = i + 20;

                    zeigeDurchmesserSwingElemente(i, i18n.getString("db_m239"));
                    i = i + 20;

                    zeigeScheinbareHelligkeitSwingElemente(i, i18n.getString("db_m108") + ":");
                    i = i + 20;

                    zeigeFlaechenhelligkeitSwingElemente(i);

                    zeigeBildUndNotizSwingElemente(20);
                }

                // The panel is placed 10 pixels below the tab pane, for example at 100 + 320 + 10
                // = 430 in the planet layout.
                optionjpanel.setBounds(10, tabpane.getY() + tabpane.getHeight() + 10, 590, 130);

                // The relation combos start at KEINER in every category.
                stern.setSelectedItem(i18n.getString(KEINER));
                planet.setSelectedItem(i18n.getString(KEINER));

                // Released before the selection below; otherwise objektActionPerformed would
                // return without loading.
                semaphor = 0;

                // JComboBox fires an action event even when index 0 is already selected, so this
                // always loads the first record of the category.
                if (objekt.getItemCount() > 0) {
                    objekt.setSelectedIndex(0);
                }
            }
        } catch (Exception e) {
            getLogger().error(e);
            // Also released on failure, so later category changes and loads still work.
            semaphor = 0;
            JOptionPane.showMessageDialog(this, i18n.getString("db_f16") + " " + e.toString(),
                    i18n.getString(FEHLERMELDUNG_TITEL), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Wird benutzt von den Methoden zum Anzeigen der relevanten GUI-Elemente (Label und JTextfield)
     * 
     * @param zeigeSwingLabel
     * @param zeigeSwingTextfeld
     * @param yPosition
     */
    private void zeigeSwingLabelUndTextfeld(JLabel zeigeSwingLabel, JTextField zeigeSwingTextfeld, int yPosition) {
        // Standard row: the label is 230 wide at x 10 and the field 120 wide at x 250, which
        // leaves x 370 onward for buttons.
        zeigeSwingLabel.setBounds(10, yPosition, 230, MINDESTHOEHE_GUI_ELEMENTE);
        zeigeSwingLabel.setVisible(true);
        zeigeSwingTextfeld.setBounds(250, yPosition, 120, MINDESTHOEHE_GUI_ELEMENTE);
        zeigeSwingTextfeld.setVisible(true);
    }

    public FilterkonfigurationDto getFilterbedingungen() {
        return filterbedingungen;
    }

    public ElrovanObjektPruefer getElrovanObjekt() {
        return ob;
    }

    private void zeigeMetallizitaetSwingElemente(int yPosition) {
        zeigeSwingLabelUndTextfeld(lmetal, metal, yPosition);
    }

    private void zeigeAlterSwingElemente(int yPosition) {
        zeigeSwingLabelUndTextfeld(lalter, alter, yPosition);
    }

    private void zeigeGeschwindigkeitSwingElemente(int yPosition) {
        zeigeSwingLabelUndTextfeld(lgeschwindigkeit, geschwindigkeit, yPosition);
    }

    /**
     * Takes two rows: ah at yPosition and bv 20 pixels lower, so callers advance by 40.
     */
    private void zeigeAbsoluteHelligkeitUndBVSwingElemente(int yPosition) {
        // absolute Helligkeit
        zeigeSwingLabelUndTextfeld(lah, ah, yPosition);
        // B-V
        int i4 = yPosition + 20;
        zeigeSwingLabelUndTextfeld(lbv, bv, i4);
    }

    /**
     * help becomes the label text, so each layout can show its own wording for the same field.
     */
    private void zeigeScheinbareHelligkeitSwingElemente(int yPosition, String help) {
        lsh.setText(help);
        zeigeSwingLabelUndTextfeld(lsh, sh, yPosition);
    }

    private void zeigeTemperaturSwingElemente(int yPosition, String help) {
        ltemperatur.setText(help);
        zeigeSwingLabelUndTextfeld(ltemperatur, temperaturTextfeld, yPosition);
    }

    private void zeigeFlaechenhelligkeitSwingElemente(int yPosition) {
        zeigeSwingLabelUndTextfeld(lflaechenhelligkeit, flaechenhelligkeit, yPosition);
    }

    /**
     * The discovery method combo is 220 wide, wider than the standard field.
     */
    private void zeigeEntdeckungsmethodeSwingElemente(int yPosition) {
        lentdeckungsmethode.setBounds(10, yPosition, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lentdeckungsmethode.setVisible(true);

        entdeckungsmethode.setBounds(250, yPosition, 220, MINDESTHOEHE_GUI_ELEMENTE);
        entdeckungsmethode.setVisible(true);
    }

    /**
     * Takes two rows: the date at yPosition and the discoverers 20 pixels lower, with entdeckerAdd
     * at x 370 and entfernen at x 490 on the second row.
     */
    private void zeigeEntdeckungsdatumUndEntdeckerSwingElemente(int yPosition) {
        // Entdeckungsdatum
        zeigeSwingLabelUndTextfeld(lentdeckungsdatum, entdeckungsdatum, yPosition);
        // Entdecker
        int i3 = yPosition + 20;
        zeigeSwingLabelUndTextfeld(lentdecker, entdecker, i3);
        // Button für Hinzufügen eines Entdeckers
        entdeckerAdd.setBounds(370, i3, 120, MINDESTHOEHE_GUI_ELEMENTE);
        entdeckerAdd.setVisible(true);

        entfernen.setBounds(490, i3, 90, MINDESTHOEHE_GUI_ELEMENTE);
        entfernen.setVisible(true);
    }

    /**
     * Only moves the widgets. lbild and bild are made visible in the constructor and never hidden,
     * and the note area lies 20 pixels below the image row, 330 by 150 in size.
     */
    private void zeigeBildUndNotizSwingElemente(int yPosition) {

        // Bild, Notiz
        lbild.setBounds(10, yPosition, 120, MINDESTHOEHE_GUI_ELEMENTE);
        bild.setBounds(250, yPosition, 120, MINDESTHOEHE_GUI_ELEMENTE);
        bildAdd.setBounds(370, yPosition, 120, MINDESTHOEHE_GUI_ELEMENTE);
        bildentfernen.setBounds(490, yPosition, 90, MINDESTHOEHE_GUI_ELEMENTE);
        lnotiz.setBounds(10, yPosition + 20, 200, MINDESTHOEHE_GUI_ELEMENTE);

        rnotiz.setBounds(250, yPosition + 20, 330, 150);
    }

    /**
     * Takes three rows: the constellation at yPosition, ra with its converter 20 lower, and decl
     * with its converter 40 lower, so callers advance by 60.
     */
    private void zeigeSternbildRaUndDeclSwingElemente(int yPosition) {
        lsternbild.setBounds(10, yPosition, 250, MINDESTHOEHE_GUI_ELEMENTE);
        lsternbild.setVisible(true);
        sternbild.setBounds(250, yPosition, 220, MINDESTHOEHE_GUI_ELEMENTE);
        sternbild.setVisible(true);
        koords.setBounds(10, yPosition + 20, 250, MINDESTHOEHE_GUI_ELEMENTE);

        koords.setVisible(true);
        ra.setBounds(250, yPosition + 20, 120, MINDESTHOEHE_GUI_ELEMENTE);
        ra.setVisible(true);

        raUmrechnen.setBounds(370, yPosition + 20, 100, MINDESTHOEHE_GUI_ELEMENTE);
        raUmrechnen.setVisible(true);
        decl.setBounds(250, yPosition + 40, 120, MINDESTHOEHE_GUI_ELEMENTE);
        decl.setVisible(true);

        declUmrechnen.setBounds(370, yPosition + 40, 100, MINDESTHOEHE_GUI_ELEMENTE);
        declUmrechnen.setVisible(true);
    }

    private void zeigeAlbedoSwingElemente(int yPosition) {
        zeigeSwingLabelUndTextfeld(lalbedo, albedo, yPosition);
    }

    /**
     * s becomes the label text and i the row of the distance field.
     */
    private void zeigeEntfernungSwingElemente(int i, String s) {
        lentfernung.setText(s);
        zeigeSwingLabelUndTextfeld(lentfernung, entfernung, i);
    }

    private void zeigeMasseSwingElemente(int y, String s) {
        lmasse.setText(s);
        zeigeSwingLabelUndTextfeld(lmasse, masse, y);
    }

    private void zeigeExzentritaetSwingElemente(int yPosition) {
        zeigeSwingLabelUndTextfeld(lexzentritaet, exzentritaet, yPosition);
    }

    private void zeigeUmlaufszeitSwingElemente(int yPosition) {
        zeigeSwingLabelUndTextfeld(lumlaufszeit, umlaufszeit, yPosition);
    }

    private void zeigeDurchmesserSwingElemente(int yPosition, String help) {
        ldurchmesser.setText(help);
        zeigeSwingLabelUndTextfeld(ldurchmesser, durchmesser, yPosition);
    }

    public JButton getJumpToButton() {
        return jumpTo;
    }

    public JComboBox<String> getObjektkatListBox() {
        return objektkat;
    }

    public JComboBox<String> getPlanetListBox() {
        return planet;
    }

    public JButton getSpringeZuObjektButton() {
        return springeZuObjekt;
    }

    public JButton getSpeichernButton() {
        return speichernButton;
    }

    public JTextField getNameTextfield() {
        return name;
    }

    public JComboBox<String> getObjekttypListbox() {
        return objekttyp;
    }

    public JTextArea getNotizTextarea() {
        return notiz;
    }

    public JTextField getAutorTextfield() {
        return autor;
    }

    public JRadioButton getSaveInXMLdatei() {
        return saveInXMLdatei;
    }

    /**
     * Empties the disabled image field, which the user cannot edit directly.
     */
    private void bildentfernenActionPerformed(java.awt.event.ActionEvent evt) {
        bild.setText("");
    }

    /**
     * The check box gets a 220-wide slot at x 250, the same as the combo rows.
     */
    private void zeigeEntdeckungBestaetigtSwingElemente(int yPosition) {
        lentdeckungBestaetigt.setBounds(10, yPosition, 200, MINDESTHOEHE_GUI_ELEMENTE);
        lentdeckungBestaetigt.setVisible(true);

        entdeckungBestaetigt.setBounds(250, yPosition, 220, MINDESTHOEHE_GUI_ELEMENTE);
        entdeckungBestaetigt.setVisible(true);
    }

}
