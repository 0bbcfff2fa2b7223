// Replacement for the YouTube Data API's search (https://www.googleapis.com/youtube/v3/search),
// which this machine can't reach: an HTTP server on 127.0.0.1 that searches catalogue.tsv
// (videoId, tab, title) for the words of q and answers in the API's shape. Each thumbnail URL
// points back here, at one placeholder image. Point the app at it with the system property
// youtube.api set to the base URL that start() returns.
package search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class YouTubeSearch {
    private static final Path DIR = Paths.get("stubs", "search");

    /** Starts the server on a free port and returns its base URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/search", exchange -> search(exchange, base));
        server.createContext("/thumbnail.png", exchange ->
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("thumbnail.png"))));
        server.start();
        return base;
    }

    private static void search(HttpExchange exchange, String base) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        // Only checks that a key is present; the real API also checks that the key is valid.
        if (params.getOrDefault("key", "").isEmpty()) {
            send(exchange, 403, "application/json", ("{\"error\":{\"code\":403,"
                    + "\"message\":\"The request is missing a valid API key.\"}}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] words = params.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
        int maxResults = Integer.parseInt(params.getOrDefault("maxResults", "5"));
        StringBuilder items = new StringBuilder();
        int found = 0;
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (found == maxResults) {
                break;
            }
            String[] video = line.split("\t", 2);
            boolean matches = true;
            // A title matches only when it contains every word of q, and results come in catalogue
            // order; the real API ranks results by relevance.
            for (String word : words) {
                matches &= video[1].toLowerCase().contains(word);
            }
            if (matches) {
                // Each item carries only id.videoId, snippet.title and the medium thumbnail URL;
                // real items carry many more fields.
                items.append(found++ == 0 ? "" : ",")
                        .append("{\"id\":{\"videoId\":").append(JSONObject.quote(video[0]))
                        .append("},\"snippet\":{\"title\":").append(JSONObject.quote(video[1]))
                        .append(",\"thumbnails\":{\"medium\":{\"url\":").append(JSONObject.quote(base + "thumbnail.png"))
                        .append("}}}}");
            }
        }
        send(exchange, 200, "application/json", ("{\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
