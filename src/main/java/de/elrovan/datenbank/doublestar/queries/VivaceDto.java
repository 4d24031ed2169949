/*
 * Mutable bean for one match in a variable-star lookup: an integer id, a type string, a period in
 * days, an icon status and a link. vivaceId defaults to 0, while the other fields stay null until
 * they are set.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

/**
 * Variable star in the VVV region.
 */
public class VivaceDto {

    private int vivaceId;
    private String type;
    /**
     * The boxed Double lets an unknown period stay null instead of defaulting to zero.
     */
    private Double periodInDays;
    private IconPoolCustom status;
    private String link;

    public VivaceDto() {
    }

    public int getVivaceId() {
        return vivaceId;
    }

    public void setVivaceId(int vivaceId) {
        this.vivaceId = vivaceId;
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

    @Override
    public String toString() {
        // Lists all five fields for logging; fields that are null print as "null".
        return "VivaceDto{" + "vivaceId=" + vivaceId + ", type=" + type + ", periodInDays=" + periodInDays + ", status=" + status + ", link=" + link + '}';
    }
}
