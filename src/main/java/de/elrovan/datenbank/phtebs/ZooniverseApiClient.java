/*
 * Reads two kinds of data from Zooniverse over HTTP through one shared HttpClient: popular-tag
 * statistics for subjects, mapped into PhtPopularTagsDto objects, and the TIC id found in a
 * subject's metadata. Each public method builds its URL by literal placeholder replacement and
 * sends a GET with its own timeout. It then hands the response body to a package-visible parser
 * that can also be called on its own. Both methods read the body whatever the HTTP status is.
 */
package de.elrovan.datenbank.phtebs;

import com.google.gson.Gson;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ZooniverseApiClient {

    /**
     * {0} and {1} are filled with String.replace, not MessageFormat, so the inserted tag has to be
     * URL-encoded first.
     */
    private static final String TAGS_URL = "https://talk.zooniverse.org/tags/popular?http_cache=true&taggable_type=Subject&section=project-7929&name={0}&page={1}";

    private static final String SUBJECT_METADATA_URL = "https://www.zooniverse.org/api/subjects/{0}?http_cache=true";

    /**
     * Timeouts apply per request; when one is exceeded, send throws HttpTimeoutException, which is
     * an IOException.
     */
    private static final int TIMEOUT_IN_MS_SUBJECT = 5_000;

    private static final int TIMEOUT_IN_MS_TAGS = 7_500;

    private final Gson gson;

    private final HttpClient client;

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    public ZooniverseApiClient() {
        this.gson = new Gson();
        this.client = HttpClient.newBuilder().build();
    }

    /**
     * Read the tag statistics for the given {@code tag} and {@code page}.
     *
     * Liste der häufigsten genannten Tags über die API von Zooniverse
     */
    public List < PhtPopularTagsDto > fetchTagStatistics(String tag, int page) throws URISyntaxException, IOException,
            InterruptedException {
        // The page goes in as plain digits; the tag is encoded so that spaces or '&' cannot break
        // the query string.
        String url = TAGS_URL.replace("{0}", URLEncoder.encode(tag, StandardCharsets.UTF_8)).replace("{1}", page + "");

        HttpRequest request = HttpRequest.newBuilder().uri(new URI(url)).GET()
                .timeout(Duration.ofMillis(TIMEOUT_IN_MS_TAGS)).build();

        HttpResponse < String > response = client.send(request, HttpResponse.BodyHandlers.ofString());
        String body = response.body();

        return extractTagsFromJson(body);
    }

    List < PhtPopularTagsDto > extractTagsFromJson(String body) {
        PopularTagsResultDto resultDto = gson.fromJson(body, PopularTagsResultDto.class);
        // page_count from the response metadata is copied into every returned DTO; an empty
        // popular list yields an empty result.
        int page_count = resultDto.meta.popular.page_count;

        List < PopularTagsResultDto.TagPopular > popularTags = resultDto.popular;
        List < PhtPopularTagsDto > tags = new ArrayList < >();

        for (PopularTagsResultDto.TagPopular tag : popularTags) {
            tags.add(new PhtPopularTagsDto(tag.taggable_id, tag.usages, page_count));
        }

        return tags;
    }

    /**
     * Ermittelt die Tic-Id eines Subjects
     */
    public Optional < Long > getTicIdForSubject(long zooniverseSubjectId)
            throws URISyntaxException, IOException, InterruptedException {
        String url = SUBJECT_METADATA_URL.replace("{0}", zooniverseSubjectId + "");
        HttpRequest request = HttpRequest.newBuilder().uri(new URI(url)).header("Content-Type", "application/json")
                .header("Accept", "application/vnd.api+json; version=1").GET()
                .timeout(Duration.ofMillis(TIMEOUT_IN_MS_SUBJECT)).build();
        HttpResponse < String > response = client.send(request, HttpResponse.BodyHandlers.ofString());
        String body = response.body();
        try {
            // A body without the text TIC ID gives an empty Optional; parse failures are logged
            // with the full body and rethrown unchanged.
            return Optional.ofNullable(extractTicIdFromJson(body));
        } catch (RuntimeException e) {
            logger.error("can't parse tic id from body: " + body, e);
            throw e;
        }
    }

    Long extractTicIdFromJson(String body) {
        String indexIdentifier = "TIC ID";
        int indexOf = body.indexOf(indexIdentifier);
        if (indexOf == -1) {
            // kein Treffer
            return null;
        }

        // The id is found by plain text search, not JSON parsing: after the first TIC ID, take the
        // text between the next ':' and the next ',', drop the quotes and trim. For example "TIC
        // ID":"12345", gives 12345. Without a later comma, substring throws
        // StringIndexOutOfBoundsException.
        String substringId = body.substring(indexOf);
        int indexDoublePoint = substringId.indexOf(":");
        String idAndAfterwards = substringId.substring(indexDoublePoint + 1);
        long id =
            Long.parseLong(idAndAfterwards.substring(0, idAndAfterwards.indexOf(",")).replaceAll("\"", "").trim());
        // A zero or negative id is rejected as IllegalArgumentException, which getTicIdForSubject
        // logs and rethrows.
        if (id < 1) {
            throw new IllegalArgumentException("could not parse tic id from json '" + body + "'");
        }

        return id;
    }
}
