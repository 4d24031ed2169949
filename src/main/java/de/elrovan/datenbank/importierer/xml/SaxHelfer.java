package de.elrovan.datenbank.importierer.xml;

import de.elrovan.datenbank.importierer.threads.ImportListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.InputSource;

public final class SaxHelfer {

    /**
     * liest alle kindelemente des wurzel-elements in eine liste von elementen ein und liefert die liste zurück.
     *
     * @param psdbXMLFile    eine referenz auf die datei, aus der die elemente gelesen werden sollen.
     *                       in einer datei stecken beliebig viele ElrovanObjekte
     * @param importListener listener des imports, wird hier nicht verwendet
     * @return liefert alle ElrovanObjekte-elemente der übergebenen datei in ihrer ursprünglichen reihenfolge zurück
     * @throws JDOMException falls das xml nicht geparst werden kann
     */
    public List<Element> getAllElementsFromXmlFile(File psdbXMLFile, final ImportListener importListener)
            throws JDOMException, IOException {

        // External entities and DTDs are disabled below so that parsing reads only the given file.
        SAXBuilder builder = new SAXBuilder();

        // externe entities und dtds nicht laden
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        // stream korrekt schließen
        try (FileInputStream fis = new FileInputStream(psdbXMLFile)) {

            InputSource in = new InputSource(fis);

            // The encoding is forced to UTF-8, overriding what the XML declaration states.
            in.setEncoding("utf8");

            // Returns only the direct children of the root, in file order; an empty root yields an
            // empty list.
            return builder.build(in).getRootElement().getChildren();
        }

    }


}
