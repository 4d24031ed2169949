/*
 * Maps the program-wide KonfigurationDTO held by the konfigurator to and from the narrower
 * TechnischDto. Reading copies eleven technical fields into a new DTO. Writing first reads the
 * full configuration, overwrites those fields, saves it through the konfigurator, and then
 * regenerates the start scripts from the heap size and the stored version.
 */
package de.elrovan.hauptprogramm.konfiguration.technisch;

import de.elrovan.dateihelfer.ScriptWriter;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.IOException;

/**
 * Service für die Konfiguration des Programms.
 *
 */
public final class KonfigurationsServiceTechnisch implements IKonfigurationsServiceTechnisch {
    private final IKonfigurator konfigurator;

    /**
     * Erzeuge einen neuen Service zum Schreiben und Lesen von TechnischDTOs.
     * @param konfigurator Service für das Lesen und Schreiben von Konfigurationsdateien
     */
    public KonfigurationsServiceTechnisch(final IKonfigurator konfigurator) {
        this.konfigurator = konfigurator;
    }

    @Override
    public TechnischDto read() throws IOException {
        final TechnischDto tdto = new TechnischDto();
        // Each call reads the configuration anew, so the returned DTO reflects what the
        // konfigurator currently holds.
        final KonfigurationDTO parent = konfigurator.read();
        tdto.setBrowserPfad(parent.getBrowserpfad());
        tdto.setFilmFensterZeigen(parent.isFilmFensterZeigen());
        tdto.setIntroZeigen(parent.isIntroZeigen());
        tdto.setLogDateiInKb(parent.getLogFileInKb());
        tdto.setSchriftgroesseInPixel(parent.getSchriftgroesseInPixel());
        tdto.setSprache(parent.getSprache());
        tdto.setUpdatesSuchen(parent.isNachUpdatesSuchen());
        tdto.setAnonymeBenutzerstatistik(parent.isAnonymeBenutzerstatistikSenden());
        tdto.setXmxInMb(parent.getXmxInMB());
        tdto.setBildZoomAlgorithmus(parent.getBildZoomAlgorithmus());
        tdto.setGuiTheme(parent.getGuiTheme());
        return tdto;
    }

    @Override
    public void write(final TechnischDto dto) throws IOException {
        // Reading before writing keeps every field that TechnischDto does not cover, because the
        // whole parent object is written back.
        final KonfigurationDTO parent = konfigurator.read();
        parent.setSprache(dto.getSprache());
        parent.setSchriftgroesseInPixel(dto.getSchriftgroesseInPixel());
        parent.setNachUpdatesSuchen(dto.isUpdatesSuchen());
        parent.setAnonymeBenutzerstatistikSenden(dto.isAnonymeBenutzerstatistik());
        // The statistics flag also sets sendWindowAccess, so both parent settings carry the same
        // value after a write.
        parent.setSendWindowAccess(dto.isAnonymeBenutzerstatistik());
        parent.setIntroZeigen(dto.isIntroZeigen());
        parent.setFilmFensterZeigen(dto.isFilmFensterZeigen());
        parent.setXmxInMB(dto.getXmxInMb());
        parent.setLogFileInKb(dto.getLogDateiInKb());
        parent.setBrowserpfad(dto.getBrowserPfad());
        parent.setBildZoomAlgorithmus(dto.getBildZoomAlgorithmus());
        parent.setGuiTheme(dto.getGuiTheme());
        // The configuration is saved before script generation, so a script failure does not undo
        // the saved settings.
        konfigurator.write(parent);
        try {
            new ScriptWriter().writeScripts(dto.getXmxInMb(), parent.getVersion());
        } catch (final IOException e) {
            // Script errors are only logged and write returns normally, while read or write
            // failures of the configuration itself propagate as IOException.
            LoggingFactory.getLoggerForClass(getClass()).error(e);
        }
    }
}
