/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the app's API
 * (GET /api, the route in the parameter "r") from guide-data.json beside it. It refuses a request
 * whose sign is wrong (403), a user whose token is wrong (401) and an unknown route (404). On
 * start it points the app at itself through the system property guide.api.url.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.UUID;

public class GuideServer {

    private static final String KEY = "nortarex-guide";
    private static final Gson GSON = new Gson();
    /** The routes answered with one part of the data as it stands. */
    private static final Map<String, String> DATA_OF_ROUTE = new HashMap<>();

    static {
        String[] pairs = {"home/agg-class", "categories", "index/today-class", "today", "rank/class", "rank",
                "nine/class", "nine", "search/hot-words", "hot_words", "search/category-words", "category_words",
                "index/float-ad", "float_ad"};
        for (int i = 0; i < pairs.length; i += 2) {
            DATA_OF_ROUTE.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The data it answers from; its changes last until the server stops. */
    public final JsonObject data;
    /** While true, every request is answered 503. */
    public volatile boolean refusing;
    private final HttpServer http;

    public GuideServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/server/guide-data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api", this::handle);
        http.start();
        System.setProperty("guide.api.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        int code = 200;
        JsonObject answer = new JsonObject();
        try {
            if (refusing) {
                code = 503;
            } else if (!query.remove("sign").equals(sign(query))) {
                code = 403;
            } else {
                answer = answer(query);
            }
        } catch (NullPointerException e) {
            code = 403;
        } catch (NoSuchElementException e) {
            code = 404;
        } catch (SecurityException e) {
            code = 401;
        }
        answer.addProperty("status", code == 200 ? 0 : code);
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String sign(Map<String, String> sorted) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "key=" + KEY).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private synchronized JsonObject answer(Map<String, String> q) {
        JsonObject answer = new JsonObject();
        String kw = q.containsKey("kw") ? q.get("kw") : "";
        JsonArray list = new JsonArray();
        if (DATA_OF_ROUTE.containsKey(q.get("r"))) {
            answer.add("data", data.get(DATA_OF_ROUTE.get(q.get("r"))));
            return answer;
        }
        switch (q.get("r")) {
            case "search/related":
                for (String group : new String[]{"hot_words", "category_words", "goods"}) {
                    for (JsonElement item : data.getAsJsonArray(group)) {
                        JsonObject word = new JsonObject();
                        word.add("name", item.getAsJsonObject().get(group.equals("goods") ? "title" : "name"));
                        if (!kw.isEmpty() && word.get("name").getAsString().contains(kw) && !list.contains(word)) {
                            list.add(word);
                        }
                    }
                }
                answer.add("data", list);
                return answer;
            case "goods/list":
            case "goods/search":
                String cid = q.get("cid");
                for (JsonElement item : data.getAsJsonArray("goods")) {
                    JsonObject goods = item.getAsJsonObject();
                    if (cid != null ? cid.equals("0") || goods.get("cid").getAsString().equals(cid)
                            : !kw.isEmpty() && goods.get("title").getAsString().contains(kw)) {
                        list.add(goods(goods));
                    }
                }
                return page(list, q);
            case "app/version":
                answer.add("data", data.getAsJsonObject("versions").get(q.get("type")));
                return answer;
            case "user/login":
                JsonObject user = null;
                for (JsonElement item : data.getAsJsonArray("users")) {
                    if (item.getAsJsonObject().get("phone").getAsString().equals(q.get("phone"))) {
                        user = item.getAsJsonObject();
                    }
                }
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", data.getAsJsonArray("users").size() + 1);
                    user.addProperty("phone", q.get("phone"));
                    user.addProperty("name", "用户" + q.get("phone").substring(Math.max(0, q.get("phone").length() - 4)));
                    user.addProperty("saving", 0);
                    user.add("favorites", new JsonArray());
                    data.getAsJsonArray("users").add(user);
                }
                user.addProperty("token", UUID.randomUUID().toString());
                answer.add("data", user);
                return answer;
            case "user/info":
                answer.add("data", user(q));
                return answer;
            case "user/favorites":
                for (JsonElement id : user(q).getAsJsonArray("favorites")) {
                    for (JsonElement item : data.getAsJsonArray("goods")) {
                        if (item.getAsJsonObject().get("id").equals(id)) {
                            list.add(goods(item.getAsJsonObject()));
                        }
                    }
                }
                return page(list, q);
            case "user/favorites-delete":
                JsonArray favorites = user(q).getAsJsonArray("favorites");
                for (String id : q.get("ids").split(",")) {
                    favorites.remove(GSON.toJsonTree(Integer.valueOf(id)));
                }
                answer.addProperty("data", favorites.size());
                return answer;
            default:
                throw new NoSuchElementException(q.get("r"));
        }
    }

    private JsonObject user(Map<String, String> q) {
        for (JsonElement item : data.getAsJsonArray("users")) {
            JsonObject user = item.getAsJsonObject();
            if (user.get("id").getAsString().equals(q.get("uid")) && user.has("token")
                    && user.get("token").getAsString().equals(q.get("token"))) {
                return user;
            }
        }
        throw new SecurityException("token");
    }

    /** A copy of the goods with "expired": its expiry date is before today. */
    private static JsonObject goods(JsonObject goods) {
        JsonObject copy = goods.deepCopy();
        copy.addProperty("expired", LocalDate.parse(goods.get("expire").getAsString()).isBefore(LocalDate.now()));
        return copy;
    }

    /** The page of the list that "page" (from 1) and "size" (20 when absent) ask for, with the total. */
    private static JsonObject page(JsonArray list, Map<String, String> q) {
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : 20;
        int from = (q.containsKey("page") ? Integer.parseInt(q.get("page")) - 1 : 0) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(list.size(), from + size); i++) {
            page.add(list.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", list.size());
        answer.add("data", page);
        return answer;
    }
}
