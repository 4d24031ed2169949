package de.elrovan.konfigurator.impl;

import com.google.common.io.Files;

import de.elrovan.konfigurator.api.HauptkonfigurationDaten;
import de.elrovan.konfigurator.helfer.DateiSchreiber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

public final class Hauptkonfiguration {

    private static final String ELROVAN_CONF = "conf" + File.separator + "elrovan.conf";
    private File elrovanConfig;
    private HauptkonfigurationDaten daten;

    /**
     * Initialisiere das Objekt.
     */
    protected Hauptkonfiguration() {
        // Defaults are set first so getDaten never returns null before lesen is called.
        erzeugeMinimalhauptkonfiguration();
        elrovanConfig = new File(ELROVAN_CONF);
    }

    private void erzeugeMinimalhauptkonfiguration() {
        daten = new HauptkonfigurationDaten();
        daten.setProgrammsprache("deutsch");
        daten.setVersion("6.0.0");
        // The date is kept as text in day.month.year form and is never parsed here.
        daten.setZuletztAktualisiert("01.01.2020");
    }

    /**
     * Erzeuge ein Objekt für das Verwalten der Einstellungen in der
     * angegebenen Konfigurationsdatei.
     */
    protected Hauptkonfiguration(final File config) {
        if (config == null) {
            throw new IllegalArgumentException("config file is null!");
        }
        elrovanConfig = config;
        // Mindestkonfiguration aufbauen. Sie wird überschrieben, wenn
        // <code>lesen()</code> aufgerufen wird.
        erzeugeMinimalhauptkonfiguration();
    }

    /**
     * 
     * @return liefert ein POJO mit den Werten, die in der Hauptkonfiguration
     *         gespeichert wurden.
     */
    public HauptkonfigurationDaten getDaten() {
        return daten;
    }

    public void setDaten(HauptkonfigurationDaten daten) {
        this.daten = daten;
    }

    /**
     * prüft, ob die Hauptkonfigurationsdatei existiert.
     * 
     * @return true, wenn existiert, sonst false.
     */
    public boolean existsElrovanConf() {
        return elrovanConfig.exists();
    }

    /**
     * Lese die Einstellungen von elrovan.conf ein.
     * 
     * @throws IOException wenn einen Fehler geworfen wird.
     */
    public void lesen() throws IOException {
        if (!elrovanConfig.exists()) {
            throw new FileNotFoundException(elrovanConfig.getName() + " not found!");
        }
        for (final String zeile : Files.readLines(elrovanConfig, Charset.forName("UTF-8"))) {
            // Schlüssel und Wert voneinander trennen
            final String[] einstellung = zeile.split("=");
            // wenn weniger oder mehr als 2 Elemente, also ein Schlüssel und
            // ein Wert, gefunden wurden, so ist die Zeile fehlerhaft
            if (einstellung.length != 2 || einstellung[1].isEmpty()) {
                continue;
            }
            // Only overwrites keys found in the file; the others keep their current values in
            // daten.
            setzeEinstellungen(einstellung);
        }
    }

    private void setzeEinstellungen(final String[] einstellung) {
        if (HauptkonfigurationKonstanten.VERSION.equals(einstellung[0])) {
            daten.setVersion(einstellung[1]);
        } else if (HauptkonfigurationKonstanten.ZULETZT_AKTUALISIERT.equals(einstellung[0])) {
            daten.setZuletztAktualisiert(einstellung[1]);
        } else if (HauptkonfigurationKonstanten.SPRACHE.equals(einstellung[0])) {
            daten.setProgrammsprache(einstellung[1]);
        }
    }

    /**
     * Übernimm Version und Aktualisierungsdatum aus der Datei
     * elrovan.new in die Datei elrovan.conf.
     * 
     * @throws IOException wenn eine Datei nicht gefunden wird.
     */
    public void aktualisiereKonfigDateiMitNewDatei() throws IOException {
        // update konfigDatei mit elrovan.new
        final File elrovan = new File("elrovan.new");
        if (!elrovan.exists()) {
            throw new FileNotFoundException(elrovan.getName() + " don't exists");
        }
        // Reading the new file through the same field lets lesen be reused; the field is reset to
        // the real path on the next step.
        elrovanConfig = elrovan;
        // If this lesen throws, elrovanConfig still points at elrovan.new.
        lesen();
        final String version = daten.getVersion();
        final String datum = daten.getZuletztAktualisiert();
        // The order matters: reading the conf file after the new file would otherwise overwrite
        // the new version and date, so both are held and set again afterwards.
        elrovanConfig = new File(ELROVAN_CONF);
        lesen();
        daten.setVersion(version);
        daten.setZuletztAktualisiert(datum);
        schreiben();
        // If the file cannot be deleted now, it is removed when the JVM exits, so
        // existsElrovanNew may still be true until then.
        if (!elrovan.delete()) {
            elrovan.deleteOnExit();
        }
    }

    /** Schreibe die Konfigurationsdatei. */
    public void schreiben() throws IOException {
        // All three values must be set; the file is not touched if one is missing.
        if (daten.isVersionNichtGesetzt() || daten.isZuletztAktualisiertNichtGesetzt() || daten.isProgrammspracheNichtGesetzt()) {
            throw new UnsupportedOperationException("an uncomplete configuration can't be saved");
        } else {
            final DateiSchreiber writer = new DateiSchreiber(elrovanConfig);
            writer.verketteUndSchreibeZeile(HauptkonfigurationKonstanten.VERSION, daten.getVersion());
            writer.verketteUndSchreibeZeile(HauptkonfigurationKonstanten.ZULETZT_AKTUALISIERT, daten.getZuletztAktualisiert());
            writer.verketteUndSchreibeZeile(HauptkonfigurationKonstanten.SPRACHE, daten.getProgrammsprache());
            writer.schliessen();
        }
    }

    /**
     * lade die Standardwerte der Hauptkonfiguration
     */
    public void ladeStandardKonfiguration() {
        daten.setProgrammsprache("deutsch");
        // These defaults differ from the minimal values set in the constructor.
        daten.setVersion("4.3.3");
        daten.setZuletztAktualisiert("29.09.2010");
    }

    public boolean existsElrovanNew() {
        return new File("elrovan.new").exists();
    }

}
