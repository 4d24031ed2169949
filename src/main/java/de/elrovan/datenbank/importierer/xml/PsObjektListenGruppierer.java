package de.elrovan.datenbank.importierer.xml;

import de.elrovan.core.Check;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom2.Element;

/**
 * diese klasse beinhaltet die logik, um eine liste von xml-elementen, die jeweils ein objekt der psdb repräsentieren, in
 * einer bestimmten reihenfolge in mehrere listen aufzuteilen. die auf diese weise erzeugten listen muss man in der
 * reihenfolge an die datenbank senden, damit beim insert eines objekts bereits sämtliche eltern-objekte auch in der
 * datenbank sind, sodass das elternobjekt ordnungsgemäß gesetzt und ein fkc nicht verletzt wird.
 */
public class PsObjektListenGruppierer {

    // logger
    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());

    /**
     * Splits the input into groups so that every object lands in a later group than its parent.
     * Example: A without parent goes to group 0, B referencing A to group 1, C referencing B to
     * group 2. Objects whose parent never appears are left out of the result and only logged.
     */
    public List<List<Element>> teileListeNachImportReihenfolge(List<Element> eingabe) {

        // die zurückgelieferte liste enthält eine reihe von "sub"-listen, die elemente müssen in dieser reihenfolge
        // in die datenbank geschrieben werden, nicht umgekehrt
        List<List<Element>> ausgabe = new ArrayList<>();

        // in der liste "0" liegen alle objekte ohne elternobjekt
        ausgabe.add(new ArrayList<>());

        // diese maps spielen eine wichtige rolle dabei, die liste richtig aufzuteilen.

        // diese map enthält die namen jedes xml-elements, das bereits in die ausgabe klassiert werden konnte.
        // der wert, der mit dem jeweiligen namen verbunden ist, gibt an, die wievielte "sub"-liste das jeweilige
        // objekt enthält, z.b. 0, 3 oder 33
        Map<String, Integer> inAusgabeAltesElements = new HashMap<>();

        // in dieser map werden die xml-elemente gespeichert, die nicht in eine sub-liste überführt werden konnten,
        // weil das elternobjekt noch fehlt. key sind alle namen des xml-elements, als value wird eine map aus dem
        // namen des elternobjekts und dem xml-element selbst gespeichert
        Map<List<String>, Map<String, Element>> temp = new ConcurrentHashMap<>();

        // jedes element wird im folgenden betrachtet
        for (Element element : eingabe) {

            // um welches kind in dem element handelt es sich gerade?
            Element aktuellesElement;

            // ist innerhalb des aktuellen elements eine referenz enthalten?
            boolean referenzEnthalten = false;

            // diese referenz, falls enthalten, wird hier gespeichert
            String referenz = null;

            // alle namen, die das aktuelle element hat, speichern wir
            List<String> elementNamen = new ArrayList<>();

            // alle kinder unter dem element klappern
            for (Element aktuellesObjekt : element.getChildren()) {

                // aktuelles factum einlesen
                aktuellesElement = aktuellesObjekt;

                // name gefunden?
                if ("name".equals(aktuellesElement.getName())) {
                    // Every name is recorded, because a child may reference its parent by any of
                    // its names.
                    elementNamen.add(aktuellesElement.getValue());
                    //referenz gefunden?
                } else if ("referenz".equals(aktuellesElement.getName())) {
                    // An empty reference counts as no parent, so the element goes to group 0.
                    if (Check.isFilled(aktuellesElement.getValue())) {
                        referenzEnthalten = true;
                        referenz = aktuellesElement.getValue();

                        // referenz gefunden, die übrigen kinder werden nicht mehr betrachtet
                        break;
                    }
                }
            }

            // falls nun eine referenz enthalten ist...
            if (referenzEnthalten) {

                // dann gucken wir, ob das referenzierte objekt schon in einer der gruppen ist
                Integer gruppenIndex = inAusgabeAltesElements.get(referenz);

                // das referenzierte objekt wurde bereits platziert, wir hängen das aktuell betrachtete element direkt dahinter an
                if (gruppenIndex != null) {
                    // Index goes one past the parent's group, so a parent placed in group 3 puts
                    // this child in group 4.
                    insertObjectInOrder(gruppenIndex, ausgabe, element, elementNamen, inAusgabeAltesElements);

                    // das referenzierte objekt ist noch nicht aufgetaucht
                } else {

                    // wir merken uns das aktuell betrachtete element unter allen seinen namen, zusammen mit dem
                    // namen des elternobjekts
                    Map<String, Element> neuesElement = new ConcurrentHashMap<>();
                    neuesElement.put(referenz, element);
                    // Keyed by the list of names, so two parked elements with identical name lists
                    // replace each other and only the last one survives.
                    temp.put(elementNamen, neuesElement);
                }

            } else {

                // kein elternobjekt, wir hängen das aktuelle element an das erste array dran
                ausgabe.get(0).add(element);

                // und merken uns dessen namen als objekte, die bereits in der richtigen reihenfolge im ausgabe-array vorhanden sind
                for (String name : elementNamen) {
                    // Registering all names lets children referencing any alias find this
                    // element's group.
                    inAusgabeAltesElements.put(name, 0);
                }
            }

            // nach jedem element wird geprüft, ob zurückgestellte elemente nun ihr elternobjekt in der ausgabe
            // haben und deshalb eingeordnet werden können
            boolean eingefuegt;
            do {
            eingefuegt = false;
            for (Map.Entry<List<String>, Map<String, Element>> listObjekt : temp.entrySet()) {

                List<String> namen = listObjekt.getKey();

                // Each parked value map holds exactly one entry: parent name to element.
                Map<String, Element> children = listObjekt.getValue();

                // "gruppe" wird hier der index des array-elements in "ausgabe" genannt
                Integer parentGruppe = inAusgabeAltesElements.get(children.keySet().iterator().next());

                // das elternobjekt eines der zurückgestellten objekte ist inzwischen eingefügt worden
                if (parentGruppe != null) {

                    // dann hängen wir das herumschwebende objekt an
                    insertObjectInOrder(parentGruppe, ausgabe, children.values().iterator().next(), namen,
                            inAusgabeAltesElements);

                    // und entfernen es aus dem buffer
                    temp.remove(namen);
                    eingefuegt = true;
                }
            }
            } while (eingefuegt);
        }

        // Only elements whose parent never appeared in the input remain here.
        if (!temp.isEmpty()) {
            logging.warn("---------------------------------------------------");
        }

        // falls nach dem ganzen hin und her immer noch ein objekt einem elternobjekt zugeordnet werden muss, dann
        // muss natürlich auch wenigstens eine warnung ausgespuckt werden
        for (Map.Entry<List<String>, Map<String, Element>> eintrag : temp.entrySet()) {

            String elternObjekt = eintrag.getValue().keySet().iterator().next();

            logging.warn("object " + eintrag.getKey() + " with unknown parent object '" + elternObjekt + "' will be "
                    + "ignored");
        }

        // debug
        if (logging.isDebugEnabled()) {
            // Output total can be smaller than the input total by the number of dropped orphans.
            loggeErgebnis(eingabe, ausgabe);
        }

        return ausgabe;
    }

    /**
     * einfache debug-methode, um in lesbarer form loggen zu können, wieviele objekte wie verteilt in den unter-listen liegen
     */
    private void loggeErgebnis(List<Element> eingabe, List<List<Element>> ausgabe) {

        logging.debug("gesamte input liste: " + eingabe.size() + " objekte");

        logging.debug("anzahl sub-listen: " + ausgabe.size());

        int arrayNummer = 0;

        int summe = 0;

        for (List<Element> teilliste : ausgabe) {

            logging.debug("sublist " + arrayNummer + ": " + teilliste.size() + " objekte");

            summe += teilliste.size();

            arrayNummer++;
        }

        logging.debug("gesamte output liste: " + summe + " objekte");
    }

    /**
     * diese methode nimmt das aktuelle objekt und fügt es in die ausgabe-liste ein, direkt hinter die gruppe des
     * übergeordneten objekts, und merkt sich die namen des objekts mit dessen gruppenindex.
     */
    private void insertObjectInOrder(Integer parentGruppe, List<List<Element>> ausgabe, Element kind,
                                     List<String> kindNamenListe, Map<String, Integer> inAusgabeAltesElements) {

        // neue gruppe, als index dieses elterns plus eins, damit steht das kind an der richtigen stelle
        int gruppe = parentGruppe + 1;

        // die gruppe noch nicht vorhanden? erzeugen
        if (ausgabe.size() <= gruppe) {
            // Groups grow one at a time; a parent in an existing group always yields gruppe at
            // most the current size, so one append is enough.
            ArrayList<Element> neueListe = new ArrayList<>();
            ausgabe.add(neueListe);
        }

        // das objekt in die neue gruppe einfügen
        ausgabe.get(gruppe).add(kind);

        // namen merken
        for (String name : kindNamenListe) {
            // Later children of this element are then placed one group further down.
            inAusgabeAltesElements.put(name, gruppe);
        }
    }

}
