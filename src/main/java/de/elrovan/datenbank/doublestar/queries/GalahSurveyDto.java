package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

/**
 * Holds one GALAH survey (SB2) lookup result: the spectrum id, the RUWE value (nullable), a
 * traffic-light status icon and the link that was queried.
 */
public class GalahSurveyDto {
    /**
     * A plain mutable holder. Every field is null until its setter is called, and no value is
     * checked.
     */
    private String id;
    private String ruwe;
    private IconPoolCustom status;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRuwe() {
        return ruwe;
    }

    public void setRuwe(String ruwe) {
        this.ruwe = ruwe;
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
