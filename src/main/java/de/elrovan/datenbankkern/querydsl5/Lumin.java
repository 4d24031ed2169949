/*
 * Bean for a luminosity class: a required id and an optional typ text of at most nine characters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One luminosity class per row.
 */
public class Lumin {

	@NotNull
	private Integer id;

	@Size(max = 9)
	private String typ;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
}
