/*
 * Stand-in for the network video recorder (NVR), not the device itself: a small HTTP server on
 * the JDK alone that answers what the service's yushi/ package sends it, with digest
 * authentication (realm NVRDVR, qop auth, MD5), login and event subscriptions. It pushes no events.
 * Requests are served one at a time, on the server's own thread.
 *
 * Run: java stubs/NvrStandIn.java [port] [user] [password]   (defaults 18080 admin <NVR_PASSWORD>)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request under /LAPI/ is first checked by authorized, which accepts a digest response only
 * if it carries a nonce from an earlier 401 challenge; otherwise a new nonce is stored and sent in
 * the challenge. Authorized requests are then routed by path and method: login succeeds with empty
 * data, a subscription POST stores a new ID with a termination time of now plus the body's
 * Duration (60 seconds if absent), and PUT renews or DELETE removes it, with StatusCode 5 for
 * unknown IDs. Replies share one Response JSON envelope built by reply.
 */
public class NvrStandIn {
    static final String REALM = "NVRDVR";
    static final String LOGIN = "/LAPI/V1.0/System/Security/Login";
    static final String SUBSCRIPTION = "/LAPI/V1.0/System/Event/Subscription";

    static String user;
    static String password;
    static final Set<String> nonces = new HashSet<>();
    /** subscription ID to its termination time, in seconds */
    static final Map<Long, Long> subscriptions = new HashMap<>();
    static long nextId = 1;
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        user = args.length > 1 ? args[1] : "admin";
        password = args.length > 2 ? args[2] : "<NVR_PASSWORD>";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/LAPI/", NvrStandIn::handle);
        server.start();
        System.out.println("NVR stand-in listening on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !authorized(auth, method, path)) {
            String nonce = new BigInteger(128, random).toString(16);
            nonces.add(nonce);
            ex.getResponseHeaders().add("WWW-Authenticate",
                    "Digest realm=\"" + REALM + "\",qop=\"auth\",nonce=\"" + nonce + "\",stale=\"FALSE\"");
            reply(ex, 401, path, 401, "Unauthorized", null);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        if (path.equals(LOGIN) && method.equals("PUT")) {
            reply(ex, 200, path, 0, "Succeed", "{}");
        } else if (path.equals(SUBSCRIPTION) && method.equals("POST")) {
            long id = nextId++;
            subscriptions.put(id, now + duration(body));
            reply(ex, 200, path, 0, "Succeed", data(id, now));
        } else if (path.startsWith(SUBSCRIPTION + "/") && (method.equals("PUT") || method.equals("DELETE"))) {
            Long id = parseId(path.substring(SUBSCRIPTION.length() + 1));
            if (id == null || !subscriptions.containsKey(id)) {
                reply(ex, 200, path, 5, "No Result", null);
            } else if (method.equals("DELETE")) {
                subscriptions.remove(id);
                reply(ex, 200, path, 0, "Succeed", "{}");
            } else {
                subscriptions.put(id, now + duration(body));
                reply(ex, 200, path, 0, "Succeed", data(id, now));
            }
        } else {
            reply(ex, 404, path, 4, "Not Found", null);
        }
    }

    /** Checks a digest Authorization against a nonce this stand-in issued; each nonce serves once. */
    static boolean authorized(String auth, String method, String path) {
        Map<String, String> f = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth);
        while (m.find()) {
            f.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        String nonce = f.get("nonce");
        if (!user.equals(f.get("username")) || !path.equals(f.get("uri")) || nonce == null || !nonces.remove(nonce)) {
            return false;
        }
        String ha1 = md5(user + ":" + REALM + ":" + password);
        String ha2 = md5(method + ":" + path);
        String expected = md5(ha1 + ":" + nonce + ":" + f.get("nc") + ":" + f.get("cnonce") + ":" + f.get("qop") + ":" + ha2);
        return expected.equals(f.get("response"));
    }

    static long duration(String body) {
        Matcher m = Pattern.compile("\"Duration\"\\s*:\\s*(\\d+)").matcher(body);
        return m.find() ? Long.parseLong(m.group(1)) : 60;
    }

    static Long parseId(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String data(long id, long now) {
        return "{\"ID\":" + id + ",\"Reference\":\"" + SUBSCRIPTION + "/" + id + "\",\"CurrentTime\":" + now
                + ",\"TerminationTime\":" + subscriptions.get(id) + "}";
    }

    static void reply(HttpExchange ex, int http, String url, int code, String text, String data) throws IOException {
        String json = "{\"Response\":{\"ResponseURL\":\"" + url + "\",\"StatusCode\":" + code
                + ",\"StatusString\":\"" + text + "\",\"ResponseString\":\"" + text + "\""
                + (data == null ? "" : ",\"Data\":" + data) + "}}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
