package de.elrovan.datenbank.importierer.csv.exofop;

/**
 * Verfügbare Status von Exoplaneten für ExoFOP-Importe.
 */
public enum ExofopPlanetStatus {
    /**
     * Bestätigter Planet.
     */
    CONFIRMED_PLANET("CP"),

    /**
     * Bekannter Planet.
     */
    KNOWN_PLANET("KP"),

    /**
     * Planetkandidat.
     */
    PLANET_CANDIDATE("PC"),

    /**
     * Mehrdeutiger Planetkandidat.
     */
    AMBIGUOUS_PLANET_CANDIDATE("APC"),

    /**
     * False Positive.
     */
    FALSE_POSITIVE("FP"),

    /**
     * False Alarm.
     */
    FALSE_ALARM("FA"),

    /**
     * Eclipsing Binary.
     */
    ECLIPSING_BINARY("EB"),

    /**
     * Instrumentenrauschen.
     */
    INSTRUMENT_NOISE("IS"),

    /**
     * Veränderlicher Stern.
     */
    VARIABLE_STAR("V"),

    /**
     * Stellar Variable.
     */
    STELLAR_VARIABLE("SV"),

    /**
     * Sonstige Fälle.
     */
    OTHER("O"),

    /**
     * Kein Status angegeben.
     */
    UNKNOWN("");

    /**
     * This is the exact code as it appears in the CSV. Codes are unique, and UNKNOWN uses the
     * empty string, so an empty cell parses to UNKNOWN.
     */
    private final String exofopKuerzel;

    /**
     * Privater Konstruktor für Enum-Werte.
     *
     * @param exofopKuerzel ExoFOP-Kürzel für den Status
     */
    ExofopPlanetStatus(final String exofopKuerzel) {
        this.exofopKuerzel = exofopKuerzel;
    }
    public String getExofopKuerzel() {
        return exofopKuerzel;
    }

    /**
     * Parst einen Status-String und gibt den passenden Enum-Wert zurück.
     *
     * @param s Status-String (z.B. "CP", "KP")
     * @return Enum-Wert
     * @throws IllegalArgumentException falls der Status unbekannt ist
     */
    public static ExofopPlanetStatus parse(final String s) {
        // The match is exact and case-sensitive, with no trimming. For example, "cp" or " CP"
        // throws. A null argument never matches and also throws.
        for (final ExofopPlanetStatus status : ExofopPlanetStatus.values()) {
            if (status.exofopKuerzel.equals(s)) {
                return status;
            }
        }
        throw new IllegalArgumentException("unknown ExoFop status '" + s + "'");
    }

    /**
     * Prüft, ob ein Planet als bestätigt gilt.
     *
     * @return true, falls CP oder KP
     */
    public boolean isConfirmedPlanet() {
        // These checks compare codes rather than constants. This gives the same result as
        // comparing constants only as long as codes stay unique.
        return this.exofopKuerzel.equals(CONFIRMED_PLANET.exofopKuerzel) || this.exofopKuerzel.equals(KNOWN_PLANET.exofopKuerzel);
    }

    /**
     * Prüft, ob es sich um einen Planetkandidaten handelt.
     *
     * @return true, falls PC
     */
    public boolean isPlanetCandidate() {
        return this.exofopKuerzel.equals(PLANET_CANDIDATE.exofopKuerzel);
    }

    /**
     * Prüft, ob der Status als False Positive gewertet wird.
     *
     * @return true, falls einer der als False Positive gewerteten Status vorliegt
     */
    public boolean isFalsePositive() {
        return switch (this) {
            // AMBIGUOUS_PLANET_CANDIDATE counts as a false positive, not as a candidate. Only CP,
            // KP, PC and UNKNOWN return false here.
            case AMBIGUOUS_PLANET_CANDIDATE, FALSE_POSITIVE, FALSE_ALARM, ECLIPSING_BINARY, INSTRUMENT_NOISE,
                    VARIABLE_STAR, STELLAR_VARIABLE, OTHER -> true;
            default -> false;
        };
    }

    /**
     * Prüft, ob der Status unbekannt ist.
     *
     * @return true, falls UNKNOWN
     */
    public boolean isUnknown() {
        return this.exofopKuerzel.equals(UNKNOWN.exofopKuerzel);
    }

    /**
     * Prüft, ob der Planet bereits bekannt ist.
     *
     * @return true, falls KP
     */
    public boolean isKnownPlanet() {
        return this.exofopKuerzel.equals(KNOWN_PLANET.exofopKuerzel);
    }

    /**
     * Prüft, ob es sich um einen Eclipsing Binary handelt.
     *
     * @return true, falls EB
     */
    public boolean isEb() {
        return this.exofopKuerzel.equals(ECLIPSING_BINARY.exofopKuerzel);
    }

}
