/*
 * Maps each constant to an image file name in a fixed folder and builds a Swing icon from that
 * file whenever one is requested.
 */
package de.elrovan.guidesigner.icons;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Pool für benutzerdefinierte Icons
 */
public enum IconPoolCustom {
    ASTEROID("astis.jpg"),
    UMLAUFBAHN("bahn.jpg"),
    BRAUNER_ZWERG("brzwerg.jpg"),
    STERNHAUFEN("cluster.jpg"),
    MODUL_DATENBANK("datenbankmodul.jpg"),
    BALKENDIAGRAMM("diagramm.jpg"),
    MODUL_FORMELSAMMLUNG("formelmodul.jpg"),
    GALAXIE("galaxie.jpg"),
    GALAXIE2("galaxie2.jpg"),
    KUGELSTERNHAUFEN("gcl.jpg"),
    WELTBILD_HEUTE("heute.jpg"),
    HRD("hrd.jpg"),
    KOMETEN("kometen.jpg"),
    MODUL_LEBEN("lebenmodul.jpg"),
    MONDE("monde.jpg"),
    NEBEL("nebel.jpg"),
    OFFENER_STERNHAUFEN("ocl.jpg"),
    STERNBILD_ORION("orion.jpg"),
    PLANET("planet.jpg"),
    MODUL_QUIZ("quizmodul.jpg"),
    MODUL_SIMULATIONEN("simulationsmodul.jpg"),
    SONNE("sonne.jpg"),
    LICHTSPEKTREN("spektren.jpg"),
    STERNTYPEN("sterntypen.jpg"),
    TELESKOP("teleskop.jpg"),
    TORTENDIAGRAMM("torte.jpg"),
    MODUL_UMRECHNER("umrechnermodul.jpg"),
    LOGO("logo.gif"),
    AMPEL_ROT("red.png"),
    AMPEL_GELB("yellow.png"),
    AMPEL_GRUEN("green.png");



    /**
     * Relative path, so the files are resolved against the process working directory; the
     * separator follows the host platform, so the path is icons\custom on Windows.
     */
    private final static String PFAD = "icons" + File.separator + "custom";
    private final String filename;

    IconPoolCustom(String filename) {
        this.filename = filename;
    }

    /**
     * Methode um das eigentliche Icon zu lesen.
     *
     * @return - ImageIcon selbst.
     */
    public ImageIcon getImageIcon() {
        // Creates a new ImageIcon on every call and nothing is cached; LOGO, for example, gives
        // icons/custom/logo.gif where the separator is '/'.
        return new ImageIcon(PFAD + File.separator + filename);
    }
}
