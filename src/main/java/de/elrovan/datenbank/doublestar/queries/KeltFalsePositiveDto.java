/*
 * Mutable holder for one false-positive check result: a name, a type string, a period in days, a
 * traffic-light status and a link. All fields start null. The class defines no equals or hashCode,
 * so instances compare by identity.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

public class KeltFalsePositiveDto {
    private String keltName;
    private String type;
    /**
     * A boxed Double, so an absent period can stay null rather than 0.
     */
    private Double periodInDays;
    private IconPoolCustom status;
    private String link;

    public String getKeltName() {
        return keltName;
    }

    public void setKeltName(String keltName) {
        this.keltName = keltName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getPeriodInDays() {
        return periodInDays;
    }

    public void setPeriodInDays(Double periodInDays) {
        this.periodInDays = periodInDays;
    }

    public IconPoolCustom getStatus() {
        return status;
    }

    public void setStatus(IconPoolCustom status) {
        this.status = status;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
