/*
 * Builds the program information window: a fixed-size, always-on-top dialog whose labels sit at
 * absolute positions and are then relabelled from the language container and configuration. The
 * constructor runs initComponents to create every label with default text, then beschrifteGUI to
 * overwrite most texts. It finally registers the labels with the GUI designer inherited from
 * Basisdialog. Several labels are package-private so ProgramminfoController can attach click
 * handlers, while the mouse-motion handlers here only switch the window cursor between hand and
 * default.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Zeigt Informationen zum Programm Elrovan an.
 */
public final class ProgramminfoDialog extends Basisdialog {

  private final ISprachcontainer sprache;
  private final KonfigurationDTO konfiguration;
  /**
   * These five labels are package-private because ProgramminfoController adds its click listeners
   * to them directly.
   */
  JLabel autorHomepageLabel;
  JLabel jLabel18;
  JLabel bernhardHublLabel;
  JLabel marioWeigandLabel;
  JLabel peterWienerroitherLabel;
  private JLabel jLabelUsedJre;
  private JLabel autorEmailLabel;
  private JLabel autorLabel;
  private JLabel copyrightLabel;
  private JLabel jLabel1;
  private JLabel jLabel12;
  private JLabel jLabel6;
  private JLabel jLabel8;
  private JLabel lizenzLabel;
  private JLabel versionsLabel;
  private JLabel zuletztAktualisiertLabel;

  public ProgramminfoDialog(final KonfigurationDTO konfiguration) {
    super(BasisdialogId.HAUPTPROGRAMM_INFO);

    this.konfiguration = konfiguration;
    // The language container must be fetched before beschrifteGUI runs, and initComponents must
    // come first because beschrifteGUI writes into the labels it creates.
    this.sprache = getSprachcontainer();
    initComponents();
    beschrifteGUI();
    // The three bold section headings are registered with the flag set to true; all other
    // content-pane children are registered afterwards with false, and the filter keeps a heading
    // from being registered twice.
    List<JComponent> componentsList = new ArrayList<>(4);
    componentsList.add(jLabel1);
    componentsList.add(jLabel6);
    componentsList.add(jLabel8);
    getGuiDesigner().addComponents(componentsList, true);
    List<Component> componentList = Arrays.asList(getContentPane().getComponents());
    // The cast assumes every content-pane child is a JComponent.
    componentList
            .parallelStream()
            .filter(c -> !componentsList.contains((JComponent) c))
            .forEach(c -> getGuiDesigner().addComponent((JComponent) c, false));
  }

  /**
   * Erzeugt die Komponenten des Dialogs und ordnet sie an.
   */
  private void initComponents() {

    jLabel1 = new JLabel();
    versionsLabel = new JLabel();
    zuletztAktualisiertLabel = new JLabel();
    lizenzLabel = new JLabel();
    autorLabel = new JLabel();
    autorEmailLabel = new JLabel();
    autorHomepageLabel = new JLabel();
    jLabel6 = new JLabel();
    peterWienerroitherLabel = new JLabel();
    marioWeigandLabel = new JLabel();
    jLabel12 = new JLabel();
    copyrightLabel = new JLabel();
    jLabel8 = new JLabel();
    jLabel18 = new JLabel();
    bernhardHublLabel = new JLabel();
    jLabelUsedJre = new JLabel();

    setTitle("Programminformationen");
    setAlwaysOnTop(true);
    setResizable(false);
    // Motion over parts of the window that have no motion listener of their own resets the cursor
    // to the default; over a link label, that label's listener gets the event instead and sets the
    // hand cursor.
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(final MouseEvent event) {
        formMouseMoved(event);
      }
    });
    // With a null layout each label keeps exactly the bounds set below, and the window size is
    // fixed by setSize at the end.
    getContentPane().setLayout(null);

    // Font style 1 is Font.BOLD and 0 is Font.PLAIN; the bold labels are the headings later
    // registered with the designer flag true.
    jLabel1.setFont(new Font("Tahoma", 1, 14));
    jLabel1.setText("Elrovan");
    getContentPane().add(jLabel1);
    jLabel1.setBounds(20, 20, 150, 17);

    versionsLabel.setFont(new Font("Tahoma", 0, 12));
    versionsLabel.setText("Version 4.0.0 Beta");
    getContentPane().add(versionsLabel);
    versionsLabel.setBounds(20, 40, 180, 15);

    zuletztAktualisiertLabel.setFont(new Font("Tahoma", 0, 12));
    zuletztAktualisiertLabel.setText("zuletzt aktualisiert am: 09.08.2007");
    getContentPane().add(zuletztAktualisiertLabel);
    zuletztAktualisiertLabel.setBounds(20, 60, 280, 15);

    lizenzLabel.setFont(new Font("Tahoma", 0, 12));
    lizenzLabel.setText("Lizenz: Freeware");
    getContentPane().add(lizenzLabel);
    lizenzLabel.setBounds(20, 80, 170, 15);

    autorLabel.setFont(new Font("Tahoma", 0, 12));
    autorLabel.setText("Autor: Max Beispiel (Nickname Sternfreund)");
    getContentPane().add(autorLabel);
    autorLabel.setBounds(20, 120, 380, 15);

    autorEmailLabel.setFont(new Font("Tahoma", 0, 12));
    autorEmailLabel.setText("E-Mail: max.beispiel@mail.example");
    getContentPane().add(autorEmailLabel);
    autorEmailLabel.setBounds(20, 140, 290, 15);

    autorHomepageLabel.setFont(new Font("Tahoma", 0, 12));
    autorHomepageLabel.setText("Homepage: https://www.sternprogramm.example");
    autorHomepageLabel.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(final MouseEvent event) {
        autorHomepageLabelMouseMoved(event);
      }
    });
    getContentPane().add(autorHomepageLabel);
    autorHomepageLabel.setBounds(20, 160, 530, 15);

    jLabel6.setFont(new Font("Tahoma", 1, 14));
    jLabel6.setText(
            "Folgende Hobbyastronomen haben Ihre Bilder zur Verfuegung gestellt:");
    getContentPane().add(jLabel6);
    jLabel6.setBounds(20, 200, 540, 17);

    peterWienerroitherLabel.setFont(new Font("Tahoma", 0, 12));
    peterWienerroitherLabel.setText("Paul Probe, https://bildgalerie-probe.example/");
    peterWienerroitherLabel.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(final MouseEvent event) {
        peterWienerroitherLabelMouseMoved(event);
      }
    });
    getContentPane().add(peterWienerroitherLabel);
    peterWienerroitherLabel.setBounds(20, 220, 530, 15);

    marioWeigandLabel.setFont(new Font("Tahoma", 0, 12));
    marioWeigandLabel.setText("Moritz Muster, https://www.bildgalerie-muster.example");
    marioWeigandLabel.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(final MouseEvent event) {
        marioWeigandLabelMouseMoved(event);
      }
    });
    getContentPane().add(marioWeigandLabel);
    marioWeigandLabel.setBounds(20, 240, 400, 15);

    jLabel12.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    getContentPane().add(jLabel12);
    jLabel12.setBounds(20, 400, 540, 10);

    copyrightLabel.setFont(new Font("Tahoma", 0, 12));
    copyrightLabel.setText("\u00a9 2002-2017 by Max Beispiel");
    getContentPane().add(copyrightLabel);
    copyrightLabel.setBounds(30, 420, 260, 15);

    jLabel8.setFont(new Font("Tahoma", 1, 14));
    jLabel8.setText("Technische Hinweise:");
    getContentPane().add(jLabel8);
    jLabel8.setBounds(20, 300, 500, 17);

    jLabel18.setFont(new Font("Tahoma", 0, 12));
    jLabel18.setText("Programm komplett in Java 1.6 geschrieben, https://java.sun.com");
    jLabel18.setVerticalAlignment(SwingConstants.TOP);
    jLabel18.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(final MouseEvent comEvent) {
        jLabel18MouseMoved(comEvent);
      }
    });
    getContentPane().add(jLabel18);
    jLabel18.setBounds(20, 320, 540, 40);

    bernhardHublLabel.setFont(new Font("Tahoma", 0, 12));
    bernhardHublLabel.setText(
            "Anna Exempel und Otto Exempel, http://www.bildgalerie-exempel.example");
    bernhardHublLabel.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(final MouseEvent event) {
        bernhardHublLabelMouseMoved(event);
      }
    });
    getContentPane().add(bernhardHublLabel);
    bernhardHublLabel.setBounds(20, 260, 480, 15);

    // This default JRE text is always replaced in beschrifteGUI, either with the detected version
    // or with a placeholder.
    jLabelUsedJre.setText("verwendete JRE: 11");

    getContentPane().add(jLabelUsedJre);
    jLabelUsedJre.setBounds(20, 370, 480, 18);

    // Centered on the screen because the reference component is null.
    setSize(new Dimension(585, 491));
    setLocationRelativeTo(null);
  }

  /**
   * Beschriftet die GUI in der eingestellten Sprache
   */
  private void beschrifteGUI() {
    // Texts are looked up by key in the language container; the keys h_pinfo1 and h_pinfo3 fill
    // the two section headings.
    setTitle(sprache.getString("h_pinfo_titel"));
    try {
      String zuletztAktualisiertDatum = konfiguration.getZuletztAktualisiertDatum();
      final LocalDate date = LocalDate.parse(
              zuletztAktualisiertDatum,
              DateTimeFormatter.ofPattern("dd.MM.yyyy"));
      int year = date.getYear();
      copyrightLabel.setText("\u00a9 2002-" + year + " by Max Beispiel");

      // The displayed date comes from the language container's conversion of the raw string, not
      // from the parsed LocalDate.
      String lokalisiertesDatum = sprache.toLocalisedDate(zuletztAktualisiertDatum);
      zuletztAktualisiertLabel.setText(
              sprache.getString("zuletzt_aktualisiert") + " " + lokalisiertesDatum);
    } catch (DateTimeParseException e) {
      getLogger().error(e);
    }

    versionsLabel.setText("Version " + konfiguration.getVersion());
    lizenzLabel.setText(sprache.getString("lizenz"));
    autorLabel.setText(sprache.getString("autor"));

    autorEmailLabel.setText(sprache.getString("email") + " max.beispiel@post.example");
    // The first homepage address is built from the configured host name; the second is fixed.
    autorHomepageLabel.setText(sprache.getString("homepage") + " https://www."
            + konfiguration.getHomepageHostname() + " / https://www.sternprogramm-en.example");
    jLabel6.setText(sprache.getString("h_pinfo1"));
    jLabel8.setText(sprache.getString("h_pinfo3"));
    // HTML text lets the localized note and the address line wrap onto two lines inside the
    // label's 40-pixel height.
    jLabel18.setText(
            "<html>" + sprache.getString("h_pinfo4")
                    + ":<br>" + "<href a=\"https://www.oracle.com/technetwork/java/index.html\">"
                    + "www.orcale.com/technetwork/java</href></html>");

    try {
      // If the installed Java version cannot be determined, the label shows the localized prefix
      // followed by question marks, and the error is logged.
      String version = JavaVersionHelperUtil.getInstalledJavaVersion();
      jLabelUsedJre.setText(sprache.getString("inst_m3") + " " + version);
    } catch (final IOException e) {
      jLabelUsedJre.setText(sprache.getString("inst_m3") + " ???");
      getLogger().error(e);
    }
  }

  /**
   * Each hover handler ignores the event and sets the hand cursor on the whole dialog, not on the
   * label.
   */
  private void jLabel18MouseMoved(final MouseEvent comEvent) {
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  private void marioWeigandLabelMouseMoved(final MouseEvent event) {
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  private void autorHomepageLabelMouseMoved(final MouseEvent event) {
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  /**
   * Restores the default cursor when the pointer moves over the dialog outside the link labels.
   */
  private void formMouseMoved(final MouseEvent event) {
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  private void peterWienerroitherLabelMouseMoved(final MouseEvent event) {
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  private void bernhardHublLabelMouseMoved(final MouseEvent event) {
    setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  /**
   * Package-private; shows a modal error box with the localized message, a line break and the
   * exception's toString, titled from the language container.
   */
  void zeigeFehlermeldungWennWebseiteNichtErreichbar(final Exception ex) {
    JOptionPane.showMessageDialog(
            this,
            sprache.getString("zeige_website") + "\n" + ex.toString(),
            sprache.getString("zeige_website_titel"),
            JOptionPane.ERROR_MESSAGE);
  }


}
