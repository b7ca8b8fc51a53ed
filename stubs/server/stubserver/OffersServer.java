// Stand-in for the offers server, which can't be had here: a small server on 127.0.0.1 that serves
// the app's API over HTTPS on 443 (as https://offers.example/api/...) and the brand images over
// plain HTTP on 80, from the data in stubs/server/offers-data.json. Users, tokens and devices live
// in memory; start() brings it up once per JVM and starts each caller on the file's data afresh.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OffersServer {

    private static final String DATA_FILE = "stubs/server/offers-data.json";
    private static final String IMAGE_FILE = "stubs/server/logo.png";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    private static final Pattern OFFERS = Pattern.compile("/api/offers(?:/p/(\\d+))?");
    private static final Pattern CATEGORY_OFFERS = Pattern.compile("/api/categories/(\\d+)/offers(?:/p/(\\d+))?");
    private static final Pattern OFFER = Pattern.compile("/api/offers/([^/]+)");

    private static OffersServer sServer;

    private JsonObject mData;
    private final Map<String, String> mPasswords = new HashMap<>();
    private final Map<String, String> mAccessTokens = new HashMap<>();
    private final Map<String, String[]> mRefreshTokens = new HashMap<>();
    private final Map<String, String> mDevices = new HashMap<>();
    private final List<String> mRequests = new ArrayList<>();

    public static synchronized OffersServer start() throws Exception {
        if (sServer == null) {
            sServer = new OffersServer();
            sServer.listen();
        }
        sServer.reset();
        return sServer;
    }

    private synchronized void reset() throws IOException {
        mData = JsonParser.parseString(Files.readString(Paths.get(DATA_FILE))).getAsJsonObject();
        mPasswords.clear();
        mAccessTokens.clear();
        mRefreshTokens.clear();
        mDevices.clear();
        mRequests.clear();
        for (JsonElement user : mData.getAsJsonArray("users")) {
            mPasswords.put(string(user, "email"), string(user, "password"));
        }
    }

    private void listen() throws Exception {
        char[] password = System.getProperty("stub.storepass").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(ssl));
        api.createContext("/api/", this::handleApi);
        api.setExecutor(Executors.newCachedThreadPool());
        api.start();

        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        images.createContext("/images/", exchange -> {
            synchronized (this) {
                mRequests.add("GET " + exchange.getRequestURI());
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, Files.readAllBytes(Paths.get(IMAGE_FILE)));
        });
        images.setExecutor(Executors.newCachedThreadPool());
        images.start();
    }

    /** Each request as "METHOD /path?query body", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    /** The push token that the user last registered, or null. */
    public synchronized String deviceOf(String email) {
        return mDevices.get(email);
    }

    /** Signs the user in as the token grant would: a new access and refresh token. */
    public synchronized String[] issueTokens(String email) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        mAccessTokens.put(access, email);
        mRefreshTokens.put(refresh, new String[]{email, access});
        return new String[]{access, refresh};
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override.toUpperCase();
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] answer;
        synchronized (this) {
            mRequests.add(method + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            answer = route(method, exchange.getRequestURI().getPath(), query(exchange), body, auth);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, (Integer) answer[0], new Gson().toJson((JsonElement) answer[1]).getBytes(StandardCharsets.UTF_8));
    }

    private Object[] route(String method, String path, Map<String, String> query, String body, String auth) {
        if (method.equals("POST") && (path.equals("/api/users") || path.equals("/api/oauth/token"))) {
            String client = string(mData, "client_id") + ":" + string(mData, "client_secret");
            String basic = "Basic " + Base64.getEncoder().encodeToString(client.getBytes(StandardCharsets.UTF_8));
            if (!basic.equals(auth)) {
                return error(401, "invalid_client", "Client authentication failed.");
            }
            return path.equals("/api/users") ? register(parse(body)) : token(parse(body));
        }
        if (method.equals("POST") && (path.equals("/api/password") || path.equals("/api/confirmation"))) {
            String email = string(parse(body).getAsJsonObject("user"), "email");
            if (!mPasswords.containsKey(email)) {
                return error(422, "invalid_resource_owner", "No user is registered with this email.");
            }
            return answer(201, new JsonObject());
        }
        String email = auth != null && auth.startsWith("Bearer ") ? mAccessTokens.get(auth.substring(7)) : null;
        if (email == null) {
            return error(401, "invalid_token", "The access token is invalid.");
        }
        if (method.equals("PATCH") && path.equals("/api/profile/device")) {
            JsonObject device = parse(body).getAsJsonObject("device");
            mDevices.put(email, string(device, "token"));
            JsonObject result = new JsonObject();
            result.add("device", device);
            return answer(200, result);
        }
        if (!method.equals("GET")) {
            return error(404, "not_found", "No such route.");
        }
        Matcher matcher;
        if (path.equals("/api/categories")) {
            return answer(200, mData.get("categories"));
        } else if (path.equals("/api/app/settings")) {
            return answer(200, mData.get("settings"));
        } else if (path.equals("/api/offers/near_by")) {
            return answer(200, nearby(Double.parseDouble(query.get("latitude")),
                    Double.parseDouble(query.get("longitude")), Double.parseDouble(query.get("radius"))));
        } else if ((matcher = OFFERS.matcher(path)).matches()) {
            return answer(200, page(null, matcher.group(1)));
        } else if ((matcher = CATEGORY_OFFERS.matcher(path)).matches()) {
            return answer(200, page(Integer.valueOf(matcher.group(1)), matcher.group(2)));
        } else if ((matcher = OFFER.matcher(path)).matches()) {
            for (JsonElement offer : mData.getAsJsonArray("offers")) {
                if (string(offer, "id").equals(matcher.group(1))) {
                    return answer(200, offer(offer.getAsJsonObject(), null));
                }
            }
            return error(404, "not_found", "No offer has this id.");
        }
        return error(404, "not_found", "No such route.");
    }

    private Object[] register(JsonObject request) {
        JsonObject user = request.getAsJsonObject("user");
        String email = string(user, "email");
        String password = string(user, "password");
        JsonObject errors = new JsonObject();
        List<String> messages = new ArrayList<>();
        if (email == null || !EMAIL.matcher(email).matches()) {
            fieldError(errors, messages, "email", "Email", "is invalid");
        } else if (mPasswords.containsKey(email)) {
            fieldError(errors, messages, "email", "Email", "has already been taken");
        }
        if (password == null || password.length() < 8) {
            fieldError(errors, messages, "password", "Password", "is too short (minimum is 8 characters)");
        }
        if (password != null && !password.equals(string(user, "password_confirmation"))) {
            fieldError(errors, messages, "password_confirmation", "Password confirmation", "doesn't match Password");
        }
        if (!messages.isEmpty()) {
            JsonObject result = new JsonObject();
            result.add("errors", errors);
            result.add("error_messages", new Gson().toJsonTree(messages));
            result.addProperty("error_messages_sentence", String.join(", ", messages) + ".");
            return answer(422, result);
        }
        mPasswords.put(email, password);
        JsonObject created = new JsonObject();
        created.addProperty("id", String.valueOf(mPasswords.size()));
        created.addProperty("email", email);
        return answer(201, created);
    }

    private static void fieldError(JsonObject errors, List<String> messages, String field, String label, String message) {
        JsonArray list = new JsonArray();
        list.add(message);
        errors.add(field, list);
        messages.add(label + " " + message);
    }

    private Object[] token(JsonObject request) {
        String grant = string(request, "grant_type");
        String email;
        if ("password".equals(grant)) {
            email = string(request, "email");
            if (email == null || !mPasswords.containsKey(email) || !mPasswords.get(email).equals(string(request, "password"))) {
                return error(401, "invalid_resource_owner",
                        "The provided resource owner credentials are not valid, or resource owner cannot be found.");
            }
        } else if ("refresh_token".equals(grant)) {
            String[] owner = mRefreshTokens.remove(String.valueOf(string(request, "refresh_token")));
            if (owner == null) {
                return error(401, "invalid_grant", "The provided authorization grant is invalid, expired or revoked.");
            }
            mAccessTokens.remove(owner[1]);
            email = owner[0];
        } else {
            return error(400, "unsupported_grant_type", "The authorization grant type is not supported.");
        }
        String[] tokens = issueTokens(email);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", tokens[0]);
        result.addProperty("refresh_token", tokens[1]);
        result.addProperty("token_type", "bearer");
        result.addProperty("expires_in", 7200);
        return answer(200, result);
    }

    /** Page 1 when no page is given; an empty list past the end. */
    private JsonArray page(Integer category, String page) {
        int size = mData.getAsJsonObject("settings").get("page_size").getAsInt();
        int first = (page == null ? 0 : Integer.parseInt(page) - 1) * size;
        JsonArray result = new JsonArray();
        int index = 0;
        for (JsonElement offer : mData.getAsJsonArray("offers")) {
            if (category == null || offer.getAsJsonObject().getAsJsonArray("categories").contains(new JsonPrimitive(category))) {
                if (index >= first && index < first + size) {
                    result.add(offer(offer.getAsJsonObject(), null));
                }
                index++;
            }
        }
        return result;
    }

    /** Offers with a branch within the radius, each with its nearest branch and distance, nearest first. */
    private JsonArray nearby(double latitude, double longitude, double radiusKm) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement offer : mData.getAsJsonArray("offers")) {
            JsonObject nearest = null;
            for (JsonElement branch : offer.getAsJsonObject().getAsJsonArray("branches")) {
                double distance = distanceKm(latitude, longitude, branch.getAsJsonObject().get("latitude").getAsDouble(),
                        branch.getAsJsonObject().get("longitude").getAsDouble());
                if (distance <= radiusKm && (nearest == null || distance < nearest.get("distance").getAsDouble())) {
                    nearest = branch.getAsJsonObject().deepCopy();
                    nearest.addProperty("distance", distance);
                }
            }
            if (nearest != null) {
                found.add(offer(offer.getAsJsonObject(), nearest));
            }
        }
        found.sort((a, b) -> Double.compare(a.getAsJsonObject("branch").get("distance").getAsDouble(),
                b.getAsJsonObject("branch").get("distance").getAsDouble()));
        JsonArray result = new JsonArray();
        found.forEach(result::add);
        return result;
    }

    /** An offer as the app reads it: categories with their names, and one branch (the first, unless given). */
    private JsonObject offer(JsonObject stored, JsonObject branch) {
        JsonObject offer = stored.deepCopy();
        JsonArray categories = new JsonArray();
        for (JsonElement id : stored.getAsJsonArray("categories")) {
            for (JsonElement category : mData.getAsJsonArray("categories")) {
                if (category.getAsJsonObject().get("id").equals(id)) {
                    categories.add(category);
                }
            }
        }
        offer.add("categories", categories);
        offer.add("branch", branch != null ? branch : stored.getAsJsonArray("branches").get(0));
        return offer;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** The body's JSON object; an empty one for a body that is not one. */
    private static JsonObject parse(String body) {
        try {
            JsonElement parsed = JsonParser.parseString(body);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonElement object, String key) {
        JsonElement value = object == null ? null : object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Object[] answer(int status, JsonElement body) {
        return new Object[]{status, body};
    }

    private static Object[] error(int status, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return answer(status, body);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
