/*
 * Holds all attributes of one astronomical object as a mutable bean behind IElrovanObjekt, and
 * tracks whether it has changed by comparing hash codes. Each attribute marks a missing value in
 * its own way. Null strings and collections come out of the getters as "", WERT_UNBEKANNT or a
 * fresh empty collection. Numeric fields start at sentinel defaults (0, -100, -10, -273.15) that
 * the matching isXUnbekannt methods test for exactly, and the Gaia values use null. The
 * constructor and nichtMehrGeaendert record hashCode, and isGeaendert compares against it.
 * equalsContent compares getter-normalized attributes of any IElrovanObjekt, and equals adds an
 * exact-class check and hashCode equality on top.
 */
package de.elrovan.datamodel.impl;

import com.google.common.collect.Maps;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Every boolean-returning setter here returns true unconditionally, so the result carries no
 * validation outcome. Collections and maps passed to setters are kept by reference, except object
 * names, which are copied. Mutating such a collection later therefore changes this object and its
 * hashCode.
 */
public class ElrovanObjekt implements IElrovanObjekt {

    /**
     * Wert eines Attributs ist nicht bekannt
     */
    public static final String WERT_UNBEKANNT = "unbekannt";
    /**
     * aktuelle Version des Datenmodells für Elrovan.
     */
    public static final String VERSION = "2.1";
    /**
     * Set only through setDatenid. It feeds hashCode, so assigning it makes isGeaendert true, but
     * equalsContent never compares it.
     */
    private Integer datenid;

    /**
     * Liste mit Namen (alt und modern) zu dem Objekt, alphabetisch sortiert.
     */
    private List<String> objektnamen;
    /**
     * Bilder zu dem Objekt.
     */
    private Set<String> bilder;
    /**
     * Nachname + ", "-> Vorname
     */
    private Map<String, String> entdeckerNachnamenVornamen;
    /**
     * Nachname + ", "-> Fachgebiet
     */
    private Map<String, String> entdeckerNachnamenFachgebiete;
    /**
     * Methode mit der das Objekt entdeckt wurde.
     */
    private String entdeckungsmethode;
    /**
     * Objektkategorie.
     */
    private ObjektKategorie kategorie;

    /**
     * vom Benutzer so ins System eingetragener Wert.
     */
    private String objekttyp = "";
    /**
     * deutsche Bezeichnung des Sternbildes.
     */
    private String sternbildDtbezeichnung;
    /**
     * englische Bezeichnung des Sternbildes.
     */
    private String sternbildEngbezeichnung;
    /**
     * lateinische Bezeichnung des Sternbildes
     */
    private String sternbildLatbezeichnung;
    /**
     * Sternbildcode
     */
    private String sternbildCode;
    /**
     * Entfernung von der Erde [ly].
     */
    private double entfernung = 0D;
    /**
     * Durchmesser [km].
     */
    private double durchmesser = 0D;
    /**
     * Größe des Durchmessers in Lichtjahren. [ly]
     */
    private double durchmesserGalaxieInLy = 0D;
    /**
     * Masse [kg].
     */
    private double masse = 0D;
    /**
     * Umlaufszeit.
     */
    private double umlaufszeit = 0D;
    /**
     * Exzentrizität der Bahn.
     */
    private double exzentritaet = 0D;
    /**
     * Datum der Entdeckung.
     */
    private String entdeckungsdatum;
    /**
     * Jahr der Entdeckung.
     */
    private int entdeckungsjahr;
    /**
     * Rektaszension (ICRF) des Objekts in Grad [°].
     */
    private double ra = 0D;
    /**
     * Deklination (ICRF) des Objekts in Grad [°].
     */
    private double decl = 0D;
    /**
     * scheinbare Helligkeit des Objekt.
     */
    private double scheinbareHelligkeit = -100D;
    /**
     * absolute Helligkeit des Objekt.
     */
    private double absoluteHelligkeit = -100D;
    /**
     * Flächenhelligkeit des Objekt.
     */
    private double flaechenhelligkeit = -100D;
    /**
     * Temperatur [K].
     */
    private double temperatur = -273.15D;
    /**
     * Geschwindigkeit.
     */
    private double geschwindigkeit = 0D;
    /**
     * Spektralklasse.
     */
    private String spektralklasse;
    /**
     * Unterklasse der Spektralklasse.
     */
    private double spektralklasse2 = 0D;
    /**
     * Leuchtkraftklasse
     */
    private String leuchtkraftklasse;
    /**
     * Verhältnis in Helligkeit von B und V gemessen.
     */
    private double bv = -100D;
    /**
     * Metallizität (= Gehalt von Metallen).
     */
    private double metallizitaet = -100D;
    /**
     * Rückstrahlvermögen
     */
    private double albedo = 0D;
    /**
     * Form der Galaxie
     */
    private String galaxienform;
    /**
     * Art der Galaxie, z.B. 'mit Ring' oder 'mit quasi-stellarem Kern'
     */
    private String galaxienart;
    /**
     * Rate der Sternentstehung pro Jahr
     */
    private int sternentstehung = 0;
    /**
     * Rotverschiebung
     */
    private double rotverschiebung = -10D;
    /**
     * Form des Sternhaufens
     */
    private String sternhaufenform;
    /**
     * Form des Nebels
     */
    private String nebelform;

    /**
     * Notiz zur Elrovan.
     */
    private String notiz;
    /**
     * Ist die Entdeckung bestätigt?
     */
    private boolean entdeckungBestaetigt;
    
    /**
     * Name des Objekts, das der aktuelle Planet/Objekt umkreist.
     */
    private String umkreistObjektnamen;
    /**
     * Id counterpart of umkreistObjektnamen. It stays null when unset and getUmkreistDatenId
     * returns it as is, whereas the name getter turns null into an empty string.
     */
    private Integer umkreistDatenId;
    /**
     * ElrovanObjektnamen der Planeten die das Objekt umkreisen.
     */
    private Set<String> wirdUmkreistVonNamen;
    /**
     * IDs der Planeten, die das Objekt umkreisen.
     */
    private Set<Integer> wirdUmkreistVonIds;
    /**
     * Objektalter vermutlich in Mrd. Jahre.
     */
    private double objektAlterInMrdJahre;
    /**
     * Autor des Eintrags in der DB.
     */
    private String autor;
    /**
     * Timestamp des Eintrags in der DB.
     */
    private Timestamp stamp;
    /**
     * Starts as UNKNOWN in the constructor, and setGaiaNonSingle replaces null with UNKNOWN, so no
     * shown path stores null here.
     */
    private GaiaNonSingleStar gaiaNonSingle;
    /**
     * These boxed Gaia values use null as their unknown marker instead of a numeric sentinel.
     * Getters turn null into NaN, and the isGaia…Unbekannt methods test for null. No setter takes
     * a value back to null once one is set.
     */
    private Double gaiaRuwe;
    private Double gaiaAstrometricExNoiseSig;
    private Double gaiaRvErrorInKms;
    /**
     * Hashcode beim Erzeugen bzw. beim letzten Aufruf von nichtMehrGeaendert();
     * dient zum Erkennen von Änderungen.
     */
    private int orginalHashCode;

    /**
     * Erzeugt ein neues Planetensucheobjekt mit ObjektKategorie UNDEFINED.
     */
    public ElrovanObjekt() {
	// Gives kategorie a non-null value before any setter runs, which getKategorie and
	// equalsContent rely on when they dereference it.
	this.kategorie = ObjektKategorie.UNDEFINED;
	this.sternentstehung = 0;
	this.objektAlterInMrdJahre = 0.0;
	// UNKNOWN rather than null, so isGaiaNonSingleUnbekannt is true and toString prints the enum
	// from the start.
	this.gaiaNonSingle = GaiaNonSingleStar.UNKNOWN;
	// Must stay the last step: the baseline is taken after all defaults are in place, so a fresh
	// object reports isGeaendert false. Taken earlier, the later assignments would already count
	// as a change.
	this.orginalHashCode = this.hashCode();
    }

    /**
     * Wird TRUE zurückgeben sobald ein Attribut im Planetensucheobjekt verändert wurde.
     *
     * @return FALSE wenn kein Attribut verändert wurde.
     */
    @Override
    public final boolean isGeaendert() {
	// Any field covered by hashCode counts, including datenid, stamp and entdeckungsjahr. Example:
	// on a new object, setMasse(5.0) changes the masse term and this returns true. setMasse(0.0)
	// restores the original hash, and it returns false again.
	return this.orginalHashCode != this.hashCode();
    }

    @Override
    public final Integer getDatenid() {
	return this.datenid;
    }

    @Override
    public final void setDatenid(Integer daten_id) {
	this.datenid = daten_id;
    }

    /**
     * @return the objektalterInMrdJahre
     */
    @Override
    public double getAlterInMrdJahre() {
	return this.objektAlterInMrdJahre;
    }

    @Override
    public boolean setAlterInMrdJahre(double alterInMrdJahren) {
	this.objektAlterInMrdJahre = alterInMrdJahren;
	return true;
    }

    @Override
    public boolean isAlterInMrdJahreUnbekannt() {
	// An age of 0 is both the constructor default and the unknown marker, so a stored age of
	// exactly 0 is reported as unknown.
	return this.objektAlterInMrdJahre == 0d;
    }

    @Override
    public boolean setGalaxienform(String galaxienform) throws SQLException {
	this.galaxienform = galaxienform;
	return true;
    }

    @Override
    public String getGalaxienform() {
	// Null becomes "", so equalsContent treats a null form and an empty form as the same value,
	// and isGalaxienformUnbekannt accepts both.
	if (this.galaxienform == null) {
	    return "";
	}
	return this.galaxienform;
    }

    @Override
    public boolean isGalaxienformUnbekannt() {
	return this.galaxienform == null || "".equals(this.galaxienform);
    }

    @Override
    public boolean setGalaxienart(String galaxienart) throws SQLException {
	this.galaxienart = galaxienart;
	return true;
    }

    @Override
    public String getGalaxienart() {
	// Same null-to-empty normalization as the galaxy form, which equalsContent relies on when it
	// compares through this getter.
	if (this.galaxienart == null) {
	    return "";
	}
	return this.galaxienart;
    }

    @Override
    public boolean isGalaxienartUnbekannt() {
	return this.galaxienart == null || "".equals(this.galaxienart);
    }

    @Override
    public double getRotverschiebung() {
	return this.rotverschiebung;
    }

    @Override
    public boolean setRotverschiebung(double rotverschiebung) {
	this.rotverschiebung = rotverschiebung;
	return true;
    }

    @Override
    public boolean isRotverschiebungUnbekannt() {
	// -10 is this field's initial value and its unknown marker. The exact double comparison works
	// because the sentinel is stored and read back unchanged.
	return this.rotverschiebung == -10;
    }

    @Override
    public int getSternentstehung() {
	return this.sternentstehung;
    }

    @Override
    public boolean setSternentstehung(int sternentstehung) {
	this.sternentstehung = sternentstehung;
	return true;
    }

    @Override
    public boolean isSternentstehungUnbekannt() {
	// Zero is both default and unknown marker, so a formation rate of exactly 0 reads as unknown.
	return this.sternentstehung == 0;
    }

    @Override
    public boolean setSternhaufenform(String sternhaufenform) throws SQLException {
	this.sternhaufenform = sternhaufenform;
	return true;
    }

    @Override
    public String getSternhaufenform() {
	if (this.sternhaufenform == null) {
	    return "";
	}
	return this.sternhaufenform;
    }

    @Override
    public boolean isSternhaufenformUnbekannt() {
	return this.sternhaufenform == null || "".equals(this.sternhaufenform);
    }

    @Override
    public boolean setNebelform(String nebelform) throws SQLException {
	this.nebelform = nebelform;
	return true;
    }

    @Override
    public String getNebelform() {
	if (this.nebelform == null) {
	    return "";
	}
	return this.nebelform;
    }

    @Override
    public boolean isNebelformUnbekannt() {
	return this.nebelform == null || "".equals(this.nebelform);
    }

    @Override
    public boolean setNotiz(String notiz) {
	// A trailing ".txt" is cut off once: "beob.txt" is stored as "beob" and "a.txt.txt" as
	// "a.txt". "beob.TXT" stays unchanged because endsWith is case-sensitive. Null is stored as is
	// and getNotiz later turns it into "".
	if (notiz == null || !notiz.endsWith(".txt")) {
	    this.notiz = notiz;
	} else {
	    this.notiz = notiz.substring(0, notiz.length() - 4);
	}
	return true;
    }

    @Override
    public String getNotiz() {
	if (this.notiz == null) {
	    return "";
	}
	return this.notiz;
    }

    @Override
    public boolean setEntdeckungsdatum(String entdeckungsdatum) {
	this.entdeckungsdatum = entdeckungsdatum;
	return true;
    }

    @Override
    public String getEntdeckungsdatum() {
	if (this.entdeckungsdatum == null) {
	    return "";
	}
	return this.entdeckungsdatum;
    }

    @Override
    public boolean isEntdeckungsdatumUnbekannt() {
	// Null and "" both count as unknown, matching what getEntdeckungsdatum returns for null.
	return this.entdeckungsdatum == null || "".equals(this.entdeckungsdatum);
    }

    @Override
    public boolean setBV(double bv) {
	this.bv = bv;
	return true;
    }

    @Override
    public double getBV() {
	return this.bv;
    }

    @Override
    public boolean isBVUnbekannt() {
	// -100 is the default and unknown marker for bv, metallizitaet and the three brightness
	// fields. Only that exact value is treated as unknown.
	return this.bv == -100;
    }

    @Override
    public boolean setMetallizitaet(double metallizitaet) {
	this.metallizitaet = metallizitaet;
	return true;
    }

    @Override
    public double getMetallizitaet() {
	return this.metallizitaet;
    }

    @Override
    public boolean isMetallizitaetUnbekannt() {
	return this.metallizitaet == -100;
    }

    @Override
    public boolean setEntfernung(double entfernung) {
	this.entfernung = entfernung;
	return true;
    }

    @Override
    public double getEntfernung() {
	return this.entfernung;
    }

    @Override
    public boolean isEntfernungUnbekannt() {
	// Zero means unknown here, and the same rule applies to durchmesser, the galaxy diameter,
	// masse, umlaufszeit, exzentritaet, albedo, geschwindigkeit, ra and decl. A measured value of
	// exactly 0 is therefore reported as unknown.
	return this.entfernung == 0;
    }

    @Override
    public boolean setDurchmesser(double durchmesser) {
	this.durchmesser = durchmesser;
	return true;
    }

    @Override
    public double getDurchmesser() {
	return this.durchmesser;
    }

    @Override
    public boolean isDurchmesserUnbekannt() {
	return this.durchmesser == 0;
    }

    @Override
    public boolean setGalaxienDurchmesserInLy(double durchmesser) {
	this.durchmesserGalaxieInLy = durchmesser;
	return true;
    }

    @Override
    public double getGalaxienDurchmesserInLy() {
	return this.durchmesserGalaxieInLy;
    }

    @Override
    public boolean isGalaxiendurchmesserInLyUnbekannt() {
	return this.durchmesserGalaxieInLy == 0;
    }

    @Override
    public boolean setMasse(double masse) {
	this.masse = masse;
	return true;
    }

    @Override
    public double getMasse() {
	return this.masse;
    }

    @Override
    public boolean isMasseUnbekannt() {
	return this.masse == 0;
    }

    @Override
    public boolean setUmlaufszeit(double umlaufszeit) {
	this.umlaufszeit = umlaufszeit;
	return true;
    }

    @Override
    public double getUmlaufszeit() {
	return this.umlaufszeit;
    }

    @Override
    public boolean isUmlaufszeitUnbekannt() {
	return this.umlaufszeit == 0;
    }

    @Override
    public boolean setExzentritaet(double exzentritaet) {
	this.exzentritaet = exzentritaet;
	return true;
    }

    @Override
    public double getExzentritaet() {
	return this.exzentritaet;
    }

    @Override
    public boolean isExzentritaetUnbekannt() {
	return this.exzentritaet == 0;
    }

    @Override
    public boolean setTemperatur(double temperatur) {
	this.temperatur = temperatur;
	return true;
    }

    @Override
    public double getTemperatur() {
	return this.temperatur;
    }

    @Override
    public boolean isTemperaturUnbekannt() {
	// Only the exact default -273.15 counts as unknown; any other value, even a nearby one, is
	// treated as known.
	return this.temperatur == -273.15;
    }

    @Override
    public boolean setAlbedo(double albedo) {
	this.albedo = albedo;
	return true;
    }

    @Override
    public double getAlbedo() {
	return this.albedo;
    }

    @Override
    public boolean isAlbedoUnbekannt() {
	return this.albedo == 0;
    }

    @Override
    public boolean setGeschwindigkeit(double geschwindigkeit) {
	this.geschwindigkeit = geschwindigkeit;
	return true;
    }

    @Override
    public double getGeschwindigkeit() {
	return this.geschwindigkeit;
    }

    @Override
    public boolean isGeschwindigkeitUnbekannt() {
	return this.geschwindigkeit == 0;
    }

    @Override
    public boolean setScheinbareHelligkeit(double helligkeit) {
	this.scheinbareHelligkeit = helligkeit;
	return true;
    }

    @Override
    public double getScheinbareHelligkeit() {
	return this.scheinbareHelligkeit;
    }

    @Override
    public boolean isScheinbareHelligkeitUnbekannt() {
	return this.scheinbareHelligkeit == -100;
    }

    @Override
    public boolean setAbsoluteHelligkeit(double helligkeit) {
	this.absoluteHelligkeit = helligkeit;
	return true;
    }

    @Override
    public double getAbsoluteHelligkeit() {
	return this.absoluteHelligkeit;
    }

    @Override
    public boolean isAbsoluteHelligkeitUnbekannt() {
	return this.absoluteHelligkeit == -100;
    }

    @Override
    public boolean setFlaechenhelligkeit(double flaechenhelligkeit) {
	this.flaechenhelligkeit = flaechenhelligkeit;
	return true;
    }

    @Override
    public double getFlaechenhelligkeit() {
	return this.flaechenhelligkeit;
    }

    @Override
    public boolean isFlaechenhelligkeitUnbekannt() {
	return this.flaechenhelligkeit == -100;
    }

    @Override
    public boolean setRA(double ra) {
	this.ra = ra;
	return true;
    }

    @Override
    public double getRA() {
	return this.ra;
    }

    @Override
    public boolean isRaUnbekannt() {
	return this.ra == 0;
    }

    @Override
    public boolean setDECL(double decl) {
	this.decl = decl;
	return true;
    }

    @Override
    public double getDECL() {
	return this.decl;
    }

    @Override
    public boolean isDeclUnbekannt() {
	return this.decl == 0;
    }

    @Override
    public boolean isKoordinatenUnbekannt() {
	// Both coordinates must be 0. ra=0, decl=0 gives true, while ra=0, decl=12.5 gives false,
	// because one known coordinate is enough to count as known.
	return this.isDeclUnbekannt() && this.isRaUnbekannt();
    }

    @Override
    public boolean setSpektralklasse(String klasse) throws SQLException {
	this.spektralklasse = klasse;
	return true;
    }

    @Override
    public String getSpektralklasse() {
	if (this.spektralklasse == null) {
	    // Null falls back to WERT_UNBEKANNT rather than "", so a null class and the literal
	    // "unbekannt" look the same to equalsContent. An empty string is returned as is and does
	    // not count as unknown.
	    return WERT_UNBEKANNT;
	}
	return this.spektralklasse;
    }

    @Override
    public boolean isSpektralklasseUnbekannt() {
	return this.spektralklasse == null || WERT_UNBEKANNT.equals(this.spektralklasse);
    }

    @Override
    public boolean setSpektralklasse2(double klasse) throws SQLException {
	this.spektralklasse2 = klasse;
	return true;
    }

    @Override
    public double getSpektralklasse2() {
	// This subclass value has no unknown check of its own; its default is 0 and toString appends
	// it directly after the class letter.
	return this.spektralklasse2;
    }

    @Override
    public boolean setLeuchtkraftklasse(String leuchtkraftklasse) throws SQLException {
	this.leuchtkraftklasse = leuchtkraftklasse;
	return true;
    }

    @Override
    public String getLeuchtkraftklasse() {
	if (this.leuchtkraftklasse == null) {
	    return WERT_UNBEKANNT;
	}
	return this.leuchtkraftklasse;
    }

    @Override
    public boolean isLeuchtkraftklasseUnbekannt() {
	// Accepts null or the WERT_UNBEKANNT literal, mirroring the getter's fallback; "" is treated
	// as a known value.
	return this.leuchtkraftklasse == null || WERT_UNBEKANNT.equals(this.leuchtkraftklasse);
    }

    @Override
    public boolean setUmkreistObjekt(String umkreistElrovanObjektname) throws SQLException {
	this.umkreistObjektnamen = umkreistElrovanObjektname;
	return true;
    }

    @Override
    public String getUmkreistObjekt() {
	if (this.umkreistObjektnamen == null) {
	    return ""; //nicht null
	}
	return this.umkreistObjektnamen;
    }

    @Override
    public boolean setUmkreistDatenId(Integer datenid) throws SQLException {
	this.umkreistDatenId = datenid;
	return true;
    }

    @Override
    public Integer getUmkreistDatenId() {
	return this.umkreistDatenId;
    }

    @Override
    public void setWirdUmkreistVon(Set<String> wirdUmkreistVonNamen) {
	// Stored by reference, and null is allowed; the getter then returns a new empty set.
	this.wirdUmkreistVonNamen = wirdUmkreistVonNamen;
    }

    @Override
    public void setWirdUmkreistVonIDs(Set<Integer> wirdUmkreistVonIds) {
	this.wirdUmkreistVonIds = wirdUmkreistVonIds;
    }

    @Override
    public Set<String> getWirdUmkreistVonNamen() {
	if (this.wirdUmkreistVonNamen == null) {
	    // A new empty set on each call while the field is null, so adding to the returned set
	    // stores nothing here. Once the field is set, the stored set itself is returned, and
	    // changing it changes hashCode and thus isGeaendert.
	    return new HashSet<>(0);
	}
	return this.wirdUmkreistVonNamen;
    }

    @Override
    public Set<Integer> getWirdUmkreistVonIDs() {
	if (this.wirdUmkreistVonIds == null) {
	    return new HashSet<>(0);
	}
	return this.wirdUmkreistVonIds;
    }

    @Override
    public void setSternbildDTBezeichnung(String sternbildDTBezeichnung) {
	this.sternbildDtbezeichnung = sternbildDTBezeichnung;
    }

    @Override
    public String getSternbildDTBezeichnung() {
	if (this.sternbildDtbezeichnung == null) {
	    return WERT_UNBEKANNT;
	}
	return this.sternbildDtbezeichnung;
    }

    @Override
    public void setSternbildENGBezeichnung(String sternbildENGBezeichnung) {
	this.sternbildEngbezeichnung = sternbildENGBezeichnung;
    }

    @Override
    public String getSternbildENGBezeichnung() {
	if (this.sternbildEngbezeichnung == null) {
	    // The English name falls back to "unknown" rather than WERT_UNBEKANNT;
	    // isSternbildUnbekannt accepts both spellings.
	    return "unknown";
	}
	return this.sternbildEngbezeichnung;
    }

    @Override
    public void setSternbildLATBezeichnung(String sternbildLATBezeichnung) {
	this.sternbildLatbezeichnung = sternbildLATBezeichnung;
    }

    @Override
    public String getSternbildLATBezeichnung() {
	if (this.sternbildLatbezeichnung == null) {
	    return WERT_UNBEKANNT;
	}
	return this.sternbildLatbezeichnung;
    }

    @Override
    public boolean setKategorie(String kategorie) throws SQLException {
	// The text is converted by ObjektKategorie.parse. getKategorie later returns the category's
	// own name, which need not match the string passed in.
	this.kategorie = ObjektKategorie.parse(kategorie);
	return true;
    }

    @Override
    public String getKategorie() {
	return this.kategorie.getKategorienName();
    }

    @Override
    public boolean setObjekttyp(String objekttyp) throws SQLException {
	this.objekttyp = objekttyp;
	return true;
    }

    @Override
    public String getObjekttyp() {
	// Returned without null handling; the field starts as "" and equalsContent calls equals on it
	// directly.
	return this.objekttyp;
    }

    @Override
    public boolean setEntdeckungsmethode(String entdeckungsmethode) throws SQLException {
	this.entdeckungsmethode = entdeckungsmethode;
	return true;
    }

    @Override
    public String getEntdeckungsmethode() {
	if (this.entdeckungsmethode == null) {
	    return "";
	}
	return this.entdeckungsmethode;
    }

    @Override
    public boolean isEntdeckungsmethodeUnbekannt() {
	// Null and "" count as unknown, consistent with getEntdeckungsmethode returning "" for null.
	return this.entdeckungsmethode == null || "".equals(this.entdeckungsmethode);
    }

    @Override
    public boolean setObjektNamen(Set<String> namen) {
	// The names are copied into a fresh sorted list, so later changes to the caller's set do not
	// reach this object. A null argument makes addAll throw NullPointerException.
	this.erzeugeNeueObjektnamenListe(namen);
	return true;
    }

    @Override
    public final void nichtMehrGeaendert() {
	// Moves the baseline to the current hash, so isGeaendert reports false until a hashed field
	// changes again.
	this.orginalHashCode = this.hashCode();
    }

    @Override
    public void setEntdeckungBestaetigt(boolean entdeckungBestaetigt) {
	this.entdeckungBestaetigt = entdeckungBestaetigt;
    }

    @Override
    public boolean isEntdeckungBestaetigt() {
	return this.entdeckungBestaetigt;
    }

    private void erzeugeNeueObjektnamenListe(Set<String> neueObjektnamenListe) {
	// Replaces the list instead of clearing it, so a list returned earlier by getObjektNamen keeps
	// the old names. Sorting uses natural String order, in which uppercase comes first: {"beta",
	// "Alpha", "alpha"} becomes [Alpha, alpha, beta].
	this.objektnamen = new ArrayList<>();
	this.objektnamen.addAll(neueObjektnamenListe);
	Collections.sort(this.objektnamen);
    }

    @Override
    public List<String> getObjektNamen() {
	if (this.objektnamen == null) {
	    // A new empty list per call while no names are set, so callers cannot add names through
	    // the returned list.
	    return new ArrayList<>();
	}
	return this.objektnamen;
    }

    @Override
    public void setBilder(Set<String> bilder) {
	this.bilder = bilder;
    }

    @Override
    public Set<String> getBilder() {
	if (this.bilder == null) {
	    return new HashSet<>();
	}
	return this.bilder;
    }

    @Override
    public String getAutor() {
	if (this.autor == null) {
	    return WERT_UNBEKANNT;
	}
	return this.autor;
    }

    @Override
    public void setAutor(String autor) {
	this.autor = autor;
    }

    @Override
    public int getEntdeckungsjahr() {
	return this.entdeckungsjahr;
    }

    @Override
    public void setEntdeckungsjahr(Integer entdeckungsjahr) {
	// Null leaves the previous year untouched instead of resetting it; the int field starts at 0.
	if (entdeckungsjahr != null) {
	    this.entdeckungsjahr = entdeckungsjahr;
	}
    }

    @Override
    public Timestamp getStamp() {
	if (this.stamp == null) {
	    // With no stored stamp, each call returns the current time, so consecutive calls can
	    // return different values. toString prints the raw field and shows null instead.
	    return new Timestamp(System.currentTimeMillis());
	}
	return this.stamp;
    }

    @Override
    public void setStamp(Timestamp stamp) {
	this.stamp = stamp;
    }

    /**
     * Erzeugt aus der angegebenen Liste mit Namen einen String. Alle Namen werden durch
     * ", " voneinander getrennt.
     *
     * @param liste Liste mit Namen die in einen String umgewandelt werden sollen.
     * @return String der als Werte die Namen der Liste enthält.
     */
    @Override
    public final String toString(List<String> liste) {
	// Puts ", " only between elements: ["A","B","C"] gives "A, B, C", one element gives just that
	// element, and an empty list gives "". The value 37 is only the builder's starting capacity. A
	// null list throws on size().
	StringBuilder sb = new StringBuilder(37);
	for (int i = 0; i < liste.size(); i++) {
	    sb.append(liste.get(i));
	    if (i < liste.size() - 1) {
		sb.append(", ");
	    }
	}
	return sb.toString();
    }

    /**
     * Erzeugt einen String der alle Attribute des ElrovanObjektes enthält.
     *
     * @return String mit allen Werten
     */
    @Override
    public final String toString() {
	// Mostly reads raw fields, so unset values print as null or their sentinel, for example
	// "AH:-100.0". Names, pictures and orbiting names go through getters and therefore show empty
	// brackets instead.
	StringBuilder sb = new StringBuilder(37);
	sb.append("datenId:");
	sb.append(datenid).append("; ");
	sb.append("Namen:[");
	sb.append(this.toString(this.getObjektNamen()));
	sb.append("]");

	sb.append("; Kategorie:");
	sb.append(kategorie);
	sb.append("; Objekttyp:");
	sb.append(objekttyp);

	sb.append("; Timestamp:");
	sb.append(stamp);
	sb.append("; AH:");
	sb.append(absoluteHelligkeit);
	sb.append("; Albedo:");
	sb.append(albedo);
	sb.append("; Autor:");
	sb.append(autor);
	sb.append("; Bilder:[");
	// Arrays.toString adds its own brackets inside the literal ones, so two pictures print as
	// "Bilder:[[a, b]]".
	sb.append(Arrays.toString(this.getBilder().toArray()));
	sb.append("]");
	sb.append("; B-V:");
	sb.append(bv);
	sb.append("; DECL:");
	sb.append(decl);
	sb.append("; dt. Bez.:");
	sb.append(sternbildDtbezeichnung);
	sb.append("; Durchmesser:");
	sb.append(durchmesser);
	sb.append("; Durchmesser2:");
	sb.append(durchmesserGalaxieInLy);
	sb.append("; Entdeckungsdatum:");
	sb.append(entdeckungsdatum);
	sb.append("; Entdeckungsmethode:");
	sb.append(entdeckungsmethode);
	sb.append("; Entfernung:");
	sb.append(entfernung);
	sb.append("; Exzentritaet:");
	sb.append(exzentritaet);
	sb.append("; Galaxienart:");
	sb.append(galaxienart);
	sb.append("; Galaxienform:");
	sb.append(galaxienform);
	sb.append("; Geschwindigkeit:");
	sb.append(geschwindigkeit);
	sb.append("; Leuchtkraftklasse:");
	sb.append(leuchtkraftklasse);
	sb.append("; Masse:");
	sb.append(masse);
	sb.append("; Metallizitaet:");
	sb.append(metallizitaet);
	sb.append("; Entdecker:[");
	// Only surnames (the map keys) are listed, each followed by ", ", so output looks like
	// "Entdecker:[A, B, ]". The order follows the map's iteration order.
	if (this.entdeckerNachnamenVornamen != null) {
	    for (String nachname : this.entdeckerNachnamenVornamen.keySet()) {
		sb.append(nachname);
		sb.append(", ");
	    }
	}
	sb.append("]");
	sb.append("; Nebelform:");
	sb.append(nebelform);
	sb.append("; Notiz:");
	sb.append(notiz);
	sb.append("; RA:");
	sb.append(ra);
	sb.append("; Rotverschiebung:");
	sb.append(rotverschiebung);
	sb.append("; SH:");
	sb.append(scheinbareHelligkeit);
	sb.append("; Spektraltyp:");
	sb.append(spektralklasse);
	// Class and subclass are appended with no separator: "G" and 2.0 print as "G2.0", and a null
	// class prints as "null0.0".
	sb.append(spektralklasse2);
	sb.append("; Sternentstehungsrate:");
	sb.append(sternentstehung);
	sb.append("; Sternhaufenform:");
	sb.append(sternhaufenform);
	sb.append("; Temperatur:");
	sb.append(temperatur);
	sb.append("; Umlaufszeit:");
	sb.append(umlaufszeit);

	sb.append("; Umkreist Objekt:");
	sb.append(umkreistObjektnamen);
	sb.append("; Wird umkreist von:[");
	sb.append(Arrays.toString(this.getWirdUmkreistVonNamen().toArray()));
	sb.append("]");

	sb.append("; Alter:");
	sb.append(objektAlterInMrdJahre);
	sb.append("; gaia rv error:");
	// Unknown Gaia values print as empty text rather than "null".
	sb.append(gaiaRvErrorInKms == null ? "" : gaiaRvErrorInKms);
	sb.append("; gaia ruwe:");
	sb.append(gaiaRuwe == null ? "" : gaiaRuwe);
	sb.append("; gaia astrometric ex noise sig:");
	sb.append(gaiaAstrometricExNoiseSig == null ? "" : gaiaAstrometricExNoiseSig);
	sb.append("; gaia non single:");
	sb.append(gaiaNonSingle == null ? "" : gaiaNonSingle);
	sb.append("; geändert?:");
	// Calls hashCode through isGeaendert, so the printed flag reflects the state at the time of
	// printing.
	sb.append(this.isGeaendert());
	return sb.toString();
    }

    @Override
    public final boolean equalsContent(IElrovanObjekt objekt) {
	// Reads the other object only through its interface getters and returns false at the first
	// difference. datenid, entdeckungsjahr and stamp are not compared. The Gaia values are
	// compared only on whether each one is known.
	if (objekt == null) {
	    return false;
	}
	// Compares the enum directly with the other object's getCategory; kategorie holds the
	// constructor default or whatever a setter last stored.
	if (!this.kategorie.equals(objekt.getCategory())) {
	    return false;
	}
	// objekttyp is compared on the raw field with no null normalization; it starts as "".
	if (!this.objekttyp.equals(objekt.getObjekttyp())) {
	    return false;
	}
	// Names are kept sorted, so two objects filled from the same set in any order compare equal
	// here.
	if (!this.getObjektNamen().equals(objekt.getObjektNamen())) {
	    return false;
	}
	if (!this.getBilder().equals(objekt.getBilder())) {
	    return false;
	}
	// Both sides come through getters, so a null map on one side matches an empty map on the
	// other.
	if (!this.getEntdeckerMitNachnamenVornamen().equals(objekt.getEntdeckerMitNachnamenVornamen())) {
	    Maps.difference(this.getEntdeckerMitNachnamenVornamen(), objekt.getEntdeckerMitNachnamenVornamen());
	    return false;
	}
	if (!this.getEntdeckerMitNachnamenFachgebiete().equals(objekt.getEntdeckerMitNachnamenFachgebiete())) {
	    Maps.difference(this.getEntdeckerMitNachnamenVornamen(), objekt.getEntdeckerMitNachnamenVornamen());
	    return false;
	}

	if (!this.getEntdeckungsmethode().equals(objekt.getEntdeckungsmethode())) {
	    return false;
	}
	// The constellation getters map null to WERT_UNBEKANNT (English: "unknown"), so a null name
	// and the literal fallback compare equal.
	if (!this.getSternbildDTBezeichnung().equals(objekt.getSternbildDTBezeichnung())) {
	    return false;
	}
	if (!this.getSternbildENGBezeichnung().equals(objekt.getSternbildENGBezeichnung())) {
	    return false;
	}
	if (!this.getSternbildLATBezeichnung().equals(objekt.getSternbildLATBezeichnung())) {
	    return false;
	}
	if (!this.getSternbildCode().equals(objekt.getSternbildCode())) {
	    return false;
	}
	// Primitive != on doubles: a NaN field never matches, not even against an object holding the
	// same NaN. 0.0 and -0.0 count as equal here, although hashCode tells them apart.
	if (this.entfernung != objekt.getEntfernung()) {
	    return false;
	}
	if (this.durchmesser != objekt.getDurchmesser()) {
	    return false;
	}
	if (this.durchmesserGalaxieInLy != objekt.getGalaxienDurchmesserInLy()) {
	    return false;
	}
	if (this.masse != objekt.getMasse()) {
	    return false;
	}
	if (this.umlaufszeit != objekt.getUmlaufszeit()) {
	    return false;
	}
	if (this.exzentritaet != objekt.getExzentritaet()) {
	    return false;
	}
	if (!this.getEntdeckungsdatum().equals(objekt.getEntdeckungsdatum())) {
	    return false;
	}
	if (this.isEntdeckungBestaetigt() != objekt.isEntdeckungBestaetigt()) {
	    return false;
	}

	if (this.ra != objekt.getRA()) {
	    return false;
	}
	if (this.decl != objekt.getDECL()) {
	    return false;
	}
	if (this.scheinbareHelligkeit != objekt.getScheinbareHelligkeit()) {
	    return false;
	}
	if (this.absoluteHelligkeit != objekt.getAbsoluteHelligkeit()) {
	    return false;
	}
	if (this.flaechenhelligkeit != objekt.getFlaechenhelligkeit()) {
	    return false;
	}
	if (this.temperatur != objekt.getTemperatur()) {
	    return false;
	}
	if (this.geschwindigkeit != objekt.getGeschwindigkeit()) {
	    return false;
	}
	if (!this.getSpektralklasse().equals(objekt.getSpektralklasse())) {
	    return false;
	}
	if (this.spektralklasse2 != objekt.getSpektralklasse2()) {
	    return false;
	}
	if (!this.getLeuchtkraftklasse().equals(objekt.getLeuchtkraftklasse())) {
	    return false;
	}
	if (this.bv != objekt.getBV()) {
	    return false;
	}
	if (this.metallizitaet != objekt.getMetallizitaet()) {
	    return false;
	}
	if (this.albedo != objekt.getAlbedo()) {
	    return false;
	}
	if (!this.getGalaxienform().equals(objekt.getGalaxienform())) {
	    return false;
	}
	if (!this.getGalaxienart().equals(objekt.getGalaxienart())) {
	    return false;
	}
	if (this.sternentstehung != objekt.getSternentstehung()) {
	    return false;
	}
	if (this.rotverschiebung != objekt.getRotverschiebung()) {
	    return false;
	}
	if (!this.getSternhaufenform().equals(objekt.getSternhaufenform())) {
	    return false;
	}
	if (!this.getNebelform().equals(objekt.getNebelform())) {
	    return false;
	}
	if (!this.getNotiz().equals(objekt.getNotiz())) {
	    return false;
	}

	if (!this.getUmkreistObjekt().equals(objekt.getUmkreistObjekt())) {
	    return false;
	}
	// Objects.equals handles the nullable Integer, so two unset ids match and null versus a value
	// does not.
	if (!Objects.equals(this.getUmkreistDatenId(), objekt.getUmkreistDatenId())) {
	    return false;
	}
	if (!this.getWirdUmkreistVonNamen().equals(objekt.getWirdUmkreistVonNamen())) {
	    return false;
	}
	if (!this.getWirdUmkreistVonIDs().equals(objekt.getWirdUmkreistVonIDs())) {
	    return false;
	}

	if (this.objektAlterInMrdJahre != objekt.getAlterInMrdJahre()) {
	    return false;
	}
	if (!this.getAutor().equals(objekt.getAutor())) {
	    return false;
	}
	// Only known versus unknown is compared, so two different known Gaia values pass here; equals
	// still separates them through hashCode.
	if(this.isGaiaAstroExNoiseSigUnbekannt() != objekt.isGaiaAstroExNoiseSigUnbekannt()) {
	    return false;
	}
	if(this.isGaiaNonSingleUnbekannt() != objekt.isGaiaNonSingleUnbekannt()) {
	    return false;
	}
	if(this.isGaiaRuweUnbekannt() != objekt.isGaiaRuweUnbekannt()) {
	    return false;
	}
	if(this.isGaiaRvErrorUnbekannt() != objekt.isGaiaRvErrorUnbekannt()) {
	    return false;
	}
	return true;
    }

    @Override
    public int hashCode() {
	// Starts at 7 and folds in each field as hash = 79 * hash + fieldHash, with int overflow
	// wrapping silently. Doubles are reduced by XOR-ing their 64-bit pattern with its upper half,
	// as Double.hashCode does. Example: with datenid null the first step gives 79*7 + 0 = 553. The
	// raw fields are used, so a null spektralklasse and the literal "unbekannt" hash differently.
	int hash = 7;
	hash = 79 * hash + Objects.hashCode(this.datenid);
	hash = 79 * hash + Objects.hashCode(this.objektnamen);
	hash = 79 * hash + Objects.hashCode(this.bilder);
	hash = 79 * hash + Objects.hashCode(this.entdeckerNachnamenVornamen);
	hash = 79 * hash + Objects.hashCode(this.entdeckerNachnamenFachgebiete);
	hash = 79 * hash + Objects.hashCode(this.entdeckungsmethode);
	hash = 79 * hash + Objects.hashCode(this.kategorie);
	hash = 79 * hash + Objects.hashCode(this.objekttyp);
	hash = 79 * hash + Objects.hashCode(this.sternbildDtbezeichnung);
	hash = 79 * hash + Objects.hashCode(this.sternbildEngbezeichnung);
	hash = 79 * hash + Objects.hashCode(this.sternbildLatbezeichnung);
	hash = 79 * hash + Objects.hashCode(this.sternbildCode);
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.entfernung) ^ (Double.doubleToLongBits(this.entfernung) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.durchmesser) ^ (Double.doubleToLongBits(this.durchmesser) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.durchmesserGalaxieInLy) ^ (Double.doubleToLongBits(this.durchmesserGalaxieInLy) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.masse) ^ (Double.doubleToLongBits(this.masse) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.umlaufszeit) ^ (Double.doubleToLongBits(this.umlaufszeit) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.exzentritaet) ^ (Double.doubleToLongBits(this.exzentritaet) >>> 32));
	hash = 79 * hash + Objects.hashCode(this.entdeckungsdatum);
	// entdeckungsjahr enters the hash but not equalsContent, so changing it affects isGeaendert
	// and equals only.
	hash = 79 * hash + this.entdeckungsjahr;
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.ra) ^ (Double.doubleToLongBits(this.ra) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.decl) ^ (Double.doubleToLongBits(this.decl) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.scheinbareHelligkeit) ^ (Double.doubleToLongBits(this.scheinbareHelligkeit) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.absoluteHelligkeit) ^ (Double.doubleToLongBits(this.absoluteHelligkeit) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.flaechenhelligkeit) ^ (Double.doubleToLongBits(this.flaechenhelligkeit) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.temperatur) ^ (Double.doubleToLongBits(this.temperatur) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.geschwindigkeit) ^ (Double.doubleToLongBits(this.geschwindigkeit) >>> 32));
	hash = 79 * hash + Objects.hashCode(this.spektralklasse);
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.spektralklasse2) ^ (Double.doubleToLongBits(this.spektralklasse2) >>> 32));
	hash = 79 * hash + Objects.hashCode(this.leuchtkraftklasse);
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.bv) ^ (Double.doubleToLongBits(this.bv) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.metallizitaet) ^ (Double.doubleToLongBits(this.metallizitaet) >>> 32));
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.albedo) ^ (Double.doubleToLongBits(this.albedo) >>> 32));
	hash = 79 * hash + Objects.hashCode(this.galaxienform);
	hash = 79 * hash + Objects.hashCode(this.galaxienart);
	hash = 79 * hash + this.sternentstehung;
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.rotverschiebung) ^ (Double.doubleToLongBits(this.rotverschiebung) >>> 32));
	hash = 79 * hash + Objects.hashCode(this.sternhaufenform);
	hash = 79 * hash + Objects.hashCode(this.nebelform);
	hash = 79 * hash + Objects.hashCode(this.notiz);
	hash = 79 * hash + (this.entdeckungBestaetigt ? 1 : 0);
	hash = 79 * hash + Objects.hashCode(this.umkreistObjektnamen);
	hash = 79 * hash + Objects.hashCode(this.umkreistDatenId);
	hash = 79 * hash + Objects.hashCode(this.wirdUmkreistVonNamen);
	hash = 79 * hash + Objects.hashCode(this.wirdUmkreistVonIds);
	hash = 79 * hash + (int) (Double.doubleToLongBits(this.objektAlterInMrdJahre) ^ (Double.doubleToLongBits(this.objektAlterInMrdJahre) >>> 32));
	hash = 79 * hash + Objects.hashCode(this.autor);
	// The raw stamp is hashed, not getStamp's current-time fallback, which keeps the hash stable
	// while the stamp is unset.
	hash = 79 * hash + Objects.hashCode(this.stamp);
	hash = 79 * hash + Objects.hashCode(this.gaiaNonSingle);
	hash = 79 * hash + Objects.hashCode(this.gaiaRuwe);
	hash = 79 * hash + Objects.hashCode(this.gaiaAstrometricExNoiseSig);
	hash = 79 * hash + Objects.hashCode(this.gaiaRvErrorInKms);
	return hash;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}
	if (obj == null) {
	    return false;
	}
	// Requires the exact same class, so a subclass instance is never equal to a plain
	// ElrovanObjekt.
	if (this.getClass() != obj.getClass()) {
	    return false;
	}
	IElrovanObjekt object = (ElrovanObjekt) obj;
	// Requires both equalsContent and equal hashCode. The hash check brings in datenid,
	// entdeckungsjahr, stamp and the exact Gaia values, which equalsContent skips, and it
	// guarantees that equal objects have equal hashes.
	return this.equalsContent(object) && this.hashCode() == object.hashCode();
    }

    @Override
    public Map<String, String> getEntdeckerMitNachnamenVornamen() {
	// A new empty map per call while unset, so entries put into the returned map are not kept.
	if (this.entdeckerNachnamenVornamen == null) {
	    return new HashMap<>();
	}
	return this.entdeckerNachnamenVornamen;
    }

    @Override
    public Map<String, String> getEntdeckerMitNachnamenFachgebiete() {
	if (this.entdeckerNachnamenFachgebiete == null) {
	    return new HashMap<>();
	}
	return this.entdeckerNachnamenFachgebiete;
    }

    @Override
    public void setEntdeckerMitNachnamenVornamen(Map<String, String> map) {
	// Stored by reference without copying; null is allowed and read back as an empty map.
	this.entdeckerNachnamenVornamen=map;
    }

    @Override
    public void setEntdeckerMitNachnamenFachgebiete(Map<String, String> map) {
	this.entdeckerNachnamenFachgebiete=map;
    }

    @Override
    public boolean setSternbildCode(String sternbildCode) {
	this.sternbildCode = sternbildCode;
	return true;
    }

    @Override
    public String getSternbildCode() {
	// Falls back to WERT_UNBEKANNT, which equalsContent relies on since it calls equals on this
	// getter's result.
	if (this.sternbildCode == null) {
	    return WERT_UNBEKANNT;
	}
	return this.sternbildCode;
    }

    @Override
    public boolean isSternbildUnbekannt() {
	// True only when all four constellation fields are unknown. Each field accepts null, "" or
	// WERT_UNBEKANNT; the code also accepts "unb", and the English name also accepts "unknown".
	// Example: code "unb" with all three names null gives true, while also setting a German name
	// gives false.
	boolean code = this.sternbildCode == null || this.sternbildCode.isEmpty()
		|| WERT_UNBEKANNT.equals(this.sternbildCode) || "unb".equals(this.sternbildCode);
	boolean dt = this.sternbildDtbezeichnung == null || this.sternbildDtbezeichnung.isEmpty()
		|| WERT_UNBEKANNT.equals(this.sternbildDtbezeichnung);
	boolean en = this.sternbildEngbezeichnung == null || this.sternbildEngbezeichnung.isEmpty()
		|| WERT_UNBEKANNT.equals(this.sternbildEngbezeichnung)
		|| "unknown".equals(this.sternbildEngbezeichnung);
	boolean lat = this.sternbildLatbezeichnung == null || this.sternbildLatbezeichnung.isEmpty()
		|| WERT_UNBEKANNT.equals(this.sternbildLatbezeichnung);
	return code && dt && en && lat;
    }

    @Override
    public double getGaiaRvError() {
	// Unknown comes back as NaN. Since NaN != NaN, callers must test isGaiaRvErrorUnbekannt rather
	// than compare against NaN.
	return this.gaiaRvErrorInKms == null ? Double.NaN : this.gaiaRvErrorInKms;
    }

    @Override
    public void setGaiaRvError(double rvErrorInKms) {
	// Autoboxed into the nullable field. Passing NaN stores a known NaN, and
	// isGaiaRvErrorUnbekannt then returns false.
	this.gaiaRvErrorInKms = rvErrorInKms;
    }

    @Override
    public boolean isGaiaRvErrorUnbekannt() {
	return this.gaiaRvErrorInKms == null;
    }

    @Override
    public double getGaiaRuwe() {
	return this.gaiaRuwe == null ? Double.NaN : this.gaiaRuwe;
    }

    @Override
    public void setGaiaRuwe(double ruwe) {
	// Same boxing as the other Gaia setters: any value, including NaN, turns the field from
	// unknown to known for good.
	this.gaiaRuwe = ruwe;
    }

    @Override
    public boolean isGaiaRuweUnbekannt() {
	return this.gaiaRuwe == null;
    }

    @Override
    public double getGaiaAstroExNoiseSig() {
	return this.gaiaAstrometricExNoiseSig == null ? Double.NaN : this.gaiaAstrometricExNoiseSig;
    }

    @Override
    public void setGaiaAstroExNoiseSig(double astrometricExNoiseSig) {
	this.gaiaAstrometricExNoiseSig = astrometricExNoiseSig;
    }

    @Override
    public boolean isGaiaAstroExNoiseSigUnbekannt() {
	return this.gaiaAstrometricExNoiseSig == null;
    }

    @Override
    public GaiaNonSingleStar getGaiaNonSingle() {
	return this.gaiaNonSingle;
    }

    @Override
    public void setGaiaNonSingle(GaiaNonSingleStar gaiaNonSingle) {
	// Null is mapped to UNKNOWN, so callers can clear the status with null and the getter still
	// returns a non-null enum.
	this.gaiaNonSingle = (gaiaNonSingle == null) ? GaiaNonSingleStar.UNKNOWN : gaiaNonSingle;
    }

    @Override
    public boolean isGaiaNonSingleUnbekannt() {
	// Also checks null, although the constructor and setter shown here never store null.
	return this.gaiaNonSingle == null || this.gaiaNonSingle == GaiaNonSingleStar.UNKNOWN;
    }

    @Override
    public ObjektKategorie getCategory() {
	// Returns the enum itself, while getKategorie returns its display name; equalsContent uses
	// this one.
	return kategorie;
    }

    @Override
    public boolean setCategory(ObjektKategorie category) {
	// Stores the enum as given without parsing; it writes the same field that setKategorie fills
	// from text.
	this.kategorie = category;
	return true;
    }

}
