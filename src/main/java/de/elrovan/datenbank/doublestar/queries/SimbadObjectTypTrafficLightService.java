/*
 * Rates a Simbad object type green when any of the three mappers in binaryStarMapper reports
 * itself responsible for it via istZustaendig, and red otherwise.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.BedeckungsveraenderlicherKandidatMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.BedeckungsveraenderlicherMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.DoppelOderMehrfachsternMapper;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.simbad.SimbadObjektTypMapper;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.util.Arrays;
import java.util.List;

/**
 * Calculates the <i>traffic light</i> rating based on the object type in Simbad.
 */
public class SimbadObjectTypTrafficLightService {

    /**
     * The order only decides which mapper answers first; since any match gives green, the result
     * is the same for every order.
     */
    private final List<SimbadObjektTypMapper> binaryStarMapper = Arrays.asList(new DoppelOderMehrfachsternMapper(), new BedeckungsveraenderlicherMapper(), new BedeckungsveraenderlicherKandidatMapper());

    public IconPoolCustom getTrafficLightForDoubleStar(String simbadObjectType) {
        for (SimbadObjektTypMapper mapper : binaryStarMapper) {
            if (mapper.istZustaendig(simbadObjectType)) {
                return IconPoolCustom.AMPEL_GRUEN;
            }
        }
        // Red covers every type that none of the mappers accepted.
        return IconPoolCustom.AMPEL_ROT;
    }
}
