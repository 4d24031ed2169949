package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One star cluster form per row; oid is the object type it belongs to.
 */
public class Sternhaufenform {

	@Size(max = 255)
	private String form;

	@NotNull
	private Integer id;

	/**
	 * oid is required. form is optional and holds at most 255 characters.
	 */
	@NotNull
	private Integer oid;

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

	public Integer getOid() {
		return oid;
	}

	public void setOid(Integer oid) {
		this.oid = oid;
	}
}
