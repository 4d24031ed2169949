/*
 * Looks up an object in the local database by name. It reports the stored object type, a
 * traffic-light status for whether that type counts as a double or multiple star, and all names
 * stored under the same data id. If the given name has no stored type, aliases from the resolver
 * answer are tried in turn. The repositories are called in a fixed order: the type lookup first,
 * then the data id of whichever name matched, then that id's names.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Optional;

public class ElrovanSearchService {
    private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());
    private final IObjekttypenRepository objekttypenRepository;
    private final IObjektnamenRepository objektnamenRepository;

    public ElrovanSearchService(IObjekttypenRepository objekttypenRepository, IObjektnamenRepository objektnamenRepository) {
        this.objekttypenRepository = objekttypenRepository;
        this.objektnamenRepository = objektnamenRepository;
    }

    /**
     * Returns empty when neither the name nor any alias has a stored type, or when a database call
     * fails. sesameAntwort must not be null. Its names must also be non-null whenever the direct
     * lookup fails, because they are iterated without a check.
     */
    public Optional<ElrovanResponseDto> queryElrovan(String objektname, Optional<SesameResponseDto> sesameAntwort) {
        try {
            String suchname = null;
            String objekttypFuerObjekt = objekttypenRepository.getObjekttypFuerObjekt(objektname);
            if (objekttypFuerObjekt == null) {
                if (sesameAntwort.isEmpty()) {
                    return Optional.empty();
                }
                // The first alias in the set's iteration order that has a stored type becomes the
                // search name. The remaining aliases are not checked.
                for (String name : sesameAntwort.get().getNames()) {
                    objekttypFuerObjekt = objekttypenRepository.getObjekttypFuerObjekt(name);
                    if (objekttypFuerObjekt != null) {
                        suchname = name;
                        break;
                    }
                }
                if (objekttypFuerObjekt == null) {
                    return Optional.empty();
                }
            } else {
                suchname = objektname;
            }

            ElrovanResponseDto elrovanResponseDto = new ElrovanResponseDto();
            elrovanResponseDto.setObjectType(objekttypFuerObjekt);
            // Green for real double stars, multi-star systems and eclipsing binaries. Yellow for
            // single stars. Red for any other parsed type and for type strings that do not parse.
            Optional<StarObjectType> typOptional = StarObjectType.parse(objekttypFuerObjekt);
            if (typOptional.isEmpty()) {
                logger.warn("no star type detected for input '" + objekttypFuerObjekt + "'");
                elrovanResponseDto.setIsDoubleStar(IconPoolCustom.AMPEL_ROT);
            } else {
                switch (typOptional.get()) {
                    case DOUBLE_STAR_REAL, MULTI_STAR_SYSTEM, ECLIPSING_BINARY ->
                            elrovanResponseDto.setIsDoubleStar(IconPoolCustom.AMPEL_GRUEN);
                    case SINGLE_STAR ->
                            elrovanResponseDto.setIsDoubleStar(IconPoolCustom.AMPEL_GELB);
                    default -> elrovanResponseDto.setIsDoubleStar(IconPoolCustom.AMPEL_ROT);
                }
            }

            // The data id comes from the name that actually matched, which may be an alias rather
            // than objektname. Copying the names into a HashSet drops duplicates and any order.
            Integer datenid = objektnamenRepository.readDatenid(suchname);
            elrovanResponseDto.setElrovanStarNames(new HashSet<>(objektnamenRepository
                    .getNamenByDatenId(datenid, ObjektnamenSortierung.KEINE_SORTIERUNG)));
            return Optional.of(elrovanResponseDto);
        } catch (SQLException e) {
            // A failure at any step, even after the type was found, discards the partly filled
            // result and returns empty.
            logger.error("error while fetching object type for TIC " + objektname + " from Elrovan", e);
        }
        return Optional.empty();
    }
}
