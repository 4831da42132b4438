/*
 * Serves JSON over a loopback HttpServer. handle routes each request path to a builder that
 * filters the data loaded once when the class loads. The builder's result is wrapped by answer()
 * in resultcode, reason, status and result, and every {img} is replaced with a URL this server
 * answers with the placeholder PNG. Paged paths slice the matches by pn and rn through page(). An
 * unknown path answers 404, and a numeric parameter that fails to parse answers 400.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote recipe and driving-test API that RetrofitUtils.BASE_URL and SWITCH_URL
 * point at (FoodService): categories, recipes by category, by id and by title, the question bank
 * and the launch switch. Every answer is computed from the request and the data files beside this
 * class (categories.json, recipes.json, questions.json, placeholder.png). "{img}" in the data
 * becomes the URL of the placeholder image this server serves.
 */
public class ApiServer {

    private static final JsonArray CATEGORIES = load("categories.json").getAsJsonArray();
    private static final JsonArray RECIPES = load("recipes.json").getAsJsonArray();
    private static final JsonObject QUESTIONS = load("questions.json").getAsJsonObject();
    private static final byte[] PLACEHOLDER = bytes("placeholder.png");

    /**
     * Starts the server on 127.0.0.1; port 0 picks any free port.
     */
    public static HttpServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Port from the system property api.port (8765 by default); runs until the process ends.
     */
    public static void main(String[] args) {
        HttpServer server = start(Integer.getInteger("api.port", 8765));
        System.out.println("API stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/img/placeholder.png")) {
            send(exchange, 200, "image/png", PLACEHOLDER);
            return;
        }
        JsonObject answer;
        try {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            switch (path) {
                case "/cook/category":
                    answer = answer(200, "ok", CATEGORIES);
                    break;
                case "/cook/index":
                    answer = category(Integer.parseInt(params.get("cid")), Integer.parseInt(params.get("pn")), Integer.parseInt(params.get("rn")));
                    break;
                case "/cook/queryid":
                    answer = recipe(params.get("id"));
                    break;
                case "/cook/query":
                    answer = search(params.get("menu"), Integer.parseInt(params.get("pn")), Integer.parseInt(params.get("rn")));
                    break;
                case "/jztk/query":
                    answer = questions(params.get("subject"), params.get("model"), params.get("testType"));
                    break;
                case "/switch":
                    JsonObject result = new JsonObject();
                    result.addProperty("vs", System.getProperty("api.switch.vs", "0"));
                    result.addProperty("url", System.getProperty("api.switch.url", ""));
                    result.addProperty("ud", System.getProperty("api.switch.ud", ""));
                    answer = answer(200, "ok", result);
                    break;
                default:
                    send(exchange, 404, "application/json; charset=utf-8", answer(404, "no such path", null).toString().getBytes(StandardCharsets.UTF_8));
                    return;
            }
        } catch (RuntimeException e) {
            // A missing or malformed parameter.
            send(exchange, 400, "application/json; charset=utf-8", answer(0, "bad request: " + e, null).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Image URLs are built from the address the request came in on.
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        String text = answer.toString().replace("{img}", "http://" + host + "/img/placeholder.png");
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The recipes of one category, page pn (0-based) of rn; a category not in the tree answers 404.
     */
    private static JsonObject category(int cid, int pn, int rn) {
        boolean known = false;
        for (JsonElement parent : CATEGORIES) {
            for (JsonElement child : parent.getAsJsonObject().getAsJsonArray("list")) {
                if (child.getAsJsonObject().get("id").getAsString().equals(String.valueOf(cid))) {
                    known = true;
                }
            }
        }
        if (!known) {
            return answer(404, "no data", null);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement recipe : RECIPES) {
            for (JsonElement id : recipe.getAsJsonObject().getAsJsonArray("cids")) {
                if (id.getAsInt() == cid) {
                    found.add(recipe.getAsJsonObject());
                }
            }
        }
        return answer(200, "ok", page(found, pn, rn));
    }

    private static JsonObject recipe(String id) {
        for (JsonElement recipe : RECIPES) {
            if (recipe.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonArray data = new JsonArray();
                data.add(strip(recipe.getAsJsonObject()));
                JsonObject result = new JsonObject();
                result.add("data", data);
                return answer(200, "ok", result);
            }
        }
        return answer(404, "no data", null);
    }

    /**
     * Recipes whose title contains menu (all of them for an empty term), page pn of rn.
     */
    private static JsonObject search(String menu, int pn, int rn) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement recipe : RECIPES) {
            if (menu == null || recipe.getAsJsonObject().get("title").getAsString().contains(menu)) {
                found.add(recipe.getAsJsonObject());
            }
        }
        return answer(200, "ok", page(found, pn, rn));
    }

    /**
     * "order": the subject's whole bank by id; "rand": the bank shuffled, at most 100, without
     * answers above 4 (the exam and random practice use the answer as the option 1-4).
     */
    private static JsonObject questions(String subject, String model, String testType) {
        JsonArray bank = subject == null ? null : QUESTIONS.getAsJsonArray(subject);
        if (bank == null || !"c1".equals(model) || !("order".equals(testType) || "rand".equals(testType))) {
            return answer(0, "error", new JsonArray());
        }
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement question : bank) {
            list.add(question);
        }
        if (testType.equals("order")) {
            list.sort(Comparator.comparingInt(question -> question.getAsJsonObject().get("id").getAsInt()));
        } else {
            list.removeIf(question -> question.getAsJsonObject().get("answer").getAsInt() > 4);
            Collections.shuffle(list);
            list = list.subList(0, Math.min(100, list.size()));
        }
        JsonArray result = new JsonArray();
        for (JsonElement question : list) {
            result.add(question);
        }
        return answer(200, "ok", result);
    }

    /**
     * Items [pn*rn, pn*rn+rn) of list; a page past the end is empty.
     */
    private static JsonObject page(List<JsonObject> list, int pn, int rn) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, pn * rn); i < Math.min(list.size(), pn * rn + rn); i++) {
            data.add(strip(list.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("totalNum", list.size());
        result.addProperty("pn", pn);
        result.addProperty("rn", rn);
        return result;
    }

    /**
     * A copy of the recipe without "cids", which only the server uses.
     */
    private static JsonObject strip(JsonObject recipe) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : recipe.entrySet()) {
            if (!entry.getKey().equals("cids")) {
                copy.add(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }

    private static JsonObject answer(int code, String reason, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultcode", code);
        answer.addProperty("reason", reason);
        answer.addProperty("status", code == 200 ? 0 : 1);
        answer.add("result", result);
        return answer;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonElement load(String name) {
        return new Gson().fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8), JsonElement.class);
    }

    private static byte[] bytes(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
