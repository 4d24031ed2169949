/*
 * Mutable result of a double-star catalog check: the matched star name and a traffic-light icon
 * for its status. Both fields stay null until a setter runs.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.guidesigner.icons.IconPoolCustom;

public class DoubleStarDto {
    private String starName;
    private IconPoolCustom doubleStarStatus;

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public IconPoolCustom getDoubleStarStatus() {
        return doubleStarStatus;
    }

    public void setDoubleStarStatus(IconPoolCustom doubleStarStatus) {
        this.doubleStarStatus = doubleStarStatus;
    }
}
