package de.elrovan.hauptprogramm.konfiguration;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.guidesigner.popups.PopupDialogService;
import de.elrovan.hauptprogramm.konfiguration.api.KonfigDialogFachlich;
import de.elrovan.hauptprogramm.konfiguration.fachlich.FachlichAllgemeinDto;
import de.elrovan.hauptprogramm.konfiguration.fachlich.KonfigurationssubdialogFachlich;
import de.elrovan.hauptprogramm.konfiguration.technisch.KonfigurationssubdialogTechnisch;
import de.elrovan.hauptprogramm.konfiguration.technisch.TechnischDto;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** Stellt die Einstellungsmoeglichkeiten der Nutzung des Hauptfensters bereit. **/
public final class Konfigurationsdialog extends Basisdialog
{
   /** Service zum Erzeugen von Dialogen. **/
   private final PopupDialogService popupDialogService;

   private KonfigurationssubdialogTechnisch technikSubDialog;

   private KonfigurationssubdialogFachlich fachlichSubDialog;

   private JLabel meldungsLabel;

   /** das Tabfeld: **/
   JTabbedPane tabbedPane;

   /** der Schalter zum Speichern: **/
   JButton speichernButton;

   /** die Toolbar: **/
   private JToolBar toolBar;

   /**
    * Konstruktor der Klasse.
    *
    * @param technischDto das DTO mit den technischen Daten fuer dieses Schema.
    * @param fachlichDto das DTO mit den fachlichen Daten fuer dieses Schema.
    * @param popupDialogService Service zum Erzeugen von Dialogen.
    * @param zeigeInstallationsHinweise ob Installationshinweise angezeigt
    *           werden sollen.
    */
   public Konfigurationsdialog(final TechnischDto technischDto, final FachlichAllgemeinDto fachlichDto,
      final PopupDialogService popupDialogService, final boolean zeigeInstallationsHinweise)
   {
      super(BasisdialogId.HAUPTPROGRAMM_KONFIG);
      this.popupDialogService = popupDialogService;
      // Builds and fills the dialog before the install branch changes the close behaviour, because
      // initComponents sets DISPOSE_ON_CLOSE and would otherwise undo it.
      init(technischDto, fachlichDto);

      if (zeigeInstallationsHinweise)
      {
         // During installation the window cannot be closed until a save succeeds; nachDemSpeichern
         // sets DISPOSE_ON_CLOSE again.
         setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
         // Passing null as the parent centres the message on the screen, because this dialog is
         // not yet visible.
         this.popupDialogService.showInfoMessage(null, i18n.getString("inst_m11_titel"), i18n.getString("inst_m11"));
      }
   }

   /** Initialisierung des Dialoges. **/
   private void init(final TechnischDto technischDto, final FachlichAllgemeinDto fachlichDto)
   {
      initComponents();
      toolBar.setFloatable(false);

      // Must run after initComponents, because it writes to the label and button created there.
      beschrifteGUI();
      initTabs(technischDto, fachlichDto);

      // Every component is cast to JComponent; a plain AWT component added to the content pane
      // would cause a ClassCastException.
      for (Component element : getContentPane().getComponents())
      {
         getGuiDesigner().addComponent((JComponent) element, false);
      }
   }

   /**
    * Erzeugt die Tabs mit den Einstellungsdialogen.
    *
    * @param technischDto technische Daten.
    * @param fachlichDto fachliche Daten.
    */
   private void initTabs(final TechnischDto technischDto, final FachlichAllgemeinDto fachlichDto)
   {
      technikSubDialog = new KonfigurationssubdialogTechnisch();
      fachlichSubDialog = new KonfigurationssubdialogFachlich();

      tabbedPane.addTab(i18n.getString("h_einstellungen_g20"), technikSubDialog);
      tabbedPane.addTab(i18n.getString("h_einstellungen_g21"), fachlichSubDialog);

      // If reading fails, the tabs stay in place but may be empty, and the label shows the error
      // instead of the dialog failing.
      try
      {
         technikSubDialog.setzeDaten(technischDto);
         fachlichSubDialog.setzeDaten(fachlichDto);
      }
      catch (IOException e)
      {
         meldungsLabel.setText(i18n.getString("h_einstellungen_fehler3"));
         getLogger().error(e);
      }

      // Refreshes the look and feel of the business-settings tab after its data has been set.
      SwingUtilities.updateComponentTreeUI(fachlichSubDialog);
   }

   /**
    * Initialisierung der GUI.
    */
   private void beschrifteGUI()
   {
      setTitle(i18n.getString("h_einstellungen_titel"));
      meldungsLabel.setText("");

      // The save button shows only the icon; its localized text is given as the tooltip.
      speichernButton.setText(null);
      speichernButton.setIcon(IconPoolDefault.SAVE.getImageIcon());
      speichernButton.setToolTipText(i18n.getString("h_einstellungen_g15"));
   }

   private void initComponents()
   {
      toolBar = new JToolBar();
      speichernButton = new JButton();
      meldungsLabel = new JLabel();
      tabbedPane = new JTabbedPane();

      //======== this ========
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // Keeps the dialog above the main window while it is open.
      setAlwaysOnTop(true);
      setMinimumSize(new Dimension(357, 400));
      setPreferredSize(new Dimension(357, 400));
      Container contentPane = getContentPane();

      //======== toolBar ========
      {
         toolBar.setRollover(true);

         //---- speichernButton ----
         speichernButton.setText("speichernButton");
         speichernButton.setFocusable(false);
         speichernButton.setHorizontalTextPosition(SwingConstants.CENTER);
         speichernButton.setVerticalTextPosition(SwingConstants.BOTTOM);
         toolBar.add(speichernButton);

         //---- meldungsLabel ----
         meldungsLabel.setText("Speichern war erfolgreich!");
         toolBar.add(meldungsLabel);
      }
      contentPane.add(toolBar, BorderLayout.PAGE_START);
      contentPane.add(tabbedPane, BorderLayout.CENTER);
      // Overrides the 357x400 preferred size; the minimum size still limits shrinking.
      setSize(new Dimension(558, 502));
      setLocationRelativeTo(null);
   }

   /**
    * Gibt den Einstellungsdialog fuer die fachlichen Einstellungen zurueck.
    *
    * @return KonfigDialogFachlich.
    */
   public KonfigDialogFachlich getFachlichSubDialog()
   {
      return fachlichSubDialog;
   }

   /**
    * Nachdem Speichern gedrueckt wurde.
    */
   public void nachDemSpeichern()
   {
      meldungsLabel.setText(i18n.getString("h_einstellungen_gesichert"));
      // Undoes the DO_NOTHING_ON_CLOSE set during installation, so the window can be closed after
      // a successful save.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }

   /**
    * Nachdem Speichern gedrueckt wurde und ein Fehler aufgetreten ist.
    *
    * @param e IOException
    */
   public void nachDemSpeichern(final IOException e)
   {
      // The label is a single-line JLabel, so the line break is not shown as a new line.
      meldungsLabel.setText(i18n.getString("h_einstellungen_fehler") + "\n" + e.toString());
   }

   /**
    * @return Die technischen Daten ausgelesen aus der GUI.
    *
    * @throws IOException
    */
   public TechnischDto getTechnischDto() throws IOException
   {
      // Can throw IOException. The caller's save then stops before the business settings are
      // written.
      return technikSubDialog.holeDaten();
   }

   /**
    * @return Die fachlichen Daten ausgelesen aus der GUI.
    */
   public FachlichAllgemeinDto getFachlichDto()
   {
      return fachlichSubDialog.holeDatenVonGui();
   }

   /**
    * Wird nach dem Fehler beim Auswahl des Ortes aufgerufen.
    */
   public void fehlerBeiAuswahlDesOrts()
   {
      popupDialogService.showErrorMessage(this, i18n.getString("h_einstellungen_fehler4_titel"),
         i18n.getString("h_einstellungen_fehler4"));
   }
}
