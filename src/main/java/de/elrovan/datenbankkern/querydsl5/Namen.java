/*
 * Holds one mutable row with plain accessors and no logic: the required datenid, id and namen,
 * plus two optional Boolean flags.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class Namen {

	@NotNull
	private Integer datenid;

	@NotNull
	private Integer id;

	/**
	 * Both flags are Boolean wrappers, so each can be true, false or null, and an unset flag must
	 * not be unboxed directly.
	 */
	private Boolean isbayerflamsteedgcvs2;

	private Boolean iseigenname;

	@NotNull
	@Size(max = 100)
	private String namen;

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

	public Boolean getIsbayerflamsteedgcvs2() {
		return isbayerflamsteedgcvs2;
	}

	public void setIsbayerflamsteedgcvs2(Boolean isbayerflamsteedgcvs2) {
		this.isbayerflamsteedgcvs2 = isbayerflamsteedgcvs2;
	}

	public Boolean getIseigenname() {
		return iseigenname;
	}

	public void setIseigenname(Boolean iseigenname) {
		this.iseigenname = iseigenname;
	}

	public String getNamen() {
		return namen;
	}

	public void setNamen(String namen) {
		this.namen = namen;
	}
}
