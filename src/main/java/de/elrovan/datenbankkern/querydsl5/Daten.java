/*
 * Holds one record of values as a mutable JavaBean: every field is a private boxed number,
 * Boolean, String or Timestamp with a plain getter and setter, and no method computes anything or
 * checks its argument. Because the wrapper types Double, Integer and Boolean are used, null can
 * stand for an unset value, and code that unboxes one of them into a primitive gets a
 * NullPointerException on null. The javax.validation annotations mark autor, id, objektid and
 * stamp as required and cap two String lengths, but they only take effect when a Bean Validation
 * validator is run on the object; the setters store whatever they are given.
 */
package de.elrovan.datenbankkern.querydsl5;

import java.sql.Timestamp;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class Daten {
	private Double ah;

	private Double albedo;

	@NotNull
	@Size(max = 255)
	private String autor;

	private Double bv;

	private Double decl;

	private Double durchmesser;

	private Double durchmesser2;

	/**
	 * Boolean rather than boolean, so this flag has three states, true, false and null; a test
	 * such as if (getEntdeckungbestaetigt()) throws a NullPointerException when it was never set.
	 */
	private Boolean entdeckungbestaetigt;

	@Size(max = 10)
	private String entdeckungsdatum;

	private Integer entdeckungsjahr;

	private Integer entdeckungsmethode;

	private Double entfernung;

	private Double exzentritaet;

	private Double flaechenhelligkeit;

	private Integer galaxienart;

	private Integer galaxienform;

	private Double geschwindigkeit;

	/**
	 * Required by validation and held as an Integer, so it cannot exceed 2147483647, unlike the
	 * Long ticId fields used elsewhere in this package.
	 */
	@NotNull
	private Integer id;

	private Integer lumin;

	private Double masse;

	private Double metallizitaet;

	private Integer nebelform;

	/**
	 * Also required, but kept separately from id; nothing in this class ties the two values
	 * together or keeps them distinct.
	 */
	@NotNull
	private Integer objektid;

	private Double ra;

	private Double rotverschiebung;

	private Double sh;

	private Integer spektralklasse;

	private Integer spektralklasse2;

	/**
	 * Required by validation; a bean built with the default constructor has stamp null until
	 * setStamp is called.
	 */
	@NotNull
	private Timestamp stamp;

	private Integer sternentstehung;

	private Integer sternhaufenform;

	private Double temperatur;

	private Double umlaufszeit;

	private Integer zugehoerigkeit;

	/**
	 * Like every accessor in this class, returns the field exactly as stored, null included; no
	 * default value is substituted.
	 */
	public Double getAh() {
		return ah;
	}

	public void setAh(Double ah) {
		this.ah = ah;
	}

	public Double getAlbedo() {
		return albedo;
	}

	public void setAlbedo(Double albedo) {
		this.albedo = albedo;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public Double getBv() {
		return bv;
	}

	public void setBv(Double bv) {
		this.bv = bv;
	}

	public Double getDecl() {
		return decl;
	}

	public void setDecl(Double decl) {
		this.decl = decl;
	}

	public Double getDurchmesser() {
		return durchmesser;
	}

	public void setDurchmesser(Double durchmesser) {
		this.durchmesser = durchmesser;
	}

	public Double getDurchmesser2() {
		return durchmesser2;
	}

	public void setDurchmesser2(Double durchmesser2) {
		this.durchmesser2 = durchmesser2;
	}

	public Boolean getEntdeckungbestaetigt() {
		return entdeckungbestaetigt;
	}

	public void setEntdeckungbestaetigt(Boolean entdeckungbestaetigt) {
		this.entdeckungbestaetigt = entdeckungbestaetigt;
	}

	public String getEntdeckungsdatum() {
		return entdeckungsdatum;
	}

	public void setEntdeckungsdatum(String entdeckungsdatum) {
		this.entdeckungsdatum = entdeckungsdatum;
	}

	public Integer getEntdeckungsjahr() {
		return entdeckungsjahr;
	}

	public void setEntdeckungsjahr(Integer entdeckungsjahr) {
		this.entdeckungsjahr = entdeckungsjahr;
	}

	public Integer getEntdeckungsmethode() {
		return entdeckungsmethode;
	}

	public void setEntdeckungsmethode(Integer entdeckungsmethode) {
		this.entdeckungsmethode = entdeckungsmethode;
	}

	public Double getEntfernung() {
		return entfernung;
	}

	public void setEntfernung(Double entfernung) {
		this.entfernung = entfernung;
	}

	public Double getExzentritaet() {
		return exzentritaet;
	}

	public void setExzentritaet(Double exzentritaet) {
		this.exzentritaet = exzentritaet;
	}

	public Double getFlaechenhelligkeit() {
		return flaechenhelligkeit;
	}

	public void setFlaechenhelligkeit(Double flaechenhelligkeit) {
		this.flaechenhelligkeit = flaechenhelligkeit;
	}

	public Integer getGalaxienart() {
		return galaxienart;
	}

	public void setGalaxienart(Integer galaxienart) {
		this.galaxienart = galaxienart;
	}

	public Integer getGalaxienform() {
		return galaxienform;
	}

	public void setGalaxienform(Integer galaxienform) {
		this.galaxienform = galaxienform;
	}

	public Double getGeschwindigkeit() {
		return geschwindigkeit;
	}

	public void setGeschwindigkeit(Double geschwindigkeit) {
		this.geschwindigkeit = geschwindigkeit;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getLumin() {
		return lumin;
	}

	public void setLumin(Integer lumin) {
		this.lumin = lumin;
	}

	public Double getMasse() {
		return masse;
	}

	public void setMasse(Double masse) {
		this.masse = masse;
	}

	public Double getMetallizitaet() {
		return metallizitaet;
	}

	public void setMetallizitaet(Double metallizitaet) {
		this.metallizitaet = metallizitaet;
	}

	public Integer getNebelform() {
		return nebelform;
	}

	public void setNebelform(Integer nebelform) {
		this.nebelform = nebelform;
	}

	public Integer getObjektid() {
		return objektid;
	}

	public void setObjektid(Integer objektid) {
		this.objektid = objektid;
	}

	public Double getRa() {
		return ra;
	}

	public void setRa(Double ra) {
		this.ra = ra;
	}

	public Double getRotverschiebung() {
		return rotverschiebung;
	}

	public void setRotverschiebung(Double rotverschiebung) {
		this.rotverschiebung = rotverschiebung;
	}

	public Double getSh() {
		return sh;
	}

	public void setSh(Double sh) {
		this.sh = sh;
	}

	public Integer getSpektralklasse() {
		return spektralklasse;
	}

	public void setSpektralklasse(Integer spektralklasse) {
		this.spektralklasse = spektralklasse;
	}

	public Integer getSpektralklasse2() {
		return spektralklasse2;
	}

	public void setSpektralklasse2(Integer spektralklasse2) {
		this.spektralklasse2 = spektralklasse2;
	}

	/**
	 * Returns the stored Timestamp object itself, so calling setTime on the result changes this
	 * bean's state as well; copy it first if the caller must not affect the bean.
	 */
	public Timestamp getStamp() {
		return stamp;
	}

	public void setStamp(Timestamp stamp) {
		this.stamp = stamp;
	}

	public Integer getSternentstehung() {
		return sternentstehung;
	}

	public void setSternentstehung(Integer sternentstehung) {
		this.sternentstehung = sternentstehung;
	}

	public Integer getSternhaufenform() {
		return sternhaufenform;
	}

	public void setSternhaufenform(Integer sternhaufenform) {
		this.sternhaufenform = sternhaufenform;
	}

	public Double getTemperatur() {
		return temperatur;
	}

	public void setTemperatur(Double temperatur) {
		this.temperatur = temperatur;
	}

	public Double getUmlaufszeit() {
		return umlaufszeit;
	}

	public void setUmlaufszeit(Double umlaufszeit) {
		this.umlaufszeit = umlaufszeit;
	}

	public Integer getZugehoerigkeit() {
		return zugehoerigkeit;
	}

	public void setZugehoerigkeit(Integer zugehoerigkeit) {
		this.zugehoerigkeit = zugehoerigkeit;
	}
}
