/*
 * Fetches the most recent vote from the voting service and writes a localized summary into the
 * voting label. When no vote is available, it writes a not-available text and disables the voting
 * overview instead. Each run call is independent, except for the error counter, which persists
 * across runs. Any exception from the service or the formatting is caught inside run.
 */
package de.elrovan.hauptprogramm.threads;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.hauptprogramm.threads.api.IVotingLabel;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.web.connector.voting.VotingDtoV1;
import de.elrovan.web.connector.voting.VotingService;

import java.util.Date;
import java.util.TimerTask;

/**
 * LastVotingTimerTask
 * <p>
 * Dieser TimerTask fordert regelmäßig die Informationen über das letzte Voting an und pflegt
 * die @{@link IVotingLabel} entsprechend.
 * </p>
 */
public final class LastVotingTimerTask extends TimerTask {

    private final ILogging logger = LoggingFactory.getLoggerForClass(LastVotingTimerTask.class);

    private final IVotingLabel votingLabel;

    private final VotingService service;

    private final ISprachcontainer i18n;

    private int errorCount;

    public LastVotingTimerTask(final ISprachcontainer i18n, final IVotingLabel votingLabel, final VotingService service) {
        this.i18n = i18n;
        this.votingLabel = votingLabel;
        this.service = service;
    }

    /**
     * @see java.lang.Runnable
     */
    @Override
    public void run() {
        try {
            logger.debug("query for last voting...");

            VotingDtoV1 last = service.getLast();

            // zweiter Versuch, falls der erste Aufruf nichts liefert
            if (last == null) {
                last = service.getLast();
            }

            if (last != null) {
                logger.debug("last vote available");

                // The category's constant name picks the i18n key; a constant FOO, for example,
                // gives db_voting_category_FOO.
                final String category = last.getCategory().name();
                final Date created = last.getCreated();
                final String object = last.getObjectName();
                final String user = last.getUsername();

                final String createdDate = i18n.toLocalisedDate(created, 1);
                final String categoryName = i18n.getString("db_voting_category_" + category);

                logger.debug("category: " + category + " into " + categoryName);

                // The placeholders %1 to %4 take the date, user, object name and category name, in
                // that order. The text gets a leading space and a trailing ellipsis.
                final String votingText =
                        " " + i18n.getString("h_voting_lastVote").replace("%1", createdDate)
                                .replace("%2", user).replace("%3", object).replace("%4", categoryName) + "...";

                this.votingLabel.setLastVotingText(votingText);
            } else {
                final String text = i18n.getString("h_voting_not_available");

                this.votingLabel.setLastVotingText(text);
                // Only this branch touches the overview; nothing in run enables it again when a
                // later run finds a vote.
                this.votingLabel.disableVotingOverview();
            }
        } catch (final Exception exception) {
            errorCount++;

            // errorCount is only ever incremented, so only the first failure in the task's
            // lifetime is logged at error level.
            if (errorCount < 2) {
                logger.error("Fehler beim Laden des letzten Votings", exception);
            } else {
                logger.warn("Fehler beim Laden des letzten Votings", exception);
            }
        }
    }
}
