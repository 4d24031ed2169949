package de.elrovan.sternkarte.impl;

import com.google.common.io.Files;

import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.impl.Sternbild;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.statusfenster.StatusGui;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.api.ISternkarte;
import de.elrovan.sternkarte.dao.spi.DecimalCoordinate;
import de.elrovan.sternkarte.dao.spi.IExoplanetenRepository;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.impl.gui.SternkarteGui;
import de.elrovan.sternkarte.impl.gui.SternkarteParameterDto;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Erstellt die Oberflaeche der Sternkarte mit den folgenden Schritten:
 * <ol>
 * <li>Lade alle Sternbilderdefinitionen, die in der Datenbank hinterlegt sind, in ein handliches
 * Format.
 * <li>Lade die Datenbank mit den Koordinaten von allen Sternen bis zu einer bestimmten scheinbaren
 * Helligkeit.
 * <li>Erstelle daraus eine großes Datenobjekt, in dem alle für die Anzeige der Sternkarte relevanten
 * Daten enthalten sind: die Sternbilder, Sterne und Planeten.
 * </ol>
 * 
 */
public final class Sternkartenlader extends Thread implements ISternkarte {

    /**
     * Datenbankverbindung.
     */
    private final ISternkartenRepository repository;

    private final IExoplanetenRepository exoplanetRepo;

    /**
     * Objekt zum Lesen von Texten in der voreingestellten Sprache.
     */
    private final ISprachcontainer sprache;

    /**
     * Logger für Fehlerausgaben.
     */
    private final ILogging logging;

    /**
     * Liste zur Verbindung der Sternbilderdaten.
     */
    private final List<List<Double>> sterneLinkeSeiteSternbilder;

    /**
     * Liste zur Verbindung der Sternbilderdaten.
     */
    private final List<List<Double>> sterneRechteSeiteSternbilder;

    private final Map<SternmusterJahreszeit, List<Pair<Double, Double>>> datenpunkteSternmuster;

    /**
     * Konfigurationsobjekt.
     */
    private final Konfiguration sternkarteKonfiguration;

    private final KoordinatenFormat koordinatenFormat;

    /**
     * Referenz auf das Hauptgui.
     */
    private volatile SternkarteGui sternkarte;

    /**
     * Thread, der das Laden ausfuehrt: zuerst dieser Lader selbst, nach einem Fehlschlag ein neuer.
     */
    private Thread ladeThread = this;

    /**
     * Name des anzuzeigenden Objektes (optional).
     */
    private volatile String objektnameNachLadenAnzeigen;

    private final SearchableDataSource searchableDataSource;

    /**
     * Erzeugen des Laders fuer die Sternenkarte, die beim Start ein eigenes Fenster oeffnet.
     * 
     * @param repository
     *            Datenbankverbindung
     * @param sprache
     *            Referenz auf die zu verwendende Sprache
     * @param objektnameNachLadenAnzeigen
     *            Optionale Angabe des Namens eines Objektes, welches nach dem Laden auf der Sternenkarte
     *            angezeigt und markiert werden soll
     */
    public Sternkartenlader(ISternkartenRepository repository, IExoplanetenRepository exoplanetRepo, ISprachcontainer sprache,
            KoordinatenFormat koordinatenFormat, String objektnameNachLadenAnzeigen, SearchableDataSource searchableDataSource) {
        super();
        this.repository = repository;
        this.exoplanetRepo = exoplanetRepo;
        this.sprache = sprache;
        this.logging = LoggingFactory.getLoggerForClass(this.getClass());
        this.koordinatenFormat = koordinatenFormat;
        this.objektnameNachLadenAnzeigen = objektnameNachLadenAnzeigen;

        this.sterneLinkeSeiteSternbilder = new ArrayList<List<Double>>(600);
        this.sterneRechteSeiteSternbilder = new ArrayList<List<Double>>(600);
        this.datenpunkteSternmuster = new HashMap<SternmusterJahreszeit, List<Pair<Double, Double>>>();
        this.sternkarteKonfiguration = new Konfiguration();

        this.searchableDataSource = searchableDataSource;
    }

    /**
     * Einrichten der Benutzerschnittstelle mit dem Statusfenster und anschliessendes Laden aller
     * Daten fuer die Sternkarte aus der Datenbank.
     */
    public void run() {
        // Oeffnen des Statusfensters.
        final StatusGui gui = new StatusGui();
        gui.setTitle(sprache.getString("sim_m139"));
        gui.setVisible(true);

        try {
            final long langezeitStart = System.currentTimeMillis();
            gui.setLauftext(sprache.getString("sim_m140"));
            // Lade die Sternbilder-Objekte und -Namen, die spaeter in
            // der Objektlisten-Combobox angezeigt werden.
            final List sternbildObjekteListe = this.ladeSternbilderBezeichnungen();
            gui.setFortschritt(10);
            logging.info("Sternbilder geladen nach " + (System.currentTimeMillis() - langezeitStart) +
                    " ms");

            // Lade die bekannten Exoplaneten, die in der Sternkarte eingezeichnet werden sollen.
            gui.setLauftext(sprache.getString("sim_m141"));
            final List planetenListe = exoplanetRepo.findStarCoordinatesWithExoplanets(100.0);
            logging.info(planetenListe.size() + " Exoplaneten geladen nach " +
                    (System.currentTimeMillis() - langezeitStart) + " ms");
            final LinkedHashMap exoplanetsByDiscoverer = exoplanetRepo.findStarsWithExoplanetsGroupByDiscovererTeamOrTelescope(100.0);
            logging.info(exoplanetsByDiscoverer.size() + " Entdeckerteams und Weltraumteleskope von Exoplaneten geladen nach " +
                  (System.currentTimeMillis() - langezeitStart) + " ms");
            gui.setFortschritt(20);

            // Lade alle Flamsteed- und Bayer-Namen, um in Verbindung mit dem Sternbild alle bekannten Namen
            // eines Sternes darzustellen.
            gui.setLauftext(this.sprache.getString("sim_m161"));
            final Map bayerFlamsteedNames = this.repository.loadBayerFlamsteedGcvs2Names();
            gui.setFortschritt(30);
            logging.info("bayer und flamsteed namen geladen nach " + (System.currentTimeMillis() - langezeitStart) +
                    " ms");

            // Lade alle Sterne bis Magnitudo 7,25
            // in ein Sternkartenobjekt, um die Sterne auf der Sternkarte anzuzeigen.
            gui.setLauftext(sprache.getString("sim_m142"));
            final Sternkartenobjekt sternkartenobjekt = new Sternkartenobjekt();
            // Both the start value -2 and the magnitude limit 7.25 are passed on as they stand,
            // and the same limit is recorded on the object so later readers know how deep the
            // loaded data goes.
            final double raStart = -2;
            this.repository.getSternkarte(raStart, 7.25, sternkartenobjekt);
            sternkartenobjekt.setBisMagGeladen(7.25);
            gui.setFortschritt(60);
            logging.info(sternkartenobjekt.getNumberOfEntries() + " Objekte geladen nach " +
                    (System.currentTimeMillis() - langezeitStart) + " ms");

            // Lade Skizze aller Sternbilder-Figuren in die Sternkarte.
            gui.setLauftext(sprache.getString("sim_m144"));
            // A failure while loading the constellation figures only shows a dialog; loading
            // continues, and the figure lists keep whatever was added before the failure.
            try {
                final SternbilderfigurenLader ladeSternbilderStrich =
                        new SternbilderfigurenLader(this.repository, this.sternkarteKonfiguration);
                ladeSternbilderStrich.ladeSternbilderDefinitionen(this.sterneLinkeSeiteSternbilder,
                        this.sterneRechteSeiteSternbilder);
            } catch (final IOException ex) {
                this.zeigeUndLoggeFehlermeldungBeimSternbilderladen(ex);
            } catch (final IndexOutOfBoundsException ex) {
                this.zeigeUndLoggeFehlermeldungBeimSternbilderladen(ex);
            }
            gui.setFortschritt(85);
            logging.info("Sternbilderfiguren mit " + this.sterneLinkeSeiteSternbilder.size() + " Linien geladen nach " +
                    (System.currentTimeMillis() - langezeitStart) + " ms");

            // Lade Sternmuster als weitere Linien zur Orientierung in die Sternkarte.
            // Es handelt sich um jahreszeit-typische Sternmuster, zum Beispiel das "Sommerdreieck".
            this.ladeSternmusterDefinitionen();
            gui.setFortschritt(95);
            logging.info("Sternmuster geladen nach " +
                (System.currentTimeMillis() - langezeitStart) + " ms");

            // Erzeuge zunaechst das Objekt mit allen Daten fuer die Sternkarte.
            final SternkarteParameterDto dto = new SternkarteParameterDto();
            dto.setRepository(repository);
            dto.setIsprache(sprache);
            dto.setSternbildObjekteListe(sternbildObjekteListe);
            dto.setPlanetenListe(planetenListe);
            dto.setExoplanetsByDiscoverer(exoplanetsByDiscoverer);
            dto.setSternkartenObjekt(sternkartenobjekt);
            dto.setSterneLinkeSeiteSternbild(this.sterneLinkeSeiteSternbilder);
            dto.setSterneRechteSeiteSternbild(this.sterneRechteSeiteSternbilder);
            dto.setDatenpunkteSternmuster(this.datenpunkteSternmuster);
            dto.setSternkartenkonfiguration(this.sternkarteKonfiguration);
            dto.setKoordinatenFormat(this.koordinatenFormat);

            dto.setSearchableDataSource(searchableDataSource);
            dto.setBayerFlamsteedNames(bayerFlamsteedNames);

            // Erstelle das Fenster der Sternkarte aus dem Datenobjekt.
            this.sternkarte = new SternkarteGui(dto);
            logging.info("Sternenkarte komplett geladen in insgesamt " +
                    (System.currentTimeMillis() - langezeitStart) + " ms");

            // Ggf. Anzeigen und Markieren des übergebenen Objektes
            if (this.objektnameNachLadenAnzeigen != null) {
                this.sternkarte.springeZuObjekt(this.objektnameNachLadenAnzeigen);
            }

            this.sternkarte.setVisible(true);
        } catch (final IOException ex) {
            this.loggeUndZeigeFehlermeldungBeimSternkarteladen(ex);
        } catch (final SQLException ex) {
            this.loggeUndZeigeFehlermeldungBeimSternkarteladen(ex);
        }

        // Schliessen des Statusfensters.
        gui.dispose();
    }
    
    /**
     * Getter für Referenz auf das interne Sternkartenfenster.
     * @return Sternkarte
     */
    public SternkarteGui getSternkarte() {
        return this.sternkarte;
    }

    /**
     * @param ex Exception
     */
    private void loggeUndZeigeFehlermeldungBeimSternkarteladen(final Exception ex) {
        logging.error(ex);
        JOptionPane.showMessageDialog(null, this.sprache.getString("sim_f8"),
                this.sprache.getString("sim_f8_titel"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Erstellen einer Liste anzuzeigender Sternbildnamen.
     * @return Liste mit Sternbild-Namen
     * @throws SQLException bei Datenbankfehler
     */
    private List<ISternbild> ladeSternbilderBezeichnungen() throws SQLException {
        final List sternbilderNamen = this.repository.getSternbilderNamen(this.repository.getSternbildsprache());
        // The placeholder names for an unknown constellation are removed in both languages, so
        // they never appear in the list.
        sternbilderNamen.remove("unbekannt");
        sternbilderNamen.remove("unknown");
        final List sternbilder = new ArrayList<ISternbild>(sternbilderNamen.size());
        for (final String sternbildName : (List<String>) sternbilderNamen) {
            final Sternbild sternbild = new Sternbild();
            // Only constellations for which minimal data could be loaded are added, so the result
            // can be shorter than the list of names.
            if (this.repository.getSternbildDatenMinimal(sternbild, sternbildName)) {
                sternbilder.add(sternbild);
            }
        }
        return sternbilder;
    }

    /**
     * Reads the star-pattern connections from the file and fills datenpunkteSternmuster with
     * scaled and shifted chart coordinates, grouped by season.
     */
    private void ladeSternmusterDefinitionen() throws IOException {
        try {
            // The path is relative, so it is resolved against the working directory of the
            // process.
            final File datei = new File("database" + File.separator + "sternmuster.dat");
            // A missing file only logs a warning; the map then stays empty and the chart is built
            // without star patterns.
            if (!datei.exists()) {
                logging.warn("keine Sternmuster-Datei gefunden!");
                return;
            }
            
            final Map<String, DecimalCoordinate> sterneKoordinaten = repository.loadStarsUpTo6Mag();
            logging.debug("process map of " + sterneKoordinaten.size() + " star names");
            
            SternmusterJahreszeit aktuelleJahreszeit = null;
            // If reading or indexing fails part way, the seasons already filled stay in the map
            // and only an error dialog is shown.
            for (final String s : Files.readLines(datei, Charset.forName("UTF-8"))) {
                // Comment lines set the current season when they contain a season keyword, and the
                // season stays in force for the lines that follow. A comment without a keyword
                // leaves the current season unchanged.
                if (s.startsWith("//")) {
                    final SternmusterJahreszeit neueJahreszeit = SternmusterJahreszeit.ausKommentarText(s);
                    if (neueJahreszeit != null) {
                        aktuelleJahreszeit = neueJahreszeit;
                    }
                    continue;
                } else if (aktuelleJahreszeit == null) {
                    continue;
                }
                
                // Only lines of the form "a-->b" are used; lines with no arrow or with more than
                // one are skipped without a message.
                final String[] sternIndizes = s.split("-->");
                if (sternIndizes.length == 2) {
                    final String indexStern1 = sternIndizes[0];
                    final String indexStern2 = sternIndizes[1];
                    final DecimalCoordinate koordinaten1 = sterneKoordinaten.get(indexStern1);
                    final DecimalCoordinate koordinaten2 = sterneKoordinaten.get(indexStern2);
                    // If a star name is not among the stars loaded up to magnitude 6, the whole
                    // line is dropped and only logged; no dialog is shown.
                    if (koordinaten1 == null) {
                        logging.error("star " + indexStern1 + " not found!", null);
                        continue;
                    } else if (koordinaten2 == null) {
                        logging.error("star " + indexStern2 + " not found!", null);
                        continue;
                    }
                    
                    double raStern1 = koordinaten1.getRa();
                    // The declination is scaled by the divisor before the shift, so the 90-degree
                    // offset below must be scaled by the same divisor.
                    double declStern1 = koordinaten1.getDecl() * this.sternkarteKonfiguration.getTeilerDECL();
                    double raStern2 = koordinaten2.getRa();
                    double declStern2 = koordinaten2.getDecl() * this.sternkarteKonfiguration.getTeilerDECL();

                    // A negative declination is moved up by 90 times the divisor, so the range
                    // -90..+90 becomes 0..180 before scaling; for example, with a divisor of 1,
                    // -30 becomes 60 and +30 becomes 120.
                    if (declStern1 < 0) {
                        declStern1 = (90.0 *
                                this.sternkarteKonfiguration.getTeilerDECL()) - (-1 * declStern1);
                    } else if (declStern1 >= 0) {
                        declStern1 = declStern1 + (90.0 * this.sternkarteKonfiguration.getTeilerDECL());
                    }
                    // This is the same shift as for the first star: a negative value ends up below
                    // 90 times the divisor and a positive one at or above it.
                    if (declStern2 < 0) {
                        declStern2 = (90.0 * this.sternkarteKonfiguration.getTeilerDECL()) - (-1 * declStern2);
                    } else if (declStern2 >= 0) {
                        declStern2 = declStern2 + (90.0 * this.sternkarteKonfiguration.getTeilerDECL());
                    }
                    // Right ascension is only scaled, never shifted, unlike the declination above.
                    raStern1 = raStern1 * this.sternkarteKonfiguration.getTeilerRA();
                    raStern2 = raStern2 * this.sternkarteKonfiguration.getTeilerRA();
                    
                    // Each season gets its list when its first line is read, so a season with no
                    // resolvable line never appears as a key.
                    List<Pair<Double, Double>> datenpunkteJahreszeit = this.datenpunkteSternmuster.get(aktuelleJahreszeit);
                    if (datenpunkteJahreszeit == null) {
                        datenpunkteJahreszeit = new ArrayList<Pair<Double, Double>>();
                        this.datenpunkteSternmuster.put(aktuelleJahreszeit, datenpunkteJahreszeit);
                    }
                    // The points are stored in pairs, start then end, so consumers must read the
                    // list two entries at a time.
                    datenpunkteJahreszeit.add(Pair.of(raStern1, declStern1));
                    datenpunkteJahreszeit.add(Pair.of(raStern2, declStern2));
                }
            }
            logging.debug(this.datenpunkteSternmuster.size() + " jahreszeiten/sternmuster geladen");
        } catch (IOException ex) {
            this.zeigeUndLoggeFehlermeldungBeimSternbilderladen(ex);
        } catch (IndexOutOfBoundsException ex) {
            this.zeigeUndLoggeFehlermeldungBeimSternbilderladen(ex);
        }
    }

    /**
     * @param ex Exception
     */
    private void zeigeUndLoggeFehlermeldungBeimSternbilderladen(final Exception ex) {
        logging.error("ladeSternbilderFiguren()", ex);
        JOptionPane.showMessageDialog(null, this.sprache.getString("sim_f7"),
                this.sprache.getString("sim_f7_titel"), JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void hide() {
        // Before the chart has been built (never shown, or loading failed) there is nothing to hide.
        if (this.sternkarte != null) {
            this.sternkarte.setVisible(false);
        }
    }

    @Override
    public void show() {
        // The first call starts the loading thread; while it runs, further calls do nothing. A
        // Thread can be started only once, so after a failed load a new thread runs the loading.
        if (this.sternkarte == null) {
            if (this.ladeThread.getState() == State.TERMINATED) {
                this.ladeThread = new Thread(this);
            }
            if (this.ladeThread.getState() == State.NEW) {
                this.ladeThread.start();
            }
        } else {
            this.sternkarte.setVisible(true);
        }
    }

    @Override
    public void gotoObject(String objektname) throws SQLException {
        // show() may only start loading in the background; the loader then jumps to the name
        // stored here once the map is built, otherwise the map is there and jumps now.
        this.objektnameNachLadenAnzeigen = objektname;
        this.show();
        if (this.sternkarte != null) {
            this.sternkarte.springeZuObjekt(objektname);
        }
    }
}
