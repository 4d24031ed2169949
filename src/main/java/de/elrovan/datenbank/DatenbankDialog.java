/*
 * Builds and drives the main database window: a menu bar, two toolbars for choosing a category or
 * catalog and for searching, an object combo box, and a read-only description text area beside a
 * picture viewer. Selecting an object stores it as the last object and, unless semaphorLooked is
 * set, starts a Lesenthread for that name. zeigeObjekt and zeigeSternbild fill the text area and
 * point the single picture viewer at local pictures or, when there are none and the configuration
 * allows it, a Flickr search. The constructor keeps semaphorLooked true until setup ends, and the
 * menu items and search controls get no action here but are exposed through getters.
 */
package de.elrovan.datenbank;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.flickr.FlickrPictureDataSource;
import de.elrovan.datenbank.voting.VotingCategoryMouseListener;
import de.elrovan.datenbank.voting.VotingPictureMouseListener;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.JComboBoxExtended;
import de.elrovan.guidesigner.components.LocalPicturesDataSource;
import de.elrovan.guidesigner.components.PictureViewer;
import de.elrovan.guidesigner.components.PictureViewerDataSource;
import de.elrovan.guidesigner.components.search.JComboBoxWithSearch;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Das eigentliche MasterGUIFenster mit Objektauswahl und Objektbeschreibung
 */
public final class DatenbankDialog extends Basisdialog {
  /**
   * Global configuration; this class reads the voting switch, the homepage host and port for the
   * voting listeners, the Flickr switch and the picture zoom algorithm from it, and returns it
   * from getDatenbankKonfiguration.
   */
  private final KonfigurationDTO globalConfig;
  /**
   * Handed unchanged to each Lesenthread started in zeigeInfos.
   */
  private final ParameterDto parameter;
  /**
   * Writes an object's description into the text area; zeigeObjekt delegates all object text to
   * it.
   */
  private final DatenbankZeigeObjekt datenbankZeigeObjekt;
  /**
   * Builds the popup menu that zeigeObjekt attaches to the text area for the shown object.
   */
  private final DatenbankDialogKontextmenu kontextmenu;
  /**
   * Bildanzeige Komponente
   */
  private PictureViewer pictureViewer;
  /**
   * Datenbank - Hilfsklasse
   */
  private final DoubleStarDetectorService datenbankHelfer;
  /**
   * Um mehrere Abfragen gleichzeitig abzufangen
   */
  private boolean semaphorLooked;
  /**
   * Wenn true, wird beim Laden eines Objekts ein Statusfenster angezeigt
   */
  private boolean zeigeStatusfensterBeimObjektLaden;
   /**
   * Das zuletzt im Objekte-Combobox gezeigte Element
   */
  private String letztesObjekt;
  /**
   * Das Objekt, welches aktuell angezeigt wird
   */
  private IElrovanObjekt aktuellAngezeigtesObjekt;
  /**
   * Used here only to construct datenbankHelfer.
   */
  private final IObjektnamenRepository objektnamenRepository;
  /**
   * Supplies the repository and the catalog recognizer in the constructor and is passed on to each
   * Lesenthread.
   */
  private final InjectionDto injectionDto;
  
  /**
   * Listener fuer das manuelle Voting von Kategorien
   */
  private VotingCategoryMouseListener votingMouseListner;
  
  /**
   * Listener fuer das manuelle Voting von Bildern
   */
  private VotingPictureMouseListener votingPictureListener;
  

  /**
   * Steps run in a fixed order: components must exist (initComponents) before the toolbars,
   * message bar, labels and GUI designer registration touch them, the category list is filled next
   * to last, and loading is unlocked only at the very end.
   */
  DatenbankDialog(final ParameterDto _parameter, final KonfigurationDTO _globalConfig, final DatenbankDialogKontextmenu _kontextmenu, final DatenbankZeigeObjekt _datenbankZeigeObjekt,
           final InjectionDto injectionDto) throws IOException {
    super(BasisdialogId.DATENBANK_HAUPTFENSTER);
    this.parameter = _parameter;
    this.globalConfig = _globalConfig;
    this.kontextmenu = _kontextmenu;
    this.datenbankZeigeObjekt = _datenbankZeigeObjekt;
    this.objektnamenRepository = injectionDto.getObjektnamenRepository();
    this.injectionDto = injectionDto;
    // Looks up the double-star components of every object shown through zeigeObjekt.
    this.datenbankHelfer = new DoubleStarDetectorService(objektnamenRepository, injectionDto.getKatalogerkenner());
    // verhindert, dass waehrend der Initialisierung irgendwelche Methoden aufgerufen
    // werden
    this.semaphorLooked = true;
    // Default is to show a status window while loading; the value is passed to each Lesenthread
    // and can be changed with setZeigeStatusfensterBeimObjektLaden.
    this.zeigeStatusfensterBeimObjektLaden = true;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    setExtendedState(JFrame.MAXIMIZED_BOTH);
    
    // Creates and lays out every Swing field; each following step dereferences these fields, so
    // nothing that uses a component may move above this call.
    initComponents();
    
    // Both toolbars stay docked; a floatable toolbar could be dragged out of its GridBag row.
    jToolBar1.setFloatable(false);
    jToolBar2.setFloatable(false);
    // Create a layout constraints.
    GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    // Row 0 across ten columns is for the message bar, above toolbar rows 1 and 2, the object
    // combo box in row 4 and the text and picture row 5.
    gridBagConstraints.gridwidth = 10;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    showMessageBar(gridBagConstraints);
    suchenTextfeld.setSize(120, 30);
    // Komponenten mit statischem Text initialisieren
    suchenButton.setText(null);
    suchenButton.setIcon(IconPoolDefault.FIND.getImageIcon());
    suchenButton.setSize(24, 24);
    // Replaces the German default texts and the title from initComponents with i18n strings; it
    // must run only once, because it also appends the three search options to
    // suchoptionenComboBox.
    beschrifteGui();
    // Registers every direct child of the content pane with the GUI designer; the cast requires
    // each child to be a JComponent.
    for (int i = 0; i < getContentPane().getComponentCount(); i++) {
      getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
    }
    // The text area lives inside jScrollPane2 rather than directly in the content pane, so the
    // loop above does not reach it and it is registered on its own.
    getGuiDesigner().addComponent(objektbeschreibungTextArea, false);
    // Voting Listener zur Objektbeschreibung hinzufuegen
    if (globalConfig.isVotingActive()) {
	    // The category voting listener exists only when voting is active; otherwise
	    // votingMouseListner stays null and zeigeObjekt skips it.
	    votingMouseListner = new VotingCategoryMouseListener(objektbeschreibungTextArea, this, globalConfig.getHomepageHostname(), globalConfig.getPort());
	    objektbeschreibungTextArea.addMouseListener(votingMouseListner);
    }
    // Menue zeigen
    viewMenue();
    // Cursor wieder auf Default-Wert
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // Nun koennen auch Aktionen durchgefuehrt werden
    this.semaphorLooked = false;
  }
  
 /**
  * Returns the Gaia stellar data item; like the other menu getters it hands out an item that has
  * no action attached in this class.
  */
 public JMenuItem getjMenueGaiaStellar() {
	return jMenueGaiaStellar;
}
 /**
  * True while the constructor runs or after a caller locked the dialog with setSemaphorLooked;
  * zeigeInfos then starts no load.
  */
 public boolean isSemaphorLooked() {
	return semaphorLooked;
 }
 
 /**
  * Lets outside code block or release object loading; nothing in this class resets the flag after
  * the constructor, so a caller that sets it must clear it.
  */
 public void setSemaphorLooked(boolean semaphorLooked) {
	this.semaphorLooked = semaphorLooked;
 }
 
 public JTextArea getObjektbeschreibungTextArea() {
	return objektbeschreibungTextArea;
 }
 
  /**
   * Text of the last valid selection in the object combo box, or null before any selection.
   */
  public String getLetztesObjekt() {
	return letztesObjekt;
}
  /**
   * @return null, wenn bisher kein Bild gezeigt wurde
   */
  public PictureViewer getPictureViewer() {
	return pictureViewer;
}

  /**
   * Alle Elemente mit statischem Text beschriften
   */
  private void beschrifteGui() {
    // Allgemein
    objektbeschreibungTextArea.setToolTipText(i18n.getString("db_m447"));
    // Datenbank-Menues
    jMenu2.setText(i18n.getString("db_menu_1")); 
    textDruckenMenu.setText(i18n.getString("db_menu_2")); 
    textDruckenMenu.setIcon(IconPoolDefault.PRINT.getImageIcon()); 
    bildDruckenMenu.setText(i18n.getString("db_menu_3")); 
    bildDruckenMenu.setIcon(IconPoolDefault.PRINT.getImageIcon()); 
    jMenu1.setText(i18n.getString("db_menu_4")); 
    jmenueEingabeformular.setText(i18n.getString("db_menu_5")); 
    jmenueEingabeformular.setIcon(IconPoolDefault.EDIT.getImageIcon()); 
    jmenueEntdecker.setText(i18n.getString("db_menu_6")); 
    jmenueEntdecker.setIcon(IconPoolDefault.EDIT.getImageIcon());
    jmenueEntdeckungsmethode.setText(i18n.getString("db_gui106"));
    jmenueEntdeckungsmethode.setIcon(IconPoolDefault.EDIT.getImageIcon());
    jmenueFilter.setText(i18n.getString("db_menu_7")); 
    jmenueFilter.setIcon(IconPoolDefault.PROPERTIES.getImageIcon()); 
    jmenueKoords.setText(i18n.getString("db_menu_8")); 
    jmenueKoords.setIcon(IconPoolDefault.FIND.getImageIcon()); 
    jmenueImportieren.setText(i18n.getString("db_menu_10")); 
    jmenueImportieren.setIcon(IconPoolDefault.IMPORT.getImageIcon()); 
    jmenueExportieren.setText(i18n.getString("db_menu_11")); 
    jmenueExportieren.setIcon(IconPoolDefault.EXPORT.getImageIcon()); 
    jmenueReparatur.setText(i18n.getString("db_menu_13")); 
    jmenueReparatur.setIcon(IconPoolDefault.DELETE.getImageIcon()); 
    jmenueAufraeumen.setText(i18n.getString("db_menu_12"));
    jmenueAufraeumen.setIcon(IconPoolDefault.DELETE.getImageIcon());
    jmenueHistorie.setText(i18n.getString("db_menu_14")); 
    jmenueHistorie.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jmenueOnlineUpdate.setText(i18n.getString("db_gui119")); 
    jmenueOnlineUpdate.setIcon(IconPoolDefault.IMPORT.getImageIcon()); 
    jmenueOnlineUpdateKandidaten.setText(i18n.getString("db_gui134")); 
    jmenueOnlineUpdateKandidaten.setIcon(IconPoolDefault.IMPORT.getImageIcon());
    jMenu3.setText(i18n.getString("db_menu_15")); 
    jmenueSternnamen.setText(i18n.getString("db_m153")); 
    jmenueSternnamen.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jMenuItem7.setText(i18n.getString("db_m154")); 
    jMenuItem7.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jmenueGalaxiennamen.setText(i18n.getString("db_m155")); 
    jmenueGalaxiennamen.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jmenuPlanetennamen.setText(i18n.getString("db_menu_36")); 
    jmenuPlanetennamen.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jMenuItem4.setText(i18n.getString("db_menu_16")); 
    jMenuItem4.setIcon(IconPoolDefault.HISTORY.getImageIcon());
    jMenuItem9.setText(i18n.getString("db_gui113"));
    jMenuItem9.setIcon(IconPoolDefault.HISTORY.getImageIcon());
    jMenuItemEsi.setText(i18n.getString("db_m507")); //$NON-NLS-1$
    jMenuItemEsi.setIcon(IconPoolDefault.HISTORY.getImageIcon());
    jmenueKataloge.setText(i18n.getString("db_menu_17")); 
    jmenueKataloge.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jmenueRekorde.setText(i18n.getString("db_menu_18")); 
    jmenueRekorde.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jmenueSternbild.setText(i18n.getString("db_menu_9")); 
    jmenueSternbild.setIcon(IconPoolDefault.FIND.getImageIcon()); 
    jmenueLeuchtkraftklasse.setText(i18n.getString("db_fenster18")); 
    jmenueLeuchtkraftklasse.setIcon(IconPoolDefault.FIND.getImageIcon());
    jMenuSternRadiusMasse.setText(i18n.getString("db_gui122")); 
    jMenuSternRadiusMasse.setIcon(IconPoolDefault.FIND.getImageIcon());
    jMenuPlanetenTyp.setText(i18n.getString("db_gui129")); 
    jMenuPlanetenTyp.setIcon(IconPoolDefault.FIND.getImageIcon());
    jMenuPrediction.setText(i18n.getString("db_menu_37")); 
    jMenuPrediction.setIcon(IconPoolDefault.HISTORY.getImageIcon()); 
    jmenueDoubleStarCheck.setText(i18n.getString("db_gui155")); 
    jmenueDoubleStarCheck.setIcon(IconPoolDefault.FIND.getImageIcon());
    jMenueGaiaStellar.setText(i18n.getString("db_gui190")); 
    jMenueGaiaStellar.setIcon(IconPoolDefault.FIND.getImageIcon());
    jMenu4.setText(i18n.getString("db_menu_19"));
    alphabet.setText(i18n.getString("db_menu_20")); 
    spektraltypenue.setText(i18n.getString("db_menu_21")); 
    jMenuItem6.setText(i18n.getString("db_menu_22")); 
    nebelklassen.setText(i18n.getString("db_menu_23")); 
    lexi.setText(i18n.getString("db_menu_24")); 
    info.setText(i18n.getString("db_menu_25"));
    info.setIcon(IconPoolDefault.INFO.getImageIcon());
    morehelp.setText(i18n.getString("db_menu_26")); 
    morehelp.setIcon(IconPoolDefault.HELP.getImageIcon());
    // Tool Leisten beschriften
    jLabel1.setText(i18n.getString("db_gui1")); 
    jLabel2.setText(i18n.getString("db_gui2")); 
    katalogeAnzeigen.setText(i18n.getString("db_gui3"));
    filterButton.setIcon(IconPoolDefault.PROPERTIES.getImageIcon());
    filterButton.setText(i18n.getString("db_menu_7"));
    suchenButton.setToolTipText(i18n.getString("db_gui4")); 
    exakteSucheChooser.setText(i18n.getString("db_gui5"));
    jMenuPhtScan.setText(i18n.getString("db_gui137")); 
    jMenuPhtScan.setIcon(IconPoolDefault.FIND.getImageIcon());
    // The combo box starts empty, so these three entries take indices 0, 1 and 2 in this order.
    suchoptionenComboBox.addItem(i18n.getString("db_m142"));
    suchoptionenComboBox.addItem(i18n.getString("db_m143"));
    suchoptionenComboBox.addItem(i18n.getString("db_m144"));
    // Frametitel
    setTitle(i18n.getString("db_fenster1"));
  }
  
  /**
   * Erzeugt den Bildbetrachter oder wechselt dessen Bildquelle. Ohne lokale Bilder wird, falls konfiguriert,
   * Flickr mit den Suchbegriffen abgefragt.
   */
  private void createPictureViewerComponent(final Collection<String> bilder, final Collection<String> suchBegriffe, ObjektKategorie kategorie) {
    // The source is chosen once per call: Flickr only when the collection of pictures is empty and
    // the configuration enables Flickr, otherwise local pictures. Example: empty bilder with
    // Flickr off gives a LocalPicturesDataSource over that empty collection.
    final PictureViewerDataSource pictureViewerDataSource;
    // True when the Flickr source was chosen; it decides below whether the picture voting listener
    // is attached.
    boolean configuration = false;
    if (Check.isEmpty(bilder) && globalConfig.isUseFlickr()) {
      pictureViewerDataSource = new FlickrPictureDataSource(suchBegriffe, kategorie);
      configuration = true;
    }
    else {
      pictureViewerDataSource = new LocalPicturesDataSource(bilder);
    }
    // Later calls reuse the single viewer and only swap its source, so it keeps its grid cell.
    if (pictureViewer != null) {
    	// passenden Listener einstellen
    	if (configuration) {
    		// With a Flickr source the viewer gets no listener; local pictures get
    		// votingPictureListener back, which is null when voting is off.
    		pictureViewer.setListener(null);
    	} else {
    		pictureViewer.setListener(votingPictureListener);
    	}
    	// wechseln zur neuen Quelle
      pictureViewer.changePictures(pictureViewerDataSource);
      // After a source switch the current picture has to be shown explicitly.
      pictureViewer.showCurrentPicture();
    }
    else {
      // First call only: the viewer is created here, which is why getPictureViewer returns null
      // until an object or constellation has been shown.
      pictureViewer = new PictureViewer(BasisdialogId.DATENBANK_PICTURE_VIEWER, globalConfig.getBildZoomAlgorithmus(), pictureViewerDataSource);
      
      final GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      // Column 1 of row 5 lies right of the text area in column 0; weightx 4 gives the viewer all
      // extra width, since no other constraints here set weightx.
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints2.weightx = 4;
      gridBagConstraints2.weighty = 1;
      gridBagConstraints2.insets = new java.awt.Insets(5, 0, 0, 0);
      getContentPane().add(pictureViewer, gridBagConstraints2);
      pictureViewer.showCurrentPicture();
      
     
      	// Voting Listener zum Bildbetrachter hinzufuegen
      	if (globalConfig.isVotingActive()) {
      		// The picture voting listener is created only together with the viewer, so it exists
      		// only if voting was active on that first call; there it is attached whatever source
      		// was chosen.
      		this.votingPictureListener = new VotingPictureMouseListener(pictureViewer, this, globalConfig.getHomepageHostname(), globalConfig.getPort());
      		// Registered both as a mouse listener on the picture label and as the viewer's own
      		// listener.
      		pictureViewer.getPictureLabel().addMouseListener(votingPictureListener);
      		pictureViewer.setListener(votingPictureListener);
      	}
    }
  }

  /**
   * Creates every component, sets German default texts and places the parts in a GridBagLayout:
   * toolbars in rows 1 and 2 across ten columns, the object combo box in row 4, and the scroll
   * pane with the text area in row 5, column 0. Row 0 and row 5, column 1 are filled later by the
   * message bar and the picture viewer.
   */
  private void initComponents() {
    jScrollPane2 = new JScrollPane();
    objektbeschreibungTextArea = new JTextArea();
    jToolBar1 = new JToolBar();
    jLabel1 = new JLabel();
    kategorieCombobox = new JComboBoxExtended<String>();
    katalogeAnzeigen = new JCheckBox();
    filterButton = new JButton();
    objekteCombobox = new JComboBox<String>();
    jToolBar2 = new JToolBar();
    jLabel2 = new JLabel();
    suchenTextfeld = new JComboBoxWithSearch();
    exakteSucheChooser = new JCheckBox();
    suchoptionenComboBox = new JComboBox<String>();
    suchenButton = new JButton();
    jMenuBar1 = new JMenuBar();
    jMenu2 = new JMenu();
    textDruckenMenu = new JMenuItem();
    bildDruckenMenu = new JMenuItem();
    jMenu1 = new JMenu();
    jmenueEingabeformular = new JMenuItem();
    jmenueEntdecker = new JMenuItem();
    jmenueEntdeckungsmethode = new JMenuItem();
    jmenueFilter = new JMenuItem();
    jmenueKoords = new JMenuItem();
    jmenueImportieren = new JMenuItem();
    jmenueExportieren = new JMenuItem();
    jmenueReparatur = new JMenuItem();
    jmenueAufraeumen = new JMenuItem();
    jmenueHistorie = new JMenuItem();
    jmenueOnlineUpdate = new JMenuItem();
    jmenueOnlineUpdateKandidaten = new JMenuItem();
    jMenu3 = new JMenu();
    jmenuPlanetennamen = new JMenuItem();
    jmenueSternnamen = new JMenuItem();
    jMenuItem7 = new JMenuItem();
    jmenueGalaxiennamen = new JMenuItem();
    jMenuItem4 = new JMenuItem();
    jMenuItem9 = new JMenuItem();
    jMenuItemEsi = new JMenuItem();
    jmenueKataloge = new JMenuItem();
    jmenueRekorde = new JMenuItem();
    jmenueSternbild = new JMenuItem();
    jmenueLeuchtkraftklasse = new JMenuItem();
    jMenuSternRadiusMasse = new JMenuItem();
    jMenuPlanetenTyp = new JMenuItem();
    jMenuPrediction = new JMenuItem();
    jMenuPhtScan = new JMenuItem();
    jmenueDoubleStarCheck = new JMenuItem();
    jMenueGaiaStellar = new JMenuItem();
    jMenu4 = new JMenu();
    alphabet = new JMenuItem();
    spektraltypenue = new JMenuItem();
    jMenuItem6 = new JMenuItem();
    nebelklassen = new JMenuItem();
    lexi = new JMenuItem();
    jSeparator1 = new JSeparator();
    info = new JMenuItem();
    morehelp = new JMenuItem();

    setTitle("Elrovan Datenbank");
    setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    getContentPane().setLayout(new GridBagLayout());

    // Words wrap inside the text area, so horizontal scrolling is switched off and the scroll pane
    // keeps a 400 by 500 minimum.
    jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 500));
    jScrollPane2.setPreferredSize(new java.awt.Dimension(400, 500));

    // Read-only; its content comes only from appends in this class and from datenbankZeigeObjekt.
    objektbeschreibungTextArea.setEditable(false);
    objektbeschreibungTextArea.setLineWrap(true);
    objektbeschreibungTextArea.setWrapStyleWord(true);
    jScrollPane2.setViewportView(objektbeschreibungTextArea);

    GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
    gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
    getContentPane().add(jScrollPane2, gridBagConstraints1);

    jToolBar1.setRollover(true);

    jLabel1.setText("Kategorie/Katalog auswaehlen:");
    jToolBar1.add(jLabel1);
    jToolBar1.add(kategorieCombobox);

    katalogeAnzeigen.setText("Kataloge anzeigen");
    katalogeAnzeigen.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    katalogeAnzeigen.setFocusable(false);
    katalogeAnzeigen.setHorizontalTextPosition(SwingConstants.RIGHT);
    katalogeAnzeigen.setVerticalTextPosition(SwingConstants.BOTTOM);
    // Toggling the checkbox rebuilds the category combo box as either catalogs or object
    // categories.
    katalogeAnzeigen.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          katalogeAnzeigenActionPerformed(evt);
        }
      });
    jToolBar1.add(katalogeAnzeigen);

    filterButton.setText("filter");
    filterButton.setFocusable(false);
    filterButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    filterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(filterButton);

    GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.gridwidth = 10;
    gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
    getContentPane().add(jToolBar1, gridBagConstraints3);

    objekteCombobox.setMinimumSize(new java.awt.Dimension(400, 27));
    objekteCombobox.setPreferredSize(new java.awt.Dimension(400, 27));
    // Fires on every selection change of the object combo box; the handler ignores index -1.
    objekteCombobox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          objekteComboboxActionPerformed(evt);
        }
      });

    GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 4;
    gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints4.insets = new java.awt.Insets(5, 0, 0, 0);
    getContentPane().add(objekteCombobox, gridBagConstraints4);

    jToolBar2.setRollover(true);

    jLabel2.setText("Datenbank nach Objekt durchsuchen:");
    jToolBar2.add(jLabel2);
    jToolBar2.add(suchenTextfeld);

    // Exact search is preselected.
    exakteSucheChooser.setSelected(true);
    exakteSucheChooser.setText("exakt dieses Wort");
    exakteSucheChooser.setToolTipText("Wenn aktiviert, wird nicht nach aehnlichen Begriffen gesucht.");
    exakteSucheChooser.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    exakteSucheChooser.setFocusable(false);
    exakteSucheChooser.setHorizontalTextPosition(SwingConstants.RIGHT);
    exakteSucheChooser.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar2.add(exakteSucheChooser);
    jToolBar2.add(suchoptionenComboBox);

    suchenButton.setText("suchen");
    suchenButton.setFocusable(false);
    suchenButton.setHorizontalTextPosition(SwingConstants.CENTER);
    suchenButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar2.add(suchenButton);

    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.gridwidth = 10;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(jToolBar2, gridBagConstraints5);

    jMenu2.setText("Objekt");

    textDruckenMenu.setText("Text drucken");
    jMenu2.add(textDruckenMenu);

    bildDruckenMenu.setText("Bild drucken");
    jMenu2.add(bildDruckenMenu);

    jMenuBar1.add(jMenu2);

    jMenu1.setText("Datenbank");

    jmenueEingabeformular.setText("Neuer Eintrag/Eintrag aendern");
    jMenu1.add(jmenueEingabeformular);
    jmenueEntdecker.setText("Entdecker bearbeiten");
    jmenueEntdecker.setToolTipText("Entdecker hinzufuegen, bearbeiten und loeschen");
    jMenu1.add(jmenueEntdecker);
    jmenueEntdeckungsmethode.setText("Entdeckungsmethode bearbeiten");
    jMenu1.add(jmenueEntdeckungsmethode);
    jmenueFilter.setText("Filter");
    jMenu1.add(jmenueFilter);
    jmenueKoords.setText("Koordinaten-Abfrage");
    jMenu1.add(jmenueKoords);
    jmenueImportieren.setText("Importieren");
    jMenu1.add(jmenueImportieren);
    jmenueExportieren.setText("Exportieren");
    jMenu1.add(jmenueExportieren);
    jmenueReparatur.setText("Reparatur");
    jMenu1.add(jmenueReparatur);
    jmenueAufraeumen.setText("Datenbank aufraeumen");
    jMenu1.add(jmenueAufraeumen);
    jmenueHistorie.setText("Objekt-Historie");
    jMenu1.add(jmenueHistorie);
    jmenueOnlineUpdate.setText("online update");
    jMenu1.add(jmenueOnlineUpdate);
    jmenueOnlineUpdateKandidaten.setText("online update kandidaten");
    jMenu1.add(jmenueOnlineUpdateKandidaten);
    jMenuBar1.add(jMenu1);

    jMenu3.setText("Extras");
    jmenuPlanetennamen.setText("Eigennamen von Planeten");
    jMenu3.add(jmenuPlanetennamen);
    jmenueSternnamen.setText("Eigennamen von Sternen");
    jMenu3.add(jmenueSternnamen);
    jMenuItem7.setText("Eigennamen von Sternhaufen");
    jMenu3.add(jMenuItem7);
    jmenueGalaxiennamen.setText("Eigennamen von Nebeln&Galaxien");
    jMenu3.add(jmenueGalaxiennamen);
    jMenuItem4.setText("Entdeckungsjahr von Exo-Planeten");
    jMenu3.add(jMenuItem4);
    jMenuItem9.setText("sterne in 33 ly");
    jMenu3.add(jMenuItem9);
    jMenuItemEsi.setText("ESI Exoplaneten");
    jMenu3.add(jMenuItemEsi);
    jmenueKataloge.setText("Ubersicht von Katalogen");
    jMenu3.add(jmenueKataloge);
    jmenueRekorde.setText("Uebersicht von Rekorden");
    jMenu3.add(jmenueRekorde);
    jmenueSternbild.setText("Sternbild ermitteln");
    jMenu3.add(jmenueSternbild);
    jmenueLeuchtkraftklasse.setText("Leuchtkraftklasse ermitteln");
    jMenu3.add(jmenueLeuchtkraftklasse);
    jMenuSternRadiusMasse.setText("stern radius und masse ermitteln");
    jMenu3.add(jMenuSternRadiusMasse);
    jMenuPlanetenTyp.setText("planeten typ ermitteln");
    jMenu3.add(jMenuPlanetenTyp);
    jMenuPrediction.setText("Prognosen Entdeckungen");
    jMenu3.add(jMenuPrediction);
    jMenuPhtScan.setText("pht user discoveries");
    jMenu3.add(jMenuPhtScan);
    jmenueDoubleStarCheck.setText("double star check");
    jMenu3.add(jmenueDoubleStarCheck);
    jMenueGaiaStellar.setText("gaia stellar data");
    jMenu3.add(jMenueGaiaStellar);
    jMenuBar1.add(jMenu3);

    jMenu4.setText("Hilfe");
    alphabet.setText("Griechisches Alphabet");
    jMenu4.add(alphabet);
    spektraltypenue.setText("Eigenschaften von Spektraltypen");
    jMenu4.add(spektraltypenue);
    jMenuItem6.setText("Klassifikation von Veraenderlichen Sternen");
    jMenuItem6.setActionCommand("Uebersicht Veraenderliche Sterne");
    jMenu4.add(jMenuItem6);
    nebelklassen.setText("Klassifikation von Nebeln&Galaxien");
    jMenu4.add(nebelklassen);
    lexi.setText("Lexikon");
    jMenu4.add(lexi);
    jMenu4.add(jSeparator1);
    info.setText("Info");
    jMenu4.add(info);
    morehelp.setText("die Hilfe anzeigen");
    jMenu4.add(morehelp);
    jMenuBar1.add(jMenu4);
    // The menu bar is attached only after all four menus are filled.
    setJMenuBar(jMenuBar1);
    // 800 by 700 is the size for the normal window state; the constructor has already requested
    // the maximized state.
    setSize(new java.awt.Dimension(800, 700));
    setLocationRelativeTo(null);
    
  }
  
  public JCheckBox getKatalogeAnzeigen() {
    return katalogeAnzeigen;
  }
  
  public JComboBox<String> getObjekteCombobox() {
	return objekteCombobox;
  }
  
  /**
   * Legt fest, ob beim Laden eines Objekts ein Statusfenster angezeigt wird
   */
  public void setZeigeStatusfensterBeimObjektLaden(boolean _state) {
    this.zeigeStatusfensterBeimObjektLaden = _state;
  }
  /**
   * Read in zeigeInfos each time a Lesenthread is started.
   */
  public boolean isZeigeStatusfensterBeimObjektLaden() {
    return this.zeigeStatusfensterBeimObjektLaden;
  }
  
  public KonfigurationDTO getDatenbankKonfiguration() {
    return this.globalConfig;
  }
  
  /**
   * Returns the same text area as getObjektbeschreibungTextArea, but synchronized on this dialog.
   */
  public synchronized JTextArea getTextarea() {
    return objektbeschreibungTextArea;
  }
  public JMenuItem getJmenueSternbild() {
    return jmenueSternbild;
  }
  public JMenuItem getJmenueKoords() {
    return jmenueKoords;
  }
  /**
   * Returns jMenuItem4, the item labeled for the discovery year of exoplanets.
   */
  public JMenuItem getJmenueExoplaneten() {
    return jMenuItem4;
  }
  public JMenuItem getJmenueHistorie() {
    return jmenueHistorie;
  }
  public JMenuItem getJmenueSternnamen() {
    return jmenueSternnamen;
  }
  public JMenuItem getJmenueGalaxiennamen() {
    return jmenueGalaxiennamen;
  }
  public JMenuItem getjMenuSternRadiusMasse() {
	return jMenuSternRadiusMasse;
  }
  public JMenuItem getJmenuPlanetennamen() {
    return jmenuPlanetennamen;
  }
  
  public JMenuItem getJmenueOnlineUpdate() {
    return jmenueOnlineUpdate;
  }
  
  public JMenuItem getjMenuPhtScan() {
	return jMenuPhtScan;
  }

  /**
   * Wechselt bei Kataloge anzeigen/normale Ansicht flexibel
   */
  private void katalogeAnzeigenActionPerformed(ActionEvent evt) {
    // Both checkbox states are handled inside viewMenue, so a toggle simply rebuilds the list.
    viewMenue();
  }
  
  /**
   * Veraendert die Auswahl des Menus Kategorie
   */
  private void viewMenue() {
    // Cleared first so the list never mixes catalogs and categories.
    kategorieCombobox.removeAllItems();
    if (katalogeAnzeigen.isSelected()) {
      // The filter button is disabled in catalog view and enabled again for categories.
      filterButton.setEnabled(false);
      try {
        // Each catalog file line is split at commas and only its first two fields are used.
        // Example: "X,Foo" has a one-character first field, so addItem("Foo", "X") is called;
        // "ABC,Foo" calls addItem("ABC " plus the db_m8 text, "ABC"). A line with a one-character
        // first field must contain a comma, or k[1] throws ArrayIndexOutOfBoundsException.
        for (final String s : new KatalogService().ladeKatalogDatei()) {
          final String[] k = s.split(",");
          if (k[0].length() == 1)
            kategorieCombobox.addItem(k[1], k[0]);
          else
            kategorieCombobox.addItem(k[0] + " " + i18n.getString("db_m8"), k[0]);
        }
      }
      catch (IOException e) {
        // A failed read leaves the combo box empty, disables the filter button and reports on the
        // message bar and in the log.
        showMessageOnMessageBar(i18n.getString("db_f9"),IconPoolDefault.STOP);
        getLogger().error(e);
      }
    }
    else {
      filterButton.setEnabled(true);
      // Outside catalog view the list holds the localized object categories, each added as a
      // single value.
      for (final String s : i18n.getElrovanObjektKategorien()) {
        kategorieCombobox.addItem(s);
      }
    }
  }
  public JMenuItem getJMenueBildDrucken() {
    return this.bildDruckenMenu;
  }
  public JMenuItem getJMenueTextDrucken() {
    return this.textDruckenMenu;
  }
  public JMenuItem getJmenueRekorde() {
    return jmenueRekorde;
  }
  public JMenuItem getJmenueHilfe() {
    return morehelp;
  }
  public JMenuItem getJmenueLexikon() {
    return lexi;
  }
  public JMenuItem getJmenueExport() {
    return jmenueExportieren;
  }
  public JMenuItem getJmenueImport() {
    return jmenueImportieren;
  }
  public JMenuItem getJmenueNebelklassen() {
    return nebelklassen;
  }
  public JMenuItem getJmenueSpektraltypen() {
    return spektraltypenue;
  }
  public JMenuItem getJmenueKataloge() {
    return jmenueKataloge;
  }
  public JMenuItem getJMenueAlphabet() {
    return alphabet;
  }
  public JMenuItem getJmenueReparatur() {
    return this.jmenueReparatur;
  }
  public JMenuItem getJmenueFilter() {
    return this.jmenueFilter;
  }
  public JMenuItem getJmenueInfo() {
    return info;
  }
  
  public void zeigeSternbild(final ISternbild s) {
    // Appends to whatever the text area already holds; nothing in this method clears it first.
    objektbeschreibungTextArea.append(i18n.getString("db_m62") + ": " + s.getSternbildDTBezeichnung() + "\n");
    objektbeschreibungTextArea.append(i18n.getString("db_m63") + ": " + s.getSternbildENGBezeichnung() + "\n");
    objektbeschreibungTextArea.append(i18n.getString("db_m64") + ": " + s.getSternbildLATBezeichnung() + "\n");
    objektbeschreibungTextArea.append(i18n.getString("db_m65") + ": " + s.getSternbildCode() + "\n");
    objektbeschreibungTextArea.append(i18n.getString("db_m66") + ": " + s.getSternbildGenitiv() + "\n");
    objektbeschreibungTextArea.append("\n" + i18n.getString("db_m67") + ":\n");
    // Writes the right ascension range in hours and the declination range in degrees, each as a
    // from/to pair.
    objektbeschreibungTextArea.append(i18n.getString("db_m14") + " RA " + s.getSternbildVonRA() + "h " + i18n.getString("db_m68") + " RA " + s.getSternbildBisRA() + "h\n");
    objektbeschreibungTextArea.append(i18n.getString("db_m14") + " DECL " + s.getSternbildVonDECL() + "° " + i18n.getString("db_m68") + " DECL " + s.getSternbildBisDECL() + "°\n");
    // The object list section is written only when the constellation holds objects.
    if (!s.getObjekteImSternbild().isEmpty()) {
      Collections.sort(s.getObjekteImSternbild());
      objektbeschreibungTextArea.append("\n\n" + i18n.getString("db_m69") + ":\n");
      for (final String st : s.getObjekteImSternbild(1000000)) {
        objektbeschreibungTextArea.append(st + "\n");
      }
    }
    // Removes any context menu left from a previously shown object.
    objektbeschreibungTextArea.setComponentPopupMenu(null);
    // English, German and Latin names serve as Flickr search terms when the constellation has no
    // local pictures.
    final List<String> suchBegriffe = Arrays.asList(s.getSternbildENGBezeichnung(), s.getSternbildDTBezeichnung(), s.getSternbildLATBezeichnung());
    createPictureViewerComponent(s.getBilder(), suchBegriffe, ObjektKategorie.STERNBILDER);
  }
  
  public void zeigeInfos(final String sName) {
    // Loads only when not locked and the name is non-empty; otherwise only an info message is
    // logged. Example: during the constructor semaphorLooked is true, so a selection event then is
    // logged, not loaded.
    if (!semaphorLooked && sName != null && !sName.isEmpty()) {
      // neues Objekt zeigen
      new Lesenthread(sName, this, parameter, zeigeStatusfensterBeimObjektLaden, injectionDto).start();
    } else {
      getLogger().info(i18n.getString("db_f21"));
    }
  }
  
  public void zeigeObjekt(final String sName, final String satelliten,final IElrovanObjekt aktuellAngezeigtesObjekt) throws SQLException, IOException {
    // zeigeObjekt is the only place in this class that sets the shown object.
    this.aktuellAngezeigtesObjekt=aktuellAngezeigtesObjekt;
    // The double-star components are computed once and reused for the text and the context menu.
    final String teilSterne = datenbankHelfer.getDoppelSternKomponenten(aktuellAngezeigtesObjekt.getObjektNamen());
    datenbankZeigeObjekt.zeigeObjekt(sName, satelliten, aktuellAngezeigtesObjekt, teilSterne, objektbeschreibungTextArea);
    final Collection<String> suchBegriffe = aktuellAngezeigtesObjekt.getObjektNamen();
    // The object's names double as Flickr search terms; the category string is converted with
    // ObjektKategorie.parse.
    createPictureViewerComponent(aktuellAngezeigtesObjekt.getBilder(), suchBegriffe, ObjektKategorie.parse(aktuellAngezeigtesObjekt.getKategorie()));
    // The popup menu is rebuilt for every object from that object and its double-star components.
    this.objektbeschreibungTextArea.setComponentPopupMenu(kontextmenu.erzeugeKontextmenu(this.aktuellAngezeigtesObjekt,teilSterne));
    // voting MouseListener weiterleiten
    if (votingMouseListner != null)
    	votingMouseListner.changeObject(aktuellAngezeigtesObjekt.getCategory(), sName);
    // The picture voting listener gets the first local picture, or null when there are none.
    if (votingPictureListener != null)
    	if (Check.isEmpty(aktuellAngezeigtesObjekt.getBilder())) {
    		votingPictureListener.changeObject(null, sName);
    	}
    	else {
    		votingPictureListener.changeObject(aktuellAngezeigtesObjekt.getBilder().iterator().next(), sName);
    	}
  }
  
private void objekteComboboxActionPerformed(ActionEvent evt) {
    // nur bei gueltiger Auswahl
    if (objekteCombobox.getSelectedIndex() > -1) {
      // Saved before loading, so getLetztesObjekt reports the selection even when zeigeInfos
      // refuses to load.
      this.letztesObjekt = objekteCombobox.getSelectedItem().toString();
      zeigeInfos(this.letztesObjekt);
    }
  }
  
  public JMenuItem getJmenueDoubleStarCheck() {
	return jmenueDoubleStarCheck;
  }
  
  public JMenuItem getjMenuPlanetenTyp() {
    return jMenuPlanetenTyp;
  }
  
  public JMenuItem getJmenueEingabeformular() {
    return jmenueEingabeformular;
  }
  
  public JComboBoxExtended<String> getKategorieCombobox() {
	return kategorieCombobox;
  }
  
  public JMenuItem getJmenueEntdecker() {
    return this.jmenueEntdecker;
  }
  
  /**
   * Returns jMenuItem6, the item for the classification of variable stars.
   */
  public JMenuItem getjMenuVeraenderlicheSterne() {
    return jMenuItem6;
  }
  
  public JMenuItem getJmenueEntdeckungsmethode() {
    return jmenueEntdeckungsmethode;
  }
  
  /**
   * Returns jMenuItem9, the item labeled for stars within 33 ly.
   */
  public JMenuItem getjMenuSonnennaheSterne() {
	return jMenuItem9;
  }
  
  public JMenuItem getJmenueAufraeumen() {
	return jmenueAufraeumen;
  }
  
  /**
   * Returns jMenuItem7, the item for proper names of star clusters.
   */
  public JMenuItem getjMenuSternhaufenNamen() {
	return jMenuItem7;
  }

  public JMenuItem getjMenuPrediction() {
	return jMenuPrediction;
  }
  
  public JButton getFilterButton() {
    return filterButton;
  }
  
  public JComboBox<String> getSuchoptionenComboBox() {
	return suchoptionenComboBox;
  }
  
  public JButton getSuchenButton() {
	return suchenButton;
  }
  
  public JComboBoxWithSearch getSuchenTextfeld() {
	return suchenTextfeld;
  }
  
  public JCheckBox getExakteSucheChooser() {
	return exakteSucheChooser;
  }
  
  public JMenuItem getJmenueLeuchtkraftklasse() {
    return jmenueLeuchtkraftklasse;
  }

  public JMenuItem getJmenueOnlineUpdateKandidaten() {
    return jmenueOnlineUpdateKandidaten;
  }

  public JMenuItem getjMenuItemEsi() {
    return jMenuItemEsi;
  }
  
  /**
   * alle Komponenten-Variablen
   */
  private JMenuItem alphabet;
  private JMenuItem bildDruckenMenu;
  private JCheckBox exakteSucheChooser;
  private JButton filterButton;
  private JMenuItem info;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JMenu jMenu1;
  private JMenu jMenu2;
  private JMenu jMenu3;
  private JMenu jMenu4;
  private JMenuBar jMenuBar1;
  private JMenuItem jMenuItem4;
  private JMenuItem jMenuItem6;
  private JMenuItem jMenuItem7;
  private JMenuItem jMenuItem9;
  private JMenuItem jMenuItemEsi;
  private JMenuItem jMenuPhtScan;
  private JMenuItem jMenuPlanetenTyp;
  private JMenuItem jMenuPrediction;
  private JMenuItem jMenuSternRadiusMasse;
  private JMenuItem jMenueGaiaStellar;
  private JScrollPane jScrollPane2;
  private JSeparator jSeparator1;
  private JToolBar jToolBar1;
  private JToolBar jToolBar2;
  private JMenuItem jmenuPlanetennamen;
  private JMenuItem jmenueAufraeumen;
  private JMenuItem jmenueDoubleStarCheck;
  private JMenuItem jmenueEingabeformular;
  private JMenuItem jmenueEntdecker;
  private JMenuItem jmenueEntdeckungsmethode;
  private JMenuItem jmenueExportieren;
  private JMenuItem jmenueFilter;
  private JMenuItem jmenueGalaxiennamen;
  private JMenuItem jmenueHistorie;
  private JMenuItem jmenueImportieren;
  private JMenuItem jmenueKataloge;
  private JMenuItem jmenueKoords;
  private JMenuItem jmenueLeuchtkraftklasse;
  private JMenuItem jmenueOnlineUpdate;
  private JMenuItem jmenueOnlineUpdateKandidaten;
  private JMenuItem jmenueRekorde;
  private JMenuItem jmenueReparatur;
  private JMenuItem jmenueSternbild;
  private JMenuItem jmenueSternnamen;
  /**
   * Its state decides what viewMenue loads into kategorieCombobox.
   */
  private JCheckBox katalogeAnzeigen;
  private JComboBoxExtended<String> kategorieCombobox;
  private JMenuItem lexi;
  private JMenuItem morehelp;
  private JMenuItem nebelklassen;
  /**
   * Shared output area for objects and constellations; getObjektbeschreibungTextArea and
   * getTextarea both return it.
   */
  private JTextArea objektbeschreibungTextArea;
  /**
   * Selecting an entry here drives loading through objekteComboboxActionPerformed.
   */
  private JComboBox<String> objekteCombobox;
  private JMenuItem spektraltypenue;
  private JButton suchenButton;
  private JComboBoxWithSearch suchenTextfeld;
  /**
   * Filled with three options in beschrifteGui.
   */
  private JComboBox<String> suchoptionenComboBox;
  private JMenuItem textDruckenMenu;
  
}
