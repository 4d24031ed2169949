/*
 * Shows a small fixed-layout dialog that takes a right ascension in hours and a declination in
 * degrees and shows the constellation code that the injected SternbildFinder returns for that
 * point. The constructor first builds the components with German default texts, then replaces the
 * visible texts with language-container strings and swaps the search button's text for a search
 * icon. A click on that button parses both fields and writes either the finder's result or a
 * language-container error message into the bordered result label.
 */
package de.elrovan.datenbank.guis.datenbank;

import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class SternbildErmittelnDialog extends Basisdialog {

    private final ISprachcontainer sprache;
    private final SternbildFinder sternbildFinder;

    private JTextField declTextfeld;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField raTextfeld;
    private JLabel sternbildLabel;
    private JButton suchenButton;

    /**
     * The finder is stored only after initComponents, which is harmless because it is first read
     * in the button handler. Each content-pane component is then handed to the GUI designer; the
     * cast holds because initComponents adds only JTextField, JLabel and JButton instances.
     */
    public SternbildErmittelnDialog(final SternbildFinder sternbildFinder) {
        super(BasisdialogId.DATENBANK_STERNBILD_ERMITTELN);
        initComponents();
        this.sternbildFinder = sternbildFinder;
        sprache = SprachcontainerFabrik.getSprachcontainer();
        setTitle(sprache.getString("db_fenster16"));
        jLabel3.setText(sprache.getHtmlString("db_gui101"));
        jLabel1.setText(sprache.getString("db_m286"));
        jLabel2.setText(sprache.getString("db_m287"));
        jLabel4.setText(sprache.getString("db_gui100"));
        // Clearing the text and setting an icon makes the button icon-only, so the tooltip is its
        // only label.
        suchenButton.setText(null);
        suchenButton.setIcon(IconPoolDefault.FIND.getImageIcon());
        suchenButton.setSize(24, 24);
        suchenButton.setToolTipText(sprache.getString("db_gui99"));
        for (int i = 0; i < getContentPane().getComponentCount(); i++) {
            getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false); // skipcq: JAVA-W1087
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void initComponents() {
        raTextfeld = new JTextField();
        declTextfeld = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        suchenButton = new JButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        sternbildLabel = new JLabel();
        setTitle("Sternbild ermitteln");
        setResizable(false);
        // With a null layout, every component needs the explicit setBounds call that follows its
        // add, or it stays at size zero and is invisible.
        getContentPane().setLayout(null);
        // These preset coordinates let the search run without any typing.
        raTextfeld.setText("7.6");
        getContentPane().add(raTextfeld);
        raTextfeld.setBounds(20, 130, 110, 24);
        declTextfeld.setText("5.22");
        getContentPane().add(declTextfeld);
        declTextfeld.setBounds(160, 130, 110, 24);
        jLabel1.setText("RA in Stunden");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 110, 120, 24);
        jLabel2.setText("DECL in Grad");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(160, 110, 130, 24);
        suchenButton.setText("ermitteln");
        suchenButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                suchenButtonActionPerformed(evt);
            }
        });
        getContentPane().add(suchenButton);
        suchenButton.setBounds(300, 130, 110, 24);
        jLabel3.setText("<html>Es wird fuer die angegebene Koordinate ein Sternbild an Hand international<br>"
                + "festgelegter Sternbildgrenzen ermittelt.</html>");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 10, 390, 80);
        jLabel4.setText("vermutliches Sternbild:");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(20, 170, 250, 24);
        sternbildLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        getContentPane().add(sternbildLabel);
        sternbildLabel.setBounds(20, 200, 250, 24);
        // Centres the fixed 436 by 269 window on the screen, for example x = (1920 - 436) / 2 =
        // 742 on a 1920-pixel-wide screen.
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 436) / 2, (screenSize.height - 269) / 2, 436, 269);
    }

    /**
     * Double.parseDouble trims surrounding whitespace but accepts only a dot as the decimal
     * separator, so input such as "7,6" lands in the catch block.
     */
    private void suchenButtonActionPerformed(final ActionEvent evt) {
        try {
            final double ra = Double.parseDouble(raTextfeld.getText());
            final double decl = Double.parseDouble(declTextfeld.getText());
            final String sternbildCode = sternbildFinder.getSternbildCodeFuerKoordinate(ra, decl);
            sternbildLabel.setText(sternbildCode);
        } catch (final NumberFormatException e) {
            sternbildLabel.setText(sprache.getString("db_m289"));
            getLogger().error(e);
        }
    }
}
