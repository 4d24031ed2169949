/*
 * Lets the user search stored objects inside a rectangle of right ascension and declination and
 * lists the hits in a table. Each of the four text fields accepts either a decimal number or a
 * colon-separated triple, and getDezimalZahl turns that into a double. suchenButtonActionPerformed
 * then checks the ranges and asks the IKoordinatenDAO for matches, sorted by the chosen radio
 * button. It fills the scroll pane with a fresh read-only table and reports the hit count. Parse
 * errors are caught in the click handler and shown in a message box, so no query runs for input
 * that cannot be read.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.impl.KoordinatenKonverter;
import de.elrovan.datenbank.dbmodel.api.IKoordinatenDAO;
import de.elrovan.datenbank.dbmodel.api.KoordinatenDto;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.formeln.UmrechnungGradInDezimal;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.components.jtable.JTableExtended;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class KoordsqueryDialog extends Basisdialog {
    /**
     * Format used when turning each result's coordinates back into display strings.
     */
    private final KoordinatenFormat koordinatenFormat;
    private final IKoordinatenDAO koordinatenDAO;

    private ButtonGroup buttonGroup1;
    private JPanel dialogkopf;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    /**
     * The three sort buttons share buttonGroup1, so at most one is selected, and sortiertNachRA
     * starts selected.
     */
    private JRadioButton sortiertNachDECL;
    private JRadioButton sortiertNachRA;
    private JRadioButton sortiertNachVmag;
    private JButton suchenButton;
    private JTextField textBisDecl;
    private JTextField textBisRa;
    private JTextField textVonDecl;
    private JTextField textVonRa;

    public KoordsqueryDialog(final ParameterDto parameterDto, final KoordinatenFormat pkoordinatenFormat,
                             final IKoordinatenDAO pkoordinatenDAO) {
        super(BasisdialogId.DATENBANK_KOORDINATENABFRAGE);
        // Components must exist before the labels are localized; the texts set in initComponents
        // are only initial values that are overwritten here.
        initComponents();

        koordinatenFormat = pkoordinatenFormat;
        koordinatenDAO = pkoordinatenDAO;

        setTitle(i18n.getString("db_fenster14"));
        jLabel1.setText(i18n.getString("db_gui95"));
        jLabel4.setText(i18n.getString("db_gui96"));
        jLabel2.setText(i18n.getString("db_gui97"));
        suchenButton.setText(null);
        suchenButton.setIcon(IconPoolDefault.FIND.getImageIcon());
        suchenButton.setSize(24, 24);
        suchenButton.setToolTipText(i18n.getString("db_gui4"));
        jLabel3.setText(i18n.getString("db_gui98"));

        // Registers every direct child of the content pane, that is the header panel and the
        // result scroll pane, with the GUI designer; the cast assumes that each child is a
        // JComponent.
        for (int i = 0; i < getContentPane().getComponentCount(); i++) {
            getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
        }
    }

    private List<KoordinatenDto> getObjekteBeiKoordinaten(final double pminRa, final double pmaxRa, final double pminDecl,
                                                          final double pmaxDecl) {
        // The bounds are passed on unchanged, and the sort choice is read from the radio buttons
        // at the moment of the call.
        return koordinatenDAO.getObjekteBeiKoords(pminRa, pmaxRa, pminDecl, pmaxDecl,
                sortiertNachRA.isSelected(), sortiertNachDECL.isSelected(),
                sortiertNachVmag.isSelected());
    }


    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        GridBagConstraints gridBagConstraints;

        jScrollPane1 = new JScrollPane();
        dialogkopf = new JPanel();
        sortiertNachVmag = new JRadioButton();
        sortiertNachDECL = new JRadioButton();
        sortiertNachRA = new JRadioButton();
        jLabel4 = new JLabel();
        suchenButton = new JButton();
        textBisRa = new JTextField();
        textBisDecl = new JTextField();
        jLabel3 = new JLabel();
        textVonDecl = new JTextField();
        jLabel2 = new JLabel();
        textVonRa = new JTextField();
        jLabel1 = new JLabel();

        setTitle("Koordinaten-Abfrage");
        getContentPane().setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Internal padding of 836 by 266 enlarges the minimum size of the result area, and weights
        // of 1.0 let it take all extra space when the dialog is resized.
        gridBagConstraints.ipadx = 836;
        gridBagConstraints.ipady = 266;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 13, 8);
        getContentPane().add(jScrollPane1, gridBagConstraints);

        // With a null layout, each header component is placed only by its explicit setBounds call
        // below, so moving one means setting new coordinates by hand.
        dialogkopf.setLayout(null);

        buttonGroup1.add(sortiertNachVmag);
        sortiertNachVmag.setText("VMag");
        sortiertNachVmag.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sortiertNachVmag.setMargin(new Insets(0, 0, 0, 0));
        dialogkopf.add(sortiertNachVmag);
        sortiertNachVmag.setBounds(560, 40, 97, 24);

        buttonGroup1.add(sortiertNachDECL);
        sortiertNachDECL.setText("DECL");
        sortiertNachDECL.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sortiertNachDECL.setMargin(new Insets(0, 0, 0, 0));
        dialogkopf.add(sortiertNachDECL);
        sortiertNachDECL.setBounds(480, 40, 70, 24);

        buttonGroup1.add(sortiertNachRA);
        sortiertNachRA.setSelected(true);
        sortiertNachRA.setText("RA");
        sortiertNachRA.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sortiertNachRA.setMargin(new Insets(0, 0, 0, 0));
        dialogkopf.add(sortiertNachRA);
        sortiertNachRA.setBounds(400, 40, 60, 24);

        jLabel4.setText("sortieren nach");
        dialogkopf.add(jLabel4);
        jLabel4.setBounds(400, 10, 160, 24);

        suchenButton.setText("suchen");
        suchenButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                suchenButtonActionPerformed(evt);
            }
        });

        dialogkopf.add(suchenButton);
        suchenButton.setBounds(490, 100, 130, 24);

        textBisRa.setHorizontalAlignment(SwingConstants.CENTER);
        // The default inputs mix both accepted formats, decimal here and colon triples for the
        // lower bounds, so a search runs as the form is filled in.
        textBisRa.setText("2.0");
        textBisRa.setToolTipText("2.0 / 2:0:0");
        dialogkopf.add(textBisRa);
        textBisRa.setBounds(230, 40, 150, 24);

        textBisDecl.setHorizontalAlignment(SwingConstants.CENTER);
        textBisDecl.setText("65");
        textBisDecl.setToolTipText("65.0 / 65:0:0");
        dialogkopf.add(textBisDecl);
        textBisDecl.setBounds(230, 100, 150, 24);

        jLabel3.setText("gefundene Objekte:");
        dialogkopf.add(jLabel3);
        jLabel3.setBounds(10, 150, 170, 14);

        textVonDecl.setHorizontalAlignment(SwingConstants.CENTER);
        textVonDecl.setText("55:0:0");
        textVonDecl.setToolTipText("55.0 / 55:0:0");
        dialogkopf.add(textVonDecl);
        textVonDecl.setBounds(10, 100, 170, 24);

        jLabel2.setText("DECL (von bis in Grad, von < bis)");
        dialogkopf.add(jLabel2);
        jLabel2.setBounds(10, 70, 240, 24);

        textVonRa.setHorizontalAlignment(SwingConstants.CENTER);
        textVonRa.setText("0:1:1");
        textVonRa.setToolTipText("0.1 / 0:1:1");
        dialogkopf.add(textVonRa);
        textVonRa.setBounds(10, 40, 170, 24);

        jLabel1.setText("RA (von bis in Stunden, von < bis)");
        dialogkopf.add(jLabel1);
        jLabel1.setBounds(10, 10, 240, 24);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 689;
        gridBagConstraints.ipady = 169;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        getContentPane().add(dialogkopf, gridBagConstraints);

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres an 886 by 510 window on the screen; on a 1920 by 1080 display it lands at x 517,
        // y 285.
        setBounds((screenSize.width - 886) / 2, (screenSize.height - 510) / 2, 886, 510);
    }

    private double getDezimalZahl(final String pwert) {
        // A colon after the first character selects the triple format; a leading colon falls
        // through to Double.parseDouble, which throws NumberFormatException.
        if (pwert.indexOf(':') > 0) {
            final String[] parts = pwert.split(":");
            // Input such as 1:30 has only two parts, so parts[2] throws
            // ArrayIndexOutOfBoundsException, which the caller catches as an input error; any
            // parts after the third are ignored.
            if (parts.length > 0) {
                // The first two parts must parse as integers, and only the third may carry
                // decimals; for 0:1:1 the call is berechne(0, 1, 1.0).
                return UmrechnungGradInDezimal.berechne(Integer.parseInt(parts[0]),
                        Integer.parseInt(parts[1]),
                        Double.parseDouble(parts[2]));
            }
        }
        // Double.parseDouble expects a dot as separator whatever the locale, so 2.0 gives 2.0
        // while 2,0 throws NumberFormatException.
        return Double.parseDouble(pwert);
    }

    private void suchenButtonActionPerformed(final ActionEvent evt) {
        try {
            final double minRa = getDezimalZahl(textVonRa.getText());
            final double maxRa = getDezimalZahl(textBisRa.getText());
            final double minDecl = getDezimalZahl(textVonDecl.getText());
            final double maxDecl = getDezimalZahl(textBisDecl.getText());

            // Both range checks always run, so input that is wrong for both RA and declination
            // shows two error boxes before the search is skipped.
            boolean weiter = true;
            // RA bounds are accepted from 0 to 24 inclusive; the order of the two bounds is not
            // compared here, so they reach the DAO as entered.
            if (minRa > 24 || minRa < 0 || maxRa > 24 || maxRa < 0) {
                weiter = false;
                JOptionPane.showMessageDialog(this, i18n.getString("db_f80"), i18n.getString("db_f70_titel"),
                        JOptionPane.ERROR_MESSAGE);
            }
            // Declination bounds are accepted from -90 to 90 inclusive.
            if (minDecl > 90 || minDecl < -90 || maxDecl > 90 || maxDecl < -90) {
                weiter = false;
                JOptionPane.showMessageDialog(this, i18n.getString("db_f72"),
                        i18n.getString("db_f70_titel"), JOptionPane.ERROR_MESSAGE);
            }

            if (weiter) {
                // The wait cursor covers the query and the table building, and it is reset after
                // either result message.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                final List<KoordinatenDto> ergebnis = this.getObjekteBeiKoordinaten(minRa, maxRa, minDecl, maxDecl);

                // A null result shows a separate message and leaves the old table in place; an
                // empty list still builds an empty table and reports a count of 0.
                if (ergebnis != null) {
                    // One converter is reused for all rows, and RA and declination are set on it
                    // before each pair of toString calls, so both strings belong to the current
                    // object.
                    final KoordinatenKonverter kc = new KoordinatenKonverter(i18n);
                    final List<List<String>> tabellenDaten = new ArrayList<>();

                    for (final KoordinatenDto koordinatenDto : ergebnis) {
                        final List<String> zeile = new ArrayList<>();
                        zeile.add(koordinatenDto.getObjektname());
                        kc.setRa(koordinatenDto.getRa());
                        kc.setDecl(koordinatenDto.getDecl());
                        // The same format is rendered first with flag true and then with false,
                        // giving the two coordinate columns.
                        zeile.add(kc.toString(koordinatenFormat, true));
                        zeile.add(kc.toString(koordinatenFormat, false));
                        // The constellation placeholder, in German or English, becomes an empty
                        // cell.
                        if ("unbekannt".equals(koordinatenDto.getSternbildName()) || //Deutsch
                                "unknown".equals(koordinatenDto.getSternbildName())) { //Englisch
                            zeile.add("");
                        } else {
                            zeile.add(koordinatenDto.getSternbildName());
                        }

                        zeile.add(koordinatenDto.getKategorie());
                        zeile.add(koordinatenDto.getObjektTyp());

                        // A magnitude of exactly -100 is shown as an empty cell; any other value
                        // is formatted for the current locale.
                        if (-100 == koordinatenDto.getScheinbareHelligkeit()) {
                            zeile.add("");
                        } else {
                            zeile.add(i18n.toLocalisedDouble(koordinatenDto.getScheinbareHelligkeit()));
                        }

                        tabellenDaten.add(zeile);
                    }

                    // The seven headings match the seven cells added per row, so adding a column
                    // means changing both, in the same order.
                    final List<String> tabellenKopf = new ArrayList<>();
                    tabellenKopf.add(i18n.getString("db_m129"));
                    tabellenKopf.add(i18n.getString("db_m286"));
                    tabellenKopf.add(i18n.getString("db_m287"));
                    tabellenKopf.add(i18n.getString("db_m288"));
                    tabellenKopf.add(i18n.getString("db_m70"));
                    tabellenKopf.add(i18n.getString("db_m71"));
                    tabellenKopf.add(i18n.getString("db_m108"));

                    // Each search replaces the previous table in the scroll pane with a new
                    // read-only one.
                    final JTableExtended ergebnisTabelle = new JTableExtended(tabellenDaten, tabellenKopf);
                    ergebnisTabelle.disableEditMode();
                    ergebnisTabelle.setVisible(true);
                    jScrollPane1.setViewportView(ergebnisTabelle);
                    getGuiDesigner().addComponent(ergebnisTabelle, false);

                    JOptionPane.showMessageDialog(this, i18n.getString("db_m147") + " " + ergebnis.size() + " "
                            + i18n.getString("db_m148"), i18n.getString("db_m148_titel"), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(this, i18n.getString("db_m149"),
                            i18n.getString("db_m148_titel"), JOptionPane.INFORMATION_MESSAGE);
                }

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } catch (final IndexOutOfBoundsException | NumberFormatException e) {
            // NumberFormatException and IndexOutOfBoundsException, for example from malformed
            // field text, are logged and shown with the exception text appended.
            getLogger().error(e);
            JOptionPane.showMessageDialog(this, i18n.getString("db_f16") + "\n" + e.toString(),
                    i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
