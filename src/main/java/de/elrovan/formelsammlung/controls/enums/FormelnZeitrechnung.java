package de.elrovan.formelsammlung.controls.enums;

/** Diese enum-Klasse fasst alle Formeln der Zeitrechnung zusammen. */
public enum FormelnZeitrechnung
{

    /** Deklarationen der einzelnen Elemente der <code>FormelnZeitrechnung</code>-public enum-Klasse. */
    FLIESSKOMMAINUHRZEIT, UHRZEITINFLIESSKOMMA, GRADINZEIT, ZEITINGRAD, JULIANISCHESDATUM,
    /**
     * Order follows declaration; ordinal() reflects this order, so inserting constants shifts
     * later positions.
     */
    GREENWICHSTERNZEIT, LOKALESTERNZEIT;

    /** Name der Kategorie, zu der diese Formeln gehoeren. */
    public static final String KATEGORIE = Kategorien.ZEITRECHNUNG.name();
}
