/*
 * Bean for one tag count row. The id, subjectId and ticId are Long while count is Integer, and
 * every field is required.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * How often a tag was given to an eclipsing binary candidate.
 */
public class PhtEbCandidateTags {

	@NotNull
	private Integer count;

	@NotNull
	private Long id;

	@NotNull
	private Long subjectId;

	/**
	 * Same 30-character limit as the tag name in PhtEbCandidatePages.
	 */
	@NotNull
	@Size(max = 30)
	private String tagName;

	@NotNull
	private Long ticId;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public Long getTicId() {
		return ticId;
	}

	public void setTicId(Long ticId) {
		this.ticId = ticId;
	}
}
