/*
 * Mutable result holder for one catalog check of a binary: an id, an orbital period in days, a
 * traffic-light status icon and a link.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

public class CorotBinaryDto {
    /**
     * corotId is a primitive long, so an unset instance reports 0. periodInDays is a boxed Double
     * and stays null until it is set.
     */
    private long corotId;
    private Double periodInDays;
    private IconPoolCustom status;
    private String link;

    public long getCorotId() {
        return corotId;
    }

    public void setCorotId(long corotId) {
        this.corotId = corotId;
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
