/*
 * Loads TCE rows from a comma-separated file into the candidate repository and folds several rows
 * for one TIC into a single entry with six slots, each holding a period, a sector count and a
 * target offset. importTceData stops as soon as the repository reports any TCE entry. Otherwise it
 * reads the whole file and skips comment and header lines. It passes each row through parseLine,
 * which extracts TIC id, sector count, period and offset, and then through
 * parseLineAndMapToExistingData, which returns either the new entry or the stored entry with one
 * slot replaced. Each line is saved on its own, so a bad row is logged and skipped without
 * stopping the run.
 */
package de.elrovan.datenbank.phtebs;

import com.google.inject.Inject;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.repos.IPhtEbCandidatesRepository;
import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTce;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.io.FileUtils;

public class TceCsvImporter {

    /**
     * Package-visible default location of the CSV; importTceData reads only the path passed to it.
     */
    static final String DEFAULT_INPUT_FILE = "/media/veracrypt1/admin/planethunters/tess_dv_fast/data/tess_dv_fast/tess_tcestats.csv";

    /**
     * Spalten aus der CSV-Datei, in der die Daten der TCE enthalten sind
     */
    private final int columnTicId = 2;

    /**
     * Column indexes are zero-based positions in the array from splitting a row at commas; a row
     * with fewer fields raises ArrayIndexOutOfBoundsException, which the import loop logs before
     * skipping the line.
     */
    private final int columnSectors = 4;

    private final int columnPeriod = 6;

    /**
     * Werte für die Berechnung des Target-Offsets
     */
    private final int columnDitcoMsky = 122;

    /**
     * Error column paired with column 122; parseLine divides the value of 122 by this one to get
     * the target offset.
     */
    private final int columnDitcoMskyErr = 123;

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    /**
     * Provides the existing-entry count, the per-TIC lookup used for merging and the save call for
     * each line.
     */
    private final IPhtEbCandidatesRepository phtEbCandidatesRepo;

    @Inject
    public TceCsvImporter(IPhtEbCandidatesRepository phtEbCandidatesRepo) {
        this.phtEbCandidatesRepo = phtEbCandidatesRepo;
    }

    /**
     * Import der TCE-Daten aus der CSV-Datei {@code pathCsvFile}. Sind bereits TCE-Einträge vorhanden, wird nichts importiert.
     */
    public void importTceData(String pathCsvFile) throws IOException {
        logger.info("start TCE import");

        // Any count above zero ends the method before the file is read, so a rerun needs the
        // repository to report zero entries.
        long countTceEntries = phtEbCandidatesRepo.countTceEntries();
        boolean cancelImport = countTceEntries > 0;
        if (cancelImport) {
            logger.info("cancel import, there are already " + countTceEntries + " TCE entries");
            return;
        }

        // The whole file is read into memory as UTF-8 lines; a missing or unreadable file throws
        // IOException to the caller before anything is saved.
        List < String > lines = FileUtils.readLines(new File(pathCsvFile), Charset.forName("utf-8"));
        logger.debug("found " + lines.size() + " lines in the CSV file");

        for (String line : lines) {
            // Lines starting with '#' and the header row, whose first column name begins with
            // exomast_id, carry no data.
            if (line.startsWith("#") || line.startsWith("exomast_id")) {
                continue;
            }
            // Only the listed exception types are logged and the line skipped; any other runtime
            // exception from parsing or the repository ends the whole import.
            try {
                // The returned object is either the freshly parsed entry or the stored entry for
                // the same TIC, possibly with one slot replaced, so the save may write back an
                // unchanged entry.
                PhtEbCandidateTce tce = parseLineAndMapToExistingData(line);
                phtEbCandidatesRepo.saveTceEntry(tce);
            } catch (SQLException | PatternSyntaxException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                logger.error("unable to process line: " + line, e);
            }
        }

        logger.info("finished TCE import");
    }

    /**
     * Überprüft, ob für die Daten in dem {@code line} vielleicht schon ein Eintrag in {@link #phtEbCandidatesRepo} vorhanden ist.
     *
     * Hierbei werden Perioden mit einer Abweichung von bis zu rund 0.3 Tagen als potenziell gleich betrachtet.
     *
     * Es wird der Eintrag geupdated, der mehr Sektoren bietet.
     */
    PhtEbCandidateTce parseLineAndMapToExistingData(String line) {
        // The parsed row fills only slot 1, so every comparison below reads getPeriod1,
        // getNumSectors1 and getTargetOffset1 of the new entry.
        PhtEbCandidateTce tce = parseLine(line);

        PhtEbCandidateTce tceForTic = phtEbCandidatesRepo.getTceForTic(tce.getTicId());
        // No stored entry for this TIC: the parsed row is returned unchanged and saved as a new
        // entry.
        if (tceForTic == null) {
            return tce;
        }

        // erst einmal überprüfen, ob einer der bestehenden Werte rund um den neuen Wert liegt
        // Wenn das der Fall ist, dann schauen wir, ob wir Würdig für ein Update sind
        if (periodsNearlyTheSame(tce.getPeriod1(), tceForTic.getPeriod1())) {
            // A period match settles the slot: when the new row does not cover more sectors, no
            // later branch runs and the stored entry is returned as it was. Example: stored slot 1
            // has period 3.50 over 10 sectors and the new row has 3.52 over 13 sectors; both round
            // to 35 tenths and 13 > 10, so slot 1 takes the new values.
            if (tce.getNumSectors1() > tceForTic.getNumSectors1()) {
                setPeriodOffsetSector1(tceForTic, tce);
            }
        } else if (periodsNearlyTheSame(tce.getPeriod1(), tceForTic.getPeriod2())) {
            if (tce.getNumSectors1() > tceForTic.getNumSectors2()) {
                setPeriodOffsetSector2(tceForTic, tce);
            }
        } else if (periodsNearlyTheSame(tce.getPeriod1(), tceForTic.getPeriod3())) {
            if (tce.getNumSectors1() > tceForTic.getNumSectors3()) {
                setPeriodOffsetSector3(tceForTic, tce);
            }
        } else if (periodsNearlyTheSame(tce.getPeriod1(), tceForTic.getPeriod4())) {
            if (tce.getNumSectors1() > tceForTic.getNumSectors4()) {
                setPeriodOffsetSector4(tceForTic, tce);
            }
        } else if (periodsNearlyTheSame(tce.getPeriod1(), tceForTic.getPeriod5())) {
            if (tce.getNumSectors1() > tceForTic.getNumSectors5()) {
                setPeriodOffsetSector5(tceForTic, tce);
            }
        } else if (periodsNearlyTheSame(tce.getPeriod1(), tceForTic.getPeriod6())) {
            if (tce.getNumSectors1() > tceForTic.getNumSectors6()) {
                setPeriodOffsetSector6(tceForTic, tce);
            }
        } else if (tceForTic.getPeriod2() == null) {
            setPeriodOffsetSector2(tceForTic, tce);
        } else if (tceForTic.getPeriod3() == null) {
            setPeriodOffsetSector3(tceForTic, tce);
        } else if (tceForTic.getPeriod4() == null) {
            setPeriodOffsetSector4(tceForTic, tce);
        } else if (tceForTic.getPeriod5() == null) {
            setPeriodOffsetSector5(tceForTic, tce);
        } else if (tceForTic.getPeriod6() == null) {
            setPeriodOffsetSector6(tceForTic, tce);
        } else if (tce.getNumSectors1() > tceForTic.getNumSectors1()) {
            // wenn wir nicht dicht an bestehende Werte dran sind und kein freier Slot, dann geht es nur darum,
            // ob wir auf einen bestehenden Slot schreiben oder nicht
            // überschrieben wird der erste Slot, der weniger Sektoren hat
            setPeriodOffsetSector1(tceForTic, tce);
        } else if (tce.getNumSectors1() > tceForTic.getNumSectors2()) {
            // Slots are tried in order 1 to 6. With sector counts 20, 8 and 5 in slots 1 to 3, a
            // new row with 10 sectors replaces slot 2, not the smaller slot 3.
            setPeriodOffsetSector2(tceForTic, tce);
        } else if (tce.getNumSectors1() > tceForTic.getNumSectors3()) {
            setPeriodOffsetSector3(tceForTic, tce);
        } else if (tce.getNumSectors1() > tceForTic.getNumSectors4()) {
            setPeriodOffsetSector4(tceForTic, tce);
        } else if (tce.getNumSectors1() > tceForTic.getNumSectors5()) {
            setPeriodOffsetSector5(tceForTic, tce);
        } else if (tce.getNumSectors1() > tceForTic.getNumSectors6()) {
            setPeriodOffsetSector6(tceForTic, tce);
        } else if (tce.getTargetOffset1() != null) {
            // Wenn der Wert Null ist, dann lohnt kein weiteres Überschreiben
            if (tceForTic.getTargetOffset1() == null && Objects.equals(tce.getNumSectors1(), tceForTic.getNumSectors1())) {
                // With equal sector counts, a row that brings an offset fills only the first slot
                // whose stored offset is null.
                setPeriodOffsetSector1(tceForTic, tce);
            } else if (tceForTic.getTargetOffset2() == null && Objects.equals(tce.getNumSectors1(), tceForTic.getNumSectors2())) {
                setPeriodOffsetSector2(tceForTic, tce);
            } else if (tceForTic.getTargetOffset3() == null && Objects.equals(tce.getNumSectors1(), tceForTic.getNumSectors3())) {
                setPeriodOffsetSector3(tceForTic, tce);
            } else if (tceForTic.getTargetOffset4() == null && Objects.equals(tce.getNumSectors1(), tceForTic.getNumSectors4())) {
                setPeriodOffsetSector4(tceForTic, tce);
            } else if (tceForTic.getTargetOffset5() == null && Objects.equals(tce.getNumSectors1(), tceForTic.getNumSectors5())) {
                setPeriodOffsetSector5(tceForTic, tce);
            } else if (tceForTic.getTargetOffset6() == null && Objects.equals(tce.getNumSectors1(), tceForTic.getNumSectors6())) {
                setPeriodOffsetSector6(tceForTic, tce);
            } else {
                // Reached only when the new row has an offset and no slot matches its period,
                // lacks a period, has fewer sectors, or has the same sector count without an
                // offset; the stored entry stays unchanged.
                logger.debug("existing TCE for TIC " + tce.getTicId() + " with period " + tceForTic.getPeriod1() + "/" + tceForTic.getPeriod2() + "/" + tceForTic.getPeriod3() + "/" + tceForTic.getPeriod4() + "/" + tceForTic.getPeriod5() + "/" + tceForTic.getPeriod6() + " and offset " + tceForTic.getTargetOffset1() + "/" + tceForTic.getTargetOffset2() + "/" + tceForTic.getTargetOffset3() + "/" + tceForTic.getTargetOffset4() + "/" + tceForTic.getTargetOffset5() + "/" + tceForTic.getTargetOffset6() + " will not overwrite with period " + tce.getPeriod1() + " and offset " + tce.getTargetOffset1());
            }
        }

        // Returns the stored entry, possibly modified in place, rather than the parsed one, so the
        // caller saves the merged state.
        return tceForTic;
    }

    /**
     * Copies slot 1 of the second argument into slot 1 of the first; callers pass the stored entry
     * first and the parsed row second. All three values are overwritten together, including a null
     * offset.
     */
    private void setPeriodOffsetSector1(PhtEbCandidateTce tce, PhtEbCandidateTce dbData) {
        tce.setPeriod1(dbData.getPeriod1());
        tce.setNumSectors1(dbData.getNumSectors1());
        tce.setTargetOffset1(dbData.getTargetOffset1());
    }

    /**
     * Same copy as for slot 1 but into slot 2; the helpers for slots 3 to 6 follow the same
     * pattern and always read slot 1 of the source.
     */
    private void setPeriodOffsetSector2(PhtEbCandidateTce tce, PhtEbCandidateTce dbData) {
        tce.setPeriod2(dbData.getPeriod1());
        tce.setNumSectors2(dbData.getNumSectors1());
        tce.setTargetOffset2(dbData.getTargetOffset1());
    }

    private void setPeriodOffsetSector3(PhtEbCandidateTce tce, PhtEbCandidateTce dbData) {
        tce.setPeriod3(dbData.getPeriod1());
        tce.setNumSectors3(dbData.getNumSectors1());
        tce.setTargetOffset3(dbData.getTargetOffset1());
    }

    private void setPeriodOffsetSector4(PhtEbCandidateTce tce, PhtEbCandidateTce dbData) {
        tce.setPeriod4(dbData.getPeriod1());
        tce.setNumSectors4(dbData.getNumSectors1());
        tce.setTargetOffset4(dbData.getTargetOffset1());
    }

    private void setPeriodOffsetSector5(PhtEbCandidateTce tce, PhtEbCandidateTce dbData) {
        tce.setPeriod5(dbData.getPeriod1());
        tce.setNumSectors5(dbData.getNumSectors1());
        tce.setTargetOffset5(dbData.getTargetOffset1());
    }

    private void setPeriodOffsetSector6(PhtEbCandidateTce tce, PhtEbCandidateTce dbData) {
        tce.setPeriod6(dbData.getPeriod1());
        tce.setNumSectors6(dbData.getNumSectors1());
        tce.setTargetOffset6(dbData.getTargetOffset1());
    }

    /**
     * Compares periods in tenths after rounding: rounded values that differ by at most 3 count as
     * the same. Example: 2.04 and 2.33 give 20 and 23 and are accepted; 2.04 and 2.36 give 20 and
     * 24 and are rejected. A null on either side never matches, so empty slots never pass the
     * period checks.
     */
    private boolean periodsNearlyTheSame(Double period, Double otherPeriod) {
        if (period == null || otherPeriod == null) {
            return false;
        }

        long p1 = Math.round(period * 10);
        long p2 = Math.round(otherPeriod * 10);

        return p1 == p2 || (p1 > p2 - 4 && p1 < p2 + 4);
    }

    /**
     * Parst ein Teil der relevanten Daten aus dem {@code line} und erstellt ein teilweise gefülltes Objekt der Klasse {@link PhtEbCandidateTce}
     */
    PhtEbCandidateTce parseLine(String line) throws NumberFormatException {
        // String.split drops trailing empty strings, so a row whose last columns are blank yields
        // a shorter array, and reading column 122 or 123 then throws
        // ArrayIndexOutOfBoundsException.
        String[] fields = line.split(",");
        PhtEbCandidateTce tce = new PhtEbCandidateTce();
        // Long.valueOf and Double.valueOf throw NumberFormatException on empty or non-numeric
        // fields, which the import loop catches.
        tce.setTicId(Long.valueOf(fields[columnTicId]));
        tce.setNumSectors1(parseNumberOfSectors(fields[columnSectors]));
        tce.setPeriod1(Double.valueOf(fields[columnPeriod]));

        // A period of zero or below, or a sector count below one, is rejected as
        // NumberFormatException, so such a line is logged and skipped like unparseable text.
        if (tce.getPeriod1() == null || tce.getPeriod1() <= 0) {
            throw new NumberFormatException("period of TIC " + tce.getTicId() + " is invalid: '" + fields[columnPeriod] + "'");
        } else if (tce.getNumSectors1() == null || tce.getNumSectors1() <= 0) {
            throw new NumberFormatException("number of sectors of TIC " + tce.getTicId() + " is invalid: '" + fields[columnSectors] + "'");
        }

        // Ditco/Msky vs. Ditco/Msky_err
        if (Check.isFilled(fields[columnDitcoMsky]) && Check.isFilled(fields[columnDitcoMskyErr])) {
            Double ditcoMsky = Double.valueOf(fields[columnDitcoMsky]);
            Double ditcoMskyErr = Double.valueOf(fields[columnDitcoMskyErr]);
            // The offset is the ratio of the two columns: 6.0 and 2.0 give 3.0. When either value
            // is zero the offset stays null, which later lets another row with the same sector
            // count fill the slot.
            if (ditcoMsky != 0 && ditcoMskyErr != 0) {
                tce.setTargetOffset1(ditcoMsky / ditcoMskyErr);
            }
        }

        return tce;
    }

    private Integer parseNumberOfSectors(String string) {
        // Expects a range such as "s0014-s0026", giving 26 + 1 - 14 = 13 sectors. Anything not
        // split into exactly two parts throws NumberFormatException, which the import loop logs
        // before skipping the line.
        String[] split = string.split("-");
        if (split.length != 2) {
            throw new NumberFormatException("sector '" + string + "' not parseable");
        } else {
            // replace removes every 's' and leaves the digits for parseInt; a reversed range such
            // as s0026-s0014 gives 14 + 1 - 26 = -11, which parseLine rejects.
            int from = Integer.parseInt(split[0].replace("s", ""));
            int to = Integer.parseInt(split[1].replace("s", ""));
            return to + 1 - from;
        }
    }
}
