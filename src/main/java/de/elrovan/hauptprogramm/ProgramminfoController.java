/*
 * Creates the program information dialog on demand and wires click handlers onto its link labels.
 * showDialog builds a new ProgramminfoDialog, attaches the handlers and then makes it visible.
 * Each handler passes a fixed or configured address to zeigeWebseite, which opens it with the
 * system browser or a configured browser program, according to the configuration.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Controller für {@link ProgramminfoDialog}
 */
public final class ProgramminfoController {

  private final ILogging logging;
  private final KonfigurationDTO konfiguration;
  /**
   * Null until showDialog first runs; each call replaces it with a new dialog, so isDialogVisible
   * and getDialog refer to the most recent one.
   */
  private ProgramminfoDialog dialog;

  public ProgramminfoController(final KonfigurationDTO konfiguration) {
    this.konfiguration = konfiguration;
    this.logging = LoggingFactory.getLoggerForClass(ProgramminfoController.class);
  }

  /**
   * Zeigt den ProgramminfoDialog an.
   */
  public void showDialog() {
    dialog = new ProgramminfoDialog(konfiguration);
    erstelleListener();
    dialog.setVisible(true);
  }

  /**
   * @return true wenn der ProgramminfoDialog sichtbar ist.
   */
  public boolean isDialogVisible() {
    // Requires that showDialog has been called, because dialog is null before that.
    return dialog.isVisible();
  }

  public ProgramminfoDialog getDialog() {
    return this.dialog;
  }

  /**
   * Reaches directly into the dialog's package-private label fields; the homepage address is built
   * from the configured host name at click time, so a changed configuration applies on the next
   * click.
   */
  private void erstelleListener() {
    dialog.jLabel18.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(final MouseEvent event) {
        zeigeWebseite("https://java.sun.com");
      }
    });

    dialog.marioWeigandLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(final MouseEvent event) {
        zeigeWebseite("https://www.bildgalerie-muster.example");
      }
    });

    dialog.peterWienerroitherLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(final MouseEvent event) {
        zeigeWebseite("https://bildgalerie-probe.example/");
      }
    });

    dialog.bernhardHublLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(final MouseEvent event) {
        zeigeWebseite("http://www.bildgalerie-exempel.example");
      }
    });

    dialog.autorHomepageLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(final MouseEvent event) {
        String url = "https://www." + konfiguration.getHomepageHostname();
        zeigeWebseite(url);
      }
    });
  }

  private void zeigeWebseite(final String adresse) {
    try {
      // Only the first branch uses java.awt.Desktop; when the standard browser is selected but
      // Desktop is unsupported, nothing is opened and nothing is logged.
      if (konfiguration.isStandardBrowser() && Desktop.isDesktopSupported()) {
        Desktop.getDesktop().browse(new URI(adresse));
      } else if (!konfiguration.isStandardBrowser()) {
        // Otherwise the configured browser program is started with the address as its argument.
        Runtime.getRuntime().exec(new String[] {konfiguration.getBrowserpfad(), adresse});
      }
    } catch (final URISyntaxException | IOException e) {
      // Failures to parse the address or to start a browser are only logged; the user sees no
      // message from this method.
      logging.error(e);
    }
  }
}
