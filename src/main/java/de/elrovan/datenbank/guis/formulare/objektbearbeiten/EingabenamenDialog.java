/*
 * Guides the user through building one celestial object name in one of four forms and hands the
 * result to the calling EingabeElrovanObjektDialog through setName. The constructor builds the
 * absolute-positioned form, localises its texts, registers the components with the GUI designer
 * and fills the component, catalog and constellation combo boxes. Each radio button's handler
 * enables only the inputs its form needs, while the planet and component checkboxes adjust the
 * component choices. The OK handler checks the input of the selected form, passes the assembled
 * name on and hides the dialog; on invalid input the dialog stays open.
 */
package de.elrovan.datenbank.guis.formulare.objektbearbeiten;

import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.KatalogService;
import de.elrovan.datenbank.api.GrichischesAlphabet;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Bietet Benutzerfuehrung zur Eingabe eines gueltigen Himmelsobjektnamens.
 */
public final class EingabenamenDialog extends Basisdialog {

    /**
     * Receives the finished name through setName; its toString text is also appended to the load
     * error message in the constructor.
     */
    private final EingabeElrovanObjektDialog eingabeDialog;
    private JLabel beschreibung;
    /**
     * Groups the four name-form radio buttons so that exactly one is selected at a time.
     */
    private ButtonGroup buttonGroup1;
    private JRadioButton drittes;
    private JTextField eigenname;
    private JRadioButton erstes;
    private JButton okButton;
    private JLabel katalogLabel;
    private JLabel nummerLabel;
    private JComboBox katalog;
    private JComboBox komponente;
    private JTextField nummer;
    private JCheckBox planet;
    private JComboBox sternbild;
    private JRadioButton viertes;
    private JComboBox vorsilbe;
    private JCheckBox zusatz;
    private JRadioButton zweites;

    // Konstruktor

    /**
     * Ladet alle Komponenten der Benutzeroberflaeche und legt ihr Aussehen fest.
     * 
     * @param eingabeDialog Referenz zum EingabeElrovanObjektDialog-Objekt, von dem dieser Dialog aufgerufen wurde.
     * @param argumente Parameterobjekt.
     */
    public EingabenamenDialog(EingabeElrovanObjektDialog eingabeDialog, ParameterDto argumente) {
        super(BasisdialogId.DATENBANK_EINGABE_OBJEKTNAMEN);
        // Must come before the texts are set, because the components only exist once it has run.
        initComponents();

        // Zwischenspeichern von benoetigten Informationen
        this.eingabeDialog = eingabeDialog;
        setTitle(getSprachcontainer().getString("db_fenster9"));
        beschreibung.setText(getSprachcontainer().getString("db_gui65"));
        erstes.setText(getSprachcontainer().getString("db_gui66"));
        zweites.setText(getSprachcontainer().getString("db_gui67"));
        drittes.setText(getSprachcontainer().getString("db_gui68"));
        viertes.setText(getSprachcontainer().getString("db_gui69"));
        planet.setText(getSprachcontainer().getString("db_gui70"));
        katalogLabel.setText(getSprachcontainer().getString("db_gui71"));
        nummerLabel.setText(getSprachcontainer().getString("db_gui72"));
        zusatz.setText(getSprachcontainer().getString("db_gui73"));

        // Registers only the direct children of the content pane, each cast to JComponent.
        for (int i = 0; i < this.getContentPane().getComponentCount(); i++) {
            getGuiDesigner().addComponent((JComponent) this.getContentPane().getComponent(i), false);
        }

        try {
            // Uppercase A to E are the default component letters; planetActionPerformed swaps them
            // for lowercase b to f and back.
            komponente.removeAllItems();
            komponente.addItem("A");
            komponente.addItem("B");
            komponente.addItem("C");
            komponente.addItem("D");
            komponente.addItem("E");
            // Auswahl der katalogs aus den vordefinierten Katalogen.

            katalog.removeAllItems();

            // Each catalog file line is split at commas, and its first field is the abbreviation.
            // Lines whose abbreviation is "-" are skipped, as are lines mentioning Bayer or
            // Flamesteed anywhere; those two forms have their own radio buttons.
            for (String aktuellerKatalog : new KatalogService().ladeKatalogDatei()) {
                String[] katalogZeile = aktuellerKatalog.split(",");
                boolean nichtBayer = aktuellerKatalog.indexOf("Bayer") == -1;
                boolean nichtFlamesteed = aktuellerKatalog.indexOf("Flamesteed") == -1;

                if ((katalogZeile[0].equals("-")) || (!nichtBayer) || (!nichtFlamesteed)) {
                    // Zeilen ohne Kuerzel sowie Bayer und Flamesteed werden nicht beruecksichtigt.
                    continue;
                } else if ((katalogZeile[0].length() == 1) && (katalogZeile[1].length() < 11)) {

                    // A one-character abbreviation is replaced by the second field when that field
                    // has at most 10 characters. For example, a line such as "M,Messier" shows
                    // "Messier", while a longer second field leaves "M" in the list.
                    katalog.addItem(katalogZeile[1]);
                } else {
                    katalog.addItem(katalogZeile[0]);
                }
            }

            // Makes NGC the default catalog; the selection change also runs
            // katalogActionPerformed, which changes nothing for NGC.
            katalog.setSelectedItem("NGC");
            sternbild.removeAllItems();

            List<String> sternbilder = BeanFactory.getInstanceSternkartenDao().getSternbilderNamen(
                    SternbildSprache.LATEINISCH_GENITIV);

            // Empty constellation names are left out of the combo box.
            for (int i = 0; i < sternbilder.size(); i++) {
                if (!sternbilder.get(i).isEmpty()) {
                    sternbild.addItem(sternbilder.get(i));
                }
            }
        } catch (Exception e) {
            // Any failure while filling stops the remaining combo boxes from being filled. For
            // example, a one-character abbreviation on a line with no comma fails at the second
            // field. The error is logged and shown together with the calling dialog's toString
            // text.
            getLogger().error(e);
            JOptionPane.showMessageDialog(null, getSprachcontainer().getString("db_f9") + "\n" + eingabeDialog.toString(),
                    getSprachcontainer().getString("db_f9_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    // Ereignisbehandlungen

    private void drittesActionPerformed(ActionEvent evt) {
        // Refills the prefix with the Integers 1 to 149 (the bound 150 is exclusive), replacing
        // any Greek letters left from zweitesActionPerformed.
        vorsilbe.removeAllItems();

        for (int i = 1; i < 150; i++) {
            vorsilbe.addItem(i);
        }

        // Only the prefix and constellation are enabled; every proper-name and catalog input is
        // disabled, including komponente.
        vorsilbe.setEnabled(true);
        sternbild.setEnabled(true);
        eigenname.setEnabled(false);
        planet.setEnabled(false);
        katalog.setEnabled(false);
        nummer.setEnabled(false);
        zusatz.setEnabled(false);
        komponente.setEnabled(false);
    }

    private void zweitesActionPerformed(ActionEvent evt) {
        vorsilbe.removeAllItems();
        // Same enabling as drittesActionPerformed, but the prefix choices are the Greek letters
        // from GrichischesAlphabet.
        for (String greekSymbol : GrichischesAlphabet.getListe()) {
            vorsilbe.addItem(greekSymbol);
        }
        vorsilbe.setEnabled(true);
        sternbild.setEnabled(true);
        eigenname.setEnabled(false);
        planet.setEnabled(false);
        katalog.setEnabled(false);
        nummer.setEnabled(false);
        zusatz.setEnabled(false);
        komponente.setEnabled(false);
    }

    private void viertesActionPerformed(ActionEvent evt) {

        // Enables the catalog inputs but leaves komponente as it is; komponente is switched
        // through the zusatz or planet checkbox.
        planet.setEnabled(true);
        katalog.setEnabled(true);
        nummer.setEnabled(true);
        zusatz.setEnabled(true);
        eigenname.setEnabled(false);
        vorsilbe.setEnabled(false);
        sternbild.setEnabled(false);
    }

    private void erstesActionPerformed(ActionEvent evt) {
        eigenname.setEnabled(true);
        vorsilbe.setEnabled(false);
        sternbild.setEnabled(false);
        planet.setEnabled(false);
        katalog.setEnabled(false);
        nummer.setEnabled(false);
        zusatz.setEnabled(false);
        komponente.setEnabled(false);
    }

    private void zusatzActionPerformed(ActionEvent evt) {
        // komponente is editable exactly while zusatz is checked.
        if (zusatz.isSelected()) {
            komponente.setEnabled(true);
        } else {
            komponente.setEnabled(false);
        }
    }

    private void planetActionPerformed(ActionEvent evt) {
        // For a planet the suffix becomes a lowercase letter from b to f, and HD is preselected.
        // The component is made mandatory by checking zusatz and locking it.
        if (planet.isSelected()) {
            komponente.removeAllItems();
            komponente.addItem("b");
            komponente.addItem("c");
            komponente.addItem("d");
            komponente.addItem("e");
            komponente.addItem("f");
            katalog.setSelectedItem("HD");
            zusatz.setSelected(true);
            zusatz.setEnabled(false);
            komponente.setEnabled(true);
        } else {
            // Unchecking restores A to E and unlocks zusatz but leaves it checked, so komponente
            // stays enabled until zusatz itself is unchecked.
            zusatz.setEnabled(true);
            komponente.removeAllItems();
            komponente.addItem("A");
            komponente.addItem("B");
            komponente.addItem("C");
            komponente.addItem("D");
            komponente.addItem("E");
        }
    }

    private void katalogActionPerformed(ActionEvent evt) {
        if (katalog.getSelectedIndex() > -1) {
            String katalogName = katalog.getSelectedItem().toString();

            // Prefills a sample number in the signed, space-separated form that
            // okButtonActionPerformed accepts for BD and CD.
            if ((katalogName.equals("BD")) || (katalogName.equals("CD"))) {
                nummer.setText("-15 230");
            }
        }
    }

    /**
     * Uebernimmt den eingegebenen Namen in den aufrufenden Dialog.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        // Ausgewaehlt ist, dass der neue (Namens-)Eintrag ein Eigenname ist.

        if (erstes.isSelected()) {
            // The input is rejected if it contains any of these strings anywhere. "Sirius" passes,
            // but a name that merely contains a comma does not.
            Set<String> ungueltigeZeichen = new HashSet<>(8);
            ungueltigeZeichen.add("'");
            ungueltigeZeichen.add("\"");
            ungueltigeZeichen.add("%");
            ungueltigeZeichen.add("$");
            ungueltigeZeichen.add("*");
            ungueltigeZeichen.add("~");
            ungueltigeZeichen.add("--");
            ungueltigeZeichen.add(",");

            boolean enthaeltUngueltiges = false;
            for (String zeichen : ungueltigeZeichen) {
                if (eigenname.getText().contains(zeichen)) {
                    enthaeltUngueltiges = true;
                }
            }
            // Rejected names clear the field and keep the dialog open; accepted names are passed
            // on unchanged, without trimming. An empty field contains none of the strings and is
            // passed on as an empty name.
            if (enthaeltUngueltiges) {
                JOptionPane.showMessageDialog(this, getSprachcontainer().getString("db_f106"),
                        getSprachcontainer().getString("db_f70_titel"), JOptionPane.ERROR_MESSAGE);
                eigenname.setText("");
            } else {
                eingabeDialog.setName(eigenname.getText());
                setVisible(false);
            }
        } // ausgewaehlt ist, dass der neue (Namens-) Eintrag ein Katalogeintrag ist.
        else if (viertes.isSelected()) {
            try {
                String katalogName = katalog.getSelectedItem().toString();
                String nummerAsText = nummer.getText();
                // For BD and CD, one leading sign and any spaces are removed before parsing. The
                // number that is passed on still keeps its sign and spaces.
                if ((katalogName.equals("BD")) || (katalogName.equals("CD"))) {
                    // "-15 230" becomes "15 230" and then "15230", which parses as 15230. "+-5"
                    // loses only the "+" and parses as -5, so nothing happens.
                    if (nummer.getText().startsWith("-") || nummer.getText().startsWith("+")) {
                        nummerAsText = nummer.getText().substring(1, nummer.getText().length());
                    }
                    nummerAsText = nummerAsText.replace(" ", "");
                }
                // The text must parse as an int greater than 0. Zero or a negative value does
                // nothing and leaves the dialog open. Non-numeric text, including text with a
                // space outside BD and CD, goes to the catch and shows db_f107.
                if (Integer.parseInt(nummerAsText) > 0) {
                    if (zusatz.isSelected()) {
                        // With zusatz checked the component is appended: BD, "-15 230" and A give
                        // "BD -15 230 A"; without it the result is "BD -15 230".
                        eingabeDialog.setName(katalogName + " " + nummer.getText() + " " + komponente.getSelectedItem().toString());
                    } else {
                        eingabeDialog.setName(katalogName + " " + nummer.getText());
                    }

                    setVisible(false);
                }
            } catch (Exception e) {
                // Also reached when the catalog combo box is empty, because getSelectedItem then
                // returns null.
                getLogger().error(e);
                JOptionPane.showMessageDialog(this, getSprachcontainer().getString("db_f107"),
                        getSprachcontainer().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // Reached for both prefix forms: prefix and constellation are joined by one space, so
            // 61 and Cygni give "61 Cygni".
            eingabeDialog.setName(vorsilbe.getSelectedItem().toString() + " " + sternbild.getSelectedItem().toString());
            setVisible(false);

        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        beschreibung = new JLabel();
        erstes = new JRadioButton();
        viertes = new JRadioButton();
        okButton = new JButton();
        katalog = new JComboBox();
        nummer = new JTextField();
        komponente = new JComboBox();
        eigenname = new JTextField();
        katalogLabel = new JLabel();
        nummerLabel = new JLabel();
        zusatz = new JCheckBox();
        planet = new JCheckBox();
        zweites = new JRadioButton();
        drittes = new JRadioButton();
        vorsilbe = new JComboBox();
        sternbild = new JComboBox();

        setTitle("Objektname / Katalogbezeichnung");
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(null);

        // Placeholder only; the constructor replaces it with the localised db_gui65 text.
        beschreibung.setText("<html>j<br>Label1</html>");
        getContentPane().add(beschreibung);
        beschreibung.setBounds(10, 10, 330, 110);

        buttonGroup1.add(erstes);
        // erstes starts selected with only eigenname enabled, the same state erstesActionPerformed
        // sets; the other inputs below start disabled.
        erstes.setSelected(true);
        erstes.setText("Eigenname");
        erstes.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        erstes.setMargin(new java.awt.Insets(0, 0, 0, 0));
        erstes.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                erstesActionPerformed(evt);
            }
        });
        getContentPane().add(erstes);
        erstes.setBounds(10, 130, 150, 24);

        buttonGroup1.add(viertes);
        viertes.setText("Katalogbezeichnung");
        viertes.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        viertes.setMargin(new java.awt.Insets(0, 0, 0, 0));
        viertes.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                viertesActionPerformed(evt);
            }
        });
        getContentPane().add(viertes);
        viertes.setBounds(10, 300, 140, 24);

        okButton.setText("ok");
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        getContentPane().add(okButton);
        okButton.setBounds(230, 390, 100, 24);

        katalog.setEnabled(false);
        katalog.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                katalogActionPerformed(evt);
            }
        });
        getContentPane().add(katalog);
        katalog.setBounds(10, 350, 100, 24);

        nummer.setText("110");
        nummer.setEnabled(false);
        getContentPane().add(nummer);
        nummer.setBounds(120, 350, 100, 24);

        komponente.setEnabled(false);
        getContentPane().add(komponente);
        komponente.setBounds(230, 350, 100, 24);

        eigenname.setText("Sirius");
        getContentPane().add(eigenname);
        eigenname.setBounds(10, 160, 140, 24);

        katalogLabel.setText("Katalog");
        getContentPane().add(katalogLabel);
        katalogLabel.setBounds(10, 330, 90, 24);

        nummerLabel.setText("Nummer");
        getContentPane().add(nummerLabel);
        nummerLabel.setBounds(120, 330, 70, 24);

        zusatz.setText("Komponente");
        zusatz.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        zusatz.setEnabled(false);
        zusatz.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zusatz.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                zusatzActionPerformed(evt);
            }
        });
        getContentPane().add(zusatz);
        zusatz.setBounds(230, 330, 100, 24);

        planet.setText("Planet");
        planet.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        planet.setEnabled(false);
        planet.setMargin(new java.awt.Insets(0, 0, 0, 0));
        planet.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                planetActionPerformed(evt);
            }
        });
        getContentPane().add(planet);
        planet.setBounds(150, 300, 70, 24);

        buttonGroup1.add(zweites);
        zweites.setText("Bayer Bezeichnung (nur Sterne)");
        zweites.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        zweites.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zweites.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                zweitesActionPerformed(evt);
            }
        });
        getContentPane().add(zweites);
        zweites.setBounds(10, 190, 240, 24);

        buttonGroup1.add(drittes);
        drittes.setText("Flamesteed Bezeichnung (nur Sterne)");
        drittes.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        drittes.setMargin(new java.awt.Insets(0, 0, 0, 0));
        drittes.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                drittesActionPerformed(evt);
            }
        });
        getContentPane().add(drittes);
        drittes.setBounds(10, 220, 260, 24);

        vorsilbe.setEnabled(false);
        getContentPane().add(vorsilbe);
        vorsilbe.setBounds(10, 250, 140, 24);

        sternbild.setEnabled(false);
        getContentPane().add(sternbild);
        sternbild.setBounds(160, 250, 170, 24);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 356x455 window; on a 1920x1080 screen its top-left corner is (782, 312).
        setBounds((screenSize.width - 356) / 2, (screenSize.height - 455) / 2, 356, 455);
    }// </editor-fold>
}
