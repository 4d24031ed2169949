/*
 * Bean for a discoverer row with a required id and surname, and optional first name, field and
 * typ. Equality and hashing depend on id alone.
 */
package de.elrovan.datenbankkern.querydsl5;

import java.util.Objects;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One discoverer per row: a person, project or space telescope; typ tells which.
 */
public class Entdecker {

	@Size(max = 255)
	private String fachgebiet;

	@NotNull
	private Integer id;

	@NotNull
	@Size(max = 255)
	private String nachname;

	private Integer typ;

	@Size(max = 255)
	private String vorname;

	public String getFachgebiet() {
		return fachgebiet;
	}

	public void setFachgebiet(String fachgebiet) {
		this.fachgebiet = fachgebiet;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public Integer getTyp() {
		return typ;
	}

	public void setTyp(Integer typ) {
		this.typ = typ;
	}

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	/**
	 * Names and typ are ignored, so two beans with equal ids are equal; two beans whose ids are
	 * both null are also equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Entdecker)) {
			return false;
		}
		return Objects.equals(id, ((Entdecker) o).id);
	}

	/**
	 * Kept consistent with equals; a null id hashes to 0.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
