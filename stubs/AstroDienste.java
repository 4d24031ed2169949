/*
 * Stand-ins (stubs/) for the public astronomy services whose addresses are fixed in the program, chosen by the
 * Host header (names mapped to this machine by stubs/hosts). Each answer is computed from the request over the
 * small data set in stubs/daten/ (a few real objects):
 *  TAP (Tap.java): exoplanetarchive.ipac.caltech.edu /TAP/sync (CSV), gea.esac.esa.int /tap-server/tap/sync (JSON),
 *    tapvizier.* /TAPVizieR/tap/sync and simbad.cds.unistra.fr /simbad/sim-tap/sync (VOTable);
 *  exofop.ipac.caltech.edu CTOI/TOI CSV; cds.unistra.fr Sesame (-oI/SV, plain text, from the SIMBAD tables);
 *  www.aavso.org VSX (JSON); keplerebs / tessebs.villanova.edu (HTML); www.zooniverse.org subjects and
 *  talk.zooniverse.org popular tags (JSON); mast.stsci.edu PHAD transits (JSON); api.flickr.com photo search (XML)
 *  and the photos (an image drawn from the photo's record); the five internet-search pages (HTML).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class AstroDienste implements HttpHandler {

    private static final int TAGS_JE_SEITE = 20;

    private final Path daten;
    private HttpHandler eigenerDienst;

    public AstroDienste(final Path daten) {
        this.daten = daten;
    }

    /** Requests to www.localhost (the program's /jre/update.txt) go to the own web service. */
    void setEigenerDienst(final HttpHandler eigenerDienst) {
        this.eigenerDienst = eigenerDienst;
    }

    @Override
    public void handle(final HttpExchange ex) throws IOException {
        final String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("").replaceAll(":\\d+$", "")
                .toLowerCase(Locale.ROOT);
        final String pfad = ex.getRequestURI().getPath();
        final String roh = ex.getRequestURI().getRawQuery();
        final Map<String, String> p = EigenerDienst.parameter(roh);
        try {
            switch (host) {
                case "www.localhost" -> eigenerDienst.handle(ex);
                case "exoplanetarchive.ipac.caltech.edu" -> tap(ex, "nasa", p);
                case "gea.esac.esa.int" -> tap(ex, "gaia", p);
                case "tapvizier.u-strasbg.fr", "tapvizier.cds.unistra.fr" -> tap(ex, "vizier", p);
                case "simbad.cds.unistra.fr" -> tap(ex, "simbad", p);
                case "exofop.ipac.caltech.edu" -> exofop(ex, pfad, p);
                // The whole decoded query string is taken as the name and the path is ignored. The
                // real Sesame reads its output form and its databases from the path (S for SIMBAD,
                // V for VizieR, tried in turn). This stub always answers in the -oI/SV form and
                // looks only in the SIMBAD tables.
                case "cds.unistra.fr" -> sesame(ex, URLDecoder.decode(roh == null ? "" : roh, StandardCharsets.UTF_8));
                case "www.aavso.org" -> vsx(ex, p);
                case "keplerebs.villanova.edu" -> keplerEb(ex, p.getOrDefault("k", ""));
                case "tessebs.villanova.edu" -> tessEb(ex, pfad, p);
                case "www.zooniverse.org" -> zooniverseSubject(ex, pfad);
                case "talk.zooniverse.org" -> zooniverseTags(ex, p);
                case "mast.stsci.edu" -> phad(ex, pfad, p);
                case "api.flickr.com" -> flickrSuche(ex, p);
                case "farm66.staticflickr.com" -> flickrFoto(ex, pfad);
                case "simbad.u-strasbg.fr", "seds.org", "archive.stsci.edu", "www.stellar-database.com",
                        "nedwww.ipac.caltech.edu" -> suchseite(ex, host, roh);
                default -> StandIns.antworte(ex, 404, "text/plain", "no stand-in for host " + host);
            }
        } catch (final NoSuchFileException | RuntimeException e) {
            StandIns.antworte(ex, 400, "text/plain", e.toString());
        }
    }

    private List<Map<String, String>> tabelle(final String name) throws IOException {
        final List<String[]> csv = Tap.leseCsv(daten.resolve(name));
        final String[] kopf = csv.get(0);
        return csv.subList(1, csv.size()).stream().map(z -> {
            final Map<String, String> m = new java.util.LinkedHashMap<>();
            for (int i = 0; i < kopf.length; i++) {
                m.put(kopf[i], i < z.length ? z[i] : "");
            }
            return m;
        }).collect(Collectors.toList());
    }

    // ---- TAP services ----

    private void tap(final HttpExchange ex, final String ordner, final Map<String, String> p) throws IOException {
        final String query = wert(p, "query");
        if (query == null) {
            StandIns.antworte(ex, 400, "text/plain", "QUERY missing");
            return;
        }
        final Tap.Ergebnis e = new Tap(daten.resolve(ordner)).abfrage(query);
        final String format = Optional.ofNullable(wert(p, "format")).orElse("votable").toLowerCase(Locale.ROOT);
        switch (format) {
            case "csv" -> StandIns.antworte(ex, 200, "text/plain; charset=utf-8", Tap.alsCsv(e.spalten(), e.zeilen()));
            case "json" -> StandIns.antworte(ex, 200, "application/json", Tap.alsJson(e));
            default -> StandIns.antworte(ex, 200, "application/x-votable+xml", Tap.alsVotable(e));
        }
    }

    /** Parameter ignoring the case of its name, as the TAP services do. */
    private static String wert(final Map<String, String> p, final String name) {
        return p.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name)).map(Map.Entry::getValue).findFirst()
                .orElse(null);
    }

    // ---- ExoFOP ----

    private void exofop(final HttpExchange ex, final String pfad, final Map<String, String> p) throws IOException {
        final String datei = switch (pfad) {
            case "/tess/download_ctoi.php", "/tess/json/ctois.csv" -> "exofop/ctois.csv";
            case "/tess/download_toi.php", "/tess/json/tois.csv" -> "exofop/tois.csv";
            default -> throw new IllegalArgumentException("unknown ExoFOP page " + pfad);
        };
        final List<String[]> csv = Tap.leseCsv(daten.resolve(datei));
        final List<String> kopf = Arrays.asList(csv.get(0));
        final List<List<String>> zeilen = new ArrayList<>(csv.subList(1, csv.size()).stream().map(Arrays::asList).toList());
        // ?sort=ctoi (or toi): rows ordered by that number
        final String sort = p.get("sort");
        final int spalte = sort == null ? -1 : kopf.stream().map(s -> s.toLowerCase(Locale.ROOT)).toList().indexOf(sort);
        if (spalte >= 0) {
            zeilen.sort(Comparator.comparingDouble(z -> Double.parseDouble(z.get(spalte))));
        }
        StandIns.antworte(ex, 200, "text/plain; charset=utf-8", Tap.alsCsv(kopf, zeilen));
    }

    // ---- objects by name (SIMBAD tables) ----

    /** The SIMBAD basic row of the object with this identifier (spaces and case ignored), or null. */
    private Map<String, String> objekt(final String name) throws IOException {
        final String gesucht = name.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
        final Optional<String> oid = tabelle("simbad/ident.csv").stream()
                .filter(i -> i.get("id").replaceAll("\\s+", "").toLowerCase(Locale.ROOT).equals(gesucht))
                .map(i -> i.get("oidref")).findFirst();
        if (oid.isEmpty()) {
            return null;
        }
        return tabelle("simbad/basic.csv").stream().filter(b -> b.get("oid").equals(oid.get())).findFirst().orElse(null);
    }

    private List<String> namenVon(final Map<String, String> basic) throws IOException {
        return tabelle("simbad/ident.csv").stream().filter(i -> i.get("oidref").equals(basic.get("oid")))
                .map(i -> i.get("id")).toList();
    }

    /** CDS Sesame, output -oI/SV: "%C.0" object type and "%I" identifier lines. */
    private void sesame(final HttpExchange ex, final String name) throws IOException {
        final StringBuilder sb = new StringBuilder("# " + name + "\t#Q1\n");
        final Map<String, String> o = objekt(name);
        if (o == null) {
            sb.append("#=S=Simbad (CDS, via client/server):\n#! *** Nothing found *** \n");
        } else {
            sb.append("#=S=Simbad (CDS, via client/server):    1\n");
            sb.append(String.format(Locale.ROOT, "%%J %.6f %+.6f\n", Double.parseDouble(o.get("ra")), Double.parseDouble(o.get("dec"))));
            sb.append("%C.0 ").append(o.get("otype")).append('\n');
            sb.append("%I.0 ").append(o.get("main_id")).append('\n');
            for (final String id : namenVon(o)) {
                if (!id.equals(o.get("main_id"))) {
                    sb.append("%I ").append(id).append('\n');
                }
            }
        }
        StandIns.antworte(ex, 200, "text/plain; charset=utf-8", sb.append("#====Done====\n").toString());
    }

    // ---- AAVSO VSX ----

    private void vsx(final HttpExchange ex, final Map<String, String> p) throws IOException {
        final List<Map<String, String>> vsx = tabelle("vsx/vsx.csv");
        final String antwort;
        if ("api.list".equals(p.get("view"))) {
            final double ra = Double.parseDouble(p.get("ra"));
            final double dec = Double.parseDouble(p.get("dec"));
            final double radius = Double.parseDouble(p.getOrDefault("radius", "0.003"));
            final List<String> treffer = vsx.stream()
                    .filter(v -> Tap.abstand(ra, dec, Double.parseDouble(v.get("RA2000")), Double.parseDouble(v.get("Declination2000"))) <= radius)
                    .map(v -> vsxObjekt(v, "VarType")).toList();
            antwort = treffer.isEmpty() ? "{\"VSXObjects\":{}}" : "{\"VSXObjects\":{\"VSXObject\":[" + String.join(",", treffer) + "]}}";
        } else {
            final String ident = p.getOrDefault("ident", "").replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
            antwort = vsx.stream().filter(v -> Arrays.stream(v.get("Ids").split("\\|"))
                    .anyMatch(i -> i.replaceAll("\\s+", "").toLowerCase(Locale.ROOT).equals(ident)))
                    .findFirst().map(v -> "{\"VSXObject\":" + vsxObjekt(v, "VariabilityType") + "}").orElse("{}");
        }
        StandIns.antworte(ex, 200, "application/json", antwort);
    }

    private static String vsxObjekt(final Map<String, String> v, final String typFeld) {
        return "{\"Name\":" + Tap.jsonText(v.get("Name")) + ",\"AUID\":" + Tap.jsonText(v.get("AUID")) + ",\"RA2000\":"
                + Tap.jsonText(v.get("RA2000")) + ",\"Declination2000\":" + Tap.jsonText(v.get("Declination2000")) + ",\""
                + typFeld + "\":" + Tap.jsonText(v.get("VarType")) + ",\"Period\":" + Tap.jsonText(v.get("Period")) + "}";
    }

    // ---- Villanova EB catalogues ----

    private void keplerEb(final HttpExchange ex, final String kic) throws IOException {
        final List<Map<String, String>> eintraege = tabelle("villanova/kepler-ebs.csv").stream()
                .filter(e -> e.get("KIC").equals(kic.trim())).toList();
        final StringBuilder sb = new StringBuilder("<html><head><title>KIC " + Tap.xml(kic) + "</title></head><body>\n");
        if (eintraege.isEmpty()) {
            sb.append("<p>This entry is not currently in the EB Catalog.</p>\n");
        } else {
            sb.append("<p>").append(eintraege.size()).append(" ephemeris in the catalog:</p>\n<table>\n");
            eintraege.forEach(e -> sb.append("<tr><td>period: ").append(e.get("period")).append(" d</td><td>bjd0: ")
                    .append(e.get("bjd0")).append("</td><td>morph: ").append(e.get("morph")).append("</td></tr>\n"));
            sb.append("</table>\n");
        }
        StandIns.antworte(ex, 200, "text/html; charset=utf-8", sb.append("</body></html>\n").toString());
    }

    private void tessEb(final HttpExchange ex, final String pfad, final Map<String, String> p) throws IOException {
        final List<Map<String, String>> ebs = tabelle("villanova/tess-ebs.csv");
        final String tic = "/search_results".equals(pfad) ? p.getOrDefault("tic", "").trim() : pfad.substring(1);
        final List<Map<String, String>> treffer = ebs.stream().filter(e -> e.get("TIC").equals(tic)).toList();
        final StringBuilder sb = new StringBuilder("<html><body>\n");
        if ("/search_results".equals(pfad)) {
            sb.append("<p>\n").append(treffer.size()).append(" objects satisfy the search criteria.\n</p>\n");
            treffer.forEach(t -> sb.append("<a href=\"/").append(t.get("TIC")).append("\">TIC ").append(t.get("TIC")).append("</a>\n"));
        } else if (treffer.isEmpty()) {
            sb.append("<p>TIC ").append(Tap.xml(tic)).append(" not found in the catalog.</p>\n");
        } else {
            sb.append("<h1>TIC ").append(tic).append("</h1>\n<p>Period: ").append(treffer.get(0).get("period"))
                    .append(" d</p>\n<p>BJD0: ").append(treffer.get(0).get("bjd0")).append("</p>\n");
        }
        StandIns.antworte(ex, 200, "text/html; charset=utf-8", sb.append("</body></html>\n").toString());
    }

    // ---- Zooniverse and MAST PHAD ----

    private void zooniverseSubject(final HttpExchange ex, final String pfad) throws IOException {
        final String id = pfad.replaceFirst("^/api/subjects/", "");
        final Optional<Map<String, String>> s = tabelle("zooniverse/subjects.csv").stream().filter(z -> z.get("id").equals(id)).findFirst();
        if (s.isEmpty()) {
            StandIns.antworte(ex, 404, "application/vnd.api+json; charset=utf-8", "{\"errors\":[{\"message\":\"Could not find subjects with id='" + id + "'\"}]}");
            return;
        }
        final Map<String, String> z = s.get();
        final String json = "{\"subjects\":[{\"id\":\"" + z.get("id") + "\",\"metadata\":{\"TIC ID\":\"" + z.get("tic") + "\",\"Sector\":"
                + z.get("sector") + ",\"#sim\":false,\"#Initial_TJD\":" + z.get("initial_tjd") + ",\"#Final_TJD\":" + z.get("final_tjd")
                + ",\"#durl\":" + Tap.jsonText(z.get("durl")) + "},\"created_at\":\"" + z.get("created_at") + "\"}]}";
        StandIns.antworte(ex, 200, "application/vnd.api+json; charset=utf-8", json);
    }

    private void zooniverseTags(final HttpExchange ex, final Map<String, String> p) throws IOException {
        final String name = p.getOrDefault("name", "");
        final int seite = Integer.parseInt(p.getOrDefault("page", "1"));
        final List<Map<String, String>> treffer = tabelle("zooniverse/tags.csv").stream().filter(t -> t.get("name").equalsIgnoreCase(name))
                .sorted(Comparator.comparingInt((Map<String, String> t) -> Integer.parseInt(t.get("usages"))).reversed()).toList();
        final int seiten = Math.max(1, (treffer.size() + TAGS_JE_SEITE - 1) / TAGS_JE_SEITE);
        final List<String> eintraege = treffer.stream().skip((long) (seite - 1) * TAGS_JE_SEITE).limit(TAGS_JE_SEITE)
                .map(t -> "{\"name\":" + Tap.jsonText(t.get("name")) + ",\"taggable_id\":" + t.get("taggable_id") + ",\"taggable_type\":\"Subject\",\"usages\":"
                        + t.get("usages") + "}").toList();
        StandIns.antworte(ex, 200, "application/json", "{\"popular\":[" + String.join(",", eintraege) + "],\"meta\":{\"popular\":{\"page\":" + seite
                + ",\"page_size\":" + TAGS_JE_SEITE + ",\"count\":" + treffer.size() + ",\"page_count\":" + seiten + "}}}");
    }

    /** PHAD transits: rows [subject_id, tic_id, username, transit_center, transit_width, sector] filtered by the parameters. */
    private void phad(final HttpExchange ex, final String pfad, final Map<String, String> p) throws IOException {
        if (!pfad.startsWith("/phad/api/v0.1/access/transit")) {
            throw new IllegalArgumentException("unknown PHAD path " + pfad);
        }
        final List<String> spalten = List.of("subject_id", "tic_id", "username", "transit_center", "transit_width", "sector");
        final List<String> zeilen = tabelle("mast/pht-transits.csv").stream()
                .filter(t -> p.entrySet().stream().allMatch(f -> f.getValue().equalsIgnoreCase(t.getOrDefault(f.getKey(), ""))))
                .map(t -> "[" + String.join(",", spalten.stream().map(s -> Tap.jsonText(t.get(s))).toList()) + "]").toList();
        StandIns.antworte(ex, 200, "application/json", "{\"columns\":[" + String.join(",", spalten.stream().map(Tap::jsonText).toList())
                + "],\"data\":[" + String.join(",", zeilen) + "]}");
    }

    // ---- Flickr ----

    /** flickr.photos.search: photos whose title and tags hold every word of the text. */
    private void flickrSuche(final HttpExchange ex, final Map<String, String> p) throws IOException {
        if (!"flickr.photos.search".equals(p.get("method"))) {
            StandIns.antworte(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<rsp stat=\"fail\">\n"
                    + "\t<err code=\"112\" msg=\"Method &quot;" + Tap.xml(p.get("method")) + "&quot; not found\" />\n</rsp>\n");
            return;
        }
        final List<String> woerter = Arrays.stream(p.getOrDefault("text", "").toLowerCase(Locale.ROOT).split("\\s+"))
                .filter(w -> !w.isEmpty()).toList();
        final int proSeite = Integer.parseInt(p.getOrDefault("per_page", "100"));
        // A photo matches only if every word occurs in its title or tags. The real
        // flickr.photos.search also searches the description, so a word that occurs only there
        // finds a photo on Flickr but not here.
        final List<Map<String, String>> treffer = tabelle("flickr/fotos.csv").stream().filter(f -> {
            final String text = (f.get("title") + " " + f.get("tags")).toLowerCase(Locale.ROOT);
            return !woerter.isEmpty() && woerter.stream().allMatch(text::contains);
        }).limit(proSeite).toList();
        // The answer always claims page 1 of 1 and ignores any page parameter. Its total is the
        // number of photos sent, which is at most per_page. Flickr instead reports the page asked
        // for, the page count and the total of all matching photos.
        final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<rsp stat=\"ok\">\n<photos page=\"1\" pages=\"1\" perpage=\""
                + proSeite + "\" total=\"" + treffer.size() + "\">\n");
        // The farm is fixed at 66, the only photo host this stub answers. Flickr gives each photo
        // its own farm.
        treffer.forEach(f -> sb.append("\t<photo id=\"").append(f.get("id")).append("\" owner=\"").append(f.get("owner"))
                .append("\" secret=\"").append(f.get("secret")).append("\" server=\"").append(f.get("server"))
                .append("\" farm=\"66\" title=\"").append(Tap.xml(f.get("title"))).append("\" ispublic=\"1\" isfriend=\"0\" isfamily=\"0\" />\n"));
        StandIns.antworte(ex, 200, "text/xml; charset=utf-8", sb.append("</photos>\n</rsp>\n").toString());
    }

    /** /{server}/{id}_{secret}.jpg: a picture drawn from the photo's record (title and object position). */
    private void flickrFoto(final HttpExchange ex, final String pfad) throws IOException {
        // A one-letter size suffix such as _b is dropped, so every size request gets the same
        // 500×375 picture. Flickr serves the photo at the size that the suffix names.
        final String datei = pfad.substring(pfad.lastIndexOf('/') + 1).replaceAll("(_[a-z])?\\.jpg$", "");
        final Optional<Map<String, String>> foto = tabelle("flickr/fotos.csv").stream()
                .filter(f -> datei.equals(f.get("id") + "_" + f.get("secret"))).findFirst();
        if (foto.isEmpty()) {
            StandIns.antworte(ex, 404, "text/plain", "no such photo");
            return;
        }
        final BufferedImage bild = new BufferedImage(500, 375, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = bild.createGraphics();
        g.setColor(new Color(5, 5, 25));
        g.fillRect(0, 0, 500, 375);
        final java.util.Random zufall = new java.util.Random(foto.get().get("id").hashCode());
        g.setColor(Color.WHITE);
        for (int i = 0; i < 150; i++) {
            final int r = zufall.nextInt(3) + 1;
            g.fillOval(zufall.nextInt(500), zufall.nextInt(340), r, r);
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        g.drawString(foto.get().get("title"), 10, 365);
        g.dispose();
        final ByteArrayOutputStream aus = new ByteArrayOutputStream();
        ImageIO.write(bild, "jpg", aus);
        StandIns.antworte(ex, 200, "image/jpeg", aus.toByteArray());
    }

    // ---- internet search pages ----

    /** The five search pages: the object's data, or the site's "not found" text. */
    private void suchseite(final HttpExchange ex, final String host, final String roh) throws IOException {
        final String rohText = roh == null ? "" : roh;
        final String begriff = URLDecoder.decode(switch (host) {
            case "seds.org" -> rohText;
            default -> rohText.replaceAll("^.*?(?:Ident|target|Name|objname)=([^&]*).*$", "$1");
        }, StandardCharsets.UTF_8);
        final Map<String, String> o = objekt(begriff);
        final StringBuilder sb = new StringBuilder("<html><head><title>" + Tap.xml(begriff) + "</title></head><body>\n");
        if (o == null) {
            sb.append(switch (host) {
                case "simbad.u-strasbg.fr" -> "<p>Identifier not found in the database : " + Tap.xml(begriff) + "</p>";
                case "archive.stsci.edu" -> "<p>No records found for target " + Tap.xml(begriff) + "</p>";
                case "nedwww.ipac.caltech.edu" -> "<p>No object found for " + Tap.xml(begriff) + "</p>";
                default -> "<p>" + Tap.xml(begriff) + " not found.</p>";
            });
        } else {
            sb.append("<h1>").append(Tap.xml(o.get("main_id"))).append("</h1>\n<p>type: ").append(Tap.xml(o.get("otype")))
                    .append(", RA ").append(o.get("ra")).append(" deg, Dec ").append(o.get("dec")).append(" deg, spectral type ")
                    .append(Tap.xml(o.get("sp_type"))).append("</p>\n<ul>\n");
            for (final String id : namenVon(o)) {
                sb.append("<li>").append(Tap.xml(id)).append("</li>\n");
            }
            sb.append("</ul>\n");
        }
        StandIns.antworte(ex, 200, "text/html; charset=utf-8", sb.append("</body></html>\n").toString());
    }
}
