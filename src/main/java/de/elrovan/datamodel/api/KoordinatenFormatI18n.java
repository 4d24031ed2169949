/*
 * Second formatting option for toRaString and toDeclString: NORMAL or SHORT.
 */
package de.elrovan.datamodel.api;

public enum KoordinatenFormatI18n {
    NORMAL,
    SHORT;
}
