package de.elrovan.datenbank.webseite;

/**
 * Erzeugt die Webseite der eigenen Kandidaten (conf/my_candidates.txt), deren Entdeckung bestätigt
 * ist, unter temp/my_confirmed_exoplanets_SPRACHE.html.
 */
public class ConfirmedExoplanetsWebsiteGenerator extends CandidateExoplanetsWebsiteGenerator {

    public ConfirmedExoplanetsWebsiteGenerator() {
        // Same page logic, but it keeps only planets whose discovery is confirmed.
        super(true, "my_confirmed_exoplanets", "webseite_bestaetigt_titel");
    }
}
