/*
 * Each request goes from handle, which checks method and path and parses the body, to answer,
 * which routes on resource and cmd to helpers that read or change shared maps: items and kinds
 * keyed by id, one list per kind, and users and marks keyed by firebase id. Every resource but
 * users refuses a firebase id until a users get has created that user, which also gives it an
 * empty mark set. view copies each stored item a reply carries and adds the caller's flags and
 * counts of related items. start must follow the constructor, which loads the data.
 */
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the news API server that api.ApiService talks to (the real server is not part of
 * this project). It runs in-process on the JDK's HttpServer, at the address of the app's
 * api_base_url setting, over an in-memory store seeded from stubs/newsapi/data.json (read from
 * the working directory). Each request is a JSON body posted to /articles, /categories,
 * /comments, /replays, /radios, /tvs, /events or /users, whose "cmd" picks the operation; each
 * reply is a JSON object with "success" and "message", and the items keep the app's entity keys.
 * Every id is unique over all kinds of item, as events name their item by id alone. Paths in the
 * data ("/img/x.png") become URLs on this server, which answers 404 for them.
 */
public class NewsApiServer {

    private static final String DATA_FILE = "stubs/newsapi/data.json";

    private static final String[] KINDS = {"categories", "articles", "comments", "replays", "tv_categories", "channels", "radios"};

    private static final List<String> RESOURCES = Arrays.asList("articles", "categories", "comments", "replays", "radios", "tvs", "events", "users");

    /**
     * Per event type: the user's flag, the item's counter, whether the event sets the flag, clears
     * it or counts each time, and the message of a success.
     */
    private static final Map<String, String[]> EVENTS = new HashMap<>();

    static {
        EVENTS.put("LIKE", new String[]{"liked", "likes", "set", "Vous aimez ce contenu."});
        EVENTS.put("UNLIKE", new String[]{"liked", "likes", "unset", "Vous n'aimez plus ce contenu."});
        EVENTS.put("BOOKMARK", new String[]{"bookmarked", "bookmarks", "set", "Ajouté à vos favoris."});
        EVENTS.put("UNBOOKMARK", new String[]{"bookmarked", "bookmarks", "unset", "Retiré de vos favoris."});
        EVENTS.put("SUBSCRIBE", new String[]{"subscribed", null, "set", "Vous suivez cette rubrique."});
        EVENTS.put("UNSUBSCRIBE", new String[]{"subscribed", null, "unset", "Vous ne suivez plus cette rubrique."});
        EVENTS.put("REPORT", new String[]{"reported", "reports", "set", "Merci, votre signalement a été envoyé."});
        EVENTS.put("VIEW", new String[]{"viewed", "views", "count", ""});
        EVENTS.put("SHARE", new String[]{"shared", "shares", "count", ""});
        EVENTS.put("DOWNLOAD", new String[]{"downloaded", "downloads", "count", ""});
        EVENTS.put("SUMMARY_VIEW", new String[]{"summary_viewed", "summary_views", "count", ""});
    }

    private static final String[] FLAGS = {"liked", "bookmarked", "subscribed", "reported", "viewed", "shared", "downloaded"};

    /** Profile keys of a users request, and the user keys they fill. */
    private static final String[][] PROFILE = {{"user_firstname", "first_name"}, {"user_lastname", "last_name"},
            {"user_email", "email"}, {"user_fullname", "full_name"}, {"user_phone", "phone"},
            {"user_username", "username"}, {"user_token", "notification_id"}};

    private final String host;
    private final String origin;
    private final String basePath;
    private final int port;
    private HttpServer server;

    private final Map<Integer, JsonObject> items = new HashMap<>();
    private final Map<Integer, String> kinds = new HashMap<>();
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Per firebase id, the user's marks such as "liked:1001". */
    private final Map<String, Set<String>> marks = new HashMap<>();
    private int nextId;
    private int nextUser = 1;

    /**
     * Loads the data file; baseUrl is the app's api_base_url setting, e.g. "http://localhost:18181/".
     */
    public NewsApiServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        host = uri.getHost();
        port = uri.getPort();
        origin = uri.getScheme() + "://" + host + ":" + port;
        basePath = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        for (String kind : KINDS) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray(kind)) {
                JsonObject item = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                    if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().startsWith("/"))
                        entry.setValue(new JsonPrimitive(origin + entry.getValue().getAsString()));
                }
                add(kind, item);
                list.add(item);
            }
            lists.put(kind, list);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    private void add(String kind, JsonObject item) {
        int id = idOf(item);
        if (items.put(id, item) != null)
            throw new IllegalStateException("Id " + id + " is used twice in " + DATA_FILE);
        kinds.put(id, kind);
        nextId = Math.max(nextId, id + 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String resource = path.startsWith(basePath) ? path.substring(basePath.length()) : path;
        int status = 200;
        JsonObject reply;
        if (!"POST".equals(exchange.getRequestMethod()) || !RESOURCES.contains(resource)) {
            status = 404;
            reply = refuse("Ressource introuvable.");
        } else {
            JsonObject request = null;
            try {
                request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                status = 400;
            }
            reply = request == null ? refuse("Requête invalide.") : answer(resource, request);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String resource, JsonObject request) {
        String cmd = text(request, "cmd");
        String firebaseId = text(request, "firebase_id");
        if (resource.equals("users"))
            return users(cmd, firebaseId, request);
        if (!users.containsKey(firebaseId))
            return refuse("Utilisateur inconnu, veuillez vous reconnecter.");
        Set<String> mine = marks.get(firebaseId);
        switch (resource + " " + cmd) {
            case "articles get":
                int category = number(request, "cat_id");
                if (category != 0 && !"categories".equals(kinds.get(category)))
                    return refuse("Rubrique introuvable.");
                // Category 12 is the user's own feed: the articles of the categories the user follows.
                if (category == 12)
                    return page(request, "articles", filter("articles", a -> mine.contains("subscribed:" + number(a, "category"))), mine);
                return page(request, "articles", filter("articles", a -> category == 0 || number(a, "category") == category), mine);
            case "articles favs":
                return page(request, "articles", filter("articles", a -> mine.contains("bookmarked:" + idOf(a))), mine);
            case "articles item":
                return one(request, "articles", "article", mine);
            case "categories cats":
                // TOP lists the categories whose show_top is "1", BOTTOM the others, SUBS those the user follows.
                String type = String.valueOf(text(request, "type"));
                if (!type.equals("TOP") && !type.equals("BOTTOM") && !type.equals("SUBS"))
                    return refuse("Type de rubriques inconnu : " + type);
                return page(request, "categories", filter("categories", c -> type.equals("SUBS") ? mine.contains("subscribed:" + idOf(c))
                        : type.equals("TOP") == "1".equals(text(c, "show_top"))), mine);
            case "comments get":
                int itemId = number(request, "item_id");
                if (!items.containsKey(itemId))
                    return refuse("Élément introuvable.");
                return page(request, "comments", filter("comments", c -> number(c, "item_id") == itemId), mine);
            case "comments create":
                return comment(request, users.get(firebaseId), mine);
            case "replays get":
                return page(request, "replays", lists.get("replays"), mine);
            case "replays item":
                return one(request, "replays", "replay", mine);
            case "radios get":
                return page(request, "radios", lists.get("radios"), mine);
            case "tvs cats":
                return list("data", lists.get("tv_categories"), mine);
            case "tvs get":
                int tvCategory = number(request, "cat_id");
                if (!"tv_categories".equals(kinds.get(tvCategory)))
                    return refuse("Catégorie de chaînes introuvable.");
                return list("data", filter("channels", c -> number(c, "category") == tvCategory), mine);
            case "events update":
                return event(request, mine);
            default:
                return refuse("Commande inconnue : " + cmd);
        }
    }

    private JsonObject users(String cmd, String firebaseId, JsonObject request) {
        if (firebaseId == null || firebaseId.isEmpty())
            return refuse("Identifiant de l'utilisateur manquant.");
        JsonObject user = users.get(firebaseId);
        if (user == null && !"get".equals(cmd))
            return refuse("Utilisateur inconnu, veuillez vous reconnecter.");
        JsonObject reply;
        switch (String.valueOf(cmd)) {
            case "get":
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", String.valueOf(nextUser++));
                    user.addProperty("firebase_id", firebaseId);
                    user.addProperty("app_id", text(request, "app_id"));
                    user.addProperty("status", "active");
                    user.addProperty("date_creation", now());
                    copyProfile(request, user);
                    users.put(firebaseId, user);
                    marks.put(firebaseId, new HashSet<>());
                }
                reply = ok("");
                break;
            case "update":
                copyProfile(request, user);
                reply = ok("Votre profil a été mis à jour.");
                break;
            case "delete":
                users.remove(firebaseId);
                marks.remove(firebaseId);
                return ok("Votre compte a été supprimé.");
            default:
                return refuse("Commande inconnue : " + cmd);
        }
        user.addProperty("last_action", now());
        reply.add("user", user);
        return reply;
    }

    private void copyProfile(JsonObject request, JsonObject user) {
        for (String[] keys : PROFILE) {
            if (request.has(keys[0]))
                user.add(keys[1], request.get(keys[0]));
        }
    }

    private JsonObject comment(JsonObject request, JsonObject user, Set<String> mine) {
        String message = text(request, "message");
        if (message == null || message.trim().isEmpty())
            return refuse("Le commentaire est vide.");
        int itemId = number(request, "item_id");
        if (!items.containsKey(itemId) || kinds.get(itemId).equals("comments"))
            return refuse("Élément introuvable.");
        String name = text(user, "username") != null ? text(user, "username") : text(user, "full_name");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId);
        comment.addProperty("item_id", itemId);
        comment.addProperty("item_type", text(request, "item_type"));
        comment.addProperty("user_name", name != null ? name : "Anonyme");
        comment.addProperty("message", message.trim());
        comment.addProperty("date", now());
        add("comments", comment);
        lists.get("comments").add(0, comment);
        JsonObject reply = ok("Votre commentaire a été publié.");
        reply.add("data", view(comment, mine));
        return reply;
    }

    /**
     * Sets or clears the user's flag on the item and moves its counter; a flag already in the
     * asked state is refused, while "count" events add up each time.
     */
    private JsonObject event(JsonObject request, Set<String> mine) {
        String type = text(request, "event_type");
        String[] event = EVENTS.get(type);
        if (event == null)
            return refuse("Événement inconnu : " + type);
        int id = number(request, "item_id");
        JsonObject item = items.get(id);
        if (item == null)
            return refuse("Élément introuvable.");
        String kind = kinds.get(id);
        if (event[0].equals("subscribed") && !kind.equals("categories"))
            return refuse("Seules les rubriques peuvent être suivies.");
        String mark = event[0] + ":" + id;
        boolean changed = event[2].equals("unset") ? mine.remove(mark) : mine.add(mark);
        if (!changed && !event[2].equals("count"))
            return refuse("C'est déjà fait.");
        if (event[1] != null) {
            String counter = event[1];
            if (counter.equals("views"))
                counter = kind.equals("radios") ? "nb_opens" : kind.equals("channels") ? "nbr_opens" : kind.equals("tv_categories") ? "total_opens" : "views";
            item.addProperty(counter, number(item, counter) + (event[2].equals("unset") ? -1 : 1));
        }
        return ok(event[3]);
    }

    private JsonObject one(JsonObject request, String kind, String key, Set<String> mine) {
        int id = number(request, "item_id");
        if (!kind.equals(kinds.get(id)))
            return refuse("Élément introuvable.");
        JsonObject reply = ok("");
        reply.add(key, view(items.get(id), mine));
        return reply;
    }

    /**
     * The page asked by "page" (from 1) and "max" (15 when unset), with the list's real total.
     */
    private JsonObject page(JsonObject request, String key, List<JsonObject> all, Set<String> mine) {
        int max = number(request, "max") > 0 ? number(request, "max") : 15;
        long from = (Math.max(1, number(request, "page")) - 1L) * max;
        JsonObject reply = list(key, all.subList((int) Math.min(from, all.size()), (int) Math.min(from + max, all.size())), mine);
        reply.addProperty("total", all.size());
        return reply;
    }

    private JsonObject list(String key, List<JsonObject> all, Set<String> mine) {
        JsonArray array = new JsonArray();
        for (JsonObject item : all)
            array.add(view(item, mine));
        JsonObject reply = ok("");
        reply.add(key, array);
        return reply;
    }

    /**
     * A copy of the item with the user's flags and the counts taken from the store.
     */
    private JsonObject view(JsonObject item, Set<String> mine) {
        int id = idOf(item);
        String kind = kinds.get(id);
        JsonObject out = item.deepCopy();
        for (String flag : FLAGS)
            out.addProperty(flag, mine.contains(flag + ":" + id));
        out.addProperty("opened", mine.contains("viewed:" + id));
        switch (kind) {
            case "articles":
                JsonObject category = items.get(number(item, "category"));
                out.addProperty("subscribed", mine.contains("subscribed:" + number(item, "category")));
                out.add("cat_name", category.get("cat_name"));
                out.add("cat_illustration", category.get("illustration"));
                out.addProperty("comments", filter("comments", c -> number(c, "item_id") == id).size());
                break;
            case "replays":
            case "channels":
                out.addProperty("comments", filter("comments", c -> number(c, "item_id") == id).size());
                break;
            case "categories":
                out.addProperty("nb_articles", filter("articles", a -> number(a, "category") == id).size());
                break;
            case "tv_categories":
                out.addProperty("nb_tvs", filter("channels", c -> number(c, "category") == id).size());
                break;
        }
        if (kind.equals("channels"))
            out.add("cat_name", items.get(number(item, "category")).get("cat_name"));
        return out;
    }

    private List<JsonObject> filter(String kind, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : lists.get(kind)) {
            if (test.test(item))
                found.add(item);
        }
        return found;
    }

    private static int idOf(JsonObject item) {
        return item.has("id") ? item.get("id").getAsInt() : item.get("cat_id").getAsInt();
    }

    private static int number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date());
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject refuse(String message) {
        JsonObject reply = ok(message);
        reply.addProperty("success", false);
        return reply;
    }
}
