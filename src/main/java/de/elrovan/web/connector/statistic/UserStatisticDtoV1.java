/*
 * Holds the six anonymous user statistic values exchanged with the "/user-statistic" endpoint: the
 * internal-VM flag, the version, the OS name, the language, the OS language and the Java version.
 * Every field starts as null until its setter is called, and the Boolean flag can stay null,
 * unlike a primitive. toString lists the values in the order internalVm, version, os, sprache,
 * osSprache, javaVersion for logging.
 */
package de.elrovan.web.connector.statistic;

import java.io.Serializable;

public class UserStatisticDtoV1 implements Serializable {
	private Boolean internalVm;
	private String version;
	private String os;
	private String sprache;
	private String osSprache;
	private String javaVersion;

	public Boolean getInternalVm() {
		return this.internalVm;
	}

	public void setInternalVm(final Boolean internalVm) {
		this.internalVm = internalVm;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getOs() {
		return this.os;
	}

	public void setOs(final String os) {
		this.os = os;
	}

	public String getSprache() {
		return this.sprache;
	}

	public void setSprache(final String sprache) {
		this.sprache = sprache;
	}

	public String getJavaVersion() {
		return this.javaVersion;
	}

	public String getOsSprache() {
		return this.osSprache;
	}

	public void setJavaVersion(final String javaVersion) {
		this.javaVersion = javaVersion;
	}

	public void setOsSprache(final String osSprache) {
		this.osSprache = osSprache;
	}

	@Override
	public String toString() {
		return "UserStatisticDtoV1{" +
				"internalVm=" + this.internalVm +
				", version=" + this.version +
				", os=" + this.os +
				", sprache=" + this.sprache +
				", osSprache=" + this.osSprache +
				", javaVersion=" + this.javaVersion +
				'}';
	}
}
