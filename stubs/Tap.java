/*
 * Stand-ins (stubs/): the small ADQL subset that the program's TAP queries use (NASA exoplanet archive, Gaia archive,
 * VizieR, SIMBAD), run over the CSV tables of one folder (table "IV/39/tic82" is file IV_39_tic82.csv):
 *   SELECT [TOP n] cols|* FROM table [AS a] [JOIN table [AS b] ON x=y] [WHERE cond AND ...] [ORDER BY col [ASC|DESC]]
 * with conditions col=value, col<value, DISTANCE(ra,dec,ra,dec)<value (degrees). Answers as CSV, VOTable or
 * Gaia-style JSON ({"metadata":[...],"data":[[...]]}).
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a regex-matched subset of ADQL over local CSV files, so any query outside that one shape
 * fails with IllegalArgumentException, while a real TAP service parses the full ADQL grammar,
 * including OR, IN, subqueries and functions.
 */
public final class Tap {

    private static final Pattern ABFRAGE = Pattern.compile("(?is)^\\s*SELECT\\s+(?:TOP\\s+(\\d+)\\s+)?(.+?)\\s+FROM\\s+(\\S+)"
            + "(?:\\s+(?:AS\\s+)?(?!JOIN\\b|WHERE\\b|ORDER\\b)(\\w+))?"
            + "(?:\\s+JOIN\\s+(\\S+)(?:\\s+(?:AS\\s+)?(?!ON\\b)(\\w+))?\\s+ON\\s+(\\S+?)\\s*=\\s*(\\S+))?"
            + "(?:\\s+WHERE\\s+(.+?))?(?:\\s+ORDER\\s+BY\\s+(\\S+)(?:\\s+(ASC|DESC))?)?\\s*;?\\s*$");
    private static final Pattern BEDINGUNG = Pattern.compile("(?s)^(.+?)\\s*(<=|>=|<|>|=)\\s*(.+)$");

    /** Result: column names and rows. */
    public record Ergebnis(List<String> spalten, List<List<String>> zeilen) {
    }

    private final Path ordner;

    public Tap(final Path ordner) {
        this.ordner = ordner;
    }

    public Ergebnis abfrage(final String adql) throws IOException {
        final Matcher m = ABFRAGE.matcher(adql.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("query not understood: " + adql);
        }
        // rows: lower-case keys "col", "alias.col", "table.col"; real names kept for the output
        final Map<String, String> namen = new LinkedHashMap<>();
        List<Map<String, String>> zeilen = lade(m.group(3), m.group(4), namen);
        if (m.group(5) != null) {
            final List<Map<String, String>> rechts = lade(m.group(5), m.group(6), namen);
            final List<Map<String, String>> verbunden = new ArrayList<>();
            for (final Map<String, String> l : zeilen) {
                for (final Map<String, String> r : rechts) {
                    final Map<String, String> z = new LinkedHashMap<>(r);
                    z.putAll(l);
                    if (gleich(wert(m.group(7), z), wert(m.group(8), z))) {
                        verbunden.add(z);
                    }
                }
            }
            zeilen = verbunden;
        }
        final List<String[]> auswahl = new ArrayList<>();
        for (final String teil : teile(m.group(2), ",")) {
            final String[] a = teil.trim().split("(?i)\\s+AS\\s+");
            if (a[0].equals("*")) {
                // When there is a join, * lists only the columns in the first table's CSV header,
                // whereas SELECT * in ADQL returns the columns of all joined tables.
                for (final String s : leseCsv(datei(m.group(3))).get(0)) {
                    auswahl.add(new String[] {s, s});
                }
            } else {
                auswahl.add(new String[] {a[0], a.length > 1 ? a[1] : namen.getOrDefault(schluessel(a[0]), name(a[0]))});
            }
        }
        final List<Map<String, String>> treffer = new ArrayList<>();
        for (final Map<String, String> z : zeilen) {
            if (m.group(9) == null || erfuellt(m.group(9), z)) {
                for (final String[] a : auswahl) {
                    z.put(a[1].toLowerCase(Locale.ROOT), wert(a[0], z));
                }
                treffer.add(z);
            }
        }
        if (m.group(10) != null) {
            final String ordnung = m.group(10);
            // ORDER BY always sorts by number, so a text column throws NumberFormatException,
            // while ADQL orders text columns as text.
            Comparator<Map<String, String>> c = Comparator.comparingDouble(z -> zahl(wert(ordnung, z)));
            treffer.sort("DESC".equalsIgnoreCase(m.group(11)) ? c.reversed() : c);
        }
        final int top = m.group(1) == null ? Integer.MAX_VALUE : Integer.parseInt(m.group(1));
        final List<List<String>> ergebnis = new ArrayList<>();
        for (final Map<String, String> z : treffer.subList(0, Math.min(top, treffer.size()))) {
            ergebnis.add(auswahl.stream().map(a -> z.get(a[1].toLowerCase(Locale.ROOT))).toList());
        }
        return new Ergebnis(auswahl.stream().map(a -> a[1]).toList(), ergebnis);
    }

    private List<Map<String, String>> lade(final String tabelle, final String alias, final Map<String, String> namen)
            throws IOException {
        final List<String[]> csv = leseCsv(datei(tabelle));
        final String[] kopf = csv.get(0);
        final String t = ohneAnfuehrung(tabelle).toLowerCase(Locale.ROOT);
        final List<Map<String, String>> zeilen = new ArrayList<>();
        for (final String k : kopf) {
            namen.put(k.toLowerCase(Locale.ROOT), k);
        }
        for (final String[] zeile : csv.subList(1, csv.size())) {
            final Map<String, String> z = new LinkedHashMap<>();
            for (int i = 0; i < kopf.length; i++) {
                final String k = kopf[i].toLowerCase(Locale.ROOT);
                final String w = i < zeile.length ? zeile[i] : "";
                z.put(k, w);
                z.put(t + "." + k, w);
                if (alias != null) {
                    z.put(alias.toLowerCase(Locale.ROOT) + "." + k, w);
                }
            }
            zeilen.add(z);
        }
        return zeilen;
    }

    private Path datei(final String tabelle) throws IOException {
        final Path p = ordner.resolve(ohneAnfuehrung(tabelle).replace('/', '_') + ".csv");
        if (!Files.exists(p)) {
            throw new NoSuchFileException("unknown table " + tabelle);
        }
        return p;
    }

    private boolean erfuellt(final String bedingung, final Map<String, String> z) {
        // Conditions are split only at AND; ADQL also allows OR, NOT and parentheses, which this
        // stub does not handle.
        for (final String b : teile(bedingung, " AND ")) {
            final Matcher m = BEDINGUNG.matcher(b.trim());
            if (!m.matches()) {
                throw new IllegalArgumentException("condition not understood: " + b);
            }
            final String l = wert(m.group(1), z);
            final String r = wert(m.group(3), z);
            final boolean ok = switch (m.group(2)) {
                case "=" -> gleich(l, r);
                case "<" -> zahl(l) < zahl(r);
                case ">" -> zahl(l) > zahl(r);
                case "<=" -> zahl(l) <= zahl(r);
                default -> zahl(l) >= zahl(r);
            };
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** Value of a literal, a column or DISTANCE(...) for a row. */
    private String wert(final String ausdruck, final Map<String, String> z) {
        final String a = ausdruck.trim();
        if (a.startsWith("'")) {
            return a.substring(1, a.length() - 1).replace("''", "'");
        }
        if (a.toUpperCase(Locale.ROOT).startsWith("DISTANCE(")) {
            final List<String> arg = teile(a.substring(9, a.lastIndexOf(')')), ",");
            return Double.toString(abstand(zahl(wert(arg.get(0), z)), zahl(wert(arg.get(1), z)),
                    zahl(wert(arg.get(2), z)), zahl(wert(arg.get(3), z))));
        }
        final String k = schluessel(a);
        if (z.containsKey(k)) {
            return z.get(k);
        }
        if (a.matches("[-+]?[0-9.]+([eE][-+]?\\d+)?")) {
            return a;
        }
        throw new IllegalArgumentException("unknown column " + a);
    }

    private static String schluessel(final String spalte) {
        return spalte.replace("\"", "").trim().toLowerCase(Locale.ROOT);
    }

    private static String name(final String spalte) {
        final String s = spalte.replace("\"", "");
        return s.contains(".") ? s.substring(s.lastIndexOf('.') + 1) : s;
    }

    private static String ohneAnfuehrung(final String s) {
        return s.replace("\"", "");
    }

    private static boolean gleich(final String l, final String r) {
        if (l == null || r == null) {
            return false;
        }
        try {
            return Double.parseDouble(l) == Double.parseDouble(r);
        } catch (final NumberFormatException e) {
            // Text equality here ignores case and runs of whitespace, while ADQL's = on strings
            // compares them exactly.
            return l.replaceAll("\\s+", " ").trim().equalsIgnoreCase(r.replaceAll("\\s+", " ").trim());
        }
    }

    private static double zahl(final String s) {
        return s == null || s.isBlank() ? Double.NaN : Double.parseDouble(s.trim());
    }

    /** Angular distance in degrees. */
    static double abstand(final double ra1, final double de1, final double ra2, final double de2) {
        final double a = Math.toRadians(ra1), b = Math.toRadians(de1), c = Math.toRadians(ra2), d = Math.toRadians(de2);
        final double h = Math.pow(Math.sin((d - b) / 2), 2) + Math.cos(b) * Math.cos(d) * Math.pow(Math.sin((c - a) / 2), 2);
        return Math.toDegrees(2 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** Splits at the separator outside brackets and quotes (separator compared ignoring case). */
    private static List<String> teile(final String s, final String trenner) {
        final List<String> erg = new ArrayList<>();
        int tiefe = 0;
        boolean zitat = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (c == '\'' || c == '"') {
                zitat = !zitat;
            } else if (!zitat && c == '(') {
                tiefe++;
            } else if (!zitat && c == ')') {
                tiefe--;
            } else if (!zitat && tiefe == 0 && s.regionMatches(true, i, trenner, 0, trenner.length())) {
                erg.add(s.substring(start, i));
                start = i + trenner.length();
                i = start - 1;
            }
        }
        erg.add(s.substring(start));
        return erg;
    }

    // ---- CSV in and out ----

    /** Reads a CSV file (comma, double quotes); lines starting with # are comments. */
    public static List<String[]> leseCsv(final Path datei) throws IOException {
        final List<String[]> zeilen = new ArrayList<>();
        for (final String zeile : Files.readAllLines(datei, StandardCharsets.UTF_8)) {
            if (zeile.isBlank() || zeile.startsWith("#")) {
                continue;
            }
            final List<String> zellen = new ArrayList<>();
            final StringBuilder zelle = new StringBuilder();
            boolean zitat = false;
            for (int i = 0; i < zeile.length(); i++) {
                final char c = zeile.charAt(i);
                if (c == '"' && zitat && i + 1 < zeile.length() && zeile.charAt(i + 1) == '"') {
                    zelle.append('"');
                    i++;
                } else if (c == '"') {
                    zitat = !zitat;
                } else if (c == ',' && !zitat) {
                    zellen.add(zelle.toString());
                    zelle.setLength(0);
                } else {
                    zelle.append(c);
                }
            }
            zellen.add(zelle.toString());
            zeilen.add(zellen.toArray(new String[0]));
        }
        return zeilen;
    }

    public static String alsCsv(final List<String> spalten, final List<List<String>> zeilen) {
        final StringBuilder sb = new StringBuilder(csvZeile(spalten));
        zeilen.forEach(z -> sb.append(csvZeile(z)));
        return sb.toString();
    }

    private static String csvZeile(final List<String> zellen) {
        return String.join(",", zellen.stream().map(w -> w == null ? "" : w.contains(",") || w.contains("\"")
                ? "\"" + w.replace("\"", "\"\"") + "\"" : w).toList()) + "\n";
    }

    public static String alsVotable(final Ergebnis e) {
        final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<VOTABLE version=\"1.4\" xmlns=\"http://www.ivoa.net/xml/VOTable/v1.3\">\n<RESOURCE type=\"results\">\n"
                + "<INFO name=\"QUERY_STATUS\" value=\"OK\"/>\n<TABLE>\n");
        // Every column is declared as char text, while real TAP services declare typed fields such
        // as double or int.
        e.spalten().forEach(s -> sb.append("<FIELD name=\"").append(xml(s)).append("\" datatype=\"char\" arraysize=\"*\"/>\n"));
        sb.append("<DATA><TABLEDATA>\n");
        for (final List<String> z : e.zeilen()) {
            sb.append("<TR>");
            z.forEach(w -> sb.append("<TD>").append(xml(w)).append("</TD>"));
            sb.append("</TR>\n");
        }
        return sb.append("</TABLEDATA></DATA>\n</TABLE>\n</RESOURCE>\n</VOTABLE>\n").toString();
    }

    public static String alsJson(final Ergebnis e) {
        final StringBuilder sb = new StringBuilder("{\"metadata\": [");
        sb.append(String.join(", ", e.spalten().stream().map(s -> "{\"name\": " + jsonText(s) + "}").toList()));
        sb.append("],\n\"data\": [");
        sb.append(String.join(",\n", e.zeilen().stream().map(z -> "[" + String.join(",", z.stream().map(w -> w == null
                || w.isBlank() ? "null" : w.matches("[-+]?\\d+(\\.\\d+)?([eE][-+]?\\d+)?") ? w : jsonText(w)).toList()) + "]").toList()));
        return sb.append("]}\n").toString();
    }

    static String jsonText(final String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String xml(final String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
