/*
 * Holds the Gaia DR3 source values that GaiaDoubleStarIndicatorService extracts from the first row
 * of an archive reply. Each measurement sits next to a traffic-light icon that rates it as a hint
 * for a double star. Every field except the id is a wrapper type and stays null when the archive
 * column was empty, so callers must check for null before unboxing.
 */
package de.elrovan.datenbank.gaia.doublestar;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.guidesigner.icons.IconPoolCustom;

public class GaiaAstrometricDto {

    /**
     * DR3 source id parsed from the first column; it is set even when every other field stays
     * null.
     */
    private long gaiaDr3Id;
    /**
     * True for code 0, false for the known binary codes 1, 2 and 4, and null for any other code or
     * when the column is empty.
     */
    private Boolean isSingleStar;
    /**
     * Binary kind for codes 1, 2 and 4; null for a single star or an unknown code.
     */
    private GaiaNonSingleStar nonSingleStarType;
    /**
     * Red for a single star, green for a known binary, yellow when the code is unknown.
     */
    private IconPoolCustom nonSingleStarStatus;
    /**
     * Renormalised unit weight error as read from the archive.
     */
    private Double ruwe;
    /**
     * Green above 1.4, yellow from 1.2 up to 1.4, red below 1.2.
     */
    private IconPoolCustom ruweStatus;
    private Double astrometricExcessNoiseSignificance;
    /**
     * Yellow from 2.0 upward, red below.
     */
    private IconPoolCustom astrometricStatus;
    /**
     * Archive radial velocity multiplied by 1000.
     */
    private Double rvInMeterPerSeconds;
    /**
     * Archive radial velocity error multiplied by 1000.
     */
    private Double rvErrorInMeterPerSeconds;
    /**
     * Yellow whenever an error value exists, otherwise null.
     */
    private IconPoolCustom rvErrorStatus;

    public long getGaiaDr3Id() {
        return gaiaDr3Id;
    }

    public void setGaiaDr3Id(long gaiaDr3Id) {
        this.gaiaDr3Id = gaiaDr3Id;
    }

    public void setIsSingleStar(Boolean isSingleStar) {
        this.isSingleStar = isSingleStar;
    }

    public Boolean getIsSingleStar() {
        return isSingleStar;
    }

    public GaiaNonSingleStar getNonSingleStarType() {
        return nonSingleStarType;
    }

    public void setNonSingleStarType(GaiaNonSingleStar nonSingleStarType) {
        this.nonSingleStarType = nonSingleStarType;
    }

    public Double getRuwe() {
        return ruwe;
    }

    public void setRuwe(Double ruwe) {
        this.ruwe = ruwe;
    }

    public Double getAstrometricExcessNoiseSignificance() {
        return astrometricExcessNoiseSignificance;
    }

    public void setAstrometricExcessNoiseSignificance(Double astrometricExcessNoiseSignificance) {
        this.astrometricExcessNoiseSignificance = astrometricExcessNoiseSignificance;
    }

    public IconPoolCustom getRuweStatus() {
        return ruweStatus;
    }

    public void setRuweStatus(IconPoolCustom ruweStatus) {
        this.ruweStatus = ruweStatus;
    }

    public IconPoolCustom getAstrometricStatus() {
        return astrometricStatus;
    }

    public void setAstrometricStatus(IconPoolCustom astrometricStatus) {
        this.astrometricStatus = astrometricStatus;
    }

    public void setNonSingleStarStatus(IconPoolCustom nonSingleStarStatus) {
        this.nonSingleStarStatus = nonSingleStarStatus;
    }

    public IconPoolCustom getNonSingleStarStatus() {
        return nonSingleStarStatus;
    }

    public Double getRvErrorInMeterPerSeconds() {
        return rvErrorInMeterPerSeconds;
    }

    public void setRvErrorInMeterPerSeconds(Double rvErrorInMeterPerSeconds) {
        this.rvErrorInMeterPerSeconds = rvErrorInMeterPerSeconds;
    }

    public IconPoolCustom getRvErrorStatus() {
        return rvErrorStatus;
    }

    public void setRvErrorStatus(IconPoolCustom rvErrorStatus) {
        this.rvErrorStatus = rvErrorStatus;
    }

    public Double getRvInMeterPerSeconds() {
        return rvInMeterPerSeconds;
    }

    public void setRvInMeterPerSeconds(Double rvInMeterPerSeconds) {
        this.rvInMeterPerSeconds = rvInMeterPerSeconds;
    }

    /**
     * Includes every field, with unset wrapper fields shown as null.
     */
    @Override
    public String toString() {
        return "GaiaAstrometricDto{" +
                "gaiaDr3Id=" + gaiaDr3Id +
                ", isSingleStar=" + isSingleStar +
                ", nonSingleStarType=" + nonSingleStarType +
                ", nonSingleStarStatus=" + nonSingleStarStatus +
                ", ruwe=" + ruwe +
                ", ruweStatus=" + ruweStatus +
                ", astrometricExcessNoiseSignificance=" + astrometricExcessNoiseSignificance +
                ", astrometricStatus=" + astrometricStatus +
                ", rvInMeterPerSeconds=" + rvInMeterPerSeconds +
                ", rvErrorInMeterPerSeconds=" + rvErrorInMeterPerSeconds +
                ", rvErrorStatus=" + rvErrorStatus +
                '}';
    }
}
