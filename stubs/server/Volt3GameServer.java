package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Volt3 game server (the maker's server is not part of this project): plain HTTP
 * on 127.0.0.1 at the port that assets/env.plist names, answering its core, push and payment
 * paths. It keeps the accounts it made in memory, so a wrong nonce, device or move code is
 * refused. Results go in the body's "result" and, for a known account, in the "result",
 * "encode-nonce-data" (the account's next nonce) and "auid" response headers.
 */
public class Volt3GameServer implements HttpHandler {

    /** The port of env.plist's domain. */
    public static final int PORT = 18089;

    // Volt3 status codes as the SDK's Volt3StatusCode holds them (the int codes sign-extended).
    static final long SUCCESS = 1L;
    static final long NOTFOUND_PARAM = 0x80000001;
    static final long INVALID_PARAM = 0x80000002;
    static final long DEVICE_MISMATCH = 0x80000005;
    static final long NOTFOUND_USER = 0x81000001;
    static final long NONCEAUTH_FAIL = 0x81000002;

    private static Volt3GameServer running = null;

    private final String serverPublicKey;
    private final Map<String, Map<String, String>> accounts = new HashMap<String, Map<String, String>>();
    private final Map<String, String> moveCodes = new HashMap<String, String>();
    private final Set<String> paymentCodes = new HashSet<String>();
    private final List<String> paymentResults = new ArrayList<String>();
    private String latestVersion = "1.0.0";
    private String minimumVersion = "1.0.0";

    private Volt3GameServer() throws Exception {
        KeyPairGenerator keygen = KeyPairGenerator.getInstance("RSA");
        keygen.initialize(512, new SecureRandom());
        serverPublicKey = Base64.getEncoder().encodeToString(keygen.genKeyPair().getPublic().getEncoded());
    }

    /**
     * Starts the server once in this process; later calls return the running one.
     */
    public static synchronized Volt3GameServer start() throws Exception {
        if (running == null) {
            Volt3GameServer handler = new Volt3GameServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", handler);
            http.start();
            running = handler;
        }
        return running;
    }

    /**
     * The newest app version, and the lowest one that may still run without updating.
     */
    public synchronized void setAppVersions(String latest, String minimum) {
        latestVersion = latest;
        minimumVersion = minimum;
    }

    /**
     * The payment codes whose results the game has notified.
     */
    public synchronized List<String> paymentResults() {
        return new ArrayList<String>(paymentResults);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        Headers in = exchange.getRequestHeaders();
        Map<String, String> out = new HashMap<String, String>();
        String body;
        synchronized (this) {
            body = answer(exchange.getRequestURI().getPath(), in, params, out);
        }
        for (Map.Entry<String, String> e : out.entrySet()) {
            exchange.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private String answer(String path, Headers in, Map<String, String> params, Map<String, String> out) {
        if (path.equals("/core/createuser.nhn")) {
            return createUser(in, out);
        }
        if (path.equals("/core/migration.nhn")) {
            return migrate(params, out);
        }
        if (path.equals("/core/appversioncheck.nhn")) {
            return checkVersion(params);
        }
        if (!path.matches("/game/auth\\.nhn|/core/(publishcode|inquiry)\\.nhn|/push/registtoken\\.nhn"
                + "|/payment/(publishpaymentcode|paymentResultNotication)\\.nhn")) {
            return null;
        }
        // The SDK sends its credentials as headers, the inquiry as parameters.
        String auid = first(in.getFirst("auid"), params.get("auid"));
        String nonce = first(in.getFirst("encode-nonce-data"), params.get("encodenonce"));
        String deviceuid = first(in.getFirst("deviceuid"), params.get("deviceuid"));
        Map<String, String> account = accounts.get(auid);
        if (account == null) {
            return failure(NOTFOUND_USER, out);
        }
        if (!account.get("deviceuid").equals(deviceuid)) {
            return failure(DEVICE_MISMATCH, out);
        }
        if (!account.get("nonce").equals(nonce)) {
            return failure(NONCEAUTH_FAIL, out);
        }
        certified(auid, account, out);
        if (path.equals("/core/publishcode.nhn")) {
            String code = randomCode();
            moveCodes.put(code, auid);
            String expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
            return "{\"result\":1,\"migrationcode\":\"" + code + "\",\"expirationdate\":\"" + expiry + "\"}";
        }
        if (path.equals("/core/inquiry.nhn") && params.get("text") == null
                || path.equals("/push/registtoken.nhn") && params.get("token") == null
                || path.startsWith("/payment/") && params.get("productid") == null) {
            return resultBody(NOTFOUND_PARAM);
        }
        if (path.equals("/push/registtoken.nhn")) {
            account.put("token", params.get("token"));
        } else if (path.equals("/payment/publishpaymentcode.nhn")) {
            String code = "PAY" + randomCode();
            paymentCodes.add(code);
            return "{\"result\":1,\"paymentcode\":\"" + code + "\"}";
        } else if (path.equals("/payment/paymentResultNotication.nhn")) {
            if (!paymentCodes.contains(params.get("paymentcode"))) {
                return resultBody(INVALID_PARAM);
            }
            paymentResults.add(params.get("paymentcode"));
        }
        return "{\"result\":1}";
    }

    private String createUser(Headers in, Map<String, String> out) {
        String deviceuid = in.getFirst("deviceuid");
        if (in.getFirst("gameid") == null || deviceuid == null || in.getFirst("device-pubkey") == null) {
            return failure(NOTFOUND_PARAM, out);
        }
        String auid = String.valueOf(100000 + accounts.size());
        Map<String, String> account = new HashMap<String, String>();
        account.put("deviceuid", deviceuid);
        accounts.put(auid, account);
        return certifiedWithAuthData(auid, account, out);
    }

    private String migrate(Map<String, String> params, Map<String, String> out) {
        String auid = moveCodes.remove(params.get("migrationcode") == null ? "" : params.get("migrationcode"));
        if (auid == null) {
            return failure(INVALID_PARAM, out);
        }
        if (params.get("deviceuid") == null || params.get("gameid") == null || params.get("gameversion") == null) {
            return failure(NOTFOUND_PARAM, out);
        }
        Map<String, String> account = accounts.get(auid);
        // The account moves to the device that sent the code.
        account.put("deviceuid", params.get("deviceuid"));
        return certifiedWithAuthData(auid, account, out);
    }

    private String checkVersion(Map<String, String> params) {
        String version = params.get("appversion");
        if (version == null) {
            return resultBody(NOTFOUND_PARAM);
        }
        int flag = compareVersions(version, minimumVersion) < 0 ? 3 : compareVersions(version, latestVersion) < 0 ? 2 : 0;
        return "{\"result\":1,\"versiondata\":{\"updateflag\":" + flag
                + ",\"storeurl\":\"market://details?id=com.nhn.babel\"}}";
    }

    private String certifiedWithAuthData(String auid, Map<String, String> account, Map<String, String> out) {
        certified(auid, account, out);
        return "{\"result\":1,\"authdata\":{\"auid\":\"" + auid + "\",\"serverpublickey\":\"" + serverPublicKey
                + "\",\"nonce\":\"" + account.get("nonce") + "\"}}";
    }

    /** Gives the account its next nonce and puts the success headers. */
    private void certified(String auid, Map<String, String> account, Map<String, String> out) {
        account.put("nonce", randomCode() + randomCode());
        out.put("result", String.valueOf(SUCCESS));
        out.put("encode-nonce-data", account.get("nonce"));
        out.put("auid", auid);
    }

    private static String failure(long code, Map<String, String> out) {
        out.put("result", String.valueOf(code));
        return resultBody(code);
    }

    private static String resultBody(long code) {
        return "{\"result\":" + code + "}";
    }

    private String randomCode() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
