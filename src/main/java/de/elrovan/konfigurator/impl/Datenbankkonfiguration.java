/*
 * Keeps four database settings in memory and loads or saves them as key=value lines in a UTF-8
 * file, which is conf/datenbank.conf relative to the working directory unless another file is
 * given. lesen overwrites only the fields whose key appears in the file, so values set earlier or
 * by ladeStandardKonfiguration survive for absent keys. schreiben writes all four fields back in a
 * fixed order and replaces the file. Until one of these is called, the strings are null and the
 * date is 0.
 */
package de.elrovan.konfigurator.impl;

import com.google.common.io.Files;

import de.elrovan.konfigurator.api.IDatenbankkonfiguration;
import de.elrovan.konfigurator.helfer.DateiSchreiber;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

@Deprecated
public final class Datenbankkonfiguration implements IDatenbankkonfiguration {
    private final File datenbankConfig;
    private String datenbankName;
    private long datenbankAenderungsDatum;
    private String bildZoomAlgo;
    private String sternbildSprache;

    /**
     * Erzeuge ein Objekt für das Verwalten der Datenbankdatei
     */
    protected Datenbankkonfiguration() {
        datenbankConfig = new File("conf" + File.separator + "datenbank.conf");
    }

    /**
     * Erzeuge ein Objekt für das Verwalten der angegebenen Datenbankdatei
     */
    protected Datenbankkonfiguration(final File config) {
        datenbankConfig = config;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void lesen() throws IOException {
        // The line "src=db" splits into ["src","db"]. "src=" yields only ["src"] because trailing
        // empty parts are dropped, so it is skipped. Unknown keys are ignored, and a repeated key
        // keeps its last value.
        for (final String zeile : Files.readLines(datenbankConfig, Charset
                .forName("UTF-8"))) {
            // Schlüssel und Wert voneinander trennen
            final String[] einstellung = zeile.split("=");
            // wenn weniger oder mehr als 2 Elemente, also ein Schlüssel und
            // ein Wert, gefunden wurden, so ist die Zeile fehlerhaft
            if (einstellung.length != 2) {
                continue;
            }
            if ("sternbild".equals(einstellung[0])) {
                sternbildSprache = einstellung[1];
            } else if ("id".equals(einstellung[0])) {
                // A non-numeric id throws NumberFormatException, which ends reading while fields
                // set from earlier lines keep their new values.
                datenbankAenderungsDatum = Long.parseLong(einstellung[1]);
            } else if ("src".equals(einstellung[0])) {
                datenbankName = einstellung[1];
            } else if ("bildzoom".equals(einstellung[0])) {
                bildZoomAlgo = einstellung[1];
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void schreiben() throws IOException {
        // A null field is written as the text "null", and reading it back stores the string
        // "null", not null.
        final DateiSchreiber writer = new DateiSchreiber(datenbankConfig);
        writer.schreibeZeile("sternbild=" + sternbildSprache);
        writer.schreibeZeile("id=" + datenbankAenderungsDatum);
        writer.schreibeZeile("src=" + datenbankName);
        writer.schreibeZeile("bildzoom=" + bildZoomAlgo);
        writer.schliessen();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDatenbankName() {
        return datenbankName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBildZoomAlgorithmus() {
        return bildZoomAlgo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSpracheDerSternbilder() {
        return sternbildSprache;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDatenbankDatum() {
        return datenbankAenderungsDatum;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDatenbankName(final String datenbank) {
        datenbankName = datenbank;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBildZoomAlgorithmus(final String bildzoom) {
        bildZoomAlgo = bildzoom;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSpracheDerSternbilder(final String sprache) {
        sternbildSprache = sprache;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDatenbankDatum(final long aenderungszeitpunkt) {
        datenbankAenderungsDatum = aenderungszeitpunkt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void ladeStandardKonfiguration() {
        // Changes only memory; the file is rewritten once schreiben is called.
        bildZoomAlgo = "standard";
        datenbankAenderungsDatum = 1;
        datenbankName = "database";
        sternbildSprache = "lateinisch";
    }

}
