/*
 * Cycles a label's icon through the .jpg and .png files of the pics folder, showing the next image
 * on each run call. The file list is read once in the constructor, so images added to the folder
 * later are never shown.
 */
package de.elrovan.hauptprogramm.threads;

import java.awt.Image;
import java.io.File;
import java.io.FileFilter;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Diashowthread
 * <p>
 *     Thread fuer die Diashow der Bilder im Ordner pics
 * </p>
 *
 */
public class Diashowthread extends TimerTask
{
    private final File [] bilder;
    private final JLabel hintergrundbild;

    private int zaehler;

    public Diashowthread(final JLabel hintergrundbild)
    {
        this.hintergrundbild = hintergrundbild;

        // The relative path is resolved against the process working directory, and the extension
        // test ignores case, so .JPG and .Png files are included too.
        bilder = new File("pics" + File.separator).listFiles(new FileFilter()
        {
            @Override
            public boolean accept(final File file)
            {
                if (file.isFile() && (file.getName().toLowerCase().endsWith(".jpg") || file.getName().toLowerCase().endsWith(".png")))
                {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void run()
    {
        // listFiles liefert null, wenn der Ordner fehlt
        if (bilder == null || bilder.length == 0)
        {
            return;
        }

        // Every image is scaled to a fixed 170x160 pixels, whatever its aspect ratio.
        final ImageIcon icon = new ImageIcon(bilder[zaehler].getAbsolutePath());
        hintergrundbild.setIcon(new ImageIcon(icon.getImage().getScaledInstance(170, 160, Image.SCALE_SMOOTH)));
        hintergrundbild.setToolTipText(bilder[zaehler].getName());

        // Wraps the index, so with 3 images the order is 0, 1, 2, 0, and so on.
        if (zaehler == bilder.length - 1)
        {
            zaehler = 0;
        }
        else
        {
            zaehler++;
        }
    }
}
