/*
 * Shows info, error and warning messages, each given an owner frame, a title and the message text.
 */
package de.elrovan.guidesigner.popups;

import javax.swing.JFrame;

public interface PopupDialogService {
    void showInfoMessage(final JFrame owner, final String title, final String message);

    void showErrorMessage(final JFrame owner, final String title, final String message);

    void showWarningMessage(final JFrame owner, final String title, final String message);
}
