/*
 * Test double for the language container. It keeps a mutable current language that starts as
 * "deutsch" and offers a fixed two-entry language list. Most lookups echo their input or call
 * toString, and number and date output ignores any locale except in toLocalisedDate(Date, int),
 * which formats in English. The manual link, debug info and reload throw
 * UnsupportedOperationException, so tests must not reach them.
 */
package de.elrovan.sprachcontainer.test;

import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class SprachcontainerMock implements ISprachcontainer {

    /**
     * Filled once in the constructor and exposed only through a read-only view, so its contents
     * stay "deutsch" and "english".
     */
    private final List<String> sprachen;
    private String aktuelleSprache;

    public SprachcontainerMock() {
        aktuelleSprache = "deutsch";

        sprachen = new ArrayList<>(2);
        sprachen.add("deutsch");
        sprachen.add("english");
    }

    @Override
    public void setAktuelleSprache(final String sprache) {
        this.aktuelleSprache = sprache;
    }

    @Override
    public String getAktuelleSprache() {
        return aktuelleSprache;
    }

    @Override
    public List<String> getUnterstuetzteSprachen() {
        return Collections.unmodifiableList(this.sprachen);
    }

    @Override
    public String getString(final String key) {
        // Returns the key itself, so tests can assert on keys. The HTML variant and the overload
        // with parameters delegate here and ignore their extra input.
        return key;
    }

    @Override
    public List<String> getElrovanObjektKategorien() {
        // Builds a fresh mutable list on every call, so callers may change it without affecting
        // later calls.
        final List<String> kategorien = new ArrayList<>(10);
        kategorien.add("Asteroiden");
        kategorien.add("Planeten");
        kategorien.add("Sterne");
        return kategorien;
    }

    @Override
    public double parseDouble(final String string) {
        // Always uses a dot as the decimal separator: "1.5" gives 1.5, while "1,5" throws
        // NumberFormatException.
        return Double.parseDouble(string);
    }

    @Override
    public String toLocalisedDouble(final Double wert) {
        // The argument is unboxed, so null throws NullPointerException; 1234.5 becomes "1234.5"
        // with no grouping.
        return Double.toString(wert);
    }

    @Override
    public boolean isAktuelleSpracheDeutsch() {
        // Exact, case-sensitive match, so after setAktuelleSprache("Deutsch") this returns false.
        return "deutsch".equals(aktuelleSprache);
    }

    @Override
    public String getLokalisiertenLizenzText() {
        return "Freeware blah";
    }

    @Override
    public String getLokalisiertenDatenschutzText() {
        return "Datenschutz blah";
    }


    @Override
    public String getLinkZumHandbuch() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDebugInfo() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getHtmlString(String key) {
        return getString(key);
    }

    @Override
    public String getUebersetzungFuerAktuelleSprache(String englischerText) {
        // Marks the text as untranslated, e.g. "Star" becomes "???Star".
        return "???" + englischerText;
    }

    @Override
    public String getUebersetzungEnglischInDeutsch(String englischerText) {
        return englischerText;
    }

    @Override
    public void reload() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toLocalisedDate(String datum) {
        return datum;
    }

    @Override
    public String toLocalisedDate(MonthDay tagUndMonat) {
        return tagUndMonat.toString();
    }

    @Override
    public String toLocalisedDate(LocalDate datum) {
        return datum.toString();
    }

    @Override
    public void setRoundNumbers(boolean runden) {
    }

    @Override
    public String getString(String key, Object... parameters) {
        return getString(key);
    }

    @Override
    public String toLocalisedDate(Date datum, int style) {
        // Uses Locale.ENGLISH even though getConfiguredLocale reports German.
        return DateFormat.getDateInstance(style, Locale.ENGLISH).format(datum);
    }

    @Override
    public String toLocalisedInt(Integer i) {
        return i.toString();
    }

    @Override
    public String toLocalisedDateTime(Timestamp timestamp) {
        return timestamp.toString();
    }

    @Override
    public String toLocalisedDateTime(ZonedDateTime date) {
        return date.toString();
    }

    @Override
    public Locale getConfiguredLocale() {
        return Locale.GERMAN;
    }

    @Override
    public String toLocalisedNumber(Number number) {
        return number.toString();
    }
}
