/*
 * Normalises catalogue designations through one long series of MigrationHelper calls: stray names
 * are deleted, and WDS, uvby98, Sh2, NGC, HIP, HD and GJ spellings are rewritten into a single
 * form. Two targets may already exist, so for those an existsName check picks between deleting the
 * old spelling and renaming it. Each call names one entry and is not wrapped in a try block, so
 * the first SQLException stops the sequence and reaches the caller with the earlier calls already
 * run.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version132Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version132Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    private final MigrationHelper helper;

    public Version132Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // This deletion names one exact entry and does not depend on the renames below.
        this.helper.deleteName("HD 173607J");
        // WDS designations get the "J" prefix after "WDS ", e.g. "WDS 23489-2808B" becomes "WDS
        // J23489-2808B".
        this.helper.renameName("WDS 23489-2808B", "WDS J23489-2808B");
        // If the target spelling is already stored, the old spelling is deleted instead of
        // renamed, since a rename would store "WDS J21579-5500AB" twice; otherwise the old name is
        // renamed and also gains the "AB" suffix.
        if (this.helper.existsName("WDS J21579-5500AB")) {
            this.helper.deleteName("WDS 21579-5500");
        } else {
            this.helper.renameName("WDS 21579-5500", "WDS J21579-5500AB");
        }
        // The three components B, C and D of one system are renamed one by one, each keeping its
        // component letter.
        this.helper.renameName("WDS 20222+4015B", "WDS J20222+4015B");
        this.helper.renameName("WDS 20222+4015C", "WDS J20222+4015C");
        this.helper.renameName("WDS 20222+4015D", "WDS J20222+4015D");
        // Besides the "J" prefix, this rename also removes the space before the component letter
        // "D".
        this.helper.renameName("WDS 02193-0259 D", "WDS J02193-0259D");
        // Each uvby98 rename changes only the case of the first letter and keeps the rest,
        // including any " A" suffix as in the 100161797 entry; no target in this block equals
        // another call's source, so the calls here can be reordered.
        this.helper.renameName("Uvby98 986362081", "uvby98 986362081");
        this.helper.renameName("Uvby98 986145141", "uvby98 986145141");
        this.helper.renameName("Uvby98 986097012", "uvby98 986097012");
        this.helper.renameName("Uvby98 980266157", "uvby98 980266157");
        this.helper.renameName("Uvby98 980195019", "uvby98 980195019");
        this.helper.renameName("Uvby98 980174014", "uvby98 980174014");
        this.helper.renameName("Uvby98 980001027", "uvby98 980001027");
        this.helper.renameName("Uvby98 620020021", "uvby98 620020021");
        this.helper.renameName("Uvby98 600107659", "uvby98 600107659");
        this.helper.renameName("Uvby98 520200044", "uvby98 520200044");
        this.helper.renameName("Uvby98 100223778", "uvby98 100223778");
        this.helper.renameName("Uvby98 100219134", "uvby98 100219134");
        this.helper.renameName("Uvby98 100217987", "uvby98 100217987");
        this.helper.renameName("Uvby98 100217357", "uvby98 100217357");
        this.helper.renameName("Uvby98 100216956", "uvby98 100216956");
        this.helper.renameName("Uvby98 100216803", "uvby98 100216803");
        this.helper.renameName("Uvby98 100209100", "uvby98 100209100");
        this.helper.renameName("Uvby98 100203608", "uvby98 100203608");
        this.helper.renameName("Uvby98 100202560", "uvby98 100202560");
        this.helper.renameName("Uvby98 100201092", "uvby98 100201092");
        this.helper.renameName("Uvby98 100192310", "uvby98 100192310");
        this.helper.renameName("Uvby98 100191849", "uvby98 100191849");
        this.helper.renameName("Uvby98 100191408", "uvby98 100191408");
        this.helper.renameName("Uvby98 100190248", "uvby98 100190248");
        this.helper.renameName("Uvby98 100187642", "uvby98 100187642");
        this.helper.renameName("Uvby98 100185144", "uvby98 100185144");
        this.helper.renameName("Uvby98 100172167", "uvby98 100172167");
        this.helper.renameName("Uvby98 100165341", "uvby98 100165341");
        // The component suffix " A" is part of both old and new name, so only entries stored with
        // that suffix match.
        this.helper.renameName("Uvby98 100161797 A", "uvby98 100161797 A");
        this.helper.renameName("Uvby98 100160346", "uvby98 100160346");
        this.helper.renameName("Uvby98 100157881", "uvby98 100157881");
        this.helper.renameName("Uvby98 100156274", "uvby98 100156274");
        this.helper.renameName("Uvby98 100156026", "uvby98 100156026");
        this.helper.renameName("Uvby98 100154363 A", "uvby98 100154363 A");
        this.helper.renameName("Uvby98 100151288", "uvby98 100151288");
        this.helper.renameName("Uvby98 100149661", "uvby98 100149661");
        this.helper.renameName("Uvby98 100131977 A", "uvby98 100131977 A");
        this.helper.renameName("Uvby98 100131976", "uvby98 100131976");
        this.helper.renameName("Uvby98 100128620", "uvby98 100128620");
        this.helper.renameName("Uvby98 100119850", "uvby98 100119850");
        this.helper.renameName("Uvby98 100115617", "uvby98 100115617");
        this.helper.renameName("Uvby98 100115404", "uvby98 100115404");
        this.helper.renameName("Uvby98 100114710", "uvby98 100114710");
        this.helper.renameName("Uvby98 100111631", "uvby98 100111631");
        this.helper.renameName("Uvby98 100109358", "uvby98 100109358");
        this.helper.renameName("Uvby98 100103932", "uvby98 100103932");
        this.helper.renameName("Uvby98 100103095", "uvby98 100103095");
        this.helper.renameName("Uvby98 100102365", "uvby98 100102365");
        this.helper.renameName("Uvby98 100101501", "uvby98 100101501");
        this.helper.renameName("Uvby98 100100623", "uvby98 100100623");
        this.helper.renameName("Uvby98 100095735", "uvby98 100095735");
        this.helper.renameName("Uvby98 100088230", "uvby98 100088230");
        this.helper.renameName("Uvby98 100079211", "uvby98 100079211");
        this.helper.renameName("Uvby98 100079210 A", "uvby98 100079210 A");
        this.helper.renameName("Uvby98 100062509", "uvby98 100062509");
        this.helper.renameName("Uvby98 100061421", "uvby98 100061421");
        this.helper.renameName("Uvby98 100050281 A", "uvby98 100050281 A");
        this.helper.renameName("Uvby98 100048915 A", "uvby98 100048915 A");
        this.helper.renameName("Uvby98 100043834", "uvby98 100043834");
        this.helper.renameName("Uvby98 100042581", "uvby98 100042581");
        this.helper.renameName("Uvby98 100039587", "uvby98 100039587");
        this.helper.renameName("Uvby98 100038393", "uvby98 100038393");
        this.helper.renameName("Uvby98 100036395", "uvby98 100036395");
        this.helper.renameName("Uvby98 100033793", "uvby98 100033793");
        this.helper.renameName("Uvby98 100032147", "uvby98 100032147");
        this.helper.renameName("Uvby98 100030652", "uvby98 100030652");
        this.helper.renameName("Uvby98 100026965", "uvby98 100026965");
        this.helper.renameName("Uvby98 100023249", "uvby98 100023249");
        this.helper.renameName("Uvby98 100022049", "uvby98 100022049");
        this.helper.renameName("Uvby98 100020794", "uvby98 100020794");
        this.helper.renameName("Uvby98 100020630", "uvby98 100020630");
        this.helper.renameName("Uvby98 100017925", "uvby98 100017925");
        this.helper.renameName("Uvby98 100013445", "uvby98 100013445");
        this.helper.renameName("Uvby98 100010780", "uvby98 100010780");
        this.helper.renameName("Uvby98 100010700", "uvby98 100010700");
        this.helper.renameName("Uvby98 100010476", "uvby98 100010476");
        this.helper.renameName("Uvby98 100010361", "uvby98 100010361");
        this.helper.renameName("Uvby98 100010360", "uvby98 100010360");
        this.helper.renameName("Uvby98 100006582", "uvby98 100006582");
        this.helper.renameName("Uvby98 100004628", "uvby98 100004628");
        this.helper.renameName("Uvby98 100004614", "uvby98 100004614");
        this.helper.renameName("Uvby98 100002151", "uvby98 100002151");
        this.helper.renameName("Uvby98 100001581", "uvby98 100001581");
        // The leading zeros in "000403561" are kept, because the name is passed on as a string and
        // never as a number.
        this.helper.renameName("Uvby98 000403561", "uvby98 000403561");
        // Three source spellings ("Sh2 140", "SH2-6", "SH 2-9") all become the same form: "Sh2-"
        // followed by the number.
        this.helper.renameName("Sh2 140", "Sh2-140");
        this.helper.renameName("Sh2 101", "Sh2-101");
        this.helper.renameName("SH2-6", "Sh2-6");
        this.helper.renameName("SH2-298", "Sh2-298");
        this.helper.renameName("SH2-237", "Sh2-237");
        this.helper.renameName("SH2-206", "Sh2-206");
        this.helper.renameName("SH2-199", "Sh2-199");
        this.helper.renameName("SH2-158", "Sh2-158");
        this.helper.renameName("SH2-155", "Sh2-155");
        this.helper.renameName("SH 2-9", "Sh2-9");
        // These component-lettered SAO names are removed outright, not renamed.
        this.helper.deleteName("SAO 75723B");
        this.helper.deleteName("SAO 159665B");
        // For NGC 3603 the space before the component letter is removed, e.g. "NGC 3603 B" becomes
        // "NGC 3603B".
        this.helper.renameName("NGC 3603 B", "NGC 3603B");
        // Same choice as for the WDS entry above: when "NGC 2537A" already exists, the spaced
        // spelling is deleted rather than renamed into a duplicate.
        if (this.helper.existsName("NGC 2537A")) {
            this.helper.deleteName("NGC 2537 A");
        } else {
            this.helper.renameName("NGC 2537 A", "NGC 2537A");
        }
        this.helper.renameName("NGC 3603 A1", "NGC 3603A1");
        this.helper.renameName("NGC 3603 A2", "NGC 3603A2");
        this.helper.renameName("NGC 3603 A3", "NGC 3603A3");
        // Here the direction is reversed: a space is added before the component letter, e.g. "HIP
        // 79242B" becomes "HIP 79242 B", and the HD and GJ renames follow the same form.
        this.helper.renameName("HIP 79242B", "HIP 79242 B");
        this.helper.renameName("HD 180777b", "HD 180777 b");
        // Only the catalogue prefix changes, from "Gl" to "GJ"; the number stays as it is.
        this.helper.renameName("Gl 743.1", "GJ 743.1");
        this.helper.renameName("GJ 402B", "GJ 402 B");
        // The BD names with a trailing letter after the number are deleted, not renamed.
        this.helper.deleteName("BD-21 5933Q");
        this.helper.deleteName("BD-21 5933P");
        this.helper.deleteName("BD+34 1103s");
        this.helper.deleteName("BD+20 3926P");
        this.helper.deleteName("BD+20 2859s");
        this.helper.deleteName("BD+05 1168Q");
        this.helper.deleteName("BD+05 1168P");
        this.helper.deleteName("BD+01 2341P");
        // The old name keeps its trailing space in the literal because it has to match the stored
        // string exactly; the rename removes that space.
        this.helper.renameName("ADS 3274 C ", "ADS 3274 C");
        this.helper.deleteName("ADS 15760");
    }

    @Override
    public int updateToVersion() {
        return 132;
    }
}
