package de.elrovan.datenbank.guis.menuextras;

/**
 * Auswahl einer NamenListe, die erzeugt werden soll
 */
public enum NamenlisteOption {
    /**
     * Each constant selects one kind of name list; DEEP_SKY covers more than one object category.
     */
    STERNE,
    DEEP_SKY,
    STERNHAUFEN,
    PLANETEN,
}
