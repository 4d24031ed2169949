/*
 * Migrates the database to version 129 by cleaning up star and system names through one
 * MigrationHelper. Most calls run in fixed order; two branches consult existsName to choose
 * between a delete and a rename. Renames run before the addNamen or delete calls that use the new
 * spelling, and any SQLException ends the sequence.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version129Migrator implements DatabaseUpdater {
  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version129Migrator.class);

  private final IDatenbankverbinder datenbankverbinder;
  private final MigrationHelper helper;

  public Version129Migrator(IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.helper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    // Cleanup

    helper.deleteName("2MASS J23592924+3343269 A");
    helper.deleteName("BD+32 4747");
    helper.renameName("WDS J23595+3343AB", "WDS J23595+3343A");

    // If "HIP 118281" exists, the suffixed "HIP 118281 A" is deleted. Otherwise it is renamed to
    // "HIP 118281", the name the following addNamen call uses.
    if (helper.existsName("HIP 118281")) {
      helper.deleteName("HIP 118281 A");
    } else {
      helper.renameName("HIP 118281 A", "HIP 118281");
    }

    helper.addNamen("HIP 118281", "SAO 73656");

    helper.deleteName("SAO 73656B");

    helper.addNamen("HR 9075", "WDS J23595+3343B");

    helper.addNamen("HR 9075", "Gaia DR2 2875096978193654528");

    helper.deleteName("KOI-13B");

    // The ".01" entry is removed before "TIC 1717079066" itself, and only then is that string
    // passed to addNamen for "WDS J19079+4652B".
    helper.deleteElrovanObject("TIC 1717079066.01");
    helper.deleteElrovanObject("TIC 1717079066");
    helper.addNamen("WDS J19079+4652B", "TIC 1717079066");

    helper.deleteElrovanObject("Kepler-35(AB) b");
    helper.deleteElrovanObject("Kepler-35 A");

    helper.renameName("Kepler-16B", "Kepler-16 B");

    helper.renameName("OGLE-2008-BLG-513", "OGLE-2008-BLG-513L");
    // Runs after the host rename above, so both names end up sharing the "OGLE-2008-BLG-513L"
    // prefix.
    helper.renameName("OGLE-2008-BLG-513 b", "OGLE-2008-BLG-513L b");

    helper.addNamen("HD 261938", "TIC 220322416");
    helper.deleteName("ADS 5325");
    helper.deleteName("BD+10 1220E");

    helper.deleteName("CCDM J06410+0953E");
    helper.renameName("CCDM J06410+0953HI", "CCDM J06410+0953H");
    helper.addNamen("Gaia DR2 3990321005089649408", "TIC 159523953");

    helper.renameName("ADS 1778 a", "ADS 1778 A");

    helper.deleteName("BD+11 3834p");
    helper.deleteName("HD 72946E");
    helper.deleteName("BD+07 1997E");

    helper.addNamen("ADS 6886 E", "TIC 468986261");
    helper.addNamen("ADS 6886 D", "TIC 468986288");
    helper.addNamen("ADS 6886 C", "TIC 468986270");

    helper.renameName("ADS 14787 c", "ADS 14787 C");

    // Same check as for HIP 118281: the lowercase "ADS 14787 b" is either deleted or renamed to
    // the uppercase form.
    if (helper.existsName("ADS 14787 B")) {
      helper.deleteName("ADS 14787 b");
    } else {
      helper.renameName("ADS 14787 b", "ADS 14787 B");
    }

    // Case-only renames that turn the three "Do" entries into "DO".
    helper.renameName("Do 25", "DO 25");
    helper.renameName("Do 27", "DO 27");
    helper.renameName("Do 39", "DO 39");

    helper.deleteElrovanObject("GD 66 b");
    helper.addNamen("GD 66", "TIC 2515421");

    helper.deleteElrovanObject("BD+37 4734p");

    helper.addNamen("TIC 346338553", "ADS 16402 A");
    helper.addNamen("TIC 346338553", "PPM 88381");

    helper.renameName("BD+58 1372 A", "BD+58 1372A");

    helper.renameName("KIC 4862625 B", "KIC 4862625B");

    helper.deleteElrovanObject("HW Vir 4");
  }

  @Override
  public int updateToVersion() {
    // Also used in the debug line at the start of update.
    return 129;
  }
}
