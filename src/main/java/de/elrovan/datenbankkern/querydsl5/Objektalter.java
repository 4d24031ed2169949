/*
 * Mutable bean pairing a nullable Double alter with the required Integers datenid and id; the
 * accessors only store and return values.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;

public class Objektalter {

	private Double alter;

	@NotNull
	private Integer datenid;

	@NotNull
	private Integer id;

	public Double getAlter() {
		return alter;
	}

	public void setAlter(Double alter) {
		this.alter = alter;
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
}
