/*
 * Separate window showing a read-only HTML table of physical and astronomical constants, one row
 * each with a localized name, a symbol and a value with its unit. The constructor builds a scroll
 * pane holding a single label, sets the localized title, registers the label with the GUI designer
 * and then fills it with the table. Each construction yields a fresh window, since the main dialog
 * creates a new one per menu click.
 */
package de.elrovan.formelsammlung.gui;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public final class KonstantenGui extends Basisdialog {
    /**
     * Opening of a table row and its first cell, prepended to every constant row.
     */
    private static final String TR_TD = "<tr><td>"; //$NON-NLS-1$
    private JLabel beschreibung;
    private JScrollPane jScrollPane1;

    /**
     * initComponents must run first, because the label registered and filled below is created
     * there.
     */
    public KonstantenGui() {
        super(BasisdialogId.FORMELSAMMLUNG_KONSTANTEN);
        this.initComponents();
        this.setTitle(this.i18n.getString("fs_gui2")); //$NON-NLS-1$
        this.getGuiDesigner().addComponent(this.beschreibung, false);
        this.zeigeKonstanten();
    }

    /**
     * Builds one HTML string: a header row from three localized column titles, then one row per
     * constant in which only the name column goes through i18n (Parsec and PI use fixed names),
     * while symbol and value are literal text. Because the text starts with <html>, JLabel renders
     * it as a table, and the surrounding scroll pane lets long tables scroll.
     */
    private void zeigeKonstanten() {
        this.beschreibung.setText(
                "<html><table border=\"1\"><tr><th>" + this.i18n.getString("fs_gui15") + "</th><th>" + this.i18n.getString("fs_gui16") + "</th><th>" + this.i18n.getString("fs_gui17") + "</th></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui18") + "</td><td>T0</td><td>0 Kelvin = -273.15°C</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui19") + "</td><td>AE / AU</td><td>149.597.870 km</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui20") + "</td><td>u</td><td>1,660540E-27 Kg</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui21") + "</td><td>Na / L</td><td>6,022136E23 1/mol</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui22") + "</td><td>k</td><td>1.380650524E-23 Joule pro Kelvin</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui22") + "</td><td>k</td><td>5.6704E-8 Wm^-2 K^-4</td></tr>" +  //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui23") + "</td><td>e</td><td>1,602177E-19 Farad</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui24") + "</td><td>e</td><td>2.718281828459045...</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui25") + "</td><td>g</td><td>9,80665 m/s^-2</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui26") + "</td><td>C / F</td><td>1 F = 1 A * s * V^-1</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui27") + "</td><td>F</td><td>9,64853E4 A * s * mol^-1</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui28") + "</td><td>G</td><td>6.6742E-11m^3 * Kg^-1 * s^-2</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui29") + "</td><td>H</td><td>71.0 km/s je Mpc</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("db_m99") + "</td><td>Djup</td><td>1 Djup = 142.796 km</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("db_m102") + "</td><td>Mjup</td><td>1 Mjup = 1,899E27 Kg</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui30") + "</td><td>-</td><td>>3E18 Hz</td></tr>" +  //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui31") + "</td><td>-</td><td><1E-10 m</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui32") + "</td><td>c</td><td>299792.458 km/s</td></tr>" +  //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui33") + "</td><td>ly</td><td>63230 AE</td></tr>" +  //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui34") + "</td><td>pn</td><td>101.325 Pa = 1,01325 bar</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui35") + "</td><td>Tn / Vn</td><td>Tn = 273,15°C, Vn = 0°C</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + "Parsec</td><td>pc</td><td>3,262 ly</td></tr>" + //$NON-NLS-1$
                        TR_TD + "PI</td><td>Pi</td><td>3.141592653589793...</td></tr>" +  //$NON-NLS-1$
                        TR_TD + this.i18n.getString("fs_gui36") + "</td><td>h</td><td>6.626069311E-34 Joulesekunden</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui37") + "</td><td>me</td><td>9,1093897E-31 Kg</td></tr>" +  //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui38") + "</td><td>mn</td><td>1,6749286E-27 Kg</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui39") + "</td><td>mp</td><td>1,6726231E-27</td></tr>" +  //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui40") + "</td><td>-</td><td>365,25 Tage</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui41") + "</td><td>S</td><td>1,359E3 Watt * m^-2</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("db_m101") + "</td><td>Msun</td><td>1 Msun = 1,991E30 Kg</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui42") + "</td><td>e/me</td><td>1,75881962E11 Farad * Kg^-1</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui43") + "</td><td>-</td><td>23h 56min 4,098s</td></tr>" + //$NON-NLS-1$ //$NON-NLS-2$
                        TR_TD + this.i18n.getString("fs_gui44") + "</td><td>R</td><td>8,314510 Joule * K^-1 * mol^-1</td></tr>" + "</table></html>"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        this.jScrollPane1 = new JScrollPane();
        this.beschreibung = new JLabel();

        // Placeholder text, replaced by zeigeKonstanten once the constructor runs.
        this.beschreibung.setText("konstanten tabelle ...");
        this.jScrollPane1.setViewportView(this.beschreibung);

        // GroupLayout around the single scroll pane: container gaps on all sides, a preferred size
        // of 536 by 315 and unbounded maximum, so the table area grows with the window.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                                        .addContainerGap()));
        layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                                        .addContainerGap()));

        // 572 by 375 leaves room for the 536 by 315 scroll pane plus the container gaps and window
        // decorations.
        this.setSize(new java.awt.Dimension(572, 375));
        // A null reference centers the window on the screen.
        this.setLocationRelativeTo(null);
    }
}
