/*
 * Checks that XML object elements whose references point to parents later in the list are split
 * into import groups ordered parents first.
 */
package de.elrovan.datenbank.importierer.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class PsObjektListenGruppiererTest {

    /**
     * Builds an element with a name child and, unless referenz is null, a referenz child naming
     * the parent; an element without referenz has no parent.
     */
    private static Element objekt(final String name, final String referenz) {
        final Element element = new Element("objekt").addContent(new Element("name").setText(name));
        if (referenz != null) {
            element.addContent(new Element("referenz").setText(referenz));
        }
        return element;
    }

    @Test
    void mondUndPlanetVorIhremSternWerdenEingeordnet() {
        // Mond und Planet stehen in der Datei vor ihrem Elternobjekt
        final Element mond = objekt("Mond", "Planet");
        final Element planet = objekt("Planet", "Stern");
        final Element stern = objekt("Stern", null);

        final List<List<Element>> gruppen = new PsObjektListenGruppierer()
                .teileListeNachImportReihenfolge(List.of(mond, planet, stern));

        // Three levels give three groups of one element each, star before planet before moon, the
        // reverse of the input order.
        assertEquals(List.of(List.of(stern), List.of(planet), List.of(mond)), gruppen);
    }
}
