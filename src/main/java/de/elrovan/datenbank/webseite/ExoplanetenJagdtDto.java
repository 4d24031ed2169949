package de.elrovan.datenbank.webseite;

/**
 * Ein Meilenstein der Exoplanetenjagd: Jahr, Sprachschlüssel des Textes, Link und Zusatzinfo (z.B.
 * Planet und Entdecker).
 */
public class ExoplanetenJagdtDto {

    private final int jahr;
    private final String i18nKey;
    private final String url;
    private final String beschreibungExtra;
    /** Parameter für den Text, falls dieser einen Platzhalter hat (z.B. das Weltraumteleskop). */
    private String beschreibungParameter;

    /**
     * beschreibungParameter is not set here. It stays null until the setter is called, and then
     * the text is looked up without a parameter.
     */
    public ExoplanetenJagdtDto(final int jahr, final String i18nKey, final String url, final String beschreibungExtra) {
        this.jahr = jahr;
        this.i18nKey = i18nKey;
        this.url = url;
        this.beschreibungExtra = beschreibungExtra;
    }

    public int getJahr() {
        return jahr;
    }

    public String getI18nKey() {
        return i18nKey;
    }

    public String getUrl() {
        return url;
    }

    public String getBeschreibungExtra() {
        return beschreibungExtra;
    }

    public String getBeschreibungParameter() {
        return beschreibungParameter;
    }

    /**
     * This is the only mutable field, so it can be set after the object is built.
     */
    public void setBeschreibungParameter(final String beschreibungParameter) {
        this.beschreibungParameter = beschreibungParameter;
    }
}
