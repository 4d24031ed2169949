/*
 * Shows the localized license text in a fixed-size, read-only window and keeps the continue button
 * disabled until the checkbox is ticked. The constructor builds the components through
 * initComponents, then replaces their German placeholder texts with localized ones and registers
 * the components with the GUI designer. Clicking continue hides the window and hands control back
 * to the main program's installation flow, while closing the window ends the process.
 */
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
 * Zeigt die Lizenzbedingungen an und wartet auf die Bestätigung, dass die
 * Lizenzbedingungen akzeptiert werden.
 */
public final class LizenzDialog extends Basisdialog
{
   private final IHauptprogramm hauptprogramm;

   private JCheckBox jCheckBox1;
   private JScrollPane jScrollPane1;
   private JTextArea lizenzText;
   private JButton weiterButton;

   public LizenzDialog(final IHauptprogramm hauptprogramm) throws IOException
   {
      super(BasisdialogId.HAUPTPROGRAMM_LIZENZ);

      // initComponents creates every component field, so it must run before any of the lines below
      // use them.
      initComponents();
      this.hauptprogramm = hauptprogramm;
      setTitle(i18n.getString("inst_fenster3"));

      lizenzText.setAutoscrolls(false);
      lizenzText.setText(i18n.getLokalisiertenLizenzText());
      // Moving the caret to 0 after setText keeps the view at the start of the license rather than
      // at its end.
      lizenzText.setCaretPosition(0);

      jCheckBox1.setText(i18n.getString("inst_gui4"));
      weiterButton.setText(i18n.getString("inst_gui3"));

      for (int i = 0; i < getContentPane().getComponentCount(); i++)
      {
         // The cast expects each direct child of the content pane to be a JComponent; here these
         // are the checkbox, the button and the scroll pane.
         getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
      }
      // The text area sits inside the scroll pane rather than directly in the content pane, so the
      // loop above does not reach it and it is registered here.
      getGuiDesigner().addComponent(lizenzText, false);
   }

   /**
    * method is initializing the window components.
    */
   private void initComponents()
   {
      jCheckBox1 = new JCheckBox();
      weiterButton = new JButton();
      jScrollPane1 = new JScrollPane();
      lizenzText = new JTextArea();

      // Closing the window without accepting exits the whole JVM, so the installation cannot go on
      // past an unaccepted license.
      setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      setTitle("Nutzungsbedingungen");
      setResizable(false);
      // With a null layout, only the setBounds calls below place the components;
      // setResizable(false) keeps the 529 by 535 window matching them.
      getContentPane().setLayout(null);

      jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jCheckBox1.addActionListener(new ActionListener()
      {
         public void actionPerformed(final ActionEvent evt)
         {
            jCheckBox1ActionPerformed(evt);
         }
      });
      getContentPane().add(jCheckBox1);
      jCheckBox1.setBounds(10, 470, 340, 24);

      weiterButton.setText("weiter");
      // The button stays disabled until the checkbox handler enables it, which mirrors the
      // checkbox state on every click.
      weiterButton.setEnabled(false);
      weiterButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(final ActionEvent evt)
         {
            weiterButtonActionPerformed(evt);
         }
      });
      getContentPane().add(weiterButton);
      weiterButton.setBounds(420, 470, 90, 24);

      jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

      lizenzText.setColumns(20);
      lizenzText.setEditable(false);
      lizenzText.setLineWrap(true);
      lizenzText.setRows(5);
      lizenzText.setWrapStyleWord(true);
      jScrollPane1.setViewportView(lizenzText);

      getContentPane().add(jScrollPane1);
      jScrollPane1.setBounds(10, 10, 500, 440);

      setSize(new Dimension(529, 535));
      setLocationRelativeTo(null);
   }

   /**
    * Listener-Methode fuer den weiter-button.
    *
    * @param evt als ActionEvent.
    */
   private void weiterButtonActionPerformed(final ActionEvent evt)
   {
      // The window is only hidden, not disposed, before the installation is continued.
      setVisible(false);
      hauptprogramm.setzteInstallationFort();
   }

   /**
    * Listener-Methode fuer das Event, wenn man die Check-Box ankreuzt oder
    * abwählt. Wenn sie nicht markiert ist, wird der weiter-Button deaktiviert.
    *
    * @param evt ActionEvent
    */
   private void jCheckBox1ActionPerformed(final ActionEvent evt)
   {
      if (jCheckBox1.isSelected())
      {
         weiterButton.setEnabled(true);
      }
      else
      {
         weiterButton.setEnabled(false);
      }
   }
}
