/*
 * Bean for a discovery method row: a required id and a required method name of at most 255
 * characters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One discovery method per row.
 */
public class Entdeckungsmethode {

	@NotNull
	private Integer id;

	@NotNull
	@Size(max = 255)
	private String methode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMethode() {
		return methode;
	}

	public void setMethode(String methode) {
		this.methode = methode;
	}
}
