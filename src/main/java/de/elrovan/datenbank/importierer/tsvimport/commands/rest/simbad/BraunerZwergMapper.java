/*
 * Recognises brown dwarf codes and puts a matching object into the brown dwarf category. The type
 * text is either "Brauner Zwerg ohne Stern" or "Brauner Zwerg", chosen from the orbited object and
 * the object's names.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;
import java.util.List;

public class BraunerZwergMapper implements SimbadObjektTypMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapTo(IElrovanObjekt objekt, String wert) throws SQLException {
        objekt.setKategorie(ObjektKategorie.BR_ZWERGE.getKategorienName());
        // The names are only scanned when Check.isEmpty reports the orbited object as empty. For
        // example, an empty orbited object with the name "Objekt 5B" ends in B, so the type
        // becomes "Brauner Zwerg".
        if (Check.isEmpty(objekt.getUmkreistObjekt()) && isKatalogWithoutComponent(objekt.getObjektNamen())) {
            objekt.setObjekttyp("Brauner Zwerg ohne Stern");
        } else {
            objekt.setObjekttyp("Brauner Zwerg");
        }
    }

    /**
     * @param wert Simbad-Objekttyp.
     * @return true, wenn Brauner Zwerg erkannt anhand des Objekttyps.
     */
    private boolean istBraunerZwerg(String wert) {
        // Candidates and confirmed brown dwarfs are treated alike.
        switch (wert) {
        case "BD?":
        case "Brown Dwarf Candidate":
        case "BD*":
        case "Brown Dwarf (M<0.08solMass)":
            return true; // NOPMD
        default:
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean istZustaendig(String wert) {
        return istBraunerZwerg(wert);
    }

    /**
     * Returns false as soon as any name ends in B, C or D, and true otherwise, including for an
     * empty list. The check is case-sensitive.
     */
    private boolean isKatalogWithoutComponent(List<String> namen) {
        for (final String name : namen) {
            if (name.endsWith("B") || name.endsWith("C") || name.endsWith("D")) {
                return false;
            }
        }
        return true;
    }

}
