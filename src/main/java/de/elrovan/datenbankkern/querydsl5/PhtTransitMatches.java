/*
 * Holds one mutable row with plain accessors and no logic: ticId, id, planetId, epochBjd,
 * epochBjdError and exofopEntryCreated are required by validation, while the remaining fields may
 * stay null. Three String fields carry length caps that, like the @NotNull marks, are enforced
 * only by a Bean Validation validator.
 */
package de.elrovan.datenbankkern.querydsl5;

import java.sql.Timestamp;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class PhtTransitMatches {

	/**
	 * Boolean wrapper with three states; null means the value was never set, which differs from an
	 * explicit false.
	 */
	private Boolean checked;

	/**
	 * The epoch and its error are both required, while periodDays and periodDaysError below may be
	 * null, so a valid row can have an epoch without a period.
	 */
	@NotNull
	private Double epochBjd;

	@NotNull
	private Double epochBjdError;

	/**
	 * Required Timestamp; the getter returns the stored object, so changes made to it through the
	 * returned reference change this bean.
	 */
	@NotNull
	private Timestamp exofopEntryCreated;

	@Size(max = 10)
	private String exofopState;

	@NotNull
	private Integer id;

	/**
	 * Optional Long, so a null here is allowed even after validation.
	 */
	private Long matchedSubjectId;

	private Double periodDays;

	private Double periodDaysError;

	/**
	 * Must be non-null and at most 30 characters; an empty string satisfies both constraints.
	 */
	@NotNull
	@Size(max = 30)
	private String planetId;

	@NotNull
	private Long ticId;

	/**
	 * Up to 256 characters; longer text is stored by the setter but rejected by validation.
	 */
	@Size(max = 256)
	private String userComment;

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Double getEpochBjd() {
		return epochBjd;
	}

	public void setEpochBjd(Double epochBjd) {
		this.epochBjd = epochBjd;
	}

	public Double getEpochBjdError() {
		return epochBjdError;
	}

	public void setEpochBjdError(Double epochBjdError) {
		this.epochBjdError = epochBjdError;
	}

	public Timestamp getExofopEntryCreated() {
		return exofopEntryCreated;
	}

	public void setExofopEntryCreated(Timestamp exofopEntryCreated) {
		this.exofopEntryCreated = exofopEntryCreated;
	}

	public String getExofopState() {
		return exofopState;
	}

	public void setExofopState(String exofopState) {
		this.exofopState = exofopState;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getMatchedSubjectId() {
		return matchedSubjectId;
	}

	public void setMatchedSubjectId(Long matchedSubjectId) {
		this.matchedSubjectId = matchedSubjectId;
	}

	public Double getPeriodDays() {
		return periodDays;
	}

	public void setPeriodDays(Double periodDays) {
		this.periodDays = periodDays;
	}

	public Double getPeriodDaysError() {
		return periodDaysError;
	}

	public void setPeriodDaysError(Double periodDaysError) {
		this.periodDaysError = periodDaysError;
	}

	public String getPlanetId() {
		return planetId;
	}

	public void setPlanetId(String planetId) {
		this.planetId = planetId;
	}

	public Long getTicId() {
		return ticId;
	}

	public void setTicId(Long ticId) {
		this.ticId = ticId;
	}

	public String getUserComment() {
		return userComment;
	}

	public void setUserComment(String userComment) {
		this.userComment = userComment;
	}
}
