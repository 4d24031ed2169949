/*
 * Feeds VOTable text as a list of lines to the parser and checks that it maps each FIELD name to
 * the matching cell of the first data row, and that a table without rows gives an empty map.
 */
package de.elrovan.datenbank.vizier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class VotTableParserTest {

    @Test
    void liefertFeldnamenMitWertenDerErstenZeile() {
        // The FIELD elements give the keys in order; the first row holds an empty cell and an
        // escaped character, and the second row must be ignored.
        final List<String> votable = List.of(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                "<VOTABLE version=\"1.4\" xmlns=\"http://www.ivoa.net/xml/VOTable/v1.3\"><RESOURCE type=\"results\"><TABLE>",
                "<FIELD name=\"TIC\" datatype=\"long\"/><FIELD name=\"HIP\" datatype=\"int\"/><FIELD name=\"Teff\" datatype=\"double\"/>",
                "<DATA><TABLEDATA>",
                "<TR><TD>307210830</TD><TD/><TD>3&lt;5</TD></TR>",
                "<TR><TD>1</TD><TD>2</TD><TD>3</TD></TR>",
                "</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>");

        final Map<String, String> werte = new VotTableParser().parseKeysAndValues(votable);

        // The empty <TD/> becomes an empty string, &lt; is decoded to <, and the values of the
        // second row appear nowhere.
        assertEquals(Map.of("TIC", "307210830", "HIP", "", "Teff", "3<5"), werte);
        // eine Tabelle ohne Zeile (z.B. unbekannte TIC) ergibt keine Werte
        assertTrue(new VotTableParser().parseKeysAndValues(List.of(
                "<VOTABLE><RESOURCE><TABLE><FIELD name=\"TIC\"/><DATA><TABLEDATA></TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>"))
                .isEmpty());
    }
}
