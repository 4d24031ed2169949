package de.elrovan.guidesigner.icons;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Pool für Icons die das Voting betreffen.
 */
public enum IconPoolVoting {
    VOTE("128_2.png"),
    VOTE2("Up-Hand.jpg"),
    VOTE3("Like.jpg");

    /**
     * Relative path below the working directory.
     */
    private final static String PFAD = "icons" + File.separator + "vote";
    private final String filename;

    IconPoolVoting(String filename) {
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
