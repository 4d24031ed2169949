/*
 * Enumerates named program features; only one constant is declared.
 */
package de.elrovan.konfigurator.api;

public enum ElrovanFeature {
    WAHRSCHEINLICHKEITSRECHNUNG_II,

}
