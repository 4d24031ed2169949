package de.elrovan.datenbank;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Service to get the name of the constellation for a given object.
 */
public class ConstellationForObjectService {

    /** Language to use for the constellation names. */
    private final SternbildSprache constellationLanguage;
    private final IElrovanObjektRepository         elrovanRepo;
    private final ISternbilderRepository                 constellationRepo;

    public ConstellationForObjectService(final SternbildSprache constellationLanguage,
                                         IElrovanObjektRepository elrovanRepo,
                                         ISternbilderRepository constellationRepo) {
        this.constellationLanguage = constellationLanguage;
        this.elrovanRepo = elrovanRepo;
        this.constellationRepo = constellationRepo;
    }

    /**
     * Returns the name of constellation of the given space object.
     * <p>
     * If the constellation of the given object is unknown, it tries to calculate it from its coordinates or
     * if there aren't any, from the coordinates of the object it orbits.
     *
     * @param objekt Space object
     *
     * @return Name of the constellation of the given space object
     */
    String getSternbildbezeichnung(final IElrovanObjekt objekt) throws IOException, SQLException {
        IElrovanObjekt zielObjekt = objekt;

        // Falls back to the orbited object only when this object has neither a constellation nor
        // coordinates and names a parent to read.
        if (objekt.isSternbildUnbekannt() && objekt.isKoordinatenUnbekannt() && Check.isFilled(objekt.getUmkreistObjekt())) {
            // Orbited object could have coordinates
            zielObjekt = elrovanRepo.read(objekt.getUmkreistObjekt());
        }

        // If the parent was loaded, its constellation fields are filled in, not those of the
        // original object; the original stays unchanged.
        if (zielObjekt.isSternbildUnbekannt() && !zielObjekt.isKoordinatenUnbekannt()) {
            // Throws instead of returning null when the coordinates match no constellation code or
            // the code has no stored data.
            ISternbild sternbildVonKoordinaten = getSternbildVonKoordinaten(zielObjekt.getRA(), zielObjekt.getDECL());
            zielObjekt.setSternbildCode(sternbildVonKoordinaten.getSternbildCode());
            zielObjekt.setSternbildDTBezeichnung(sternbildVonKoordinaten.getSternbildDTBezeichnung());
            zielObjekt.setSternbildENGBezeichnung(sternbildVonKoordinaten.getSternbildENGBezeichnung());
            zielObjekt.setSternbildLATBezeichnung(sternbildVonKoordinaten.getSternbildLATBezeichnung());
        }

        final String sternbildName;
        // A null language gives the Latin name, the same as any enum value without its own case.
        if (null == constellationLanguage) {
            sternbildName = zielObjekt.getSternbildLATBezeichnung();
        } else {
            switch (constellationLanguage) {
                case DEUTSCH:
                    sternbildName = zielObjekt.getSternbildDTBezeichnung();
                    break;
                case ENGLISCH:
                    sternbildName = zielObjekt.getSternbildENGBezeichnung();
                    break;
                // LATEINISCH_ABK returns the constellation code itself, not a name.
                case LATEINISCH_ABK:
                    sternbildName = zielObjekt.getSternbildCode();
                    break;
                default:
                    sternbildName = zielObjekt.getSternbildLATBezeichnung();
                    break;
            }
        }
        // May be null when neither a stored constellation nor usable coordinates exist on the
        // target object.
        return sternbildName;
    }

    /**
     * Maps RA and DECL to a constellation code, then loads only the basic constellation record for
     * that code.
     */
    ISternbild getSternbildVonKoordinaten(double ra, double decl) throws IOException, SQLException {
        String sternbildCodeFuerKoordinate = new SternbildFinder().getSternbildCodeFuerKoordinate(ra, decl);
        // A missing code is reported as bad input, while a code with no stored record is reported
        // as an inconsistent state.
        if (sternbildCodeFuerKoordinate == null) {
            throw new IllegalArgumentException("could not found the constellation for RA " + ra + " and DECL " + decl);
        }
        ISternbild sternbildOnlyBasicData = constellationRepo.getSternbildOnlyBasicData(sternbildCodeFuerKoordinate);
        if (sternbildOnlyBasicData == null) {
            throw new IllegalStateException("could not load data for constellation code '" + sternbildCodeFuerKoordinate + "'");
        }

        return sternbildOnlyBasicData;
    }
}
