package de.elrovan.sternkarte.impl.gui;

import de.elrovan.core.Check;
import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.datamodel.api.IKoordinatenKonverter;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.KoordinatenFormatI18n;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.KoordinatenKonverter;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.impl.Konfiguration;
import de.elrovan.sternkarte.impl.Sternkartenobjekt;
import de.elrovan.sternkarte.impl.gui.info.ClickOnObjectMouseListener;
import de.elrovan.sternkarte.impl.gui.legende.LegendeOptionsDto;
import de.elrovan.sternkarte.impl.gui.legende.LegendePopupGui;
import de.elrovan.sternkarte.impl.gui.util.ObjektdimensionRechner;
import de.elrovan.sternkarte.impl.gui.util.SpTypColorHelper;
import de.elrovan.sternkarte.impl.gui.util.ZoomRechner;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Klasse, die das eigentliche Sterndiagramm enthält
 */
@SuppressWarnings("serial")
public final class SternkarteInnen extends JPanel {

  private final ISternkartenRepository repository;

  /**
   * interne Variablen
   */
  private final ISprachcontainer i18n;

  private final ILogging logger;

  /**
   * Darstellungselemente
   */
  // eigentliche Bildhöhe
  private int bildhoeheInPixel;
  // eigentliche Bildbreite
  private int bildbreiteInPixel;
  // Abschnittsgröße auf der X-Achse
  private double abschnittRaInPixel;
  // Abschnittsgröße auf der Y-Achse
  private double abschnittDeclInPixel;
  // Linker Rand der Sterndiagramms
  private final int vonX = 10;
  // Rechter Rand der Sterndiagramms
  private int bisX;
  // Oberer Rand der Sterndiagramms
  private final int vonY = 10;
  // Unterer Rand der Sterndiagramms
  private int bisY;
  // Objekt, das die Daten für die Sternkarte enthält
  private final Sternkartenobjekt sternkartenobjekt;
  // Variablen, die anzeigen sollen, was angezeigt werden soll.
  private boolean sternbilderAnzeigen;
  private boolean sternbildernamenAnzeigen;
  private boolean sternmusterJahreszeitAnzeigen;
  private boolean nebelgalaxienAnzeigen;
  private boolean sternhaufenAnzeigen;
  private boolean braunezwergeAnzeigen;
  private boolean sonstigesAnzeigen;
  private boolean exoplanetenAnzeigen;
  // Variable mit den zu anzuzeigenden Entdeckerprojekte
  private List<String> exoplanetenEntdeckerprojekteAnzeigen;
  private boolean spektraltypenAnzeigen;
  private boolean sterneAnzeigen;
  // gibt an, ob Bayer-Flamsteed Bezeichnungen angezeigt werden sollen
  private boolean bayerFlamsteedNamenAnzeigen;
  // gibt an, ob der Hinweis zu unbekannten Bayer-Flamsteed Bezeichnungen bereits angezeigt wurde
  private boolean bayerFlamsteedHinweisGezeigt;

  /**
   * Datenbankverbindungen
   */
  private final SearchableDataSource searchableDataSource;

  private final Konfiguration sternkarteKonfiguration;

  // The zooom calculator.
  private final ZoomRechner zoomRechner;

  // The object dimension calculator.
  private final ObjektdimensionRechner objektdimensionRechner;

  // The spectral color helper.
  private final SpTypColorHelper spTypColorHelper;

  // The painters and the legend popup.
  private final ConstellationPainter constellationPainter;
  private final ConstellationNamesPainter constellationNamesPainter;
  private final SternmusterZeichner sternmusterZeichner;
  private final SetiWorkUnitPainter setiWorkUnitPainter;
  private final StarsWithExoplanetsPainter starsWithExoplanetsPainter;
  private final LegendePopupGui legendePopup;

  private boolean setiAnzeigen;

  /**
   * Map für die Namen der Sterne nach Bayer und Flamsteed
   */
  private final Map<Integer, String> bayerFlamsteedNames;

  private final KoordinatenFormat koordinatenFormat;

  private final IKoordinatenKonverter coordinateConverter;

  // The center coordinates for the circles.
  private List<Double> raZentral;
  private List<Double> declZentral;

  /**
   * Konstruktor der innen liegenden Sternkarte
   *
   */
  public SternkarteInnen(SternkarteParameterDto dto) {
    repository = dto.getRepository();

    i18n = dto.getIsprache();
    koordinatenFormat = dto.getKoordinatenFormat();

    logger = LoggingFactory.getLoggerForClass(getClass());
    sternkartenobjekt = dto.getSternkartenObjekt();
    sternkarteKonfiguration = dto.getSternkartenkonfiguration();

    searchableDataSource = dto.getSearchableDataSource();

    bayerFlamsteedNames = dto.getBayerFlamsteedNames();

    spTypColorHelper = new SpTypColorHelper();
    constellationPainter = new ConstellationPainter(dto);
    constellationNamesPainter = new ConstellationNamesPainter(dto);
    sternmusterZeichner = new SternmusterZeichner(dto);
    setiWorkUnitPainter = new SetiWorkUnitPainter(dto);
    starsWithExoplanetsPainter = new StarsWithExoplanetsPainter(dto);
    coordinateConverter = new KoordinatenKonverter(i18n);

    // gibt an, ob Sternmuster der Jahreszeit angezeigt werden sollen
    sternmusterJahreszeitAnzeigen = false;
    // gibt an, ob Sternbildernamen angezeigt werden sollen
    sternbildernamenAnzeigen = false;
    // gibt an, ob Galaxien angezeigt werden sollen
    nebelgalaxienAnzeigen = true;
    // gibt an, ob Sternhaufen angezeigt werden sollen
    sternhaufenAnzeigen = true;
    // gibt an, ob Exoplaneten angezeigt werden sollen
    exoplanetenAnzeigen = false;
    // gibt an, ob Spektraltypen angezeigt werden sollen
    spektraltypenAnzeigen = false;
    // gibt an, ob Braune Zwerge angezeigt werden sollen
    braunezwergeAnzeigen = false;
    // gibt an, ob Sonstiges angezeigt werden sollen
    sonstigesAnzeigen = true;
    // gibt an, ob Sterne angezeigt werden sollen
    sterneAnzeigen = true;
    // gibt an, ob Bayer-Flamsteed-Namen angezeigt werden sollen
    bayerFlamsteedNamenAnzeigen = false;

    // The legende panel.
    legendePopup = new LegendePopupGui(dto);
    // The empty map gives the legend no discoverer colors until the first paint provides them.
    final LegendeOptionsDto legendeOptionsDto = createOptionDto(Map.of());
    legendePopup.setLegendeOptionsDto(legendeOptionsDto);
    legendePopup.setVisible(true);

    // Zoom Rechner instantiieren.
    zoomRechner = new ZoomRechner();

    // Dimensionen für die Objekte bestimmen
    objektdimensionRechner = new ObjektdimensionRechner();

    // Panel setup can throw HeadlessException without a display; the error is logged and shown,
    // and the panel stays without listeners.
    try {
      // legt die Hintergrundfarbe fest.
      setBackground(Color.black);

      addListener();

      // Wichtig für die Erkennung von KeyEvents.
      setFocusable(true);

    } catch (final HeadlessException e) {
      protokolliereUndZeigeFehlerBeimStarten(e);
    }

  }

  public boolean isLegendDialogVisible() {
    return legendePopup.isVisible();
  }

  public void showLegendDialog(boolean visible) {
    legendePopup.setVisible(visible);
    if (visible) {
      legendePopup.repaint();
    }
  }

  /**
   * Protokolliert den Fehler und zeigt den Fehler in einer Meldungsbox an.
   *
   * @param e
   *          ist die aufgetretene Exception
   */
  private void protokolliereUndZeigeFehlerBeimStarten(Exception e) {
    logger.error(e);
    logger.showErrorMessageBox(null, i18n.getString("db_f91") + "\n" + e.toString(), i18n.getString("db_f4_titel"));
  }

  /**
   * Erzeugt die MouseListener und MouseWheelListener und fügt sie hinzu.
   */
  private void addListener() {
    addMouseListener(
        new ClickOnObjectMouseListener(sternkartenobjekt, sternkarteKonfiguration, i18n, repository, koordinatenFormat));

    // Adds MouseWheelListener to zoom in/out.
    addMouseWheelListener(new MouseAdapter() {

      // Muss hier überschrieben werden!
      // Beachte: Rotationsrichtung des Mausrades ist je System variierbar!
      // hinaus gezoomt, getRotation liefert 1
      // hinein gezoomt, getRotation liefert -1
      // UP bzw DOWN wird über die Bewegungsrichtung vom Rad bestimmt.
      @Override
      public void mouseWheelMoved(MouseWheelEvent event) {
        // A zero rotation, as with very fine scrolling steps, does not zoom.
        if (event.getWheelRotation() > 0) {
          zoomOut();
        } else if (event.getWheelRotation() < 0) {
          zoomIn();
        }
      }

    });

    // Weise die Tastaturbefehle zu.
    addKeyListener(new KeyListener() {

      /** Tastaturbefehle. */
      public void keyPressed(KeyEvent event) {
        // Raw key codes: the first number of each pair is a keypad or special key code, the second
        // the common one (minus, plus, arrows, F for search).
        if (event.getKeyCode() == 109 || event.getKeyCode() == 45) {
          // Zoom out
          zoomOut();
        } else if (event.getKeyCode() == 521 || event.getKeyCode() == 107) {
          // Zoom in
          zoomIn();
        } else if (event.getKeyCode() == 224 || event.getKeyCode() == 38) {
          // Scroll up
          scrollUp();
        } else if (event.getKeyCode() == 225 || event.getKeyCode() == 40) {
          // Scrolle nach unten
          scrollDown();
        } else if (event.getKeyCode() == 227 || event.getKeyCode() == 39) {
          // Scrolle nach links
          scrollLeft();
        } else if (event.getKeyCode() == 226 || event.getKeyCode() == 37) {
          // Scrolle nach rechts
          scrollRight();
        } else if (event.getKeyCode() == 70) {
          // Oeffnet das Suchen-Dialogfenster.
          final SuchenDialog suchenDialog = new SuchenDialog(searchableDataSource, SternkarteInnen.this);
          suchenDialog.setVisible(true);
        }
      }

      // Nicht benoetigt, aber implementieren!
      public void keyTyped(KeyEvent evt) {
      }

      public void keyReleased(KeyEvent evt) {
      }
    });

  }

  /**
   * Setzt die Koordinaten auf das Startfeld des Gesuchten Objektes.
   *
   * @throws SQLException
   */
  public void springeZuObjekten(List<String> objektNamen) throws SQLException {
    // Replaces any earlier search markers; the lists line up index by index with the returned
    // objects, which paintCircleAroundSearchObjects relies on.
    final List<IElrovanObjekt> objekte = repository.readCoordsShOnly(objektNamen);
    if (objekte.isEmpty()) {
      return;
    }
    raZentral = new ArrayList<>();
    declZentral = new ArrayList<>();

    double minRA = 24;
    double maxRA = 0;
    double minDECL = 90;
    double maxDECL = -90;
    double maxMag = -3;

    for (IElrovanObjekt objekt : objekte) {
      raZentral.add(umrechnenRaInSternkartenRa(objekt.getRA()));
      declZentral.add(umrechnenDeclInSternkartenDecl(objekt.getDECL()));

      if (maxRA < objekt.getRA()) {
        maxRA = objekt.getRA();
      }

      if (minRA > objekt.getRA()) {
        minRA = objekt.getRA();
      }

      if (maxDECL < objekt.getDECL()) {
        maxDECL = objekt.getDECL();
      }

      if (minDECL > objekt.getDECL()) {
        minDECL = objekt.getDECL();
      }

      if (maxMag < objekt.getScheinbareHelligkeit()) {
        maxMag = objekt.getScheinbareHelligkeit();
      }
    }

    logger.debug("RA min=" + minRA + " & RA max=" + maxRA);
    logger.debug("DECL min=" + minDECL + " & DECL max=" + maxDECL);

    // RA and declination bounds are passed as upper then lower edge. The min and max start at 24/0
    // and 90/-90, so an empty result list would give an inverted view; it returns before this point.
    setSternbildKartenausschnitt(umrechnenRaInSternkartenRa(maxRA), umrechnenRaInSternkartenRa(minRA),
        umrechnenDeclInSternkartenDecl(maxDECL), umrechnenDeclInSternkartenDecl(minDECL));

    // Rounds the faintest magnitude to one decimal and adds 0.5 as a margin. Example: 6.24 becomes
    // 6.2 + 0.5 = 6.7. maxMag starts at -3, so brighter objects still yield at least -2.5.
    final double bisMagGeladen = Math.rint(maxMag * 10) / 10 + 0.5;

    logger.debug("neue sternkarten-grenzgröße: " + bisMagGeladen + " mag");

    // erst nachladen
    if (sternkarteKonfiguration.getAktuelleMagnitude() < bisMagGeladen) {
      final boolean erg = repository.getSternkarte(sternkarteKonfiguration.getAktuelleMagnitude(), bisMagGeladen,
          sternkartenobjekt);
      if (erg) {
        sternkarteKonfiguration.setAktuelleMagnitude(bisMagGeladen);
        sternkartenobjekt.setBisMagGeladen(bisMagGeladen);
      } else {
        logger.warn("Sternkartendaten nachladen ist gescheitert!");
      }
    }

    // dann das Sterndiagramm repainten
    repaint();
  }

  /**
   * Setzt den Kartenausschnitt mit etwas Rand um die übergebenen Grenzen.
   *
   * @param vonRA
   *          obere RA-Grenze in Sternkarteneinheiten
   * @param bisRA
   *          untere RA-Grenze in Sternkarteneinheiten
   * @param vonDecl
   *          obere DECL-Grenze in Sternkarteneinheiten
   * @param bisDecl
   *          untere DECL-Grenze in Sternkarteneinheiten
   */
  private void setSternbildKartenausschnitt(double vonRA, double bisRA, double vonDecl, double bisDecl) {
    // +/-: ich runde grob ab
    sternkarteKonfiguration.setVonRA((int) Math.round(vonRA) + 1);

    // Caps the upper RA edge at 144. With 24 hours this matches the full circle only when teilerRA
    // is 6.
    if (sternkarteKonfiguration.getVonRA() > 144) {
      sternkarteKonfiguration.setVonRA(144);
    }

    sternkarteKonfiguration.setBisRA((int) Math.round(bisRA) - 1);

    if (sternkarteKonfiguration.getBisRA() < 0) {
      sternkarteKonfiguration.setBisRA(0);
    }

    // Adds 5 declination units of margin above and below the objects.
    sternkarteKonfiguration.setVonDECL((int) Math.round(vonDecl) + 5);

    // Caps the upper declination edge at 720, which is 180 degrees only when teilerDECL is 4.
    if (sternkarteKonfiguration.getVonDECL() > 720) {
      sternkarteKonfiguration.setVonDECL(720);
    }

    sternkarteKonfiguration.setBisDECL((int) Math.round(bisDecl) - 5);

    if (sternkarteKonfiguration.getBisDECL() < 0) {
      sternkarteKonfiguration.setBisDECL(0);
    }
  }

  /**
   * Setzt die Koordinaten auf das Startfeld des Gesuchten Objektes.
   *
   * @param objektName
   *          Name des Objektes um das herum die Sternkarte
   *          zentriert werden soll
   */
  public void springeZuObjekt(String objektName) throws SQLException {
    final IElrovanObjekt objekt = repository.readCoordsShOnly(objektName);

    // Arrays.asList gives fixed-size lists; springeZuObjekten later replaces them with new
    // ArrayLists instead of adding to these.
    raZentral = Arrays.asList(umrechnenRaInSternkartenRa(objekt.getRA()));
    declZentral = Arrays.asList(umrechnenDeclInSternkartenDecl(objekt.getDECL()));

    // With a single object both bounds are the same point, so the view is only the margin: 2 RA
    // units wide and 10 declination units high.
    setSternbildKartenausschnitt(raZentral.get(0), raZentral.get(0), declZentral.get(0), declZentral.get(0));

    // Same rounding as springeZuObjekten: magnitude to one decimal plus 0.5.
    final double bisMagGeladen = Math.rint(objekt.getScheinbareHelligkeit() * 10) / 10 + 0.5;

    // erst nachladen, wenn grenzmag kleiner
    if (sternkarteKonfiguration.getAktuelleMagnitude() < bisMagGeladen) {
      final boolean erg = repository.getSternkarte(sternkarteKonfiguration.getAktuelleMagnitude(), bisMagGeladen,
          sternkartenobjekt);
      if (erg) {
        sternkarteKonfiguration.setAktuelleMagnitude(bisMagGeladen);
        sternkartenobjekt.setBisMagGeladen(bisMagGeladen);
      } else {
        logger.warn("Sternkartendaten nachladen ist gescheitert!");
      }
    }

    // dann das Sterndiagramm repainten
    repaint();
  }

  /**
   * Rechnet für die Sternkarte RA in andere Größe um, die hier verwendet wird.
   *
   * @return RA in Sternkarteneinheiten
   */
  private double umrechnenRaInSternkartenRa(double raWert) {
    // RA in hours times teilerRA. Example with teilerRA 6: 3.5 h becomes 21 map units.
    return raWert * sternkarteKonfiguration.getTeilerRA();
  }

  /**
   * Rechnet für die Sternkarte DEC in andere Größe um, die hier verwendet wird.
   *
   * @return DEC in Sternkarteneinheiten
   */
  private double umrechnenDeclInSternkartenDecl(double declWert) {
    // Shifts declination from -90..+90 degrees to 0..180 degrees and scales by teilerDECL, so all
    // map units are non-negative. Example with teilerDECL 4: -30 degrees gives 360 - 120 = 240,
    // +30 degrees gives 480. Both branches give (90 + decl) * teilerDECL.
    double declErgebnis = declWert;

    if (declErgebnis < 0) {
      declErgebnis = ((90 * sternkarteKonfiguration.getTeilerDECL())
          - (declErgebnis * -1 * sternkarteKonfiguration.getTeilerDECL()));
    } else if (declErgebnis >= 0) {
      declErgebnis = (90 + declErgebnis) * sternkarteKonfiguration.getTeilerDECL();
    }
    return declErgebnis;
  }

  /**
   * Diese Methode garantiert die Zoomfunktion ins innere des Sterndiagramms
   * Hier geht es letztlich nur darum, das Sterndiagramm neu zu zeichnen, wenn sich die Bildabschnitte ändern.
   */
  protected void zoomIn() {
    // ZoomRechner adjusts the configuration and returns false when no zoom step is possible; in
    // that case nothing is repainted or loaded.
    if (zoomRechner.zoomIn(sternkarteKonfiguration)) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // repaint only schedules painting, so the wait cursor covers the synchronous data load below
      // rather than the drawing itself.
      repaint();

      // Prüfen, ob Grenzgröße erhöht werden muss
      final double grenzgroesse = sternkarteKonfiguration.getAktuelleMagnitude();

      // If the current limit has reached what is loaded, objects up to 0.1 mag fainter are
      // fetched. The loaded limit is raised only on success, so the next zoom retries after a
      // failure.
      if (grenzgroesse >= sternkartenobjekt.getBisMagGeladen()) {
        final long start = System.currentTimeMillis();
        final boolean erg = repository.getSternkarte(grenzgroesse, grenzgroesse + 0.1, sternkartenobjekt);
        final long dauer = System.currentTimeMillis() - start;
        logger.debug("Daten für Sternkarte in " + dauer + " ms nachgeladen");

        // wenn etwas nachgeladen wurde, die geladene Grenzgröße anpassen
        if (erg) {
          sternkartenobjekt.setBisMagGeladen(grenzgroesse + 0.1);
          logger.debug("Auf " + sternkartenobjekt.getNumberOfEntries() + " Objekte erhoeht.");
        }
      }

      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
  }

  /**
   * Diese Methode garantiert die Zoomfunktion ins äußere des Sterndiagramms
   * Hier geht es letztlich nur darum, das Sterndiagramm neu zu zeichnen, wenn sich die Bildabschnitte ändern.
   */
  protected void zoomOut() {
    if (zoomRechner.zoomOut(sternkarteKonfiguration)) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      repaint();
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
  }

  /**
   * Zeichnet die X-Achse des Sterndiagramms.
   */
  private void paintXAchse(Graphics graphics) {
    graphics.setFont(GuiDesignerFabrik.getInstance().getFont(false));

    // X-Achse
    graphics.drawLine(vonX, bisY, bisX, bisY);

    // One tick per RA unit, drawn from the left (rahelp = range) to the right edge (rahelp = 0).
    // Above 30 units only whole hours, the multiples of teilerRA, get a label.
    for (int rahelp = ((sternkarteKonfiguration.getVonRA() - sternkarteKonfiguration.getBisRA())); rahelp >= 0; rahelp--) {
      // Abteilungen auf der Linie der X-Achse
      graphics.drawLine(vonX + bildbreiteInPixel - (int) (rahelp * abschnittRaInPixel), bisY,
          vonX + bildbreiteInPixel - (int) (rahelp * abschnittRaInPixel), bisY + 5);
      // Beschriftungen auf der X-Achse

      if ((sternkarteKonfiguration.getVonRA() - sternkarteKonfiguration.getBisRA()) <= 30
          || rahelp % sternkarteKonfiguration.getTeilerRA() == 0) {

        // Converts the map unit back to hours for the label. Example with teilerRA 6 and bisRA 30:
        // rahelp 6 gives 36 / 6 = 6 h.
        double raWert = (rahelp + sternkarteKonfiguration.getBisRA()) / ((double) sternkarteKonfiguration.getTeilerRA());
        coordinateConverter.setRa(raWert);

        graphics.drawString(coordinateConverter.toRaString(koordinatenFormat, KoordinatenFormatI18n.SHORT),
            vonX + bildbreiteInPixel - (int) (rahelp * abschnittRaInPixel), bisY + 20);

      }

    }

  }

  /**
   * Zeichnet die Y-Achse des Sterndiagramms.
   */
  private void paintYAchse(Graphics graphics) {
    graphics.setFont(GuiDesignerFabrik.getInstance().getFont(false));

    // Y-Achse
    graphics.drawLine(bisX, vonY, bisX, bisY);

    for (int dehelp = ((sternkarteKonfiguration.getVonDECL() - sternkarteKonfiguration.getBisDECL())); dehelp >= 0; dehelp--) {
      // Above 80 units of range only every 10th tick is drawn; above 50 only every 15th gets a
      // label.
      if ((sternkarteKonfiguration.getVonDECL() - sternkarteKonfiguration.getBisDECL()) <= 80 || dehelp % 10 == 0) {
        // Abteilungen auf der Linie der Y-Achse
        graphics.drawLine(bisX, vonY + bildhoeheInPixel - (int) (dehelp * abschnittDeclInPixel), bisX + 5,
            vonY + bildhoeheInPixel - (int) (dehelp * abschnittDeclInPixel));

        // Beschriftungen auf der Y-Achse

        if ((sternkarteKonfiguration.getVonDECL() - sternkarteKonfiguration.getBisDECL()) <= 50 || dehelp % 15 == 0) {
          // Undoes the shift: map units / teilerDECL - 90 gives degrees. Example with teilerDECL
          // 4: 240 gives -30.
          double declWert = ((dehelp + sternkarteKonfiguration.getBisDECL()) / ((double) sternkarteKonfiguration.getTeilerDECL()))
              - 90;

          coordinateConverter.setDecl(declWert);

          graphics.drawString(coordinateConverter.toDeclString(koordinatenFormat, KoordinatenFormatI18n.SHORT),
              bisX + 15, vonY + bildhoeheInPixel - (int) (dehelp * abschnittDeclInPixel) + 5);
        }
      }
    }
  }

  /**
   * Override paint.
   */
  public void paint(Graphics graphics) {
    // Zeit vor dem Zeichnen der Sternkarte.
    final long start = System.currentTimeMillis();

    try {
      // Ersetzt den Standard-Cursor durch das Fadenkreuz.
      if (getCursor().getType() == Cursor.DEFAULT_CURSOR) {
        setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
      }

      // Initialsiere die Position/Weite des Sterndiagramms.
      if (bisX == 0) {
        // Weite der Sternkarte
        bisX = getWidth() - 200;
        // Höhe der Sterndiagramms
        bisY = getHeight() - 70;
        sternkarteKonfiguration.setBisX(bisX);
        sternkarteKonfiguration.setBisY(bisY);

        // eigentliche Bildhöhe
        bildhoeheInPixel = bisY - vonY;

        // eigentlich Bildbreite
        bildbreiteInPixel = bisX - vonX;
      }

      super.paint(graphics);
      // Hintergrundfarbe des Sterndiagramms
      setBackground(Color.black);
      graphics.setColor(Color.BLACK);
      graphics.fillRect(0, vonY, bisX + 200, bisY + 70);

      // Schriftart festlegen
      graphics.setFont(GuiDesignerFabrik.getInstance().getFont(false));

      // Abschnittsgroesse
      abschnittRaInPixel = bildbreiteInPixel / ((sternkarteKonfiguration.getVonRA() - sternkarteKonfiguration.getBisRA()) * 1.0);
      abschnittDeclInPixel = bildhoeheInPixel
          / ((sternkarteKonfiguration.getVonDECL() - sternkarteKonfiguration.getBisDECL()) * 1.0);
      // Stored in the configuration so that other components share the scale of this paint.
      sternkarteKonfiguration.setAbschnittRaInPixel(abschnittRaInPixel);
      sternkarteKonfiguration.setAbschnittDeclInPixel(abschnittDeclInPixel);

      // Farbe für später hinzugefügte Elemente
      graphics.setColor(Color.WHITE);
      graphics.setFont(new Font("Serif", Font.BOLD, 12));

      if (sternbilderAnzeigen) {
        constellationPainter.zeichneSternbilder(graphics, vonX, bisX, vonY, abschnittRaInPixel, abschnittDeclInPixel);
      }

      if (sternbildernamenAnzeigen) {
        constellationNamesPainter.zeigeSternbildernamen(graphics, vonX, vonY, abschnittRaInPixel, abschnittDeclInPixel);
      }

      if (sternmusterJahreszeitAnzeigen) {
        sternmusterZeichner.zeichneSternmuster(graphics, vonX, bisX, vonY, abschnittRaInPixel, abschnittDeclInPixel);
      }

      // Constellation lines may run past the diagram; the margins are blacked out before the
      // objects are drawn so those lines end at the border.
      if (sternbilderAnzeigen || sternbildernamenAnzeigen) {
        graphics.setColor(Color.BLACK);
        graphics.fillRect(vonX, bisY, bisX + 200, bisY + 70);
        graphics.fillRect(bisX, vonY, bisX + 200, bisY + 70);
        graphics.setColor(Color.WHITE);
      }

      // Shows an information dialog from inside paint once after the names option is set while any
      // name is "?".
      if (bayerFlamsteedNamenAnzeigen && !bayerFlamsteedHinweisGezeigt) {
        if (bayerFlamsteedNames.size() > 0 && bayerFlamsteedNames.values().contains("?")) {
          bayerFlamsteedHinweisGezeigt = true;
          JOptionPane.showMessageDialog(this, i18n.getString("sim_m163"), i18n.getString("db_gui55"),
              JOptionPane.INFORMATION_MESSAGE);
        }
      }

      paintStarsAndDeepSky(graphics);

      if (exoplanetenAnzeigen) {
        starsWithExoplanetsPainter.paintStarsWithExoplanets(graphics);
      }

      // Map of discoverer and color for the legend.
      Map<String, Color> entdeckerFarben = null;
      if (Check.isFilled(exoplanetenEntdeckerprojekteAnzeigen)) {
        entdeckerFarben = starsWithExoplanetsPainter.paintStarsWithExoplanetsByDiscoverer(graphics,
            exoplanetenEntdeckerprojekteAnzeigen);
      }

      if (setiAnzeigen) {
        setiWorkUnitPainter.zeigeSetiWorkUnits(graphics, vonX, vonY, abschnittRaInPixel, abschnittDeclInPixel);
      }

      // The search markers are drawn only after a search has filled both center lists.
      if (Check.isFilled(raZentral) && Check.isFilled(declZentral)) {
        paintCircleAroundSearchObjects(graphics);
      }

      // Überschreibt eventuelle Rest der Pfade außerhalb des Sterndiagramms
      graphics.setColor(Color.BLACK);
      graphics.fillRect(vonX, bisY, bisX + 200, bisY + 70);
      graphics.fillRect(bisX, vonY, bisX + 200, bisY + 70);
      graphics.setColor(Color.WHITE);

      // X Achse
      paintXAchse(graphics);

      // Y Achse
      paintYAchse(graphics);

      // The legend is rebuilt on every paint so it follows the current flags and discoverer
      // colors. The repaint is queued with invokeLater so it runs after this paint.
      final LegendeOptionsDto dto = createOptionDto(entdeckerFarben);
      legendePopup.setLegendeOptionsDto(dto);
      if (legendePopup.isVisible()) {
        EventQueue.invokeLater(() -> legendePopup.repaint());
      }
    } catch (final RuntimeException e) {
      logger.error("Fehler beim Zeichnen der Sternkarte", e);
    }

    // Zeit nach dem Zeichnen der Sternkarte.
    if (logger.isDebugEnabled()) {
      final long dauer = System.currentTimeMillis() - start;
      logger.debug("paint Sternenkarte in " + dauer + " ms");
    }

  }

  /**
   * 
   * Creates and returns the corresponding data transfer object.
   *
   * @param entdeckerFarben
   *          is the discoverers' colors
   * @return the DTO
   */
  private LegendeOptionsDto createOptionDto(Map<String, Color> entdeckerFarben) {
    final LegendeOptionsDto dto = new LegendeOptionsDto();
    dto.setAreBrownDwarfsVisible(braunezwergeAnzeigen);
    dto.setAreClustersVisible(sternhaufenAnzeigen);
    dto.setAreExoplanetsVisible(exoplanetenAnzeigen);
    dto.setAreGalaxiesVisible(nebelgalaxienAnzeigen);
    dto.setAreOtherVisible(sonstigesAnzeigen);
    dto.setSetiVisible(setiAnzeigen);
    dto.setStarFilamentSeasonsVisible(sternmusterJahreszeitAnzeigen);
    dto.setAreStarsVisible(sterneAnzeigen);
    dto.setDiscovererAndColor(entdeckerFarben);
    return dto;
  }

  /**
   * Malt the stars and the deep sky objects.
   *
   * @param graphics
   *          is the graphics component
   */
  private void paintStarsAndDeepSky(Graphics graphics) {
    // Setzt den Index zurück, um alle Objekte zu durchlaufen
    sternkartenobjekt.setIndexToNull();

    while (sternkartenobjekt.hasNext()) {
      // Nicht gezeichnete Objekte verlieren ihre alte Pixelposition, damit ein Klick sie nicht trifft.
      sternkartenobjekt.set(-1, -1);

      // booleans für die folgenden if-verzweigungen
      final boolean xnebelhaufen = (sternkartenobjekt.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName())
          || sternkartenobjekt.getKategorie().equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName())) && nebelgalaxienAnzeigen;

      final boolean xoffsternhaufen = sternkartenobjekt.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName())
          && sternhaufenAnzeigen;

      final boolean xsterne = sternkartenobjekt.getKategorie().equals(ObjektKategorie.STERNE.getKategorienName())
          && sterneAnzeigen;

      final boolean xsonstiges = sternkartenobjekt.getKategorie().equals(ObjektKategorie.SONSTIGES.getKategorienName())
          && sonstigesAnzeigen;

      final boolean xbrzwerge = sternkartenobjekt.getKategorie().equals(ObjektKategorie.BR_ZWERGE.getKategorienName())
          && braunezwergeAnzeigen;

      if (xnebelhaufen || xoffsternhaufen || xsterne || xsonstiges || xbrzwerge) {

        final double objektmax = sternkartenobjekt.getMag();

        // eigentliches Malen
        if (objektmax <= sternkarteKonfiguration.getAktuelleMagnitude()) {

          // Bestimme die Abweichung von Rektaszension und Deklination
          // für die Skalierung in Pixel im Sterndiagramm.
          double ra = (sternkartenobjekt.getRa() * sternkarteKonfiguration.getTeilerRA());
          double decl = (sternkartenobjekt.getDECL() * sternkarteKonfiguration.getTeilerDECL());

          // Same shift as umrechnenDeclInSternkartenDecl, applied after the scaling: the value
          // becomes (90 + decl) * teilerDECL in both branches.
          if (decl < 0) {
            decl = ((90 * sternkarteKonfiguration.getTeilerDECL()) - (decl * -1));
          } else if (decl >= 0) {
            decl = decl + (90 * sternkarteKonfiguration.getTeilerDECL());
          }

          // Für Evaluation, ob das Objekt sichtbar ist
          if (isObjectInVisibleArea(ra, decl)) {

            // Abstand zum Sternkartenrand in Pixel, auf den Rand addiert
            final int xWert = vonX + (int) Math.round((sternkarteKonfiguration.getVonRA() - ra) * abschnittRaInPixel);

            final int yWert = vonY + (int) Math.round((sternkarteKonfiguration.getVonDECL() - decl) * abschnittDeclInPixel);

            // Setzt für das MouseClickEvent
            // die X- und Y-Koordinaten auf dem Bildschirm, wo
            // das Objekt gezeichnet wird.
            sternkartenobjekt.set(xWert, yWert);

            // Darstellung der Sterne
            final int objektweite = objektdimensionRechner.getDurchmesser(sternkartenobjekt, sternkarteKonfiguration,
                abschnittDeclInPixel);

            // Darstellung Sterne mit Farben
            if (sternkartenobjekt.getKategorie().equals(ObjektKategorie.STERNE.getKategorienName())) {

              paintStar(graphics, objektmax, xWert, objektweite, yWert);

              // Kreise und Rechtecke für die Objekte
            } else if (sternkartenobjekt.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName())
                || sternkartenobjekt.getKategorie().equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
              paintClusterAndBrownDwarf(graphics, xWert, objektweite, yWert);

            } else if (sternkartenobjekt.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName())
                || sternkartenobjekt.getKategorie().equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName())) {

              paintGalaxyAndNebula(graphics, xWert, objektweite, yWert);

            } else if (sternkartenobjekt.getKategorie().equals(ObjektKategorie.SONSTIGES.getKategorienName())) {

              paintOtherObject(graphics, xWert, objektweite, yWert);

            }
          }
        }
      }
    }
  }

  /**
   * Malt sonstige Objekte.
   *
   * @param graphics
   *          ist das Graphics-Objekt
   * @param xWert
   *          ist der x-Wert
   * @param objektweite
   *          ist die Objektweite
   * @param yWert
   *          ist der y-Wert
   */
  private void paintOtherObject(Graphics graphics, int xWert, int objektweite, int yWert) {

    graphics.setColor(Color.GREEN);
    graphics.drawRect((int) Math.round(xWert - (objektweite / 2.0)), (int) Math.round(yWert - (objektweite / 2.0)), objektweite,
        objektweite);
  }

  /**
   * Zeichnet Galaxien und Nebel.
   *
   * @param graphics
   *          ist das Graphics-Objekt
   * @param xWert
   *          ist der x-Wert
   * @param objektweite
   *          ist die Objektweite
   * @param yWert
   *          ist der y-Wert
   */
  private void paintGalaxyAndNebula(Graphics graphics, int xWert, int objektweite, int yWert) {

    graphics.setColor(Color.RED);
    // The ellipse is twice as wide as it is high and is centered on the object point.
    graphics.drawOval((int) Math.round(xWert - (objektweite / 2.0)), (int) Math.round(yWert - (objektweite / 4.0)), objektweite,
        (int) Math.round(objektweite / 2.0));
  }

  /**
   * Liefert <code>true</code> falls das Objekt im eingestellten Kartenausschnitt zu sehen ist.
   *
   * @param ra
   *          ist die Rektaszension des Objekts
   * @param decl
   *          ist die Deklination des Objekts
   * @return <code>true</code> falls das Objekt sichtbar ist, sonst <code>false</code>
   */
  private boolean isObjectInVisibleArea(double ra, double decl) {
    return ra <= sternkarteKonfiguration.getVonRA() && ra >= sternkarteKonfiguration.getBisRA()
        && decl <= sternkarteKonfiguration.getVonDECL() && decl >= sternkarteKonfiguration.getBisDECL();
  }

  /**
   * Malt einen Stern, je nach Einstellung in der Farbe seines Spektraltyps
   * oder in einer Graustufe abhängig von seiner Helligkeit.
   *
   * @param graphics
   *          ist das Graphics-Objekt
   * @param objektmax
   *          ist die Helligkeit des Sterns
   * @param xWert
   *          ist der x-Wert
   * @param objektweite
   *          ist die Objektweite
   * @param yWert
   *          ist der y-Wert
   */
  private void paintStar(Graphics graphics, double objektmax, int xWert, int objektweite, int yWert) {
    // Setze die Farbe für den Stern
    final double magni = sternkarteKonfiguration.getAktuelleMagnitude();
    if (spektraltypenAnzeigen) {
      graphics.setColor(spTypColorHelper.getFarbeZuSptyp(sternkartenobjekt.getSptyp()));
    } else if ((objektmax + 0.5) >= magni) {
      graphics.setColor(Color.DARK_GRAY);
    } else if ((objektmax + 1.0) >= magni) {
      graphics.setColor(Color.GRAY);
    } else if ((objektmax + 1.5) >= magni) {
      graphics.setColor(Color.LIGHT_GRAY);
    } else {
      graphics.setColor(Color.WHITE);
    }

    // Wird auf Kreis abgerundet
    graphics.fillOval((int) Math.round(xWert - (objektweite / 2.0)), (int) Math.round(yWert - (objektweite / 2.0)), objektweite,
        objektweite);

    if (bayerFlamsteedNamenAnzeigen) {
      showBayerFlamsteedName(graphics, xWert, yWert);
    }

  }

  /**
   * Malt einen Sternhaufen bzw. einen braunen Zwerg.
   *
   * @param graphics
   *          ist das Graphics-Objekt
   * @param xWert
   *          ist der x-Wert
   * @param objektweite
   *          ist die Objektweite
   * @param yWert
   *          ist der y-Wert
   */
  private void paintClusterAndBrownDwarf(Graphics graphics, int xWert, int objektweite, int yWert) {
    if (sternkartenobjekt.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName())) {
      graphics.setColor(Color.YELLOW);
    } else if (sternkartenobjekt.getKategorie().equals(ObjektKategorie.BR_ZWERGE.getKategorienName())) {
      graphics.setColor(Color.CYAN);
    }
    graphics.drawOval((int) Math.round(xWert - (objektweite / 2.0)), (int) Math.round(yWert - (objektweite / 2.0)), objektweite,
        objektweite);
  }

  private void showBayerFlamsteedName(Graphics graphics, int xWert, int yWert) {
    // Prüfen, ob für den Stern eine solche existiert
    final String bayerFelsName = bayerFlamsteedNames.get(sternkartenobjekt.getDatenId());
    if (bayerFelsName != null) {
      // Setzt die Schriftart
      graphics.setFont(new Font("Serif", Font.PLAIN, 12));
      // Setzt die Farbe für die Namen
      graphics.setColor(Color.WHITE);
      graphics.drawString(bayerFelsName, xWert + 10, yWert);
    }
  }

  private void paintCircleAroundSearchObjects(Graphics graphics) {
    // Draws a ring with four diagonal strokes around each search result; x and y use the same
    // mapping as the objects in paintStarsAndDeepSky.
    for (int i = 0; i < raZentral.size(); i++) {
      // Berechne den Mittelpunkt der das Objekt umgebenden Kreise.
      final int x = vonX + (int) Math.round((sternkarteKonfiguration.getVonRA() - raZentral.get(i)) * abschnittRaInPixel);

      // Diesem Wert wird der Wert des oberen Randes der Sternkarte
      // hinzugefuegt.
      final int y = vonY + (int) Math.round((sternkarteKonfiguration.getVonDECL() - declZentral.get(i))
          * abschnittDeclInPixel);

      graphics.setColor(Color.WHITE);

      // Fadenkreuz um das Objekt
      graphics.drawOval(x - 15, y - 15, 30, 30);
      graphics.drawLine(x - 15, y - 15, x - 5, y - 5);
      graphics.drawLine(x + 5, y + 5, x + 15, y + 15);
      graphics.drawLine(x - 15, y + 15, x - 5, y + 5);
      graphics.drawLine(x + 5, y - 5, x + 15, y - 15);
    }
  }

  /**
   * Inkrementiert den Wert der Variablen vonRA und bisRA, wenn dies
   * möglich ist. Hierdurch wird der Ausschnitt der Sternkarte verändert.
   *
   * Der eigentliche Paint Aufruf wird durch seperates (!) repaint() realisiert.
   */
  protected void scrollRight() {
    // Update der Sternkarte nur, wenn gemaess Bedingung
    if (sternkarteKonfiguration.getVonRA() <= (24 * sternkarteKonfiguration.getTeilerRA()) - 1) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Inkrementiert den Wert der Variable vonRA und bisRA.
      sternkarteKonfiguration.setVonRA(sternkarteKonfiguration.getVonRA() + 1);
      sternkarteKonfiguration.setBisRA(sternkarteKonfiguration.getBisRA() + 1);
      repaint();
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
  }

  /**
   * Dekrementiert den Wert der Variablen vonRA und bisRA, wenn dies
   * möglich ist. Hierdurch wird der Ausschnitt der Sternkarte verändert.
   *
   * Der eigentliche Paint Aufruf wird durch seperates (!) repaint() realisiert.
   */
  protected void scrollLeft() {
    // Update der Sternkarte nur, wenn gemaess Bedingung
    if (sternkarteKonfiguration.getBisRA() >= 1) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Decrementiert den Wert der Variable vonRA und bisRA.
      sternkarteKonfiguration.setVonRA(sternkarteKonfiguration.getVonRA() - 1);
      sternkarteKonfiguration.setBisRA(sternkarteKonfiguration.getBisRA() - 1);
      repaint();
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
  }

  /**
   * Dekrementiert den Wert der Variablen vonDECL und bisDECL, wenn dies
   * möglich ist. Hierdurch wird der Ausschnitt der Sternkarte verändert.
   *
   * Der eigentliche Paint Aufruf wird durch seperates (!) repaint() realisiert.
   */
  protected void scrollDown() {
    // Scrolls down by 5 declination units only while bisDECL stays non-negative after the shift,
    // so the lower edge never passes the southern end of the scale.
    if (sternkarteKonfiguration.getBisDECL() >= 5) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      sternkarteKonfiguration.setVonDECL(sternkarteKonfiguration.getVonDECL() - 5);
      sternkarteKonfiguration.setBisDECL(sternkarteKonfiguration.getBisDECL() - 5);
      repaint();
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
  }

  /**
   * Inkrementiert den Wert der Variablen vonDECL und bisDECL, wenn dies
   * möglich ist. Hierdurch wird der Ausschnitt der Sternkarte verändert.
   *
   * Der eigentliche Paint Aufruf wird durch seperates (!) repaint() realisiert.
   */
  protected void scrollUp() {
    // Scrolls up by 5 declination units; the limit keeps vonDECL at or below 180 * teilerDECL, the
    // northern end of the shifted declination scale that starts at 0 for -90 degrees.
    if (sternkarteKonfiguration.getVonDECL() <= (180 * sternkarteKonfiguration.getTeilerDECL()) - 5) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      sternkarteKonfiguration.setVonDECL(sternkarteKonfiguration.getVonDECL() + 5);
      sternkarteKonfiguration.setBisDECL(sternkarteKonfiguration.getBisDECL() + 5);
      repaint();
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
  }

  /**
   * @param sterneAnzeigen
   *          The sterneAnzeigen to set.
   */
  public void setSterneAnzeigen(boolean sterneAnzeigen) {
    this.sterneAnzeigen = sterneAnzeigen;
  }

  /**
   * @param braunezwergeAnzeigen
   *          The braunezwergeAnzeigen to set.
   */
  public void setBraunezwergeAnzeigen(boolean braunezwergeAnzeigen) {
    this.braunezwergeAnzeigen = braunezwergeAnzeigen;
  }

  /**
   * @param exoplanetenAnzeigen
   *          The exoplanetenAnzeigen to set.
   */
  public void setExoplanetenAnzeigen(boolean exoplanetenAnzeigen) {
    this.exoplanetenAnzeigen = exoplanetenAnzeigen;
  }

  /**
   * @param exoplanetenEntdeckerprojekteAnzeigen
   *          The exoplanetenEntdeckerprojekteAnzeigen to set.
   */
  public void setExoplanetenEntdeckerprojekteAnzeigen(List<String> exoplanetenEntdeckerprojekteAnzeigen) {
    this.exoplanetenEntdeckerprojekteAnzeigen = exoplanetenEntdeckerprojekteAnzeigen;
  }

  /**
   * @param nebelgalaxienAnzeigen
   *          The nebelgalaxienAnzeigen to set.
   */
  public void setNebelgalaxienAnzeigen(boolean nebelgalaxienAnzeigen) {
    this.nebelgalaxienAnzeigen = nebelgalaxienAnzeigen;
  }

  /**
   * @param setiAnzeigen
   *          The setiAnzeigen to set.
   */
  public void setSetiAnzeigen(boolean setiAnzeigen) {
    this.setiAnzeigen = setiAnzeigen;
  }

  /**
   * @param sonstigesAnzeigen
   *          The sonstigesAnzeigen to set.
   */
  public void setSonstigesAnzeigen(boolean sonstigesAnzeigen) {
    this.sonstigesAnzeigen = sonstigesAnzeigen;
  }

  /**
   * @param bayerFlamsteedNamenAnzeigen
   *          The bayerFlamsteedNamenAnzeigen to set.
   */
  public void setBayerFlamsteedNamenAnzeigen(boolean bayerFlamsteedNamenAnzeigen) {
    this.bayerFlamsteedNamenAnzeigen = bayerFlamsteedNamenAnzeigen;
    this.bayerFlamsteedHinweisGezeigt = false;
  }

  public boolean isBayerFlamsteedNamenAnzeigen() {
    return bayerFlamsteedNamenAnzeigen;
  }

  /**
   * @param spektraltypenAnzeigen
   *          The spektraltypenAnzeigen to set.
   */
  public void setSpektraltypenAnzeigen(boolean spektraltypenAnzeigen) {
    this.spektraltypenAnzeigen = spektraltypenAnzeigen;
  }

  /**
   * @param sternbilderAnzeigen
   *          The sternbilderAnzeigen to set.
   */
  public void setSternbilderAnzeigen(boolean sternbilderAnzeigen) {
    this.sternbilderAnzeigen = sternbilderAnzeigen;
  }

  /**
   * @param sternbildernamenAnzeigen
   *          The sternbildernamenAnzeigen to set.
   */
  public void setSternbildernamenAnzeigen(boolean sternbildernamenAnzeigen) {
    this.sternbildernamenAnzeigen = sternbildernamenAnzeigen;
  }

  /**
   * @param sternhaufenAnzeigen
   *          The sternhaufenAnzeigen to set.
   */
  public void setSternhaufenAnzeigen(boolean sternhaufenAnzeigen) {
    this.sternhaufenAnzeigen = sternhaufenAnzeigen;
  }

  public boolean isBraunezwergeAnzeigen() {
    return braunezwergeAnzeigen;
  }

  public boolean isExoplanetenAnzeigen() {
    return exoplanetenAnzeigen;
  }

  public boolean isNebelgalaxienAnzeigen() {
    return nebelgalaxienAnzeigen;
  }

  public boolean isSonstigesAnzeigen() {
    return sonstigesAnzeigen;
  }

  public boolean isSpektraltypenAnzeigen() {
    return spektraltypenAnzeigen;
  }

  public boolean isSternbilderAnzeigen() {
    return sternbilderAnzeigen;
  }

  public boolean isSternbildernamenAnzeigen() {
    return sternbildernamenAnzeigen;
  }

  public boolean isSterneAnzeigen() {
    return sterneAnzeigen;
  }

  public boolean isSternhaufenAnzeigen() {
    return sternhaufenAnzeigen;
  }

  public boolean isSetiAnzeigen() {
    return setiAnzeigen;
  }

  /**
   * @return Returns the sternmusterJahreszeitAnzeigen.
   */
  public boolean isSternmusterJahreszeitAnzeigen() {
    return sternmusterJahreszeitAnzeigen;
  }

  /**
   * @param sternmusterJahreszeitAnzeigen
   *          The sternmusterJahreszeitAnzeigen to set.
   */
  public void setSternmusterJahreszeitAnzeigen(boolean sternmusterJahreszeitAnzeigen) {
    this.sternmusterJahreszeitAnzeigen = sternmusterJahreszeitAnzeigen;
  }
}
