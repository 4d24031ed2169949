/*
 * Holds one mutable row keyed by a required Long ticId plus three kinds of fields, numSectors,
 * period and targetOffset, each present with the suffixes 1 to 6. Every field other than ticId is
 * an optional boxed value, so any suffix may be partly or wholly null, and the accessors neither
 * compute nor check anything. Unlike most beans in this package, the class has no id or datenid
 * field.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;

public class PhtEbCandidateTce {

	/**
	 * The six numSectors fields are separate Integers with their own accessors; nothing iterates
	 * over them by index, so adding a seventh suffix means adding a field and accessor pair for
	 * each of the three kinds.
	 */
	private Integer numSectors1;

	private Integer numSectors2;

	private Integer numSectors3;

	private Integer numSectors4;

	private Integer numSectors5;

	private Integer numSectors6;

	/**
	 * Double wrappers, so besides null they can hold NaN or infinities; no range is enforced on
	 * any period.
	 */
	private Double period1;

	private Double period2;

	private Double period3;

	private Double period4;

	private Double period5;

	private Double period6;

	/**
	 * Set independently of the periodN and numSectorsN with the same suffix; the class lets an
	 * offset exist while the matching period is null.
	 */
	private Double targetOffset1;

	private Double targetOffset2;

	private Double targetOffset3;

	private Double targetOffset4;

	private Double targetOffset5;

	private Double targetOffset6;

	@NotNull
	private Long ticId;

	public Integer getNumSectors1() {
		return numSectors1;
	}

	public void setNumSectors1(Integer numSectors1) {
		this.numSectors1 = numSectors1;
	}

	public Integer getNumSectors2() {
		return numSectors2;
	}

	public void setNumSectors2(Integer numSectors2) {
		this.numSectors2 = numSectors2;
	}

	public Integer getNumSectors3() {
		return numSectors3;
	}

	public void setNumSectors3(Integer numSectors3) {
		this.numSectors3 = numSectors3;
	}

	public Integer getNumSectors4() {
		return numSectors4;
	}

	public void setNumSectors4(Integer numSectors4) {
		this.numSectors4 = numSectors4;
	}

	public Integer getNumSectors5() {
		return numSectors5;
	}

	public void setNumSectors5(Integer numSectors5) {
		this.numSectors5 = numSectors5;
	}

	public Integer getNumSectors6() {
		return numSectors6;
	}

	public void setNumSectors6(Integer numSectors6) {
		this.numSectors6 = numSectors6;
	}

	public Double getPeriod1() {
		return period1;
	}

	public void setPeriod1(Double period1) {
		this.period1 = period1;
	}

	public Double getPeriod2() {
		return period2;
	}

	public void setPeriod2(Double period2) {
		this.period2 = period2;
	}

	public Double getPeriod3() {
		return period3;
	}

	public void setPeriod3(Double period3) {
		this.period3 = period3;
	}

	public Double getPeriod4() {
		return period4;
	}

	public void setPeriod4(Double period4) {
		this.period4 = period4;
	}

	public Double getPeriod5() {
		return period5;
	}

	public void setPeriod5(Double period5) {
		this.period5 = period5;
	}

	public Double getPeriod6() {
		return period6;
	}

	public void setPeriod6(Double period6) {
		this.period6 = period6;
	}

	public Double getTargetOffset1() {
		return targetOffset1;
	}

	public void setTargetOffset1(Double targetOffset1) {
		this.targetOffset1 = targetOffset1;
	}

	public Double getTargetOffset2() {
		return targetOffset2;
	}

	public void setTargetOffset2(Double targetOffset2) {
		this.targetOffset2 = targetOffset2;
	}

	public Double getTargetOffset3() {
		return targetOffset3;
	}

	public void setTargetOffset3(Double targetOffset3) {
		this.targetOffset3 = targetOffset3;
	}

	public Double getTargetOffset4() {
		return targetOffset4;
	}

	public void setTargetOffset4(Double targetOffset4) {
		this.targetOffset4 = targetOffset4;
	}

	public Double getTargetOffset5() {
		return targetOffset5;
	}

	public void setTargetOffset5(Double targetOffset5) {
		this.targetOffset5 = targetOffset5;
	}

	public Double getTargetOffset6() {
		return targetOffset6;
	}

	public void setTargetOffset6(Double targetOffset6) {
		this.targetOffset6 = targetOffset6;
	}

	/**
	 * Returns the boxed Long, so two tic ids must be compared with equals; == compares object
	 * references and can fail for equal values outside the small cached range.
	 */
	public Long getTicId() {
		return ticId;
	}

	public void setTicId(Long ticId) {
		this.ticId = ticId;
	}
}
