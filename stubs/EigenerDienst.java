/*
 * Stand-in (stubs/) for the program's own web service at https://<HOMEPAGE_HOSTNAME>:<PORT> and its update files,
 * with only what the clients in de.elrovan.web.connector and hauptprogramm.update call:
 *  voting (/voting/lastVoting, isVotingAllowed, addVoting, topVoting) with the votes kept while it runs,
 *  /errorReport/addReport + lastReport, /installation-count, /user-statistic (+ /latest), /feature-request,
 *  /window-access (kept, answered as each client checks), and the update files /ps/update.txt and /jre/update.txt
 *  read from stubs/daten/update/ (the program file up to the version given as ?stand=x.y.z, if any).
 * Every call needs a Basic Authorization header, as the real service does.
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class EigenerDienst implements HttpHandler {

    private static final String JSON = "application/json";

    private final ObjectMapper json = new ObjectMapper();
    private final Path updateOrdner;
    /** Everything received, by path (votes under /voting/addVoting). */
    private final Map<String, List<Map<String, Object>>> empfangen = new HashMap<>();

    public EigenerDienst(final Path updateOrdner) {
        this.updateOrdner = updateOrdner;
    }

    @Override
    public void handle(final HttpExchange ex) throws IOException {
        try {
            final String pfad = ex.getRequestURI().getPath();
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            final Map<String, String> p = parameter(ex.getRequestURI().getRawQuery());
            if (pfad.equals("/ps/update.txt") || pfad.equals("/jre/update.txt")) {
                updateDatei(ex, pfad, p.get("stand"));
                return;
            }
            final String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) {
                StandIns.antworte(ex, 401, "text/plain", "authorization required");
                return;
            }
            final String methode = ex.getRequestMethod();
            synchronized (empfangen) {
                switch (methode + " " + pfad) {
                    case "GET /voting/lastVoting" -> {
                        final Map<String, Object> letzte = stimmen().stream()
                                .max(Comparator.comparingLong(EigenerDienst::zeit)).orElse(null);
                        antwortJson(ex, letzte);
                    }
                    case "GET /voting/isVotingAllowed" ->
                        antwortJson(ex, !hatGestimmt(p.get("votingCategory"), p.get("username")));
                    case "POST /voting/addVoting" -> {
                        final Map<String, Object> stimme = koerper(ex);
                        if (stimme.get("category") == null || stimme.get("objectName") == null) {
                            StandIns.antworte(ex, 400, "text/plain", "category and objectName needed");
                        } else if (hatGestimmt((String) stimme.get("category"), (String) stimme.get("username"))) {
                            StandIns.antworte(ex, 409, "text/plain", "already voted in this category");
                        } else {
                            stimme.put("created", stimme.get("created") == null ? System.currentTimeMillis() : zeit(stimme));
                            merke(pfad, stimme);
                            antwortJson(ex, true);
                        }
                    }
                    case "GET /voting/topVoting" -> antwortJson(ex, topZehn(p.get("votingCategory")));
                    case "PUT /errorReport/addReport", "POST /installation-count", "POST /user-statistic" -> {
                        merke(pfad, koerper(ex));
                        antwortJson(ex, true);
                    }
                    case "POST /feature-request", "POST /window-access" -> {
                        merke(pfad, koerper(ex));
                        StandIns.antworte(ex, 200, JSON, new byte[0]);
                    }
                    case "GET /errorReport/lastReport" -> antwortJson(ex, letztes("/errorReport/addReport"));
                    case "GET /user-statistic/latest" -> antwortJson(ex, letztes("/user-statistic"));
                    default -> StandIns.antworte(ex, 404, "text/plain", "no such service: " + methode + " " + pfad);
                }
            }
        } catch (final RuntimeException e) {
            StandIns.antworte(ex, 400, "text/plain", e.toString());
        }
    }

    private List<Map<String, Object>> stimmen() {
        return empfangen.getOrDefault("/voting/addVoting", List.of());
    }

    private boolean hatGestimmt(final String kategorie, final String benutzer) {
        return stimmen().stream().anyMatch(s -> s.get("category").equals(kategorie) && s.get("username") != null
                && s.get("username").equals(benutzer));
    }

    /** The ten objects with the most votes in the category, each as its latest vote. */
    private List<Map<String, Object>> topZehn(final String kategorie) {
        final Map<Object, List<Map<String, Object>>> jeObjekt = stimmen().stream()
                .filter(s -> s.get("category").equals(kategorie))
                .collect(Collectors.groupingBy(s -> s.get("objectName"), LinkedHashMap::new, Collectors.toList()));
        return jeObjekt.values().stream()
                .sorted(Comparator.<List<Map<String, Object>>>comparingInt(List::size).reversed()
                        .thenComparing(l -> -l.stream().mapToLong(EigenerDienst::zeit).max().orElse(0)))
                .limit(10)
                .map(l -> l.stream().max(Comparator.comparingLong(EigenerDienst::zeit)).orElseThrow())
                .toList();
    }

    private static long zeit(final Map<String, Object> stimme) {
        final Object t = stimme.get("created");
        if (t instanceof Number n) {
            return n.longValue();
        }
        return t == null ? 0 : java.time.OffsetDateTime.parse(t.toString().replaceAll("\\+(\\d\\d)(\\d\\d)$", "+$1:$2"))
                .toInstant().toEpochMilli();
    }

    private void merke(final String pfad, final Map<String, Object> dto) {
        empfangen.computeIfAbsent(pfad, k -> new ArrayList<>()).add(dto);
    }

    private Map<String, Object> letztes(final String pfad) {
        final List<Map<String, Object>> liste = empfangen.getOrDefault(pfad, List.of());
        return liste.isEmpty() ? null : liste.get(liste.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> koerper(final HttpExchange ex) throws IOException {
        return json.readValue(ex.getRequestBody(), LinkedHashMap.class);
    }

    private void antwortJson(final HttpExchange ex, final Object wert) throws IOException {
        if (wert == null) {
            StandIns.antworte(ex, 204, JSON, new byte[0]);
        } else {
            StandIns.antworte(ex, 200, JSON, json.writeValueAsBytes(wert));
        }
    }

    /** The update file; for the program file only the lines up to the version ?stand=x.y.z (as the program counts it). */
    private void updateDatei(final HttpExchange ex, final String pfad, final String stand) throws IOException {
        final Path datei = updateOrdner.resolve(pfad.startsWith("/ps/") ? "ps-update.txt" : "jre-update.txt");
        List<String> zeilen = Files.readAllLines(datei, StandardCharsets.UTF_8);
        if (stand != null) {
            // as VersionCheckerService.getLocaleVersion: "1.2" is 102, "1.23" and "1.2.3" are 123
            final int bis = Integer.parseInt(stand.length() == 3 ? stand.charAt(0) + "0" + stand.charAt(2) : stand.replace(".", ""));
            zeilen = zeilen.stream().filter(z -> Integer.parseInt(z.substring(0, z.indexOf(';'))) <= bis).toList();
        }
        StandIns.antworte(ex, 200, "text/plain; charset=utf-8", String.join("\n", zeilen) + "\n");
    }

    static Map<String, String> parameter(final String query) {
        final Map<String, String> p = new LinkedHashMap<>();
        if (query != null) {
            for (final String teil : query.split("&")) {
                final int gleich = teil.indexOf('=');
                if (gleich > 0) {
                    p.put(URLDecoder.decode(teil.substring(0, gleich), StandardCharsets.UTF_8),
                            URLDecoder.decode(teil.substring(gleich + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }
}
