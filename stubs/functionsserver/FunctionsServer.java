// Stand-in for the app's two remote callable functions (coingeckoFindByString and
// coingeckoFindByStrings), whose server can't be had here. A small working replacement on the JDK's
// HTTP server, bound to this machine's loopback address. It speaks the callable protocol that the
// FirebaseFunctions stand-in uses: POST /<name> with {"data": {...}}, answered by {"result": [...]}
// or, on an HTTP error, {"error": {"message": ..., "status": ...}}. Every answer is computed from the
// request and the coin and rate tables that ship beside this class (coins.csv, rates.csv, read from
// the class path). Each item carries the fields the app's Client reads, every value a JSON string:
// "currency" (the ticker), "price", "price_change_24h", "price_change_7d", "price_change_30d"
// (changes as fractions). Any api key is accepted; the app's key is a placeholder.
//
// Run: java -cp <classes>:<gson.jar> functionsserver.FunctionsServer [port]   (default 5001, or
// -Dfunctions.port); 0 picks a free port. The bound port is printed. Tests: start(port) / stop().
package functionsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FunctionsServer {
    public static final int DEFAULT_PORT = 5001;
    static final String PORT_PROPERTY = "functions.port";
    static final String FIND_BY_STRING = "coingeckoFindByString";
    static final String FIND_BY_STRINGS = "coingeckoFindByStrings";
    private static final String[] CHANGE_FIELDS = {"price_change_24h", "price_change_7d", "price_change_30d"};
    private static final MathContext DIGITS = new MathContext(8);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static Map<String, Coin> coins;
    private static Map<String, Double> rates;

    private FunctionsServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        int bound = start(port);
        System.out.println("FunctionsServer listening on http://"
                + InetAddress.getLoopbackAddress().getHostAddress() + ":" + bound);
    }

    /** Starts the server on the loopback address; port 0 picks a free port. Returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("FunctionsServer is already running on port " + server.getAddress().getPort());
        }
        loadTables();
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.createContext("/", FunctionsServer::handle);
        created.start();
        server = created;
        return created.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- requests ----

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            if (!FIND_BY_STRING.equals(name) && !FIND_BY_STRINGS.equals(name)) {
                throw new CallError(404, "NOT_FOUND", "No function named '" + name + "'");
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new CallError(405, "INVALID_ARGUMENT", "Callable functions take POST, not " + exchange.getRequestMethod());
            }
            JsonObject data = readData(exchange.getRequestBody());
            JsonArray result = FIND_BY_STRING.equals(name) ? findByString(data) : findByStrings(data);
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            send(exchange, 200, answer);
        } catch (CallError e) {
            sendError(exchange, e.code, e.status, e.getMessage());
        } catch (RuntimeException e) {
            sendError(exchange, 500, "INTERNAL", String.valueOf(e));
        }
    }

    /** Every coin whose symbol or name contains the search text, ignoring case. */
    static JsonArray findByString(JsonObject data) throws CallError {
        requiredString(data, "key");
        String search = requiredString(data, "searchString").trim().toLowerCase(Locale.ROOT);
        // Without a currency, prices are in US dollars.
        String currency = data.has("currency") ? requiredString(data, "currency") : "USD";
        Pricing pricing = pricing(currency);
        JsonArray result = new JsonArray();
        for (Coin coin : coins.values()) {
            if (coin.symbol.toLowerCase(Locale.ROOT).contains(search)
                    || coin.name.toLowerCase(Locale.ROOT).contains(search)) {
                result.add(item(coin.symbol, coin, pricing));
            }
        }
        return result;
    }

    /** Each requested known symbol, once, priced in the requested currency; unknown symbols are left out. */
    static JsonArray findByStrings(JsonObject data) throws CallError {
        requiredString(data, "key");
        Pricing pricing = pricing(requiredString(data, "currency"));
        String searchStrings = requiredString(data, "searchStrings");
        JsonArray result = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (String part : searchStrings.split(",")) {
            String symbol = part.trim();
            Coin coin = coins.get(symbol.toUpperCase(Locale.ROOT));
            if (coin != null && seen.add(coin.symbol)) {
                // The ticker is echoed as it was asked for, so the app finds it under its own spelling.
                result.add(item(symbol, coin, pricing));
            }
        }
        return result;
    }

    private static JsonObject item(String ticker, Coin coin, Pricing pricing) {
        JsonObject item = new JsonObject();
        item.addProperty("currency", ticker);
        item.addProperty("price", format(coin.priceUsd * pricing.perUsd));
        for (int i = 0; i < CHANGE_FIELDS.length; i++) {
            // Relative to the currency: (1 + coin change) / (1 + currency change) - 1.
            item.addProperty(CHANGE_FIELDS[i], format((1 + coin.changes[i]) / (1 + pricing.changes[i]) - 1));
        }
        return item;
    }

    /** A fiat currency of rates.csv, or a coin of coins.csv used as the currency. */
    private static Pricing pricing(String currency) throws CallError {
        String code = currency.trim().toUpperCase(Locale.ROOT);
        Double perUsd = rates.get(code);
        if (perUsd != null) {
            return new Pricing(perUsd, new double[CHANGE_FIELDS.length]);
        }
        Coin coin = coins.get(code);
        if (coin != null) {
            return new Pricing(1 / coin.priceUsd, coin.changes);
        }
        throw new CallError(400, "INVALID_ARGUMENT", "Unknown currency '" + currency + "'");
    }

    private static String format(double value) {
        return BigDecimal.valueOf(value).round(DIGITS).stripTrailingZeros().toPlainString();
    }

    private static JsonObject readData(InputStream body) throws IOException, CallError {
        JsonElement request;
        try {
            request = GSON.fromJson(readAll(body), JsonElement.class);
        } catch (RuntimeException e) {
            throw new CallError(400, "INVALID_ARGUMENT", "Body is not JSON: " + e.getMessage());
        }
        if (request == null || !request.isJsonObject()) {
            throw new CallError(400, "INVALID_ARGUMENT", "Body must be a JSON object with a \"data\" field");
        }
        JsonElement data = request.getAsJsonObject().get("data");
        if (data == null || !data.isJsonObject()) {
            throw new CallError(400, "INVALID_ARGUMENT", "\"data\" must be a JSON object");
        }
        return data.getAsJsonObject();
    }

    private static String requiredString(JsonObject data, String field) throws CallError {
        JsonElement value = data.get(field);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            throw new CallError(400, "INVALID_ARGUMENT", "data." + field + " must be a string");
        }
        return value.getAsString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void sendError(HttpExchange exchange, int code, String status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("status", status);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        send(exchange, code, answer);
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- tables ----

    private static void loadTables() throws IOException {
        if (coins != null) {
            return;
        }
        Map<String, Coin> coinTable = new LinkedHashMap<>();
        for (Map<String, String> row : readCsv("coins.csv")) {
            Coin coin = new Coin(row.get("symbol"), row.get("name"), Double.parseDouble(row.get("price_usd")),
                    new double[]{
                        Double.parseDouble(row.get("change_24h")),
                        Double.parseDouble(row.get("change_7d")),
                        Double.parseDouble(row.get("change_30d"))});
            coinTable.put(coin.symbol.toUpperCase(Locale.ROOT), coin);
        }
        Map<String, Double> rateTable = new LinkedHashMap<>();
        for (Map<String, String> row : readCsv("rates.csv")) {
            rateTable.put(row.get("currency").toUpperCase(Locale.ROOT), Double.parseDouble(row.get("per_usd")));
        }
        rates = rateTable;
        coins = coinTable;
    }

    /** Rows of a CSV resource beside this class, keyed by the header; blank lines and # comments are skipped. */
    private static List<Map<String, String>> readCsv(String resource) throws IOException {
        InputStream in = FunctionsServer.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IOException(resource + " is not on the class path beside " + FunctionsServer.class.getName());
        }
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String[] header = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split(",", -1);
                if (header == null) {
                    header = cells;
                    continue;
                }
                if (cells.length != header.length) {
                    throw new IOException(resource + ": expected " + header.length + " cells in: " + line);
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i].trim(), cells[i].trim());
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static final class Coin {
        final String symbol;
        final String name;
        final double priceUsd;
        final double[] changes;

        Coin(String symbol, String name, double priceUsd, double[] changes) {
            this.symbol = symbol;
            this.name = name;
            this.priceUsd = priceUsd;
            this.changes = changes;
        }
    }

    private static final class Pricing {
        final double perUsd;
        final double[] changes;

        Pricing(double perUsd, double[] changes) {
            this.perUsd = perUsd;
            this.changes = changes;
        }
    }

    static final class CallError extends Exception {
        final int code;
        final String status;

        CallError(int code, String status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }
}
