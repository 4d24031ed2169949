/*
 * Mutable bean of two Integer keys and two Double values, all four marked @NotNull; the setters
 * accept null and any pairing of innerHz and outerHz, so the constraints hold only after Bean
 * Validation has been applied.
 */
package de.elrovan.datenbankkern.querydsl5;

import javax.validation.constraints.NotNull;

public class HabitableZone {

	@NotNull
	private Integer datenid;

	@NotNull
	private Integer id;

	@NotNull
	private Double innerHz;

	@NotNull
	private Double outerHz;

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

	public Double getInnerHz() {
		return innerHz;
	}

	public void setInnerHz(Double innerHz) {
		this.innerHz = innerHz;
	}

	public Double getOuterHz() {
		return outerHz;
	}

	public void setOuterHz(Double outerHz) {
		this.outerHz = outerHz;
	}
}
