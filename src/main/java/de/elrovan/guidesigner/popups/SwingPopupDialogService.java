/*
 * Implements the popup service with JOptionPane message dialogs, one message type per method.
 */
package de.elrovan.guidesigner.popups;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SwingPopupDialogService implements PopupDialogService {
    @Override
    public void showInfoMessage(final JFrame owner, final String title, final String message) {
        // The owner argument is not passed on; with a null parent, JOptionPane uses its default
        // frame.
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void showWarningMessage(final JFrame owner, final String title, final String message) {
        // Blocks the calling thread until the user closes the dialog, since showMessageDialog is
        // modal.
        JOptionPane.showMessageDialog(owner, message, title, JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public void showErrorMessage(final JFrame owner, final String title, final String message) {
        JOptionPane.showMessageDialog(owner, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
