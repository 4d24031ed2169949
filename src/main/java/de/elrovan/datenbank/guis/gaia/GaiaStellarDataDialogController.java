/*
 * Drives the Gaia stellar data dialog; showDialog registers the button listeners and shows the
 * window on the Swing event thread. A query click clears the result fields and runs startScan on a
 * new background thread. startScan validates the typed id, asks the data service for the chosen
 * release and writes each value with its range into the read-only fields. A copy click turns the
 * current labels and field contents into plain text on the system clipboard. Both listeners share
 * the single dialog and service created with the controller.
 */
package de.elrovan.datenbank.guis.gaia;

import de.elrovan.core.Check;
import de.elrovan.datenbank.gaia.main.GaiaDataRelease;
import de.elrovan.datenbank.gaia.main.GaiaStellarDataDto;
import de.elrovan.datenbank.gaia.main.GaiaStellarDataService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Optional;
import java.util.concurrent.Executors;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Controller für den Dialog mit den Gaia-Sterndaten.
 */
public class GaiaStellarDataDialogController {

    /**
     * Key of the no-data text, shown for zero values, an empty spectral type or a missing result;
     * startScan also uses the same key as a literal.
     */
    private static final String I18N_KEY_NO_DATA = "db_m488";

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final GaiaStellarDataDialog dialog = new GaiaStellarDataDialog();
    private final GaiaStellarDataService dataService = new GaiaStellarDataService();

    public void showDialog() {
        // Listener registration and making the window visible both run on the event dispatch
        // thread.
        EventQueue.invokeLater(() -> {
            addButtonListener();
            dialog.setVisible(true);
        });
    }

    public void disposeDialog() {
        dialog.dispose();
    }

    private void addButtonListener() {
        dialog.getButtonQuery().addActionListener((ActionEvent e) -> {
            // die Abfrage in einem separaten Thread ausführen
            Executors.newSingleThreadExecutor().submit(() -> {
                clearAllOutputFields();
                startScan(dialog.getGaiaDataReleaseComboBox().getSelectedItem().toString(),
                        dialog.getTextFieldGaiaSourceId().getText().trim());
            });
        });

        dialog.getButtonCopy().addActionListener((ActionEvent e) -> {
            // Builds a plain-text report: the dialog title, a dashed rule, then one
            // label-and-value line per row. It uses the same keys as the dialog's labels, so the
            // copied names match the screen.
            final StringBuilder sb = new StringBuilder();
            sb.append(getI18n("db_gui190")).append("\n");
            sb.append("---------------------------------------------\n");

            // The first line names the selected release, e.g. "Gaia DR2 source id: 123" when DR2
            // is selected and 123 was typed; unlike the query, it copies the field text untrimmed.
            sb.append("Gaia ").append(dialog.getGaiaDataReleaseComboBox().getSelectedItem())
                    .append(" source id:").append(" ").append(dialog.getTextFieldGaiaSourceId().getText()).append("\n");
            sb.append("Gaia DR3 source id:").append(" ").append(dialog.getTextFieldGaiaDr3SourceId().getText()).append("\n");

            sb.append(getI18n("db_gui192")).append(" ").append(dialog.getTextFieldTeffGspphot().getText()).append("\n");
            sb.append(getI18n("db_gui193")).append(" ").append(dialog.getTextFieldTeffGspspec().getText()).append("\n");
            sb.append(getI18n("db_gui194")).append(" ").append(dialog.getTextFieldDistance().getText()).append("\n");
            sb.append(getI18n("db_gui195")).append(" ").append(dialog.getTextFieldSptyp().getText()).append("\n");
            sb.append(getI18n("db_gui196")).append(" ").append(dialog.getTextFieldRadiusGspphot().getText()).append("\n");
            sb.append(getI18n("db_gui197")).append(" ").append(dialog.getTextFieldRadiusFlame().getText()).append("\n");
            sb.append(getI18n("db_gui198")).append(" ").append(dialog.getTextFieldMass().getText()).append("\n");

            // in die Zwischenablage
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // No clipboard owner is passed, so nothing is notified when another program replaces
            // the contents.
            clipboard.setContents(new StringSelection(sb.toString()), null);
        });
    }

    /**
     * Empties every output field but leaves the typed id and the release untouched, so an empty
     * result never shows values from the previous star.
     */
    private void clearAllOutputFields() {
        dialog.getTextFieldGaiaDr3SourceId().setText("");
        dialog.getTextFieldDistance().setText("");
        dialog.getTextFieldMass().setText("");
        dialog.getTextFieldRadiusFlame().setText("");
        dialog.getTextFieldRadiusGspphot().setText("");
        dialog.getTextFieldSptyp().setText("");
        dialog.getTextFieldTeffGspphot().setText("");
        dialog.getTextFieldTeffGspspec().setText("");
    }

    /**
     * Startet die Daten-Abfrage beim Gaia-Archiv.
     *
     * @param gaiaDataRelease Name des Gaia Data Release.
     * @param sourceIdString Die Gaia Source Id.
     */
    boolean startScan(String gaiaDataRelease, String sourceIdString) {

        // Überprüfe ob das Feld mit der Gaia Source-ID leer ist.
        if (Check.isEmpty(sourceIdString)) {
            // An empty id shows an information message instead of querying, and returns false
            // before the button is disabled.
            String message = dialog.getI18n().getString("db_m499");
            String title = dialog.getI18n().getString("db_m486");
            JOptionPane.showMessageDialog(dialog, message, title, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        // Überprüfe ob sourceIdString eine positive Zahl ist.
        long sourceId;
        try {
            // Only whole numbers from 1 to Long.MAX_VALUE pass. "0" and "-5" parse but fail the
            // check below, while "12a" or a number beyond the long range throws
            // NumberFormatException; both cases show the same warning.
            sourceId = Long.parseLong(sourceIdString);
            if (sourceId < 1) {
                String message = dialog.getI18n().getString("db_f124");
                String title = dialog.getI18n().getString("db_f124_titel");
                JOptionPane.showMessageDialog(dialog, message, title, JOptionPane.WARNING_MESSAGE);
                return false;
            }
        } catch (NumberFormatException e) {
            String message = dialog.getI18n().getString("db_f124");
            String title = dialog.getI18n().getString("db_f124_titel");
            JOptionPane.showMessageDialog(dialog, message, title, JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Deaktiviere den Start-Button.
        dialog.getButtonQuery().setEnabled(false);
        // The button is disabled and the wait cursor set only after validation, so the early
        // returns above need no restoring; each return below calls enableQueryButton first.
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // valueOf needs the combo text to match a GaiaDataRelease constant name exactly, e.g.
            // "DR3".
            GaiaDataRelease dataRelease = GaiaDataRelease.valueOf(gaiaDataRelease);
            Optional<GaiaStellarDataDto> optional = dataService.queryGaia(dataRelease, sourceId);
            if (optional.isEmpty()) {
                // With no result, only the DR3 id field shows the no-data text; the others stay
                // empty from clearAllOutputFields.
                dialog.getTextFieldGaiaDr3SourceId().setText(dialog.getI18n().getString("db_m488"));
                enableQueryButton();
                return false;
            }
            GaiaStellarDataDto dto = optional.get();
            dialog.getTextFieldGaiaDr3SourceId().setText(dto.gaiaDr3SourceId());
            // Each numeric value is shown with its lower and upper bound; showValue turns zeros
            // into the no-data text.
            showValue(dto.teffGspphot(), dto.teffGspphotLower(), dto.teffGspphotUpper(), dialog.getTextFieldTeffGspphot());
            showValue(dto.teffGspspec(), dto.teffGspspecLower(), dto.teffGspspecUpper(), dialog.getTextFieldTeffGspspec());
            showValue(dto.distanceGspphotInPc(), dto.distanceGspphotLower(), dto.distanceGspphotUpper(), dialog.getTextFieldDistance());
            showValue(dto.massFlame(), dto.massFlameLower(), dto.massFlameUpper(), dialog.getTextFieldMass());
            showValue(dto.radiusFlame(), dto.radiusFlameLower(), dto.radiusFlameUpper(), dialog.getTextFieldRadiusFlame());
            showValue(dto.radiusGspphot(), dto.radiusGspphotLower(), dto.radiusGspphotUpper(), dialog.getTextFieldRadiusGspphot());
            // The spectral type has no bounds and falls back to the no-data text when empty.
            if (Check.isEmpty(dto.spectraltypeEsphs())) {
                dialog.getTextFieldSptyp().setText(dialog.getI18n().getString("db_m488"));
            } else {
                dialog.getTextFieldSptyp().setText(dto.spectraltypeEsphs());
            }
            enableQueryButton();
            // True signals a shown result; every other outcome returns false.
            return true;
        } catch (UnknownHostException e) {
            // UnknownHostException is a subclass of IOException and must be caught first, or this
            // handler would be unreachable and fail to compile. Only this case tells the user,
            // with a warning dialog.
            enableQueryButton();
            JOptionPane.showMessageDialog(dialog, getI18n("db_m450"), getI18n("db_m144"), JOptionPane.WARNING_MESSAGE);
            return false;
        } catch (IOException e) {
            // Other I/O failures are only logged together with the typed id; the fields stay
            // cleared and no message is shown.
            logger.error("gaia DR2 source id = " + sourceIdString, e);
            enableQueryButton();
            return false;
        }

    }

    private void enableQueryButton() {
        // Undoes the two steps taken before the query: restores the normal cursor and re-enables
        // the query button.
        dialog.setCursor(Cursor.getDefaultCursor());
        dialog.getButtonQuery().setEnabled(true);
    }

    private String getI18n(String key) {
        // Looks the key up through getSprachcontainer; only the copy listener and startScan's
        // network warning use this helper.
        return dialog.getSprachcontainer().getString(key);
    }

    private String formatValue(double value) {
        // An exact zero counts as missing data and becomes the no-data text; any other value,
        // including negatives, goes through the localised number conversion.
        if (value == 0) {
            return dialog.getI18n().getString(I18N_KEY_NO_DATA);
        }
        return dialog.getI18n().toLocalisedDouble(value);
    }

    private void showValue(double value, double lower, double upper, JTextField textField) {
        // A zero main value hides its bounds entirely. Otherwise the field reads "value (lower -
        // upper)", with each zero bound replaced by the no-data text. For example, value 5778,
        // lower 5700 and upper 0 give the localised 5778, then 5700 and the no-data text in
        // parentheses.
        if (value == 0) {
            textField.setText(dialog.getI18n().getString(I18N_KEY_NO_DATA));
        } else {
            textField.setText(formatValue(value) + " (" + formatValue(lower) + " - " + formatValue(upper) + ")");
        }
    }

}
