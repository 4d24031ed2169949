/*
 * Turns discoverer data into Discoverer values, either from a first and last name or from a stored
 * Entdecker row. Without a first name the last name must identify a project or space telescope; a
 * row instead chooses by its stored type. Inputs that match no case raise
 * IllegalArgumentException.
 */
package de.elrovan.datenbankkern.helper;

import de.elrovan.datamodel.api.Discoverer;
import de.elrovan.datamodel.api.DiscovererPerson;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datamodel.api.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Entdecker;

public final class DiscovererMapperUtil {
    private DiscovererMapperUtil() {
    }

    /**
     * A null or blank first name means a non-person: projects are checked before telescopes, and a
     * name matching neither throws. Any non-blank first name yields a person, whatever the last
     * name is.
     */
    public static Discoverer mapTo(final String vorname, final String nachname) {
        if (vorname == null || vorname.isBlank()) {
            if (EntdeckerProjekte.isDiscovererProject(nachname)) {
                return EntdeckerProjekte.parse(nachname);
            } else if (EntdeckerWeltraumteleskope.isTelescope(nachname)) {
                return EntdeckerWeltraumteleskope.parse(nachname);
            }
            throw new IllegalArgumentException("unable to detect discoverer from firstname '" + vorname
                    + "' and lastname '" + nachname + "'");
        }
        return new DiscovererPerson(vorname, nachname);
    }

    /**
     * A row with no type is treated as a person; project and telescope rows are parsed from the
     * last name alone, and any other type throws.
     */
    public static Discoverer mapTo(final Entdecker entdecker) {
        if (entdecker.getTyp() == null || EntdeckerTyp.PERSON.getType().equals(entdecker.getTyp())) {
            return new DiscovererPerson(entdecker.getVorname(), entdecker.getNachname());
        } else if (EntdeckerTyp.PROJECT.getType().equals(entdecker.getTyp())) {
            return EntdeckerProjekte.parse(entdecker.getNachname());
        } else if (EntdeckerTyp.SPACE_TELESCOPE.getType().equals(entdecker.getTyp())) {
            return EntdeckerWeltraumteleskope.parse(entdecker.getNachname());
        }
        throw new IllegalArgumentException("Discoverer has an unsupported type: " + entdecker);
    }
}
