package de.elrovan.guidesigner.components;

import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.IGuiDesigner;
import de.elrovan.guidesigner.icons.IconPoolDefault;

import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Leiste zur Darstellung von Informationen zum gewünschten Vorgehen und zur
 * Nachverfolgbarkeit der Anwendung
 */
public final class MessageBar extends JToolBar {

    private final JLabel messageTextLabel = new JLabel();
    private final JLabel messageIconLabel = new JLabel();

    public MessageBar() {
        super();
        super.add(this.messageIconLabel);
        super.add(this.messageTextLabel);

        // Das Textfeld wird beim gemeinsamen GuiDesigner der Fabrik angemeldet; setGuiDesigner
        // meldet es bei einem weiteren an.
        GuiDesignerFabrik.getInstance().addComponent(this.messageTextLabel, false);

        setRollover(true);
        setFloatable(false);
        setVisible(true);
    }

    /**
     * Das gegebene Icon sowie die Nachricht werden in der Leiste dargestellt,
     * um dem Benutzer Informationen zur gewünschten Vorgehensweise zu geben.
     * Die Anzeige bleibt bestehen, bis durch den erneuten Aufruf dieser Methode
     * ein anderer Text gezeigt wird.
     *
     * @param text Text, welcher in der Leiste angezeigt wird
     * @param icon Icon, welches neben dem Text in der Leiste angezeigt wird
     */
    public void showMessageOnMessageBar(final String text, final IconPoolDefault icon) {
        // Ein icon mit dem Wert null führt hier zu einer NullPointerException.
        messageIconLabel.setIcon(icon.getImageIcon());
        // Das vorangestellte Leerzeichen trennt den Text vom Icon.
        messageTextLabel.setText(" " + text);/*NON-NLS*/
    }

    /**
     * Meldet das Textfeld der Leiste beim gegebenen GuiDesigner an
     * 
     * @param designer der GuiDesigner
     */
    public void setGuiDesigner(IGuiDesigner designer) {
        designer.addComponent(this.messageTextLabel, false);
    }
}
