package de.elrovan.hauptprogramm.install;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.hauptprogramm.api.IHauptprogramm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

/**
 * Dialog, der die Datenschutzerklärung anzeigt. Der Nutzer muss bestätigen,
 * dass er sie gelesen hat, bevor die Installation fortgesetzt wird.
 */
@SuppressWarnings("java:s2389")
public final class DatenschutzDialog extends Basisdialog {
  private final IHauptprogramm hauptprogramm;
  private JCheckBox jCheckBox1;
  private JScrollPane jScrollPane1;
  private JTextArea datenschutzText;
  private JButton weiterButton;

  /**
   * Konstruiert den Dialog mit dem übergebenen Hauptprogramm und
   * registriert die Komponenten beim GuiDesigner.
   * 
   * @param hauptprogramm
   *          Instanz des Hauptprogramms, bei der die Installation nach der
   *          Bestätigung fortgesetzt wird
   * @throws IOException
   *           wenn beim Aufbau des Dialogs ein Ein-/Ausgabefehler auftritt
   */
  public DatenschutzDialog(final IHauptprogramm hauptprogramm)
      throws IOException {
    super(BasisdialogId.HAUPTPROGRAMM_DATENSCHUTZ);

    // Components must exist before the title, text and labels below are set on them.
    initComponents();

    this.hauptprogramm = hauptprogramm;
    this.setTitle(i18n.isAktuelleSpracheDeutsch() ? "Datenschutzerklärung"
        : "Privacy Policy");

    // AutoScroll soll NICHT beim Initialisieren der TextArea geschehen
    this.datenschutzText.setAutoscrolls(false);

    // Text und scrollView einsetzen.
    this.datenschutzText.setText(i18n.getLokalisiertenDatenschutzText());

    // Cursor an den Textanfang setzen, damit der Text von oben angezeigt wird
    this.datenschutzText.setCaretPosition(0);

    jCheckBox1.setText(i18n.getString("inst_gui4"));
    weiterButton.setText(i18n.getString("inst_gui3"));

    // Komponenten beim GuiDesigner registrieren
    for (int i = 0; i < this.getContentPane()
        .getComponentCount(); i++) {
      this.getGuiDesigner()
          .addComponent(
              (JComponent) this.getContentPane()
                  .getComponent(i),
              false);
    }
    this.getGuiDesigner()
        .addComponent(this.datenschutzText, false);
  }

  // SUPPRESS CHECKSTYLE MagicNumber For 12 Lines
  /** This method is called from within the constructor to initialize the form. */
  @SuppressWarnings("unchecked")
  private void initComponents() {
    jCheckBox1 = new JCheckBox();
    weiterButton = new JButton();
    jScrollPane1 = new JScrollPane();
    datenschutzText = new JTextArea();

    // Closing the window ends the whole application, so installation cannot continue without using
    // the button.
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    setTitle("Datenschutzerklärung");
    setResizable(false);
    // Absolute layout: every component relies on the setBounds values below, and the dialog size
    // 529x535 is chosen to fit them.
    getContentPane().setLayout(null);

    jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBox1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jCheckBox1ActionPerformed(evt);
      }
    });
    getContentPane().add(jCheckBox1);
    jCheckBox1.setBounds(10, 470, 340, 24);

    weiterButton.setText("weiter");
    // The button starts disabled and is only enabled while the checkbox is ticked.
    weiterButton.setEnabled(false);
    weiterButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        weiterButtonActionPerformed(evt);
      }
    });
    getContentPane().add(weiterButton);
    weiterButton.setBounds(420, 470, 90, 24);

    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    datenschutzText.setColumns(20);
    datenschutzText.setEditable(false);
    datenschutzText.setLineWrap(true);
    datenschutzText.setRows(5);
    datenschutzText.setWrapStyleWord(true);
    jScrollPane1.setViewportView(datenschutzText);

    getContentPane().add(jScrollPane1);
    jScrollPane1.setBounds(10, 10, 500, 440);

    setSize(new Dimension(529, 535));
    setLocationRelativeTo(null);
  }

  private void weiterButtonActionPerformed(ActionEvent evt) {
    // The dialog is hidden before installation continues, so it is not on screen during the
    // following steps.
    this.setVisible(false);
    hauptprogramm.setzteInstallationFort();
  }

  private void jCheckBox1ActionPerformed(ActionEvent evt) {
    // Unticking the box disables the button again, so confirmation must be current.
    if (jCheckBox1.isSelected()) {
      weiterButton.setEnabled(true);
    } else {
      weiterButton.setEnabled(false);
    }
  }

  // SUPPRESS CHECKSTYLE END
}
