/*
 * Mutable bean keyed by a required Long ticId, with an optional datenid and two optional strings
 * capped at 30 characters; accessors only store and return values.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class PhtEbCandidates {

	@Size(max = 30)
	private String autoValid;

	private Integer datenid;

	@Size(max = 30)
	private String ebCatalog;

	@NotNull
	private Long ticId;

	public String getAutoValid() {
		return autoValid;
	}

	public void setAutoValid(String autoValid) {
		this.autoValid = autoValid;
	}

	public Integer getDatenid() {
		return datenid;
	}

	public void setDatenid(Integer datenid) {
		this.datenid = datenid;
	}

	public String getEbCatalog() {
		return ebCatalog;
	}

	public void setEbCatalog(String ebCatalog) {
		this.ebCatalog = ebCatalog;
	}

	public Long getTicId() {
		return ticId;
	}

	public void setTicId(Long ticId) {
		this.ticId = ticId;
	}
}
