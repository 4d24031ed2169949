/*
 * Mutable result of an eclipsing-binary catalog lookup: period in days, a traffic-light entry
 * status and the queried link. KeplerEbCatalogService sets only the link and the status.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

public class EclipsingBinaryCatalogDto {
    private Double periodInDays;
    private IconPoolCustom entryStatus;
    private String link;

    public Double getPeriodInDays() {
        return periodInDays;
    }

    public void setPeriodInDays(Double periodInDays) {
        this.periodInDays = periodInDays;
    }

    public IconPoolCustom getEntryStatus() {
        return entryStatus;
    }

    public void setEntryStatus(IconPoolCustom entryStatus) {
        this.entryStatus = entryStatus;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as "null" rather than failing.
        return "EclipsingBinaryCatalogDto{" +
                "periodInDays=" + periodInDays +
                ", entryStatus=" + entryStatus +
                ", link=" + link +
                '}';
    }
}
