/*
 * Entry point of the simulation module: showDialog builds the simulation window on first use with
 * the module's child injector and the configured coordinate format, and later calls show the same
 * window again. error routes messages to the main log and can also show them in an error dialog.
 */
package de.elrovan.simulationen;

import com.google.inject.Injector;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;
import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Implementation des Moduls Simulation
 */
public final class Start implements IElrovanModul {

    private final KonfigurationDTO konfigurationsDto;
    private final ILogging logging;
    private SimulationDialog simulationDialog;

    public Start(KonfigurationDTO konfigurationsDto) throws IOException {
        this.konfigurationsDto = konfigurationsDto;
        this.logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
    }

    /**
     * Gibt Fehlermeldung in der Logging-Ausgabe und optional per Fehler-Dialog aus
     * 
     * @param e
     * @param nachricht
     * @param titel
     * @param guiAnzeigen
     */
    public void error(Exception e, String nachricht, String titel, boolean guiAnzeigen) {
        // An exception with an empty message is logged on its own, one with a message is logged
        // together with it, and a message without exception is logged only as info; null with an
        // empty message logs nothing. nachricht must not be null, since isEmpty is called on it.
        if (e != null && nachricht.isEmpty()) {
            logging.error(e);
        } else {
            if (e != null && !nachricht.isEmpty()) {
                logging.error(nachricht, e);
            } else {
                if (e == null && !nachricht.isEmpty()) {
                    logging.info(nachricht);
                }
            }
        }
        // The dialog appears whenever requested, independent of which log branch ran.
        if (guiAnzeigen) {
            JOptionPane.showMessageDialog(null, nachricht, titel, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Zeigt das Simulationsfenster an und erstellt es beim ersten Aufruf.
     */
    @Override
    public void showDialog() {
        if (this.simulationDialog == null) {
            this.simulationDialog = initSimulationsDialog();
        }
        this.simulationDialog.setVisible(true);
    }

    private SimulationDialog initSimulationsDialog() {
        this.logging.info("Simulation gestartet");
        // The simulation BeanFactory's child injector is built on its first request and shared
        // with every later caller.
        final Injector inj = de.elrovan.simulationen.BeanFactory.getInjector();
        return new SimulationDialog(konfigurationsDto.getKoordinatenFormat(), inj);
    }
}
