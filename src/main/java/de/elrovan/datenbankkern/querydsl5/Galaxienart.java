/*
 * Bean for a galaxy kind: a required id and an optional art text of at most 255 characters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One kind of galaxy per row.
 */
public class Galaxienart {

	@Size(max = 255)
	private String art;

	@NotNull
	private Integer id;

	public String getArt() {
		return art;
	}

	public void setArt(String art) {
		this.art = art;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
