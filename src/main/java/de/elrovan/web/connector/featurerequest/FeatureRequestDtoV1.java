/*
 * Serializable data holder for one bug report or feature request: its type, the affected module, a
 * free-text description, a reply email and details of the sending system such as host name,
 * program version and language, operating system and Java version. FeatureRequestClientService
 * sends it as the JSON request body and rejects it when elrovanVersion is null or empty. Every
 * field is freely settable and unchecked.
 */
package de.elrovan.web.connector.featurerequest;

import java.io.Serializable;

/**
 * Es kann ein Bug oder ein Feature angefragt werden.
 *
 */
public class FeatureRequestDtoV1 implements Serializable {

	/**
	 * Enum values are written by Jackson as their constant names, such as BUG.
	 */
	private FeatureRequestType type;
	private ElrovanModul module;
	private String describtion;
	private String emailAnswer;
	private String hostname;
	private String elrovanVersion;
	private String elrovanLanguage;
	private String osName;
	private String osLanguage;
	private String javaVersion;

	public FeatureRequestType getType() {
		return type;
	}

	public void setType(final FeatureRequestType type) {
		this.type = type;
	}

	public ElrovanModul getModule() {
		return module;
	}

	public void setModule(final ElrovanModul module) {
		this.module = module;
	}

	/**
	 * Jackson derives the JSON property name describtion from this getter, so renaming it changes
	 * what the server receives.
	 */
	public String getDescribtion() {
		return describtion;
	}

	public void setDescribtion(final String describtion) {
		this.describtion = describtion;
	}

	public String getEmailAnswer() {
		return emailAnswer;
	}

	public void setEmailAnswer(final String emailAnswer) {
		this.emailAnswer = emailAnswer;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(final String hostname) {
		this.hostname = hostname;
	}

	public String getElrovanVersion() {
		return elrovanVersion;
	}

	public void setElrovanVersion(final String elrovanVersion) {
		this.elrovanVersion = elrovanVersion;
	}

	public String getElrovanLanguage() {
		return elrovanLanguage;
	}

	public void setElrovanLanguage(final String elrovanLanguage) {
		this.elrovanLanguage = elrovanLanguage;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(final String osName) {
		this.osName = osName;
	}

	public String getOsLanguage() {
		return osLanguage;
	}

	public void setOsLanguage(final String osLanguage) {
		this.osLanguage = osLanguage;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	public void setJavaVersion(final String javaVersion) {
		this.javaVersion = javaVersion;
	}

	/**
	 * Used in the client's log messages; null fields print as null.
	 */
	@Override public String toString() {
		return "FeatureRequestDtoV1{" + "type=" + type + ", module=" + module + ", describtion=" + describtion
				+ ", emailAnswer=" + emailAnswer + ", hostname=" + hostname + ", elrovanVersion="
				+ elrovanVersion + ", elrovanLanguage=" + elrovanLanguage + ", osName=" + osName
				+ ", osLanguage=" + osLanguage + ", javaVersion=" + javaVersion + '}';
	}
}
