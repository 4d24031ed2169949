/*
 * Declares reading, writing, updating from an old file and obtaining defaults for KonfigurationDTO
 * objects; file operations may throw IOException.
 */
package de.elrovan.konfigurator.api;

import java.io.IOException;

public interface IKonfigurator {

    KonfigurationDTO read() throws IOException;

    void write(KonfigurationDTO konfiguration) throws IOException;

    boolean updateConfigurationFromOldConfFile() throws IOException;

    KonfigurationDTO getDefault();
}
