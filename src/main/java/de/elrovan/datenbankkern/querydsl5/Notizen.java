/*
 * Bean for a note row; the id, the linking datenid and the note text are all required.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One note per row; datenid links it to a data record.
 */
public class Notizen {

	@NotNull
	private Integer datenid;

	@NotNull
	private Integer id;

	/**
	 * The size bound of 1073741824 characters is 2^30.
	 */
	@NotNull
	@Size(max = 1073741824)
	private String notiz;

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

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}
}
