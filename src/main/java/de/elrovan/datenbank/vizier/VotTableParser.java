/*
 * Reads a VOTable with a StAX stream reader in a single pass. It collects the name attribute of
 * each FIELD in document order, then the trimmed text of each TD in the first TR, stopping at the
 * end of that row. Names and values are then paired by position into an insertion-ordered map.
 */
package de.elrovan.datenbank.vizier;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Liest eine VOTable-Antwort (z.B. von VizieR TAP): die Namen der FIELD-Elemente werden den Werten
 * der ersten Tabellenzeile zugeordnet.
 */
public class VotTableParser {

    /**
     * @param zeilen die Zeilen der VOTable
     * @return Feldname auf Wert der ersten Zeile; leer, wenn die Tabelle keine Zeile hat
     * @throws IllegalArgumentException wenn die Antwort kein lesbares XML ist
     */
    public Map<String, String> parseKeysAndValues(final List<String> zeilen) {
        final Map<String, String> ergebnis = new LinkedHashMap<>();
        final String inhalt = String.join("\n", zeilen).trim();
        // Empty or whitespace-only input gives an empty map without starting the XML parser.
        if (inhalt.isEmpty()) {
            return ergebnis;
        }
        final List<String> felder = new ArrayList<>();
        final List<String> werte = new ArrayList<>();
        try {
            final XMLInputFactory factory = XMLInputFactory.newInstance();
            // DTD support is switched off, so a DOCTYPE in the response is not processed.
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            final XMLStreamReader reader = factory.createXMLStreamReader(new StringReader(inhalt));
            // A TD opens a cell only after the first TR has started. A non-null zelle marks an
            // open cell.
            boolean inZeile = false;
            StringBuilder zelle = null;
            while (reader.hasNext()) {
                final int event = reader.next();
                if (event == XMLStreamConstants.START_ELEMENT) {
                    final String name = reader.getLocalName();
                    if ("FIELD".equals(name)) {
                        felder.add(reader.getAttributeValue(null, "name"));
                    } else if ("TR".equals(name)) {
                        inZeile = true;
                    } else if ("TD".equals(name) && inZeile) {
                        zelle = new StringBuilder();
                    }
                } else if ((event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) && zelle != null) {
                    zelle.append(reader.getText());
                } else if (event == XMLStreamConstants.END_ELEMENT) {
                    final String name = reader.getLocalName();
                    if ("TD".equals(name) && zelle != null) {
                        werte.add(zelle.toString().trim());
                        zelle = null;
                    } else if ("TR".equals(name)) {
                        // nur die erste Zeile wird gelesen
                        break;
                    }
                }
            }
            reader.close();
        } catch (final XMLStreamException e) {
            throw new IllegalArgumentException("no valid VOTable: " + e.getMessage(), e);
        }
        // A table with FIELDs but no row gives an empty map, as the Javadoc says.
        if (werte.isEmpty()) {
            return ergebnis;
        }
        // Pairing stops at the shorter list: three FIELDs and two cells give two entries. A
        // repeated field name keeps its first position but takes the later value.
        for (int i = 0; i < felder.size() && i < werte.size(); i++) {
            ergebnis.put(felder.get(i), werte.get(i));
        }
        return ergebnis;
    }
}
