/*
 * Lets the user browse, edit, create and delete discoverer records held by an entdecker
 * repository. The constructor builds the Swing form, localizes it, then loads every discoverer
 * into a String table whose row order matches the combo box entries. Picking an entry copies that
 * row into the text fields, locks the last-name field and lists the names of the objects linked to
 * it; the new-entry button clears everything and unlocks it. Saving and deleting go through the
 * repository and, on success, reload the table and combo so both stay aligned. Whether the
 * last-name field is editable is the shared flag that tells editing apart from creating.
 */
package de.elrovan.datenbank.guis.formulare;

import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.GridBagConstraints;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * Dialog whose content changes only in its constructor and its own button and combo handlers;
 * repository errors inside the handlers are logged rather than rethrown.
 */
public final class EingabeentdeckerDialog extends de.elrovan.guidesigner.components.Basisdialog {

  private final ISprachcontainer sprache;
  /**
   * One row per loaded discoverer: index 0 is the first name, 1 the last name and 2 the field of
   * work, which is never null and is empty when unknown. Row i matches combo entry i, and the
   * selection and save handlers rely on that.
   */
  private String[][] entdeckerdaten;
  /**
   * Last names collected by ladeEntdecker; the delete handler checks membership here before it
   * asks the repository anything.
   */
  private java.util.List<String> entdeckernachnamen;
  private final IEntdeckerRepository entdeckerRepository;
  private final IObjektnamenRepository objektnamenRepository;
  private javax.swing.JTextField beruf;
  private javax.swing.JComboBox<String> entdecker;
  private javax.swing.JButton jButton3;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JButton loeschenButton;
  /**
   * Its editable state is the mode flag: locked after a stored discoverer is picked (edit),
   * unlocked by the new-entry button (create).
   */
  private javax.swing.JTextField nachname;
  /**
   * Replaced by a new JList on every selection or reset rather than refilled; the scroll pane is
   * pointed at each new instance.
   */
  private javax.swing.JList<String> objekte;
  private javax.swing.JButton speichernButton;
  private javax.swing.JTextField vorname;

  public EingabeentdeckerDialog(
      final ParameterDto parameterDto,
      final IEntdeckerRepository entdeckerRepository,
      final IObjektnamenRepository objektnamenRepository) {

    super(BasisdialogId.DATENBANK_EINGABE_ENTDECKER);

    this.entdeckerRepository = entdeckerRepository;
    sprache = parameterDto.getSprache();
    this.objektnamenRepository = objektnamenRepository;
    entdeckernachnamen = new ArrayList<>();
    // Must run first, because it creates every component that the texts, icons and registrations
    // below touch.
    initComponents();
    // initComponents places its components from row 1 down, so row 0 is free and the message bar
    // sits above the form across up to 10 columns.
    final GridBagConstraints c = new GridBagConstraints();
    c.gridwidth = 10;
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    showMessageBar(c);
    // Localized texts replace the German defaults set in initComponents; the save and delete
    // buttons become 24x24 icon buttons whose texts move into their tooltips.
    try {
      setTitle(sprache.getString("db_fenster8"));
      jLabel1.setText(sprache.getString("db_gui57"));
      jLabel2.setText(sprache.getString("db_gui58"));
      jLabel3.setText(sprache.getString("db_gui59"));
      jLabel4.setText(sprache.getString("db_gui60"));
      jLabel5.setText(sprache.getString("db_gui61"));
      jButton3.setText(sprache.getString("db_gui62"));
      speichernButton.setText(null);
      speichernButton.setIcon(IconPoolDefault.SAVE.getImageIcon());
      speichernButton.setSize(24, 24);
      speichernButton.setToolTipText(sprache.getString("db_gui63"));
      loeschenButton.setText(null);
      loeschenButton.setIcon(IconPoolDefault.DELETE.getImageIcon());
      loeschenButton.setSize(24, 24);
      loeschenButton.setToolTipText(sprache.getString("db_gui64"));
      // Registers every direct child of the content pane with the GUI designer; the object list
      // sits inside the scroll pane, not in the content pane, so it is added separately below.
      for (int i = 0; i < getContentPane().getComponentCount(); i++) {
        getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
      }
      getGuiDesigner().addComponent(objekte, false);
      // Order matters: ladeEntdecker must fill entdeckerdaten before the combo is built from it.
      ladeEntdecker();
      leseEntdeckerInCombobox();
    } catch (Exception e) {
      getLogger().error(e);
      JOptionPane.showMessageDialog(null, "Fehler beim Starten: " + e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Fetches all discoverers from the repository and rebuilds entdeckerdaten in the repository's
   * order, appending each last name to entdeckernachnamen. A null or empty field of work becomes
   * "", so later setText calls always get a string. Errors are only logged, so a failure before
   * the array is assigned leaves the previous table, or null, in place.
   */
  private void ladeEntdecker() {
    try {
      final java.util.List<Entdecker> entdecker = entdeckerRepository.getEntdecker();
      // An empty result gives a zero-length table and, later, an empty combo.
      entdeckerdaten = new String[entdecker.size()][3];
      int i = 0;
      for (final Entdecker e : entdecker) {
        entdeckerdaten[i][0] = e.getVorname();
        entdeckerdaten[i][1] = e.getNachname();
        entdeckernachnamen.add(e.getNachname());
        final String fg = e.getFachgebiet();
        if (fg == null || "".equals(fg)) {
          entdeckerdaten[i][2] = "";
        } else {
          entdeckerdaten[i][2] = fg;
        }
        i++;
      }
    } catch (Exception e) {
      getLogger().error(e);
    }
  }

  /**
   * Refills the combo with "last, first" labels, one per table row and in the same order; for
   * example, the row {"A", "B", ""} gives "B, A". The null check covers a first load that failed.
   * Adding the first item to the emptied combo selects it, which fires entdeckerActionPerformed
   * and shows that discoverer in the fields.
   */
  private void leseEntdeckerInCombobox() {
    try {
      if (entdeckerdaten != null) {
        entdecker.removeAllItems();
        for (final String[] entdeckerdaten1 : entdeckerdaten) {
          entdecker.addItem(entdeckerdaten1[1] + ", " + entdeckerdaten1[0]);
        }
      }
    } catch (Exception e) {
      getLogger().error(e);
    }
  }

  /**
   * Builds the form on a GridBagLayout: labels in column 0, inputs in column 3 spanning two
   * columns, rows 1 to 5 for combo, first name, last name, field of work and object list, and the
   * three buttons in row 7. Only the object list's scroll pane has weights and fill, so it alone
   * takes extra space.
   */
  private void initComponents() {
    jLabel1 = new javax.swing.JLabel();
    entdecker = new javax.swing.JComboBox<>();
    jLabel2 = new javax.swing.JLabel();
    vorname = new javax.swing.JTextField();
    jLabel3 = new javax.swing.JLabel();
    nachname = new javax.swing.JTextField();
    jLabel4 = new javax.swing.JLabel();
    beruf = new javax.swing.JTextField();
    jLabel5 = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    objekte = new javax.swing.JList<>();
    speichernButton = new javax.swing.JButton();
    loeschenButton = new javax.swing.JButton();
    jButton3 = new javax.swing.JButton();
    setTitle("Entdecker bearbeiten und loeschen");
    setResizable(false);
    getContentPane().setLayout(new java.awt.GridBagLayout());
    jLabel1.setText("gespeicherte Entdecker:");
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.ipadx = 43;
    gridBagConstraints1.ipady = 10;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints1.insets = new java.awt.Insets(20, 10, 0, 0);
    getContentPane().add(jLabel1, gridBagConstraints1);
    entdecker.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        entdeckerActionPerformed(evt);
      }
    });
    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 3;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.gridwidth = 2;
    gridBagConstraints2.ipadx = 207;
    gridBagConstraints2.ipady = 6;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints2.insets = new java.awt.Insets(20, 10, 0, 12);
    getContentPane().add(entdecker, gridBagConstraints2);
    jLabel2.setText("Vorname:");
    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 2;
    gridBagConstraints3.ipadx = 64;
    gridBagConstraints3.ipady = 10;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints3.insets = new java.awt.Insets(26, 10, 0, 0);
    getContentPane().add(jLabel2, gridBagConstraints3);
    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 3;
    gridBagConstraints4.gridy = 2;
    gridBagConstraints4.gridwidth = 2;
    gridBagConstraints4.ipadx = 224;
    gridBagConstraints4.ipady = 4;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints4.insets = new java.awt.Insets(26, 10, 0, 12);
    getContentPane().add(vorname, gridBagConstraints4);
    jLabel3.setText("Nachname:");
    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 3;
    gridBagConstraints5.gridwidth = 3;
    gridBagConstraints5.ipadx = 106;
    gridBagConstraints5.ipady = 10;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints5.insets = new java.awt.Insets(6, 10, 0, 0);
    getContentPane().add(jLabel3, gridBagConstraints5);
    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 3;
    gridBagConstraints6.gridy = 3;
    gridBagConstraints6.gridwidth = 2;
    gridBagConstraints6.ipadx = 224;
    gridBagConstraints6.ipady = 4;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints6.insets = new java.awt.Insets(6, 10, 0, 12);
    getContentPane().add(nachname, gridBagConstraints6);
    jLabel4.setText("Beruf/Taetigkeit:");
    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 4;
    gridBagConstraints7.gridwidth = 3;
    gridBagConstraints7.ipadx = 79;
    gridBagConstraints7.ipady = 10;
    gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints7.insets = new java.awt.Insets(6, 10, 0, 0);
    getContentPane().add(jLabel4, gridBagConstraints7);
    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 3;
    gridBagConstraints8.gridy = 4;
    gridBagConstraints8.gridwidth = 2;
    gridBagConstraints8.ipadx = 224;
    gridBagConstraints8.ipady = 4;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints8.insets = new java.awt.Insets(6, 10, 0, 12);
    getContentPane().add(beruf, gridBagConstraints8);
    jLabel5.setText("von ihm entdeckte Objekte:");
    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 5;
    gridBagConstraints9.gridwidth = 3;
    gridBagConstraints9.ipadx = 27;
    gridBagConstraints9.ipady = 10;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints9.insets = new java.awt.Insets(6, 10, 0, 0);
    getContentPane().add(jLabel5, gridBagConstraints9);
    objekte.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    objekte.setToolTipText("Diese Liste kann nicht editiert werden!");
    jScrollPane1.setViewportView(objekte);
    java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 3;
    gridBagConstraints10.gridy = 5;
    gridBagConstraints10.gridwidth = 2;
    gridBagConstraints10.gridheight = 2;
    gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints10.ipadx = 207;
    gridBagConstraints10.ipady = 97;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.weighty = 1.0;
    gridBagConstraints10.insets = new java.awt.Insets(6, 10, 0, 12);
    getContentPane().add(jScrollPane1, gridBagConstraints10);
    speichernButton.setText("speichern");
    speichernButton.setToolTipText("speichert die Aenderungen/den neuen Entdecker ab");
    speichernButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        speichernButtonActionPerformed(evt);
      }
    });
    java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 3;
    gridBagConstraints11.gridy = 7;
    gridBagConstraints11.ipadx = 31;
    gridBagConstraints11.ipady = 1;
    gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints11.insets = new java.awt.Insets(20, 10, 5, 0);
    getContentPane().add(speichernButton, gridBagConstraints11);
    loeschenButton.setText("loeschen");
    loeschenButton.setToolTipText("loescht den vorhandenen Entdecker");
    loeschenButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        loeschenButtonActionPerformed(evt);
      }
    });
    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 4;
    gridBagConstraints12.gridy = 7;
    gridBagConstraints12.ipadx = 35;
    gridBagConstraints12.ipady = 1;
    gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints12.insets = new java.awt.Insets(20, 10, 5, 12);
    getContentPane().add(loeschenButton, gridBagConstraints12);
    jButton3.setText("neuer Eintrag");
    jButton3.setToolTipText("leert alle Eingabefelder");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });
    java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
    gridBagConstraints13.gridx = 0;
    gridBagConstraints13.gridy = 7;
    gridBagConstraints13.gridwidth = 2;
    gridBagConstraints13.ipadx = 23;
    gridBagConstraints13.ipady = 1;
    gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints13.insets = new java.awt.Insets(20, 10, 5, 0);
    getContentPane().add(jButton3, gridBagConstraints13);
    setSize(new java.awt.Dimension(494, 421));
    setLocationRelativeTo(null);
  }

  /**
   * Copies the selected table row into the fields and locks the last name so that a later save
   * edits this record. The combo index doubles as the row index, which holds because the combo is
   * filled from entdeckerdaten in order.
   */
  private void entdeckerActionPerformed(java.awt.event.ActionEvent evt) {
    try {
      // The index is -1 while the combo is empty, for example during removeAllItems in a reload.
      if (entdecker.getSelectedIndex() > -1) {
        vorname.setText(entdeckerdaten[entdecker.getSelectedIndex()][0]);
        nachname.setText(entdeckerdaten[entdecker.getSelectedIndex()][1]);
        nachname.setEditable(false);
        beruf.setText(entdeckerdaten[entdecker.getSelectedIndex()][2]);
        objekte.setEnabled(true);
        // Linked objects are looked up by the name pair just shown, and for each data id only the
        // first name in BEKANNTHEIT order is listed. An id whose name list is empty makes get(0)
        // throw; that is caught below and the previous list stays shown.
        final List<Integer> datenIds = entdeckerRepository.getObjektidsFuerEntdecker(nachname.getText(), vorname.getText());
        final String[] objektnamen = new String[datenIds.size()];
        for (int i = 0; i < datenIds.size(); i++) {
          objektnamen[i] = objektnamenRepository
              .getNamenByDatenId(datenIds.get(i), ObjektnamenSortierung.BEKANNTHEIT).get(0);
        }
        objekte = new JList<>(objektnamen);
        objekte.setToolTipText(sprache.getString("db_m271"));
        objekte.setVisible(true);
        jScrollPane1.setViewportView(objekte);
      }
    } catch (SQLException | RuntimeException sqle) {
      getLogger().error(sqle);
    }
  }

  /**
   * Resets the form to create mode: empty fields, an editable last name and an empty object list.
   * The combo selection is left unchanged.
   */
  private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    vorname.setText("");
    nachname.setText("");
    nachname.setEditable(true);
    beruf.setText("");
    objekte = new JList<>();
    objekte.setToolTipText(sprache.getString("db_m271"));
    objekte.setVisible(true);
    jScrollPane1.setViewportView(objekte);
  }

  /**
   * Trims all three inputs and writes the trimmed text back, so the user sees what is stored. In
   * create mode the old first name equals the new one; in edit mode it comes from the selected
   * table row, so the repository can find the record even when its first name was changed.
   */
  private void speichernButtonActionPerformed(java.awt.event.ActionEvent evt) {
    try {
      vorname.setText(vorname.getText().trim());
      nachname.setText(nachname.getText().trim());
      beruf.setText(beruf.getText().trim());
      final String altervorname;
      if (nachname.isEditable()) {
        altervorname = vorname.getText();
      } else {
        altervorname = entdeckerdaten[entdecker.getSelectedIndex()][0];
      }
      // The type comes from case-sensitive substring checks on the last name, and the first match
      // wins: "Sky Search" or "Telescope Project" gives PROJECT, "Orbit Telescope" gives
      // SPACE_TELESCOPE, and anything else stays PERSON.
      EntdeckerTyp typ = EntdeckerTyp.PERSON;
      if (nachname.getText().contains("Search") || nachname.getText().contains("Project")) {
        typ = EntdeckerTyp.PROJECT;
      } else if (nachname.getText().contains("Telescope")) {
        typ = EntdeckerTyp.SPACE_TELESCOPE;
      }
      final boolean erfolg = entdeckerRepository
          .save(vorname.getText(), altervorname, nachname.getText(), beruf.getText(), typ);
      // On success the table and combo are rebuilt so their rows stay aligned with the repository;
      // refilling selects the first entry again and overwrites the fields. A false result only
      // shows a stop message.
      if (erfolg) {
        ladeEntdecker();
        leseEntdeckerInCombobox();
        showMessageOnMessageBar(sprache.getString("db_m272"), IconPoolDefault.INFO);
      } else {
        showMessageOnMessageBar(sprache.getString("db_m273"), IconPoolDefault.STOP);
      }
    } catch (Exception e) {
      getLogger().error(e);
    }
  }

  /**
   * Deletes the discoverer named in the fields, but only when its last name was loaded and no
   * objects are linked to the first and last name pair; each refusal shows its own stop message.
   */
  private void loeschenButtonActionPerformed(java.awt.event.ActionEvent evt) {
    try {
      // Membership is checked by last name alone; the first name is used only in the object count
      // and the delete call.
      if (entdeckernachnamen.indexOf(nachname.getText()) > -1) {
        final int anzahl = entdeckerRepository.getObjektidsFuerEntdecker(nachname.getText(), vorname.getText()).size();
        if (anzahl > 0) {
          showMessageOnMessageBar(sprache.getString("db_m274"), IconPoolDefault.STOP);
        } else {
          final boolean erfolg = entdeckerRepository.delete(nachname.getText(), vorname.getText());
          if (erfolg) {
            ladeEntdecker();
            leseEntdeckerInCombobox();
            showMessageOnMessageBar(sprache.getString("db_m275"), IconPoolDefault.INFO);
          } else {
            showMessageOnMessageBar(sprache.getString("db_m276"), IconPoolDefault.STOP);
          }
        }
      } else {
        showMessageOnMessageBar(sprache.getString("db_f105"), IconPoolDefault.STOP);
      }
    } catch (Exception e) {
      getLogger().error(e);
    }
  }
}
