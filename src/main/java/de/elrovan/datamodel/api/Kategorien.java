package de.elrovan.datamodel.api;

/**
 * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
 */
@Deprecated
public abstract class Kategorien {

    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_ASTEROIDEN = "Asteroiden";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_KOMETEN = "Kometen";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_METEOR = "Meteoriten und Krater";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_MONDE = "Monde";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_PLANETEN = "Planeten";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_BR_ZWERGE = "Braune Zwerge";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_STERNE = "Sterne";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_STERNHAUFEN = "Sternhaufen";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_GALAXIE_NEBEL = "Galaxien und Nebel";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_GALAXIENHAUFEN = "Galaxienhaufen";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_SONSTIGES = "Sonstiges";
    /**
     * @deprecated Mit dem Enum {@link ObjektKategorie} ersetzen
     */
    @Deprecated
    public static final String KATEGORIE_STERNBILDER = "Sternbilder";

    /**
     * Protected and abstract, so the class serves only as a holder of constants. Each string
     * equals the name of the matching ObjektKategorie value, which keeps old and new code on the
     * same stored text.
     */
    protected Kategorien() {
    }

}
