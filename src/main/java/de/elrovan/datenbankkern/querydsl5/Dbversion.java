/*
 * Bean holding the schema version with a required id; the version itself carries no NotNull
 * constraint and may be null.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;

/**
 * The version of the database schema.
 */
public class Dbversion {

	private Integer dbversion;

	@NotNull
	private Integer id;

	public Integer getDbversion() {
		return dbversion;
	}

	public void setDbversion(Integer dbversion) {
		this.dbversion = dbversion;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
