/*
 * Builds the right-click menu for a database object, with entries that jump to related objects
 * and, when allowed, open the star map. erzeugeKontextmenu adds, in this order, a parent entry,
 * child entries, double-star component entries and a star map entry, each only when its data is
 * present or the checker allows it. Every jump goes through the dialog's springeZuObjekt, and an
 * SQLException from it is only logged, so the menu stays usable. Children are sorted and shown as
 * single entries when there are fewer than ten, otherwise behind one selection dialog.
 */
package de.elrovan.datenbank;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datenbank.api.IDatenbankDialog;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.api.SternkartenFabrik;
import de.elrovan.sternkarte.api.SternkartenObjektPruefer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Verantwortlich fuer die Erzeugung eines
 * Kontextmenus (Rechtsklick-Menue).
 */
public final class DatenbankDialogKontextmenu {
    private final ISprachcontainer sprachcontainer;
    private final IDatenbankDialog datenbankDialog;
    private final ILogging logging;
    private final SternkartenFabrik sternkartenFabrik;
    private final SternkartenObjektPruefer sternkartenObjektPruefer;

    /**
     * The coordinate format is used only to create the star map factory and is not stored.
     */
    public DatenbankDialogKontextmenu(final ISprachcontainer sprachcontainer, final KoordinatenFormat koordinatenFormat, final IDatenbankDialog datenbankDialog) {
        this.sprachcontainer = sprachcontainer;
        this.datenbankDialog = datenbankDialog;
        this.logging = LoggingFactory.getLoggerForClass(this.getClass());
        this.sternkartenObjektPruefer = new SternkartenObjektPruefer();
        this.sternkartenFabrik = new SternkartenFabrik(koordinatenFormat);
    }

    /**
     * Erzeugt ein Kontextmenu fuer ein Objekt
     *
     * @param elrovanObjekt das Planetensucheobjekt
     * @param namenDoppelsternkomponenten    der Namen der Doppelsternkomponenten
     * @return Das fertige Kontextmenu
     * @throws SQLException
     */
    public JPopupMenu erzeugeKontextmenu(final IElrovanObjekt elrovanObjekt,
                                         final String namenDoppelsternkomponenten) throws SQLException {

        JPopupMenu kontextmenu = new JPopupMenu();
        final String elternobjekt = elrovanObjekt.getUmkreistObjekt();
        // getUmkreistObjekt must not return null here; an empty string is the case that adds no
        // parent entry.
        if (!elternobjekt.isEmpty()) {
            kontextmenu.add(erzeugePopupMenuItemSpringeZuElternobjekt(elternobjekt));
        }

        // Es gibt ein Kind
        final Set<String> kindobjekte = elrovanObjekt.getWirdUmkreistVonNamen();
        if (!kindobjekte.isEmpty()) {
            for (final JMenuItem kindItem : erzeugePopupMenuItemSpringeZuKindobjekt(kindobjekte)) {
                kontextmenu.add(kindItem);
            }
        }

        // Wenn Angaben zu Doppelsternkomponenten gemacht wurden
        if (!namenDoppelsternkomponenten.isEmpty()) {
            for (final JMenuItem helpItem : erzeugePopupMenuItemGotoDoppelsternkomponente(namenDoppelsternkomponenten)) {
                kontextmenu.add(helpItem);
            }
        }

        // The star map entry is added last and only for objects the checker accepts.
        if (sternkartenObjektPruefer.isObjektInSternkarteAnzeigbar(elrovanObjekt)) {
            kontextmenu.add(this.erzeugePopupMenuItemGotoStarMap(elrovanObjekt));
        }
        return kontextmenu;
    }

    /**
     * Only called for ten or more children, so possibleValues[0] below always exists when reached
     * from erzeugePopupMenuItemSpringeZuKindobjekt.
     */
    private JMenuItem erzeugeMenuItemFuerAlleKindobjekte(final List<String> kindobjekte) {
        final JMenuItem jcmItem = new JMenuItem(sprachcontainer.getString("db_m445") + " ...");

        // Listener
        jcmItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The list is copied into an array because showInputDialog takes the choices as
                // Object[]. The list is already sorted, so the choices appear in order with the
                // first one preselected.
                final Object[] possibleValues = new Object[kindobjekte.size()];
                int i = 0;
                for (String s : kindobjekte) {

                    possibleValues[i] = s;
                    i++;
                }

                Object selectedValue = JOptionPane.showInputDialog(null, sprachcontainer.getString("db_m19"),
                        sprachcontainer.getString("db_m20"), JOptionPane.QUESTION_MESSAGE, null, possibleValues,
                        possibleValues[0]);

                // A cancelled or closed dialog returns null, and then nothing happens.
                if (selectedValue != null) {
                    final String objektname = selectedValue.toString();
                    try {
                        DatenbankDialogKontextmenu.this.datenbankDialog.springeZuObjekt(objektname);
                    } catch (SQLException ex) {
                        logging.error(ex);
                    }
                }
            }
        });

        return jcmItem;
    }

    /**
     * The captured name s is both shown in the label and used as the jump target.
     */
    private JMenuItem erzeugeMenuItemFurEinKindobjekt(String s) {
        final JMenuItem jmenuItem = new JMenuItem(sprachcontainer.getString("db_m445") + " " + s);
        // Listener
        jmenuItem.addActionListener(e -> {
            try {
                datenbankDialog.springeZuObjekt(s);
            } catch (SQLException e1) {
                logging.error(e1);
            }
        });
        return jmenuItem;
    }

    /**
     * Springt zu diesem Objekt
     *
     * @param namenDoppelsternkomponenten zB. "Mizar A, Mizar B"
     * @return die MenuItems
     */
    private List<JMenuItem> erzeugePopupMenuItemGotoDoppelsternkomponente(final String namenDoppelsternkomponenten) {
        // Splits on commas and trims each part, so "X, Y" gives entries for "X" and "Y". A
        // trailing comma adds no extra entry because split drops trailing empty strings.
        final String[] namen = namenDoppelsternkomponenten.split(",");
        final List<JMenuItem> jMenuItems = new ArrayList<>(namen.length);
        for (final String name : namen) {
            final JMenuItem popupMenuItem = new JMenuItem(sprachcontainer.getString("db_m448") + " " + name.trim());

            // Listener
            popupMenuItem.addActionListener(e -> {
                try {
                    datenbankDialog.springeZuObjekt(name.trim());
                } catch (SQLException e1) {
                    logging.error(e1);
                }
            });
            jMenuItems.add(popupMenuItem);
        }
        return jMenuItems;
    }

    /**
     * Zeigt das Sternkartenverzeichnis fuer ein bestimmtes Objekt an
     *
     * @param planetensucheobjekt Planetensucheobjekt
     * @return das Item
     */
    private JMenuItem erzeugePopupMenuItemGotoStarMap(final IElrovanObjekt planetensucheobjekt) {
        final JMenuItem popupMenuItem = new JMenuItem(sprachcontainer.getString("db_m446"));

        // Listener
        popupMenuItem.addActionListener(e -> {
            try {
                // The star map is opened by the object's first name only.
                final String firstName = planetensucheobjekt.getObjektNamen().get(0);
                sternkartenFabrik.getInstance(firstName).show();
            } catch (SQLException e1) {
                logging.error(e1);
            }
        });
        return popupMenuItem;
    }

    /**
     * Springt zu diesem Objekt
     *
     * @param elternobjekt der Name des Objektes
     * @return das Item
     */
    private JMenuItem erzeugePopupMenuItemSpringeZuElternobjekt(final String elternobjekt) {
        final JMenuItem popupMenuItem = new JMenuItem(sprachcontainer.getString("db_m444") + " " + elternobjekt);

        // Listener
        popupMenuItem.addActionListener(e -> {
            try {
                datenbankDialog.springeZuObjekt(elternobjekt);
            } catch (SQLException e1) {
                logging.error(e1);
            }
        });

        return popupMenuItem;
    }

    /**
     * Springt zu diesem(n) Objekt(en) oder "Springe zu einem Kindobjekt"
     *
     * @param kindobjekte
     * @return die MenuItems
     */
    private List<JMenuItem> erzeugePopupMenuItemSpringeZuKindobjekt(final Set<String> kindobjekte) {
        final List<JMenuItem> jMenuItems = new ArrayList<>(kindobjekte.size());

        // The set is copied into a list so it can be sorted in natural string order; for example,
        // "b", "a", "c" becomes "a", "b", "c".
        final List<String> kO = new ArrayList<>(kindobjekte);
        Collections.sort(kO);

        // Wenn weniger als 10 Kinder
        if (kO.size() < 10) {
            // Fuege fuer jedes Kind einzelnes MenuItem zum Menu hinzu.
            for (String kind : kO) {
                // With exactly 9 children, nine single entries are created; at 10 the else branch
                // replaces them with one dialog entry.
                jMenuItems.add(erzeugeMenuItemFurEinKindobjekt(kind));
            }
        } else {
            // ab 10 Kindern ein MenuItem, das eine Auswahl in einem Dialog anbietet
            jMenuItems.add(erzeugeMenuItemFuerAlleKindobjekte(kO));
        }

        return jMenuItems;
    }

}
