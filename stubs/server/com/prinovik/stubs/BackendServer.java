// Stand-in for the app's own backend (token service, mobile data API, billing pages, static config resources), served over HTTPS on localhost.
package com.prinovik.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's own backend (token service, mobile data API, billing pages, static
 * config resources) and, through {@link TripPlanner}, for its trip-planner host. One HTTPS server
 * on localhost with the self-signed certificate stubs/server/localhost.p12 (password changeit).
 * All state lives in memory; it starts from the seed files in stubs/server/data and changes only
 * through the app's requests.
 *
 * Start and stop: {@code BackendServer s = new BackendServer(); s.start(18443); ... s.stop();}
 *
 * Demo account (stubs/server/data/accounts.json): demo@riverton.example / Demo@1234
 * (mobile 5550100123, full fare, account balance 10.00).
 *
 * Registered users' wallets are Account-Based (value is the account balance); guest wallets are
 * Card-Based (value is a stored_value row). A login from a second phone of a user with a mobile
 * number needs that phone's text, sent from that mobile number (needs_additional_auth), before it
 * is verified. The first phone is the one the first card is set up on, else the first login's.
 *
 * The card payment and card capture pages stand in for a billing service: they finish unpaid
 * (coocoo://alert/...) unless a test calls {@link #setCardPaymentsPaid(boolean)} with true.
 * Codes sent by email or SMS land in an outbox ({@link #outbox()}, {@link #lastCode}); a text
 * the agency number receives comes in through {@link #receiveSms}.
 */
public class BackendServer {

    static final String P = "/services/data-api/mobile";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path root;
    private HttpsServer server;
    private ExecutorService executor;
    private int port;
    private String base;
    private volatile boolean cardPaymentsPaid = false;
    private final Object lock = new Object();

    // Seed data
    private JsonObject config;
    private int configFailures;
    private JsonObject settings;
    private JsonArray products;
    private JsonArray fareCodes;
    private JsonObject helpText;
    private TripPlanner planner;
    private PrivateKey privateKey;

    // State
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();       // by lower-case email
    private final Map<Integer, JsonObject> wallets = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> contents = new LinkedHashMap<>();   // by identifier
    private final List<JsonObject> activities = new ArrayList<>();
    private final Map<Integer, JsonObject> orders = new HashMap<>();
    private final Map<Integer, JsonObject> subscriptions = new LinkedHashMap<>();
    private final Map<String, JsonObject> capAccruals = new HashMap<>();       // walletId:captierId
    private final List<JsonObject> outbox = new ArrayList<>();
    private final Set<String> pendingDevices = new LinkedHashSet<>();          // email|device
    private JsonObject encryptionKey;
    private int nextAccountId = 100001, nextWalletId = 5001, nextContentId = 70001, nextActivityId = 1,
            nextOrderId = 9001, nextSubscriptionId = 301, nextCardNumber = 4001, nextKeyId = 1;

    public BackendServer() {
        this(findRoot());
    }

    public BackendServer(Path root) {
        this.root = root;
    }

    private static Path findRoot() {
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs").resolve("server");
            if (Files.isDirectory(candidate.resolve("data"))) return candidate;
            dir = dir.getParent();
        }
        return Paths.get("stubs", "server");
    }

    // ------------------------------------------------------------------ lifecycle

    public void start(int port) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(root.resolve("localhost.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        this.port = server.getAddress().getPort();
        this.base = "https://localhost:" + this.port;
        load();
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public String getBaseUrl() { return base; }

    /** The billing stand-in's answer: false (the default) leaves every card payment unpaid. */
    public void setCardPaymentsPaid(boolean paid) { cardPaymentsPaid = paid; }

    /** A product the agency's office hands over into each wallet of this user, free of charge (only tests call it). */
    public void grant(String email, String offeringId) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            for (JsonObject wl : wallets.values()) {
                if (!key(email).equals(str(wl, "owner"))) continue;
                JsonObject p = product(wl, offeringId);
                JsonObject row = addProduct(wl, users.get(key(email)), p, p.get("price").getAsDouble(), now);
                log(wl, 3, "Purchase", p.get("ticketId").getAsLong(), p.get("productDescription").getAsString(), 0, remaining(wl, row), null, now);
            }
        }
    }

    /** The agency's time zone, as its administrator sets it (tests put the agency where buses run now). */
    public void setAgencyZone(String zoneId) { planner.setTimeZone(java.time.ZoneId.of(zoneId)); }

    /** The tenant's minimum app version, as the agency's administrator sets it (app versions below it must update). */
    public void setMinAppVersion(String version) {
        synchronized (lock) {
            config.getAsJsonObject("App").getAsJsonObject("android").addProperty("minAppVersion", version);
        }
    }

    /** The tenant's trip-planning module setting [key] (a flag or a page URL), as the agency's administrator sets it. */
    public void setTripPlanning(String key, String value) {
        synchronized (lock) {
            config.getAsJsonObject("tripplanning").addProperty(key, value.replace("${base}", base));
        }
    }

    /** The next [times] config requests fail (503), as while the data service is down. */
    public void failConfig(int times) {
        synchronized (lock) { configFailures = times; }
    }

    /** Emails and text messages the backend has sent: {to, channel, text, code?}. */
    public List<JsonObject> outbox() {
        synchronized (lock) { return new ArrayList<>(outbox); }
    }

    /** The last verification code sent to this email address over "email" or "sms". */
    public String lastCode(String email, String channel) {
        synchronized (lock) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                JsonObject m = outbox.get(i);
                if (m.get("email").getAsString().equalsIgnoreCase(email) && m.get("channel").getAsString().equals(channel)
                        && m.has("code")) return m.get("code").getAsString();
            }
            return null;
        }
    }

    /** A text message the agency number receives from the number [from], as the SMS gateway hands it over. */
    public boolean receiveSms(String from, String text) {
        synchronized (lock) { return receiveSmsLocked(from, text); }
    }

    private void load() throws IOException {
        config = readJson("config.json").getAsJsonObject();
        settings = readJson("server.json").getAsJsonObject();
        products = readJson("products.json").getAsJsonArray();
        fareCodes = readJson("farecodes.json").getAsJsonArray();
        helpText = readJson("helptext.json").getAsJsonObject();
        planner = new TripPlanner(readJson("network.json").getAsJsonObject());
        for (JsonElement e : readJson("accounts.json").getAsJsonArray()) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject user = newUser(seed.get("emailaddress").getAsString(), seed.get("password").getAsString(),
                    str(seed, "firstname"), str(seed, "lastname"), str(seed, "mobilenumber"), null);
            for (String key : seed.keySet()) if (!key.equals("password")) user.add(key, seed.get(key));
            user.addProperty("status", "Active");
            user.addProperty("emailverified", "true");
            user.addProperty("mobileverified", "true");
        }
        Path pem = root.resolve("private_key.pem");
        if (Files.exists(pem)) {
            try {
                String text = Files.readString(pem).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
            } catch (Exception ignore) {
                privateKey = null;
            }
        }
        newEncryptionKey();
    }

    private JsonElement readJson(String name) throws IOException {
        String text = Files.readString(root.resolve("data").resolve(name), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${base}", base));
    }

    // ------------------------------------------------------------------ HTTP plumbing

    static final class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(int code, JsonObject body) {
            super(body.toString());
            this.code = code;
            this.body = body;
        }
    }

    static final class Req {
        String method, path;
        Matcher m;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        String body;
        HttpExchange ex;
        JsonObject token;

        // A path segment keeps "+" as it is (only the query part uses "+" for spaces).
        String g(int i) { return URLDecoder.decode(m.group(i).replace("+", "%2B"), StandardCharsets.UTF_8); }

        String q(String key) { return query.get(key); }

        JsonElement json() {
            if (body == null || body.isBlank()) return JsonNull.INSTANCE;
            try {
                return JsonParser.parseString(body);
            } catch (Exception e) {
                throw new Fail(400, error("Malformed request body"));
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: status code, content type and body; a Location header for redirects. */
    static final class Resp {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String location;

        static Resp json(int code, JsonElement e) {
            Resp r = new Resp();
            r.code = code;
            r.body = GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final List<Object[]> routes = new ArrayList<>();

    private void on(String method, String regex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(regex), h});
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            r.path = path;
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).contains("form") || (!r.body.isBlank()
                    && !r.body.trim().startsWith("{") && !r.body.trim().startsWith("[") && r.body.contains("="))) {
                parseQuery(r.body, r.form);
            }
            if (routes.isEmpty()) routes();
            resp = null;
            for (Object[] route : routes) {
                if (!route[0].equals(r.method)) continue;
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (!m.matches()) continue;
                r.m = m;
                Object out;
                synchronized (lock) {
                    r.token = isPublic(path) ? null : readToken(ex);
                    out = ((Handler) route[2]).handle(r);
                }
                resp = out instanceof Resp ? (Resp) out : Resp.json(200, out == null ? JsonNull.INSTANCE : (JsonElement) out);
                break;
            }
            if (resp == null) resp = Resp.json(404, error("No such endpoint: " + r.method + " " + path));
        } catch (Fail f) {
            resp = Resp.json(f.code, f.body);
        } catch (Exception e) {
            resp = Resp.json(500, error(e.toString()));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        if (resp.location != null) ex.getResponseHeaders().set("Location", resp.location);
        ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
        if (resp.body.length > 0) ex.getResponseBody().write(resp.body);
        ex.close();
    }

    /** Answers that need no token: the token service, the config, static files and the trip planner. */
    private static boolean isPublic(String path) {
        return path.startsWith("/authenticate/") || path.startsWith("/static/") || path.startsWith("/otp/")
                || path.equals(P + "/config") || path.startsWith(P + "/app/android/");
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status", "FAILURE");
        o.addProperty("success", false);
        o.addProperty("error", "bad_request");
        o.addProperty("error_description", message);
        return o;
    }

    static JsonObject ok(String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status", "SUCCESS");
        o.addProperty("success", true);
        if (result != null) o.add("result", result);
        return o;
    }

    static Fail fail(int code, String message) {
        return new Fail(code, error(message));
    }

    private Resp redirect(String location) {
        Resp r = new Resp();
        r.code = 302;
        r.location = location;
        r.type = "text/html; charset=utf-8";
        r.body = ("<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + location + "\"></head>"
                + "<body><a href=\"" + location + "\">Continue</a></body></html>").getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static String alertLink(String title, String messageKey, String message) {
        // The app splits this link at the last "/", so the texts carry no "/" and use "+" for spaces.
        return "coocoo://alert/title=" + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&" + messageKey + "="
                + URLEncoder.encode(message.replace("/", " "), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ tokens and callers

    private JsonObject readToken(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || header.isBlank()) return null;
        String value = header.trim();
        int space = value.indexOf(' ');
        if (space > 0) {
            // Client credentials (e.g. Basic) are not access tokens; the token service does not require them.
            if (!value.substring(0, space).equalsIgnoreCase("bearer")) return null;
            value = value.substring(space + 1).trim();
        }
        JsonObject token = tokens.get(value);
        if (token == null || token.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "invalid_token");
            o.addProperty("error_description", token == null ? "Unknown access token" : "Access token expired");
            o.addProperty("message", o.get("error_description").getAsString());
            throw new Fail(401, o);
        }
        // A client that names its phone in a header binds the token to that phone, as login does.
        String device = ex.getRequestHeaders().getFirst("deviceId");
        if (device != null && !device.isBlank() && token.has("email")) token.addProperty("device", device.trim());
        return token;
    }

    /** The signed-in user behind the request's token; 401 when the token names no user. */
    private JsonObject user(Req r) {
        if (r.token == null || !r.token.has("email")) throw new Fail(401, error("A user token is required"));
        JsonObject user = users.get(r.token.get("email").getAsString());
        if (user == null) throw new Fail(401, error("The account of this token no longer exists"));
        return user;
    }

    private JsonObject userOrNull(Req r) {
        return r.token != null && r.token.has("email") ? users.get(r.token.get("email").getAsString()) : null;
    }

    private void anyToken(Req r) {
        if (r.token == null) throw new Fail(401, error("An access token is required"));
    }

    private JsonObject issueToken(String kind, String email) {
        String value = UUID.randomUUID().toString();
        int seconds = settings.get("tokenSeconds").getAsInt();
        JsonObject t = new JsonObject();
        t.addProperty("value", value);
        t.addProperty("kind", kind);
        if (email != null) t.addProperty("email", email);
        t.addProperty("expiresAt", System.currentTimeMillis() + seconds * 1000L);
        tokens.put(value, t);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", value);
        o.addProperty("expires_in", seconds);
        o.addProperty("scope", email != null ? "read write" : "read");
        o.addProperty("token_type", "bearer");
        return o;
    }

    /** Makes every token issued so far expire now (a test may use it to see the app renew). */
    public void expireTokens() {
        synchronized (lock) {
            for (JsonObject t : tokens.values()) t.addProperty("expiresAt", 0L);
        }
    }

    private Object token(Req r) {
        String grant = r.q("grant_type") != null ? r.q("grant_type") : r.form.get("grant_type");
        if ("password".equals(grant)) {
            String email = r.form.getOrDefault("username", "");
            JsonObject user = users.get(email.toLowerCase(Locale.ROOT));
            if (user == null || !passwordMatches(user, r.form.getOrDefault("password", ""))) {
                JsonObject o = new JsonObject();
                o.addProperty("error", "invalid_grant");
                o.addProperty("error_description", "Bad credentials");
                o.addProperty("message", "Bad credentials");
                throw new Fail(400, o);
            }
            return issueToken("user", key(email));
        }
        // A request that names no grant_type gets a token as if it had asked for
        // client_credentials. Under OAuth 2.0 a missing grant_type is refused with
        // invalid_request.
        if ("client_credentials".equals(grant) || grant == null) {
            return issueToken(r.q("tenant") != null ? "guest" : "app", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", "unsupported_grant_type");
        o.addProperty("error_description", "Unsupported grant type " + grant);
        throw new Fail(400, o);
    }

    private boolean passwordMatches(JsonObject user, String given) {
        String stored = user.get("password").getAsString();
        if (stored.equals(given)) return true;
        String plain = decrypt(given);
        return plain != null && stored.equals(plain);
    }

    /** A value the app encrypted with its public key (raw/public_key), or null. */
    private String decrypt(String base64) {
        if (privateKey == null || base64 == null || base64.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private String plainValue(String value) {
        String plain = decrypt(value);
        return plain != null ? plain : value;
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        String w = P + "/(?:v2/)?wallets/(?:anonymous/)?(\\d+)";
        on("POST", "/authenticate/oauth/token", this::token);
        // This stub also answers GET on the token path and reads grant_type from the query as well
        // as the form. An OAuth 2.0 token endpoint takes access token requests by POST only.
        on("GET", "/authenticate/oauth/token", this::token);
        // Static resources named by the config
        on("GET", "/static/helptext.json", r -> helpText);
        on("GET", "/static/images/(.+)\\.png", r -> png(r.g(1)));
        on("GET", "/static/([a-z\\-]+)\\.html", r -> page(r.g(1)));
        on("GET", "/static/notifications/([^/]+)", r -> notification(r.g(1)));
        // Startup
        on("GET", P + "/config", r -> {
            if (configFailures > 0) { configFailures--; throw fail(503, "The service is unavailable"); }
            return config;
        });
        on("GET", P + "/app/android/([^/]+)", this::appUpdate);
        // Account
        on("POST", P + "/login", this::login);
        on("POST", P + "/users", this::register);
        on("GET", P + "/users/codes/resend", this::resendCodes);
        on("GET", P + "/users/codes/verify", this::verifyCodes);
        on("GET", P + "/users/on/([^/]+)/status", this::smsStatus);
        on("DELETE", P + "/users/deleteuser", this::deleteUser);
        on("POST", P + "/users/([^/]+)/password/forgot", this::forgotPassword);
        on("PUT", P + "/users/([^/]+)", this::updateUser);
        on("GET", "/services/data-api/v1/wpf/id_card/customer/([^/]+)", this::idCard);
        on("GET", "/services/data-api/v1/wpf/id_card/templateJSON/([^/]+)", this::idCardTemplate);
        // Wallets
        on("GET", P + "/v2/wallets/all", this::allWallets);
        on("GET", P + "/v2/wallets/nextfarecode/([^/]+)", this::nextFareCode);
        on("POST", P + "/wallets/anonymous", this::guestWallet);
        on("POST", P + "/wallets", r -> createWallet(r, false));
        on("POST", P + "/v2/wallets/create", r -> createWallet(r, true));
        on("POST", P + "/wallets/(\\d+)/assignto/([^/]+)", r -> assign(r, false));
        on("POST", P + "/v2/wallets/(\\d+)/reassignto/([^/]+)", r -> assign(r, true));
        on("POST", P + "/wallets/(\\d+)/release", this::release);
        on("GET", P + "/wallets/(\\d+)", r -> ok("Wallet", walletJson(ownWallet(r, Integer.parseInt(r.g(1))))));
        // Products, orders, payment
        on("GET", P + "/v2/products", this::productsForWallet);
        on("GET", P + "/products/anonymous", r -> {
            anyToken(r);
            return productsFor(settings.get("guestFareCode").getAsInt());
        });
        on("POST", w + "/order(?:/anonymous)?", this::createOrder);
        on("PUT", w + "/order/(?:anonymous/)?(\\d+)", this::updateOrder);
        on("GET", P + "/payment/(?:anonymous/)?options", this::paymentOptions);
        on("DELETE", P + "/payment/options/([^/]+)", this::deleteCard);
        on("GET", P + "/payment/page", page("Payment not completed", "message", this::paymentPage));
        on("GET", P + "/payment/complete", page("Payment not completed", "message", this::completeOrder));
        on("POST", P + "/payment/3dsecurepost/google_pay", this::googlePay);
        on("GET", P + "/payment/thankyou", page("Payment not completed", "message", this::thankYou));
        on("GET", P + "/payment/autobuy", page("Card not saved", "alertMessage", this::cardCapturePage));
        // Contents and usage
        on("GET", w + "/contents", r -> contentsOf(usableWallet(r)));
        on("GET", w + "/activity/after/(\\d+)", this::activity);
        on("POST", w + "/contents/transfer", this::transfer);
        on("POST", w + "/contents/([^/]+)/charge", this::charge);
        on("GET", w + "/captierthresholds", this::fareCaps);
        on("GET", P + "/encryptionkey(?:/anonymous)?", r -> {
            anyToken(r);
            return ok("Encryption key", encryptionKey);
        });
        on("GET", P + "/account/balance", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", user(r).get("balance").getAsDouble());
            return o;
        });
        on("GET", P + "/account/lastusedcard", r -> {
            JsonObject user = user(r);
            if (!user.has("lastUsedCard")) throw fail(404, "No card has been used yet");
            return user.get("lastUsedCard");
        });
        // Auto-buy
        on("GET", P + "/subscriptions", this::subscriptionList);
        on("GET", P + "/subscriptions/(\\d+)", r -> ok("Subscription", subscriptionJson(ownSubscription(r))));
        on("POST", P + "/subscriptions", r -> saveSubscription(r, null));
        on("PUT", P + "/subscriptions/(\\d+)", r -> saveSubscription(r, ownSubscription(r)));
        on("DELETE", P + "/subscriptions/(\\d+)", r -> {
            JsonObject s = ownSubscription(r);
            s.addProperty("status", "Canceled");
            s.addProperty("statusId", 2);
            return ok("Subscription canceled", subscriptionJson(s));
        });
        // Trip planner
        on("GET", "/otp/routers/default", r -> planner.router());
        on("GET", "/otp/routers/([^/]+)/index/routes", r -> planner.routes());
        on("GET", "/otp/routers/([^/]+)/index/routes/([^/]+)", r -> planner.route(r.g(2)));
        on("GET", "/otp/routers/([^/]+)/index/routes/([^/]+)/patterns", r -> planner.patterns(r.g(2)));
        on("GET", "/otp/routers/([^/]+)/index/patterns/([^/]+)/stops", r -> planner.patternStops(r.g(2)));
        on("GET", "/otp/routers/([^/]+)/index/stops", r -> planner.stops());
        on("GET", "/otp/routers/([^/]+)/index/stops/([^/]+)/stoptimes/(\\d{8})", r -> planner.stopTimes(r.g(2), r.g(3)));
        on("GET", "/otp/routers/([^/]+)/index/trips/([^/]+)/geometry", r -> planner.tripGeometry(r.g(2)));
        on("GET", "/otp/routers/([^/]+)/vehiclepositions", r -> planner.vehiclePositions(r.q("route"), r.q("trip"), System.currentTimeMillis()));
        on("GET", "/otp/routers/([^/]+)/alerts", r -> planner.alerts());
        on("GET", "/otp/routers/([^/]+)/plan", r -> planner.plan(r.query));
    }

    /** A web page the app shows in a WebView: a refusal ends on the app's alert link rather than as JSON. */
    private Handler page(String title, String messageKey, Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                String message = f.body.has("message") ? f.body.get("message").getAsString() : "The page could not be shown.";
                return redirect(alertLink(title, messageKey, message));
            }
        };
    }

    private boolean receiveSmsLocked(String from, String text) {
        for (String pending : new ArrayList<>(pendingDevices)) {
            String[] parts = pending.split("\\|", 2);
            if (text != null && text.contains(parts[1]) && str(users.get(parts[0]), "mobilenumber").equals(from)) {
                users.get(parts[0]).getAsJsonArray("knownDevices").add(parts[1]);
                pendingDevices.remove(pending);
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ static resources

    private Resp png(String name) throws IOException {
        // Every PNG under /static/images is drawn here rather than read from a stored picture.
        // Names containing "background" get a 360x240 block, all others 96x96. Each is filled with
        // a colour taken from the name's hash and has a white circle in the middle. Any name
        // therefore yields an image, and no name gives a 404.
        int w = name.contains("background") ? 360 : 96, h = name.contains("background") ? 240 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1D4ED8 ^ (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return pngResp(img);
    }

    private static Resp pngResp(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Resp r = new Resp();
        r.type = "image/png";
        r.body = out.toByteArray();
        return r;
    }

    private Resp page(String name) throws IOException {
        Path file = root.resolve("data").resolve("pages").resolve(name + ".html");
        if (!Files.exists(file)) throw fail(404, "No page " + name);
        Resp r = new Resp();
        r.type = "text/html; charset=utf-8";
        r.body = Files.readAllBytes(file);
        return r;
    }

    private Object notification(String id) {
        for (JsonElement e : settings.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.add("title", n.get("title"));
                o.add("body", n.get("body"));
                return o;
            }
        }
        throw fail(404, "No notification " + id);
    }

    /**
     * The push message for a notification of the seed data, as the push service would deliver it:
     * the notification part (title, body) and the data part (type, id, url, picture_url) in one map.
     */
    public Map<String, String> pushPayload(String id) {
        synchronized (lock) {
            JsonObject n = (JsonObject) notification(id);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("title", n.get("title").getAsString());
            data.put("body", n.get("body").getAsString());
            data.put("type", "alert");
            data.put("id", id);
            data.put("url", base + "/static/notifications/" + id);
            data.put("picture_url", base + "/static/images/notifications/" + id + ".png");
            return data;
        }
    }

    private Object appUpdate(Req r) {
        String min = config.getAsJsonObject("App").getAsJsonObject("android").get("minAppVersion").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("minAppVersion", min);
        o.addProperty("update", compareVersions(r.g(1), min) < 0);
        return ok("App version", o);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ------------------------------------------------------------------ users

    private static String key(String email) { return email.trim().toLowerCase(Locale.ROOT); }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private JsonObject newUser(String email, String password, String first, String last, String mobile, String org) {
        JsonObject u = new JsonObject();
        u.addProperty("_id", nextAccountId);
        u.addProperty("accountid", String.valueOf(nextAccountId++));
        u.addProperty("emailaddress", email.trim());
        u.addProperty("password", password);
        u.addProperty("firstname", first);
        u.addProperty("lastname", last);
        u.addProperty("mobilenumber", mobile);
        u.addProperty("orgname", org == null ? "" : org);
        u.addProperty("profiletype", org == null || org.isEmpty() ? "Registered" : "Organization");
        JsonArray fc = new JsonArray();
        fc.add(String.valueOf(settings.get("defaultFareCode").getAsInt()));
        u.add("farecode", fc);
        u.addProperty("status", "Active");
        u.addProperty("emailverified", "false");
        u.addProperty("mobileverified", "false");
        u.addProperty("balance", 0.0);
        u.add("savedCards", new JsonArray());
        u.add("knownDevices", new JsonArray());
        u.add("codes", new JsonObject());
        users.put(key(email), u);
        return u;
    }

    /** The UserAccount the app reads: the user's fields without password, codes and device lists. */
    private JsonObject account(JsonObject u, String device) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"emailaddress", "firstname", "lastname", "status", "farecode", "orgname",
                "mobileverified", "mobilenumber", "emailverified", "accountid", "_id", "profiletype"}) {
            a.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        }
        a.addProperty("_active", "true");
        boolean emailOn = config.get("isEMailVerificationEnabled").getAsBoolean();
        boolean smsOn = config.get("isSmsVerificationEnabled").getAsBoolean();
        JsonObject codes = u.getAsJsonObject("codes");
        a.addProperty("needEMailVerification", emailOn && codes.has("email"));
        a.addProperty("needSmsVerification", smsOn && codes.has("sms"));
        a.addProperty("isEMailVerificationEnabled", emailOn);
        a.addProperty("isSmsVerificationEnabled", smsOn);
        a.addProperty("needs_additional_auth", device != null && pendingDevices.contains(key(u.get("emailaddress").getAsString()) + "|" + device));
        a.addProperty("canCreateMoreWallets", walletsOf(u).size() < settings.get("maxWalletsPerUser").getAsInt());
        a.addProperty("isAgencyUser", !u.get("orgname").getAsString().isEmpty());
        return a;
    }

    private void sendCodes(JsonObject u) {
        JsonObject codes = u.getAsJsonObject("codes");
        codes.entrySet().clear();
        String email = u.get("emailaddress").getAsString();
        if (config.get("isEMailVerificationEnabled").getAsBoolean()) {
            codes.addProperty("email", String.format("%06d", RANDOM.nextInt(1_000_000)));
            send(email, "email", email, "Your verification code is " + codes.get("email").getAsString(), codes.get("email").getAsString());
        }
        String mobile = str(u, "mobilenumber");
        if (config.get("isSmsVerificationEnabled").getAsBoolean() && mobile != null && !mobile.isEmpty()) {
            codes.addProperty("sms", String.format("%06d", RANDOM.nextInt(1_000_000)));
            send(email, "sms", mobile, "Your verification code is " + codes.get("sms").getAsString(), codes.get("sms").getAsString());
        }
        u.addProperty("status", codes.size() > 0 ? "Pending" : "Active");
    }

    private void send(String email, String channel, String to, String text, String code) {
        JsonObject m = new JsonObject();
        m.addProperty("email", email);
        m.addProperty("channel", channel);
        m.addProperty("to", to);
        m.addProperty("text", text);
        if (code != null) m.addProperty("code", code);
        outbox.add(m);
    }

    private Object login(Req r) {
        JsonObject body = r.obj();
        String email = str(body, "emailaddress");
        String device = str(body, "deviceUUid");
        JsonObject u = email == null ? null : users.get(key(email));
        if (u == null || !passwordMatches(u, str(body, "password") == null ? "" : str(body, "password"))) {
            throw fail(400, "The email address or password is incorrect.");
        }
        String k = key(email);
        if (isPhone(device)) {
            JsonArray known = u.getAsJsonArray("knownDevices");
            boolean isKnown = false;
            for (JsonElement e : known) isKnown |= e.getAsString().equals(device);
            if (!isKnown) {
                String mobile = str(u, "mobilenumber");
                if (known.size() == 0 || mobile == null || mobile.isEmpty()) known.add(device);
                else pendingDevices.add(k + "|" + device);
            }
            if (r.token != null && k.equals(str(r.token, "email"))) r.token.addProperty("device", device);
        }
        return ok("Login successful", account(u, device));
    }

    private Object register(Req r) {
        anyToken(r);
        JsonObject b = r.obj();
        String email = str(b, "emailaddress"), password = str(b, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "Please enter a valid email address.");
        if (password == null || password.length() < 8) throw fail(400, "The password must have at least 8 characters.");
        if (users.containsKey(key(email))) {
            JsonObject e = error("An account with this email address already exists.");
            JsonObject result = new JsonObject();
            result.addProperty("isEMailVerificationEnabled", config.get("isEMailVerificationEnabled").getAsBoolean());
            result.addProperty("isSmsVerificationEnabled", config.get("isSmsVerificationEnabled").getAsBoolean());
            e.add("result", result);
            throw new Fail(400, e);
        }
        JsonObject u = newUser(email, plainValue(password), str(b, "firstname"), str(b, "lastname"), str(b, "mobilenumber"), str(b, "orgcode"));
        sendCodes(u);
        return ok("Account created", account(u, null));
    }

    private Object resendCodes(Req r) {
        JsonObject u = user(r);
        sendCodes(u);
        return ok(u.getAsJsonObject("codes").size() > 0 ? "New codes have been sent." : "No verification is needed.", null);
    }

    private Object verifyCodes(Req r) {
        JsonObject u = user(r);
        JsonObject codes = u.getAsJsonObject("codes");
        String sms = r.q("smsCode"), email = r.q("emailCode");
        if (sms == null && email == null) throw fail(400, "No code given.");
        if (sms != null && codes.has("sms") && !codes.get("sms").getAsString().equals(sms.trim())) throw fail(400, "The SMS code is not correct.");
        if (email != null && codes.has("email") && !codes.get("email").getAsString().equals(email.trim())) throw fail(400, "The email code is not correct.");
        if (sms != null && codes.has("sms")) { codes.remove("sms"); u.addProperty("mobileverified", "true"); }
        if (email != null && codes.has("email")) { codes.remove("email"); u.addProperty("emailverified", "true"); }
        if (codes.size() == 0) u.addProperty("status", "Active");
        return ok("Verified", null);
    }

    private Object smsStatus(Req r) {
        String device = r.g(1);
        JsonObject o = new JsonObject();
        JsonObject u = userOrNull(r);
        boolean pending = false;
        for (String p : pendingDevices) if (p.endsWith("|" + device) && (u == null || p.startsWith(key(u.get("emailaddress").getAsString()) + "|"))) pending = true;
        boolean known = false;
        for (JsonObject each : u != null ? List.of(u) : users.values()) {
            for (JsonElement e : each.getAsJsonArray("knownDevices")) known |= e.getAsString().equals(device);
        }
        o.addProperty("status", !pending && known ? "SUCCESS" : "PENDING");
        o.addProperty("detail", !pending && known ? "This phone is verified." : "Waiting for the text message from this phone.");
        return o;
    }

    private Object updateUser(Req r) {
        String current = key(r.g(1));
        JsonObject u = users.get(current);
        JsonObject caller = userOrNull(r);
        if (u == null) throw fail(404, "No account " + r.g(1));
        if (caller != null && caller != u) throw fail(403, "You can only change your own account.");
        if (caller == null) anyToken(r);
        JsonObject b = r.obj();
        String newEmail = str(b, "id");
        if (newEmail != null && !key(newEmail).equals(current)) {
            if (users.containsKey(key(newEmail))) throw fail(400, "An account with this email address already exists.");
            users.remove(current);
            u.addProperty("emailaddress", newEmail.trim());
            users.put(key(newEmail), u);
            for (JsonObject t : tokens.values()) if (current.equals(str(t, "email"))) t.addProperty("email", key(newEmail));
            for (JsonObject wl : wallets.values()) if (current.equals(str(wl, "owner"))) wl.addProperty("owner", key(newEmail));
        }
        String first = str(b, "firstName");
        String last = str(b, "lastName");
        if (first != null) u.addProperty("firstname", first);
        if (last != null) u.addProperty("lastname", last);
        String pw = str(b, "password");
        if (pw != null && !pw.isEmpty()) u.addProperty("password", plainValue(pw));
        JsonObject out = ok("Your account has been updated.", account(u, null));
        return out;
    }

    private Object forgotPassword(Req r) {
        JsonObject u = users.get(key(r.g(1)));
        // The same answer whether or not the account exists, as a real service gives.
        if (u != null) {
            String token = UUID.randomUUID().toString();
            u.addProperty("resetToken", token);
            send(u.get("emailaddress").getAsString(), "email", u.get("emailaddress").getAsString(),
                    "Reset your password: " + base + "/static/site.html#reset=" + token, null);
        }
        return ok("If the address belongs to an account, we have sent it a link to reset the password.", null);
    }

    private Object deleteUser(Req r) {
        JsonObject u = user(r);
        String k = key(u.get("emailaddress").getAsString());
        users.remove(k);
        for (JsonObject wl : wallets.values()) {
            if (k.equals(str(wl, "owner"))) {
                wl.addProperty("status", "Closed");
                wl.addProperty("statusId", 4);
                wl.add("deviceId", JsonNull.INSTANCE);
            }
        }
        for (JsonObject s : subscriptions.values()) if (k.equals(str(s, "owner"))) s.addProperty("status", "Canceled");
        tokens.values().removeIf(t -> k.equals(str(t, "email")));
        pendingDevices.removeIf(p -> p.startsWith(k + "|"));
        return ok("Your account has been deleted.", null);
    }

    // ------------------------------------------------------------------ ID card

    private JsonObject idCardUser(Req r) {
        JsonObject u = user(r);
        if (!u.get("accountid").getAsString().equals(r.g(1))) throw fail(403, "This is not your ID card.");
        return u;
    }

    private Object idCard(Req r) throws IOException {
        JsonObject u = idCardUser(r);
        BufferedImage template = new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = template.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 300);
        g.setColor(new Color(0x1D4ED8));
        g.fillRect(0, 0, 480, 44);
        g.fillRect(0, 280, 480, 20);
        g.dispose();
        // No photo upload exists in the app: the stored photo is a silhouette in the account's colour.
        BufferedImage photo = new BufferedImage(120, 150, BufferedImage.TYPE_INT_RGB);
        g = photo.createGraphics();
        g.setColor(new Color(0xCBD5E1));
        g.fillRect(0, 0, 120, 150);
        g.setColor(new Color(0x334155 ^ (u.get("accountid").getAsString().hashCode() & 0x3F3F3F)));
        g.fillOval(35, 25, 50, 60);
        g.fillOval(10, 95, 100, 110);
        g.dispose();
        JsonObject o = new JsonObject();
        o.addProperty("template64", Base64.getEncoder().encodeToString(pngResp(template).body));
        o.addProperty("existingPhoto", Base64.getEncoder().encodeToString(pngResp(photo).body));
        o.addProperty("userId", u.get("accountid").getAsString());
        o.addProperty("farecode", Integer.parseInt(u.getAsJsonArray("farecode").get(0).getAsString()));
        o.addProperty("agencyId", config.get("AgencyId").getAsInt());
        o.addProperty("walletcount", walletsOf(u).size());
        o.addProperty("walletState", !walletsOf(u).isEmpty());
        o.addProperty("accountFlag", false);
        o.addProperty("accountFlagFromTenant", false);
        o.addProperty("isEmployee", false);
        o.addProperty("language", 1);
        return o;
    }

    private Object idCardTemplate(Req r) {
        JsonObject u = idCardUser(r);
        JsonObject card = settings.getAsJsonObject("idCard");
        JsonObject o = new JsonObject();
        o.add("portrait", card.get("portrait"));
        JsonArray text = new JsonArray();
        int y = 90;
        for (JsonElement e : card.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            String field = f.get("value").getAsString();
            String value = switch (field) {
                case "name" -> str(u, "firstname") + " " + str(u, "lastname");
                case "farecodename" -> fareCodeName(Integer.parseInt(u.getAsJsonArray("farecode").get(0).getAsString()));
                default -> str(u, field);
            };
            JsonObject t = new JsonObject();
            t.addProperty("label", f.get("label").getAsString());
            t.addProperty("labelX", 170);
            t.addProperty("labelY", y);
            t.addProperty("labelColor", "#64748B");
            t.addProperty("labelFont", "sans-serif");
            t.addProperty("labelFontSize", 14);
            t.addProperty("value", value);
            t.addProperty("valueX", 170);
            t.addProperty("valueY", y + 22);
            t.addProperty("valueColor", "#0F172A");
            t.addProperty("valueFont", "sans-serif-medium");
            t.addProperty("valueFontSize", 18);
            t.addProperty("labelFontWeight", "normal");
            t.addProperty("valueFontWeight", "bold");
            t.addProperty("valueColumn", field);
            t.addProperty("valueMaxLength", 32);
            text.add(t);
            y += 56;
        }
        o.add("text", text);
        return o;
    }

    // ------------------------------------------------------------------ wallets

    private List<JsonObject> walletsOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        String k = key(u.get("emailaddress").getAsString());
        for (JsonObject wl : wallets.values()) if (k.equals(str(wl, "owner")) && wl.get("statusId").getAsInt() == 2) list.add(wl);
        return list;
    }

    private String fareCodeName(int id) {
        for (JsonElement e : fareCodes) if (e.getAsJsonObject().get("farecodeid").getAsInt() == id) return e.getAsJsonObject().get("farecodename").getAsString();
        return "Fare " + id;
    }

    private JsonObject walletJson(JsonObject wl) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "walletId", "walletUUID", "personId", "nickname", "printedId", "accTicketGroupId",
                "accMemberId", "cardType", "farecode", "farecode_expiry", "accountType", "status", "statusId", "deviceId", "deviceUUID"}) {
            o.add(k, wl.has(k) ? wl.get(k) : JsonNull.INSTANCE);
        }
        return o;
    }

    private JsonObject newWallet(String owner, int personId, String nickname, int fareCode, String device) {
        int id = nextWalletId++;
        JsonObject wl = new JsonObject();
        wl.addProperty("id", id);
        wl.addProperty("walletId", id);
        wl.addProperty("walletUUID", UUID.randomUUID().toString());
        wl.addProperty("personId", personId);
        wl.addProperty("nickname", nickname == null || nickname.isEmpty() ? "Wallet " + id : nickname);
        wl.addProperty("printedId", String.format("%04d %04d %04d", config.get("AgencyId").getAsInt(), id / 10000, id % 10000));
        wl.addProperty("accTicketGroupId", String.valueOf(800000 + id));
        wl.addProperty("accMemberId", String.valueOf(900000 + id));
        wl.addProperty("cardType", "Mobile");
        wl.addProperty("farecode", fareCode);
        wl.add("farecode_expiry", JsonNull.INSTANCE);
        // Guests have no account, so their wallets hold value themselves.
        wl.addProperty("accountType", owner == null ? "Card-Based" : settings.get("accountType").getAsString());
        wl.addProperty("status", "Active");
        wl.addProperty("statusId", 2);
        wl.addProperty("deviceId", device);
        wl.addProperty("deviceUUID", device);
        if (owner != null) wl.addProperty("owner", owner);
        wl.add("releasedFrom", new JsonArray());
        wallets.put(id, wl);
        return wl;
    }

    /** A wallet the caller may use: the user's own, or a guest wallet; 420 if it was moved off the caller's phone. */
    private JsonObject ownWallet(Req r, int id) {
        anyToken(r);
        JsonObject wl = wallets.get(id);
        if (wl == null || wl.get("statusId").getAsInt() != 2) throw fail(404, "No wallet " + id);
        JsonObject u = userOrNull(r);
        String owner = str(wl, "owner");
        if (owner != null && (u == null || !owner.equals(key(u.get("emailaddress").getAsString())))) throw fail(403, "This wallet belongs to another account.");
        String device = r.token != null ? str(r.token, "device") : null;
        if (device != null && !device.equals(str(wl, "deviceId"))) {
            for (JsonElement e : wl.getAsJsonArray("releasedFrom")) {
                if (e.getAsString().equals(device)) {
                    JsonObject o = error("This wallet has been moved to another phone.");
                    throw new Fail(420, o);
                }
            }
        }
        return wl;
    }

    private JsonObject usableWallet(Req r) {
        return ownWallet(r, Integer.parseInt(r.g(1)));
    }

    private Object allWallets(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject wl : walletsOf(user(r))) list.add(walletJson(wl));
        return ok("Wallets", list);
    }

    /** The fare code the user's next wallet gets: the first of the user's codes no wallet holds yet, else the first. */
    private int nextFareCodeFor(JsonObject u) {
        JsonArray codes = u.getAsJsonArray("farecode");
        Set<Integer> used = new LinkedHashSet<>();
        for (JsonObject wl : walletsOf(u)) used.add(wl.get("farecode").getAsInt());
        for (JsonElement e : codes) {
            int c = Integer.parseInt(e.getAsString());
            if (!used.contains(c)) return c;
        }
        return codes.size() > 0 ? Integer.parseInt(codes.get(0).getAsString()) : settings.get("defaultFareCode").getAsInt();
    }

    private Object nextFareCode(Req r) {
        JsonObject u = user(r);
        int c = nextFareCodeFor(u);
        JsonObject o = new JsonObject();
        o.addProperty("farecodeid", c);
        o.addProperty("farecodename", fareCodeName(c));
        return ok("Next fare code", o);
    }

    /** Creates a wallet on the phone the body names; the v2 form ([release]) frees the phone's current wallet. */
    private Object createWallet(Req r, boolean release) {
        JsonObject u = user(r);
        if (walletsOf(u).size() >= settings.get("maxWalletsPerUser").getAsInt()) throw fail(400, "You cannot create more wallets.");
        JsonObject b = r.obj();
        String device = str(b, "deviceUUID");
        JsonObject wl = newWallet(key(u.get("emailaddress").getAsString()), u.get("_id").getAsInt(), str(b, "nickname"), nextFareCodeFor(u), device);
        if (release && device != null) freeOthersOnPhone(u, wl, device);
        // The phone an account sets its first card up on is the account's first device.
        if (isPhone(device) && u.getAsJsonArray("knownDevices").size() == 0) u.getAsJsonArray("knownDevices").add(device);
        if (r.token != null && device != null) r.token.addProperty("device", device);
        return ok("Wallet created", walletJson(wl));
    }

    private Object guestWallet(Req r) {
        anyToken(r);
        String device = str(r.obj(), "deviceUUID");
        for (JsonObject wl : wallets.values()) {
            if (!wl.has("owner") && device != null && device.equals(str(wl, "deviceId")) && wl.get("statusId").getAsInt() == 2) {
                return ok("Wallet", walletJson(wl));
            }
        }
        JsonObject wl = newWallet(null, 0, "Guest wallet", settings.get("guestFareCode").getAsInt(), device);
        return ok("Wallet created", walletJson(wl));
    }

    private Object assign(Req r, boolean reassign) {
        JsonObject u = user(r);
        JsonObject wl = wallets.get(Integer.parseInt(r.g(1)));
        if (wl == null || !key(u.get("emailaddress").getAsString()).equals(str(wl, "owner"))) throw fail(404, "No wallet " + r.g(1));
        String device = r.g(2);
        String current = str(wl, "deviceId");
        if (current != null && !current.equals(device)) {
            if (!reassign) throw fail(400, "This wallet is in use on another phone.");
            wl.getAsJsonArray("releasedFrom").add(current);
        }
        freeOthersOnPhone(u, wl, device);
        wl.addProperty("deviceId", device);
        wl.addProperty("deviceUUID", device);
        JsonArray released = new JsonArray();
        for (JsonElement e : wl.getAsJsonArray("releasedFrom")) if (!e.getAsString().equals(device)) released.add(e);
        wl.add("releasedFrom", released);
        r.token.addProperty("device", device);
        return ok("Wallet assigned", null);
    }

    /** A phone holds one wallet of the account: any wallet of [u] on [device] other than [wl] is freed. */
    private void freeOthersOnPhone(JsonObject u, JsonObject wl, String device) {
        for (JsonObject other : walletsOf(u)) {
            if (other != wl && device.equals(str(other, "deviceId"))) {
                other.add("deviceId", JsonNull.INSTANCE);
                other.add("deviceUUID", JsonNull.INSTANCE);
            }
        }
    }

    /** A phone's id, not one of the app's stored placeholders ("No_Data_Assigned", "NO_CARD"). */
    private static boolean isPhone(String device) {
        return device != null && !device.isBlank() && !device.equalsIgnoreCase("No_Data_Assigned") && !device.equals("NO_CARD");
    }

    private Object release(Req r) {
        JsonObject wl = usableWallet(r);
        String current = str(wl, "deviceId");
        if (current != null) wl.getAsJsonArray("releasedFrom").add(current);
        wl.add("deviceId", JsonNull.INSTANCE);
        wl.add("deviceUUID", JsonNull.INSTANCE);
        return ok("Wallet released", null);
    }

    // ------------------------------------------------------------------ products and orders

    private JsonArray productsFor(int fareCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : products) if (e.getAsJsonObject().get("fareCode").getAsString().equals(String.valueOf(fareCode))) list.add(e);
        return list;
    }

    private Object productsForWallet(Req r) {
        String id = r.q("walletId");
        if (id == null || !id.matches("\\d+")) {
            JsonObject u = user(r);
            return productsFor(Integer.parseInt(u.getAsJsonArray("farecode").get(0).getAsString()));
        }
        return productsFor(ownWallet(r, Integer.parseInt(id)).get("farecode").getAsInt());
    }

    private JsonObject product(JsonObject wl, String offeringId) {
        for (JsonElement e : productsFor(wl.get("farecode").getAsInt())) {
            if (e.getAsJsonObject().get("offeringId").getAsString().equals(offeringId)) return e.getAsJsonObject();
        }
        throw fail(400, "Product " + offeringId + " is not sold for this wallet.");
    }

    private JsonArray orderLines(JsonObject wl, JsonArray items) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String offering = str(it, "offeringId");
            JsonObject p = product(wl, offering);
            if (p.get("isActivationOnly").getAsBoolean()) throw fail(400, p.get("productDescription").getAsString() + " is charged when you ride and cannot be bought.");
            JsonObject line = new JsonObject();
            line.addProperty("offeringId", offering);
            String value = str(it, "value");
            int qty = str(it, "quantity") == null || str(it, "quantity").isEmpty() ? 1 : (int) Double.parseDouble(str(it, "quantity"));
            if (p.get("isCustomValueEanbled").getAsBoolean()) {
                double v = value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
                if (v < p.get("minCustomValue").getAsDouble() || v > p.get("maxCustomValue").getAsDouble()) {
                    throw fail(400, "The value must be between " + money(p.get("minCustomValue").getAsDouble()) + " and " + money(p.get("maxCustomValue").getAsDouble()) + ".");
                }
                line.addProperty("unitPrice", v);
                qty = 1;
            } else {
                line.addProperty("unitPrice", p.get("price").getAsDouble());
            }
            if (qty < 1) throw fail(400, "The quantity must be at least 1.");
            line.addProperty("quantity", qty);
            line.addProperty("discountAmount", 0.0);
            lines.add(line);
        }
        if (lines.size() == 0) throw fail(400, "The order is empty.");
        return lines;
    }

    private Object createOrder(Req r) {
        JsonObject wl = usableWallet(r);
        JsonElement body = r.json();
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        JsonObject order = new JsonObject();
        int id = nextOrderId++;
        order.addProperty("id", id);
        order.addProperty("walletId", wl.get("id").getAsInt());
        JsonObject u = userOrNull(r);
        if (u != null) order.addProperty("owner", key(u.get("emailaddress").getAsString()));
        order.add("items", orderLines(wl, items));
        order.addProperty("balanceUsed", 0.0);
        order.addProperty("status", "open");
        checkLimits(order, u);
        orders.put(id, order);
        JsonObject o = ok("Order created", null);
        o.addProperty("result", id);
        return o;
    }

    private void checkLimits(JsonObject order, JsonObject u) {
        JsonObject limits = config.getAsJsonObject("orderLimits");
        String kind = u == null ? "guestUser" : !u.get("orgname").getAsString().isEmpty() ? "orgUser" : "registeredUser";
        double total = subtotal(order);
        double max = limits.getAsJsonObject(kind).get("max").getAsDouble(), min = limits.getAsJsonObject(kind).get("min").getAsDouble();
        if (total > max) throw fail(400, "An order can be at most " + money(max) + ".");
        if (total < min) throw fail(400, "An order must be at least " + money(min) + ".");
    }

    private static double subtotal(JsonObject order) {
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject l = e.getAsJsonObject();
            sum += l.get("unitPrice").getAsDouble() * l.get("quantity").getAsInt();
        }
        return round(sum);
    }

    private static double discount(JsonObject order) {
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("items")) sum += e.getAsJsonObject().get("discountAmount").getAsDouble();
        return round(sum);
    }

    /** What is left to pay after the promotion. */
    private static double total(JsonObject order) { return round(subtotal(order) - discount(order)); }

    /** The part a card pays: the total less the balance used, plus the processing fee. */
    private double cardAmount(JsonObject order) {
        double rest = round(total(order) - order.get("balanceUsed").getAsDouble());
        if (rest <= 0) return 0;
        double fee = Double.parseDouble(config.get("fixedAmount").getAsString())
                + Double.parseDouble(config.get("percentageOfSaleAmount").getAsString()) / 100 * rest;
        return round(rest + fee);
    }

    private JsonObject ownOrder(Req r, String id) {
        JsonObject order = orders.get(Integer.parseInt(id));
        JsonObject u = userOrNull(r);
        if (order == null) throw fail(404, "No order " + id);
        if (order.has("owner") && (u == null || !order.get("owner").getAsString().equals(key(u.get("emailaddress").getAsString())))) {
            throw fail(403, "This order belongs to another account.");
        }
        return order;
    }

    private Object updateOrder(Req r) {
        JsonObject wl = usableWallet(r);
        JsonObject order = ownOrder(r, r.g(2));
        if (!order.get("status").getAsString().equals("open")) throw fail(400, "This order is already paid.");
        JsonObject b = r.obj();
        if (b.has("orderItems") && b.get("orderItems").isJsonArray() && b.getAsJsonArray("orderItems").size() > 0) {
            order.add("items", orderLines(wl, b.getAsJsonArray("orderItems")));
        }
        String promo = str(b, "promoCode");
        for (JsonElement e : order.getAsJsonArray("items")) e.getAsJsonObject().addProperty("discountAmount", 0.0);
        order.remove("promoCode");
        if (promo != null && !promo.isBlank()) {
            JsonObject rule = settings.getAsJsonObject("promoCodes").getAsJsonObject(promo.trim().toUpperCase(Locale.ROOT));
            if (rule == null || !config.get("isPromocodeEnabled").getAsBoolean()) throw fail(400, "The promo code " + promo + " is not valid.");
            boolean any = false;
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject l = e.getAsJsonObject();
                if (rule.has("offeringIds")) {
                    boolean listed = false;
                    for (JsonElement id : rule.getAsJsonArray("offeringIds")) listed |= id.getAsString().equals(l.get("offeringId").getAsString());
                    if (!listed) continue;
                }
                double line = l.get("unitPrice").getAsDouble() * l.get("quantity").getAsInt();
                double d = rule.has("percent") ? line * rule.get("percent").getAsDouble() / 100 : Math.min(line, rule.get("amount").getAsDouble() * l.get("quantity").getAsInt());
                l.addProperty("discountAmount", round(d));
                any = true;
            }
            if (!any) throw fail(400, "The promo code " + promo + " does not apply to this order.");
            order.addProperty("promoCode", promo.trim().toUpperCase(Locale.ROOT));
        }
        double balanceUsed = 0;
        if (b.has("payments") && b.get("payments").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("payments")) {
                JsonObject p = e.getAsJsonObject();
                if ("ACCOUNT_BALANCE".equalsIgnoreCase(str(p, "type")) && p.has("amount") && !p.get("amount").isJsonNull()) balanceUsed += p.get("amount").getAsDouble();
            }
        }
        if (balanceUsed > 0) {
            JsonObject u = user(r);
            JsonObject allowance = balanceAllowance(u, order);
            if (!allowance.get("enabled").getAsBoolean() || balanceUsed > allowance.get("maxUsableBalance").getAsDouble() + 0.001) {
                throw fail(400, "You can use at most " + money(allowance.get("maxUsableBalance").getAsDouble()) + " of your account balance.");
            }
            double rest = round(total(order) - balanceUsed);
            if (rest > 0 && rest < settings.get("minCreditCardDebitAmount").getAsDouble()) {
                throw fail(400, "At least " + money(settings.get("minCreditCardDebitAmount").getAsDouble()) + " must be paid by card.");
            }
        }
        order.addProperty("balanceUsed", round(balanceUsed));
        JsonObject result = new JsonObject();
        result.addProperty("discountAmount", discount(order));
        result.addProperty("promoCode", str(order, "promoCode"));
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject l = e.getAsJsonObject(), i = new JsonObject();
            i.add("offeringId", l.get("offeringId"));
            i.add("discountAmount", l.get("discountAmount"));
            items.add(i);
        }
        result.add("orderItems", items);
        return ok("Order updated", result);
    }

    private JsonObject balanceAllowance(JsonObject u, JsonObject order) {
        JsonObject o = new JsonObject();
        double balance = u == null ? 0 : u.get("balance").getAsDouble();
        double keep = settings.get("minBalanceToMaintain").getAsDouble();
        double cart = order == null ? 0 : total(order);
        o.addProperty("enabled", u != null && balance - keep > 0);
        o.addProperty("accBalance", balance);
        o.addProperty("cartValue", cart);
        o.addProperty("maxUsableBalance", round(Math.max(0, Math.min(balance - keep, cart))));
        o.addProperty("minBalanceToMaintain", keep);
        o.addProperty("minCreditCardDebitAmount", settings.get("minCreditCardDebitAmount").getAsDouble());
        return o;
    }

    private Object paymentOptions(Req r) {
        anyToken(r);
        JsonObject u = userOrNull(r);
        String orderId = r.q("orderId");
        JsonObject order = orderId != null && orderId.matches("\\d+") ? orders.get(Integer.parseInt(orderId)) : null;
        JsonObject gp = settings.getAsJsonObject("googlePay");
        JsonObject o = new JsonObject();
        o.addProperty("googlepay_enabled", gp.get("enabled").getAsString());
        o.addProperty("googlepay_merchantid", gp.get("merchantId").getAsString());
        o.addProperty("applepay_enabled", "false");
        o.addProperty("applepay_merchantid", "");
        o.addProperty("gateway", gp.get("gateway").getAsString());
        o.add("savedcards", u == null ? new JsonArray() : u.getAsJsonArray("savedCards").deepCopy());
        o.add("3ds", settings.getAsJsonObject("threeDs"));
        o.add("paybyAccBal", balanceAllowance(u, order));
        return ok("Payment options", o);
    }

    private Object deleteCard(Req r) {
        JsonObject u = user(r);
        JsonArray kept = new JsonArray();
        boolean found = false;
        for (JsonElement e : u.getAsJsonArray("savedCards")) {
            if (e.getAsJsonObject().get("cardNumber").getAsString().equals(r.g(1))) found = true;
            else kept.add(e);
        }
        if (!found) throw fail(404, "No saved card " + r.g(1));
        u.add("savedCards", kept);
        return ok("Card removed", null);
    }

    /** A card the billing service has accepted, as the app's Card model reads it. */
    private JsonObject newCard() {
        // This stub reads no card details from the request. Every accepted card is a VISA ending
        // in 1111, expiring in this month three years on, with a new sequential cardNumber. A real
        // billing service would report the card the user entered.
        JsonObject c = new JsonObject();
        c.addProperty("cardNumber", nextCardNumber++);
        c.addProperty("cardType", "VISA");
        Calendar cal = Calendar.getInstance();
        c.addProperty("dateExpires", String.format("%02d/%02d", cal.get(Calendar.MONTH) + 1, (cal.get(Calendar.YEAR) + 3) % 100));
        c.addProperty("lastFour", "1111");
        c.addProperty("paymentTypeId", 1);
        return c;
    }

    private JsonObject savedCard(JsonObject u, String id) {
        if (u == null || id == null) return null;
        for (JsonElement e : u.getAsJsonArray("savedCards")) if (e.getAsJsonObject().get("cardNumber").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private Object paymentPage(Req r) {
        JsonObject order = ownOrder(r, r.q("orderId") == null ? "0" : r.q("orderId"));
        JsonObject u = userOrNull(r);
        if (!order.get("status").getAsString().equals("open")) return redirect("coocoo://ticketshome/");
        if ("true".equals(r.q("payInFullByAccBalance"))) {
            if (u == null || u.get("balance").getAsDouble() + 0.001 < total(order)) {
                return redirect(alertLink("Payment not completed", "message", "Your account balance does not cover this order."));
            }
            order.addProperty("balanceUsed", total(order));
            fulfil(order, null);
            return redirect("coocoo://ticketshome/");
        }
        if (!cardPaymentsPaid) {
            return redirect(alertLink("Payment not completed", "message", "The card payment was not completed. You have not been charged."));
        }
        if (u != null && u.get("balance").getAsDouble() + 0.001 < order.get("balanceUsed").getAsDouble()) {
            return redirect(alertLink("Payment not completed", "message", "Your account balance has changed. Please start again."));
        }
        JsonObject card = savedCard(u, r.q("savedCardId"));
        if (card == null) {
            card = newCard();
            if (u != null && "true".equals(r.q("saveForFuture"))) u.getAsJsonArray("savedCards").add(card);
        }
        fulfil(order, card);
        return redirect("coocoo://ticketshome/");
    }

    private Object completeOrder(Req r) {
        JsonObject order = ownOrder(r, r.q("orderId") == null ? "0" : r.q("orderId"));
        if (order.get("status").getAsString().equals("open")) {
            if (cardAmount(order) > 0) return redirect(alertLink("Payment not completed", "message", "This order still has an amount to pay."));
            fulfil(order, null);
        }
        return redirect("coocoo://ticketshome/");
    }

    private Object googlePay(Req r) {
        anyToken(r);
        JsonObject order = ownOrder(r, r.q("orderId") == null ? "0" : r.q("orderId"));
        if (!cardPaymentsPaid) throw fail(402, "Google Pay did not complete the payment.");
        if (order.get("status").getAsString().equals("open")) fulfil(order, newCard());
        return ok("Payment completed", null);
    }

    private Object thankYou(Req r) {
        JsonObject order = orders.get(Integer.parseInt(r.q("orderId") == null ? "0" : r.q("orderId")));
        if (order != null && !order.get("status").getAsString().equals("open")) return redirect("coocoo://ticketshome/");
        return redirect(alertLink("Payment not completed", "message", "The payment for this order was not completed."));
    }

    private Object cardCapturePage(Req r) {
        JsonObject u = user(r);
        if (!cardPaymentsPaid) return redirect(alertLink("Card not saved", "alertMessage", "The card could not be verified. Please try again."));
        JsonObject card = newCard();
        u.getAsJsonArray("savedCards").add(card);
        u.add("lastUsedCard", card);
        return redirect("coocoo://autobuy/");
    }

    /** A paid order becomes wallet contents or balance, with a purchase record per line. */
    private void fulfil(JsonObject order, JsonObject card) {
        JsonObject wl = wallets.get(order.get("walletId").getAsInt());
        JsonObject u = order.has("owner") ? users.get(order.get("owner").getAsString()) : null;
        long now = System.currentTimeMillis();
        double balanceUsed = order.get("balanceUsed").getAsDouble();
        if (u != null && balanceUsed > 0) u.addProperty("balance", round(u.get("balance").getAsDouble() - balanceUsed));
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = product(wl, line.get("offeringId").getAsString());
            for (int i = 0; i < line.get("quantity").getAsInt(); i++) {
                double paid = line.get("unitPrice").getAsDouble();
                JsonObject row = addProduct(wl, u, p, paid, now);
                log(wl, 3, "Purchase", p.get("ticketId").getAsLong(), p.get("productDescription").getAsString(), paid, remaining(wl, row), null, now);
            }
        }
        order.addProperty("status", "paid");
        order.addProperty("paidAt", now);
        if (card != null && u != null) u.add("lastUsedCard", card);
    }

    /** Puts one unit of a product into a wallet and returns the contents row it changed (null for balance). */
    private JsonObject addProduct(JsonObject wl, JsonObject u, JsonObject p, double value, long now) {
        String kind = p.get("ticketTypeDescription").getAsString();
        if (kind.equalsIgnoreCase("Stored Value")) {
            if (u != null && "Account-Based".equals(str(wl, "accountType"))) {
                u.addProperty("balance", round(u.get("balance").getAsDouble() + value));
                return null;
            }
            JsonObject purse = storedValueRow(wl);
            if (purse == null) {
                purse = newRow(wl, p, "stored_value", now);
                purse.addProperty("status", "active");
            }
            double v = round(purse.get("valueRemaining").getAsDouble() + value);
            purse.addProperty("valueRemaining", v);
            purse.addProperty("valueOriginal", round(purse.get("valueOriginal").getAsDouble() + value));
            purse.addProperty("balance", money(v));
            return purse;
        }
        if (kind.equalsIgnoreCase("Stored Ride")) {
            JsonObject row = newRow(wl, p, "stored_ride", now);
            int rides = p.has("rides") ? p.get("rides").getAsInt() : 10;
            row.addProperty("valueOriginal", rides);
            row.addProperty("valueRemaining", rides);
            row.addProperty("balance", String.valueOf(rides));
            return row;
        }
        JsonObject row = newRow(wl, p, "period_pass", now);
        row.addProperty("valueOriginal", p.get("expirationTime").getAsInt());
        row.addProperty("valueRemaining", p.get("expirationTime").getAsInt());
        return row;
    }

    private JsonObject storedValueRow(JsonObject wl) {
        for (JsonObject row : contents.values()) {
            if (row.get("walletId").getAsInt() == wl.get("id").getAsInt() && row.get("type").getAsString().equals("stored_value")) return row;
        }
        return null;
    }

    static final SimpleDateFormat UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    static {
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    static String utc(long ms) {
        synchronized (UTC) { return UTC.format(new Date(ms)); }
    }

    private JsonObject newRow(JsonObject wl, JsonObject p, String type, long now) {
        int id = nextContentId++;
        JsonObject row = new JsonObject();
        row.addProperty("identifier", String.valueOf(id));
        row.addProperty("ticketIdentifier", p.get("ticketId").getAsString());
        row.addProperty("walletId", wl.get("id").getAsInt());
        row.addProperty("type", type);
        row.addProperty("status", "pending");
        row.addProperty("instanceCount", 0);
        row.addProperty("ticketId", p.get("ticketId").getAsInt());
        row.addProperty("offeringId", p.get("offeringId").getAsInt());
        row.addProperty("fare", p.get("price").getAsDouble());
        row.addProperty("price", p.get("price").getAsDouble());
        row.addProperty("valueOriginal", 0.0);
        row.addProperty("valueRemaining", 0.0);
        row.addProperty("balance", "0");
        row.addProperty("purchasedDate", now);
        row.add("startDate", JsonNull.INSTANCE);
        row.add("activationDate", JsonNull.INSTANCE);
        row.add("expirationDate", JsonNull.INSTANCE);
        row.addProperty("ticketEffectiveDate", now);
        row.addProperty("ticketExpiryDate", 0L);
        row.addProperty("description", p.get("productDescription").getAsString());
        row.addProperty("productDescription", p.get("productDescription").getAsString());
        row.addProperty("ticketFarecode", p.get("fareCode").getAsString());
        row.addProperty("agencyId", config.get("AgencyId").getAsLong());
        row.addProperty("designator", Long.parseLong(p.get("designator").getAsString()));
        row.addProperty("group", wl.get("farecode").getAsLong());
        row.addProperty("slot", countRows(wl) + 1);
        row.addProperty("ticketTypeId", Integer.parseInt(p.get("ticketTypeId").getAsString()));
        row.addProperty("ticketSubTypeId", Integer.parseInt(p.get("ticketSubTypeId").getAsString()));
        row.addProperty("faresetId", p.get("faresetId").getAsInt());
        for (String k : new String[]{"barcodeTimer", "brtTimer", "isBRTEnabled", "expirationType", "expirationTime", "isSubscribable",
                "replenishThreshold", "replenishValueMin", "transferTicket"}) {
            if (p.has(k)) row.add(k, p.get(k));
        }
        JsonObject attributes = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(attribute("TicketGroup", wl.get("accTicketGroupId").getAsString()));
        list.add(attribute("Member", wl.get("accMemberId").getAsString()));
        attributes.add("Attribute", list);
        row.add("attributes", attributes);
        contents.put(id, row);
        return row;
    }

    private int countRows(JsonObject wl) {
        int n = 0;
        for (JsonObject row : contents.values()) if (row.get("walletId").getAsInt() == wl.get("id").getAsInt()) n++;
        return n;
    }

    private static JsonObject attribute(String k, String v) {
        JsonObject a = new JsonObject();
        a.addProperty("key", k);
        a.addProperty("value", v);
        return a;
    }

    private JsonArray contentsOf(JsonObject wl) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject row : new ArrayList<>(contents.values())) {
            long expiry = row.get("ticketExpiryDate").getAsLong();
            if (row.get("walletId").getAsInt() == wl.get("id").getAsInt() && expiry > 0 && expiry < now
                    && !row.get("status").getAsString().equals("Expired")) {
                row.addProperty("status", "Expired");
                renewPass(wl, row, now);
            }
        }
        for (JsonObject row : contents.values()) {
            if (row.get("walletId").getAsInt() != wl.get("id").getAsInt()) continue;
            JsonObject copy = row.deepCopy();
            copy.remove("walletId");
            copy.remove("offeringId");
            list.add(copy);
        }
        return list;
    }

    // ------------------------------------------------------------------ usage

    private Double remaining(JsonObject wl, JsonObject row) {
        if (row == null) {
            JsonObject u = wl.has("owner") ? users.get(wl.get("owner").getAsString()) : null;
            return u == null ? null : u.get("balance").getAsDouble();
        }
        return row.get("valueRemaining").getAsDouble();
    }

    private void log(JsonObject wl, int typeId, String event, long ticketId, String description, double charged, Double remaining,
                     JsonObject at, long date) {
        JsonObject a = new JsonObject();
        a.addProperty("activityId", nextActivityId++);
        a.addProperty("walletId", wl.get("id").getAsInt());
        a.addProperty("activityTypeId", typeId);
        // The product's ticket id: the app counts bonus and capped rides per product from this history.
        a.addProperty("ticketId", ticketId);
        a.addProperty("ticketDescription", description);
        a.addProperty("date", date);
        a.addProperty("event", event);
        a.addProperty("amountCharged", round(charged));
        a.addProperty("amountRemaining", remaining == null ? 0.0 : round(remaining));
        for (String k : new String[]{"activationType", "stationId", "stationName", "stationAddress", "route", "direction"}) {
            a.add(k, at != null && at.has(k) ? at.get(k) : JsonNull.INSTANCE);
        }
        activities.add(a);
    }

    private Object activity(Req r) {
        JsonObject wl = usableWallet(r);
        long after = Long.parseLong(r.g(2));
        JsonArray list = new JsonArray();
        for (JsonObject a : activities) {
            if (a.get("walletId").getAsInt() == wl.get("id").getAsInt() && a.get("activityId").getAsLong() > after) {
                JsonObject copy = a.deepCopy();
                copy.remove("walletId");
                list.add(copy);
            }
        }
        return ok("Activity", list);
    }

    private static String stripLocal(String identifier) {
        int cut = identifier.length();
        for (char c : new char[]{'$', '#'}) {
            int i = identifier.indexOf(c);
            if (i >= 0) cut = Math.min(cut, i);
        }
        return identifier.substring(0, cut);
    }

    /** The product ticket id a usage record names in its ticketIdentifier, or 0. */
    private long productId(JsonObject item) {
        return productId(str(item, "ticketIdentifier"));
    }

    private long productId(String identifier) {
        String id = identifier == null ? "" : stripLocal(identifier.trim());
        for (JsonElement e : products) if (e.getAsJsonObject().get("ticketId").getAsString().equals(id)) return Long.parseLong(id);
        return 0;
    }

    private JsonObject row(JsonObject wl, String identifier) {
        if (identifier == null) return null;
        String id = stripLocal(identifier.trim());
        if (!id.matches("\\d{1,9}")) return null;
        JsonObject row = contents.get(Integer.parseInt(id));
        return row != null && row.get("walletId").getAsInt() == wl.get("id").getAsInt() ? row : null;
    }

    private Object charge(Req r) {
        JsonObject wl = usableWallet(r);
        JsonElement body = r.json();
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) items.add(body);
        JsonObject u = wl.has("owner") ? users.get(wl.get("owner").getAsString()) : null;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject row = row(wl, r.g(2));
            if (row == null) row = row(wl, str(it, "ticketIdentifier"));
            String activity = str(it, "activityType") == null ? "Charge" : str(it, "activityType");
            long date = it.has("chargeDate") && !it.get("chargeDate").isJsonNull() ? it.get("chargeDate").getAsLong() : System.currentTimeMillis();
            boolean fareCharge = it.has("amountCharged") && !it.get("amountCharged").isJsonNull();
            double amount = fareCharge ? it.get("amountCharged").getAsDouble() : 0;
            if (activity.toLowerCase(Locale.ROOT).contains("deactivate")) {
                if (row != null) row.addProperty("lastActivationType", activity);
                log(wl, 2, activity, row != null ? row.get("ticketId").getAsLong() : productId(it), row == null ? "Ride" : row.get("description").getAsString(), 0, remaining(wl, row), it, date);
                continue;
            }
            boolean accountBased = "Account-Based".equals(str(wl, "accountType"));
            if (fareCharge && (row == null || row.get("type").getAsString().equals("stored_value"))) {
                // A pay-as-you-go ride: the fare comes off the account balance or the wallet's stored value.
                if (accountBased && u != null) {
                    if (u.get("balance").getAsDouble() + 0.001 < amount) throw fail(400, "The balance is too low for this ride.");
                    u.addProperty("balance", round(u.get("balance").getAsDouble() - amount));
                } else {
                    if (row == null) row = storedValueRow(wl);
                    if (row == null || row.get("valueRemaining").getAsDouble() + 0.001 < amount) throw fail(400, "The stored value is too low for this ride.");
                    double v = round(row.get("valueRemaining").getAsDouble() - amount);
                    row.addProperty("valueRemaining", v);
                    row.addProperty("balance", money(v));
                }
                accrue(wl, row != null ? row.get("faresetId").getAsInt() : 1, amount, date);
                long ride = productId(r.g(2)) != 0 ? productId(r.g(2)) : productId(it);
                log(wl, 1, "Charge", ride != 0 ? ride : row != null ? row.get("ticketId").getAsLong() : 0, "Pay as you go ride", amount, remaining(wl, accountBased ? null : row), it, date);
                fireSubscriptions(wl, u, row, accountBased);
                continue;
            }
            if (row == null) throw fail(404, "No ticket " + r.g(2) + " in this wallet.");
            String type = row.get("type").getAsString();
            if (row.get("status").getAsString().equals("Expired")) throw fail(400, "This ticket has expired.");
            if (type.equals("stored_ride")) {
                int left = row.get("valueRemaining").getAsInt();
                if (left <= 0) throw fail(400, "No rides are left on this ticket.");
                left--;
                row.addProperty("valueRemaining", left);
                row.addProperty("balance", String.valueOf(left));
                if (left == 0) row.addProperty("status", "Expired");
                else activate(row, date, false);
                double perRide = row.get("price").getAsDouble() / Math.max(1, row.get("valueOriginal").getAsInt());
                accrue(wl, row.get("faresetId").getAsInt(), perRide, date);
                log(wl, 1, "Charge", row.get("ticketId").getAsLong(), row.get("description").getAsString(), perRide, (double) left, it, date);
                fireSubscriptions(wl, u, row, false);
            } else {
                // A transfer holds its rides in valueRemaining: each ride takes one
                if (type.equals("transfer")) row.addProperty("valueRemaining", Math.max(0, row.get("valueRemaining").getAsDouble() - 1));
                activate(row, date, true);
                log(wl, 1, "Charge", row.get("ticketId").getAsLong(), row.get("description").getAsString(), 0, remaining(wl, row), it, date);
            }
            row.addProperty("lastActivationTime", date);
            row.addProperty("lastActivationType", str(it, "activationType"));
            row.addProperty("activationCount", (row.has("activationCount") ? row.get("activationCount").getAsInt() : 0) + 1);
        }
        return ok("Charged", null);
    }

    /** First use sets the activation and, for passes, the expiry from the product's expiration type and time. */
    private void activate(JsonObject row, long date, boolean expires) {
        if (row.get("status").getAsString().equals("active") && row.has("activationDate") && !row.get("activationDate").isJsonNull()) return;
        row.addProperty("status", "active");
        row.addProperty("startDate", utc(date));
        row.addProperty("activationDate", utc(date));
        row.addProperty("ticketEffectiveDate", date);
        if (!expires) return;
        long expiry = expiryOf(row, date);
        if (expiry > 0) {
            row.addProperty("expirationDate", utc(expiry));
            row.addProperty("ticketExpiryDate", expiry);
        }
    }

    /** Expiration types: 1 minutes, 2 hours, 3 days (to the end of the transit day), 4 end of this transit day. */
    private long expiryOf(JsonObject row, long date) {
        int type = row.has("expirationType") ? row.get("expirationType").getAsInt() : 0;
        int time = row.has("expirationTime") ? row.get("expirationTime").getAsInt() : 0;
        if (row.get("type").getAsString().equals("transfer")) return date + 90 * 60_000L;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(planner.timeZone()));
        cal.setTimeInMillis(date);
        switch (type) {
            case 1: return date + time * 60_000L;
            case 2: return date + time * 3_600_000L;
            case 3:
            case 4: {
                startOfTransitDay(cal);
                cal.add(Calendar.DAY_OF_MONTH, type == 3 ? Math.max(1, time) : 1);
                return cal.getTimeInMillis();
            }
            default: return 0;
        }
    }

    /** Moves cal back to the start of its transit day, which ends EndOfTransitDay minutes after midnight. */
    private void startOfTransitDay(Calendar cal) {
        int end = config.get("EndOfTransitDay").getAsInt();
        if (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE) < end) cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.set(Calendar.HOUR_OF_DAY, end / 60);
        cal.set(Calendar.MINUTE, end % 60);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private Object transfer(Req r) {
        JsonObject wl = usableWallet(r);
        JsonElement body = r.json();
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        JsonObject u = wl.has("owner") ? users.get(wl.get("owner").getAsString()) : null;
        JsonArray ids = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            // The ticket the transfer comes with: a contents row or a product, named by ticketIdentifier.
            JsonObject parent = row(wl, str(it, "ticketIdentifier"));
            long parentTicket = parent != null ? parent.get("ticketId").getAsLong() : productId(it);
            JsonObject p = null;
            for (JsonElement pe : productsFor(wl.get("farecode").getAsInt())) {
                if (pe.getAsJsonObject().get("ticketId").getAsLong() == parentTicket) p = pe.getAsJsonObject();
            }
            if (p == null || !p.has("transferTicket")) {
                for (JsonElement pe : productsFor(wl.get("farecode").getAsInt())) if (pe.getAsJsonObject().has("transferTicket")) p = pe.getAsJsonObject();
            }
            if (p == null || !p.has("transferTicket")) throw fail(400, "No transfer is sold for this wallet.");
            JsonObject tt = p.getAsJsonObject("transferTicket");
            JsonObject product = p.deepCopy();
            product.addProperty("ticketId", tt.get("ticketId").getAsInt());
            product.addProperty("productDescription", tt.get("productDescription").getAsString());
            product.addProperty("price", tt.get("price").getAsDouble());
            for (String k : new String[]{"barcodeTimer", "brtTimer", "isBRTEnabled"}) if (tt.has(k)) product.add(k, tt.get(k));
            product.remove("transferTicket");
            JsonObject row = newRow(wl, product, "transfer", now);
            long purchased = it.has("purchasedDate") ? it.get("purchasedDate").getAsLong() : it.has("purchase_date") ? it.get("purchase_date").getAsLong() : now;
            row.addProperty("purchasedDate", purchased);
            row.addProperty("status", "active");
            String start = str(it, "startDate") != null ? str(it, "startDate") : utc(purchased);
            row.addProperty("startDate", start);
            row.addProperty("activationDate", start);
            row.addProperty("ticketEffectiveDate", purchased);
            long expiry = purchased + tt.get("expiryTime").getAsInt() * 60_000L;
            row.addProperty("expirationDate", str(it, "expirationDate") != null ? str(it, "expirationDate") : utc(expiry));
            row.addProperty("ticketExpiryDate", expiry);
            // The rides the transfer holds: the app lists it while some remain and it has not expired.
            row.addProperty("valueOriginal", tt.get("value").getAsDouble());
            row.addProperty("valueRemaining", tt.get("value").getAsDouble());
            double price = it.has("price") && !it.get("price").isJsonNull() && !it.get("price").getAsString().isEmpty()
                    ? Double.parseDouble(it.get("price").getAsString()) : tt.get("price").getAsDouble();
            row.addProperty("price", price);
            row.addProperty("fare", price);
            JsonObject paidFrom = null;
            if (price > 0) {
                if ("Account-Based".equals(str(wl, "accountType")) && u != null) {
                    u.addProperty("balance", round(u.get("balance").getAsDouble() - price));
                } else if ((paidFrom = storedValueRow(wl)) != null) {
                    double v = round(paidFrom.get("valueRemaining").getAsDouble() - price);
                    paidFrom.addProperty("valueRemaining", v);
                    paidFrom.addProperty("balance", money(v));
                }
            }
            JsonObject at = new JsonObject();
            at.addProperty("activationType", "Transfer");
            log(wl, 5, "Transfer", row.get("ticketId").getAsLong(), row.get("description").getAsString(), price, remaining(wl, paidFrom), at, purchased);
            ids.add(Integer.parseInt(row.get("identifier").getAsString()));
        }
        return ok("Transfers saved", ids);
    }

    // ------------------------------------------------------------------ fare caps

    private long[] capWindow(String period, long date) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(planner.timeZone()));
        cal.setTimeInMillis(date);
        startOfTransitDay(cal);
        if (period.equals("week")) {
            while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) cal.add(Calendar.DAY_OF_MONTH, -1);
        } else if (period.equals("month")) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        long start = cal.getTimeInMillis();
        cal.add(period.equals("week") ? Calendar.WEEK_OF_YEAR : period.equals("month") ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, cal.getTimeInMillis()};
    }

    private void accrue(JsonObject wl, int faresetId, double amount, long date) {
        JsonObject caps = settings.getAsJsonObject("fareCaps");
        for (JsonElement te : caps.getAsJsonArray("thresholds")) {
            JsonObject t = te.getAsJsonObject();
            if (t.get("faresetId").getAsInt() != faresetId) continue;
            JsonObject tier = captier(t.get("captierId").getAsInt());
            JsonObject acc = accrual(wl, tier, date);
            double sum = Math.min(t.get("amountNeeded").getAsDouble(), acc.get("accuredAmount").getAsDouble() + amount);
            acc.addProperty("accuredAmount", round(sum));
        }
    }

    private JsonObject captier(int id) {
        for (JsonElement e : settings.getAsJsonObject("fareCaps").getAsJsonArray("captiers")) {
            if (e.getAsJsonObject().get("captierId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw fail(500, "No cap tier " + id);
    }

    private JsonObject accrual(JsonObject wl, JsonObject tier, long date) {
        String k = wl.get("id").getAsInt() + ":" + tier.get("captierId").getAsInt();
        long[] window = capWindow(tier.get("period").getAsString(), date);
        JsonObject acc = capAccruals.get(k);
        if (acc == null || acc.get("accuralStart").getAsLong() != window[0]) {
            acc = new JsonObject();
            acc.addProperty("accuralStart", window[0]);
            acc.addProperty("accuralEnd", window[1]);
            acc.addProperty("accuredAmount", 0.0);
            capAccruals.put(k, acc);
        }
        return acc;
    }

    private Object fareCaps(Req r) {
        JsonObject wl = usableWallet(r);
        JsonObject caps = settings.getAsJsonObject("fareCaps");
        JsonObject o = new JsonObject();
        o.add("faresets", caps.get("faresets"));
        JsonArray tiers = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : caps.getAsJsonArray("captiers")) {
            JsonObject tier = e.getAsJsonObject();
            JsonObject acc = accrual(wl, tier, now);
            JsonObject t = new JsonObject();
            for (String k : new String[]{"captierId", "name", "description", "order"}) t.add(k, tier.get(k));
            t.add("accuralStart", acc.get("accuralStart"));
            t.add("accuralEnd", acc.get("accuralEnd"));
            t.add("accuredAmount", acc.get("accuredAmount"));
            tiers.add(t);
        }
        o.add("captiers", tiers);
        o.add("thresholds", caps.get("thresholds"));
        return ok("Fare caps", o);
    }

    // ------------------------------------------------------------------ auto-buy

    private JsonObject ownSubscription(Req r) {
        JsonObject u = user(r);
        JsonObject s = subscriptions.get(Integer.parseInt(r.g(1)));
        if (s == null || !key(u.get("emailaddress").getAsString()).equals(str(s, "owner"))) throw fail(404, "No subscription " + r.g(1));
        return s;
    }

    private static JsonObject subscriptionJson(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("owner");
        return o;
    }

    private Object subscriptionList(Req r) {
        JsonObject u = user(r);
        JsonArray list = new JsonArray();
        for (JsonObject s : subscriptions.values()) if (key(u.get("emailaddress").getAsString()).equals(str(s, "owner"))) list.add(subscriptionJson(s));
        return ok("Subscriptions", list);
    }

    private Object saveSubscription(Req r, JsonObject existing) {
        JsonObject u = user(r);
        JsonObject b = r.obj();
        // The app sends the card by number only: it must be one the billing service has taken for this user.
        JsonObject sent = b.has("card") && b.get("card").isJsonObject() ? b.getAsJsonObject("card") : new JsonObject();
        String number = str(sent, "cardNumber");
        JsonObject card = savedCard(u, number);
        if (card == null && u.has("lastUsedCard") && u.getAsJsonObject("lastUsedCard").get("cardNumber").getAsString().equals(number)) {
            card = u.getAsJsonObject("lastUsedCard");
        }
        if (card == null) throw fail(400, "Choose a card for auto-buy.");
        JsonObject s = existing != null ? existing : new JsonObject();
        if (existing == null) {
            s.addProperty("subscriptionId", nextSubscriptionId++);
            s.addProperty("owner", key(u.get("emailaddress").getAsString()));
        }
        Integer contentsId = b.has("walletContentsId") && !b.get("walletContentsId").isJsonNull() ? b.get("walletContentsId").getAsInt() : null;
        JsonObject wl = null;
        if (contentsId != null && contents.containsKey(contentsId)) wl = wallets.get(contents.get(contentsId).get("walletId").getAsInt());
        String device = str(r.token, "device");
        if (wl == null) for (JsonObject each : walletsOf(u)) if (device != null && device.equals(str(each, "deviceId"))) wl = each;
        if (wl == null && !walletsOf(u).isEmpty()) wl = walletsOf(u).get(0);
        if (wl == null) throw fail(400, "Create a wallet first.");
        s.addProperty("walletId", wl.get("id").getAsInt());
        if (contentsId != null) s.addProperty("walletContentsId", contentsId); else s.add("walletContentsId", JsonNull.INSTANCE);
        s.addProperty("ticketId", b.has("ticketId") && !b.get("ticketId").isJsonNull() ? b.get("ticketId").getAsInt() : 0);
        s.add("card", card.deepCopy());
        s.addProperty("dateReplenishExpires", str(b, "dateReplenishExpires"));
        s.addProperty("isAccountBased", b.has("isAccountBased") && b.get("isAccountBased").getAsBoolean());
        s.addProperty("replenishPrice", b.get("replenishPrice").getAsDouble());
        s.addProperty("replenishThreshold", b.get("replenishThreshold").getAsDouble());
        s.addProperty("replenishValue", b.get("replenishValue").getAsDouble());
        s.addProperty("paymenttype", card.has("cardType") ? card.get("cardType").getAsString() : "CARD");
        s.addProperty("paymenttypeId", card.has("paymentTypeId") ? card.get("paymentTypeId").getAsInt() : 1);
        s.addProperty("status", "Active");
        s.addProperty("statusId", 1);
        subscriptions.put(s.get("subscriptionId").getAsInt(), s);
        return ok(existing == null ? "Auto-buy created" : "Auto-buy updated", subscriptionJson(s));
    }

    /**
     * After a charge, every active auto-buy on the wallet whose value fell below its threshold buys
     * its replenish value with its card. The card charge goes through the billing stand-in, so it
     * happens only when card payments are set to paid.
     */
    private void fireSubscriptions(JsonObject wl, JsonObject u, JsonObject row, boolean accountBased) {
        if (u == null) return;
        long now = System.currentTimeMillis();
        for (JsonObject s : subscriptions.values()) {
            if (!"Active".equals(str(s, "status")) || s.get("walletId").getAsInt() != wl.get("id").getAsInt()) continue;
            String until = str(s, "dateReplenishExpires");
            if (until != null && until.matches("\\d{4}-\\d{2}-\\d{2}") && until.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now))) < 0) continue;
            JsonObject target;
            double left;
            if (s.get("isAccountBased").getAsBoolean()) {
                if (!accountBased) continue;
                target = null;
                left = u.get("balance").getAsDouble();
            } else {
                if (row == null || s.get("walletContentsId").isJsonNull() || s.get("walletContentsId").getAsInt() != Integer.parseInt(row.get("identifier").getAsString())) continue;
                target = row;
                left = row.get("valueRemaining").getAsDouble();
            }
            if (left >= s.get("replenishThreshold").getAsDouble() || !cardPaymentsPaid) continue;
            double value = s.get("replenishValue").getAsDouble();
            if (target == null) {
                u.addProperty("balance", round(u.get("balance").getAsDouble() + value));
            } else if (target.get("type").getAsString().equals("stored_ride")) {
                int rides = target.get("valueRemaining").getAsInt() + (int) value;
                target.addProperty("valueRemaining", rides);
                target.addProperty("balance", String.valueOf(rides));
                target.addProperty("status", "active");
            } else {
                double v = round(target.get("valueRemaining").getAsDouble() + value);
                target.addProperty("valueRemaining", v);
                target.addProperty("balance", money(v));
            }
            u.add("lastUsedCard", s.get("card"));
            log(wl, 4, "Auto-buy", target != null ? target.get("ticketId").getAsLong() : addValueTicket(wl, s), "Auto-buy", s.get("replenishPrice").getAsDouble(), remaining(wl, target), null, now);
        }
    }

    /** The product a balance top-up buys: the subscription's, else the wallet's add-value product. */
    private long addValueTicket(JsonObject wl, JsonObject s) {
        if (s.get("ticketId").getAsLong() != 0) return s.get("ticketId").getAsLong();
        for (JsonElement e : productsFor(wl.get("farecode").getAsInt())) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ticketTypeDescription").getAsString().equalsIgnoreCase("Stored Value") && !p.get("isActivationOnly").getAsBoolean()) return p.get("ticketId").getAsLong();
        }
        return 0;
    }

    /** An expired pass with an active auto-buy is bought again with the subscription's card (through the billing stand-in). */
    private void renewPass(JsonObject wl, JsonObject row, long now) {
        JsonObject u = wl.has("owner") ? users.get(wl.get("owner").getAsString()) : null;
        if (u == null || !cardPaymentsPaid) return;
        for (JsonObject s : new ArrayList<>(subscriptions.values())) {
            if (!"Active".equals(str(s, "status")) || s.get("walletContentsId").isJsonNull()
                    || s.get("walletContentsId").getAsInt() != Integer.parseInt(row.get("identifier").getAsString())) continue;
            JsonObject p = null;
            for (JsonElement e : productsFor(wl.get("farecode").getAsInt())) {
                if (e.getAsJsonObject().get("ticketId").getAsInt() == row.get("ticketId").getAsInt()) p = e.getAsJsonObject();
            }
            if (p == null) return;
            JsonObject fresh = addProduct(wl, u, p, p.get("price").getAsDouble(), now);
            s.addProperty("walletContentsId", Integer.parseInt(fresh.get("identifier").getAsString()));
            u.add("lastUsedCard", s.get("card"));
            log(wl, 4, "Auto-buy", p.get("ticketId").getAsLong(), p.get("productDescription").getAsString(), s.get("replenishPrice").getAsDouble(), remaining(wl, fresh), null, now);
        }
    }

    // ------------------------------------------------------------------ keys and numbers

    private void newEncryptionKey() {
        byte[] k = new byte[16], iv = new byte[16];
        RANDOM.nextBytes(k);
        RANDOM.nextBytes(iv);
        encryptionKey = new JsonObject();
        encryptionKey.addProperty("keyId", Integer.toString(nextKeyId++, 36).toUpperCase(Locale.ROOT));
        encryptionKey.addProperty("secretKey", Base64.getEncoder().encodeToString(k));
        encryptionKey.addProperty("initializationVector", Base64.getEncoder().encodeToString(iv));
        encryptionKey.addProperty("algorithm", "AES/CBC/PKCS5Padding");
        encryptionKey.addProperty("active", true);
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
