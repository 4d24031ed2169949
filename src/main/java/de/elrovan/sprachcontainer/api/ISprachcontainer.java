package de.elrovan.sprachcontainer.api;

import de.elrovan.datamodel.api.ISimpleSprachcontainer;

import java.io.IOException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Translation and locale-aware formatting for the current session language.
 */
public interface ISprachcontainer extends ISimpleSprachcontainer {

    /**
     * (re)lädt alle Übersetzungsdateien (in aktueller Sprache).
     *
     * @throws IOException im Fehlerfall
     */
    void reload() throws IOException;

    /**
     * Übersetzungen, die HTML-Kompatibel sind.
     *
     * @param key Übersetzungsschlüssel
     * @return Übersetzung oder Fehlertext
     */
    String getHtmlString(String key);

    /**
     * Ändert die aktuelle Sprache für diese Sitzung (wenn noch nicht erfolgreich initialisiert, wird die gewählte Sprache geladen).
     *
     * @param sprache gewünschte Sprache (de / en)
     * @throws IOException wenn keine Sprachdatei geladen werden konnte
     */
    void setAktuelleSprache(String sprache) throws IOException;

    /**
     * @return aktuelle Sprache (de / en)
     */
    String getAktuelleSprache();

    /**
     * @return {@code true} für Deutsch, {@code false} für Englisch
     */
    boolean isAktuelleSpracheDeutsch();

    /**
     * @return im Sprachcontainer passend zur konfigurierten Sprache gesetzte {@link Locale}, oder Standard-{@link Locale} (wenn diese noch nicht gesetzt wurde)
     */
    Locale getConfiguredLocale();

    /**
     * für simple Debug-Ausgabe
     *
     * @return Debug-Info
     */
    String getDebugInfo();

    /**
     * @return Liste aller unterstützten Sprachen
     */
    List<String> getUnterstuetzteSprachen();

    /**
     * @return Kategorien, die ein Planetensucheobjekt haben kann
     */
    List<String> getElrovanObjektKategorien();

    /**
     * sucht eine Übersetzung aus den geladenen Sprachdateien raus
     *
     * @param text
     *         string der übersetzt werden soll
     * @return übersetzung oder der Eingabe-String
     */
    String getUebersetzungFuerAktuelleSprache(String text);

    /**
     * übersetzt anhand des englischen Strings den deutschen
     *
     * @param text
     *         englischer String
     * @return deutscher String
     */
    String getUebersetzungEnglischInDeutsch(String text);

    /**
     * Liest eine lokalisierte Kommazahl ein.
     *
     * @param text Zahl als String
     * @return eingelesene Zahl
     */
    double parseDouble(String text);

    /**
     * Lokalisiert eine Double-Zahl.
     *
     * @param d Zahl
     * @return lokalisierte Zahl als String
     */
    @Override
    String toLocalisedDouble(Double d);

    /**
     * Locale-aware formatting for integers, the counterpart of toLocalisedDouble.
     */
    String toLocalisedInt(Integer i);

    /**
     * Formats any Number according to the current locale.
     */
    String toLocalisedNumber(Number n);

    /**
     * Lokalisiert ein Datum.<br>
     * Erwartet wird ein ISO-8601-Format: <code>YYYY-MM-DD</code>.<br>
     * Wenn das Datum halb angegeben ist (z.B. <code>YYYY-MM</code> oder <code>YYYY</code>)
     * wird für den fehlenden Part 01 verwendet.
     */
    String toLocalisedDate(String datum);

    /**
     * Lokalisiert ein Datum.
     *
     * @param datum Datum
     * @param style Style nach {@link java.text.DateFormat}
     */
    String toLocalisedDate(Date datum, int style);

    /**
     * Lokalisiert ein Datum nur mit Tag und Monat.
     *
     * @param tag Tag (MonthDay beinhaltet Monat und Tag, kein Jahr)
     */
    String toLocalisedDate(MonthDay tag);

    /**
     * Formats a LocalDate according to the current locale.
     */
    String toLocalisedDate(LocalDate d);

    /**
     * Lokalisiert einen Zeitstempel.
     *
     * @param timestamp Zeitstempel
     */
    String toLocalisedDateTime(Timestamp timestamp);

    /**
     * Formats a date and time with a time zone according to the current locale.
     */
    String toLocalisedDateTime(ZonedDateTime zdt);

    /* ***** Spezial / Einzel-Methoden **************************************** */

    String getLokalisiertenLizenzText() throws IOException;

    String getLokalisiertenDatenschutzText() throws IOException;

    /**
     * Konstruiert Link zum Handbuch unter der richtigen Sprache
     *
     * @return Link zum Handbuch
     */
    String getLinkZumHandbuch();

    /**
     * Schaltet das Runden der Zahlen / formatierten Zahlen ein oder aus.
     *
     * @param roundNumbers
     *         true: Zahlen abgerundet; false = Nachkommastellen nicht
     *         geändert.
     */
    void setRoundNumbers(boolean roundNumbers);
}
