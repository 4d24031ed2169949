package de.elrovan.datenbank.menuekataloge;

import com.google.inject.Injector;

import de.elrovan.core.Check;
import de.elrovan.datenbank.KatalogService;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.kataloge.KatalogKategorie;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.StatusfensterHandler;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * {@link KatalogeControler} ist die Logik (MVC) eines Dialogs, welches dem Benutzer anzeigt welche
 * Katalogabkürzungen verwendet werden und wie viele Objekte in der Datenbank einem dieser Einträge
 * zugeordnet werden konnten.
 */
public final class KatalogeControler implements Observer {

  private final ILogging logging;
  private final ISprachcontainer i18n;
  private KatalogeUebersichtDialog dialog;

  /** Hilfsklasse über Informationen der Anwendung */
  private final ParameterDto param;

  private StatusfensterHandler statFenster;

  /** Mapped den Katalogabkürzungen zu ihren Beschreibungen. */
  private final Map<String, String> beschreibungZuKatalogAbkuerzung;

  /** Mapped den Katalogabkürzungen zu ihren Beispielen. */
  private final Map<String, String> katalogbeispielZuAbkuerzung;

  /** Mapped den Katalogabkürzungen zu ihren Katalog-Kategorie. */
  private final Map<String, KatalogKategorie> kategorieZuAbkuerzung;

  /** enthählt die eigentlichen Daten für die Übersichtstabelle zum Rendern. */
  private List<List<String>> allLinesAndColumns;

  /** Anzahl der Zeillen mit Beispielen. */
  private int numberOfLinesWithExamples = 0;

  private final Katalogerkenner katalogerkennerService;

  private final IDatenbankverbinder datenbankverbinder;

  /** Konstruktor */
  public KatalogeControler(final ParameterDto param, //
      final Injector injector, final Katalogerkenner katalogerkennerService) {
    super();
    this.param = param;
    this.logging = LoggingFactory.getLoggerForClass(getClass());
    this.i18n = this.param.getSprache();
    this.beschreibungZuKatalogAbkuerzung = new LinkedHashMap<>();
    // Keeps insertion order so the table rows follow the order of the catalog file.
    this.katalogbeispielZuAbkuerzung = new HashMap<>();

    this.kategorieZuAbkuerzung = new HashMap<>();
    this.datenbankverbinder = injector.getInstance(IDatenbankverbinder.class);
    this.katalogerkennerService = katalogerkennerService;
  }

  public void showDialog(final JFrame parentFrame) {
    // Once the dialog exists it is only shown again. File reading and counting happen only the
    // first time.
    if (dialog != null) {
      dialog.setVisible(true);
    } else {
      ladeKatalogeUndDaten(parentFrame);
    }
  }

  /**
   * Observer für den Zählvorgang der Objekte in der Datenbank. Wird vom KatalogZaehlerService
   * aufgerufen und startet anschließend denDialog um anzuzeigen, welche Bedeutung die Katalog-Abk
   * haben.
   */
  @Override
  public void update(final Observable katalogloaderObservable, final Object katalogdatenObject) {

    // Only KatalogZaehlerService is expected to call this, always passing a KatalogdatenTo.
    final KatalogdatenTo katalogdaten = (KatalogdatenTo) katalogdatenObject;

    // Fülle ALLLINESANDCOLUMNS---------------------------------------------
    List<List<String>> addLines = new ArrayList<>();

    final List<String> abkuerzList =
        new ArrayList<>(this.beschreibungZuKatalogAbkuerzung.keySet());

    for (String abkuerzung : abkuerzList) {
      addLines.add(erzeugeZeile(abkuerzung, katalogdaten));
    }

    // Called from ermittle on the counting thread; the UI part below runs on the event thread.
    SwingUtilities.invokeLater(() -> {
    this.statFenster.stopAnimation();
    // bereits vorhandene Tabellendaten werden nicht überschrieben
    if (this.allLinesAndColumns == null) {
      // A second call keeps the existing rows. numberOfLinesWithExamples still rises once per row
      // on each call.
      this.allLinesAndColumns = addLines;
    }
    this.dialog = new KatalogeUebersichtDialog();
    this.dialog.zeigeKataloge(this.allLinesAndColumns,
        this.numberOfLinesWithExamples);
    final JTextField searchfld = this.dialog.getSearchTextField();
    // Search runs when Enter is pressed in the field, not on every keystroke.
    searchfld.addActionListener((aevent) ->  {
      this.filterEintraegeNachSuche(this.dialog.getSearchTextField().getText());
    });
    });
  }

  /**
   * "suche" nach Korrespondierende Katalog.
   *
   * @param prompt - String mit der Suchanfrage
   */
  private void filterEintraegeNachSuche(final String prompt) {
    // EmptyCheck auf Suchquery ob leer, oder Standardtext
    if (!Check.isEmpty(prompt) && !prompt.equals(this.i18n.getString("db_gui92"))) {
      final List<List<String>> suchrueckgabe = new ArrayList<>();

      // Column order is abbreviation, description, category; the category may be null.
      this.allLinesAndColumns.forEach((kataloge) -> {
        final String kuerzel = kataloge.get(0);
        final String beschreibung = kataloge.get(1);
        final String art = kataloge.get(2);
        final String promptCheck = prompt.toLowerCase();
        if (kuerzel.toLowerCase().contains(promptCheck)
            || beschreibung.toLowerCase().contains(promptCheck)
            || ((art != null) && art.toLowerCase().contains(promptCheck))) {
          suchrueckgabe.add(kataloge);
        }
      });
      this.dialog.zeigeKataloge(suchrueckgabe, this.numberOfLinesWithExamples);
    } else {
      // IF SUCHFORMULAR LEER - ZEIGE WIEDER DAS ORIGINAL
      this.dialog.zeigeKataloge(this.allLinesAndColumns, this.numberOfLinesWithExamples);
    }
  }

  /**
   * Erzeuge eine Zeile für die Katalogliste
   *
   * @param katalogabkuerzung Katalogabkürzung
   * @param katalogdaten Katalogdaten
   * @return die Spalten der Zeile
   */
  private List<String> erzeugeZeile(final String katalogabkuerzung,
      final KatalogdatenTo katalogdaten) {
    final List<String> addColumns = new ArrayList<>();

    addColumns.add(katalogabkuerzung);
    addColumns.add(this.beschreibungZuKatalogAbkuerzung.get(katalogabkuerzung));

    // Übernehme die Kataloggruppierung in die Tabelle
    if (this.kategorieZuAbkuerzung.get(katalogabkuerzung) != null) {
      addColumns.add(this.i18n.getString("db_kategorie_" +
          this.kategorieZuAbkuerzung.get(katalogabkuerzung).getKategorieName()));
    } else {
      addColumns.add("");
    }

    final String beispiel = katalogdaten.getBeispielFuerAbk().get(katalogabkuerzung);
    // A null example, meaning the abbreviation is missing from the result, also counts as a line
    // with an example.
    if (!"".equals(beispiel)) {
      this.numberOfLinesWithExamples++;
    }
    addColumns.add(beispiel);
    // The count may be null if the abbreviation was never counted.
    addColumns.add(this.i18n
        .toLocalisedInt((katalogdaten.getAnzahlFuerAbk().get(katalogabkuerzung))));
    return addColumns;
  }

  /** Lader Katalogdaten sofern vorhanden */
  private void ladeKatalogeUndDaten(final JFrame mainframe) {
    this.statFenster = new StatusfensterHandler(mainframe, "Kataloge laden...");
    this.statFenster.startAnimation();
    try {

      leseKatalogdatei();
      // The counting service reorders and shrinks this list, so it gets a copy rather than the key
      // set.
      final ArrayList<String> loadedCatalogAbbreviations =
          new ArrayList<>(this.beschreibungZuKatalogAbkuerzung.keySet());
      final KatalogZaehlerService katalogZaehlerService = new KatalogZaehlerService();
      final Runnable katalogZaehler = () -> {
        try {
          katalogZaehlerService.ermittle( //
              this, loadedCatalogAbbreviations, this.katalogbeispielZuAbkuerzung,
              this.datenbankverbinder, this.katalogerkennerService, this.statFenster);
        } catch (RuntimeException fehler) {
          SwingUtilities.invokeLater(() -> {
            this.statFenster.stopAnimation();
            this.logging.error(fehler);
            this.logging.showErrorMessageBox(null, this.i18n.getString("db_f9") + "\n"
                + fehler.toString(), this.i18n.getString("db_f4_titel"));
          });
        }
      };
      // Counting runs off the Swing thread. Results arrive via update.
      new Thread(katalogZaehler).start();
    } catch (RuntimeException | IOException exep) {
      this.statFenster.stopAnimation();
      this.logging.error(exep);
      this.logging.showErrorMessageBox(null, this.i18n.getString("db_f9") + "\n"
          + exep.toString(), this.i18n.getString("db_f4_titel"));
    }
  }

  /** Ladet Kataloge aus einer bestimmten Datei ein */
  private void leseKatalogdatei() throws IOException {
    final KatalogService katalog = new KatalogService();
    final List<String> dateiZeilen = katalog.ladeKatalogDatei();
    for (String zeile : dateiZeilen) {
      // Line format: abbreviation,description[,category[,example]]. A line without a comma throws
      // ArrayIndexOutOfBoundsException, which stops the whole load.
      final String[] attribute = zeile.split(",");
      this.beschreibungZuKatalogAbkuerzung.put(attribute[0], attribute[1]);
      if (attribute.length >= 3) {
        try {
          if (Check.isFilled(attribute[2])) {
            this.kategorieZuAbkuerzung.put(attribute[0],
                KatalogKategorie.parse(attribute[2]));
          }
        } catch (IllegalArgumentException exception) {
          this.logging.error("zeile fehlerhaft: '" + zeile + "'", exception);
        }
        if ((attribute.length >= 4) && (attribute[3] != null)) {
          this.katalogbeispielZuAbkuerzung.put(attribute[0], attribute[3]);
        }
      }
    }
  }

} // End KatalogeControler class
