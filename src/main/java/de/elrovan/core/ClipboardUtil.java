package de.elrovan.core;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Optional;

/**
 * Bequemer Zugriff auf den Systemsinhalt der Zwischenablage.
 */
public final class ClipboardUtil {
    
    /**
     * Private Konstruktor für Utility-Klasse
     */
    private ClipboardUtil() {
        // Private Konstruktor
    }
    
    /**
     * Liest text-Informationen von der Zwischenablage aus.
     * Wenn keine text-Informationen vorliegen, leerer Optional.
     * 
     * @return den Text-Inhalt der Zwischenablage oder einen leeren Optional
     */
    public static Optional<String> getClipboardText() {
        // getSystemClipboard throws HeadlessException when no display is present; this method does
        // not catch it.
        var clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        var data = clipboard.getContents(null);
        // Content that is not text, such as an image or a file list, yields an empty Optional
        // instead of an exception.
        if (data != null && data.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                return Optional.of((String) data.getTransferData(DataFlavor.stringFlavor));
            }
            catch (UnsupportedFlavorException | IOException e) {
                // Read errors are printed to standard output and fall through to the empty result,
                // so callers only ever see an empty Optional.
                e.printStackTrace(System.out);
            }
        }
        return Optional.empty();
    }
}
