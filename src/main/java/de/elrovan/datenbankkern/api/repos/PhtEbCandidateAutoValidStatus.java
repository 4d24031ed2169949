package de.elrovan.datenbankkern.api.repos;

/**
 * Status of TIC entry in AutoValid process.
 * <p>
 * Expected statuses:
 * <ol>
 * <li>NEW_EB - found possible new EB, Gaia data support EB hypothesis</li>
 * <li>KNOWN_EB - star is already known as EB (or is EB sub-category) in another catalog, so it is not "new EB"</li>
 * <li>UNLIKELY_EB - there are gaia metrics, but they don't support EB hypothesis</li>
 * <li>NEB - target star not in the center, i.e. possible contamination</li>
 * <li>INCOMPLETE_DATA - there are no or not complete Gaia metrics</li>
 * <li>TBD - not analyzed yet</li>
 * </ol>
 */
public enum PhtEbCandidateAutoValidStatus {

    /**
     * Final statuses come first; TBD marks rows the auto validation has not processed yet.
     */
    KNOWN_EB("star is already cataloged as EB (any sub type) in a known database/catalog"),
    NEW_EB("star is tagged at least with one of the popular EB tags from PHT project "
            + "and Gaia double star indicators supports the EB hypothesis"),
    /**
     * UNLIKELY_EB and INCOMPLETE_DATA both leave the decision to a human reviewer.
     */
    UNLIKELY_EB("star is tagged at least with one of the popular EB tags from PHT project, "
            + "but Gaia data show no significant double star indicators (check by a human is needed)"),

    /**
     * NEB is set when the target star is not in the center and light from another star may
     * contaminate the measurement.
     */
    NEB("target star is not in center, possible contamination by other star"),
    INCOMPLETE_DATA("star is tagged at least with one of the popular EB tags from PHT project, "
            + "but there is no or incomplete Gaia data (check by a human is needed)"),
    TBD("star is not analyzed yet by the auto validation process")
    ;

    /**
     * Human-readable text shown for the status; the enum constant itself is what gets stored.
     */
    private final String description;

    private PhtEbCandidateAutoValidStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
