/*
 * Base thread for imports that tracks progress (import file, total line count, current line, time
 * used so far) and can write it to, and read it back from, a fixed resume file.
 * speichereZwischenstand writes one "prefix:=value" line per field in UTF-8. ladeZwischenstand
 * restores the saved counters only if the saved file path and total match the values already set
 * here, so setDatei and setGesamteZeilenanzahl must be called before loading. The run method here
 * does nothing.
 */
package de.elrovan.datenbank.importierer.threads;

import com.google.common.io.Files;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Basis für Import-Threads, die ihren Zwischenstand in einer temporären Datei sichern und wieder laden können.
 *
 */
public abstract class AbstractBasisImport extends Thread {

    protected final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    private int gesamteZeilenanzahl;

    private int aktuelleZeile;

    private long bisherGebrauchteZeit = 0;

    private File datei;

    /**
     * Relative to the working directory, i.e. temp/resumepoint.dat. If the temp directory is
     * missing, opening the file for writing throws an IOException and saving returns false.
     */
    private final File zwischenstandDatei = new File("temp" + File.separator + "resumepoint.dat");

    /**
     * Each line of the resume file is one of these prefixes followed by its value, e.g.
     * "akt:=1200".
     */
    private static final String KEY_DATEI = "file:=";
    private static final String KEY_GESAMT = "ges:=";
    private static final String KEY_AKTUELL = "akt:=";
    private static final String KEY_VERGANGENEZEIT = "zeit:=";

    @Override
    public void run() {}

    /**
     * Liest einen evtl. vorliegenden Zwischenstand aus einer temporären Datei.
     *
     * @return <code>true</code>, wenn gelesen werden konnte.
     */
    public final boolean ladeZwischenstand() {
        // Without a resume file nothing is restored and all fields stay unchanged.
        if (!zwischenstandDatei.exists()) {
            return false;
        }
        try {
            // Lines with an unknown prefix are ignored. Lines are handled in file order;
            // speichereZwischenstand writes the file and total first, so a mismatch returns before
            // the current line or the time is applied.
            for (String zeile : Files.readLines(zwischenstandDatei, Charset.forName("UTF-8"))) {
                if (zeile.startsWith(KEY_DATEI)) {
                    File file = new File(zeile.substring(KEY_DATEI.length(), zeile.length()));
                    // datei must already be set; if it is null, the NullPointerException is
                    // handled by the catch below.
                    if (!file.getAbsolutePath().equals(datei.getAbsolutePath())) {
                        // zwischenstand passt nicht zur aktuellen importdatei
                        return false;
                    }
                } else if (zeile.startsWith(KEY_GESAMT)) {
                    // The saved total must match the current value textually, e.g. "ges:=5000" for
                    // 5000, so the assignment below keeps the same number.
                    if (!zeile.equals(KEY_GESAMT + gesamteZeilenanzahl)) {
                        // Anzahl Objekte stimmt nicht mit aktueller Importdatei überein
                        return false;
                    }
                    gesamteZeilenanzahl = Integer.parseInt(zeile.substring(KEY_GESAMT.length(), zeile.length()));
                } else if (zeile.startsWith(KEY_AKTUELL)) {
                    aktuelleZeile = Integer.parseInt(zeile.substring(KEY_AKTUELL.length(), zeile.length()));
                } else if (zeile.startsWith(KEY_VERGANGENEZEIT)) {
                    bisherGebrauchteZeit = Long.parseLong(zeile.substring(KEY_VERGANGENEZEIT.length(), zeile.length()));
                }
            }
            // Also true for a resume file that contains none of the keys.
            return true;
        } catch (Exception e) {
            logger.error(e);
            // After any failure, e.g. "akt:=x", both counters are reset to zero so the import
            // restarts from the beginning; bisherGebrauchteZeit is left unchanged.
            aktuelleZeile = 0;
            gesamteZeilenanzahl = 0;
            return false;
        }
    }

    public final boolean speichereZwischenstand() {
        // Append is false, so each save replaces the previous state completely.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(zwischenstandDatei, false),
                        Charset.forName("UTF-8")))) {
            writer.write(KEY_DATEI + datei.getAbsolutePath());
            writer.newLine();
            writer.write(KEY_GESAMT + gesamteZeilenanzahl);
            writer.newLine();
            writer.write(KEY_AKTUELL + aktuelleZeile);
            writer.newLine();
            writer.write(KEY_VERGANGENEZEIT + bisherGebrauchteZeit);
            writer.newLine();
            return true;
        } catch (IOException e) {
            logger.error(e);
            return false;
        }
    }

    /**
     * Synchronized on this instance so that concurrent calls to this method lose no increments.
     */
    public synchronized final void incrementAktuelleZeile() {
        aktuelleZeile++;
    }

    public final void incrementGesamteZeile() {
        gesamteZeilenanzahl++;
    }

    public final int getAktuelleZeile() {
        return aktuelleZeile;
    }

    public final int getGesamteZeilenanzahl() {
        return gesamteZeilenanzahl;
    }

    public final File getDatei() {
        return datei;
    }

    public final void setDatei(File datei) {
        this.datei = datei;
    }

    public final void setGesamteZeilenanzahl(int gesamteZeilenanzahl) {
        this.gesamteZeilenanzahl = gesamteZeilenanzahl;
    }

    public final long getBisherGebrauchteZeit() {
        return bisherGebrauchteZeit;
    }

    public final void setBisherGebrauchteZeit(long bisherGebrauchteZeit) {
        this.bisherGebrauchteZeit = bisherGebrauchteZeit;
    }

    public final void setAktuelleZeile(int aktuelleZeile) {
        this.aktuelleZeile = aktuelleZeile;
    }
}
