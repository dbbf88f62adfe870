// Stands in for the app's REST backend: answers every api.CnewsApi path from data/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Serves the seed data of data/ (read from the class path under server/data/) on localhost, with
 * "{base}" replaced by its own base URL. Pages count from 1 and hold PAGE_SIZE items; votes are
 * counted in memory.
 */
public class StubServer {

    private static final int PAGE_SIZE = 4;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject seed;
    private final Map<String, Integer> votes = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        seed = new JsonParser().parse(new String(read("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /**
     * port 0 takes a free port.
     */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        byte[] body;
        try {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Object answer = route(path.split("/"), query, exchange.getRequestMethod());
            if (answer == null) {
                code = 404;
                answer = wrap("error", new JsonPrimitive("not found"));
            }
            body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(code == 200 ? path : ""));
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String[] segments, Map<String, String> query, String method) {
        String id = segments.length > 1 ? segments[1] : "";
        switch (segments[0]) {
            case "homepage":
                return wrap("homepage", page(articles(a -> true), query));
            case "category":
                return isCategory(id) ? wrap("articles", page(articles(a -> id.equals(a.getAsJsonObject("categorie").get("tid").getAsString())), query)) : null;
            case "videos":
                return wrap("sujets", page(articles(StubServer::hasVideo), query));
            case "lastnews":
                return wrap("lastnews", articles(a -> true));
            case "article":
                return wrap("article", first(articles(a -> matches(a, query.get("path")))));
            case "emissions":
                return wrap("emissions", seed.get("emissions"));
            case "emission":
                return wrap("emission", find(seed.getAsJsonArray("emissions"), id));
            case "podcasts":
                return wrap("emissions", seed.get("podcasts"));
            case "podcast":
                return wrap("podcast", find(seed.getAsJsonArray("podcasts"), id));
            case "search":
                return wrap("articles", search(query.getOrDefault("q", "").toLowerCase()));
            case "live":
            case "menu":
            case "carousel":
                return wrap(segments[0], seed.get(segments[0]));
            case "survey":
                return survey(segments, query, method);
            case "media":
            case "img":
            case "pages":
                return file(String.join("/", segments));
            default:
                return null;
        }
    }

    private Object survey(String[] segments, Map<String, String> query, String method) {
        JsonObject survey = seed.getAsJsonObject("survey");
        if (segments.length == 1) {
            return wrap("question", survey);
        }
        if (segments.length == 2 && segments[1].equals("vote") && "POST".equals(method)
                && survey.get("nid").getAsString().equals(query.get("survey_id")) && hasChoice(survey, query.get("choice_id"))) {
            votes.merge(query.get("choice_id"), 1, Integer::sum);
            return wrap("status", new JsonPrimitive("ok"));
        }
        if (segments.length == 3 && segments[2].equals("results") && survey.get("nid").getAsString().equals(segments[1])) {
            int total = votes.values().stream().mapToInt(Integer::intValue).sum();
            JsonArray results = new JsonArray();
            for (JsonElement choice : survey.getAsJsonArray("choices")) {
                String choiceId = choice.getAsJsonObject().get("choice_id").getAsString();
                JsonObject result = new JsonObject();
                result.addProperty("choice_id", choiceId);
                result.addProperty("choice_percentage", String.valueOf(total == 0 ? 0 : Math.round(100.0 * votes.getOrDefault(choiceId, 0) / total)));
                results.add(result);
            }
            return wrap("results", results);
        }
        return null;
    }

    private static boolean hasChoice(JsonObject survey, String choiceId) {
        for (JsonElement choice : survey.getAsJsonArray("choices")) {
            if (choice.getAsJsonObject().get("choice_id").getAsString().equals(choiceId)) {
                return true;
            }
        }
        return false;
    }

    private boolean isCategory(String id) {
        for (JsonElement item : seed.getAsJsonArray("menu")) {
            if (item.getAsJsonObject().get("categorie_id").getAsString().equals(id) && id.matches("\\d+")) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasVideo(JsonObject article) {
        return !article.get("embed_video").getAsString().isEmpty();
    }

    /**
     * path is a nid, a canonical URL or the path of one under this server.
     */
    private boolean matches(JsonObject article, String path) {
        String url = article.get("canonical_url").getAsString();
        return path != null && (path.equals(article.get("nid").getAsString()) || url.equals(path)
                || url.equals(base + path.replaceFirst("^/", "")));
    }

    /**
     * The seed's articles that pass the filter, each with its "related" nids replaced by the
     * related articles themselves.
     */
    private JsonArray articles(Predicate<JsonObject> filter) {
        JsonArray all = seed.getAsJsonArray("articles");
        JsonArray out = new JsonArray();
        for (JsonElement element : all) {
            JsonObject article = element.getAsJsonObject().deepCopy();
            if (!filter.test(article)) {
                continue;
            }
            JsonArray news = new JsonArray();
            if (article.has("related")) {
                for (JsonElement nid : article.getAsJsonArray("related")) {
                    for (JsonElement other : all) {
                        if (other.getAsJsonObject().get("nid").equals(nid)) {
                            JsonObject copy = other.getAsJsonObject().deepCopy();
                            copy.remove("related");
                            news.add(copy);
                        }
                    }
                }
            }
            article.add("related", wrap("news", news));
            out.add(article);
        }
        return out;
    }

    private static JsonArray page(JsonArray items, Map<String, String> query) {
        int from = (Math.max(1, Integer.parseInt(query.getOrDefault("page", "1"))) - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /**
     * A show or podcast by nid, or one of their last episodes, given the show's other episodes.
     */
    private static JsonObject find(JsonArray shows, String id) {
        for (JsonElement element : shows) {
            JsonObject show = element.getAsJsonObject();
            if (show.get("nid").getAsString().equals(id)) {
                return show;
            }
            for (JsonElement episode : show.getAsJsonArray("lastemissions")) {
                if (episode.getAsJsonObject().get("nid").getAsString().equals(id)) {
                    JsonObject copy = episode.getAsJsonObject().deepCopy();
                    copy.add("lastemissions", show.get("lastemissions"));
                    return copy;
                }
            }
        }
        return null;
    }

    private JsonArray search(String text) {
        JsonArray out = new JsonArray();
        for (JsonElement element : articles(a -> a.get("title").getAsString().toLowerCase().contains(text))) {
            element.getAsJsonObject().addProperty("type", hasVideo(element.getAsJsonObject()) ? "dm_video" : "dm_article");
            out.add(element);
        }
        for (JsonElement element : seed.getAsJsonArray("emissions")) {
            if (element.getAsJsonObject().get("title").getAsString().toLowerCase().contains(text)) {
                JsonObject emission = element.getAsJsonObject().deepCopy();
                emission.addProperty("type", "dm_emission");
                out.add(emission);
            }
        }
        return out;
    }

    private static JsonElement first(JsonArray items) {
        return items.size() > 0 ? items.get(0) : null;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        if (value == null) {
            return null;
        }
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private byte[] file(String path) {
        try {
            return read(path);
        } catch (IOException e) {
            return null;
        }
    }

    private byte[] read(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/data/" + name)) {
            if (in == null) {
                throw new IOException("no " + name);
            }
            byte[] bytes = in.readAllBytes();
            return name.matches(".*\\.(json|m3u8|html)")
                    ? new String(bytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8) : bytes;
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (path.endsWith(".ts")) return "video/mp2t";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/json; charset=utf-8";
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
