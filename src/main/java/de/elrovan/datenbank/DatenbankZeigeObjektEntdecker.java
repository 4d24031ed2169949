package de.elrovan.datenbank;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.util.Map;

import javax.swing.JTextArea;

/**
 * Erzeugt alle Informationen, die bei einem Objekt zu seiner Entdeckung angezeigt werden sollen.
 */
public class DatenbankZeigeObjektEntdecker {

    private final ISprachcontainer i18n;

    public DatenbankZeigeObjektEntdecker(final ISprachcontainer i18n) {
        this.i18n = i18n;
    }

    /**
     * Schreibt die Informationen in die Textarea
     * @param planetensucheobjekt Planetensucheobjekt
     * @param datenbankAnzeige    Textfeld zum Anhaengen der Entdeckerliste
     * @param art Art (Planet, Kometen, ...) des Objektes
     */
    public void addEntdeckerInfo(final IElrovanObjekt planetensucheobjekt,
                                 final JTextArea datenbankAnzeige, final String art) {
        // Entdeckungsmethode (nur, wenn vorhanden)
        addEntdeckungsmethode(planetensucheobjekt, datenbankAnzeige);

        // Entdeckungsdatum (nur, wenn bekannt)
        addEntdeckungsdatum(planetensucheobjekt, datenbankAnzeige);

        // Entdeckung bestaetigt nur bei Planeten und Braunen Zwergen
        if (ObjektKategorie.PLANETEN.getKategorienName().equals(art)
                || ObjektKategorie.BR_ZWERGE.getKategorienName().equals(art)) {

            // The boolean is turned into "true" or "false" and used as a language key, so both
            // keys must exist in the language container.
            datenbankAnzeige.append(
                    i18n.getString("db_m451") + ": "
                            + i18n.getString(planetensucheobjekt.isEntdeckungBestaetigt() + "")
                            + "\n");
        }

        zeigeEntdecker(planetensucheobjekt, datenbankAnzeige);
    }

    /**
     * Wenn das Entdeckungsdatum bekannt ist, so wird dieses Schluesselwort
     * eingefuegt.
     *
     * @param elrovanObjekt Planetensucheobjekt
     * @param datenbankTextArea   Textfeld
     */
    private void addEntdeckungsdatum(final IElrovanObjekt elrovanObjekt,
                                     final JTextArea datenbankTextArea) {
        if (!elrovanObjekt.isEntdeckungsdatumUnbekannt()) {
            // Date in einen String umwandeln
            final String entdeckungsdatum = i18n.toLocalisedDate(elrovanObjekt.getEntdeckungsdatum());

            datenbankTextArea.append(
                    i18n.getString("db_m127") + ": " + entdeckungsdatum + "\n");
        }
    }

    /**
     * Wenn die Entdeckungsmethode bekannt ist, so wird dieses Schluesselwort eingefuegt.
     *
     * @param elrovanObjekt Planetensucheobjekt
     * @param datenbankTextArea   Textfeld
     */
    private void addEntdeckungsmethode(final IElrovanObjekt elrovanObjekt,
                                       final JTextArea datenbankTextArea) {
        // getEntdeckungsmethode must not return null; an empty string means no method is known.
        // The stored value is translated for the current language.
        if (!elrovanObjekt.getEntdeckungsmethode().isEmpty()) {
            datenbankTextArea.append(
                    i18n.getString("db_m126") + ": "
                            + i18n.getUebersetzungFuerAktuelleSprache(elrovanObjekt.getEntdeckungsmethode()) + "\n");
        }
    }

    /**
     * Der(n) Entdecker eines Objektes wird bzw. werden angezeigt.
     *
     * @param planetensucheobjekt Planetensucheobjekt
     * @param datenbankTextArea   Textfeld
     */
    private void zeigeEntdecker(final IElrovanObjekt planetensucheobjekt,
                                final JTextArea datenbankTextArea) {
        if (!planetensucheobjekt.getEntdeckerMitNachnamenVornamen().isEmpty()) {
            // Folgenden Text nur einfuegen, wenn die Liste nicht leer
            // ist.
            datenbankTextArea
                    .append(i18n.getString("db_m128")
                            + ":\n");

            // Map der Entdecker
            final Map<String, String> entdeckerMap = planetensucheobjekt
                    .getEntdeckerMitNachnamenVornamen();

            // Keys are surnames and values are first names; each entry is written followed by ",
            // ", e.g. "Jan Muster, Doe, ".
            for (Map.Entry<String, String> entdecker : entdeckerMap.entrySet()) {
                // Vorname
                final String vorname = entdecker.getValue();

                // Nachname
                final String nachname = entdecker.getKey();
                // Fall, dass ein Entdecker keinen Vornamen haben kann
                if (vorname == null || vorname.isEmpty()) {
                    datenbankTextArea.append(nachname + ", ");
                } else {
                    // Vorname Nachname des Entdeckers eintragen
                    datenbankTextArea.append(vorname + " " + nachname+ ", ");

                }
            }

            // abschliessendes ", " wieder entfernen
            datenbankTextArea.setText(datenbankTextArea.getText().substring(0,
                    datenbankTextArea.getText().length() - 2));
            datenbankTextArea.append("\n");
        }
    }
}
