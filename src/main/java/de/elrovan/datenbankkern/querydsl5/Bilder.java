/*
 * Bean for one picture row: a required file name of at most 255 characters and a required id, both
 * checked by Bean Validation constraints.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One picture file name per row.
 */
public class Bilder {

	@NotNull
	@Size(max = 255)
	private String bild;

	@NotNull
	private Integer id;

	public String getBild() {
		return bild;
	}

	public void setBild(String bild) {
		this.bild = bild;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
