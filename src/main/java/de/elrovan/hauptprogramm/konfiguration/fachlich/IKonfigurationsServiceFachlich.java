package de.elrovan.hauptprogramm.konfiguration.fachlich;

import java.io.IOException;

public interface IKonfigurationsServiceFachlich
{

    /**
     * Builds a fresh DTO from the current configuration on every call.
     */
    FachlichAllgemeinDto read() throws IOException;

    /**
     * Schreibt die Änderungen in die KOnfiguration
     * 
     * @param pDto
     * @throws IOException
     */
    void write(FachlichAllgemeinDto pDto) throws IOException;
}
