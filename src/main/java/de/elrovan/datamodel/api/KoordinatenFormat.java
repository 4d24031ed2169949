/*
 * Chooses hours-minutes-seconds or decimal-hours output for IKoordinatenKonverter.
 */
package de.elrovan.datamodel.api;

public enum KoordinatenFormat {
    STUNDEN_MINUTEN_SEKUNDEN,
    STUNDEN_DEZIMAL;
}
