/*
 * Builds an HTML report of the automated validation results for PHT EB candidates and writes it to
 * temp/pht_eb_candidates.html under the working directory. exportResultsToHtml reads every
 * candidate from the repository once and writes a table row for each one that is not KNOWN_EB.
 * While it does so, it tallies status counts and collects candidate TIC ids and catalog names.
 * Those collected sets then feed three example sections, each of which runs the Gaia-based
 * classifier over a fixed list of TIC ids and reports rates computed by formatDoubleAsPercent. All
 * output builds up as a list of lines and is written in a single call at the end.
 */
package de.elrovan.datenbank.phtebs;

import de.elrovan.datenbankkern.api.repos.IPhtEbCandidatesRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateAutoValidStatus;
import de.elrovan.datenbankkern.api.repos.PhtEbCandidateDto;
import de.elrovan.datenbankkern.querydsl5.PhtEbCandidateTce;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * exports the result to an html table, includes some examples
 */
public class HtmlExporter {
    /**
     * Fixed TIC ids checked in addNebExamples, where a NEW_EB result for one of them is counted as
     * a false positive.
     */
    private static final List<Long> NEB_TIC_IDS = List.of(382069441L, 309619055L, 263078716L, 271900960L,
            238896431L, 348844154L, 176984236L, 54085154L, 55452495L, 365781372L, 277103955L, 408651399L, 176675077L,
            379931600L, 468845640L, 307379977L, 309908721L);

    /**
     * Fixed TIC ids checked in addEbExamples, where an UNLIKELY_EB or NEB result for one of them
     * is counted as a false negative.
     */
    private static final List<Long> EB_TIC_IDS = List.of(49455964L, 299096355L, 470710327L, 356919658L, 176984248L,
            54085149L, 176984241L, 410094645L, 237200747L, 260609205L, 458856474L, 408651394L, 199688472L, 307379994L,
            233060434L, 76073981L, 207385593L, 255921197L, 388508344L, 423027012L, 468276605L, 342061072L, 178171080L,
            73248090L, 137501278L, 137502446L, 188835620L, 230065962L, 372759279L, 440576881L, 230386397L, 173301640L,
            139460937L, 445646082L, 32150630L, 348897766L, 53178352L, 167005326L, 469022819L, 5506314L, 382069435L,
            278956474L, 302976834L, 78601408L);

    /**
     * Fixed TIC ids checked in addExoplanetExamples, scored the same way as NEB_TIC_IDS.
     */
    private static final List<Long> EXOPLANET_TIC_IDS = List.of(
            219698950L, 27916356L, 386259537L, 273874849L, 189380158L, 147797743L, 53750200L, 112099249L,
            389352124L, 392476080L, 376637093L, 151483286L, 335630746L, 172518755L, 254113311L, 348835438L,
            439842788L, 14344979L);

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    private final IPhtEbCandidatesRepository phtEbRepo;

    private final EbGaiaDataClassifier ebGaiaDataClassifier;

    public HtmlExporter(final IPhtEbCandidatesRepository phtEbRepo,
                        final IElrovanObjektRepository objHeaderRepo) {
        this.phtEbRepo = phtEbRepo;
        // The classifier is given the same candidate repository as phtEbRepo, so the example
        // sections and the main table read from one source.
        this.ebGaiaDataClassifier = new EbGaiaDataClassifier(objHeaderRepo, phtEbRepo);
    }

    /**
     * Builds the page in a fixed order: legend, candidate table, statistics, the three example
     * sections, then a timestamp. The example sections must come after the candidate loop because
     * they depend on ticIdSet and catalogNames, which that loop fills.
     */
    void exportResultsToHtml() {
        final var lines = new ArrayList<String>();

        lines.add("<html>");
        lines.add("<h1>Automated validation of PHT EB tags over all sectors</h1><br><br>");
        lines.add("Legend:<br>");
        // Writes one legend line per enum constant, so a new status appears in the legend without
        // any change here.
        for (final var status : PhtEbCandidateAutoValidStatus.values()) {
            lines.add(status.name() + " = " + status.getDescription() + "<br>");
        }
        lines.add("<br><br><br>");
        lines.add("<table>");
        lines.add(
                "<tr><th>TIC id</th><th>Subject ids for target</th><th>Used tags</th><th>Tags count overall</th><th>Auto validation status</th>" +
                        "<th>Found EB in catalog...</th><th>TCE Period(s) in days</th></tr>");
        int knownEbCount = 0;
        int newEbCount = 0;
        int nebCount = 0;
        int unlikelyCount = 0;
        int tceCount = 0;
        final var ticIdSet = new HashSet<Long>();
        final Map<Long, String> catalogNames = new HashMap<>();
        final var candidates = phtEbRepo.findAll();
        for (final var dto : candidates) {
            // A candidate without a status is left out of every tally, but it still gets a table
            // row with an empty status cell.
            if (null != dto.status()) {
                switch (dto.status()) {
                    case KNOWN_EB -> knownEbCount++;
                    case NEW_EB -> newEbCount++;
                    case NEB -> nebCount++;
                    // Both statuses go into one tally, which the statistics line reports as
                    // needing a human check.
                    case UNLIKELY_EB, INCOMPLETE_DATA -> unlikelyCount++;
                    // Any other status is only logged and does not count toward any tally.
                    default -> logger.warn("unsupported type " + dto.status() + " of TIC " + dto.ticId());
                }
            }
            // The first cell links the TIC id to its target page. The second cell is left open
            // here and closed after the subject links are appended.
            String nextLine = "<tr>" +
                    "<td><a href=\"https://exofop.ipac.caltech.edu/tess/target.php?id=" + dto.ticId() + "\">" + dto.ticId() + "</a></td>" +
                    "<td>"; // subject id list/link comes here
            // Subject ids are rendered as a bracketed list with one anchor per id, so an empty
            // list yields just "[]".
            StringBuilder journeyBuilder = new StringBuilder("[");
            for (final Long subjectId : dto.subjectIds()) {
                // create direct hyperlinks from html to journey
                journeyBuilder.append(
                        "<a href=\"https://www.zooniverse.org/projects/sample-owner/planet-hunters-tess/talk/subjects/" +
                                subjectId + "\">" + subjectId + "</a>, ");
            }
            journeyBuilder.append("]");
            // A null status or catalog name renders as an empty cell rather than the text null.
            nextLine += journeyBuilder.toString() + "</td>" +
                    "<td>" + dto.tags() + "</td>" +
                    "<td>" + dto.tagsCountOverall() + "</td>" +
                    "<td>" + (dto.status() != null ? dto.status().name() : "") + "</td>" +
                    "<td>" + (dto.ebCatalogName() != null ? dto.ebCatalogName() : "") + "</td>";
            // Looks up the TCE for each candidate. Any non-null result counts toward tceCount,
            // even one with no periods, whose cell then stays empty.
            final var tces = phtEbRepo.getTceForTic(dto.ticId());
            if (tces != null) {
                tceCount++;
            }
            nextLine += "<td>" + createPeriodString(tces) + "</td>";
            nextLine += "</tr>";
            // do not add known_eb's
            if (dto.status() != PhtEbCandidateAutoValidStatus.KNOWN_EB) {
                lines.add(nextLine);
            }
            // Known EBs are still recorded here, so the example sections treat them as candidates
            // with tags and can show their catalog names.
            ticIdSet.add(dto.ticId());
            if (dto.ebCatalogName() != null) {
                catalogNames.put(dto.ticId(), dto.ebCatalogName());
            }
        }

        lines.add("</table>");
        lines.add("<br><br>");
        addStatistics(lines, candidates, knownEbCount, newEbCount, nebCount, unlikelyCount, tceCount);
        lines.add("<br><br>");
        addNebExamples(lines, ticIdSet, catalogNames);
        lines.add("<br><br>");
        addEbExamples(lines, ticIdSet, catalogNames);
        lines.add("<br><br>");
        addExoplanetExamples(lines, ticIdSet, catalogNames);
        lines.add("<br><br>");
        lines.add("generated at: " + new Date().toString());
        lines.add("</html>");

        // The path is built from the working directory, giving "<working
        // dir>/temp/pht_eb_candidates.html".
        final var savePath =
                new File(new File("").getAbsolutePath() + File.separator + "temp" + File.separator + "pht_eb_candidates" + ".html");
        try {
            FileUtils.writeLines(savePath, "utf8", lines);
        } catch (IOException e) {
            // A write failure is only logged; the method returns normally and the caller gets no
            // signal.
            logger.error(e);
        }
    }

    /**
     * Each percentage is taken against the total number of candidates, including those without a
     * status. tceCount is printed as a plain count without a percentage.
     */
    private void addStatistics(final List<String> lines, final List<PhtEbCandidateDto> candidates, final int knownEbCount,
                               final int newEbCount, final int nebCount, final int unlikelyCount, final int tceCount) {
        lines.add("stars overall: " + candidates.size() + ", known EBs: " + knownEbCount + " (" +
                formatDoubleAsPercent(knownEbCount, candidates.size()) + ")" +
                ", new EBs: " + newEbCount + " (" + formatDoubleAsPercent(newEbCount, candidates.size()) + ")" +
                ", NEBs: " + nebCount + " (" + formatDoubleAsPercent(nebCount, candidates.size()) + ")" +
                " , unlikely EBs/incomplete data (check by a human is needed): " + unlikelyCount + " (" +
                formatDoubleAsPercent(unlikelyCount, candidates.size()) + ")" +
                " , stars with TCEs: " +
                tceCount + "<br>");
    }

    /**
     * Collects the up to six non-null periods of a TCE, sorts them ascending and joins them with
     * "|". For example, period1 = 5.2 and period3 = 1.7 with the rest null gives "1.7|5.2". A null
     * TCE, or one with no periods, gives an empty string.
     */
    String createPeriodString(final PhtEbCandidateTce tce) {
        if (tce == null) {
            return "";
        }
        final var periods = new ArrayList<Double>();
        if (tce.getPeriod1() != null) {
            periods.add(tce.getPeriod1());
        }
        if (tce.getPeriod2() != null) {
            periods.add(tce.getPeriod2());
        }
        if (tce.getPeriod3() != null) {
            periods.add(tce.getPeriod3());
        }
        if (tce.getPeriod4() != null) {
            periods.add(tce.getPeriod4());
        }
        if (tce.getPeriod5() != null) {
            periods.add(tce.getPeriod5());
        }
        if (tce.getPeriod6() != null) {
            periods.add(tce.getPeriod6());
        }
        if (periods.isEmpty()) {
            return "";
        }
        Collections.sort(periods);
        final var sb = new StringBuilder("");
        for (int i = 0; i < periods.size(); i++) {
            sb.append(periods.get(i).toString());
            if (i < periods.size() - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * Scores the classifier against NEB_TIC_IDS. Only ids for which the classifier returns a
     * status get a row and count toward totalCount. The catalog count, by contrast, checks every
     * listed id against catalogNames.
     */
    private void addNebExamples(final List<String> lines, final Set<Long> ticIds, final Map<Long, String> catalogNames) {
        int newEbCount = 0;
        int newEbWithTagsCount = 0;
        int foundInCatalogCount = 0;
        int totalCount = 0;
        lines.add("NEB examples:<br>");
        lines.add("<table>");
        printHeader(lines);
        for (long ticId : NEB_TIC_IDS) {
            final var result = ebGaiaDataClassifier.isProbablyEclipsingBinary(ticId);
            if (result.isPresent()) {
                printTicEntry(lines, ticId, result.get(), catalogNames.get(ticId));
                if (PhtEbCandidateAutoValidStatus.NEW_EB.equals(result.get())) {
                    newEbCount++;
                    // In the tags variant, a NEW_EB result counts only if the id is also among the
                    // repository candidates.
                    if (ticIds.contains(ticId)) {
                        newEbWithTagsCount++;
                    }
                }
                totalCount++;
            }
            if (catalogNames.containsKey(ticId)) {
                foundInCatalogCount++;
            }
        }
        lines.add("</table>");
        lines.add("false-positive rate for EBs (are NEBs), Gaia+TCE only: " +
                formatDoubleAsPercent(newEbCount, totalCount) + "<br>");
        lines.add("false-positive rate for EBs (are NEBs), Gaia+TCE+tags: " +
                formatDoubleAsPercent(newEbWithTagsCount, totalCount) + "<br>");
        lines.add("false-positive rate for EBs (are NEBs), catalog/databases: " +
                formatDoubleAsPercent(foundInCatalogCount, totalCount) + "<br>");
    }

    /**
     * Scores the classifier against EB_TIC_IDS, counting an UNLIKELY_EB or NEB result as missed.
     * The tags-only count checks each listed id against the candidate set, whether or not the
     * classifier returned a result for it.
     */
    private void addEbExamples(final List<String> lines, final Set<Long> ticIds, final Map<Long, String> catalogNames) {
        int nebCount = 0; // labeled as unlikely EB or NEB
        int countNotInListWithTags = 0;
        int totalCount = 0;
        lines.add("TOI exoplanet FP (retired as EB/SB) and manual vetted EB examples:<br>");
        lines.add("<table>");
        printHeader(lines);
        for (long ticId : EB_TIC_IDS) {
            final var result = ebGaiaDataClassifier.isProbablyEclipsingBinary(ticId);
            if (result.isPresent()) {
                printTicEntry(lines, ticId, result.get(), catalogNames.get(ticId));
                if (PhtEbCandidateAutoValidStatus.UNLIKELY_EB.equals(result.get()) ||
                        PhtEbCandidateAutoValidStatus.NEB.equals(result.get())) {
                    nebCount++;
                }
                totalCount++;
            }
            if (!ticIds.contains(ticId)) {
                countNotInListWithTags++;
            }
        }
        lines.add("</table>");
        lines.add("false-negative rate for EBs, Gaia+TCE only: " +
                formatDoubleAsPercent(nebCount, totalCount) + "<br>");
        lines.add("false-negative rate for EBs, tags only: " +
                formatDoubleAsPercent(countNotInListWithTags, totalCount) + "<br>");
    }

    /**
     * Uses the same scoring as addNebExamples, applied to EXOPLANET_TIC_IDS.
     */
    private void addExoplanetExamples(final List<String> lines, final Set<Long> ticIds, final Map<Long, String> catalogNames) {
        int newEbCount = 0;
        int newEbWithTagsCount = 0;
        int foundInCatalogCount = 0;
        int totalCount = 0;
        lines.add("big exoplanet / with deep eclipse around single star examples:<br>");
        lines.add("<table>");
        printHeader(lines);
        for (long ticId : EXOPLANET_TIC_IDS) {
            final var result = ebGaiaDataClassifier.isProbablyEclipsingBinary(ticId);
            if (result.isPresent()) {
                printTicEntry(lines, ticId, result.get(), catalogNames.get(ticId));
                if (PhtEbCandidateAutoValidStatus.NEW_EB.equals(result.get())) {
                    newEbCount++;
                    if (ticIds.contains(ticId)) {
                        newEbWithTagsCount++;
                    }
                }
                totalCount++;
            }
            if (catalogNames.containsKey(ticId)) {
                foundInCatalogCount++;
            }
        }
        lines.add("</table>");
        lines.add("false-positive rate for EBs (are exoplanets), Gaia+TCE only: " +
                formatDoubleAsPercent(newEbCount, totalCount) + "<br>");
        lines.add("false-positive rate for EBs (are exoplanets), Gaia+TCE+tags: " +
                formatDoubleAsPercent(newEbWithTagsCount, totalCount) + "<br>");
        lines.add("false-positive rate for EBs (are exoplanets), catalog/databases: " +
                formatDoubleAsPercent(foundInCatalogCount, totalCount) + "<br>");
    }

    private void printHeader(final List<String> lines) {
        lines.add("<tr><th>TIC id</th><th>Auto validation status</th><th>database/catalog</th></tr>");
    }

    /**
     * Writes one row per example id and shows a missing catalog name as "-".
     */
    private void printTicEntry(final List<String> lines, final long ticId, final PhtEbCandidateAutoValidStatus result,
                               final String catalogName) {
        lines.add("<tr>" +
                "<td><a href=\"https://exofop.ipac.caltech.edu/tess/target.php?id=" + ticId + "\">" + ticId + "</a></td>" +
                "<td>" + (result != null ? result.name() : "not in list") + "</td>" +
                "<td>" + (catalogName != null ? catalogName : "-") + "</td></tr>");
    }

    /**
     * Rounds to the nearest whole percent. For example, 3 of 17 gives 300/17 ≈ 17.6, shown as
     * "18%". When both arguments are zero, the division yields NaN, which Math.round turns into 0,
     * so the result is "0%".
     */
    private String formatDoubleAsPercent(final double count1, final double count2) {
        return Math.round(count1 * 100 / count2) + "%";
    }
}
