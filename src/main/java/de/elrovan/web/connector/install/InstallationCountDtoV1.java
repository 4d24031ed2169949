/*
 * Carries the six installation attributes sent by InstallationCountClientService and converts them
 * to and from a single semicolon-separated line. toCsv writes the fields in declaration order and
 * fromCsv reads them back by position, so both methods must keep the same column order. toString
 * gives a labelled form for logging.
 */
package de.elrovan.web.connector.install;

import java.io.Serializable;

public class InstallationCountDtoV1 implements Serializable {
    private String elrovanVersion;
    private String elrovanSprache;
    private String osName;
    private String osSprache;
    private String javaVersion;
    private Boolean internalVm;

    public Boolean getInternalVm() {
        return this.internalVm;
    }

    public void setInternalVm(final Boolean internalVm) {
        this.internalVm = internalVm;
    }

    public String getElrovanVersion() {
        return this.elrovanVersion;
    }

    public void setElrovanVersion(final String elrovanVersion) {
        this.elrovanVersion = elrovanVersion;
    }

    public String getElrovanSprache() {
        return this.elrovanSprache;
    }

    public void setElrovanSprache(final String elrovanSprache) {
        this.elrovanSprache = elrovanSprache;
    }

    public String getOsName() {
        return this.osName;
    }

    public void setOsName(final String osName) {
        this.osName = osName;
    }

    public String getOsSprache() {
        return this.osSprache;
    }

    public void setOsSprache(final String osSprache) {
        this.osSprache = osSprache;
    }

    public String getJavaVersion() {
        return this.javaVersion;
    }

    public void setJavaVersion(final String javaVersion) {
        this.javaVersion = javaVersion;
    }

    @Override
    public String toString() {
        return "InstallationCountDtoV1{" +
                "elrovanVersion=" + this.elrovanVersion +
                ", elrovanSprache=" + this.elrovanSprache +
                ", osName=" + this.osName +
                ", osSprache=" + this.osSprache +
                ", javaVersion=" + this.javaVersion +
                ", internalVm=" + this.internalVm +
                '}';
    }

    /**
     * Values are joined without escaping, so fromCsv can only recover them when no value contains
     * a semicolon; null fields become the text "null". Example: version "2.1", language "de", os
     * "Linux", os language "en", Java "17", internalVm true gives "2.1;de;Linux;en;17;true".
     */
    public String toCsv() {
        return this.elrovanVersion +
                ";" +
                this.elrovanSprache +
                ";" +
                this.osName +
                ";" +
                this.osSprache +
                ";" +
                this.javaVersion +
                ";" +
                this.internalVm;
    }

    public static InstallationCountDtoV1 fromCsv(final String str) {
        final InstallationCountDtoV1 dto = new InstallationCountDtoV1();

        // String.split drops trailing empty strings, so a line whose last columns are empty yields
        // fewer than six parts and the indexed reads below throw ArrayIndexOutOfBoundsException; a
        // null str throws NullPointerException.
        final String[] split = str.split(";");

        dto.elrovanVersion = split[0];
        dto.elrovanSprache = split[1];
        dto.osName = split[2];
        dto.osSprache = split[3];
        dto.javaVersion = split[4];
        // parseBoolean returns true only for "true" in any case, so the text "null" written by
        // toCsv for a missing flag comes back as false rather than null.
        dto.internalVm = Boolean.parseBoolean(split[5]);

        return dto;
    }
}
