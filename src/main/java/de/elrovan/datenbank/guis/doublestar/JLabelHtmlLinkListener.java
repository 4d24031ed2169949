package de.elrovan.datenbank.guis.doublestar;

import de.elrovan.core.Check;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JLabel;

/**
 * Der Listener interpretiert einen Text als Webseitenlink, extrahiert den "href"-Anteil und öffnet diesen im
 * Standard-Webbrowser oder im konfigurierten Browser.
 */
public class JLabelHtmlLinkListener implements MouseListener {
    /** Logger. */
    private final ILogging logger;

    private final KonfigurationDTO konfiguration;

    /**
     * The configuration decides on each click whether the system browser or the configured browser
     * path is used.
     */
    public JLabelHtmlLinkListener(final KonfigurationDTO konfiguration) {
        this.konfiguration = konfiguration;
        logger = LoggingFactory.getLoggerForClass(getClass());

    }

    /**
     * Nach dem Klick auf einen anklickbaren Text (Link), wird die URL extrahiert und gestartet.
     */
    @Override
    public void mouseClicked(final MouseEvent event) {
        final Object source = event.getSource();
        if (source instanceof JLabel) {
            final String text = ((JLabel) source).getText();
            if (Check.isFilled(text)) {
                extractLinkAndOpenIt(text);
            }
        }
    }

    @Override
    public void mousePressed(final MouseEvent event) {
        // Nicht benoetigt.
    }

    @Override
    public void mouseReleased(final MouseEvent event) {
        // Nicht benoetigt.
    }

    @Override
    public void mouseEntered(final MouseEvent event) {
        // Nicht benoetigt.
    }

    @Override
    public void mouseExited(final MouseEvent event) {
        // Nicht benoetigt.
    }

    /**
     * Expects text containing <a href="...">link; the 9 skips the 9 characters of <a href=".
     * Without the closing ">link, indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException, which is not caught here.
     */
    private void extractLinkAndOpenIt(String text) {
        text = text.substring(text.indexOf("<a href=\"") + 9);
        final String url = text.substring(0, text.indexOf("\">link"));
        openLink(url);
    }

    private void openLink(final String url) {
        try {
            // If the standard browser is configured but Desktop is unsupported, neither branch
            // runs and nothing opens.
            if (konfiguration.isStandardBrowser() && Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URI(url));
            } else if (!konfiguration.isStandardBrowser()) {
                // The command is the browser path followed by the URL, passed as separate
                // arguments.
                Runtime.getRuntime().exec(new String[] {konfiguration.getBrowserpfad(), url});
            }
        } catch (URISyntaxException | IOException e) {
            logger.error("URL=" + url, e);
        }
    }
}
