/*
 * Holds one mutable row with plain getters and setters and no logic: datenid and id are required
 * by validation, the three Double fields may be null, and nonSingle is capped at 30 characters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class GaiaStars {

	private Double astroExNoiseSig;

	/**
	 * Checked only when a validator runs; setDatenid itself accepts null.
	 */
	@NotNull
	private Integer datenid;

	@NotNull
	private Integer id;

	@Size(max = 30)
	private String nonSingle;

	private Double ruwe;

	private Double rvError;

	public Double getAstroExNoiseSig() {
		return astroExNoiseSig;
	}

	public void setAstroExNoiseSig(Double astroExNoiseSig) {
		this.astroExNoiseSig = astroExNoiseSig;
	}

	public Integer getDatenid() {
		return datenid;
	}

	public void setDatenid(Integer datenid) {
		this.datenid = datenid;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNonSingle() {
		return nonSingle;
	}

	public void setNonSingle(String nonSingle) {
		this.nonSingle = nonSingle;
	}

	public Double getRuwe() {
		return ruwe;
	}

	public void setRuwe(Double ruwe) {
		this.ruwe = ruwe;
	}

	public Double getRvError() {
		return rvError;
	}

	public void setRvError(Double rvError) {
		this.rvError = rvError;
	}
}
