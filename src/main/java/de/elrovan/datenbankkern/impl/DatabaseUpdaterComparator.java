/*
 * Orders database updaters by ascending target version and throws when two updaters share a target
 * version, so sorting a list of them also checks that every target version occurs only once.
 */
package de.elrovan.datenbankkern.impl;

import de.elrovan.datenbankkern.impl.migration.DatabaseUpdater;

import java.util.Comparator;

public final class DatabaseUpdaterComparator implements Comparator<DatabaseUpdater> {

    @Override
    public int compare(final DatabaseUpdater o1, final DatabaseUpdater o2) {
        if (o1.updateToVersion() == o2.updateToVersion()) {
            String meldung = "to database migrator strategies found for the same version ("
                    + o1.updateToVersion() + ")";
            throw new UnsupportedOperationException(meldung);
        } else {
            return Integer.compare(o1.updateToVersion(), o2.updateToVersion());
        }
    }

}
