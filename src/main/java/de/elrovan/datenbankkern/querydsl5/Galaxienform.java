/*
 * Bean for a galaxy form: a required id and an optional form text of at most 255 characters.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One galaxy form per row.
 */
public class Galaxienform {

	@Size(max = 255)
	private String form;

	@NotNull
	private Integer id;

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
