/*
 * Mutable bean holding a SuperWasp name, its flag and followup flag strings, an icon status and a
 * link. It has no logic, and every field stays null until a setter is called.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

public class SuperWaspFalsePositiveDto {

    private String superWaspName;
    private String flag;
    private String followupFlag;
    /**
     * Holds an IconPoolCustom value, like the AMPEL_* traffic-light icons the other services here
     * use for their ratings.
     */
    private IconPoolCustom flagStatus;
    private String link;

    public SuperWaspFalsePositiveDto() {
    }

    public String getSuperWaspName() {
        return superWaspName;
    }

    public void setSuperWaspName(String superWaspName) {
        this.superWaspName = superWaspName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFollowupFlag() {
        return followupFlag;
    }

    public void setFollowupFlag(String followupFlag) {
        this.followupFlag = followupFlag;
    }

    public IconPoolCustom getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(IconPoolCustom flagStatus) {
        this.flagStatus = flagStatus;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
