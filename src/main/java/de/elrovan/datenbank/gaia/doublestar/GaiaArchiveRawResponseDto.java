package de.elrovan.datenbank.gaia.doublestar;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Rohe JSON-Antwort des Gaia-Archivs (TAP, FORMAT=json): die Spaltenbeschreibungen in
 * {@code metadata} und die Ergebniszeilen in {@code data}, Spalten in der Reihenfolge der Abfrage.
 */
public class GaiaArchiveRawResponseDto {

    private List<Map<String, Object>> metadata;
    /**
     * Starts as an empty array so getData is not null before Jackson fills it. A JSON null for
     * data still replaces it with null.
     */
    private Object[][] data = new Object[0][];

    public List<Map<String, Object>> getMetadata() {
        return metadata;
    }

    public void setMetadata(final List<Map<String, Object>> metadata) {
        this.metadata = metadata;
    }

    public Object[][] getData() {
        return data;
    }

    public void setData(final Object[][] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GaiaArchiveRawResponseDto [metadata=" + metadata + ", data=" + Arrays.deepToString(data) + "]";
    }
}
