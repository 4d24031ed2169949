/*
 * Callback contract whose four setters hand ready-made text to the UT, JD, GreenwichSternzeit and
 * LokaleSternzeit displays.
 */
package de.elrovan.hauptprogramm.threads.api;

public interface IZeitaktualisierGUI {

    void setTextUT(String textUT);

    void setTextJD(String textJD);

    void setTextGreenwichSternzeit(String textGS);

    void setTextLokaleSternzeit(String textLS);
}
