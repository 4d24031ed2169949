/*
 * Mutable bean that the mapper fills in two steps: first the fields copied from the transit match,
 * then the fields derived from the matching local planet object.
 */
package de.elrovan.datenbank.phtmatches;

/**
 * Holds one scan match for display, joined with data from the local planet object. The fields with
 * the elrovan prefix and phtCandidate stay null when no planet object could be read.
 */
public class PhtScanResultDto {
    private String planetName;
    /**
     * TOI designation taken from the planet object's first name starting with TOI. It is null when
     * there is no such name or the planet could not be read.
     */
    private String toiPlanetName;
    private String exofopDisposition;
    /**
     * Primitive, so it reads 0 rather than null when never set; the same holds for ticId.
     */
    private long subjectId;
    private long ticId;
    private String userComment;

    /**
     * Size class derived from the planet's diameter. It stays null when the diameter is unknown,
     * even if the planet was read.
     */
    private String elrovanPlanetType;
    /**
     * Boxed Boolean, so null (planet not read) can be told apart from false; the same holds for
     * phtCandidate.
     */
    private Boolean elrovanDiscoveryConfirmed;
    private String elrovanComment;
    /**
     * True when the planet's discoverer map has the Planet Hunters TESS project name as a key.
     */
    private Boolean phtCandidate;

    public String getPlanetName() {
        return planetName;
    }

    public void setPlanetName(String planetName) {
        this.planetName = planetName;
    }

    public String getExofopDisposition() {
        return exofopDisposition;
    }

    public void setExofopDisposition(String exofopDisposition) {
        this.exofopDisposition = exofopDisposition;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getTicId() {
        return ticId;
    }

    public void setTicId(long ticId) {
        this.ticId = ticId;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getUserComment() {
        return userComment;
    }

    public String getToiPlanetName() {
        return toiPlanetName;
    }

    public void setToiPlanetName(String toiPlanetName) {
        this.toiPlanetName = toiPlanetName;
    }

    public String getElrovanPlanetType() {
        return elrovanPlanetType;
    }

    public void setElrovanPlanetType(String elrovanPlanetType) {
        this.elrovanPlanetType = elrovanPlanetType;
    }

    public void setElrovanDiscoveryConfirmed(Boolean elrovanDiscoveryConfirmed) {
        this.elrovanDiscoveryConfirmed = elrovanDiscoveryConfirmed;
    }

    public Boolean getElrovanDiscoveryConfirmed() {
        return elrovanDiscoveryConfirmed;
    }

    public String getElrovanComment() {
        return elrovanComment;
    }

    public void setElrovanComment(String elrovanComment) {
        this.elrovanComment = elrovanComment;
    }

    public Boolean getPhtCandidate() {
        return phtCandidate;
    }


    public void setPhtCandidate(Boolean phtCandidate) {
        this.phtCandidate = phtCandidate;
    }


}
