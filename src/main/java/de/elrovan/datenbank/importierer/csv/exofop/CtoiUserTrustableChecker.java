/*
 * Decides whether candidate data from a set of discoverer or user names is accepted. The
 * constructor builds a fixed name set once. isDiscovererTrustable then accepts an empty set, a set
 * holding only the space telescope's database name, any set sharing a name with the fixed set, or
 * a set containing one of eleven further names checked inline. Any other set is logged at debug
 * level and rejected.
 */
package de.elrovan.datenbank.importierer.csv.exofop;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.EntdeckerWeltraumteleskope;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.HashSet;
import java.util.Set;

public class CtoiUserTrustableChecker {

    private final ILogging logger;
    private final Set<String> trustableNames;

    public CtoiUserTrustableChecker() {
        this.logger = LoggingFactory.getLoggerForClass(CtoiUserTrustableChecker.class);
        this.trustableNames = createTrustableNameSet();
    }

    /**
     * Checks if planet data from the given discoverers may be used.
     * 
     * @param discoverer The discovering team
     * @return TRUE if data for CTOI and TOI should be used.
     */
    public boolean isDiscovererTrustable(final Set<String> discoverer) {
        // Missing discoverer information counts as acceptable rather than rejecting the candidate.
        if (Check.isEmpty(discoverer)) {
            return true;
        }

        // The size check matters: the telescope name plus any other name makes a two-element set,
        // which falls through to the name checks.
        if (discoverer.size() == 1 && discoverer.contains(EntdeckerWeltraumteleskope.TESS.getNameInDatabase())) {
            return true;
        }

        // bekannte vertrauenswürdige Namen werden direkt akzeptiert
        if (isKnownScientist(discoverer)) {
            return true;
        }

        // These are exact, case-sensitive set lookups, so a name in different capitalisation or
        // with extra text does not match. The effect is the same as adding these names to the
        // fixed set.
        boolean group1 = discoverer.contains("olmschenk") || discoverer.contains("feliz")
                || discoverer.contains("montalto")
                ||
                discoverer.contains("brahm") || discoverer.contains("nardiello") || discoverer.contains("bouma");

        boolean group2 = discoverer.contains("christiansen") || discoverer.contains("kruse")
                || discoverer.contains("wilson") || discoverer.contains("kcollins") ||
                discoverer.contains("feinstein");

        if (!group1 && !group2) {
            // keiner der zusätzlich akzeptierten Namen enthalten
            logger.debug("ignore planet candidate from non trustable discoverer/user " + discoverer);
            return false;
        }

        return true;
    }

    /**
     * Returns true at the first name found in the fixed set, so HashSet iteration order does not
     * change the result.
     */
    private boolean isKnownScientist(Set<String> discoverer) {
        for (String singleName : discoverer) {
            if (trustableNames.contains(singleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Liste der vertrauenswürdigen Entdecker/User.
     */
    private Set<String> createTrustableNameSet() {
        // Lookups are case-sensitive, so each spelling that should match must be added separately,
        // as with the two capitalised forms of one name below.
        Set<String> discoverer = new HashSet<>();
        discoverer.add("eisner");
        discoverer.add("Eisner");
        discoverer.add("aigrain");
        discoverer.add("mason");
        discoverer.add("wzhou");
        discoverer.add("knguyen");
        discoverer.add("vach");
        discoverer.add("essack");
        discoverer.add("dragomir");
        discoverer.add("grunblatt");
        discoverer.add("schlecker");
        discoverer.add("zhou");
        discoverer.add("helminiak");
        discoverer.add("collins");
        discoverer.add("cloutier");
        discoverer.add("mzhang");
        discoverer.add("palumbo");
        discoverer.add("galgano");
        discoverer.add("feigelson");
        discoverer.add("montet");
        discoverer.add("earley");
        discoverer.add("munavarhussain");
        discoverer.add("fukui");
        discoverer.add("salinas");
        discoverer.add("steuer");
        discoverer.add("vogl");
        discoverer.add("lthomas");
        discoverer.add("marlecha");
        discoverer.add("osborn");
        discoverer.add("holstkristiansen");
        discoverer.add("gill");
        discoverer.add("dransfield");
        discoverer.add("french");
        discoverer.add("vanes");
        discoverer.add("lekkas");
        discoverer.add("tuson");
        discoverer.add("timmermans");
        discoverer.add("obrien");
        discoverer.add("devorapajares");
        discoverer.add("roche");
        discoverer.add("kunimoto");
        discoverer.add("correa");
        discoverer.add("sedgley");
        discoverer.add("jroth");
        discoverer.add("kaplan");

        return discoverer;
    }
}
