package de.elrovan.guidesigner.components;

/**
 * Empfänger für den Austausch des angezeigten Bildes
 */
public interface PictureChangeListener {

    /**
     * Mit dieser Methode wird das Bild ausgetauscht
     *
     * @param newPicture neuer Dateiname des auszutauschenden Bildes
     */
    void changePicture(String newPicture);
}
