/*
 * Mutable carrier for one object's position and display data, filled through setters and returned
 * in lists by IKoordinatenDAO.getObjekteBeiKoords.
 */
package de.elrovan.datenbank.dbmodel.api;

public final class KoordinatenDto {

  /**
   * The String fields stay null until their setters run.
   */
  private String objektname;

  private String kategorie;

  private String objektTyp;

  private String sternbildName;

  private double ra;

  /**
   * Declination; the query bounds of IKoordinatenDAO treat +90 degrees as the celestial north
   * pole.
   */
  private double decl;

  /**
   * Primitive double, so an unset value reads as 0.0 and cannot be told apart from a real
   * magnitude of zero.
   */
  private double scheinbareHelligkeit;

  public String getObjektname() {
    return this.objektname;
  }

  public void setObjektname(final String objektname) {
    this.objektname = objektname;
  }

  public String getKategorie() {
    return this.kategorie;
  }

  public void setKategorie(final String kategorie) {
    this.kategorie = kategorie;
  }

  public String getObjektTyp() {
    return this.objektTyp;
  }

  public void setObjektTyp(final String objektTyp) {
    this.objektTyp = objektTyp;
  }

  public String getSternbildName() {
    return this.sternbildName;
  }

  public void setSternbildName(final String sternbildName) {
    this.sternbildName = sternbildName;
  }

  public double getRa() {
    return this.ra;
  }

  public void setRa(final double ra) {
    this.ra = ra;
  }

  public double getDecl() {
    return this.decl;
  }

  public void setDecl(final double decl) {
    this.decl = decl;
  }

  public double getScheinbareHelligkeit() {
    return this.scheinbareHelligkeit;
  }

  public void setScheinbareHelligkeit(final double scheinbareHelligkeit) {
    this.scheinbareHelligkeit = scheinbareHelligkeit;
  }

}
