/*
 * Main program contract: continue installation, first configuration saved, close program.
 */
package de.elrovan.hauptprogramm.api;

import javax.swing.JFrame;

public interface IHauptprogramm {
    void setzteInstallationFort();

    void ersteKonfigGespeichertNachInstallation();

    void programmSchliessen(final JFrame globalJFrame, final int statuscode);
}
