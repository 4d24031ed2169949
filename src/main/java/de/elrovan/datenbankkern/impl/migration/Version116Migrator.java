/*
 * Runs the database migration to version 116 as one fixed sequence of MigrationHelper calls:
 * deleteElrovanObject, deleteName, addNamen, createElrovanObjekt and setStarObjectType, each keyed
 * by catalogue designation strings. The constructor wraps the given connector in a
 * MigrationHelper, and update() sends every step through that helper in source order.
 * updateToVersion() reports 116, which update also writes into its start log message. There is no
 * branching and no state besides the helper, so the outcome depends only on the data present when
 * update runs and on the order of the calls. If any step throws an SQLException, update ends
 * there, and the calls before it have already been made.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * One DatabaseUpdater step: updateToVersion names the version it targets and update carries it
 * out. Each instance holds its own MigrationHelper, so running update a second time repeats every
 * call against whatever data the first run left.
 */
public final class Version116Migrator implements DatabaseUpdater {

    /**
     * Shared by every instance; only the start message in update writes to it.
     */
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version116Migrator.class);

    /**
     * Connector received by the constructor; it is the same object handed to the helper, so both
     * refer to one database connector.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * Performs every database step of update, so how it handles names that are unknown or already
     * deleted decides what repeated or partial runs do.
     */
    private final MigrationHelper helper;

    /**
     * Builds the helper once here, so a single helper serves the whole sequence in update; the
     * constructor itself calls no helper method.
     */
    public Version116Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    /**
     * Runs the version-116 steps strictly in source order, with no checks between them. An
     * SQLException from any helper call leaves update at that point, so later blocks are skipped
     * while earlier calls have already run.
     */
    @Override
    public void update() throws SQLException {
        // Takes the number from updateToVersion(), so the log text follows whatever that method
        // returns, here 116.
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // GJ 700.1 and five Gaia DR3 designations go to deleteElrovanObject, and none of them is
        // attached to another entry later in this method.
        helper.deleteElrovanObject("GJ 700.1");
        helper.deleteElrovanObject("Gaia DR3 3276041594138711040");
        helper.deleteElrovanObject("Gaia DR3 3300228444769145856");
        helper.deleteElrovanObject("Gaia DR3 266076492460606592");
        helper.deleteElrovanObject("Gaia DR3 1461833904932026368");

	    // This is the pattern of most blocks below: a designation is first passed to
	    // deleteElrovanObject and then given as the second argument of addNamen, with the kept
	    // entry's designation first. Here WDS J05055+5249A ends up under TIC 327587609. Swapping
	    // the two calls would run the delete after the name had been attached.
	    helper.deleteElrovanObject("WDS J05055+5249A");
	    helper.addNamen("TIC 327587609","WDS J05055+5249A");

	    // TIC 459822191 and WDS J13164+2906A are both deleted first and only later attached to HIP
	    // 64766. The deleteName of TIC 471011820 sits between them, and that name is not re-added
	    // anywhere.
	    helper.deleteElrovanObject("TIC 459822191");
	    helper.deleteElrovanObject("WDS J13164+2906A");
	    helper.addNamen("HIP 64766","WDS J13164+2906A");
	    helper.deleteName("TIC 471011820");
	    helper.addNamen("HIP 64766","TIC 459822191");

	    // HIP 69684 goes through deleteElrovanObject while its component and Gaia DR2 names go
	    // through deleteName. The next two blocks reattach three of the four deleteName names,
	    // split between TIC 421730173 and TIC 421730174; HIP 69684 B is not re-added.
	    helper.deleteElrovanObject("HIP 69684");
	    helper.deleteName("HIP 69684 B");
	    helper.deleteName("HIP 69684 A");
	    helper.deleteName("Gaia DR2 1225039507360455040");
	    helper.deleteName("Gaia DR2 1225039507359916800");

	    // Collects five designations on TIC 421730173, two of which, HIP 69684 A and Gaia DR2
	    // 1225039507359916800, were just passed to deleteName above.
	    helper.addNamen("TIC 421730173","HD 124864");
	    helper.addNamen("TIC 421730173", "HIP 69684 A");
	    helper.addNamen("TIC 421730173", "GC 19243");
	    helper.addNamen("TIC 421730173", "WDS J14158+1018AB");
	    helper.addNamen("TIC 421730173", "Gaia DR2 1225039507359916800");

	    // The first argument differs from the block above only in its last digit, so these three
	    // names go to a separate entry from the five above.
	    helper.addNamen("TIC 421730174","Gaia DR2 1225039507360455040");
	    helper.addNamen("TIC 421730174", "WDS J14158+1018C");
	    helper.addNamen("TIC 421730174", "BD+10 2657C");

	    // Four names go to deleteName and HD 207859 to deleteElrovanObject. None of these five
	    // strings is reattached, and the single addNamen that follows gives HIP 107896 a TIC
	    // designation that none of them used.
	    helper.deleteName("2MASS J21513992+1918263");
	    helper.deleteName("2MASS J21514016+1918248");
	    helper.deleteName("ADS 15386 AB");
	    helper.deleteName("TIC 257953070");
	    helper.deleteElrovanObject("HD 207859");

	    helper.addNamen("HIP 107896", "TIC 257953066");

	    // HIP 62653 B is deleted with no reattachment, while the other two deleted designations
	    // and one WDS name are gathered on the Gaia DR2 entry.
	    helper.deleteElrovanObject("HIP 62653 B");
	    helper.deleteElrovanObject("TIC 392996372");
	    helper.deleteElrovanObject("HIP 71228");
	    helper.addNamen("Gaia DR2 5878363481412711936", "TIC 392996372");
	    helper.addNamen("Gaia DR2 5878363481412711936", "HIP 71228");
	    helper.addNamen("Gaia DR2 5878363481412711936", "WDS J14338-6124A");

	    helper.deleteElrovanObject("TIC 1233934");
	    helper.addNamen("Gaia DR2 4874497923424781312", "TIC 1233934");
	    // Adds a TYC name to TIC 421911619 with no delete before it, unlike the call pair just
	    // above.
	    helper.addNamen("TIC 421911619", "TYC 8764-2607-2");

	    helper.deleteElrovanObject("V431 Scuti");
	    helper.addNamen("HIP 90617", "V431 Scuti");

	    // Two designations are deleted here, but the reattach block below reuses only the 2MASS
	    // one. The Gaia DR2 name is not re-added, and a Gaia DR3 designation is attached instead.
	    helper.deleteElrovanObject("2MASS J10491891-5319100");
	    helper.deleteElrovanObject("Gaia DR2 5353625852001928960");

	    // TIC 119862115 is deleted separately, just before the addNamen calls that attach it to
	    // WDS J10493-5319AB.
	    helper.deleteElrovanObject("TIC 119862115");
	    helper.addNamen("WDS J10493-5319AB", "2MASS J10491891-5319100");
	    helper.addNamen("WDS J10493-5319AB", "TIC 119862115");
	    helper.addNamen("WDS J10493-5319AB", "Gaia DR3 5353626573555863424");

	    helper.deleteElrovanObject("TIC 29928567");
	    helper.addNamen("Zkh 27", "TIC 29928567");

	    // Three deletes, then all three strings are attached to WDS J11049-6103B in a different
	    // order than they were deleted.
	    helper.deleteElrovanObject("Gaia DR2 5337283948144897664");
	    helper.deleteElrovanObject("TIC 466524153");
	    helper.deleteElrovanObject("HIP 54171");
	    helper.addNamen("WDS J11049-6103B", "TIC 466524153");
	    helper.addNamen("WDS J11049-6103B", "Gaia DR2 5337283948144897664");
	    helper.addNamen("WDS J11049-6103B", "HIP 54171");

	    // Three independent delete-then-attach pairs, each moving one TIC designation onto another
	    // entry; every pair keeps the delete first.
	    helper.deleteElrovanObject("TIC 61430026");
	    helper.addNamen("HIP 89535", "TIC 61430026");
	    helper.deleteElrovanObject("TIC 84224669");
	    helper.addNamen("Gaia DR2 528066641362242688", "TIC 84224669");
	    helper.deleteElrovanObject("TIC 467431322");
	    helper.addNamen("Gaia DR2 1987715679258222976", "TIC 467431322");

	    // deleteName receives the plain 2MASS designation, while addNamen attaches the same string
	    // with a trailing B to Zkh 332, so the two calls use different keys.
	    helper.deleteName("2MASS J22275958+5741453");
	    helper.addNamen("Zkh 332", "2MASS J22275958+5741453 B");

	    helper.deleteElrovanObject("2MASS J10481463-3956062");
	    helper.deleteElrovanObject("TIC 107012050");
	    helper.deleteElrovanObject("WDS J10482-3956A");
	    helper.addNamen("Gaia DR2 5393446658454453632", "2MASS J10481463-3956062");
	    helper.addNamen("Gaia DR2 5393446658454453632", "TIC 107012050");
	    helper.addNamen("Gaia DR2 5393446658454453632", "WDS J10482-3956A");

	    helper.deleteElrovanObject("TIC 146692032");
	    helper.deleteElrovanObject("Gaia DR2 4752399493622045696");
	    helper.addNamen("2MASS J02550357-4700509", "Gaia DR2 4752399493622045696");
	    helper.addNamen("2MASS J02550357-4700509", "TIC 146692032");

	    helper.deleteElrovanObject("TIC 67773411");
	    helper.deleteElrovanObject("WISE J041521.21-093500.6");
	    helper.deleteElrovanObject("WISEA J041521.26-093500.4");
	    helper.addNamen("2MASS J04151954-0935066", "TIC 67773411");
	    helper.addNamen("2MASS J04151954-0935066", "WISE J041521.21-093500.6");
	    helper.addNamen("2MASS J04151954-0935066", "WISEA J041521.26-093500.4");

	    helper.deleteElrovanObject("2MASS J18353790+3259545");
	    helper.deleteElrovanObject("WISEA J183537.82+325945.4");
	    helper.deleteElrovanObject("TIC 27858644");
	    helper.addNamen("Gaia DR2 2091177593123254016", "2MASS J18353790+3259545");
	    helper.addNamen("Gaia DR2 2091177593123254016", "WISEA J183537.82+325945.4");
	    helper.addNamen("Gaia DR2 2091177593123254016", "TIC 27858644");

	    helper.deleteElrovanObject("2MASS J17412462+2553343");
	    helper.deleteElrovanObject("WISEA J174124.22+255319.2");
	    helper.deleteElrovanObject("WISE J174124.25+255319.6");
	    helper.addNamen("TIC 359416488", "2MASS J17412462+2553343");
	    helper.addNamen("TIC 359416488", "WISEA J174124.22+255319.2");
	    helper.addNamen("TIC 359416488", "WISE J174124.25+255319.6");

	    // Four designations are deleted, and all four are then attached to V1298 Aquilae.
	    helper.deleteElrovanObject("WDS J19169+0510B");
	    helper.deleteElrovanObject("2MASS J19165762+0509021");
	    helper.deleteElrovanObject("Gaia DR2 4293315765165489536");
	    helper.deleteElrovanObject("TIC 176178205");
	    helper.addNamen("V1298 Aquilae", "WDS J19169+0510B");
	    helper.addNamen("V1298 Aquilae", "2MASS J19165762+0509021");
	    helper.addNamen("V1298 Aquilae", "Gaia DR2 4293315765165489536");
	    helper.addNamen("V1298 Aquilae", "TIC 176178205");

	    helper.deleteElrovanObject("WISE J093735.61+293127.7");
	    helper.deleteElrovanObject("2MASS J09373487+2931409");
	    helper.deleteElrovanObject("SDSS J093735.17+293135.7");
	    helper.deleteElrovanObject("WISEA J093735.63+293127.2");
	    helper.addNamen("TIC 330794872", "2MASS J09373487+2931409");
	    helper.addNamen("TIC 330794872", "WISE J093735.61+293127.7");
	    helper.addNamen("TIC 330794872", "SDSS J093735.17+293135.7");
	    helper.addNamen("TIC 330794872", "WISEA J093735.63+293127.2");

	    helper.deleteElrovanObject("2MASS J01365662+0933473");
	    helper.deleteElrovanObject("Gaia DR2 2572901021957789568");
	    helper.deleteElrovanObject("WISEA J013657.44+093347.0");
	    helper.addNamen("TIC 346896171", "2MASS J01365662+0933473");
	    helper.addNamen("TIC 346896171", "Gaia DR2 2572901021957789568");
	    helper.addNamen("TIC 346896171", "WISEA J013657.44+093347.0");

	    // Seven deletes but six addNamen calls: the Gaia DR3 name and StKM 1-545 are not re-added,
	    // and a Gaia DR2 designation that is not deleted here is attached to TIC 146522419
	    // instead.
	    helper.deleteElrovanObject("Gaia DR3 5038199742917400192");
	    helper.deleteElrovanObject("CCDM J05068-2135BC");
	    helper.deleteElrovanObject("2MASS J05064946-2135038");
	    helper.deleteElrovanObject("TYC 5913-1376-1");
	    helper.deleteElrovanObject("GJ 3332");
	    helper.deleteElrovanObject("WDS J05069-2135BC");
	    helper.deleteElrovanObject("StKM 1-545");
	    helper.addNamen("TIC 146522419", "CCDM J05068-2135BC");
	    helper.addNamen("TIC 146522419", "2MASS J05064946-2135038");
	    helper.addNamen("TIC 146522419", "Gaia DR2 2962658549474035712");
	    helper.addNamen("TIC 146522419", "TYC 5913-1376-1");
	    helper.addNamen("TIC 146522419", "GJ 3332");
	    helper.addNamen("TIC 146522419", "WDS J05069-2135BC");

	    helper.deleteElrovanObject("8pc 156.30");
	    helper.addNamen("GJ 3877", "8pc 156.30");

	    // The deleteName of a TYC name is paired with adding a Gaia DR3 name to GJ 661 B; the two
	    // calls share no string.
	    helper.deleteName("TYC 3501-1952-1");
	    helper.addNamen("GJ 661 B", "Gaia DR3 1364668825433435776");

	    // Twelve designations are deleted. Seven of them reappear as second arguments for GJ 644 C
	    // along with TIC 181609153, while PM J16555-0823, USNO 869, the UCAC3 and UCAC4 names and
	    // the WISEA name are not reattached.
	    helper.deleteElrovanObject("PM J16555-0823");
	    helper.deleteElrovanObject("LHS 429");
	    helper.deleteElrovanObject("CCDM J16555-0820D");
	    helper.deleteElrovanObject("NLTT 43802");
	    helper.deleteElrovanObject("8pc 153.96C");
	    helper.deleteElrovanObject("WDS J16555-0820F");
	    helper.deleteElrovanObject("Gaia DR2 4339417394313320192");
	    helper.deleteElrovanObject("2MASS J16553529-0823401");
	    helper.deleteElrovanObject("USNO 869");
	    helper.deleteElrovanObject("UCAC4 409-067034");
	    helper.deleteElrovanObject("UCAC3 164-149688");
	    helper.deleteElrovanObject("WISEA J165534.68-082349.7");
	    helper.addNamen("GJ 644 C", "LHS 429");
	    helper.addNamen("GJ 644 C", "TIC 181609153");
	    helper.addNamen("GJ 644 C", "CCDM J16555-0820D");
	    helper.addNamen("GJ 644 C", "NLTT 43802");
	    helper.addNamen("GJ 644 C", "8pc 153.96C");
	    helper.addNamen("GJ 644 C", "WDS J16555-0820F");
	    helper.addNamen("GJ 644 C", "Gaia DR2 4339417394313320192");
	    helper.addNamen("GJ 644 C", "2MASS J16553529-0823401");

	    // The first addNamen attaches a Gaia DR3 name that was not deleted here; the deleted 2MASS
	    // name follows.
	    helper.deleteElrovanObject("2MASS J15150083+4847416");
	    helper.addNamen("TIC 309848930", "Gaia DR3 1589250088362827776");
	    helper.addNamen("TIC 309848930", "2MASS J15150083+4847416");

	    helper.deleteElrovanObject("Gaia DR2 5260451999700465536");
	    helper.addNamen("TIC 142052876", "Gaia DR2 5260451999700465536");

	    // Of the seven deletions, UCAC4 368-003328 is the only one not passed back to addNamen for
	    // TIC 98796342.
	    helper.deleteElrovanObject("GJ 3192");
	    helper.deleteElrovanObject("2MASS J03015107-1635306");
	    helper.deleteElrovanObject("LP 771-95");
	    helper.deleteElrovanObject("NLTT 9671");
	    helper.deleteElrovanObject("UCAC4 368-003328");
	    helper.deleteElrovanObject("WDS J03019-1633BC");
	    helper.deleteElrovanObject("Gaia DR2 5153091836072107008");
	    helper.addNamen("TIC 98796342", "GJ 3192");
	    helper.addNamen("TIC 98796342", "2MASS J03015107-1635306");
	    helper.addNamen("TIC 98796342", "LP 771-95");
	    helper.addNamen("TIC 98796342", "NLTT 9671");
	    helper.addNamen("TIC 98796342", "WDS J03019-1633BC");
	    helper.addNamen("TIC 98796342", "Gaia DR2 5153091836072107008");

	    // The WISEA name is deleted without reattachment, and EPIC 249914869, which no call here
	    // deletes, is added to the 2MASS entry.
	    helper.deleteElrovanObject("TIC 432216119");
	    helper.deleteElrovanObject("WISEA J150747.56-162749.3");
	    helper.deleteElrovanObject("Gaia DR2 6306068659857135232");
	    helper.addNamen("2MASS J15074769-1627386", "TIC 432216119");
	    helper.addNamen("2MASS J15074769-1627386", "EPIC 249914869");
	    helper.addNamen("2MASS J15074769-1627386", "Gaia DR2 6306068659857135232");

	    helper.deleteElrovanObject("WISEA J125905.84-433627.2");
	    helper.deleteElrovanObject("2MASS J12590470-4336243");
	    helper.deleteElrovanObject("Gaia DR2 6135947032490329472");
	    helper.addNamen("TIC 248223026", "2MASS J12590470-4336243");
	    helper.addNamen("TIC 248223026", "Gaia DR2 6135947032490329472");

	    // Both the deleted Gaia DR2 string and a Gaia DR3 string with the same digits are attached
	    // to TIC 404613256.
	    helper.deleteElrovanObject("2MASS J18002648+0134565");
	    helper.deleteElrovanObject("Gaia DR2 4468009917744160000");
	    helper.addNamen("TIC 404613256", "2MASS J18002648+0134565");
	    helper.addNamen("TIC 404613256", "Gaia DR2 4468009917744160000");
	    helper.addNamen("TIC 404613256", "Gaia DR3 4468009917744160000");

	    // UCAC4 394-006560 and RBS 584 are deleted, but only the 2MASS and WDS names are
	    // reattached.
	    helper.deleteElrovanObject("2MASS J04465175-1116476");
	    helper.deleteElrovanObject("UCAC4 394-006560");
	    helper.deleteElrovanObject("RBS 584");
	    helper.deleteElrovanObject("WDS J04469-1117AB");
	    helper.addNamen("TIC 146819340", "2MASS J04465175-1116476");
	    helper.addNamen("TIC 146819340", "WDS J04469-1117AB");


	    helper.deleteElrovanObject("2MASS J21481633+4003594");
	    helper.deleteElrovanObject("Gaia DR2 1954170404122975232");
	    helper.deleteElrovanObject("WISEA J214817.01+400404.1");
	    helper.addNamen("TIC 305387751", "2MASS J21481633+4003594");
	    helper.addNamen("TIC 305387751", "Gaia DR2 1954170404122975232");

	    // Only the Gaia DR2 name is deleted first; the TIC name added after it has no delete
	    // before it.
	    helper.deleteElrovanObject("Gaia DR2 672055699133504768");
	    helper.addNamen("2MASS J07464256+2000321", "Gaia DR2 672055699133504768");
	    helper.addNamen("2MASS J07464256+2000321", "TIC 62854893");

	    // The TIC name is deleted before being attached, but the Gaia DR2 name added to 53 Ursae
	    // Majoris A is not.
	    helper.deleteElrovanObject("TIC 144294174");
	    helper.addNamen("53 Ursae Majoris A", "Gaia DR2 756853643637996672");
	    helper.addNamen("53 Ursae Majoris A", "TIC 144294174");

	    // Three names are added to HIP 94223 B with no delete in this block.
	    helper.addNamen("HIP 94223 B", "Gaia DR2 6661809427911371136");
	    helper.addNamen("HIP 94223 B", "WDS J19109-4804C");
	    helper.addNamen("HIP 94223 B", "TYC 8379-2079-2");

	    // HIP 114176 and the WISEA name are deleted with no reattachment; only the TIC name moves
	    // to the 2MASS entry.
	    helper.deleteElrovanObject("HIP 114176");
	    helper.deleteElrovanObject("TIC 14711043");
	    helper.deleteElrovanObject("WISEA J072719.15+170951.3");
	    helper.addNamen("2MASS J07271824+1710012", "TIC 14711043");

	    helper.deleteElrovanObject("TIC 257504474");
	    helper.deleteElrovanObject("WDS J02055-1159AB");
	    helper.deleteElrovanObject("WISEA J020529.69-115929.2");
	    helper.deleteElrovanObject("Gaia DR2 5151358868307074432");
	    helper.addNamen("2MASS J02052940-1159296", "TIC 257504474");
	    helper.addNamen("2MASS J02052940-1159296", "WDS J02055-1159AB");
	    helper.addNamen("2MASS J02052940-1159296", "Gaia DR2 5151358868307074432");

	    // WDS J04134-0139AB is deleted as a whole. The next calls attach only the A designation to
	    // TIC 250134805, and the B side gets its own new entry just below.
	    helper.deleteElrovanObject("2MASS J04132663-0139211");
	    helper.deleteElrovanObject("Gaia DR2 3252692330853394304");
	    helper.deleteElrovanObject("WDS J04134-0139AB");
	    helper.deleteElrovanObject("UCAC4 442-005985");
	    helper.addNamen("TIC 250134805", "2MASS J04132663-0139211");
	    helper.addNamen("TIC 250134805", "Gaia DR2 3252692330853394304");
	    helper.addNamen("TIC 250134805", "WDS J04134-0139A");

	    // Creates a new entry carrying both given names, typed by the string from
	    // DOUBLE_STAR_REAL.getTypeName(), whereas setStarObjectType further down takes the enum
	    // value itself. It comes after the deletion of the AB entry above.
	    helper.createElrovanObjekt(List.of("Gaia DR2 3252692330851198976", "WDS J04134-0139B"),
                                         StarObjectType.DOUBLE_STAR_REAL.getTypeName());

	    // The two UCAC names are deleted without reattachment, and WDS J20492-4012AB is added
	    // although no call here deletes it.
	    helper.deleteElrovanObject("2MASS J20490993-4012062");
	    helper.deleteElrovanObject("TIC 389426731");
	    helper.deleteElrovanObject("UCAC3 100-409084");
	    helper.deleteElrovanObject("UCAC4 249-180185");
	    helper.addNamen("Gaia DR2 6678510081826546048", "2MASS J20490993-4012062");
	    helper.addNamen("Gaia DR2 6678510081826546048", "TIC 389426731");
	    helper.addNamen("Gaia DR2 6678510081826546048", "WDS J20492-4012AB");

	    // HIP 102141 B moves onto Zkh 312; the AG+63 164 calls that follow add four names with no
	    // delete before them.
	    helper.deleteElrovanObject("HIP 102141 B");
	    helper.addNamen("Zkh 312", "HIP 102141 B");
	    helper.addNamen("AG+63 164", "2MASS J01474607+6350220");
	    helper.addNamen("AG+63 164", "TIC 373694383");
	    helper.addNamen("AG+63 164", "WDS J01477+6351B");
	    helper.addNamen("AG+63 164", "Gaia DR2 512167948043662848");

	    // In this block and the next, the WISE and WISEA names are deleted and only the 2MASS name
	    // is reattached.
	    helper.deleteElrovanObject("2MASS J10475385+2124234");
	    helper.deleteElrovanObject("WISEA J104752.35+212417.2");
	    helper.addNamen("TIC 95838193", "2MASS J10475385+2124234");

	    helper.deleteElrovanObject("2MASS J02431371-2453298");
	    helper.deleteElrovanObject("WISEA J024313.47-245332.1");
	    helper.deleteElrovanObject("WISE J024313.47-245331.9");
	    helper.addNamen("TIC 65415207", "2MASS J02431371-2453298");

	    // Five deletions but only two reattachments: PLX 3391.01, the SDSS name and the USNO-B1.0
	    // name are not re-added.
	    helper.deleteElrovanObject("2MASS J15010818+2250020");
	    helper.deleteElrovanObject("PLX 3391.01");
	    helper.deleteElrovanObject("SDSS J150108.17+225001.8");
	    helper.deleteElrovanObject("TIC 311188315");
	    helper.deleteElrovanObject("USNO-B1.0 1128-00290573");
	    helper.addNamen("Gaia DR2 1262763648230973440", "2MASS J15010818+2250020");
	    helper.addNamen("Gaia DR2 1262763648230973440", "TIC 311188315");

	    // As above, the WISEA name is deleted without reattachment.
	    helper.deleteElrovanObject("Gaia DR2 5848753805085988352");
	    helper.deleteElrovanObject("2MASS J14540797-6604476");
	    helper.deleteElrovanObject("WISEA J145408.80-660451.2");
	    helper.addNamen("TIC 259315924", "Gaia DR2 5848753805085988352");
	    helper.addNamen("TIC 259315924", "2MASS J14540797-6604476");

	    // From here to the end, calls mostly add TIC and Gaia designations to entries already
	    // named, with occasional deletes placed just before a component receives its new names.
	    helper.addNamen("UCAC2 6537644", "TIC 464393953");
	    helper.addNamen("UCAC2 6537644", "Gaia DR2 5255677056923564544");

	    helper.addNamen("UCAC2 6537463", "TIC 464294590");
	    helper.addNamen("UCAC2 6537463", "V712 Carinae");
	    helper.addNamen("UCAC2 6537463", "Gaia DR2 5255678160756667776");
	    // Sets the type after the three names are added, addressing the entry by the same
	    // designation used as the first argument of those addNamen calls.
	    helper.setStarObjectType("UCAC2 6537463", StarObjectType.ECLIPSING_BINARY);

	    helper.addNamen("SU Ursae Majoris","TIC 73247975");
	    helper.addNamen("SU Ursae Majoris","Gaia DR2 1091051096255456384");
	    // BDS 12115 A, HIP 114110 and CPD-63 3723B are passed to deleteName or
	    // deleteElrovanObject, and none is re-added.
	    helper.deleteName("BDS 12115 A");
	    helper.deleteElrovanObject("HIP 114110");
	    helper.deleteName("CPD-63 3723B");

	    helper.addNamen("GJ 601 B", "Gaia DR2 5826192135711183488");

	    helper.addNamen("ADS 7494 B", "TIC 446127292");
	    helper.addNamen("ADS 7494 B", "Gaia DR2 1022096388455816576");
	    helper.addNamen("CD-51 11224", "TIC 409640093");
	    helper.addNamen("CD-51 11224", "Gaia DR2 5945442413748166656");
	    helper.addNamen("BD+38 315", "TIC 189626411");
	    helper.addNamen("BD+38 315", "Gaia DR2 346855515807371520");
	    helper.addNamen("GSC2 N23021204764", "Gaia DR2 936605992140011392");
	    // The SDSS entry receives a WD name and both a Gaia DR2 and a Gaia DR3 designation.
	    helper.addNamen("SDSS J140615.80+562725.9", "WD 1404+566");
	    helper.addNamen("SDSS J140615.80+562725.9", "Gaia DR2 1657929394267851648");
	    helper.addNamen("SDSS J140615.80+562725.9", "Gaia DR3 1657929398564495872");
	    helper.addNamen("GJ 841 B", "TIC 140045537");
	    helper.addNamen("GJ 841 B", "Gaia DR2 6558209044297239424");
	    helper.addNamen("NLTT 9035", "LP 197-55");
	    helper.addNamen("NLTT 9035", "Gaia DR2 337449812306056832");
	    helper.addNamen("NLTT 57796", "LP 191-8");
	    helper.addNamen("NLTT 57796", "Gaia DR2 1939308236730745472");
	    helper.addNamen("BD-12 1172", "Gaia DR2 2985789113026163584");
	    helper.addNamen("GSC 05653-00197", "Gaia DR2 4141505881131938560");
	    helper.addNamen("BD-13 842", "TIC 332705938");
	    helper.addNamen("BD-13 842", "Gaia DR2 3189152962633165056");
	    helper.addNamen("BD+12 937B", "TIC 91690158");
	    helper.addNamen("BD+12 937B", "Gaia DR2 3343243985350681728");
	    helper.addNamen("ADS 2859 B", "TIC 94471001");
	    helper.addNamen("ADS 2859 B", "Gaia DR2 168450545792008448");
	    helper.addNamen("BD+18 2952a", "TIC 367679927");
	    helper.addNamen("BD+18 2952a", "Gaia DR2 1188354130101035392");
	    helper.addNamen("CCDM J12415-4858C", "TIC 161733431");
	    helper.addNamen("CCDM J12415-4858C", "Gaia DR2 6127791473718388224");
	    helper.addNamen("ADS 7555 C", "TIC 56558787");
	    helper.addNamen("ADS 7555 C", "Gaia DR2 3771611580929954048");
	    helper.addNamen("ADS 7555 B", "TYC 5475-1379-2");
	    helper.addNamen("ADS 4334 C", "TIC 93280705");
	    helper.addNamen("ADS 4334 C", "Gaia DR3 2964001637288852096");
	    helper.addNamen("ADS 14702 C", "Gaia DR2 1744662655333070592");
	    helper.addNamen("CCDM J17254-5623C", "TIC 325709804");
	    helper.addNamen("CCDM J17254-5623C", "Gaia DR2 5922299377618521472");
	    helper.addNamen("CCDM J17254-5623B", "TIC 325709808");
	    helper.addNamen("CCDM J17254-5623B", "Gaia DR2 5922299416284639232");
	    helper.addNamen("ADS 10022 C", "TIC 458724296");
	    helper.addNamen("ADS 10022 C", "Gaia DR2 1201068229730858496");
	    helper.addNamen("ADS 11581 B", "Gaia DR2 4155413809880317824");
	    // BD-09 4796C goes to deleteName before ADS 11581 C receives its TIC and Gaia names; the
	    // deleted name itself is not reattached.
	    helper.deleteName("BD-09 4796C");
	    helper.addNamen("ADS 11581 C", "TIC 162499919");
	    helper.addNamen("ADS 11581 C", "Gaia DR2 4155413745531032448");
	    helper.addNamen("ADS 9696 C", "TIC 159331744");
	    helper.addNamen("ADS 9696 C", "Gaia DR2 1720992781328891520");
	    helper.addNamen("ADS 16145 C", "TIC 240716828");
	    helper.addNamen("ADS 16145 C", "Gaia DR2 2598528129740418176");
	    helper.addNamen("ADS 16145 B", "Gaia DR2 2598528198459891840");
	    // CCDM J20112-3605B is deleted as an entry and then attached to Zkh 302, after a Gaia DR3
	    // name.
	    helper.deleteElrovanObject("CCDM J20112-3605B");
	    helper.addNamen("Zkh 302", "Gaia DR3 6697578465310948992");
	    helper.addNamen("Zkh 302", "CCDM J20112-3605B");
	    helper.addNamen("ADS 9446 D", "TIC 287157678");
	    helper.addNamen("ADS 9446 D", "Gaia DR2 6232512912508474624");
	    helper.addNamen("ADS 9446 C", "TIC 287157663");
	    helper.addNamen("ADS 9446 C", "Gaia DR2 6232512809429256576");
	    helper.addNamen("ADS 9446 E", "TIC 287157655");
	    helper.addNamen("ADS 9446 E", "Gaia DR2 6232512706350038784");
	    // GJ 896 D, and further down GJ 896 C, are each passed to deleteName just before the
	    // matching CCDM J23319+1956 component receives its names.
	    helper.deleteName("GJ 896 D");
	    helper.addNamen("CCDM J23319+1956D", "TIC 247985098");
	    helper.addNamen("CCDM J23319+1956D", "Gaia DR2 2824773640956502912");
	    helper.deleteName("GJ 896 C");
	    helper.addNamen("CCDM J23319+1956C", "TIC 247985097");
	    helper.addNamen("CCDM J23319+1956C", "Gaia DR2 2824772163487753344");
	    helper.addNamen("BD+45 2505C", "Gaia DR2 1364669027297994624");
	    helper.addNamen("CCDM J04312+5858C", "TIC 356322666");
	    helper.addNamen("CCDM J04312+5858C", "Gaia DR2 470827685226535936");
	    // Components P, D and C of CCDM J01080+5455 each receive a TIC and a Gaia DR2 name, and P
	    // also gets a WDS name; the deleteName of BD+54 223D sits between P and D.
	    helper.addNamen("CCDM J01080+5455P", "TIC 252191264");
	    helper.addNamen("CCDM J01080+5455P", "WDS J01083+5455E");
	    helper.addNamen("CCDM J01080+5455P", "Gaia DR2 411414646707978496");
	    helper.deleteName("BD+54 223D");
	    helper.addNamen("CCDM J01080+5455D", "TIC 252191203");
	    helper.addNamen("CCDM J01080+5455D", "Gaia DR2 411414371830082560");
	    helper.addNamen("CCDM J01080+5455C", "TIC 252191204");
	    helper.addNamen("CCDM J01080+5455C", "Gaia DR2 411414371830082432");
	    // Sets the type for component C only after its names are added, in the same way as for
	    // UCAC2 6537463 above.
	    helper.setStarObjectType("CCDM J01080+5455C", StarObjectType.ECLIPSING_BINARY);
	    // The remaining calls only add TIC and Gaia DR2 designations to existing entries, and LHS
	    // 5131 also gets a WDS name.
	    helper.addNamen("GJ 127 B", "Gaia DR2 5059348952156075392");
	    helper.addNamen("CD-35 2685", "TIC 160330442");
	    helper.addNamen("CD-35 2685", "Gaia DR2 2886108660162391936");
	    helper.addNamen("BSD 56-441", "TIC 4631260");
	    helper.addNamen("BSD 56-441", "Gaia DR2 4007915531888812288");
	    helper.addNamen("GJ 85.1", "TIC 63585149");
	    helper.addNamen("GJ 85.1", "Gaia DR2 329448322594099072");
	    helper.addNamen("LHS 1368", "TIC 63717351");
	    helper.addNamen("LHS 1368", "Gaia DR2 324794605269408896");
	    helper.addNamen("GJ 1099", "TIC 279859945");
	    helper.addNamen("GJ 1099", "Gaia DR2 3134682194522547968");
	    helper.addNamen("DO 41575", "TIC 64470952");
	    helper.addNamen("DO 41575", "Gaia DR2 2200195820289135104");
	    helper.addNamen("GJ 1059", "TIC 385048602");
	    helper.addNamen("GJ 1059", "Gaia DR2 240945608019526272");
	    helper.addNamen("GJ 3045", "TIC 240688842");
	    helper.addNamen("GJ 3045", "Gaia DR2 415665118140313472");
	    helper.addNamen("LP 415-26", "TIC 17308657");
	    helper.addNamen("LP 415-26", "Gaia DR2 48191667661477120");
	    helper.addNamen("G 125-18", "TIC 138104312");
	    helper.addNamen("G 125-18", "Gaia DR2 2052469973468984192");
	    helper.addNamen("LHS 5131", "TIC 171523647");
	    helper.addNamen("LHS 5131", "Gaia DR2 876358870971624320");
	    helper.addNamen("LHS 5131", "WDS J08005+2900A");
	    helper.addNamen("LTT 5", "TIC 70744276");
	    helper.addNamen("LTT 5", "Gaia DR2 2320815402647457536");

    }

    /**
     * Returns the version this updater brings the database to; update also uses it in its start
     * message.
     */
    @Override
    public int updateToVersion() {
        return 116;
    }
}
