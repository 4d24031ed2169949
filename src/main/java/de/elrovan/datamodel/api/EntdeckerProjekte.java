/*
 * Maps each discovering project to the exact string that names it in the database, and lets
 * callers test or convert such a string back to a constant. Both lookups scan values() in
 * declaration order and compare with equals, so matching is case- and whitespace-sensitive and
 * allows no partial matches. As a Discoverer, every constant reports itself as no person, with an
 * empty first name and its database string as both last name and project name.
 */
package de.elrovan.datamodel.api;

/**
 * Liste der bekannten Projekte, die Entdecker von Planeten waren. Dient als
 * Referenz bei der Zuordnung der für einen Planeten verantwortlichen Projekte.
 */
public enum EntdeckerProjekte implements Discoverer {
    KOINTREAU("KOINTREAU project"),
    WISPIT("WIde Separation Planets In Time (WISPIT)"),
    BEBOP("Binaries Escorted By Orbiting Planets (BEBOP)"),
    MEARTH("MEarth project"),
    KOBE("K-dwarfs Orbited By habitable Exoplanets"),
    DPAC_GAIA("DPAC of Gaia"),
    EXO_MINER("ExoMiner (Deep Learning Classifier)"),
    QATS("Quasi-periodic Automated Transit Search (QATS)"),
    JHU_CAS("exoplanet research program at JHU/CAS"),
    DLR_INSTITUT_PLANETENFORSCHUNG("DLR Institute of Planetary Research"),
    WASP("SuperWASP Project"),
    HAT("HATNet Project"),
    HAT_SOUTH("HATSouth Survey"),
    OGLE("OGLE Project"),
    XO("XO Project"),
    TRES("TrES Project"),
    SWEEPS("SWEEPS Project"),
    MOA("MOA Project"),
    AAPS("AAPS Project"),
    TERMS("TERMS Project"),
    KELT("KELT Project"),
    GENEVA("Geneva Extrasolar Planet Search"),
    CALIFORNIA("California and Carnegie Planet Search"),
    MAGELLAN("Magellan Planet Search Program"),
    OKAYAMA("Okayama Planet Search Program (OPSP)"),
    N2K("N2K Consortium"),
    GEMINI("Gemini Planet Imager (GPI)"),
    MCDONALD("Mc Donald Observatory Planet Search Program"),
    COROT_TEAM("Corot Scientific Committee"),
    KEPLER_K2_TEAM("Kepler and K2 Team"),
    KMT("KMTNet survey"),
    SPECULOOS("SPECULOOS Project"),
    TRAPPIST("TRAPPIST Project"),
    EPIC("EPIC"),
    NGTS("Next-Generation Transit Survey (NGTS)"),
    QATAR("Qatar Exoplanet Survey (QES)"),
    TESS_SCIENCE_OFFICE("TESS Science Office (TSO)"),
    COCONUTS("COCONUTS survey"),
    DMPP("Dispersed Matter Planet Project (DMPP)"),
    PLANET_HUNTERS("Planet Hunters project (Zooniverse)"),
    PLANET_HUNTERS_TESS("Planet Hunters TESS project (Zooniverse)"),
    EXOPLANET_EXPLORERS("Exoplanet Explorers project (Zooniverse)"),
    CARMENES("CARMENES consortium"),
    EDEN("EDEN transit survey"),
    WINE("WINE collaboration"),
    KPS("Kourovka Planet Search (KPS)"),
    GPX("Galactic Plane eXoplanet (GPX) survey"),
    YSES("the Young Suns Exoplanet Survey (YSES)"),
    ESPRESSO("ESPRESSO consortium"),
    HARPS("HARPS and HARPS-N"),
    SPHERE("SPHERE project"),
    NIRPS("NIRPS project"),
    CORALIE("CORALIE planet-search survey"),
    VISUAL_SURVEY_GROUP("Visual Survey Group"),
    XESP("Xingming Observatory Exoplanet Search Project (XESP)"),
    MICROFUN("MicroFUN collaboration"),
    ROBONET("RoboNet collaboration"),
    MINDSTEP("MiNDSTEp collaboration"),
    SPIROU("SPIRou science consortium"),
    CFHT("CFHT collaboration");

    /**
     * Exact text used in the database; both lookups compare against it, so editing one of the
     * strings stops existing stored names from matching that constant.
     */
    private final String nameInDatabase;

    private EntdeckerProjekte(String nameInDatabase) {
        this.nameInDatabase = nameInDatabase;
    }

    public String getNameInDatabase() {
        return nameInDatabase;
    }

    /**
     * Prüft, ob der uebergebene String ein Name eines Projektes ist
     *  
     * @param str Name des Projektes
     * @return true, wenn String mit Namen eines Projektes exakt übereinstimmt,
     *     sonst false
     */
    public static boolean isDiscovererProject(String str) {
        // Calls equals on the constant's string, never on the argument, so a null argument yields
        // false instead of a NullPointerException.
        for (var element : values()) {
            if (element.nameInDatabase.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isDiscovererProject but returns the constant. An unknown name, including null,
     * throws IllegalArgumentException, so callers with unchecked input should test with
     * isDiscovererProject first.
     */
    public static EntdeckerProjekte parse(String projectName) {
        for (EntdeckerProjekte project : values()) {
            if (project.getNameInDatabase().equals(projectName)) {
                return project;
            }
        }
        throw new IllegalArgumentException("No project found for name '" + projectName + "'");
    }

    @Override
    public boolean isPerson() {
        return false;
    }

    @Override
    public String getFirstname() {
        // An empty string rather than null, so callers can read the first name without a null
        // check.
        return "";
    }

    @Override
    public String getLastname() {
        // The full database string serves as last name, so callers that read only last names still
        // get the project text.
        return nameInDatabase;
    }

    @Override
    public String getProjectOrTelescopeName() {
        return nameInDatabase;
    }

}
