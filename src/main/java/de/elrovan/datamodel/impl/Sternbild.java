/*
 * Holds one constellation's names, three-letter code, right-ascension and declination bounds,
 * picture list and the names of objects inside it. The name getters for German, English and Latin
 * fall back to a fixed placeholder when nothing was set, while the genitive getter returns
 * whatever was stored, including null. Bound setters drop out-of-range values without error, and
 * the code setter throws for any code that is not exactly three characters long.
 * getObjekteImSternbild(int) wraps the stored object names into display lines.
 */
package de.elrovan.datamodel.impl;

import de.elrovan.datamodel.api.ISternbild;

import java.util.ArrayList;
import java.util.List;

public final class Sternbild implements ISternbild {

    private Integer id;
    private String dtbezeichnung = null;
    private String engbezeichnung;
    private String latbezeichnung;
    private String sternbildCode;
    private String latgenitiv;
    /**
     * All four bounds start at 0.0 and keep their last accepted value, because the setters ignore
     * input outside the allowed range.
     */
    private double vonRA = 0.0;
    private double bisRA = 0.0;
    private double vonDECL = 0.0;
    private double bisDECL = 0.0;
    private List<String> bilder;

    private List<String> objekteImSternbild;

    @Override
    public void setSternbildDTBezeichnung(final String deutsch) {
        dtbezeichnung = deutsch;
    } // end Method

    @Override
    public String getSternbildDTBezeichnung() {
        if (dtbezeichnung == null) {
            return "unbekannt";
        } // end if
        return dtbezeichnung;
    } // end Method

    @Override
    public void setSternbildENGBezeichnung(final String englisch) {
        engbezeichnung = englisch;
    } // end Method

    @Override
    public String getSternbildENGBezeichnung() {
        if (engbezeichnung == null) {
            return "unknown";
        } // end if
        return engbezeichnung;
    } // end Method

    @Override
    public void setSternbildLATBezeichnung(final String lateinisch) {
        latbezeichnung = lateinisch;
    } // end Method

    @Override
    public String getSternbildLATBezeichnung() {
        if (latbezeichnung == null) {
            return "unbekannt";
        } // end if
        return latbezeichnung;
    } // end Method

    /**
     * A null code fails with a NullPointerException from length() before the length check can
     * throw IllegalArgumentException.
     */
    @Override
    public void setSternbildCode(final String code) {
        // Sternbild-Code muss 3 Stellen lang sein
        if (code.length() == 3) {
            sternbildCode = code;
        } else {
            throw new IllegalArgumentException("Sternbild-Abkuertzung '" + code
                    + "' ist falsch!");
        } // end if-else
    } // end Method

    @Override
    public String getSternbildCode() {
        // Returns an empty string rather than null while no code has been set.
        if (sternbildCode == null) {
            return "";
        } // end if
        return sternbildCode;
    } // end Method

    @Override
    public void setSternbildGenitiv(final String genitiv) {
        latgenitiv = genitiv;
    } // end Method

    @Override
    public String getSternbildGenitiv() {
        // Unlike the other name getters, this has no fallback and returns null while unset.
        return latgenitiv;
    } // end Method

    @Override
    public void setObjekteImSternbild(final List<String> namen) {
        objekteImSternbild = namen;
    } // end End Method

    @Override
    public List<String> getObjekteImSternbild() {
        // The fresh empty list is not stored, so adding to it does not change this object; a set
        // list is returned as the same instance.
        if (objekteImSternbild == null) {
            return new ArrayList<>();
        } // end if
        return objekteImSternbild;
    } // end Method

    /**
     * A len of 0 means 400, and the line limit is len / 5 characters, using integer division. A
     * line is closed only before appending the next name once it has reached the limit, so it can
     * overrun by one name and keeps its trailing ", ". Example: len 20 gives limit 4; names
     * "Alpha" and "Beta" give "Alpha, " and then "Beta". An empty list yields one empty line.
     */
    @Override
    public List<String> getObjekteImSternbild(final int len) {
        final List<String> result = new ArrayList<>();
        if (objekteImSternbild == null) {
            return result;
        } // end if

        int length = len;
        if (length == 0) {
            length = 400;
        } // end if
        length = length / 5;
        String namen = "";
        for (int idx = 0; idx < objekteImSternbild.size(); idx++) {
            if (namen.length() >= length) {
                result.add(namen);
                namen = "";
            } // end if

            namen += objekteImSternbild.get(idx);
            if (idx < (objekteImSternbild.size() - 1)) {
                namen += ", ";
            } // end if
        } // end for
        result.add(namen);
        return result;
    } // end Method

    @Override
    public void setSternbildVonRA(final double value) {
        // Right ascension is accepted in hours from 0 inclusive to 24 exclusive.
        if ((value >= 0.0) && (value < 24.0)) {
            vonRA = value;
        } // end if
    } // end Method

    @Override
    public double getSternbildVonRA() {
        return vonRA;
    } // end Method

    @Override
    public void setSternbildBisRA(final double value) {
        if ((value >= 0.0) && (value < 24.0)) {
            bisRA = value;
        } // end if
    } // end Method

    @Override
    public double getSternbildBisRA() {
        return bisRA;
    } // end Method

    @Override
    public void setSternbildVonDECL(final double value) {
        // Both poles, -90 and 90, are excluded, as is anything beyond them.
        if ((value > -90.0) && (value < 90.0)) {
            vonDECL = value;
        } // end if
    } // end Method

    @Override
    public double getSternbildVonDECL() {
        return vonDECL;
    } // end Method

    @Override
    public void setSternbildBisDECL(final double value) {
        if ((value > -90.0) && (value < 90.0)) {
            bisDECL = value;
        } // end if
    } // end Method

    @Override
    public double getSternbildBisDECL() {
        return bisDECL;
    } // end Method

    @Override
    public void setBilder(final List<String> b) {
        bilder = b;
    } // end Method

    @Override
    public List<String> getBilder() {
        // As with the object names, an unset picture list yields a new empty list that is not
        // kept.
        if (bilder == null) {
            return new ArrayList<>();
        } // end if
        return bilder;
    } // end Method

    @Override
    public Integer getId()
    {
        // Stays null until setId is called.
        return id;
    }

    @Override
    public void setId(Integer id)
    {
        this.id = id;
    }
}
