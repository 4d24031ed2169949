/*
 * Bean that records, for each tag name of at most 30 characters, the current page number reached.
 * All three fields are required.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The page up to which the candidates of a tag were read.
 */
public class PhtEbCandidatePages {

	@NotNull
	private Integer currentPageNo;

	@NotNull
	private Integer id;

	@NotNull
	@Size(max = 30)
	private String tagName;

	public Integer getCurrentPageNo() {
		return currentPageNo;
	}

	public void setCurrentPageNo(Integer currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
