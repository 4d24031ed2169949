/*
 * Base dialog that shows rows of strings in a read-only table, with a print button in a toolbar
 * above it. Subclasses hand over column headings and row data through the setters and then call
 * showDialog, which builds the table from those lists and makes the dialog visible.
 * fireTableDataChanged later reloads the existing table from whatever lists are stored at that
 * time. The lists are kept by reference, and fireTableDataChanged works only after showDialog has
 * created the table, since ausgabe is null until then.
 */
package de.elrovan.datenbank.guis;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.jtable.JTableExtended;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

public abstract class TabellenBasisdialog extends Basisdialog {

   private List<String> tableHead;
   private List<List<String>> tableData;

   protected JTableExtended ausgabe;
   private String jTableToolTipText;
   private JButton druckenButton;
   private JScrollPane scrollPane;
   protected JTextField searchTextField;
   private JToolBar toolBar;

   public TabellenBasisdialog(final BasisdialogId pdialogID) {
      super(pdialogID);
      initComponents();

      toolBar.setFloatable(false);
      // The search field is created but hidden; its localized default text is fully selected, so
      // typing replaces it instead of appending to it.
      searchTextField.setVisible(false);
      searchTextField.setText(i18n.getString("db_gui92"));
      searchTextField.setSelectionStart(0);
      searchTextField.setSelectionEnd(searchTextField.getText().length());
      // The print button shows only its icon, and the localized label moves into the tooltip.
      druckenButton.setText(null);
      druckenButton.setToolTipText(getSprachcontainer().getString("db_menu_32"));
      druckenButton.setIcon(IconPoolDefault.PRINT.getImageIcon());
   }

   public void setTabellenUeberschriften(final List<String> ptableHead) {
      tableHead = ptableHead;
   }

   public void setTabellenDaten(final List<List<String>> ptableData) {
      tableData = ptableData;
   }

   public void setJTableToolTipText(final String pjTableToolTipText) {
      jTableToolTipText = pjTableToolTipText;
   }

   public void fireTableDataChanged() {
      ausgabe.setTableContent(tableData, tableHead);
      ((DefaultTableModel) ausgabe.getModel()).fireTableDataChanged();
   }

   public void showDialog() {
      // Each call builds a fresh table from the current heading and data lists and replaces the
      // scroll pane's view; a tooltip is set only when one was supplied.
      ausgabe = new JTableExtended(tableData, tableHead);
      ausgabe.disableEditMode();
      if (jTableToolTipText != null) {
         ausgabe.setToolTipText(jTableToolTipText);
      }
      ausgabe.setVisible(true);
      scrollPane.setViewportView(ausgabe);
      getGuiDesigner().addComponent(ausgabe, false);

      setVisible(true);
   }

   private void initComponents() {
      toolBar = new JToolBar();
      druckenButton = new JButton();
      searchTextField = new JTextField();
      scrollPane = new JScrollPane();

      // Axis 1 is BoxLayout.Y_AXIS, which stacks toolbar, search field and scroll pane vertically
      // in the order they are added.
      getContentPane().setLayout(new BoxLayout(getContentPane(), 1));

      toolBar.setRollover(true);
      // A width of 32767 lets the toolbar stretch horizontally, while the height cap of 31 keeps
      // BoxLayout from giving it extra vertical space.
      toolBar.setMaximumSize(new Dimension(32767, 31));

      druckenButton.setText("drucken");
      druckenButton.setFocusable(false);
      // Constants 0 and 3 are SwingConstants.CENTER and BOTTOM, which place any label text centred
      // below the icon.
      druckenButton.setHorizontalTextPosition(0);
      druckenButton.setVerticalTextPosition(3);
      druckenButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent evt) {
            druckenButtonActionPerformed(evt);
         }
      });
      toolBar.add(druckenButton);

      getContentPane().add(toolBar);

      // Placeholder only; the constructor replaces it with the localized string.
      searchTextField.setText("Suchbegriff hier eingeben");
      searchTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 27));
      getContentPane().add(searchTextField);

      scrollPane.setPreferredSize(new Dimension(20, 20));
      getContentPane().add(scrollPane);

      setSize(new Dimension(800, 600));
      setLocationRelativeTo(null);
   }

   private void druckenButtonActionPerformed(final ActionEvent evt) {
      try {
         // FIT_WIDTH scales the table to the page width; the page header is a fixed prefix plus
         // the dialog title, and there is no footer.
         ausgabe.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat("Elrovan - " + getTitle()), null);
      } catch (final PrinterException e) {
         // A printer failure is logged and shown to the user rather than escaping the event
         // handler.
         getLogger().error(e);
         getLogger().showErrorMessageBox(this, e.getMessage(), e.toString());
      }
   }
}
