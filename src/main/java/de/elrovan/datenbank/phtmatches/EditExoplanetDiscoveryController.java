package de.elrovan.datenbank.phtmatches;

import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.eventbus.EventBus;
import de.elrovan.guidesigner.eventbus.Topics;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A controller for the exoplanet discovery dialog.
 */
public class EditExoplanetDiscoveryController {
    private final ILogging logger;
    private final IPhtTransitMatchesRepository repo;
    private final EventBus<Topics> eventBus;

    /**
     * CTOR.
     *
     * @param repository repository of PHT transit matches
     * @param eventBus event bus used to publish refresh events
     */
    public EditExoplanetDiscoveryController(
            IPhtTransitMatchesRepository repository,
            EventBus<Topics> eventBus) {
        this.repo = repository;
        this.logger = LoggingFactory.getLoggerForClass(getClass());
        this.eventBus = eventBus;
    }

    /**
     * Routine for showing the discovery dialog.
     */
    public void showDialog() {
        // All dialog setup runs on the event dispatch thread; the repository is queried there as
        // well, so a slow read delays the dialog's appearance.
        Runnable runnable = () -> {
            EditExoplanetDiscoveryDialog dlg = new EditExoplanetDiscoveryDialog(); //NOSONAR - disposed kills the dialog
            // The designer model comes preloaded with placeholder items; clearing them first
            // leaves only planet ids from the repository.
            dlg.getComboBoxOwnDiscoveries().removeAllItems();
            repo.findScanResults()
                    .forEach(result -> dlg.getComboBoxOwnDiscoveries().addItem(result.getPlanetId()));
            // The listener is attached after the list is filled, so filling does not trigger a
            // repository read for every added item.
            dlg.getComboBoxOwnDiscoveries().addActionListener(actionEvent -> changeExoplanet(dlg));
            dlg.getButtonSave().addActionListener(actionEvent -> save(dlg));
            dlg.setVisible(true);
        };
        EventQueue.invokeLater(runnable);
    }

    /**
     * Routine for changing exoplanet.
     *
     * @param dlg dialog used
     */
    private void changeExoplanet(EditExoplanetDiscoveryDialog dlg) {
        // Combo boxes also fire with no selection, for example after the list is emptied; without
        // this guard getSelectedItem would return null.
        if (dlg.getComboBoxOwnDiscoveries().getSelectedIndex() < 0) {
            return;
        }
        dlg.getLabelMessage().setText("");
        String planetId = dlg.getComboBoxOwnDiscoveries().getSelectedItem().toString();
        // If the repository has no row for the id, the form keeps whatever it showed before.
        PhtTransitMatches exoplanet = repo.read(planetId);
        if (exoplanet != null) {
            dlg.getInputPlanetName().setText(exoplanet.getPlanetId());
            // A loaded planet is always shown as observed, whatever its stored state.
            dlg.getInputObserve().setSelected(true);
            dlg.getInputPhtSubjectId().setText(
                    exoplanet.getMatchedSubjectId() == null ? "" : exoplanet.getMatchedSubjectId().toString());
            dlg.getInputUserComment().setText(exoplanet.getUserComment());
        }
    }

    /**
     * Save method.
     *
     * @param dlg dialog used
     */
    private void save(EditExoplanetDiscoveryDialog dlg) {
        // Checking stops at the first blank field, so later fields keep their old colouring until
        // the earlier ones are filled.
        if (!(checkInput(dlg.getInputPlanetName(), dlg) && checkInput(dlg.getInputPhtSubjectId(), dlg) && checkInput(dlg.getInputUserComment(), dlg))) {
            return;
        }
        ISprachcontainer i18n = dlg.getSprachcontainer();
        // Same 256 character limit as the dialog's key filter; pasted text bypasses that filter,
        // so the limit is checked again here.
        if (dlg.getInputUserComment().getText().length() > 256) {
            JOptionPane.showMessageDialog(
                    dlg,
                    i18n.getString("db_f122"),
                    i18n.getString("db_m491"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // Saving only updates an existing row; a planet name unknown to the repository is
            // rejected rather than created.
            PhtTransitMatches x = repo.read(dlg.getInputPlanetName().getText());
            if (x == null) {
                JOptionPane.showMessageDialog(
                        dlg,
                        i18n.getString("db_m490", dlg.getInputPlanetName().getText()),
                        i18n.getString("db_m491"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            x.setChecked(Boolean.TRUE);
            if (dlg.getInputObserve().isSelected()) {
                // On invalid input the method returns before the comment is set or anything is
                // saved, although the checked flag is already set on the object.
                if (!validateAndSetSubjectId(dlg, i18n, x)) {
                    return;
                }
            } else {
                // Choosing "not observe" clears the subject id, so the value typed in the id field
                // is ignored.
                x.setMatchedSubjectId(null);
            }
            x.setUserComment(dlg.getInputUserComment().getText());
            this.repo.save(x);
            afterSave(dlg, i18n, x.getPlanetId());
        } catch (SQLException e) {
            // SQL failures are logged and shown in an error message; afterSave does not run.
            this.logger.error(e);
            JOptionPane.showMessageDialog(
                    dlg,
                    i18n.getString("db_f63") + e.getLocalizedMessage(),
                    i18n.getString("db_f4_titel"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Routine performed after save operation has been done successfully.
     * @param dlg dialog used
     * @param i18n language container
     * @param planetId id of the saved planet
     */
    private void afterSave(EditExoplanetDiscoveryDialog dlg, ISprachcontainer i18n, String planetId) {
        dlg.getLabelMessage().setText(i18n.getString("db_m493", planetId));
        // Add selected planet id to list of discoveries, if not listed yet.
        boolean isAdded = false;
        // Linear scan so that a planet saved a second time is not listed twice.
        for (int i = 0; i < dlg.getComboBoxOwnDiscoveries().getItemCount(); i++) {
            if (dlg.getComboBoxOwnDiscoveries().getItemAt(i).equals(planetId)) {
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            dlg.getComboBoxOwnDiscoveries().addItem(planetId);
        }
        // Other views listening on REFRESH receive the saved planet id only after a save has gone
        // through.
        eventBus.publish(Topics.REFRESH, planetId);
    }

    /**
     * Routine for validation of subject id.
     * @param dlg dialog used
     * @param i18n language container
     * @param x transit match receiving the subject id
     * @return true if subject id is valid, false otherwise
     * @throws HeadlessException if no display is available for the error message
     */
    private boolean validateAndSetSubjectId(EditExoplanetDiscoveryDialog dlg, ISprachcontainer i18n, PhtTransitMatches x)
            throws HeadlessException {
        String phtSubjectIdString = dlg.getInputPhtSubjectId().getText();
        Long phtSubjectId;
        try {
            // For example " 42" fails because parseLong does not trim spaces, and a value above
            // Long.MAX_VALUE also raises NumberFormatException.
            phtSubjectId = Long.parseLong(phtSubjectIdString);
        } catch (NumberFormatException | NullPointerException nfe) {
            JOptionPane.showMessageDialog(
                    dlg,
                    i18n.getString("db_m492"),
                    i18n.getString("db_m491"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Zero and negative ids are rejected; valid ids start at 1.
        if (phtSubjectId < 1) {
            JOptionPane.showMessageDialog(
                    dlg,
                    i18n.getString("db_m492"),
                    i18n.getString("db_m491"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        x.setMatchedSubjectId(phtSubjectId);
        return true;
    }

    /**
     * Routine for indicated missing state of mandatory input fields.
     *
     * @param textField input element to check
     * @param dlg dialog used
     * @return true if valid, false otherwise
     */
    private boolean checkInput(JTextField textField, EditExoplanetDiscoveryDialog dlg) {
         if (textField.getText().isBlank()) {
             textField.setBackground(Color.red);
             return false;
         } else {
             // The combo box background serves as the normal field colour, resetting the red
             // marking once the field is filled.
             textField.setBackground(dlg.getComboBoxOwnDiscoveries().getBackground());
             return true;
         }
     }
}
