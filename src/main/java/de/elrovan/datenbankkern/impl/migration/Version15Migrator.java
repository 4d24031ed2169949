/*
 * Normalises object names in the name table and then makes them unique. Exact renames and deletes
 * come first. Pattern passes follow; each selects matching rows, computes a new name in Java and
 * updates that row by id. A final sweep over all names, sorted alphabetically, removes repeats,
 * and only then is a unique constraint added to the name column. The passes run in a fixed order,
 * and later ones rely on spellings that earlier ones produce.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

public final class Version15Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version15Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version15Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 15;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version 15");

        // namen1 is the generated query path for the name table; one instance is reused by every
        // clause below.
        QNamen qNamen = QNamen.namen1;
        // Each fixed rename updates every row holding exactly the old name; if no row does, the
        // statement changes nothing.
        datenbankverbinder
                .getNewSqlUpdateClause(qNamen)
                .set(qNamen.namen, "OGLE-2007-BLG-349L(AB)")
                .where(qNamen.namen.eq("OGLE 2007-BLG-349L A"))
                .execute();

        // The planet name needs its own rename, because the WHERE clause compares the full name
        // exactly, not a prefix.
        datenbankverbinder
                .getNewSqlUpdateClause(qNamen)
                .set(qNamen.namen, "OGLE-2007-BLG-349L(AB) c")
                .where(qNamen.namen.eq("OGLE 2007-BLG-349L A c"))
                .execute();

        datenbankverbinder
                .getNewSqlUpdateClause(qNamen)
                .set(qNamen.namen, "HAT-P-10")
                .where(qNamen.namen.eq("HAT P-10"))
                .execute();

        datenbankverbinder
                .getNewSqlUpdateClause(qNamen)
                .set(qNamen.namen, "OGLE-2005-BLG-071L")
                .where(qNamen.namen.eq("OGLE-2005-BLG-71L"))
                .execute();

        // A delete removes every row with exactly that name, not just one.
        datenbankverbinder
                .getNewSqlDeleteClause(qNamen)
                .where(qNamen.namen.eq("OGLE-2005-BLG-71"))
                .execute();

        datenbankverbinder
                .getNewSqlUpdateClause(qNamen)
                .set(qNamen.namen, "OGLE-2005-BLG-071L b")
                .where(qNamen.namen.eq("OGLE-2005-BLG-071 b"))
                .execute();

        datenbankverbinder
                .getNewSqlDeleteClause(qNamen)
                .where(qNamen.namen.eq("OGLE-2005-BLG-71L b"))
                .execute();

        // execute returns the number of affected rows, which is logged so the debug log shows
        // whether the name existed.
        long result = datenbankverbinder
                .getNewSqlDeleteClause(qNamen)
                .where(qNamen.namen.eq("OGLE 2005-BLG-390"))
                .execute();
        LOGGER.debug("delete result of OGLE 2005-BLG-390: " + result);

        datenbankverbinder
                .getNewSqlDeleteClause(qNamen)
                .where(qNamen.namen.eq("BD-082823 b"))
                .execute();

        datenbankverbinder
                .getNewSqlUpdateClause(qNamen)
                .set(qNamen.namen, "BD-08 2823 c")
                .where(qNamen.namen.eq("BD-082823 c"))
                .execute();

        datenbankverbinder
                .getNewSqlDeleteClause(qNamen)
                .where(qNamen.namen.eq("MOA 2007-BLG-400"))
                .execute();

        // Keeps the first row returned for this name and deletes the rest by id. Example: three
        // rows give i = 1 and 2, so there are two deletes. Without an orderBy, which row survives
        // depends on the order in which the database returns the rows.
        List<Namen> namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.namen.eq("OGLE-2005-BLG-390L b"))
                        .fetch();
        if (namen != null && namen.size() > 1) {
            for (int i = 1; i < namen.size(); i++) {
                datenbankverbinder
                        .getNewSqlDeleteClause(qNamen)
                        .where(qNamen.id.eq(namen.get(i).getId()))
                        .execute();
            }
        }

        // String.replace changes every occurrence. Example: "CoRoT-Exo 7 b" loses "-Exo" and
        // becomes "CoRoT 7 b", and the second replace turns that into "CoRoT-7 b".
        namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.namen.startsWith("CoRoT-Exo"))
                        .fetch();
        LOGGER.debug("found " + namen.size() + " corot names that needs to be corrected");
        for (Namen n : namen) {
                    String newName = n.getNamen().replace("-Exo", "").replace("CoRoT ", "CoRoT-");
                    LOGGER.debug("replacing '" + n.getNamen() + "' with '" + newName + "'");
                    datenbankverbinder
                            .getNewSqlUpdateClause(qNamen)
                            .set(qNamen.namen, newName)
                            .where(qNamen.id.eq(n.getId()))
                            .execute();
        }

        // Only names that start with "OGLE" plus a space and contain "BLG" match, so names already
        // hyphenated are left alone; for example, "OGLE 2006-BLG-109L b" becomes
        // "OGLE-2006-BLG-109L b".
        namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.namen.startsWith("OGLE ").and(qNamen.namen.contains("BLG")))
                        .fetch();
        LOGGER.debug("found " + namen.size() + " OGLE names that needs to be corrected");
        for (Namen n : namen) {
                    String newName = n.getNamen().replace("OGLE ", "OGLE-");
                    LOGGER.debug("replacing '" + n.getNamen() + "' with '" + newName + "'");
                    datenbankverbinder
                            .getNewSqlUpdateClause(qNamen)
                            .set(qNamen.namen, newName)
                            .where(qNamen.id.eq(n.getId()))
                            .execute();
        }

        namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.namen.startsWith("MOA ").and(qNamen.namen.contains("BLG")))
                        .fetch();
        LOGGER.debug("found " + namen.size() + " MOA names part I that needs to be corrected");
        for (Namen n : namen) {
                    String newName = n.getNamen().replace("MOA ", "MOA-");
                    LOGGER.debug("replacing '" + n.getNamen() + "' with '" + newName + "'");
                    datenbankverbinder
                            .getNewSqlUpdateClause(qNamen)
                            .set(qNamen.namen, newName)
                            .where(qNamen.id.eq(n.getId()))
                            .execute();
        }

        // Every "-L" in the name becomes "L"; for example, "MOA-2007-BLG-192-L b" turns into
        // "MOA-2007-BLG-192L b".
        namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.namen.startsWith("MOA").and(qNamen.namen.contains("-L")))
                        .fetch();
        LOGGER.debug("found " + namen.size() + " MOA names part II that needs to be corrected");
        for (Namen n : namen) {
                    String newName = n.getNamen().replace("-L", "L");
                    LOGGER.debug("replacing '" + n.getNamen() + "' with '" + newName + "'");
                    datenbankverbinder
                            .getNewSqlUpdateClause(qNamen)
                            .set(qNamen.namen, newName)
                            .where(qNamen.id.eq(n.getId()))
                            .execute();
        }

        namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.namen.startsWith("MOA").and(qNamen.namen.contains("BLG")))
                        .fetch();
        LOGGER.debug("found " + namen.size() + " MOA names part III that needs to be corrected");
        // Adds the lens suffix L where it is missing. Example: "MOA-2007-BLG-400 b" becomes
        // "MOA-2007-BLG-400L b", and "MOA-2007-BLG-400" becomes "MOA-2007-BLG-400L". The suffix
        // is inserted only before a trailing planet letter.
        for (Namen n : namen) {
                    String newName = n.getNamen();
                    // String.matches needs the whole name to match, so this branch takes names
                    // ending in a space and one lowercase letter; names that already have "L"
                    // before that letter are kept as they are.
                    if (n.getNamen().matches(".* [a-z]")) {
                        if (!n.getNamen().matches(".*L [a-z]")) {
                            // The end anchor limits the change to the final letter, and $1 puts
                            // the captured letter back after the inserted L.
                            newName = newName.replaceFirst(" ([a-z])$", "L $1");
                        }
                    } else {
                        if (!n.getNamen().endsWith("L")) {
                            newName += "L";
                        }
                    }
                    // Rows whose name is already correct are skipped, so only changed names cost
                    // an update.
                    if (!newName.equals(n.getNamen())) {
                        LOGGER.debug("replacing '" + n.getNamen() + "' with '" + newName + "'");
                        datenbankverbinder
                                .getNewSqlUpdateClause(qNamen)
                                .set(qNamen.namen, newName)
                                .where(qNamen.id.eq(n.getId()))
                                .execute();
                    }
        }

        // Before a rename, the target spelling is counted across all rows. If it already exists
        // anywhere, this row is deleted instead of renamed, so two equal names are not created.
        // Example: with both "HAT-P 7" and "HAT-P-7" stored, the spaced row is removed.
        namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .where(qNamen.namen.startsWith("HAT-P "))
                        .fetch();
        LOGGER.debug("found " + namen.size() + " HAT-P names that needs to be corrected");
        for (Namen n : namen) {
                    String newName = n.getNamen().replace("HAT-P ", "HAT-P-");
                    boolean newNameAlreadyExist =
                            datenbankverbinder
                                            .getQueryFactory()
                                            .selectFrom(qNamen)
                                            .where(qNamen.namen.eq(newName))
                                            .fetchCount()
                                    > 0;
                    if (!newNameAlreadyExist) {
                        LOGGER.debug("replacing '" + n.getNamen() + "' with '" + newName + "'");
                        datenbankverbinder
                                .getNewSqlUpdateClause(qNamen)
                                .set(qNamen.namen, newName)
                                .where(qNamen.id.eq(n.getId()))
                                .execute();
                    } else {
                        LOGGER.debug(
                                "object name '"
                                        + newName
                                        + "' duplicated to '"
                                        + n.getNamen()
                                        + "' after fix an will be removed");
                        datenbankverbinder
                                .getNewSqlDeleteClause(qNamen)
                                .where(qNamen.id.eq(n.getId()))
                                .execute();
                    }
        }

        // Sorting in ascending order puts equal names next to each other, so comparing each name
        // with the previous one finds every repeat. lastName is updated after a delete as well, so
        // for "A", "A", "A" the second and third rows are deleted and the first is kept.
        String lastName = "";
        namen =
                datenbankverbinder
                        .getQueryFactory()
                        .select(qNamen)
                        .from(qNamen)
                        .orderBy(qNamen.namen.asc())
                        .fetch();
        for (Namen name : namen) {
            if (lastName.equals(name.getNamen())) {
                LOGGER.debug(
                        "found double name: " + name.getNamen() + " (id " + name.getId() + ")");
                datenbankverbinder
                        .getNewSqlDeleteClause(qNamen)
                        .where(qNamen.id.eq(name.getId()))
                        .execute();
                LOGGER.debug("object name " + name.getNamen() + " deleted");
            }
            lastName = name.getNamen();
        }

        // Must run after the sweep above, because a unique constraint cannot be added while
        // duplicate values remain in the column.
        datenbankverbinder.query(
                "ALTER TABLE namen ADD CONSTRAINT chk_unique_objectname UNIQUE (namen);");
    }
}
