/*
 * Same pattern as the custom icon pool: each constant names a file under icons/general and is
 * turned into a Swing icon on request.
 */
package de.elrovan.guidesigner.icons;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Pool für allgemeine Icons.
 */
public enum IconPoolDefault {
    SAVE("Save24.gif"),
    DELETE("Delete24.gif"),
    OPEN("Open24.gif"),
    FIND("Find24.gif"),
    INFO("Information24.gif"),
    HELP("Help24.gif"),
    STOP("Stop24.gif"),
    HISTORY("History24.gif"),
    PRINT("Print24.gif"),
    PREFERENCES("Preferences24.gif"),
    PROPERTIES("Properties24.gif"),
    INTERNET_SEARCH("Search24.gif"),
    IMPORT("Import24.gif"),
    EXPORT("Export24.gif"),
    EDIT("Edit24.gif"),
    ZOOM_IN("ZoomIn24.gif"),
    ZOOM_OUT("ZoomOut24.gif");

    /**
     * Joined with the file name in getImageIcon, so SAVE gives icons/general/Save24.gif where the
     * separator is '/'.
     */
    private final static String PFAD = "icons" + File.separator + "general";
    private final String filename;

    IconPoolDefault(String filename) {
        this.filename = filename;
    }

    /**
     * Methode um das eigentliche Icon zu lesen.
     *
     * @return - ImageIcon selbst.
     */
    public ImageIcon getImageIcon() {
        // Builds a fresh icon per call from the relative path.
        return new ImageIcon(PFAD + File.separator + filename);
    }
}
