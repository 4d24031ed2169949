/*
 * Callback contract for setting the last voting text and disabling the voting overview.
 */
package de.elrovan.hauptprogramm.threads.api;

public interface IVotingLabel {
    void setLastVotingText(String text);

    void disableVotingOverview();
}
