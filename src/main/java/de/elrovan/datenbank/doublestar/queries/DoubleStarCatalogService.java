package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.util.Set;

public class DoubleStarCatalogService {
    private final Katalogerkenner katalogerkenner;

    public DoubleStarCatalogService(Katalogerkenner katalogerkenner) {
        this.katalogerkenner = katalogerkenner;
    }

    /**
     * Sucht unter den Namen den ersten, der aus einem Mehrfachsternkatalog stammt.
     * Wird keiner gefunden, ist der Name leer und der Status gelb.
     */
    public DoubleStarDto getDoubleStarCatalog(Set<String> namen) {
        DoubleStarDto dto = new DoubleStarDto();
        for (String name : namen) {
            if (katalogerkenner.isMehrfachsternKatalog(name)) {
                dto.setStarName(name);
                dto.setDoubleStarStatus(IconPoolCustom.AMPEL_GRUEN);
                // wenn ein Eintrag als Mehrfachstern erkannt wurde, dann müssen wir keine weiteren prüfen
                return dto;
            }
        }

        // An empty string, not null, marks that no catalog name was found.
        dto.setStarName("");
        dto.setDoubleStarStatus(IconPoolCustom.AMPEL_GELB);
        return dto;
    }
}
