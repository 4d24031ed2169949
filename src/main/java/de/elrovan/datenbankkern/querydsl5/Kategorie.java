/*
 * Bean for an object category: a required id and a required name of at most 255 characters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One object category per row.
 */
public class Kategorie {

	@NotNull
	private Integer id;

	@NotNull
	@Size(max = 255)
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
