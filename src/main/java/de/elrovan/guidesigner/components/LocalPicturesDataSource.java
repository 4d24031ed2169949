/*
 * Serves picture names from its own copy of a collection and loads each picture by index from the
 * pics folder, resolved against the working directory.
 */
package de.elrovan.guidesigner.components;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Implementation, die nur die lokalen Bilder darstellt
 */
public class LocalPicturesDataSource implements PictureViewerDataSource {

    private final List<String> pictures;

    public LocalPicturesDataSource(final Collection<String> dataSource) {
        // A null source becomes an immutable empty list, so the count is zero.
        pictures = dataSource == null ? Collections.emptyList() : new ArrayList<>(dataSource);
    }

    @Override
    public int numberOfPictures() {
        return pictures.size();
    }

    @Override
    public String getPictureName(final int index) {
        return pictures.get(index);
    }

    @Override
    public ImageIcon getPicture(final int index) {
        // For example, the name a.png on a Unix system loads pics/a.png; a missing file gives
        // null.
        final String name = "pics" + File.separator + this.getPictureName(index);/*NON-NLS*/
        if (new File(name).exists()) {
            return new ImageIcon(name);
        }
        return null;
    }

    @Override
    public List<String> getPictureNames() {
        return pictures;
    }
}
