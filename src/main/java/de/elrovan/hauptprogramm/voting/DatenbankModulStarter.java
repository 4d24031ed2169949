/*
 * Declares one operation that starts the database module for a parent frame, taking a listener and
 * returning an IStart handle.
 */
package de.elrovan.hauptprogramm.voting;

import de.elrovan.datenbank.api.IStart;
import de.elrovan.hauptprogramm.api.DbInitializedListener;

import javax.swing.JFrame;

public interface DatenbankModulStarter {
    IStart starteDatenbank(JFrame parentTocenter, DbInitializedListener onDbInitialized);
}
