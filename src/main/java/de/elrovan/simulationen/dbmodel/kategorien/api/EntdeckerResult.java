/*
 * Holds one discoverer query row as an immutable pair: the discoverer and its discovery count,
 * both fixed at construction.
 */
package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.datenbankkern.querydsl5.Entdecker;

/**
 * Teil-Projektion fuer das Ergebnis von {@link IPlanetenEntdeckerDAO#getEntdeckerVonPlaneten(int)}.
 */
public final class EntdeckerResult {
    private final Entdecker entdecker;
    /**
     * A boxed Long, so it may hold null, and any caller that unboxes it must check first.
     */
    private final Long ztEntdeckerCount;

    public EntdeckerResult(final Entdecker entdecker, final Long ztEntdeckerCount) {
        this.entdecker = entdecker;
        this.ztEntdeckerCount = ztEntdeckerCount;
    }

    public Entdecker getEntdecker() {
        return entdecker;
    }

    public Long getZtEntdeckerCount() {
        return ztEntdeckerCount;
    }
}
