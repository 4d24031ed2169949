package de.elrovan.datenbank.guis.doublestar;

import de.elrovan.core.Check;
import de.elrovan.datenbank.DatenbankDialog;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 * Der Listener interpretiert einen Text als Hyperlink, extrahiert den "href"-Anteil und laesst zu diesem Wert die
 * entsprechenden Informationen im Datenbankdialog anzeigen.
 */
public class JLabelElrovanListener implements MouseListener {

    private final DatenbankDialog datenbankDialog;

    /**
     * Der Listener besitzt eine Referenz auf den Datenbankdialog, um dort die Informationen anzeigen zu lassen.
     *
     * @param datenbankDialog
     *            Hauptfenster.
     */
    public JLabelElrovanListener(final DatenbankDialog datenbankDialog) {
        this.datenbankDialog = datenbankDialog;
    }

    /**
     * Nach dem Klick auf einen anklickbaren Text (Link), wird der Link-Wert extrahiert und an den Datenbankdialog
     * uebergeben.
     */
    @Override
    public void mouseClicked(final MouseEvent event) {
        Object source = event.getSource();
        if (source instanceof JLabel) {
            String text = ((JLabel) source).getText();
            if (Check.isFilled(text)) {
                extractLinkAndOpenIt(text);
            }
        }
    }

    @Override
    public void mousePressed(final MouseEvent event) {
        // Nicht benoetigt.
    }

    @Override
    public void mouseReleased(final MouseEvent event) {
        // Nicht benoetigt.
    }

    @Override
    public void mouseEntered(final MouseEvent event) {
        // Nicht benoetigt.
    }

    @Override
    public void mouseExited(final MouseEvent event) {
        // Nicht benoetigt.
    }

    /**
     * Same extraction as the HTML link listener: the href value between <a href=" (9 characters)
     * and ">link is passed on as the catalog number. Text without that pattern throws
     * StringIndexOutOfBoundsException.
     */
    private void extractLinkAndOpenIt(String text) {
        text = text.substring(text.indexOf("<a href=\"") + 9);
        final String catalogNumber = text.substring(0, text.indexOf("\">link"));
        datenbankDialog.zeigeInfos(catalogNumber);
    }

}
