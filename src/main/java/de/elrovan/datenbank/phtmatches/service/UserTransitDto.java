/*
 * Holds one user transit marking, storing its centre and width as numbers parsed from the text
 * fields of the raw response.
 */
package de.elrovan.datenbank.phtmatches.service;

/**
 * Eine Transit-Markierung eines PHT-Benutzers in einem Subject (MAST PHAD): Mitte und Breite in
 * Tagen ab Sektorbeginn.
 */
public class UserTransitDto {

    private final String subjectId;
    private final double center;
    private final double width;

    /**
     * Double.parseDouble throws NumberFormatException for non-numeric text and
     * NullPointerException for null, so a malformed row fails here.
     */
    public UserTransitDto(final String subjectId, final String center, final String width) {
        this.subjectId = subjectId;
        this.center = Double.parseDouble(center);
        this.width = Double.parseDouble(width);
    }

    public String getSubjectId() {
        return subjectId;
    }

    public double getCenter() {
        return center;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "UserTransitDto [subjectId=" + subjectId + ", center=" + center + ", width=" + width + "]";
    }
}
