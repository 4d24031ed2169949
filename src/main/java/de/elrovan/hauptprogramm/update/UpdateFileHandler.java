/*
 * Updater housekeeping. When an updater.new file is present, it replaces updater.jar and is
 * removed, and downloaded update archives are deleted.
 */
package de.elrovan.hauptprogramm.update;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public final class UpdateFileHandler {

    private final ILogging logger = LoggingFactory.getLoggerForClass(UpdateFileHandler.class);

    public void verarbeiteUpdateDatei() {
        /* Wenn es ein updater.new gibt, diese nach updater.jar kopieren */
        final File updaterNewFile = new File("updater.new");
        // Without updater.new nothing happens, including the zip cleanup.
        if (updaterNewFile.exists()) {
            try {
                FileUtils.copyFile(updaterNewFile, new File("updater.jar"));
                logger.info("aktualisieren der updater.jar geklapt? ja");
                // If immediate deletion fails, deletion is deferred to JVM exit so the copy is not
                // repeated on every start.
                if (!updaterNewFile.delete()) {
                    updaterNewFile.deleteOnExit();
                }
                // Accepts names that start with "update" and end with ".zip", ignoring case;
                // "Update-205.ZIP" matches, "updater.new" does not.
                final File[] updateFiles = new File("").listFiles(new FileFilter() {

                    @Override
                    public boolean accept(final File pathname) {
                        return pathname.isFile() && pathname.getName().toLowerCase().startsWith("update") && pathname.getName().toLowerCase().endsWith(".zip");
                    }
                });
                // listFiles returns null when the path cannot be listed; deletion is then skipped.
                if (updateFiles != null && updateFiles.length > 0) {
                    for (final File downloadedUpdateFile : updateFiles) {
                        if (!downloadedUpdateFile.delete()) {
                            downloadedUpdateFile.deleteOnExit();
                        }
                    }
                }
            } catch (final IOException ex) {
                // A failed copy is only logged; updater.new stays in place, so the copy is
                // attempted again on the next call.
                logger.error(ex);
            }
        }
    }

}
