package de.elrovan.guidesigner.icons;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Pool für Diverse
 */
public enum IconPoolOther {
    SORTING_UP_DOWN("sort_neutral.png");

    /**
     * Relative path below the working directory.
     */
    private final static String PFAD = "icons" + File.separator + "other";
    private final String filename;

    IconPoolOther(String filename) {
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
