package de.elrovan.sprachcontainer.impl;

import com.google.common.io.Files;

import de.elrovan.core.Check;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.api.UnsupportedLanguageException;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Sprach-Container, der die Wörterbücher der verschiedenen Sprachen enthält,
 * sowie Methoden, um Strings in der aktuell eingestellten Sprache zu finden.
 */
public final class Sprachcontainer implements ISprachcontainer {
    /**
     * Pfad zu den Sprachwörterbuch-Dateien.
     */
    public static final String PATH = new File("").getAbsolutePath() + "/sprachen";

    /**
     * Eigentlicher Container, enthält die Wörter für genau die aktuelle Sprache.
     */
    private Map<String, String> woerterListe;

    /**
     * Kürzel für die aktuell eingestellte Sprache.
     */
    private String aktuellVerwendeteSprache;

    /**
     * Liste aller unterstützten Sprachen.
     */
    private List<String> verfuegbareSprachen;

    /// Übersetzungswörterbücher: verwendet für
    /// Übersetzungen FÜR englische Wörter
    private Map<String, String> german2English;

    /// Übersetzungswörterbücher: verwendet für
    /// Übersetzungen FÜR deutsche Wörter
    private Map<String, String> english2German;

    private int anzahlPskeys;

    /**
     * Gibt an, ob Double-Werte gerundet werden sollen oder die Nachkommastellen "so lang wie nötig"
     * dargestellt werden sollen.
     */
    private boolean roundNumbers;

    @Override
    public String getUebersetzungFuerAktuelleSprache(final String englischSchluessel) {
        // German mode looks the key up in english2German and otherwise in german2English; an
        // unknown key is returned unchanged.
        if (isAktuelleSpracheDeutsch()) {
            // Hin-Übersetzen auf Deutsch
            final String translation = english2German.get(englischSchluessel);
            if (translation == null) {
                return englischSchluessel;
            } else {
                return translation;
            }
        } else {
            // Hin-Übersetzen auf Englisch
            final String translation = german2English.get(englischSchluessel);

            if (translation == null) {
                return englischSchluessel;
            } else {
                return translation;
            }
        }
    }

    @Override
    public String getUebersetzungEnglischInDeutsch(final String englischSchluessel) {
        // Returns null for an unknown key, unlike getUebersetzungFuerAktuelleSprache.
        return english2German.get(englischSchluessel);
    }

    @Override
    public void reload() throws IOException {
        // Order matters: init empties the maps, the dictionary needs the language read first, and
        // readTranslatorDictionary sizes its arrays from anzahlPskeys, which
        // readDictionaryForConfiguredLanguage sets.
        init();
        readSupportedLanguages();
        readConfiguredLanguage();
        readDictionaryForConfiguredLanguage();
        readTranslatorDictionary();
        readConfiguredNumberRounding();
    }

    /**
     * Wandelt das übergebene Datumsformat in das der aktuellen Sprache um.
     *
     * @param string Ein String im Format "TT.MM.JJJJ"
     * @return Das Datum in der aktuellen Sprache formatiert.
     */
    @Override
    public String toLocalisedDate(final String string) {
        // "00.00.2001" gives "2001"; any text that does not parse as dd.MM.yyyy is returned as
        // given.
        if ((string == null) || string.isEmpty()) {
            return "";
        } else if (string.startsWith("00.00.")) {
            // wenn Tag und Monat fehlen, nur das Jahr zurückgeben
            return string.substring(6);
        } else {
            try {
                // A new formatter per call, since SimpleDateFormat holds mutable state.
                final SimpleDateFormat formatter = new SimpleDateFormat();
                formatter.applyPattern("dd.MM.yyyy");
                final Date date = formatter.parse(string);

                if (isAktuelleSpracheDeutsch()) {
                    return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN).format(date);
                } else {
                    return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK).format(date);
                }
            } catch (ParseException e) {
                return string;
            }
        }
    }

    private FileFilter createFileFilter() {
        return (File file) -> {
            final String filename = file.getName().toLowerCase();
            // The name is lowercased only for the extension test; the lizenz and simbad prefixes
            // are compared case-sensitively.
            boolean good = filename.endsWith(".dat");
            good &= !file.getName().startsWith("lizenz");
            // Simbad-Dateien sind keine Sprachdateien
            good &= !file.getName().startsWith("simbad");
            // A language name is the file name minus its four-character ".dat", e.g. "english.dat"
            // gives "english".
            return file.isFile() && good;
        };
    }

    /**
     * Initialisierung.
     */
    private void init() {
        anzahlPskeys = 0;
        verfuegbareSprachen = new ArrayList<String>(2);
        woerterListe = new HashMap<String, String>(2000);

        german2English = new HashMap<String, String>();
        english2German = new HashMap<String, String>();
    }

    /**
     * Erzeugt einen neuen Sprachcontainer.
     */
    protected Sprachcontainer() throws IOException {
        reload();
    }

    private void readConfiguredNumberRounding() throws IOException {
        final IKonfigurator konfigurator = KonfiguratorFabrik.getKonfigurator();
        try {
            roundNumbers = konfigurator.read().isErgebnisseRunden();
        } catch (FileNotFoundException e) {
            // A missing configuration file means no rounding; other IOExceptions propagate to
            // reload.
            roundNumbers = false;
        }
    }

    private void readConfiguredLanguage() throws IOException {
        final IKonfigurator konfigurator = KonfiguratorFabrik.getKonfigurator();
        try {
            aktuellVerwendeteSprache = konfigurator.read().getSprache();
        } catch (FileNotFoundException e) {
            // A missing configuration file falls back to German.
            aktuellVerwendeteSprache = "deutsch";
        }
    }

    /**
     * Liest alle verfügbaren Sprachen ein.
     */
    private void readSupportedLanguages() {
        final File[] listFiles = new File(PATH + File.separator)
                .listFiles(createFileFilter());
        // If the directory cannot be listed, the list stays as init left it, which is empty.
        if (listFiles != null) {
            // sorted, so that "deutsch" comes before "english" (see readTranslatorDictionary)
            Arrays.sort(listFiles);
            verfuegbareSprachen.clear();
            for (final File file : listFiles) {
                final String filename = file.getName();
                verfuegbareSprachen.add(filename.substring(0, filename.length() - 4));
            }
        }
    }

    private boolean readDictionaryForConfiguredLanguage() throws IOException {
        // Changes the JVM-wide default locale, affecting every formatter in the process that uses
        // the default.
        overrideDefaultLocale();

        final Map<String, String> tempWoerterListe = new HashMap<String, String>(1000);
        int tempAnzahlPsKeys = 0;

        for (final String line : readLinesFromMessageFile(aktuellVerwendeteSprache)) {
            // Ignoriere Kommentare und Leerzeilen
            if (!(line.startsWith("//") || (line.length() <= 0))) {

                // Suche Gleichheitszeichen
                final int index = line.indexOf('=');

                // Ist das Zeichen an Stelle 0, kein key definiert
                if (index > 0) {
                    final String key = line.substring(0, index);

                    // der Wert hinter dem Gleichheitszeichen
                    String wert = line.substring(index + 1, line.length());

                    // enthält die Zeile ein <br> so werden wir daraus ein html-text
                    // machen
                    if (line.contains("<br>")) {
                        // The <br> test is on the whole line, so a <br> inside the key also wraps
                        // the value.
                        wert = "<html>" + wert.trim() + "</html>";
                    }
                    tempWoerterListe.put(key.trim(), wert.trim());

                    // Counted per line read, so a ps_ key appearing twice is counted twice though
                    // the map holds it once.
                    if (line.startsWith("ps_")) {
                        tempAnzahlPsKeys++;
                    }
                }
            }
        }
        // neu setzen des Wörterbuchs
        woerterListe = tempWoerterListe;
        anzahlPskeys = tempAnzahlPsKeys;
        return true;
    }

    private void overrideDefaultLocale() {
        // setze die Java-Default-Locale
        if (isAktuelleSpracheDeutsch()) {
            Locale.setDefault(Locale.GERMAN);
        } else {
            Locale.setDefault(Locale.UK);
        }
    }

    private void readTranslatorDictionary() throws IOException {
        final String[][] keys, woerterListe;

        // 0 spalte für die Keys, 1,2,... sind die Sprachenarrays
        woerterListe = new String[verfuegbareSprachen.size() + 1][anzahlPskeys];
        // 0 spalte für die Keys
        keys = new String[verfuegbareSprachen.size() + 1][anzahlPskeys];
        int tempSprachenLfdNr = 0;

        for (final String sprache : verfuegbareSprachen) {

            // temporäre Laufnummer zum Befüllen der Sprache
            int tempLfdNr = 0;

            for (final String line : readLinesFromMessageFile(sprache)) {
                // nur ps_-Schlüssel werden berücksichtigt
                if (line.startsWith("ps_") && (line.indexOf('=') > 0) && (tempLfdNr < anzahlPskeys)) {
                    // Keys are only filled while reading the first language, and keys is never
                    // read afterwards; the pairing relies on every language file listing its ps_
                    // lines in the same order.
                    if (tempSprachenLfdNr == 0) {
                        // key einlesen
                        keys[tempSprachenLfdNr][tempLfdNr] = line.substring(0,
                                line.indexOf("ps_"));
                    }
                    // The value is taken unchanged after the first '=', without trimming and
                    // without the <html> wrapping done in readDictionaryForConfiguredLanguage, so
                    // map keys here can differ from the woerterListe values by surrounding spaces.
                    final String wert = line.substring(line.indexOf('=') + 1, line.length());
                    // jetzt noch die Sprache
                    woerterListe[tempSprachenLfdNr + 1][tempLfdNr] = wert;
                    tempLfdNr++;
                }
            }
            // nächste Sprache neuen Text an Stelle +1
            // d.h. Stelle 1, wenn es die erste Sprache ist

            tempSprachenLfdNr++;
        }

        // Rows 1 and 2 are paired as German and English: the languages are read in sorted order,
        // so the German file comes first; fewer than two languages makes this index out of range.
        for (int i = 0; i < woerterListe[1].length; i++) {
            final String deutsch = woerterListe[1][i];
            final String englisch = woerterListe[2][i];

            // Duplicate values overwrite earlier pairs, so the last occurrence of a word wins in
            // each direction.
            german2English.put(deutsch, englisch);
            english2German.put(englisch, deutsch);
        }
    }

    private List<String> readLinesFromMessageFile(final String sprache) throws IOException {
        return Files.readLines(
                new File(PATH + File.separator + sprache + ".dat"),
                Charset.forName("UTF-8"));
    }

    /**
     * Setzt eine neue aktuelle Sprache.<br>
     * Hinweis: Alle bereits angezeigten Bereiche müssen angepasst werden!
     *
     * @param neueAktuelleSprache Die neu einzustellende Sprache als String
     * @throws IOException
     */
    @Override
    public void setAktuelleSprache(final String neueAktuelleSprache) throws IOException {
        // Only languages found as files in PATH are accepted; the translator dictionaries are not
        // rebuilt here.
        if (verfuegbareSprachen.contains(neueAktuelleSprache) == false) {
            throw new UnsupportedLanguageException(neueAktuelleSprache);
        }

        aktuellVerwendeteSprache = neueAktuelleSprache;

        readDictionaryForConfiguredLanguage();
    }

    /**
     * @return aktuell eingestellte Sprache, z.B. "deutsch" bzw. "english"
     */
    @Override
    public String getAktuelleSprache() {
        return aktuellVerwendeteSprache;
    }

    /**
     * @return nicht-editierbare Listenansicht der verfügbaren Sprachen
     * @see #getAktuelleSprache()
     */
    @Override
    public List<String> getUnterstuetzteSprachen() {
        return Collections.unmodifiableList(verfuegbareSprachen);
    }

    /**
     * Liefert den Text zum Schlüssel in der aktuell eingestellten Sprache.
     *
     * @param key Schlüssel, zu dem gefragt wird.
     * @return übersetzter String aus dem Wörterbuch.
     */
    @Override
    public String getString(final String key) {

        // Messages with placeholders must go through getString(key, parameters); this check runs
        // on the key text, not on the stored message.
        if (key.contains("{}") || key.contains("{0}")) {
            throw new UnsupportedOperationException(
                    "Method without args called, but message with key '" + key + "' contains a placeholder!");
        }
        String result = woerterListe.get(key);
        if (result != null) {
            return result;
        }

        // Missing keys yield a visible marker instead of null.
        return "???missing translation for key '" + key + "'???";
    }

    /**
     * Macht die Übersetzung mit Parametern, die dann an der Stelle des Pattern
     * eingesetzt werden.
     *
     * @param key        des Patterns, welches verwendet werden soll
     * @param parameters die einzusetzenden Werte
     * @return den ersetzten String
     */
    @Override
    public String getString(final String key, final Object... parameters) {
        // Requires at least one parameter and a non-empty first one.
        if (Check.isEmpty(parameters) || (Check.isEmpty(parameters[0]))) {
            throw new IllegalArgumentException(
                    "missing parameter(s) for i18n key " + key + "!");
        }
        return getFormattedText(
                getString(key), parameters);
    }

    /**
     * Die Methode erstellt anhand der Parameter-Typen einen {@link MessageFormat},
     * um ihn auf den Pattern anzuwenden, damit die Parameter ersetzt werden.
     */
    String getFormattedText(final String pattern, final Object[] parameters) {
        final Locale locale = getConfiguredLocale();
        final MessageFormat mf = new MessageFormat(pattern, locale);

        for (int i = 0; i < parameters.length; i++) {
            // The Format choice depends on the runtime type; e.g. 3.5 uses at least one fraction
            // digit, 3 uses none.
            if ((parameters[i] instanceof Double) || (parameters[i] instanceof BigDecimal)) {
                mf.setFormatByArgumentIndex(i, createFractionDigitFormatter());
            } else if ((parameters[i] instanceof Integer) || (parameters[i] instanceof Long)) {
                mf.setFormatByArgumentIndex(i, createNonFractionDigitFormatter());
            } else if ((parameters[i] instanceof Date) || (parameters[i] instanceof Timestamp)
                    || (parameters[i] instanceof Instant)) {
                mf.setFormatByArgumentIndex(i, createDateTimeFormatter());
            } else {
                // Do nothing for other types, leave MessageFormat as it is.
            }
        }

        final Object[] parameterMapped = parameters.clone();

        for (int i = 0; i < parameters.length; i++) {
            // isAssignableFrom on Instant.class matches only Instant itself, since Instant is
            // final.
            if (parameters[i].getClass().isAssignableFrom(Instant.class)) {
                // workaround used because MessageFormat does not handle 'Instant' parameters
                parameterMapped[i] = Date.from((Instant) parameters[i]);
            } else if (parameters[i] instanceof MonthDay) {
                // MonthDay is turned into text in advance because MessageFormat has no Format for
                // it.
                parameterMapped[i] = ((MonthDay) parameters[i]).format(createFormatterForMonthDay());
            } else {
                // Do nothing for other types, leave them as they are.
            }
        }

        return mf.format(parameterMapped);
    }

    /**
     * Bestimmte Objektkategorien werden mehrfach verwendet, also werden sie in
     * diesem speziellen Array verfügbar gemacht.
     *
     * @return ArrayList<String> mit den Elrovan-Objekttypen.
     */
    @Override
    public List<String> getElrovanObjektKategorien() {
        final List<String> objekttypen;

        objekttypen = new ArrayList<String>(12);

        // nur wenn ein Wörterbuch geladen ist
        if (!woerterListe.isEmpty()) {
            objekttypen.add(woerterListe.get("ps_asteroiden"));
            objekttypen.add(woerterListe.get("ps_br_zwerge"));
            objekttypen.add(woerterListe.get("ps_glx_neb"));
            objekttypen.add(woerterListe.get("ps_glxhaufen"));
            objekttypen.add(woerterListe.get("ps_kometen"));
            objekttypen.add(woerterListe.get("ps_meteor"));
            objekttypen.add(woerterListe.get("ps_monde"));
            objekttypen.add(woerterListe.get("ps_planeten"));
            objekttypen.add(woerterListe.get("ps_sonstiges"));
            objekttypen.add(woerterListe.get("ps_sternbilder"));
            objekttypen.add(woerterListe.get("ps_sterne"));
            objekttypen.add(woerterListe.get("ps_sternhaufen"));
        }

        return objekttypen;
    }

    /**
     * Liest eine Zahl im Format der aktuellen Sprache ein; bei ungültiger Eingabe
     * wird eine Fehlermeldung angezeigt und 0 geliefert.
     */
    @Override
    public double parseDouble(final String string) {
        // An input of only whitespace shows an error dialog and returns 0; a null input throws
        // NullPointerException.
        if (string.trim().isEmpty()) {
            JOptionPane.showMessageDialog(null,
                    getString("um_f2"),
                    getString("db_f56_titel"),
                    JOptionPane.ERROR_MESSAGE);
            return 0.0d;
        }

        try {
            double wert;

            String tmpString = string;
            if (isAktuelleSpracheDeutsch()) {
                // German: "1.234,5" drops the dots, then the comma becomes a point, giving 1234.5;
                // "1.5" alone stays 1.5.
                if (string.indexOf(',') > -1 && string.indexOf('.') > -1) {
                    // entferne Tausender-Trenner
                    tmpString = tmpString.replaceAll("\\.", "");
                }
                tmpString = tmpString.replaceAll(",", ".");
            } else {
                // English: commas are thousands separators, so "1,234.5" gives 1234.5.
                tmpString = string.replaceAll(",", "");
            }

            wert = Double.parseDouble(tmpString.trim());

            return wert;
        } catch (final NumberFormatException nfe) {
            JOptionPane.showMessageDialog(null, getString("fs_f1"),
                    getString("ungueltige_eingabe"), JOptionPane.ERROR_MESSAGE);

            return 0.0d;
        }
    }

    /**
     * Formatiert den Integer-Wert nach Locale.
     */
    @Override
    public String toLocalisedInt(final Integer number) {
        if (number == null) {
            return "";
        }
        return createNonFractionDigitFormatter().format(number);
    }

    /**
     * Formatiert den Double-Wert nach Locale.
     */
    @Override
    public String toLocalisedDouble(final Double number) {
        if (number == null) {
            return "";
        }
        return createFractionDigitFormatter().format(number);
    }

    /**
     * Formatiert die Zahl nach Locale.
     */
    @Override
    public String toLocalisedNumber(final Number number) {
        if (number == null) {
            return "";
        }
        if ((number instanceof Double) || (number instanceof BigDecimal)) {
            return createFractionDigitFormatter().format(number);
        } else {
            return createNonFractionDigitFormatter().format(number);
        }
    }

    private NumberFormat createFractionDigitFormatter() {
        final NumberFormat numberFormatter = createNumberFormatter();
        // Double and BigDecimal always show at least one fraction digit, e.g. 2 gives "2.0" in
        // English.
        numberFormatter.setMinimumFractionDigits(1);
        return numberFormatter;
    }

    private NumberFormat createNonFractionDigitFormatter() {
        final NumberFormat numberFormatter = createNumberFormatter();
        numberFormatter.setMinimumFractionDigits(0);
        return numberFormatter;
    }

    private NumberFormat createNumberFormatter() {
        final Locale locale = getConfiguredLocale();
        final NumberFormat numberFormatter = DecimalFormat.getInstance(locale);
        numberFormatter.setRoundingMode(RoundingMode.HALF_UP);
        numberFormatter.setMinimumFractionDigits(1);
        // Rounding to 4 digits with HALF_UP gives 1.23456 as "1.2346"; without it up to 12 digits
        // are shown.
        numberFormatter.setMaximumFractionDigits(roundNumbers ? 4 : 12);
        numberFormatter.setGroupingUsed(true);
        return numberFormatter;
    }

    @Override
    public boolean isAktuelleSpracheDeutsch() {
        return "deutsch".equals(aktuellVerwendeteSprache);
    }

    /**
     * @return Liest den Lizenz-Text aus der Datei "lizenz_de.dat" bzw. "lizenz_en.dat"
     *         passend zur aktuellen Sprache ein.
     * @throws IOException
     */
    @Override
    public String getLokalisiertenLizenzText() throws IOException {
        final StringBuilder result = new StringBuilder(100);
        final String filename;

        if (isAktuelleSpracheDeutsch()) {
            filename = "lizenz_de.dat";
        } else {
            filename = "lizenz_en.dat";
        }

        for (final String line : Files.readLines(new File(PATH + File.separator + filename), Charset.forName("UTF-8"))) {
            result.append(line);
            result.append("\n");
        }

        return result.toString();
    }

    /**
     * @return Liest die Datenschutzerklärung aus der Datei "datenschutz_de.txt" bzw.
     *         "datenschutz_en.txt" passend zur aktuellen Sprache ein.
     * @throws IOException
     */
    @Override
    public String getLokalisiertenDatenschutzText() throws IOException {
        final String filename = isAktuelleSpracheDeutsch() ? "datenschutz_de.txt" : "datenschutz_en.txt";
        return String.join("\n", Files.readLines(new File(PATH + File.separator + filename), Charset.forName("UTF-8"))) + "\n";
    }

    @Override
    public String getLinkZumHandbuch() {
        final String lang;
        if (isAktuelleSpracheDeutsch()) {
            lang = "de";
        } else {
            lang = "en";
        }
        return "handbuch" + File.separator + lang + File.separator + "index.html";
    }

    @Override
    public String getDebugInfo() {
        return "Insgesamt " + woerterListe.size() + " Keys fuer die Sprache '" + aktuellVerwendeteSprache + "' geladen!";
    }

    @Override
    public String getHtmlString(final String key) {
        return "<html>" + getString(key) + "</html>";
    }

    /**
     * Fuegt einen neuen Eintrag in das Woerterbuch ein. Ein vorhandener Eintrag
     * mit demselben Schluessel wird ersetzt.
     *
     * @param neuerTiteldivText der Schluessel
     * @param neuerWert         der neue Wert
     */
    void addEntry(final String neuerTiteldivText, final String neuerWert) {

        // Changes only the dictionary currently loaded; the next load replaces it.
        woerterListe.put(neuerTiteldivText, neuerWert);
    }

    @Override
    public String toLocalisedDate(final Date date, final int style) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateInstance(style, getConfiguredLocale()).format(date);
    }

    @Override
    public String toLocalisedDate(final MonthDay monthDay) {
        if (monthDay == null) {
            return "";
        }
        return monthDay.format(createFormatterForMonthDay());
    }

    private DateTimeFormatter createFormatterForMonthDay() {
        final Locale locale = getConfiguredLocale();
        String pattern = "dd.MM.";
        // Locale.UK is a constant, so the identity comparison matches what getConfiguredLocale
        // returns.
        if (locale == Locale.UK) {
            pattern = "dd/MM";
        }
        return DateTimeFormatter.ofPattern(pattern, locale);
    }

    @Override
    public String toLocalisedDateTime(final Timestamp timestamp) {
        if (timestamp == null) {
            return "";
        }
        final Locale locale = getConfiguredLocale();
        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withLocale(locale)
                .format(timestamp.toLocalDateTime());
    }

    @Override
    public String toLocalisedDate(final LocalDate localDate) {
        if (localDate == null) {
            return "";
        }
        final Locale locale = getConfiguredLocale();
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)
                .format(localDate);
    }

    @Override
    public String toLocalisedDateTime(final ZonedDateTime zonedDateTime) {
        if (zonedDateTime == null) {
            return "";
        }
        final Locale locale = getConfiguredLocale();
        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withLocale(locale)
                .format(zonedDateTime.toLocalDateTime());
    }

    private DateFormat createDateTimeFormatter() {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getConfiguredLocale());
    }

    @Override
    public Locale getConfiguredLocale() {
        // Every language other than "deutsch" is formatted with the UK locale.
        return isAktuelleSpracheDeutsch() ? Locale.GERMAN : Locale.UK;
    }

    @Override
    public void setRoundNumbers(final boolean roundNumbers) {
        this.roundNumbers = roundNumbers;
    }
}
