package de.elrovan.guidesigner.icons;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Pool für Icons aus dem Bereich Entwicklung.
 */
public enum IconPoolDevelopment {
    PC("Host24.gif"),
    SERVER("Server24.gif"),
    INTERNET("WebComponent24.gif");

    /**
     * Relative path below the working directory.
     */
    private final static String PFAD = "icons" + File.separator + "development";
    private final String filename;

    IconPoolDevelopment(String filename) {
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
