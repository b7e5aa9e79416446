// Stand-in for the app's API server (not reachable here): a small HTTP server on 127.0.0.1, see below.
package com.pribevex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's API server (the host of Constant.BASE_URL), which cannot be reached
 * here. It serves on 127.0.0.1 (an ephemeral port) from the JSON files in stubs/data/ (directory
 * from the system property "stockscanner.api.data"; files are read on every request):
 * <ul>
 * <li>GET register, notifications, crypto_notifications, option_notifications: the file of that
 * name.</li>
 * <li>GET filter and premium_screener (rows of filter.json / premium_screener.json): the rows
 * holding every token of "f" and "s" (comma separated, blanks ignored), sorted by "o", page "r"
 * (from 1) of PAGE_SIZE rows, with the page count "pages". A row's tokens are its "tags" plus the
 * bands of its numbers: cap_mega/large/mid/small, price_u10/10_50/50_200/o200,
 * pe_neg/u15/15_30/o30, chg_up/down/o3/u3. "o" is the order the app sends: a key (price,
 * change, volume, pe, marketcap) for ascending, or "-" and the key for descending; any other "o"
 * keeps the file order.</li>
 * <li>GET quote?symbol=S: the closes "c" and previous close "pc" kept for S in quote.json; code
 * 404 for a symbol it does not hold.</li>
 * <li>GET logo/S.png: a plain round placeholder logo, its colour taken from S.</li>
 * </ul>
 */
public final class ApiStandInServer {

    public static final int PAGE_SIZE = 10;

    private static String baseUrl;
    private static HttpServer server;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private ApiStandInServer() {
    }

    /**
     * Starts the server once per JVM and returns its base URL, ending in "/".
     */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in server cannot listen", e);
        }
        server.createContext("/", ApiStandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    static File dataDir() {
        return new File(System.getProperty("stockscanner.api.data", "stubs/data"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String name = path.startsWith("/") ? path.substring(1) : path;
            switch (name) {
                case "register":
                case "notifications":
                case "crypto_notifications":
                case "option_notifications":
                    sendJson(exchange, 200, readJson(name + ".json"));
                    break;
                case "filter":
                case "premium_screener":
                    sendJson(exchange, 200, screen(readJson(name + ".json").getAsJsonObject().getAsJsonArray("rows"), query));
                    break;
                case "quote":
                    sendJson(exchange, 200, quote(query.get("symbol")));
                    break;
                default:
                    if (name.startsWith("logo/") && name.endsWith(".png")) {
                        send(exchange, 200, "image/png", logo(name.substring(5, name.length() - 4)));
                    } else {
                        sendJson(exchange, 404, result(404, "not found", JsonNull.INSTANCE));
                    }
                    break;
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, result(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            exchange.close();
        }
    }

    /**
     * The filter engine: the response object for rows and the request parameters f, s, o, r.
     */
    static JsonObject screen(JsonArray rows, Map<String, String> query) {
        Set<String> wanted = new HashSet<>();
        wanted.addAll(tokens(query.get("f")));
        wanted.addAll(tokens(query.get("s")));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (tokensOf(row).containsAll(wanted)) {
                matched.add(row);
            }
        }
        Comparator<JsonObject> order = order(query.get("o"));
        if (order != null) {
            matched.sort(order);
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(query.getOrDefault("r", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int pages = (matched.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray stockResults = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matched.size(), page * PAGE_SIZE); i++) {
            JsonObject out = matched.get(i).deepCopy();
            out.remove("tags");
            stockResults.add(out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pages", pages);
        data.add("stockResults", stockResults);
        return result(200, "success", data);
    }

    static List<String> tokens(String value) {
        List<String> tokens = new ArrayList<>();
        if (value == null) {
            return tokens;
        }
        for (String token : value.split(",")) {
            if (!token.trim().isEmpty()) {
                tokens.add(token.trim());
            }
        }
        return tokens;
    }

    static Set<String> tokensOf(JsonObject row) {
        Set<String> tokens = new HashSet<>();
        if (row.has("tags")) {
            for (JsonElement tag : row.getAsJsonArray("tags")) {
                tokens.add(tag.getAsString());
            }
        }
        double cap = number(row, "marketCap");
        tokens.add(cap >= 200e9 ? "cap_mega" : cap >= 10e9 ? "cap_large" : cap >= 2e9 ? "cap_mid" : "cap_small");
        double price = number(row, "price");
        tokens.add(price < 10 ? "price_u10" : price < 50 ? "price_10_50" : price < 200 ? "price_50_200" : "price_o200");
        double pe = number(row, "pe");
        tokens.add(pe <= 0 ? "pe_neg" : pe < 15 ? "pe_u15" : pe <= 30 ? "pe_15_30" : "pe_o30");
        double change = number(row, "change");
        if (change > 0) {
            tokens.add("chg_up");
        }
        if (change < 0) {
            tokens.add("chg_down");
        }
        if (change > 3) {
            tokens.add("chg_o3");
        }
        if (change < -3) {
            tokens.add("chg_u3");
        }
        return tokens;
    }

    private static double number(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsDouble() : 0;
    }

    /**
     * The comparator for an "o" value ("key" ascending, "-key" descending), or null for any other.
     */
    static Comparator<JsonObject> order(String o) {
        if (o == null) {
            return null;
        }
        boolean descending = o.startsWith("-");
        String column = descending ? o.substring(1) : o;
        String key;
        switch (column) {
            case "price":
            case "change":
            case "volume":
            case "pe":
                key = column;
                break;
            case "marketcap":
                key = "marketCap";
                break;
            default:
                return null;
        }
        Comparator<JsonObject> comparator = Comparator.comparingDouble(row -> number(row, key));
        return descending ? comparator.reversed() : comparator;
    }

    static JsonObject quote(String symbol) {
        JsonObject quotes = readJson("quote.json").getAsJsonObject();
        if (symbol == null || !quotes.has(symbol)) {
            return result(404, "unknown symbol", JsonNull.INSTANCE);
        }
        JsonObject data = quotes.getAsJsonObject(symbol).deepCopy();
        data.addProperty("symbol", symbol);
        return result(200, "success", data);
    }

    private static byte[] logo(String symbol) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((symbol.hashCode() & 0xff) / 255f, 0.55f, 0.75f));
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static JsonElement readJson(String file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), file).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
