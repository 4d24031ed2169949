package de.elrovan.hauptprogramm.konfiguration;

import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.popups.PopupDialogService;
import de.elrovan.hauptprogramm.api.IHauptprogramm;
import de.elrovan.hauptprogramm.install.InstallationCountService;
import de.elrovan.hauptprogramm.konfiguration.fachlich.FachlichAllgemeinDto;
import de.elrovan.hauptprogramm.konfiguration.fachlich.KonfigurationsServiceFachlich;
import de.elrovan.hauptprogramm.konfiguration.technisch.KonfigurationsServiceTechnisch;
import de.elrovan.hauptprogramm.konfiguration.technisch.TechnischDto;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Konfiguration des Hauptprogrammes:
 * oeffnet den Einstellungsdialog fuer Elrovan und verwaltet das Speichern
 * der Einstellungen in der Gui und in der Konfigurationsdatei.
 */
public final class KonfigurationsdialogControler
{
   /**
    * Logger-Instanz der Klasse.
    */
   private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

   /**
    * Schnittstelle zur Datenbank.
    */
   private final IDatenbankService datenbankService;

   /**
    * Service zum Erzeugen von Dialogen.
    **/
   private final PopupDialogService popupDialogService;

   /**
    * Instanz des GUI-Dialoges, den die Controller-Klasse (die wir hier
    * beschrreiben) verwaltet.
    */
   private Konfigurationsdialog dialog;

   /**
    * Service fuer fachliche Einstellungen.
    */
   private KonfigurationsServiceFachlich serviceFachlich;

   /**
    * Service fuer technische Einstellungen.
    */
   private KonfigurationsServiceTechnisch serviceTechnisch;

   /**
    * Instanz des Hauptprogrammes.
    */
   private IHauptprogramm hauptprogrammController;

   /**
    * Konstruktor: Holt die Daten aus der Konfigurationsdatei und initialisiert die GUI.
    *
    * @param datenbankService Schnittstelle zur Datenbank.
    * @param popupDialogService Service zum Erzeugen von Dialogen.
    */
   public KonfigurationsdialogControler(
      final IDatenbankService datenbankService,
      final PopupDialogService popupDialogService)
   {
      this.datenbankService = datenbankService;
      this.popupDialogService = popupDialogService;
      initServices();
      initDialog();
   }

   /**
    * Startet die Elrovan erst nach dem Ausfüllen des Konfigurations-Dialoges.
    *
    * @param hauptprogrammController Instanz des Hauptprogrammcontrollers.
    * @param datenbankService Schnittstelle zur Datenbank.
    * @param popupDialogService Service zum Erzeugen von Dialogen.
    */
   public KonfigurationsdialogControler(
      final IHauptprogramm hauptprogrammController,
      final IDatenbankService datenbankService,
      final PopupDialogService popupDialogService)
   {
      this.datenbankService = datenbankService;
      this.hauptprogrammController = hauptprogrammController;
      this.popupDialogService = popupDialogService;
      initServices();
      initDialog();
   }

   /**
    * Gibt einen ActionListener fuer Klicks auf den Button speichern zurueck.
    *
    * @return der entsprechende ActionListener
    */
   private ActionListener erzeugeActionListenerFuerSpeichern()
   {
      // Created on every call; it is added only once, in initDialog.
      return (ActionEvent evt) -> clickOnSaveButton();
   }

   /**
    * Methode, welche bei Klick auf Speichern-Button die einzelnen Config-Dateien schreibt.
    */
   void clickOnSaveButton()
   {
      // Nothing is saved while no tab is selected.
      if (dialog.tabbedPane.getSelectedIndex() == -1)
      {
         return;
      }

      try
      {
         // The finally block restores the cursor even when writing fails.
         dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         // Technische Einstellungen:
         final TechnischDto technischDto = dialog.getTechnischDto();
         // Technical settings are written before business ones. If the business write fails, the
         // technical changes have already been saved.
         serviceTechnisch.write(technischDto);

         // Fachliche Einstellungen:
         final FachlichAllgemeinDto fachlichDto = dialog.getFachlichDto();

         serviceFachlich.write(fachlichDto);
         // Reached only if both writes succeed; on an IOException the dialog shows the error and
         // the close behaviour is not reset.
         nachDemSpeichern();
      }
      catch (IOException e)
      {
         logger.error(e);
         dialog.nachDemSpeichern(e);
      }
      catch (NumberFormatException e)
      {
         // no message shown for a wrong number: left to the error report as before
         throw e;
      }
      catch (IllegalArgumentException e)
      {
         // the settings tab has shown its message (missing place, coordinates or time zone): the
         // save stops here
         logger.info(e.getMessage());
      }
      finally
      {
         dialog.setCursor(Cursor.getDefaultCursor());
      }
   }

   /**
    * Wenn das Speichern entweder aus dem Konfigurationsdialog, oder von einem
    * Fachlichenunterdialog getriggert wurde, dann muss analog nachDemSpeichern
    * der Inhalt der Gui in die Configdateien schreibt, hier auf dem GUI eine
    * entsprechende Rueckmeldung geliefert werden.
    */
   public void nachDemSpeichern()
   {
      dialog.nachDemSpeichern();
      // A non-null controller means the dialog was opened by the installer, so the following steps
      // run only after the first save there.
      if (hauptprogrammController != null)
      {
         try
         {
            // If counting fails, the manual is not opened, but the installation is still continued.
            try
            {
               new InstallationCountService().countInstallation();

               File handbuch = new File(dialog.getI18n().getLinkZumHandbuch());
               // Opens the manual only if the desktop is supported and the file exists; otherwise
               // this step is skipped without notice. Without a program for HTML files the manual
               // stays closed and the installation goes on.
               if (Desktop.isDesktopSupported() && handbuch.exists())
               {
                  try
                  {
                     Desktop.getDesktop().open(handbuch);
                  }
                  catch (IOException e)
                  {
                     logger.warn("Handbuch konnte nicht geoeffnet werden", e);
                  }
               }
            }
            finally
            {
               hauptprogrammController.ersteKonfigGespeichertNachInstallation();
            }
         }
         catch (IOException e)
         {
            logger.error(e);
         }
      }
   }

   /**
    * Initialisierung der Services.
    */
   private void initServices()
   {
      // Both services share the same configurator instance.
      final IKonfigurator konfigurator = KonfiguratorFabrik.getKonfigurator();
      serviceFachlich = new KonfigurationsServiceFachlich(konfigurator, datenbankService);
      serviceTechnisch = new KonfigurationsServiceTechnisch(konfigurator);
   }

   /**
    * Initialisierung des Dialoges.
    */
   private void initDialog()
   {
      try
      {
         // Any read failure leaves dialog null; showDialog then does nothing, while getDialog
         // users and clickOnSaveButton would still hit a null dialog.
         final FachlichAllgemeinDto fachlichDto = serviceFachlich.read();
         final TechnischDto technischDto = serviceTechnisch.read();

         // Sprache auf die aktuell verwendete Sprache setzen:
         technischDto.setSprache(SprachcontainerFabrik.getSprachcontainer().getAktuelleSprache());

         if (hauptprogrammController == null)
         {
            dialog = new Konfigurationsdialog(technischDto, fachlichDto, popupDialogService, false);
         }
         else
         {
            // Installationsprogramm laeuft:
            dialog = new Konfigurationsdialog(technischDto, fachlichDto, popupDialogService, true);
         }
         // The listener is attached here rather than in the dialog, so saving is handled by this
         // controller.
         dialog.speichernButton.addActionListener(erzeugeActionListenerFuerSpeichern());
      }
      catch (IOException e)
      {
         logger.error(e);
         final ISprachcontainer sprachcontainer = SprachcontainerFabrik.getSprachcontainer();
         JOptionPane.showMessageDialog(null,
            sprachcontainer.getString("h_einstellungen_fehler3"),
            sprachcontainer.getString("h_einstellungen_fehler4_titel"),
            JOptionPane.ERROR_MESSAGE);
      }
   }

   /**
    * Zum Anzeigen des Konfigurations-Dialoges.
    */
   public void showDialog()
   {
      if (dialog != null)
      {
         dialog.setVisible(true);
      }
   }

   /**
    * @return Instanz des Konfigurationsdialoges.
    */
   public Konfigurationsdialog getDialog()
   {
      return dialog;
   }
}
