/*
 * Bean for a spectral type row with a required id and kid, and an optional typ text of at most
 * nine characters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One spectral type per row; kid is the spectral class.
 */
public class Spektraltyp {

	@NotNull
	private Integer id;

	@NotNull
	private Integer kid;

	@Size(max = 9)
	private String typ;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getKid() {
		return kid;
	}

	public void setKid(Integer kid) {
		this.kid = kid;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
}
