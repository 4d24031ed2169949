/*
 * Adds two survey-project discoverers, links them to data rows through the discoverer link table
 * and then moves the notes into a table of their own. Each discoverer is looked up by surname and
 * inserted only when missing, and insertDiscoverer writes the generated key back into the bean so
 * the link code can call getId() in both cases. Next it probes for the notes table; if the probe
 * fails it creates the table, drops the old notes column and replaces several indexes. Finally
 * importNotizen loads notes from a CSV file and removes that file and two old directories.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.Notizen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QNotizen;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.datenbankkern.querydsl5.Ztentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Migrator for database version {@link Version18Migrator 18}. Adds survey discoverers and moves
 * the notes into their own table.
 */
public final class Version18Migrator implements DatabaseUpdater {

  private static final ILogging LOGGER =
      LoggingFactory.getLoggerForClass(Version18Migrator.class);
  private final IDatenbankverbinder datenbankverbinder;

  @Inject
  public Version18Migrator(final IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + this.updateToVersion());
    // ngts entdecker
    final QEntdecker qEntdecker = QEntdecker.entdecker;
    // selectFrom returns the whole entity or null, so an existing row is reused together with its
    // id.
    Entdecker ngtsEntdecker = this.datenbankverbinder.getQueryFactory().selectFrom(qEntdecker)
        .where(qEntdecker.nachname.eq("Next-Generation Transit Survey (NGTS)"))
        .fetchFirst();
    if (ngtsEntdecker == null) {
      ngtsEntdecker = new Entdecker();
      ngtsEntdecker.setFachgebiet("NGTS is a ground-based robotic search for exoplanets");
      ngtsEntdecker.setNachname("Next-Generation Transit Survey (NGTS)");
      ngtsEntdecker.setVorname("");
      // The type column stores the project value from the enum, marking the discoverer as a
      // project and not a person.
      ngtsEntdecker.setTyp(EntdeckerTyp.PROJECT.getType());
      this.insertDiscoverer(ngtsEntdecker);
    }
    final QDaten qDaten = QDaten.daten;
    final QNamen qNamen = QNamen.namen1;
    // The subquery maps the planet name to its data id; when the name is missing it returns no
    // row, the comparison matches nothing and fetchFirst yields null.
    final Daten ngtsDaten =
        this.datenbankverbinder.getQueryFactory().selectFrom(qDaten)
            .where(qDaten.id.eq(
                SQLExpressions.select(qNamen.datenid)
                    .from(qNamen)
                    .where(qNamen.namen.eq("NGTS-1 b"))))
            .fetchFirst();
    if (ngtsDaten != null) {
      final QZtentdecker qZtentdecker = QZtentdecker.ztentdecker;
      final Ztentdecker ztentdecker = new Ztentdecker();
      ztentdecker.setDatenid(ngtsDaten.getId());
      // ngtsEntdecker is non-null here and has an id, either from the lookup or from the key
      // written by insertDiscoverer.
      ztentdecker.setEntdeckerid(ngtsEntdecker.getId());
      this.datenbankverbinder.getNewSqlInsertClause(qZtentdecker)
          .populate(ztentdecker).execute();
    }
    // qatar survey entdecker
    Entdecker qatarEntdecker = this.datenbankverbinder.getQueryFactory().selectFrom(qEntdecker)
        .where(qEntdecker.nachname.eq("Qatar Exoplanet Survey (QES)"))
        .fetchFirst();
    if (qatarEntdecker == null) {
      qatarEntdecker = new Entdecker();
      qatarEntdecker.setFachgebiet("transit survey");
      qatarEntdecker.setNachname("Qatar Exoplanet Survey (QES)");
      qatarEntdecker.setVorname("");
      qatarEntdecker.setTyp(EntdeckerTyp.PROJECT.getType());
      this.insertDiscoverer(qatarEntdecker);
    }
    // alle 'Qatar-' namen, die auf 'b' enden, nehmen und an diese den entdecker hängen
    final List<Namen> namen = this.datenbankverbinder.getQueryFactory().selectFrom(qNamen)
        .where(qNamen.namen.startsWith("Qatar-").and(qNamen.namen.endsWith("b")))
        .fetch();
    // One link row is added per matching name row, and no existing links are checked first; for
    // example "Qatar-1 b" matches but "Qatar-1" does not, and two matching names of one data row
    // give two links.
    for (Namen name : namen) {
      final QZtentdecker qZtentdecker = QZtentdecker.ztentdecker;
      final Ztentdecker ztentdecker = new Ztentdecker();
      ztentdecker.setDatenid(name.getDatenid());
      ztentdecker.setEntdeckerid(qatarEntdecker.getId());
      this.datenbankverbinder.getNewSqlInsertClause(qZtentdecker)
          .populate(ztentdecker).execute();
    }

    // migrate to new notizen table
    boolean tableExists = true;
    // Probes for the table by running a count query; any exception, such as a missing table,
    // counts as proof that it does not exist.
    try {
      final QNotizen qNotizen = QNotizen.notizen;
      this.datenbankverbinder.getQueryFactory().selectFrom(qNotizen).fetchCount();
    } catch (Exception e) {
      tableExists = false;
    }
    if (!tableExists) {
      // Runs only when the probe failed; each data id may hold at most one note, and notes are
      // deleted together with their data row through the cascade.
      this.datenbankverbinder.query(
          "CREATE TABLE notizen (id IDENTITY, datenid INTEGER NOT NULL UNIQUE, notiz VARCHAR(1073741824) NOT NULL, FOREIGN KEY (datenid) REFERENCES daten (id) ON DELETE CASCADE);");
      // The old notes column is dropped without copying its contents here; the notes arrive from
      // the CSV import instead.
      this.datenbankverbinder.query("ALTER TABLE daten DROP COLUMN Notiz;");
      this.datenbankverbinder.query("DROP INDEX objektnamen IF EXISTS;");
      this.datenbankverbinder.query("CREATE INDEX idx_objektnamen_datenid ON namen (namen, datenid);");
      this.datenbankverbinder.query("DROP INDEX objektnamenids IF EXISTS;");
      this.datenbankverbinder.query("CREATE INDEX idx_objektnamen_id ON namen (namen, id);");
      this.datenbankverbinder.query("DROP INDEX entdeckerids IF EXISTS;");
      this.datenbankverbinder.query("CREATE INDEX idx_entdeckername_id ON Entdecker (nachname, id);");
      this.datenbankverbinder.query("DROP INDEX entdeckungsmethodenids IF EXISTS;");
    }
    // The import runs whether the table was just created or already existed.
    this.importNotizen(qNamen);
  }

  @SuppressWarnings("checkstyle:magicnumber")
  private void importNotizen(final QNamen qNamen) throws SQLException {
    try {
      final QNotizen qNotizen = QNotizen.notizen;
      final File notizenFile = new File("temp/notizen.csv");
      if (notizenFile.exists()) {
        // Loads the whole file into memory before processing any line.
        final List<String> lines = FileUtils.readLines(notizenFile, StandardCharsets.UTF_8);
        for (String line : lines) {
          // Each line must be "name;note". A line without ';' throws
          // ArrayIndexOutOfBoundsException; any further ';' belongs to the note.
          final String[] lineEntries = line.split(";", 2);
          final String name = lineEntries[0];
          final String notiz = lineEntries[1];
          // Resolves the name to the data id of the first row that carries it.
          final Integer datenId = this.datenbankverbinder.getQueryFactory().select(qNamen.datenid)
              .from(qNamen).where(qNamen.namen.eq(name)).fetchFirst();
          if (datenId != null) {
            // Existing notes win: for lines "X;a" followed by "X;b" the first inserts "a" and the
            // second finds that note and is skipped.
            final Notizen existingNote = this.datenbankverbinder.getQueryFactory()
                .selectFrom(qNotizen).where(qNotizen.datenid.eq(datenId)).fetchFirst();
            // importiere notiz nur, wenn keine vorhandene existiert
            if (existingNote == null) {
              final Notizen newNote = new Notizen();
              newNote.setDatenid(datenId);
              newNote.setNotiz(notiz);

              this.datenbankverbinder.getNewSqlInsertClause(qNotizen).populate(newNote)
                  .execute();
            }
          } else {
            // Lines whose name matches no row are logged and skipped, and the loop continues.
            LOGGER.warn("found no object for name '" + name + "'");
          }
        }
        // The file is deleted only after every line has been processed, so if a line fails the
        // file stays for the next run, where notes already imported are skipped by the
        // existing-note check.
        notizenFile.delete();
      } else {
        // A missing file only produces a warning, and the old directories below are still removed.
        LOGGER.warn("file nicht gefunden: " + notizenFile.getAbsolutePath());
      }
      // The old note directories are removed recursively when present, whether or not the CSV file
      // existed.
      final File oldNotizenDir = new File("database/database-notizen");
      if (oldNotizenDir.exists()) {
        FileUtils.deleteDirectory(oldNotizenDir);
      }
      final File oldNotizen2Dir = new File("database/database-notizen2_2");
      if (oldNotizen2Dir.exists()) {
        FileUtils.deleteDirectory(oldNotizen2Dir);
      }
    } catch (IOException e) {
      LOGGER.error(e);
    }
  }

  @Override
  public int updateToVersion() {
    return 18;
  }

  private void insertDiscoverer(final Entdecker entdecker) throws SQLException {
    final QEntdecker qEntdecker = QEntdecker.entdecker;
    // Writes the generated key into the bean, so callers can use getId() for link rows right after
    // inserting.
    entdecker.setId(this.datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(entdecker)
        .executeWithKey(qEntdecker.id));
  }
}
