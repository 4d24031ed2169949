/*
 * Bean for an object type row; the id, the kategorieid link and the typ name of at most 255
 * characters are all required.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One object type per row; kategorieid links it to its category.
 */
public class Objekttypen {

	@NotNull
	private Integer id;

	@NotNull
	private Integer kategorieid;

	@NotNull
	@Size(max = 255)
	private String typ;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getKategorieid() {
		return kategorieid;
	}

	public void setKategorieid(Integer kategorieid) {
		this.kategorieid = kategorieid;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
}
