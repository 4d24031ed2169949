/*
 * Collects an error report or improvement request from FeatureRequestDialog and sends it to the
 * web service through FeatureRequestClientService, adding the program version and language,
 * operating system, host name and Java version. showDialog must run first: it creates the dialog
 * and wires the send button to senden, which reads that dialog's fields. On success the user sees
 * a confirmation and the dialog closes. On failure an error message appears and the dialog stays
 * open with its input, so the user can send again.
 */
package de.elrovan.hauptprogramm.featurerequest;

import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.web.connector.featurerequest.FeatureRequestClientService;
import de.elrovan.web.connector.featurerequest.FeatureRequestDtoV1;
import de.elrovan.web.connector.featurerequest.FeatureRequestSaveFailedException;

import java.awt.Cursor;
import java.io.IOException;
import java.net.InetAddress;

import javax.swing.JOptionPane;

/**
 * Controller für {@link FeatureRequestDialog}: sendet die Fehlermeldung oder den Verbesserungswunsch an den
 * Webservice.
 */
public final class FeatureRequestController {

    private final ILogging logger = LoggingFactory.getLoggerForClass(FeatureRequestController.class);
    private final KonfigurationDTO konfiguration;
    /**
     * Replaced on each showDialog call; senden always works on the most recently created dialog.
     */
    private FeatureRequestDialog dialog;

    public FeatureRequestController(final KonfigurationDTO konfiguration) {
        this.konfiguration = konfiguration;
    }

    /**
     * Zeigt ein neues, leeres Formular an.
     */
    public void showDialog() {
        // A fresh dialog each time, so every call starts with an empty form.
        dialog = new FeatureRequestDialog();
        dialog.sendenButton.addActionListener(e -> senden());
        dialog.setVisible(true);
    }

    private void senden() {
        final var i18n = dialog.getI18n();
        final FeatureRequestDtoV1 dto = new FeatureRequestDtoV1();
        dto.setType(dialog.typ.getSelectedInternalValue());
        dto.setModule(dialog.modul.getSelectedInternalValue());
        dto.setDescribtion(dialog.beschreibung.getText());
        dto.setEmailAnswer(dialog.email.getText());
        dto.setElrovanVersion(konfiguration.getVersion());
        dto.setElrovanLanguage(konfiguration.getSprache());
        dto.setOsName(System.getProperty("os.name"));
        dto.setOsLanguage(System.getProperty("user.language"));
        // Set before the try block so that the finally block resets it on every path.
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // getLocalHost may throw UnknownHostException, which is an IOException, so a failed
            // host lookup takes the same error path as a failed send.
            dto.setHostname(InetAddress.getLocalHost().getHostName());
            dto.setJavaVersion(JavaVersionHelperUtil.getInstalledJavaVersion());
            new FeatureRequestClientService(konfiguration).save(dto);
            JOptionPane.showMessageDialog(dialog, i18n.getString("h_feature_gesendet"), i18n.getString("h_feature_titel"),
                    JOptionPane.INFORMATION_MESSAGE);
            // Disposed only after a successful save; the failure branch leaves the dialog and its
            // text in place.
            dialog.dispose();
        } catch (final FeatureRequestSaveFailedException | IOException e) {
            // the client service has already logged why sending failed
            logger.warn("Feature Anfrage nicht gesendet", e);
            JOptionPane.showMessageDialog(dialog, i18n.getString("h_feature_fehler"), i18n.getString("h_feature_titel"),
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            // Runs after success, after a caught failure and after any uncaught exception, so the
            // wait cursor never stays on the dialog.
            dialog.setCursor(Cursor.getDefaultCursor());
        }
    }
}
