/*
 * Writes UTF-8 text lines to a file through a buffered writer, replacing any existing content when
 * constructed. Callers create it, add lines, and must then call schliessen, because buffered lines
 * may not reach the file until it is closed.
 */
package de.elrovan.konfigurator.helfer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Helferklasse für das effiziente Schreiben von UTF-8-Textdateien.
 */
public final class DateiSchreiber {
    private final BufferedWriter writer;

    public DateiSchreiber(File datei) throws IOException {
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(datei, false), Charset.forName("UTF-8")));
    }

    public void schreibeZeile(String zeile) throws IOException {
        writer.write(zeile);
        writer.newLine();
    }

    public void verketteUndSchreibeZeile(String erstesElement, String zweitesElement) throws IOException {
        // A value containing "=" produces a line that a reader splitting on "=" sees as more than
        // two parts.
        writer.write(erstesElement + "=" + zweitesElement);
        writer.newLine();
    }

    public void schliessen() throws IOException {
        writer.close();
    }
}
