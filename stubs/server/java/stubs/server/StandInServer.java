package stubs.server;

/*
 * Stand-in for the charging network's backend server, for running and testing the app. The real
 * server commands the charging stations and cannot be had; this one keeps customers, stations,
 * charges, reservations, queues and billing in memory (see Backend, seeded from SeedData) and
 * computes every reply from that state and from what the app sends.
 *
 * It serves the app's Retrofit endpoints under http://127.0.0.1:<port>/apiServer/ with Spring-style
 * form login (j_spring_security_check_driver, session cookie JSESSIONID) and the web socket at
 * /apiServer/websocket on the same port, whose messages carry their type in "@c".
 *
 * Run: java -cp <classes + nanohttpd, nanohttpd-websocket, jackson jars> stubs.server.StandInServer [port]
 * (default port 8089; binds 127.0.0.1 only; runs until killed). Tests: StandInServer.start(port) / stop().
 */

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    static final ObjectMapper JSON = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true)).enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);
    static final String BASE = "/apiServer/";
    static final String SESSION = "JSESSIONID", REMEMBER_ME = "SPRING_SECURITY_REMEMBER_ME_COOKIE";

    final int port;
    final Backend backend;
    final Map<String, Long> sessions = new HashMap<>(), rememberMe = new HashMap<>();
    final List<Route> routes = new ArrayList<>();
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    final List<String[]> settings = new CopyOnWriteArrayList<>();
    private final ExecutorService wsOut = Executors.newSingleThreadExecutor(r -> daemon(r, "stand-in-ws"));
    private final Http http;

    /** A failed call: the envelope carries success=false and this error type. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String errorType, field; final int status;
        Object data; String messageKey;
        Fail(String errorType) { this(errorType, null, 200); }
        Fail(String errorType, String field, int status) { super(errorType); this.errorType = errorType; this.field = field; this.status = status; }
        Fail with(Object data) { this.data = data; return this; }
        Fail key(String messageKey) { this.messageKey = messageKey; return this; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(String method, String[] parts, Handler handler) {}

    /** One call as the handlers see it: form and query fields, JSON body, path variables, caller. */
    static final class Req {
        final Map<String, String> form = new HashMap<>(), path = new HashMap<>();
        JsonNode body; byte[] raw; String contentType, sessionId;
        Long customerId;   // logged-in customer, or null
        final List<String[]> cookies = new ArrayList<>();

        String s(String k) { String v = form.get(k); return v == null || v.isEmpty() || v.equals("null") ? null : v; }
        String s(String k, String dflt) { String v = s(k); return v == null ? dflt : v; }
        Long l(String k) { String v = s(k); return v == null ? null : Long.valueOf(v); }
        int i(String k, int dflt) { Long v = l(k); return v == null ? dflt : v.intValue(); }
        long need(String k) { Long v = l(k); if (v == null) throw new Fail("INVALID_REQUEST_DATA", k, 200); return v; }
        boolean b(String k) { return Boolean.parseBoolean(s(k)); }
        java.math.BigDecimal dec(String k) { String v = s(k); return v == null ? null : new java.math.BigDecimal(v); }
        String p(String k) { return path.get(k); }
        long me() { if (customerId == null) throw new Fail("USER_CANNOT_LOGIN", null, 401); return customerId; }
        ObjectNode obj() { return body instanceof ObjectNode o ? o : JSON.createObjectNode(); }
    }

    /** A reply that also sets cookies (log in, log out). */
    record Reply(Object data, List<String> cookies) {}

    private StandInServer(int port) {
        this.port = port;
        this.backend = new Backend(this);
        this.http = new Http(port);
    }

    /** HTTP and the web socket on one port, both handed to this server. */
    private final class Http extends NanoWSD {
        Http(int port) { super("127.0.0.1", port); }
        @Override protected boolean useGzipWhenAccepted(Response r) { return false; }
        @Override protected Response serveHttp(IHTTPSession session) { return StandInServer.this.serveHttp(session); }
        @Override protected WebSocket openWebSocket(IHTTPSession handshake) { return StandInServer.this.openWebSocket(handshake); }

        /** A connection that does not open with an HTTP method's letter (a TLS hello: the app's SSL on) is closed at
         *  once, as a plain HTTP server refuses it, instead of waiting (no read timeout) for a header that never ends. */
        @Override protected ClientHandler createClientHandler(java.net.Socket socket, InputStream in) {
            java.io.PushbackInputStream first = new java.io.PushbackInputStream(in, 1);
            return new ClientHandler(first, socket) {
                @Override public void run() {
                    try {
                        int b = first.read();
                        if (b >= 'A' && b <= 'Z') { first.unread(b); super.run(); return; }
                    } catch (IOException ignored) { }
                    close();
                    asyncRunner.closed(this);
                }
            };
        }
    }

    public static StandInServer start(int port) {
        StandInServer server = new StandInServer(port);
        try {
            server.http.start(0, true);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + port, e);
        }
        server.backend.startClock();
        return server;
    }

    public void stop() {
        backend.stopClock();
        wsOut.shutdownNow();
        for (Conn c : conns) {
            try { c.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "stopping", false); } catch (IOException ignored) { }
        }
        http.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + port + BASE);
        Thread.currentThread().join();
    }

    /** The operator changes a setting of the service provider (its section, key and value), as in the server's portal. */
    public StandInServer setting(String section, String key, String value) {
        settings.add(new String[] {section, key, value});
        return this;
    }

    /** The operator's change of that setting of the section, the last change winning; null when none. */
    String operatorSetting(String section, String key) {
        String v = null;
        for (String[] s : settings) if (s[0].equals(section) && s[1].equals(key)) v = s[2];
        return v;
    }

    /** What the server sent to an e-mail address (activation codes, reset and invitation tokens), oldest first. */
    public List<String> mailTo(String address) {
        synchronized (backend) { return new ArrayList<>(backend.outbox.getOrDefault(address.toLowerCase(java.util.Locale.ROOT), List.of())); }
    }

    static Thread daemon(Runnable r, String name) { Thread t = new Thread(r, name); t.setDaemon(true); return t; }

    String baseUrl() { return "http://127.0.0.1:" + port + BASE; }

    void on(String method, String path, Handler h) { routes.add(new Route(method, path.split("/"), h)); }

    // ---- HTTP ---------------------------------------------------------------------------------

    private Response serveHttp(IHTTPSession session) {
        String uri = session.getUri();
        if (Boolean.getBoolean("standin.log")) System.out.println("[stand-in] " + session.getMethod() + " " + uri);
        if (!uri.startsWith(BASE)) return text(Response.Status.NOT_FOUND, "not found");
        String path = uri.substring(BASE.length());
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Req r = new Req();
        try {
            readRequest(session, r);
        } catch (IOException e) {
            return text(Response.Status.BAD_REQUEST, e.getMessage());
        }
        String method = session.getMethod().name();
        for (Route route : routes) {
            if (route.method.equals(method) && match(route.parts, path.split("/"), r.path)) {
                return call(route, path, r);
            }
        }
        return text(Response.Status.NOT_FOUND, "no endpoint " + method + " " + path);
    }

    private Response call(Route route, String path, Req r) {
        List<String> setCookies = new ArrayList<>();
        synchronized (backend) {
            resolveCaller(r, setCookies);
            try {
                if (path.startsWith("secured/") && r.customerId == null) throw new Fail("USER_CANNOT_LOGIN", null, 401);
                Object data = route.handler.handle(r);
                if (data instanceof Response raw) return raw;
                if (data instanceof Reply reply) { setCookies.addAll(reply.cookies); data = reply.data; }
                return json(200, envelope(true, data, null), setCookies);
            } catch (Fail f) {
                return json(f.status, envelope(false, f.data, f), setCookies);
            } catch (Exception e) {
                e.printStackTrace();
                return json(200, envelope(false, null, new Fail("UNEXPECTED_ERROR", null, 200)), setCookies);
            }
        }
    }

    static ObjectNode envelope(boolean success, Object data, Fail f) {
        ObjectNode env = JSON.createObjectNode();
        env.put("success", success);
        env.set("data", JSON.valueToTree(data));
        ArrayNode errors = env.putArray("errors");
        if (f != null) {
            ObjectNode err = errors.addObject().put("messageKey", f.messageKey != null ? f.messageKey : "error." + f.errorType).put("errorType", f.errorType);
            if (f.field != null) err.put("errorField", f.field);
            env.put("errorType", f.errorType);
        }
        return env;
    }

    /** The session cookie names the caller; a remember-me cookie opens a new session. */
    private void resolveCaller(Req r, List<String> setCookies) {
        for (String[] c : r.cookies) if (c[0].equals(SESSION) && sessions.containsKey(c[1])) {
            r.sessionId = c[1]; r.customerId = sessions.get(c[1]); return;
        }
        for (String[] c : r.cookies) if (c[0].equals(REMEMBER_ME) && rememberMe.containsKey(c[1])) {
            r.customerId = rememberMe.get(c[1]);
            r.sessionId = openSession(r.customerId);
            setCookies.add(SESSION + "=" + r.sessionId + "; Path=/apiServer; HttpOnly");
            return;
        }
    }

    String openSession(long customerId) {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(id, customerId);
        return id;
    }

    /** Logs the customer in: a new session, plus a remember-me token when asked. */
    Reply login(long customerId, boolean remember, Object data) {
        List<String> cookies = new ArrayList<>();
        cookies.add(SESSION + "=" + openSession(customerId) + "; Path=/apiServer; HttpOnly");
        if (remember) {
            String token = UUID.randomUUID().toString();
            rememberMe.put(token, customerId);
            cookies.add(REMEMBER_ME + "=" + token + "; Path=/apiServer; Max-Age=1209600; HttpOnly");
        }
        return new Reply(data, cookies);
    }

    /** Ends the caller's session. */
    Reply logout(Req r) {
        if (r.sessionId != null) sessions.remove(r.sessionId);
        for (String[] c : r.cookies) if (c[0].equals(REMEMBER_ME)) rememberMe.remove(c[1]);
        return new Reply(null, List.of(SESSION + "=; Path=/apiServer; Max-Age=0", REMEMBER_ME + "=; Path=/apiServer; Max-Age=0"));
    }

    private static boolean match(String[] pattern, String[] actual, Map<String, String> vars) {
        if (pattern.length != actual.length) return false;
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) found.put(pattern[i].substring(1, pattern[i].length() - 1), decode(actual[i]));
            else if (!pattern[i].equals(actual[i])) return false;
        }
        vars.putAll(found);
        return true;
    }

    private static void readRequest(IHTTPSession session, Req r) throws IOException {
        Map<String, String> headers = session.getHeaders();
        String cookieHeader = headers.get("cookie");
        if (cookieHeader != null) for (String part : cookieHeader.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) r.cookies.add(new String[]{part.substring(0, eq).trim(), part.substring(eq + 1).trim()});
        }
        parseForm(session.getQueryParameterString(), r.form);
        String length = headers.get("content-length");
        int n = length == null ? 0 : Integer.parseInt(length.trim());
        byte[] raw = new byte[n];
        InputStream in = session.getInputStream();
        for (int off = 0; off < n; ) {
            int k = in.read(raw, off, n - off);
            if (k < 0) break;
            off += k;
        }
        r.raw = raw;
        r.contentType = headers.getOrDefault("content-type", "");
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (r.contentType.contains("x-www-form-urlencoded")) parseForm(text, r.form);
        else if (!text.isEmpty() && !r.contentType.contains("multipart")) r.body = JSON.readTree(text);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static Response text(Response.Status status, String body) {
        return NanoHTTPD.newFixedLengthResponse(status, "text/plain; charset=utf-8", body);
    }

    static Response bytes(String mimeType, byte[] data) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mimeType, new ByteArrayInputStream(data), data.length);
    }

    private static Response json(int status, JsonNode body, List<String> setCookies) {
        byte[] bytes;
        try { bytes = JSON.writeValueAsBytes(body); } catch (IOException e) { throw new IllegalStateException(e); }
        Response.Status st = status == 401 ? Response.Status.UNAUTHORIZED : Response.Status.OK;
        Response resp = NanoHTTPD.newFixedLengthResponse(st, "application/json;charset=UTF-8", new ByteArrayInputStream(bytes), bytes.length);
        // NanoHTTPD keeps one value per header name, so each further cookie goes under another
        // spelling of the (case-insensitive) Set-Cookie name.
        String name = "Set-Cookie";
        for (String cookie : setCookies) {
            resp.addHeader(name, cookie);
            name = name.equals("Set-Cookie") ? "set-cookie" : name.equals("set-cookie") ? "SET-COOKIE" : "Set-cookie";
        }
        return resp;
    }

    // ---- web socket ---------------------------------------------------------------------------

    private NanoWSD.WebSocket openWebSocket(IHTTPSession handshake) {
        Req r = new Req();
        try { readRequest(handshake, r); } catch (IOException ignored) { }
        synchronized (backend) { resolveCaller(r, new ArrayList<>()); }
        return new Conn(handshake, r.customerId, r.form.get("token"));
    }

    /**
     * One app connection, the customer its cookie named and the device (the push token the app
     * connects with). The app reports the stations it shows ({"stationIds":[...]}); every
     * connection gets every station's changes here, so that is not kept.
     */
    final class Conn extends NanoWSD.WebSocket {
        final Long customerId;
        final String device;

        Conn(IHTTPSession handshake, Long customerId, String device) { super(handshake); this.customerId = customerId; this.device = device; }

        @Override protected void onOpen() { conns.add(this); }
        @Override protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean byRemote) { conns.remove(this); }
        @Override protected void onPong(NanoWSD.WebSocketFrame pong) { }
        @Override protected void onMessage(NanoWSD.WebSocketFrame frame) { }
        @Override protected void onException(IOException e) { conns.remove(this); }
    }

    /** The customer id that addresses the connections of guests (apps with no customer logged in). */
    static final Long GUESTS = 0L;

    /**
     * Sends a typed message: to every connection of the customer (GUESTS: of no customer), or to all
     * connections when the customer is null. "@c" goes first, as the app's dispatcher reads it from the text.
     */
    void push(Long customerId, String type, ObjectNode message) {
        send(c -> customerId == null || customerId.equals(c.customerId == null ? GUESTS : c.customerId), type, message);
    }

    /** Sends a typed message to the connections of one device (a guest's app: the push token it handed in with its card). */
    void pushToDevice(String device, String type, ObjectNode message) { send(c -> device.equals(c.device), type, message); }

    private void send(java.util.function.Predicate<Conn> to, String type, ObjectNode message) {
        if (wsOut.isShutdown()) return;
        ObjectNode typed = JSON.createObjectNode().put("@c", type);
        typed.setAll(message);
        String text;
        try { text = JSON.writeValueAsString(typed); } catch (IOException e) { throw new IllegalStateException(e); }
        wsOut.execute(() -> {
            for (Conn c : conns) {
                if (!to.test(c)) continue;
                try { c.send(text); } catch (IOException e) { conns.remove(c); }
            }
        });
    }
}
