package de.elrovan.guidesigner.icons;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Pool für Icons die der Navigation dienen.
 */
public enum IconPoolNavigation {
    BACK("Back24.gif"),
    DOWN("Down24.gif"),
    FORWARD("Forward24.gif"),
    UP("Up24.gif");

    /**
     * Relative path below the working directory.
     */
    private final static String PFAD = "icons" + File.separator + "navigation";
    private final String filename;

    IconPoolNavigation(String filename) {
        this.filename = filename;
    }

    /**
     * Methode um das eigentliche Icon zu lesen.
     *
     * @return - ImageIcon selbst.
     */
    public ImageIcon getImageIcon() {
        // Builds a new ImageIcon per call. A missing file gives an empty icon.
        return new ImageIcon(PFAD + File.separator + filename);
    }
}
