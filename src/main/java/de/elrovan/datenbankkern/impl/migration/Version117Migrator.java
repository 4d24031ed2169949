/*
 * Applies a fixed, ordered list of edits to the star catalogue data to bring it to version 117.
 * The constructor builds a MigrationHelper on the given connection, and update then issues the
 * edits through that helper. The edits create objects from name lists, delete whole objects or
 * single names, add or rename names, set object types and MK values, and change distances with a
 * read, modify and write-back cycle. Objects are only ever addressed by one of their names, so
 * each step depends on which names earlier steps removed, moved or renamed, and the order of calls
 * is part of the data. updateToVersion reports the target version, and update also uses it in its
 * opening debug message.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Final migrator whose only state is the connection and the helper fixed at construction; update
 * holds no state between its steps apart from the local Daten variable it reuses.
 */
public final class Version117Migrator implements DatabaseUpdater {

    /**
     * Shared by all instances; update only logs the start message through it, so a run that fails
     * part way logs nothing further from this class.
     */
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version117Migrator.class);
    /**
     * Kept from the constructor; inside update every database access goes through helper, which
     * was built from this same connection.
     */
    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Created once per migrator and reused by every step of update, so all edits run against the
     * connection passed to the constructor.
     */
    private final MigrationHelper helper;

    /**
     * The connection is not checked here; a null value surfaces only when MigrationHelper or a
     * later helper call uses it.
     */
    public Version117Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        helper = new MigrationHelper(datenbankverbinder);
    }

    /**
     * Runs every edit in sequence with no branching except the null checks around some distance
     * updates. SQLException propagates straight out, so the first failing helper call ends the
     * run, and nothing in this method undoes the steps that came before it.
     */
    @Override
    public void update() throws SQLException {
        // The concatenation yields "starting DB migration to Version 117", because the number is
        // taken from updateToVersion and not written out separately.
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // The object is created from a one-name list and a type string from
        // StarObjectType.getTypeName(), whereas setStarObjectType further down takes the enum
        // value itself.
        helper.createElrovanObjekt(List.of("Gaia DR2 1824801659879180544"), StarObjectType.SINGLE_STAR.getTypeName());
        // Read back by the single name just passed to createElrovanObjekt; unlike the guarded
        // reads further down, the result is used directly, relying on the object created on the
        // line before.
        Daten elrovanObjekt = helper.readElrovanObject("Gaia DR2 1824801659879180544");
        // The setter changes the Daten value that was read; the new distance is handed back
        // through updateElrovanObjekt on the next line, and without that call the change would not
        // be written.
        elrovanObjekt.setEntfernung(4.41164016);
        helper.updateElrovanObjekt(elrovanObjekt);

        // Two names go into one new object, and the read below looks it up by the first of them.
        helper.createElrovanObjekt(List.of("Gaia DR2 4062844895337938688", "Gaia DR3 4062844899488433152"), StarObjectType.SINGLE_STAR.getTypeName());
        elrovanObjekt = helper.readElrovanObject("Gaia DR2 4062844895337938688");
        elrovanObjekt.setEntfernung(9.21467232);
        helper.updateElrovanObjekt(elrovanObjekt);

        // Created with the eclipsing-binary type string and no distance; the following name and MK
        // calls target "Delta02 Velorum", a name not in this list, so they act on whatever object
        // that name finds.
        helper.createElrovanObjekt(List.of("TIC 265274458", "Gaia DR2 2228101077501418240"), StarObjectType.ECLIPSING_BINARY.getTypeName());
        helper.addNamen("Delta02 Velorum", "TYC 8573-3571-2");
        // The letter, the numeric part and the numeral are passed as three separate arguments,
        // here "F", 8.0 and "V".
        helper.updateMkSystem("Delta02 Velorum", "F", 8.0, "V");

        helper.addNamen("G 179-43", "TIC 155970640");
        helper.addNamen("G 179-43", "Gaia DR2 1391241478857408768");
        // Existing objects are read, changed and written only when the lookup returns non-null, so
        // a database lacking the name skips the distance change instead of failing; the same guard
        // repeats for each of the three reads in this stretch.
        elrovanObjekt = helper.readElrovanObject("HIP 111172");
        if (elrovanObjekt != null) {
            elrovanObjekt.setEntfernung(253.8210116726568);
            helper.updateElrovanObjekt(elrovanObjekt);
        }

        elrovanObjekt = helper.readElrovanObject("HD 197802");
        if (elrovanObjekt != null) {
            elrovanObjekt.setEntfernung(261.5557337623944);
            helper.updateElrovanObjekt(elrovanObjekt);
        }

        elrovanObjekt = helper.readElrovanObject("HIP 4934");
        if (elrovanObjekt != null) {
            elrovanObjekt.setEntfernung(261.9759036158856);
            helper.updateElrovanObjekt(elrovanObjekt);
        }

        // Deletion is addressed by name, so the object under "HIP 61910" is removed before that
        // name is added to "HR 4822". With the order swapped, the name would sit on both objects
        // when the delete looked it up. The same delete-then-reattach order recurs throughout the
        // method.
        helper.deleteElrovanObject("HIP 61910");
        helper.addNamen("HR 4822", "HIP 61910");
        helper.addNamen("HR 4822", "BD-12 3676");

        helper.deleteElrovanObject("WDS J09287+4536A");
        helper.addNamen("41 Lyncis A", "WDS J09287+4536A");

        helper.deleteElrovanObject("Gaia DR3 561897209694596992");
        helper.addNamen("HIP 8885", "Gaia DR3 561897209694596992");

        helper.deleteElrovanObject("WDS J13240-5253AB");
        helper.addNamen("HIP 65385", "WDS J13240-5253AB");

        helper.deleteElrovanObject("Gaia DR3 5224879500011370496");
        helper.addNamen("HIP 58490", "Gaia DR3 5224879500011370496");

        // The same guarded read-modify-write sets the stored distance of "Sonne" to 0.0, and the
        // step is skipped if the name is not found.
        elrovanObjekt = helper.readElrovanObject("Sonne");
        if (elrovanObjekt != null) {
            elrovanObjekt.setEntfernung(0.0);
            helper.updateElrovanObjekt(elrovanObjekt);
        }

        helper.deleteElrovanObject("HIP 65679");
        helper.addNamen("TYC 8670-481-1", "WDS J13280-5806A");
        helper.addNamen("TYC 8670-481-1", "HD 116906A");
        // A combined "AB" name is renamed to its "A" form rather than deleted and re-added, so it
        // stays on whichever object already held it while the B-side names go to a separate
        // object.
        helper.renameName("CCDM J13280-5806AB", "CCDM J13280-5806A");
        helper.addNamen("TYC 8670-481-2", "WDS J13280-5806B");
        helper.addNamen("TYC 8670-481-2", "HD 116906B");
        helper.addNamen("HIP 73626", "Gaia DR3 1161626445538992128");

        // This is the recurring split of a combined pair. The combined CCDM name and the combined
        // object are removed. Then each component name ending in A goes to the object found by the
        // " A" name, and each one ending in B goes to the object found by the " B" name.
        helper.deleteName("CCDM J11395-3726AB");
        helper.deleteElrovanObject("HIP 56863");
        helper.addNamen("HIP 56863 A", "HD 101327A");
        helper.addNamen("HIP 56863 B", "HD 101327B");
        helper.addNamen("HIP 56863 A", "WDS J11395-3726A");
        helper.addNamen("HIP 56863 B", "WDS J11395-3726B");

        // A lone deletion; none of this object's names are moved elsewhere.
        helper.deleteElrovanObject("HD 11783");

        helper.deleteName("CCDM J00023-2708AB");
        helper.deleteElrovanObject("HIP 178");
        helper.addNamen("HIP 178 A", "HD 224989A");
        helper.addNamen("HIP 178 A", "WDS J00023-2708A");
        helper.addNamen("HIP 178 B", "HD 224989B");
        helper.addNamen("HIP 178 B", "WDS J00023-2708B");

        helper.deleteElrovanObject("HIP 81101");
        helper.addNamen("HIP 81101 A", "HD 149651A");
        helper.addNamen("HIP 81101 A", "WDS J16339+4717A");
        helper.addNamen("HIP 81101 B", "HD 149651B");
        helper.addNamen("HIP 81101 B", "WDS J16339+4717B");

        helper.deleteName("CCDM J17324-4638AB");
        helper.deleteElrovanObject("HIP 85836");
        helper.addNamen("HIP 85836 A", "HD 158585A");
        helper.addNamen("HIP 85836 A", "WDS J17324-4638A");
        helper.addNamen("HIP 85836 B", "HD 158585B");
        helper.addNamen("HIP 85836 B", "WDS J17324-4638B");

        // The combined object goes, but no combined CCDM name is deleted; component B gets a Gaia
        // name in addition to its WDS name.
        helper.deleteElrovanObject("Rho Ophiuchi");
        helper.addNamen("Rho Ophiuchi A", "WDS J16256-2327A");
        helper.addNamen("Rho Ophiuchi B", "WDS J16256-2327B");
        helper.addNamen("Rho Ophiuchi B", "Gaia DR2 6050943410590451328");

        // Several unrelated objects are deleted in a row before the next pair split, whose
        // combined CCDM name is removed after the object here rather than before.
        helper.deleteElrovanObject("HIP 81619");
        helper.deleteElrovanObject("Gaia DR3 6032514633650275840");
        helper.deleteElrovanObject("WDS J16402-2800AB");
        helper.deleteElrovanObject("HIP 87377");
        helper.deleteName("CCDM J17512+4455AB");
        helper.addNamen("HIP 87377 A", "HD 162880A");
        helper.addNamen("HIP 87377 A", "WDS J17512+4454A");
        helper.addNamen("HIP 87377 B", "HD 162880B");
        helper.addNamen("HIP 87377 B", "WDS J17512+4454B");

        // The object named "V1121 Ophiuchi" is deleted first, and then that same name is added to
        // "HIP 82323".
        helper.deleteElrovanObject("Gaia DR3 4326521359869384576");
        helper.deleteElrovanObject("V1121 Ophiuchi");
        helper.addNamen("HIP 82323", "V1121 Ophiuchi");

        helper.deleteElrovanObject("HIP 91832");
        helper.addNamen("HIP 91832 A", "HD 172494A");
        helper.addNamen("HIP 91832 A", "WDS J18434-5252A");
        helper.addNamen("HIP 91832 B", "HD 172494B");
        helper.addNamen("HIP 91832 B", "WDS J18434-5252B");

        // Two objects are deleted, and the B-side names then go onto "HIP 92492".
        helper.deleteElrovanObject("17 Draconis");
        helper.deleteElrovanObject("BD-17 5341");
        helper.addNamen("HIP 92492", "BDS 8843 B");
        helper.addNamen("HIP 92492", "WDS J18510-1747B");

        helper.deleteElrovanObject("HIP 48131");
        helper.deleteName("CCDM J09488-3501AB");
        helper.addNamen("HIP 48131 A", "HD 85100A");
        helper.addNamen("HIP 48131 A", "WDS J09488-3501A");
        helper.addNamen("HIP 48131 B", "HD 85100B");
        helper.addNamen("HIP 48131 B", "WDS J09488-3501B");

        helper.deleteElrovanObject("Gaia DR3 3499149202247569536");
        helper.deleteElrovanObject("LW Hydrae");
        helper.addNamen("HIP 62905", "LW Hydrae");
        // Only the name "14 Lyncis" is removed, not an object. The A component receives its WDS
        // name, and the B-side WDS name comes from renaming the combined "AB" name.
        helper.deleteName("14 Lyncis");
        helper.addNamen("14 Lyncis A", "WDS J06531+5927A");
        helper.renameName("WDS J06531+5927AB", "WDS J06531+5927B");

        helper.deleteElrovanObject("HIP 29608");
        helper.addNamen("HIP 29608 A", "HD 43579A");
        helper.addNamen("HIP 29608 A", "WDS J06144-4907A");
        helper.addNamen("HIP 29608 B", "HD 43579B");
        helper.addNamen("HIP 29608 B", "WDS J06144-4907B");

        // Both deletions free names that are then attached to "HIP 63190".
        helper.deleteElrovanObject("Gaia DR3 1530736690873640832");
        helper.deleteElrovanObject("WDS J12567+4537B");
        helper.addNamen("HIP 63190", "Gaia DR3 1530736690873640832");
        helper.addNamen("HIP 63190", "WDS J12567+4537B");

        // After one deletion, "HIP 53573" gets the guarded zero-distance update.
        helper.deleteElrovanObject("Gaia DR3 2748257114950150144");
        elrovanObjekt = helper.readElrovanObject("HIP 53573");
        if (elrovanObjekt != null) {
            elrovanObjekt.setEntfernung(0.0);
            helper.updateElrovanObjekt(elrovanObjekt);
        }

        helper.deleteElrovanObject("HIP 97809");
        helper.deleteName("CCDM J19525+0039AB");
        helper.addNamen("HIP 97809 A", "HD 187930A");
        helper.addNamen("HIP 97809 A", "WDS J19525+0039A");
        helper.addNamen("HIP 97809 B", "HD 187930B");
        helper.addNamen("HIP 97809 B", "WDS J19525+0039B");

        // After the combined object is deleted, the A-side name attaches to "HIP 30883" and the
        // B-side names to "HD 257937", two objects with unrelated lookup names.
        helper.deleteElrovanObject("Nu Geminorum");
        helper.addNamen("HIP 30883", "WDS J06290+2013A");
        helper.addNamen("HD 257937", "WDS J06290+2013B");
        helper.addNamen("HD 257937", "TIC 46943780");

        helper.deleteElrovanObject("HIP 29622");
        helper.addNamen("HIP 29622 A", "HD 43677A");
        helper.addNamen("HIP 29622 A", "WDS J06145-5305A");
        helper.addNamen("HIP 29622 B", "HD 43677B");
        helper.addNamen("HIP 29622 B", "WDS J06145-5305B");

        helper.deleteElrovanObject("HIP 92875");
        helper.deleteName("CCDM J18555+2914AB");
        helper.addNamen("HIP 92875 A", "BD+29 3399A");
        helper.addNamen("HIP 92875 A", "WDS J18555+2914A");
        helper.addNamen("HIP 92875 B", "BD+29 3399B");
        helper.addNamen("HIP 92875 B", "WDS J18555+2914B");

        // The B component has no object yet, so a new one is created with four names after "58
        // Ceti" is deleted and the A side has received its WDS name.
        helper.deleteElrovanObject("58 Ceti");
        helper.addNamen("58 Ceti A", "WDS J01580-0204A");
        helper.createElrovanObjekt(List.of("TYC 4686-2532-2", "Gaia DR2 2505013291408658432", "WDS J01580-0204B", "HD 12020B"), StarObjectType.SINGLE_STAR.getTypeName());

        helper.deleteElrovanObject("HIP 47520");
        helper.deleteName("IDS 09377-5042 AB");
        helper.addNamen("HIP 47520 A", "HD 84120A");
        helper.addNamen("HIP 47520 A", "WDS J09413-5109A");
        helper.addNamen("HIP 47520 B", "HD 84120B");
        helper.addNamen("HIP 47520 B", "WDS J09413-5109B");

        // The components here are found by the star's name plus A or B, and no combined name is
        // deleted.
        helper.deleteElrovanObject("Lambda Scorpii");
        helper.addNamen("Lambda Scorpii A", "WDS J17336-3706A");
        helper.addNamen("Lambda Scorpii B", "WDS J17336-3706B");

        // Deleting the object under "DF Tauri A" and removing the name "DF Tauri B" happen as two
        // different operations: deleteElrovanObject removes an object, deleteName removes
        // only a name.
        helper.deleteElrovanObject("DF Tauri A");
        helper.deleteName("DF Tauri B");

        helper.deleteElrovanObject("HIP 78146");
        helper.deleteName("CCDM J15575+4140AB");
        helper.addNamen("HIP 78146 A", "HD 143208A");
        helper.addNamen("HIP 78146 A", "WDS J15574+4140A");
        helper.addNamen("HIP 78146 B", "HD 143208B");
        helper.addNamen("HIP 78146 B", "WDS J15574+4140B");

        // Only the B component receives a name; no names of the deleted "1 Arietis" object are
        // reattached.
        helper.deleteElrovanObject("1 Arietis");
        helper.addNamen("1 Arietis B", "Gaia DR2 98209860357332864");

        helper.deleteElrovanObject("HIP 4278");
        helper.deleteName("CCDM J00548+0926AB");
        helper.addNamen("HIP 4278 A", "HD 5280A");
        helper.addNamen("HIP 4278 A", "WDS J00548+0926A");
        helper.addNamen("HIP 4278 B", "HD 5280B");
        helper.addNamen("HIP 4278 B", "WDS J00548+0926B");

        helper.deleteElrovanObject("Gaia DR3 4609493459100758400");
        helper.deleteElrovanObject("HIP 10226");
        helper.deleteName("CCDM J02115-4920AB");
        helper.addNamen("HIP 10226 A", "HD 13618A");
        helper.addNamen("HIP 10226 A", "WDS J02115-4920A");
        helper.addNamen("HIP 10226 B", "HD 13618B");
        helper.addNamen("HIP 10226 B", "WDS J02115-4920B");

        helper.deleteElrovanObject("HIP 63231");
        helper.deleteName("CCDM J12574+3022AB");
        helper.addNamen("HIP 63231 A", "HD 112571A");
        helper.addNamen("HIP 63231 A", "WDS J12574+3022A");
        helper.addNamen("HIP 63231 B", "HD 112571B");
        helper.addNamen("HIP 63231 B", "WDS J12574+3022B");

        helper.deleteElrovanObject("HIP 81056");
        helper.deleteName("CCDM J16333+3855AB");
        helper.addNamen("HIP 81056 A", "BD+39 3011A");
        helper.addNamen("HIP 81056 A", "WDS J16333+3855A");
        helper.addNamen("HIP 81056 B", "BD+39 3011B");
        helper.addNamen("HIP 81056 B", "WDS J16333+3855B");

        helper.deleteElrovanObject("BD+44 1727");
        helper.addNamen("HIP 40441", "WDS J08155+4358A");
        // The rename changes only the case of the trailing letter, from "a" to "A".
        helper.renameName("BD+44 1727a", "BD+44 1727A");

        helper.deleteElrovanObject("HIP 35960");
        helper.addNamen("HIP 35960 A", "WDS J07248-3717A");
        helper.addNamen("HIP 35960 B", "WDS J07248-3717B");

        helper.deleteElrovanObject("HIP 114536");
        helper.deleteName("CCDM J23120-1156AB");
        helper.addNamen("HIP 114536 A", "HD 218928A");
        helper.addNamen("HIP 114536 A", "WDS J23120-1156A");
        helper.addNamen("HIP 114536 B", "HD 218928B");
        helper.addNamen("HIP 114536 B", "WDS J23120-1156B");

        // The delete frees "HD 312644" before it appears again in the five-name list created two
        // lines later. With the order reversed, the old and the new object would both carry it
        // when the delete ran.
        helper.deleteElrovanObject("HD 312644");
        helper.addNamen("TIC 184965038", "WDS J18072-1854B");
        helper.createElrovanObjekt(List.of("TYC 6259-2107-3", "WDS J18072-1854C", "Gaia DR2 4095362921465891712", "HIP 88759", "HD 312644"), StarObjectType.DOUBLE_STAR_REAL.getTypeName());

        // The combined object is deleted, and TIC names go to the objects found by "CCDM
        // J05320-0018B" and "HR 1851".
        helper.deleteElrovanObject("Delta Orionis");
        helper.addNamen("CCDM J05320-0018B", "TIC 50743476");
        helper.addNamen("HR 1851", "TIC 50743458");

        helper.deleteElrovanObject("HIP 63767");
        helper.deleteName("IDS 12593+1956");
        helper.addNamen("HIP 63767 A", "HD 113527A");
        helper.addNamen("HIP 63767 A", "WDS J13042+1924A");
        helper.addNamen("HIP 63767 B", "HD 113527B");
        helper.addNamen("HIP 63767 B", "WDS J13042+1924B");

        // Only the bare name "HIP 39533" is removed, while the catalogue objects are deleted
        // whole. The adds find their targets through the "HIP 39533 A" and "HIP 39533 B" names,
        // which this block and the next both extend.
        helper.deleteElrovanObject("Gaia DR3 768250047300748288");
        helper.deleteName("HIP 39533");
        helper.deleteElrovanObject("Gaia DR3 932851782702639872");
        helper.deleteElrovanObject("HD 66263");
        helper.addNamen("HIP 39533 A", "HD 66263A");
        helper.addNamen("HIP 39533 B", "HD 66263B");

        // Continues the HIP 39533 split: the WDS "AB" object goes, and its component names join
        // the same A and B objects used just above.
        helper.deleteElrovanObject("WDS J08047+4717AB");
        helper.addNamen("HIP 39533 A", "WDS J08047+4717A");
        helper.addNamen("HIP 39533 B", "WDS J08047+4717B");

        helper.deleteElrovanObject("HIP 68248");
        helper.deleteName("CCDM J13583-6538AB");
        helper.addNamen("HIP 68248 A", "HD 121544A");
        helper.addNamen("HIP 68248 A", "WDS J13583-6538A");
        helper.addNamen("HIP 68248 B", "HD 121544B");
        helper.addNamen("HIP 68248 B", "WDS J13583-6538B");

        helper.deleteElrovanObject("HIP 72832");
        helper.deleteName("CCDM J14532-6932AB");
        helper.addNamen("HIP 72832 A", "HD 130635A");
        helper.addNamen("HIP 72832 A", "WDS J14532-6932A");
        helper.addNamen("HIP 72832 B", "HD 130635B");
        helper.addNamen("HIP 72832 B", "WDS J14532-6932B");

        // The name and the object are removed before "BD-05 4926" is added to "HIP 94856", again
        // freeing the name first.
        helper.deleteName("BD-05 4927B");
        helper.deleteElrovanObject("BD-05 4926");
        helper.addNamen("HIP 94856", "WDS J19181-0525B");
        helper.addNamen("HIP 94856", "BD-05 4926");

        helper.deleteElrovanObject("Lambda Orionis");
        helper.addNamen("Lambda Orionis B", "Gaia DR2 3337991583942616704");

        helper.deleteElrovanObject("HIP 50377");
        helper.deleteName("CCDM J10172-6636AB");
        helper.addNamen("HIP 50377 A", "HD 89465A");
        helper.addNamen("HIP 50377 A", "WDS J10172-6635A");
        helper.addNamen("HIP 50377 B", "HD 89465B");
        helper.addNamen("HIP 50377 B", "WDS J10172-6635B");

        helper.deleteElrovanObject("HIP 98369");
        helper.deleteName("CCDM J19591+3533AB");
        helper.addNamen("HIP 98369 A", "HD 189528A");
        helper.addNamen("HIP 98369 A", "WDS J19591+3532A");
        helper.addNamen("HIP 98369 B", "HD 189528B");
        helper.addNamen("HIP 98369 B", "WDS J19591+3532B");

        // The object named "HIP 34716" and the WDS BC object are both deleted. Both names then
        // attach to the object found by its Gaia DR2 name, so that object afterwards also answers
        // to "HIP 34716".
        helper.deleteElrovanObject("HIP 34716");
        helper.deleteElrovanObject("WDS J07113-2148BC");
        helper.addNamen("Gaia DR2 2928252288031000320", "HIP 34716");
        helper.addNamen("Gaia DR2 2928252288031000320", "WDS J07113-2148BC");

        // The added UCAC4 name does not affect the read, which still looks up "HIP 63447" itself
        // before the guarded zero-distance update.
        helper.addNamen("HIP 63447", "UCAC4 452-052185");
        elrovanObjekt = helper.readElrovanObject("HIP 63447");
        if (elrovanObjekt != null) {
            elrovanObjekt.setEntfernung(0.0);
            helper.updateElrovanObjekt(elrovanObjekt);
        }

        helper.deleteElrovanObject("HIP 19021");
        helper.deleteName("CCDM J04045+5545AB");
        helper.addNamen("HIP 19021 A", "HD 25337A");
        helper.addNamen("HIP 19021 A", "WDS J04045+5544A");
        helper.addNamen("HIP 19021 B", "HD 25337B");
        helper.addNamen("HIP 19021 B", "WDS J04045+5544B");

        helper.deleteElrovanObject("Gaia DR3 53795466114074368");
        helper.deleteElrovanObject("Gaia DR3 6292074655679874688");

        helper.deleteElrovanObject("HIP 35290");
        helper.deleteName("CCDM J07175-1843AB");
        helper.addNamen("HIP 35290 A", "HD 56727A");
        helper.addNamen("HIP 35290 A", "WDS J07174-1843A");
        helper.addNamen("HIP 35290 B", "HD 56727B");
        helper.addNamen("HIP 35290 B", "WDS J07174-1843B");

        helper.deleteElrovanObject("HIP 56878");
        helper.deleteName("IDS 11344+2731");
        helper.addNamen("HIP 56878 A", "HD 101320A");
        helper.addNamen("HIP 56878 A", "WDS J11396+2657A");
        helper.addNamen("HIP 56878 B", "HD 101320B");
        helper.addNamen("HIP 56878 B", "WDS J11396+2657B");

        // Two objects are removed and "HR 3891" gains a Gaia DR2 name; none of the deleted names
        // are reattached.
        helper.deleteElrovanObject("Gaia DR3 3226736469093461120");
        helper.deleteElrovanObject("Ypsilon Carinae");
        helper.addNamen("HR 3891", "Gaia DR2 5249119024124571136");

        helper.deleteElrovanObject("Gaia DR3 3958428334589607552");

        helper.deleteElrovanObject("HD 112313");
        helper.deleteElrovanObject("IN Comae Berenices");
        helper.addNamen("HIP 63087", "HD 112313");
        helper.addNamen("HIP 63087", "IN Comae Berenices");

        helper.deleteElrovanObject("HIP 84010");
        helper.deleteName("CCDM J17103-4644AB");
        helper.addNamen("HIP 84010 A", "HD 154873A");
        helper.addNamen("HIP 84010 A", "WDS J17103-4644A");
        helper.addNamen("HIP 84010 B", "HD 154873B");
        helper.addNamen("HIP 84010 B", "WDS J17103-4644B");

        helper.deleteElrovanObject("HIP 5583");
        helper.deleteName("CCDM J01116-4528AB");
        helper.addNamen("HIP 5583 A", "HD 7197A");
        helper.addNamen("HIP 5583 A", "WDS J01116-4528A");
        helper.addNamen("HIP 5583 B", "HD 7197B");
        helper.addNamen("HIP 5583 B", "WDS J01116-4528B");

        helper.deleteElrovanObject("Gaia DR3 5027175038609503360");
        helper.deleteElrovanObject("Gaia DR3 5878363481412711936");
        helper.deleteElrovanObject("WDS J14338-6124A");
        helper.addNamen("HIP 71228", "WDS J14338-6124A");

        helper.deleteElrovanObject("BD+42 4397");
        helper.deleteName("BD+42 4398C");
        helper.addNamen("HIP 110766", "BD+42 4397");
        helper.addNamen("HIP 110766", "WDS J22265+4332C");

        // A lone deletion of "U Aquilae A" precedes an ordinary pair split.
        helper.deleteElrovanObject("U Aquilae A");
        helper.deleteElrovanObject("HIP 35391");
        helper.deleteName("CCDM J07186-3048AB");
        helper.addNamen("HIP 35391 A", "HD 57120A");
        helper.addNamen("HIP 35391 A", "WDS J07186-3048A");
        helper.addNamen("HIP 35391 B", "HD 57120B");
        helper.addNamen("HIP 35391 B", "WDS J07186-3048B");

        helper.deleteElrovanObject("Gaia DR3 5913709374299865216");
        helper.deleteElrovanObject("Gaia DR3 4517129500229625856");
        helper.deleteElrovanObject("Gaia DR3 3467219350218342656");

        // Each deleted object's name is reattached right after its delete. "HD 130206" then gains
        // three names before a new object is created from four further names.
        helper.deleteElrovanObject("WDS J12008-3230A");
        helper.addNamen("HIP 58581", "WDS J12008-3230A");
        helper.deleteElrovanObject("WDS J14492-5924AB");
        helper.addNamen("HD 130206", "WDS J14492-5924AB");
        helper.addNamen("HD 130206", "SAO 242025");
        helper.addNamen("HD 130206", "CD-58 5801");
        // Uses the optical double type string, unlike the real double type given to the object
        // created for "HD 312644".
        helper.createElrovanObjekt(List.of("WDS J14492-5924C", "TIC 194189309", "CD-58 5802", "SAO 242027"), StarObjectType.DOUBLE_STAR_OPTICAL.getTypeName());

        helper.deleteElrovanObject("HIP 30783");
        helper.deleteElrovanObject("Gaia DR3 5574196611895072512");
        helper.addNamen("TIC 119360117", "HIP 30783");

        helper.deleteElrovanObject("HD 140523");
        helper.deleteElrovanObject("Gaia DR3 2700089842703841536");
        helper.deleteElrovanObject("Gaia DR3 5920834381446704384");
        helper.deleteElrovanObject("Gaia DR3 528183090813390848");
        helper.deleteElrovanObject("Gaia DR3 468306779942552192");

        // Four removals precede the adds: the pair object, its combined CCDM name, and the objects
        // under "HD 154407" and the WDS "AB" name. The adds interleave A and B, but each call
        // names its own target.
        helper.deleteElrovanObject("HIP 83733");
        helper.deleteName("CCDM J17068-3553AB");
        helper.deleteElrovanObject("HD 154407");
        helper.deleteElrovanObject("WDS J17068-3553AB");
        helper.addNamen("HIP 83733 A", "HD 154407A");
        helper.addNamen("HIP 83733 B", "HD 154407B");
        helper.addNamen("HIP 83733 A", "WDS J17068-3553A");
        helper.addNamen("HIP 83733 B", "WDS J17068-3553B");

        helper.deleteElrovanObject("Gaia DR3 2178397693037492608");
        helper.deleteElrovanObject("WDS J21390+5729D");
        helper.addNamen("HIP 106884", "WDS J21390+5729D");

        helper.deleteElrovanObject("Gaia DR3 4874497923424781312");
        helper.deleteElrovanObject("HIP 120411");
        helper.addNamen("TIC 1233934", "HIP 120411");

        helper.deleteElrovanObject("Gaia DR3 528409143531333376");
        helper.deleteElrovanObject("Gaia DR3 182699318840513024");
        helper.deleteElrovanObject("Gaia DR1 182699318840513024");
        helper.deleteElrovanObject("WDS J05223+3348B");
        helper.addNamen("HIP 25093", "WDS J05223+3348B");
        // The type is set by enum value after the WDS name is attached; the object found by "HIP
        // 25093" becomes an eclipsing binary.
        helper.setStarObjectType("HIP 25093", StarObjectType.ECLIPSING_BINARY);
        helper.deleteElrovanObject("Gaia DR3 5937998243333783296");
        helper.deleteElrovanObject("WDS J17040-5105D");
        // The B-suffixed CD name is removed as a name only. The WDS D name, freed by the object
        // delete above, then joins "HIP 83513".
        helper.deleteName("CD-50 10978D");
        helper.addNamen("HIP 83513", "WDS J17040-5105D");

        helper.deleteElrovanObject("HIP 17986");
        helper.deleteName("CCDM J03507+6007AB");
        helper.addNamen("HIP 17986 A", "HD 23726A");
        helper.addNamen("HIP 17986 A", "WDS J03507+6007A");
        helper.addNamen("HIP 17986 B", "HD 23726B");
        helper.addNamen("HIP 17986 B", "WDS J03507+6007B");

        helper.deleteElrovanObject("Gaia DR3 2178396937123252736");
        helper.deleteElrovanObject("WDS J21390+5729C");
        helper.addNamen("HIP 106890", "WDS J21390+5729C");

        helper.deleteElrovanObject("Gaia DR3 2128132243353007232");
        helper.addNamen("HIP 96538", "NGC 6811 106");
        helper.deleteElrovanObject("Gaia DR3 5999879788513847936");
        helper.deleteElrovanObject("Gaia DR3 2014109142339316096");
        helper.deleteElrovanObject("Gaia DR3 1736724009582675968");
        helper.deleteElrovanObject("Gaia DR3 4498570431128162688");
        helper.deleteElrovanObject("Gaia DR3 4256260466614300928");
        helper.deleteElrovanObject("Gaia DR3 493089909469573632");
        // A run of object deletions under catalogue, WISE and WISEA names, with no names moved to
        // other objects.
        helper.deleteElrovanObject("UCAC4 184-061368");
        helper.deleteElrovanObject("WISE J104915.57-531906.1");
        helper.deleteElrovanObject("WISEA J104915.52-531906.1");
        helper.deleteElrovanObject("WISE J104915.57-531906A");
        helper.deleteElrovanObject("WISE J104915.57-531906B");

        helper.deleteElrovanObject("Gaia DR3 2059076148587293696");
        helper.deleteElrovanObject("WDS J20060+3547D");

        helper.deleteElrovanObject("Gaia DR3 1730390891326220672");

        helper.deleteElrovanObject("Gaia DR3 459365448308247552");
        helper.deleteElrovanObject("Gaia DR3 4530814090658118656");

        // Many of the following blocks repeat the delete-then-reattach pair, adding the deleted
        // object's name to the object found by a HIP name.
        helper.deleteElrovanObject("HD 349423");
        helper.addNamen("HIP 92400", "HD 349423");

        helper.deleteElrovanObject("Gaia DR3 5338509937981912576");
        helper.deleteElrovanObject("HD 96261B");
        helper.deleteElrovanObject("WDS J11051-5943B");
        helper.addNamen("HIP 54181", "HD 96261B");
        helper.addNamen("HIP 54181", "WDS J11051-5943B");

        helper.deleteElrovanObject("Gaia DR3 514872025095936512");
        helper.deleteElrovanObject("Gaia DR3 3448131343028451072");

        helper.deleteElrovanObject("WDS J05444+3210AB");
        helper.addNamen("HIP 27066", "WDS J05444+3210AB");

        helper.deleteElrovanObject("Gaia DR3 4232672987259603968");
        helper.deleteElrovanObject("Gaia DR3 465645515129855872");

        helper.deleteElrovanObject("V615 Cassiopeiae");
        helper.addNamen("HIP 12469", "V615 Cassiopeiae");

        helper.deleteElrovanObject("Gaia DR3 464147018218589056");
        helper.deleteElrovanObject("Gaia DR3 5337283948144897664");
        helper.deleteElrovanObject("Gaia DR3 2759267418233392640");
        helper.deleteElrovanObject("Gaia DR3 6217210111536223872");
        helper.deleteElrovanObject("Gaia DR1 509862474025364864");

        helper.deleteElrovanObject("V1123 Cassiopeiae");
        helper.addNamen("HIP 7238", "NGC 581 42");
        helper.addNamen("HIP 7238", "V1123 Cassiopeiae");

        helper.deleteElrovanObject("Gaia DR3 508753277248724864");
        helper.deleteElrovanObject("Gaia DR3 2011951763086676352");
        helper.deleteElrovanObject("Gaia DR3 4049331244394134912");

        helper.deleteElrovanObject("HD 167362");
        helper.addNamen("HIP 89535", "HD 167362");

        helper.deleteElrovanObject("Gaia DR3 509677829088466048");
        helper.deleteElrovanObject("Gaia DR3 2167668688623855232");

        helper.deleteElrovanObject("BDS 10397 B");
        helper.deleteElrovanObject("WDS J20379+4757B");
        helper.addNamen("HIP 101807", "BDS 10397 B");
        helper.addNamen("HIP 101807", "WDS J20379+4757B");

        helper.deleteElrovanObject("Gaia DR3 2699523632871124736");
        // Retypes the object found by "HIP 106832" as a real double; no names change.
        helper.setStarObjectType("HIP 106832", StarObjectType.DOUBLE_STAR_REAL);

        helper.deleteElrovanObject("Gaia DR3 528066641362242688");
        helper.deleteElrovanObject("Gaia DR3 2027892212121136128");

        helper.deleteElrovanObject("Gaia DR3 509979507594269952");
        helper.addNamen("HIP 7416", "Tr 1 1133");

        helper.deleteElrovanObject("Gaia DR3 2011892084529086848");
        helper.deleteElrovanObject("Gaia DR3 2012423247417638400");

        helper.deleteElrovanObject("Gaia DR3 422138527212598528");
        helper.setStarObjectType("GJ 866 A", StarObjectType.MULTI_STAR_SYSTEM);

        helper.deleteElrovanObject("Gaia DR3 2198646161734895360");
        helper.addNamen("HIP 109603", "NGC 7235 2");

        helper.deleteElrovanObject("Gaia DR3 1533367925276710272");
        helper.deleteElrovanObject("Gaia DR3 5640106561553155072");
        helper.setStarObjectType("HIP 42014", StarObjectType.VARIABLE_LONG_PERIOD);

        helper.deleteElrovanObject("Gaia DR3 1987715679258222976");
        helper.deleteElrovanObject("WDS J22243+4850AB");
        helper.addNamen("HIP 110595", "WDS J22243+4850AB");

        helper.deleteElrovanObject("Gaia DR3 6701965825948059136");
        helper.deleteElrovanObject("WDS J18207-5203A");
        helper.addNamen("HIP 89903", "WDS J18207-5203A");

        helper.deleteElrovanObject("Gaia DR3 4258284534415364224");
        helper.addNamen("HIP 92536", "2MASS J18512671+0351234");

        // The deleted WISE object's name is attached to the object found by its UGPS name.
        helper.deleteElrovanObject("WISE J072227.27-054029.9");
        helper.addNamen("UGPS J072227.51-054031.2", "WISE J072227.27-054029.9");

        helper.deleteElrovanObject("USNO-B1.0 0500-00227632");

        helper.deleteElrovanObject("WISEA J104813.47-395617.3");
        helper.addNamen("LHS 1850", "WDS J06293-0248B");

        helper.deleteElrovanObject("Gaia DR3 3437721136875257472");
        helper.deleteElrovanObject("Gaia DR3 444707755718683392");

        // "Zkh 180" takes the WDS B name, while the combined "AB" name is renamed to its A form
        // and stays wherever it was. "Zkh 179" then gains a name and is retyped as a real double.
        helper.addNamen("Zkh 180", "WDS J12335+0901B");
        helper.renameName("WDS J12335+0901AB", "WDS J12335+0901A");
        helper.addNamen("Zkh 179", "Mel 25 EGG 43");
        helper.setStarObjectType("Zkh 179", StarObjectType.DOUBLE_STAR_REAL);

        // Pure additions: three names each go to the objects found by "G 41-14A" and "G 41-14B",
        // and nothing is deleted first.
        helper.addNamen("G 41-14A", "WDS J08589+0829A");
        helper.addNamen("G 41-14A", "GJ 3522 A");
        helper.addNamen("G 41-14A", "Gaia DR3 585250252550906624");
        helper.addNamen("G 41-14B", "WDS J08589+0829B");
        helper.addNamen("G 41-14B", "GJ 3522 B");
        helper.addNamen("G 41-14B", "Gaia DR3 585250248258396416");

        // The rename removes the space before the suffix letter and changes its case, so "LHS 3494
        // b" becomes "LHS 3494B".
        helper.renameName("LHS 3494 b", "LHS 3494B");
        helper.deleteName("CCDM J10196+1952A");
        helper.addNamen("AD Leonis", "TIC 95431305");
        helper.addNamen("AD Leonis", "8pc 204.60");

        helper.deleteElrovanObject("WISEA J025504.75-470057.3");
        helper.deleteElrovanObject("Gaia DR3 468734073350010496");

        // The object under "TIC 67772873" is deleted, and then that name and eight others are
        // attached to "40 Eridani C"; all nine adds find their target through that one name.
        helper.deleteElrovanObject("TIC 67772873");
        helper.addNamen("40 Eridani C", "TIC 67772873");
        helper.addNamen("40 Eridani C", "2MASS J04152173-0739173");
        helper.addNamen("40 Eridani C", "8pc 198.24C");
        helper.addNamen("40 Eridani C", "CCDM J04153-0739C");
        helper.addNamen("40 Eridani C", "Gaia DR2 3195919322830293760");
        helper.addNamen("40 Eridani C", "Omikron02 Eridani C");
        helper.addNamen("40 Eridani C", "STF 518C");
        helper.addNamen("40 Eridani C", "WDS J04153-0739C");
        helper.addNamen("40 Eridani C", "WEB 3796");

        helper.deleteElrovanObject("BD+02 3482C");
        helper.deleteElrovanObject("Gaia DR3 2012912500041834752");

        helper.addNamen("2MASS J08581519+1945470", "TIC 197251248");
        helper.renameName("WDS J08582+1945AB", "WDS J08582+1945A");

        helper.deleteElrovanObject("Gaia DR3 3344973478481675264");
        helper.deleteElrovanObject("V1308 Orionis");
        helper.addNamen("TIC 437994564", "V1308 Orionis");

        // The names for "GJ 1005 B" are added first. Then the combined CCDM and WDS "AB" names are
        // renamed to their A forms, and a 2MASS name with an " A" suffix is deleted as a name.
        helper.addNamen("GJ 1005 B", "WDS J00155-1608B");
        helper.addNamen("GJ 1005 B", "CCDM J00155-1608B");
        helper.renameName("CCDM J00155-1608AB", "CCDM J00155-1608A");
        helper.deleteName("2MASS J00152799-1608008 A");
        helper.renameName("WDS J00155-1608AB", "WDS J00155-1608A");

        // Adds a 2MASS name and a combined WDS "BC" name to "HIP 57146" with no deletions.
        helper.addNamen("HIP 57146", "2MASS J11431189-3925575");
        helper.addNamen("HIP 57146", "WDS J11432-3926BC");

        helper.deleteElrovanObject("USNO-B1.0 1229-00376318");

        helper.deleteElrovanObject("LSPM J1835+3259");

        // Eleven objects are deleted by name in sequence; the last, "8pc 170.26B", is immediately
        // reattached as a name of "Zkh 289".
        helper.deleteElrovanObject("WISEA J191657.19+050847.2");
        helper.deleteElrovanObject("CSV 102917");
        helper.deleteElrovanObject("LDS 6334B");
        helper.deleteElrovanObject("CSI+04 4048 2");
        helper.deleteElrovanObject("USNO 885");
        helper.deleteElrovanObject("UBV 16317");
        helper.deleteElrovanObject("WISE J191657.20+050847.6");
        helper.deleteElrovanObject("CCDM J19169+0510B");
        helper.deleteElrovanObject("LSPM J1916+0509");
        helper.deleteElrovanObject("USNO-B1.0 0951-00432259");
        helper.deleteElrovanObject("8pc 170.26B");
        helper.addNamen("Zkh 289", "8pc 170.26B");
        // Around "HIP 84405", "Zkh 244" gains a TIC name, several combined names including "HIP
        // 84405" are deleted as names only, and one TIC name is renamed. Finally "HIP 84405 A" and
        // "HIP 84405 B" are added to "Zkh 244" and "Zkh 245".
        helper.addNamen("Zkh 244", "TIC 1277142191");
        helper.deleteName("2MASS J17152095-2636064 B");
        helper.deleteName("2MASS J17152095-2636064");
        helper.deleteName("36 Ophiuchi");
        helper.deleteName("IDS 17092-2627 AB");
        helper.renameName("TIC 79454735", "TIC 1277142190");
        helper.deleteName("HIP 84405");
        helper.addNamen("Zkh 244", "HIP 84405 A");
        helper.addNamen("Zkh 245", "HIP 84405 B");

        helper.addNamen("8pc 162.00B", "WDS J07364+0705B");
        helper.renameName("WDS J07364+0705AB", "WDS J07364+0705A");

        // The object "Zkh 349" is removed before "Zkh 349" becomes a name of "EQ Pegasi A".
        helper.deleteElrovanObject("Zkh 349");
        helper.addNamen("EQ Pegasi A", "Zkh 349");
        helper.addNamen("EQ Pegasi A", "LFT 1799");

        // The B form is added to "Zkh 100" before the bare "HIP 34603" is renamed to its A form,
        // so the two suffixed names end up on the objects they were attached to.
        helper.addNamen("Zkh 100", "HIP 34603 B");
        helper.addNamen("Zkh 99", "Mel 25 EGG 27");
        helper.renameName("HIP 34603", "HIP 34603 A");
        helper.addNamen("Zkh 100", "8pc 157.24B");

        // Deletes the objects under "GJ 644" and "HIP 82817 A", then fills the name sets of the
        // objects found by "GJ 644 A" and "GJ 644 B". "HIP 82817 A" is among the names re-added,
        // so its object delete comes first.
        helper.deleteElrovanObject("GJ 644");
        helper.deleteElrovanObject("HIP 82817 A");
        helper.addNamen("GJ 644 A", "V1054 Ophiuchi A");
        helper.addNamen("GJ 644 A", "HIP 82817 A");
        helper.addNamen("GJ 644 A", "TIC 181589861");
        helper.addNamen("GJ 644 A", "HD 152751A");
        helper.addNamen("GJ 644 A", "WDS J16555-0820A");
        helper.addNamen("GJ 644 B", "V1054 Ophiuchi B");
        helper.addNamen("GJ 644 B", "HIP 82817 B");
        helper.addNamen("GJ 644 B", "HD 152751B");
        helper.addNamen("GJ 644 B", "WDS J16555-0820B");

        helper.deleteElrovanObject("PM 16529-0818");
        helper.deleteElrovanObject("CSI-08-16529");

        // Several objects and one combined IDS name are removed, and "V442 Lacertae" is reattached
        // to "HIP 112887".
        helper.deleteElrovanObject("WDS J12179+1627AB");
        helper.deleteName("IDS 14468+1931 AB");
        helper.deleteElrovanObject("HIP 72659 A");
        helper.deleteElrovanObject("WISEA J151459.85+484756.7");
        helper.deleteElrovanObject("SDSS J151500.62+484744.8");
        helper.deleteElrovanObject("Gaia DR3 1990060353443655808");
        helper.deleteElrovanObject("V442 Lacertae");
        helper.addNamen("HIP 112887", "V442 Lacertae");

        // The combined GJ 661 and CCDM names are deleted as names, and the object "Zkh 242" is
        // removed. Its name and eight others are then added to "HIP 84140 A", and the HD rename
        // drops the space before the suffix.
        helper.addNamen("Zkh 252", "TYC 7370-850-2");
        helper.deleteName("GJ 661 AB");
        helper.deleteName("CCDM J17121+4540AB");
        helper.deleteElrovanObject("Zkh 242");
        helper.addNamen("HIP 84140 A", "Zkh 242");
        helper.addNamen("HIP 84140 A", "GJ 661 A");
        helper.addNamen("HIP 84140 A", "Gaia DR3 1364668825433448704");
        helper.addNamen("HIP 84140 A", "WDS J17121+4540A");
        helper.addNamen("HIP 84140 A", "BD+45 2505");
        helper.addNamen("HIP 84140 A", "LFT 1326");
        helper.addNamen("HIP 84140 A", "LHS 433");
        helper.addNamen("HIP 84140 A", "LTT 15095");
        helper.addNamen("HIP 84140 A", "NLTT 44362");
        helper.renameName("HD 155876 A", "HD 155876A");
        // The object under "HIP 84140 B" is deleted before that name joins "GJ 661 B", keeping the
        // delete-first order.
        helper.deleteElrovanObject("HIP 84140 B");
        helper.addNamen("GJ 661 B", "Gaia DR3 1364668825433435776");
        helper.addNamen("GJ 661 B", "HIP 84140 B");
        helper.addNamen("GJ 661 B", "TIC 471012596");
        helper.addNamen("GJ 661 B", "WDS J17121+4540B");
        helper.addNamen("GJ 661 B", "HD 155876B");

        helper.deleteElrovanObject("Gaia DR3 4638467544702324864");
        helper.deleteElrovanObject("CCDM J03019-1635BC");
        helper.deleteElrovanObject("PM J03018-1635B");
        helper.addNamen("Zkh 45", "HD 16160B");
        helper.addNamen("Zkh 45", "WDS J02361+0653B");

        // The B name is added before the bare "GJ 3991" is renamed to its A form.
        helper.addNamen("G 203-47B", "GJ 3991 B");
        helper.renameName("GJ 3991", "GJ 3991 A");

        // Removes the bare "GJ 2005" name and adds one WDS name each to the A, B and C objects;
        // the object under "GJ 2005 D" is deleted outright.
        helper.deleteName("2MUCD 10019");
        helper.deleteName("LHS 1070 b");
        helper.addNamen("GJ 2005 B", "WDS J00247-2653B");
        helper.deleteName("GJ 2005");
        helper.addNamen("GJ 2005 A", "WDS J00247-2653A");
        helper.addNamen("GJ 2005 C", "WDS J00247-2653C");
        helper.deleteElrovanObject("GJ 2005 D");

        // "CCDM J01080+5455B" is deleted as a name before it is listed for the new optical double,
        // so the name is free when that object is created.
        helper.deleteName("CCDM J01080+5455B");
        helper.addNamen("GJ 53 A", "CSI+54 223 1");
        helper.addNamen("GJ 53 B", "CSI+54 223 2");
        helper.deleteName("BD+54 223B");
        helper.createElrovanObjekt(List.of("TYC 3673-194-1", "CCDM J01080+5455B", "TIC 252187462", "WDS J01083+5455B"), StarObjectType.DOUBLE_STAR_OPTICAL.getTypeName());

        // The B component collects four names. Then the combined names, including the bare "HIP
        // 23452", are deleted as names only.
        helper.deleteName("VVO 130");
        helper.addNamen("GJ 185 B", "Gaia DR3 2974726136265625088");
        helper.addNamen("GJ 185 B", "WDS J05025-2115B");
        helper.addNamen("GJ 185 B", "TYC 5912-481-2");
        helper.addNamen("GJ 185 B", "HIP 23452 B");
        helper.deleteName("HIP 23452");
        helper.deleteName("WDS J05025-2115AB");
        helper.deleteName("IDS 04582-2124 AB");
        helper.deleteName("HD 32450 AB");
        helper.deleteName("CCDM J05025-2115AB");
        // The old "GJ 185 A" object is deleted and "HD 32450" is renamed before "GJ 185 A" is
        // added to the object found by "HD 32450A". The later adds addressed to "GJ 185 A" then
        // reach that same object, so the deletion and the rename must both precede that add.
        helper.deleteElrovanObject("GJ 185 A");
        helper.renameName("HD 32450", "HD 32450A");
        helper.addNamen("HD 32450A", "GJ 185 A");
        helper.addNamen("GJ 185 A", "Gaia DR3 2974726131970829952");
        helper.addNamen("GJ 185 A", "WDS J05025-2115A");
        helper.addNamen("GJ 185 A", "TYC 5912-481-1");
        helper.addNamen("GJ 185 A", "Zkh 67");
        helper.addNamen("GJ 185 A", "8pc 129.40A");
        helper.addNamen("GJ 185 A", "VVO 129");

        helper.deleteElrovanObject("1RXS J044652.0-111658");
        helper.deleteElrovanObject("PM J04468-1116");
        helper.deleteElrovanObject("USNO-B1.0 0787-00048124");
        helper.deleteElrovanObject("HIP 33499 A");

        // The CSI object is deleted, the combined WDS and CD names are reduced to their A forms by
        // renaming, and the IDS combined name is deleted.
        helper.deleteElrovanObject("CSI-44 3045 22");
        helper.renameName("WDS J06579-4417AB", "WDS J06579-4417A");
        helper.deleteName("IDS 06549-4409 AB");
        helper.renameName("CD-44 3045", "CD-44 3045A");

        helper.addNamen("CCDM J16240+4821B", "Gaia DR2 1411180194514214272");
        helper.addNamen("CCDM J16240+4821B", "TIC 162673757");
        helper.addNamen("CCDM J16240+4821B", "Gaia DR3 1411180194514214272");

        helper.deleteElrovanObject("2MASS J21481628+4003593");
        helper.addNamen("TIC 305387751", "2MASS J21481628+4003593");

        // The D name goes to "GJ 747 B", while the combined "CD" name is renamed to "C" on
        // whichever object held it.
        helper.addNamen("GJ 747 B", "CSI+32 3326 5");
        helper.addNamen("GJ 747 B", "ADS 12061 D");
        helper.renameName("ADS 12061 CD", "ADS 12061 C");

        helper.deleteName("CCDM J19075+3231HI");
        helper.addNamen("GJ 423 D", "WEB 9946");

        helper.deleteName("ADS 10786 C");
        helper.addNamen("GJ 695 C", "WDS J17465+2743C");
        helper.addNamen("GJ 695 C", "Gaia DR3 4594497838483177984");

        helper.addNamen("GJ 618 B", "TIC 3657908");
        helper.addNamen("GJ 618 B", "WDS J16202-3734B");

        helper.deleteElrovanObject("WISEA J031326.00+780744.3");
        helper.addNamen("WISE J031325.94+780744.3", "WISEA J031326.00+780744.3");

        helper.deleteName("2MASS J05542300+2016344 A");
        helper.renameName("CCDM J05544+2017AB", "CCDM J05544+2017A");
        helper.addNamen("Zkh 79", "CCDM J05544+2017B");
        helper.renameName("WDS J05544+2017AB", "WDS J05544+2017A");
        helper.addNamen("Zkh 79", "WDS J05544+2017B");

        helper.addNamen("LHS 1952", "WDS J07519+0001B");

        // The TIC name is added before the CCDM C object is deleted and its name is reattached to
        // "GJ 666 C". "Zkh 250" then takes the D-side names.
        helper.addNamen("GJ 666 C", "TIC 217005900");
        helper.deleteElrovanObject("CCDM J17191-4638C");
        helper.addNamen("GJ 666 C", "CCDM J17191-4638C");
        helper.addNamen("GJ 666 C", "CD-46 11370C");
        helper.addNamen("Zkh 250", "Gaia DR2 5951165857153490432");
        helper.addNamen("Zkh 250", "CCDM J17191-4638D");

        // The combined WDS and CCDM "AB" names are deleted outright instead of renamed, and the A
        // and B WDS names go to two different Zkh objects.
        helper.deleteName("WDS J20298+0941AB");
        helper.deleteName("CCDM J20298+0941AB");
        helper.addNamen("Zkh 306", "WDS J20298+0941A");
        helper.addNamen("Zkh 307", "WDS J20298+0941B");

        helper.addNamen("ADS 4334 B", "TIC 93279196");

        helper.addNamen("Zkh 76", "TIC 93331588");

        helper.addNamen("Zkh 199", "TYC 3460-2162-2");

        // Three more delete-then-reattach pairs follow, each moving the deleted object's name to
        // the object found by the first argument of the add.
        helper.deleteElrovanObject("WDS J14164+1348B");
        helper.addNamen("WISE J141623.93+134836.0", "WDS J14164+1348B");

        helper.deleteElrovanObject("WISE J020529.68-115929.1");
        helper.addNamen("TIC 257504474", "WISE J020529.68-115929.1");

        helper.deleteElrovanObject("WISEA J180435.37+311706.2");
        helper.addNamen("WISE J180435.37+311706.4", "WISEA J180435.37+311706.2");

        helper.deleteElrovanObject("1RXS J041325.8-013919");
        helper.deleteElrovanObject("WISEA J041326.72-013921.2");

        // The object "GJ 508 AB" goes first. Renaming "HIP 65026 A" to the B form then frees "HIP
        // 65026 A" before it is added to "GJ 508 A" below.
        helper.deleteElrovanObject("GJ 508 AB");
        helper.renameName("HIP 65026 A", "HIP 65026 B");
        helper.addNamen("GJ 508 A", "SAO 44566");
        helper.addNamen("GJ 508 A", "GCRV 7920");
        helper.addNamen("GJ 508 A", "HIP 65026 A");
        helper.addNamen("GJ 508 A", "TIC 393894049");
        helper.addNamen("GJ 508 A", "WEB 11489");
        helper.addNamen("GJ 508 A", "TYC 3460-2162-1");
        helper.addNamen("GJ 508 B", "TYC 3460-2162-2");

        helper.deleteElrovanObject("SCR J2049-4012");
        helper.addNamen("TIC 389426731", "SCR J2049-4012");

        // Guarded zero-distance update for the object found by "HIP 31500".
        elrovanObjekt = helper.readElrovanObject("HIP 31500");
        if (elrovanObjekt != null) {
            elrovanObjekt.setEntfernung(0.0);
            helper.updateElrovanObjekt(elrovanObjekt);
        }

        // The component objects "GJ 569 Ba" and "GJ 569 Bb" are deleted without reattachment,
        // followed by a WISEA delete-then-reattach.
        helper.deleteElrovanObject("GJ 569 Ba");
        helper.deleteElrovanObject("GJ 569 Bb");
        helper.deleteElrovanObject("WISEA J161441.47+173935.4");
        helper.addNamen("WISE J161441.46+173935.5", "WISEA J161441.47+173935.4");

        helper.deleteElrovanObject("Gaia DR3 4689033539046230400");
        helper.deleteElrovanObject("HIP 46706 A");

        // The combined CCDM "AB" name becomes the A form, the IDS combined name is deleted, and
        // each component gains one Gaia DR3 name.
        helper.addNamen("GJ 352 B", "WDS J09313-1329B");
        helper.addNamen("GJ 352 B", "Gaia DR3 5690033426054600320");
        helper.renameName("CCDM J09313-1329AB", "CCDM J09313-1329A");
        helper.deleteName("IDS 09265-1303 AB");
        helper.addNamen("GJ 352 A", "Gaia DR3 5690031948585514368");

        // The TIC name is deleted as a name and then added to "Zkh 11", which moves it from the
        // object it was removed from.
        helper.renameName("ADS 440 AC", "ADS 440 A");
        helper.deleteName("TIC 420470815");
        helper.addNamen("Zkh 11", "TIC 420470815");
        helper.addNamen("Zkh 10", "TIC 420470817");
        helper.addNamen("Zkh 12", "TIC 608170820");

        helper.deleteElrovanObject("HIP 2552 A");
        helper.addNamen("HD 43834B", "WDS J06102-7445B");
        helper.addNamen("HD 43834B", "Gaia DR2 5264749303457104384");

        helper.deleteElrovanObject("HIP 72896 A");

        helper.addNamen("G 272-10", "TIC 32550424");

        helper.addNamen("GJ 352 B", "WDS J09313-1329B");
        helper.addNamen("GJ 352 B", "Gaia DR3 5690033426054600320");

        helper.addNamen("GJ 766 B", "2MASS J19454548+2707318 B");

        // Delete then reattach, plus three more names for the object found by "TIC 449050247".
        helper.deleteElrovanObject("ADS 3266 B");
        helper.addNamen("TIC 449050247", "ADS 3266 B");
        helper.addNamen("TIC 449050247", "CCDM J04302+0518B");
        helper.addNamen("TIC 449050247", "PPM 147611");
        helper.addNamen("TIC 449050247", "WDS J04302+0518B");

        // A new single star is created from three names and given the MK values "M", 4.0 and "V"
        // and a distance. The read uses "L 225-57", the second name in the list, and its result is
        // used without a null check, as with the first two creations.
        helper.createElrovanObjekt(List.of("NLTT 8406", "L 225-57", "TIC 166788138"), StarObjectType.SINGLE_STAR.getTypeName());
        helper.updateMkSystem("L 225-57", "M", 4.0, "V");
        elrovanObjekt = helper.readElrovanObject("L 225-57");
        elrovanObjekt.setEntfernung(65.12077944);
        helper.updateElrovanObjekt(elrovanObjekt);
    }

    /**
     * Reports the version this migrator targets; update also uses the value in its start message.
     */
    @Override
    public int updateToVersion() {
        return 117;
    }
}
