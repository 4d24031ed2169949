/*
 * Describes one catalogued astronomical object as a flat set of properties. These cover identity
 * (datenid, names, category, type), author and timestamp, discovery details, physical,
 * photometric, positional and Gaia measurements, and orbit links to other objects by name and by
 * id. Many properties come as a getter, a boolean-returning setter and an isXUnbekannt query.
 * Setters that declare SQLException force callers to catch or pass on that exception even for a
 * plain assignment.
 */
package de.elrovan.datamodel.api;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IElrovanObjekt {

    /**
     * Content comparison against any IElrovanObjekt, kept separate from equals.
     */
    boolean equalsContent(IElrovanObjekt obj);

    @Override
    String toString();

    /**
     * Change flag, paired with nichtMehrGeaendert below.
     */
    boolean isGeaendert();

    void nichtMehrGeaendert();

    /**
     * The id is a boxed Integer, so it can be null, unlike the primitive-typed measurements.
     */
    Integer getDatenid();

    void setDatenid(Integer id);

    /**
     * @deprecated Verwende {@link #setCategory(ObjektKategorie category)}
     */
    @Deprecated
    boolean setKategorie(String kategorie) throws SQLException;

    /**
     * Enum replacement for the deprecated String setKategorie; unlike that method, it declares no
     * SQLException.
     */
    boolean setCategory(ObjektKategorie category);

    /**
     * @deprecated Verwende {@link #getCategory()}
     */
    @Deprecated
    String getKategorie();

    ObjektKategorie getCategory();

    boolean setObjekttyp(String typ) throws SQLException;

    String getObjekttyp();

    /**
     * Names are set as a Set but read back as a List, so duplicates cannot arrive through this
     * setter.
     */
    boolean setObjektNamen(Set<String> namen);

    List<String> getObjektNamen();

    String getAutor();

    void setAutor(String autor);

    Timestamp getStamp();

    void setStamp(Timestamp stamp);

    /**
     * Overload of toString that takes a list of tags.
     */
    String toString(List<String> tags);

    boolean setNotiz(String notiz);

    String getNotiz();

    void setBilder(Set<String> bilder);

    Set<String> getBilder();

    boolean setEntdeckungsdatum(String entdeckungsdatum);

    String getEntdeckungsdatum();

    /**
     * The year is read as a primitive int but set as a boxed Integer.
     */
    int getEntdeckungsjahr();

    void setEntdeckungsjahr(Integer entdeckungsjahr);

    boolean isEntdeckungsdatumUnbekannt();

    boolean setEntdeckungsmethode(String entdeckungsmethode) throws SQLException;

    String getEntdeckungsmethode();

    boolean isEntdeckungsmethodeUnbekannt();

    /**
     * Discoverers are keyed by surname in two parallel maps, one to first names and one to fields
     * of work; the two separate setters let the key sets differ.
     */
    Map<String, String> getEntdeckerMitNachnamenVornamen();

    Map<String, String> getEntdeckerMitNachnamenFachgebiete();

    void setEntdeckerMitNachnamenVornamen(Map<String, String> entdecker);

    void setEntdeckerMitNachnamenFachgebiete(Map<String, String> entdecker);

    /**
     * A primitive double cannot be null, so an unknown age is reported through the separate
     * isAlterInMrdJahreUnbekannt query. The same pattern holds for the double properties that
     * follow.
     */
    double getAlterInMrdJahre();

    boolean setAlterInMrdJahre(double alterInMrdJahre);

    boolean isAlterInMrdJahreUnbekannt();

    boolean setGalaxienform(String galaxienform) throws SQLException;

    String getGalaxienform();

    boolean isGalaxienformUnbekannt();

    boolean setGalaxienart(String galaxienart) throws SQLException;

    String getGalaxienart();

    boolean isGalaxienartUnbekannt();

    double getRotverschiebung();

    boolean setRotverschiebung(double rotverschiebung);

    boolean isRotverschiebungUnbekannt();
    
    /**
     * Star formation is an int, not a double like its neighbouring measurements.
     */
    int getSternentstehung();
    
    boolean setSternentstehung(int sternentstehung);

    boolean isSternentstehungUnbekannt();

    boolean setSternhaufenform(String sternhaufenform) throws SQLException;

    String getSternhaufenform();

    boolean isSternhaufenformUnbekannt();

    boolean setNebelform(String nebelform) throws SQLException;

    String getNebelform();

    boolean isNebelformUnbekannt();

    boolean setBV(double bv);

    double getBV();

    boolean isBVUnbekannt();

    boolean setMetallizitaet(double metallizitaet);

    double getMetallizitaet();

    boolean isMetallizitaetUnbekannt();

    boolean setEntfernung(double entfernung);

    double getEntfernung();

    boolean isEntfernungUnbekannt();

    boolean setDurchmesser(double durchmesser);

    double getDurchmesser();

    boolean isDurchmesserUnbekannt();

    /**
     * Galaxy diameter in light years is separate from the general Durchmesser property and has its
     * own Unbekannt check.
     */
    boolean setGalaxienDurchmesserInLy(double galaxiendurchmesserInLight);

    double getGalaxienDurchmesserInLy();

    boolean isGalaxiendurchmesserInLyUnbekannt();

    boolean setMasse(double masse);

    double getMasse();

    boolean isMasseUnbekannt();

    boolean setUmlaufszeit(double umlaufszeit);

    double getUmlaufszeit();

    boolean isUmlaufszeitUnbekannt();

    boolean setExzentritaet(double exzentritaet);

    double getExzentritaet();

    boolean isExzentritaetUnbekannt();

    boolean setTemperatur(double temperatur);

    double getTemperatur();

    boolean isTemperaturUnbekannt();

    boolean setAlbedo(double albedo);

    double getAlbedo();

    boolean isAlbedoUnbekannt();

    boolean setGeschwindigkeit(double geschwindigkeit);

    double getGeschwindigkeit();

    boolean isGeschwindigkeitUnbekannt();

    boolean setScheinbareHelligkeit(double scheinbareHelligkeit);

    double getScheinbareHelligkeit();

    boolean isScheinbareHelligkeitUnbekannt();

    boolean setAbsoluteHelligkeit(double absoluteHelligkeit);

    double getAbsoluteHelligkeit();

    boolean isAbsoluteHelligkeitUnbekannt();

    boolean setFlaechenhelligkeit(double flaechenhelligkeit);

    double getFlaechenhelligkeit();

    boolean isFlaechenhelligkeitUnbekannt();

    /**
     * RA and DECL each have their own Unbekannt check, and isKoordinatenUnbekannt adds a third
     * check covering the coordinates.
     */
    boolean setRA(double rA);

    double getRA();

    boolean isRaUnbekannt();

    boolean setDECL(double dECL);

    double getDECL();

    boolean isDeclUnbekannt();

    boolean isKoordinatenUnbekannt();

    boolean setSpektralklasse(String spektralklasse) throws SQLException;

    String getSpektralklasse();

    boolean isSpektralklasseUnbekannt();

    /**
     * A second spectral class form as a double, matching the List<Double> from
     * ElrovanObjektPrueferDAO.getSpektraltypen2. It has no Unbekannt check of its own.
     */
    boolean setSpektralklasse2(double spektralklasse) throws SQLException;

    double getSpektralklasse2();

    boolean setLeuchtkraftklasse(String leuchtkraftklasse) throws SQLException;

    String getLeuchtkraftklasse();

    boolean isLeuchtkraftklasseUnbekannt();

    /**
     * The orbited object can be set by name or by datenid, and both setters throw SQLException.
     * The reverse direction, objects orbiting this one, is held as sets of names and ids with void
     * setters.
     */
    boolean setUmkreistObjekt(String umkreistObjekt) throws SQLException;

    String getUmkreistObjekt();

    boolean setUmkreistDatenId(Integer umkreistDatenId) throws SQLException;

    Integer getUmkreistDatenId();

    void setWirdUmkreistVon(Set<String> wirdUmkreistVon);

    void setWirdUmkreistVonIDs(Set<Integer> wirdUmkreistVonIds);

    Set<String> getWirdUmkreistVonNamen();

    Set<Integer> getWirdUmkreistVonIDs();

    void setSternbildDTBezeichnung(String sternbildDTBezeichnung);

    String getSternbildDTBezeichnung();

    void setSternbildENGBezeichnung(String sternbildENGBezeichnung);

    String getSternbildENGBezeichnung();

    void setSternbildLATBezeichnung(String sternbildLATBezeichnung);

    String getSternbildLATBezeichnung();

    /**
     * Unlike the three void constellation-name setters above, the code setter returns boolean.
     */
    boolean setSternbildCode(String sternbildCode);

    String getSternbildCode();

    boolean isSternbildUnbekannt();

    /**
     * The confirmation flag is a plain boolean with no Unbekannt state.
     */
    void setEntdeckungBestaetigt(boolean bestaetigt);
    boolean isEntdeckungBestaetigt();

    /**
     * Gaia values use void setters, unlike the boolean setters of the other measurements, and each
     * has its own Unbekannt check.
     */
    double getGaiaRvError();
    void setGaiaRvError(double v);
    boolean isGaiaRvErrorUnbekannt();

    double getGaiaRuwe();
    void setGaiaRuwe(double v);
    boolean isGaiaRuweUnbekannt();

    double getGaiaAstroExNoiseSig();
    void setGaiaAstroExNoiseSig(double v);
    boolean isGaiaAstroExNoiseSigUnbekannt();

    /**
     * GaiaNonSingleStar has its own UNKNOWN constant, and isGaiaNonSingleUnbekannt sits beside it
     * as a separate check.
     */
    GaiaNonSingleStar getGaiaNonSingle();
    void setGaiaNonSingle(GaiaNonSingleStar v);
    boolean isGaiaNonSingleUnbekannt();
}
