/*
 * Builds a star record for an eclipsing-binary candidate from TIC catalog data and optional Gaia
 * DR2 astrometry. createElrovanObject sets a fixed category, type and author and collects catalog
 * designations. It copies each TIC value only when present and then passes the Gaia DTO to
 * setGaiaDataOnPsObject, which converts radial-velocity values before storing them.
 */
package de.elrovan.datenbank.phtebs;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.gaia.doublestar.GaiaAstrometricDto;
import de.elrovan.datenbank.tic.VizierTicCatalogDto;

import java.sql.SQLException;
import java.util.Set;

public class DataMapper {

    /**
     * DAO handed to every created ElrovanObjektPruefer; the mapper itself never calls it.
     */
    private final ElrovanObjektPrueferDAO psObjectDao;

    public DataMapper(ElrovanObjektPrueferDAO psObjectDao) {
        this.psObjectDao = psObjectDao;
    }

    /**
     * The TIC name is always set, while Gaia DR2, KIC and 2MASS names are added only when their
     * IDs exist, and a Gaia DR2 ID of zero or less counts as missing. vizierData is dereferenced
     * unconditionally, whereas gaiaDr2Data may be null.
     */
    IElrovanObjektPruefer createElrovanObject(Long ticId,
      Long gaiaDr2Id,
      VizierTicCatalogDto vizierData,
      GaiaAstrometricDto gaiaDr2Data) throws SQLException {
        IElrovanObjektPruefer psObject = new ElrovanObjektPruefer(psObjectDao);
        psObject.setCategory(ObjektKategorie.STERNE);
        psObject.setObjekttyp(StarObjectType.ECLIPSING_BINARY_CANDIDATE.getTypeName());
        psObject.setAutor("TIC & Gaia catalog");
        psObject.setObjektNamen(Set.of("TIC " + ticId));
        if ((gaiaDr2Id != null) && (gaiaDr2Id > 0)) {
            psObject.getObjektNamen().add("Gaia DR2 " + gaiaDr2Id);
        }
        if (vizierData.getKicId() != null) {
            psObject.getObjektNamen().add("KIC " + vizierData.getKicId());
        }
        if (vizierData.getTwoMassId() != null) {
            psObject.getObjektNamen().add("2MASS " + vizierData.getTwoMassId());
        }
        // Coordinates are set only as a pair, so the record never gets just one of RA and
        // declination.
        if ((vizierData.getDeclJ2000() != null) && (vizierData.getRaJ2000() != null)) {
            psObject.setRA(vizierData.getRaJ2000());
            psObject.setDECL(vizierData.getDeclJ2000());
        }
        if (vizierData.getDistanceInPc() != null) {
            // The catalog distance is in parsecs and is scaled by the constant before storing.
            psObject.setEntfernung(vizierData.getDistanceInPc() * Konstanten.PC_IN_LY);
        }
        if (vizierData.getVmag() != null) {
            psObject.setScheinbareHelligkeit(vizierData.getVmag());
            // B-V is derived only when V exists too, e.g. B 10.8 and V 10.2 give 0.6.
            if (vizierData.getBmag() != null) {
                psObject.setBV(vizierData.getBmag() - psObject.getScheinbareHelligkeit());
            }
        }
        if (vizierData.getRadius() != null) {
            psObject.setDurchmesser(vizierData.getRadius());
        }
        if (vizierData.getTemperatureInKelvin() != null) {
            psObject.setTemperatur(vizierData.getTemperatureInKelvin());
        }
        if (gaiaDr2Data != null) {
            setGaiaDataOnPsObject(psObject, gaiaDr2Data);
        }
        return psObject;
    }

    /**
     * Null Gaia values leave the object's fields untouched, except the non-single-star type, which
     * is copied even when null.
     */
    void setGaiaDataOnPsObject(IElrovanObjekt psObject, GaiaAstrometricDto gaiaData) {
        psObject.setGaiaNonSingle(gaiaData.getNonSingleStarType());
        if (gaiaData.getAstrometricExcessNoiseSignificance() != null) {
            psObject.setGaiaAstroExNoiseSig(gaiaData.getAstrometricExcessNoiseSignificance());
        }
        if (gaiaData.getRuwe() != null) {
            psObject.setGaiaRuwe(gaiaData.getRuwe());
        }
        if (gaiaData.getRvErrorInMeterPerSeconds() != null) {
            // Gaia gives m/s, and dividing by 1000 stores km/s, e.g. 2500 m/s becomes 2.5.
            psObject.setGaiaRvError(gaiaData.getRvErrorInMeterPerSeconds() / 1000D);
        }
        if (gaiaData.getRvInMeterPerSeconds() != null) {
            psObject.setGeschwindigkeit(gaiaData.getRvInMeterPerSeconds() / 1000D);
        }
    }


}
