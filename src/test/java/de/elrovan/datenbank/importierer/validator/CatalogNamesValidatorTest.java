/*
 * Checks that validating a list of object names for a category keeps well-formed names, drops
 * malformed catalog designations, and throws when nothing usable is left.
 */
package de.elrovan.datenbank.importierer.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbank.kataloge.Katalogerkenner;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CatalogNamesValidatorTest {

    @Test
    void behaeltWohlgeformteUndVerwirftFehlerhafteBezeichnungen() throws Exception {
        final CatalogNamesValidator validator = new CatalogNamesValidator(new Katalogerkenner());

        // Names with a known catalog prefix but a broken number (HD 12x4, Kepler-x) are dropped,
        // while Osiris, which has no catalog prefix, is kept along with the valid designations.
        assertEquals(Set.of("HD 209458", "Kepler-452 b", "Osiris"),
                validator.validate(List.of("HD 209458", "HD 12x4", "Kepler-452 b", "Kepler-x", "Osiris"),
                        ObjektKategorie.PLANETEN));
        // When every name is malformed, validate throws InvalidCatalogException instead of
        // returning an empty set.
        assertThrows(InvalidCatalogException.class,
                () -> validator.validate(List.of("HD 12x4", "TIC 12345678901x"), ObjektKategorie.STERNE));
    }
}
