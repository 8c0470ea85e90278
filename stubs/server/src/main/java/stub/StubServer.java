// Stand-in backend for local runs and tests: a small in-memory server on loopback that answers the
// app's REST calls and SignalR hubs, seeded at start from a JSON data file. Not a production server.
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public final class StubServer {
    static final Gson G = new GsonBuilder().serializeNulls().create();
    static final Object LOCK = new Object();
    static JsonObject db;
    static long nextId = 900000;
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();
    /** access token -> session, refresh token -> session */
    static final Map<String, Session> ACCESS = new HashMap<>(), REFRESH = new HashMap<>();
    /** stored uploads (images, receipts, signatures, logs) by key */
    static final Map<String, Raw> FILES = new HashMap<>();

    static final class Session { long uid; String access, refresh, appInstanceId; long expires; }

    public static void main(String[] a) throws Exception {
        int port = Integer.parseInt(a.length > 0 ? a[0] : Objects.requireNonNullElse(System.getenv("STUB_PORT"), "8089"));
        String seed = a.length > 1 ? a[1] : Objects.requireNonNullElse(System.getenv("STUB_SEED"),
                Files.exists(Path.of("data/seed.json")) ? "data/seed.json" : "stubs/server/data/seed.json");
        db = resolveDates(JsonParser.parseString(Files.readString(Path.of(seed))).getAsJsonObject()).getAsJsonObject();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        s.setExecutor(Executors.newCachedThreadPool());
        Api.register();
        s.createContext("/", StubServer::handle);
        s.start();
        TIMER.scheduleAtFixedRate(Hubs::sweep, 10, 10, TimeUnit.SECONDS);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/ (seed " + seed + ")");
    }

    // ---- routing ----
    interface H { Object h(Req r) throws Exception; }
    record Route(String method, Pattern p, boolean auth, H h) {}
    static final List<Route> ROUTES = new ArrayList<>();
    static void route(String method, String regex, boolean auth, H h) { ROUTES.add(new Route(method, Pattern.compile("/" + regex), auth, h)); }

    static final class Err extends RuntimeException { final int code; Err(int c, String m) { super(m); code = c; } }
    static Err bad(String m) { return new Err(400, m); }
    static Err notFound(String what) { return new Err(404, what + " not found"); }
    record Raw(int status, String type, byte[] body, Map<String, String> headers) {
        Raw(String type, byte[] body) { this(200, type, body, Map.of()); }
    }

    static final class Req {
        HttpExchange x; String method, path; Matcher m; Map<String, String> q = new HashMap<>(); byte[] body; JsonObject user; String token;
        long p(int i) { return Long.parseLong(m.group(i)); }
        String bodyText() { return new String(body, StandardCharsets.UTF_8); }
        JsonElement jsonAny() { String t = bodyText().trim(); return t.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(t); }
        JsonObject json() { JsonElement e = jsonAny(); if (!e.isJsonObject()) throw bad("A JSON object body is required."); return e.getAsJsonObject(); }
        /** the single "q" query parameter, which the app fills with a JSON object */
        JsonObject qj() { String v = q.get("q"); return v == null || v.isBlank() ? new JsonObject() : JsonParser.parseString(v).getAsJsonObject(); }
        String base() { return "http://" + x.getRequestHeaders().getFirst("Host") + "/"; }
        long uid() { return user.get("userAccountId").getAsLong(); }
    }

    static void handle(HttpExchange x) throws IOException {
        Req r = new Req();
        r.x = x; r.method = x.getRequestMethod(); r.path = x.getRequestURI().getRawPath();
        String rq = x.getRequestURI().getRawQuery();
        if (rq != null) for (String kv : rq.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        Object out; int status = 200;
        try (InputStream in = x.getRequestBody()) {
            r.body = in.readAllBytes();
            Route hit = null;
            for (Route rt : ROUTES) {
                Matcher m = rt.p.matcher(r.path);
                if (m.matches() && (rt.method.equals(r.method) || rt.method.equals("*"))) { hit = rt; r.m = m; break; }
            }
            if (hit == null) throw notFound(r.method + " " + r.path);
            String h = x.getRequestHeaders().getFirst("Authorization");
            r.token = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : r.q.get("access_token");
            synchronized (LOCK) {
                Session se = r.token == null ? null : ACCESS.get(r.token);
                if (se != null && se.expires > System.currentTimeMillis()) r.user = user(se.uid);
            }
            if (hit.auth && r.user == null) throw new Err(401, "");
            if (hit.method.equals("*")) out = hit.h.h(r); // hub transport: blocks outside the lock
            else synchronized (LOCK) { out = hit.h.h(r); }
        } catch (Err e) {
            status = e.code;
            out = e.code == 401 || e.code == 404 ? null : o("global", List.of(e.getMessage()));
        } catch (JsonParseException | IllegalStateException | NumberFormatException | ClassCastException | UnsupportedOperationException e) {
            status = 400; out = o("global", List.of("Malformed request: " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500; out = o("global", List.of("Server error: " + e));
        }
        Raw raw = out instanceof Raw rr ? rr : out == null ? new Raw(status, "text/plain", new byte[0], Map.of())
                : new Raw(status, "application/json; charset=utf-8", G.toJson(out).getBytes(StandardCharsets.UTF_8), Map.of());
        boolean polled = r.path.endsWith("Hub") || r.method.equals("GET") && r.path.startsWith("/video/"); // hub transport, video room
        if (!polled || status != 200) System.out.println(r.method + " " + r.path + " -> " + raw.status);
        raw.headers.forEach((k, v) -> x.getResponseHeaders().add(k, v));
        x.getResponseHeaders().add("Content-Type", raw.type);
        x.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) try (OutputStream os = x.getResponseBody()) { os.write(raw.body); }
        x.close();
    }

    // ---- sessions ----
    static JsonObject newSession(long uid, String appInstanceId) {
        Session s = new Session();
        s.uid = uid; s.appInstanceId = appInstanceId;
        s.access = "at-" + UUID.randomUUID(); s.refresh = "rt-" + UUID.randomUUID();
        s.expires = System.currentTimeMillis() + setting("tokenTtlSeconds") * 1000L;
        ACCESS.put(s.access, s); REFRESH.put(s.refresh, s);
        return o("token", s.access, "refreshToken", s.refresh);
    }
    static void endSession(Session s) { if (s != null) { ACCESS.remove(s.access); REFRESH.remove(s.refresh); } }
    static long setting(String k) { return db.getAsJsonObject("settings").get(k).getAsLong(); }

    // ---- store helpers ----
    static JsonArray arr(String name) { return db.getAsJsonArray(name); }
    static List<JsonObject> all(String name) { List<JsonObject> l = new ArrayList<>(); arr(name).forEach(e -> l.add(e.getAsJsonObject())); return l; }
    static JsonObject find(String name, String key, long id) {
        for (JsonElement e : arr(name)) if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsLong() == id) return e.getAsJsonObject();
        return null;
    }
    static JsonObject get(String name, String key, long id) { JsonObject o = find(name, key, id); if (o == null) throw notFound(name + " " + id); return o; }
    static JsonObject user(long uid) { return find("users", "userAccountId", uid); }
    static JsonObject userByEmail(String email) {
        for (JsonObject u : all("users")) if (u.get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }
    static JsonObject company(long id) { return find("companies", "id", id); }
    static JsonElement language(JsonElement id) { return id == null || id.isJsonNull() ? JsonNull.INSTANCE : orNull(find("languages", "id", id.getAsLong())); }
    static JsonElement serviceType(JsonElement id) { return id == null || id.isJsonNull() ? JsonNull.INSTANCE : orNull(find("serviceTypes", "id", id.getAsLong())); }
    static JsonElement orNull(JsonElement e) { return e == null ? JsonNull.INSTANCE : e; }
    static long newId() { return ++nextId; }
    static boolean isInterpreter(JsonObject u) { return has(u, "interpreterProfile"); }
    static String fullName(JsonObject u) { return S(u, "firstName") + " " + S(u, "lastName"); }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], tree(kv[i + 1]));
        return r;
    }
    static JsonElement tree(Object v) { return v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e : G.toJsonTree(v); }
    static boolean has(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull(); }
    static JsonObject obj(JsonObject o, String k) { return has(o, k) ? o.getAsJsonObject(k) : null; }
    static String S(JsonObject o, String k) { return has(o, k) ? o.get(k).getAsString() : null; }
    static Long L(JsonObject o, String k) { return has(o, k) ? o.get(k).getAsLong() : null; }
    static boolean B(JsonObject o, String k) { return has(o, k) && o.get(k).getAsBoolean(); }
    static double D(JsonObject o, String k) { return has(o, k) ? o.get(k).getAsDouble() : 0; }
    static JsonObject copy(JsonObject o, String... keys) { JsonObject r = new JsonObject(); for (String k : keys) r.add(k, orNull(o.get(k))); return r; }
    static List<Long> longs(JsonElement a) { List<Long> l = new ArrayList<>(); if (a != null && a.isJsonArray()) a.getAsJsonArray().forEach(e -> { if (!e.isJsonNull()) l.add(e.getAsLong()); }); return l; }

    /** One page of items (1-based pageIndex, or pageNumber) in the PagingListResponse form. */
    static JsonObject page(List<? extends JsonElement> items, JsonObject q) {
        int size = Math.max(1, has(q, "pageSize") ? q.get("pageSize").getAsInt() : 20);
        int idx = Math.max(1, has(q, "pageIndex") ? q.get("pageIndex").getAsInt() : has(q, "pageNumber") ? q.get("pageNumber").getAsInt() : 1);
        JsonArray a = new JsonArray();
        items.stream().skip((long) (idx - 1) * size).limit(size).forEach(a::add);
        return o("items", a, "pageIndex", idx, "pageSize", size, "totalItems", items.size(), "totalPages", (items.size() + size - 1) / size);
    }

    // ---- dates: the app's API form, UTC with milliseconds ----
    static String iso(long ms) { SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); f.setTimeZone(TimeZone.getTimeZone("UTC")); return f.format(new Date(ms)); }
    static long ms(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(s.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s).getTime();
        } catch (Exception e) { throw bad("Bad date: " + s); }
    }
    static String now() { return iso(System.currentTimeMillis()); }
    static final Pattern REL = Pattern.compile("@now(?:([+-]\\d+)d)?(?:([+-]\\d+)h)?(?:([+-]\\d+)m)?");
    /** Seed strings like "@now+1d+2h" become dates relative to the server's start. */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> en.setValue(resolveDates(en.getValue())));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i))); }
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                long t = System.currentTimeMillis() / 60000 * 60000;
                for (int i = 1; i <= 3; i++) if (m.group(i) != null) t += Long.parseLong(m.group(i)) * new long[]{0, 86400000, 3600000, 60000}[i];
                return new JsonPrimitive(iso(t));
            }
        }
        return e;
    }
    /** "HH:mm" (as the app sends) or ISO-8601 ("PT1H30M") to a Duration */
    static Duration dur(String s) {
        if (s == null || s.isBlank()) return null;
        if (s.startsWith("P")) return Duration.parse(s);
        String[] p = s.split(":");
        return Duration.ofHours(Long.parseLong(p[0])).plusMinutes(p.length > 1 ? Long.parseLong(p[1]) : 0);
    }
}
