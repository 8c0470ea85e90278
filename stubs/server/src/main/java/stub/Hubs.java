// Stand-in backend for local runs and tests: the SignalR hubs (updatesHub, clientHub, interpreterHub,
// chatHub) over the long-polling transport and the JSON hub protocol; calls are matched here with
// online interpreters, chat messages relayed, and updates pushed to the signed-in users.
package stub;

import static stub.StubServer.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

final class Hubs {
    static final String RS = "\u001e", PING = "{\"type\":6}" + RS;
    static final Map<String, Conn> CONNS = new LinkedHashMap<>();
    static final Map<Long, Call> LIVE = new LinkedHashMap<>();
    /** events to send once the current invocation's completion is queued */
    static final List<Runnable> AFTER = new ArrayList<>();

    static final class Conn {
        String id = UUID.randomUUID().toString(), token = UUID.randomUUID().toString(), hub, base;
        long uid; Long room;
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile boolean started, hs, closed, ready;
        volatile long seen = System.currentTimeMillis();
    }

    static final class Call {
        long id, client, interp, requested = System.currentTimeMillis(), connected;
        String auid, state = "pending";
        boolean video, scheduled, redial;
        Long company, genderId, lf, lt, st, apptId, prevCall;
        Set<Long> offered = new LinkedHashSet<>(), refused = new HashSet<>(), only;
        Conn clientConn, interpConn;
        JsonElement fieldData;
        JsonArray parties = new JsonArray();
        ScheduledFuture<?> timeout;
    }

    static void register() {
        String hubs = "(?:.*/)?(updatesHub|clientHub|interpreterHub|chatHub)";
        route("POST", hubs + "/negotiate", true, r -> {
            Conn c = new Conn();
            c.hub = r.m.group(1);
            c.base = r.base();
            c.uid = r.uid();
            CONNS.put(c.token, c);
            // Only the long-polling transport, with the text format, is offered here. An ASP.NET
            // Core SignalR server by default also lists WebSockets and Server-Sent Events, and
            // lists the binary format for long polling.
            return o("negotiateVersion", 1, "connectionId", c.id, "connectionToken", c.token,
                    "availableTransports", List.of(o("transport", "LongPolling", "transferFormats", List.of("Text"))));
        });
        route("*", hubs, false, Hubs::transport);
    }

    // ---- long-polling transport ----
    static Object transport(Req r) throws Exception {
        Conn c;
        synchronized (LOCK) { c = CONNS.get(r.q.get("id")); }
        if (c == null) throw notFound("connection");
        c.seen = System.currentTimeMillis();
        switch (r.method) {
            case "GET": if (!c.started) { c.started = true; return null; } return poll(c);
            case "POST": synchronized (LOCK) { for (String m : r.bodyText().split(RS)) if (!m.isBlank()) receive(c, m); } return null;
            case "DELETE": synchronized (LOCK) { close(c, false); } return null;
            default: throw bad("Unsupported method " + r.method);
        }
    }

    static Object poll(Conn c) throws InterruptedException {
        // Each poll is held for at most 10 seconds here, whereas ASP.NET Core's long-polling poll
        // timeout is 90 seconds by default.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            String m = c.out.poll(Math.max(1, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (m == null && c.closed) m = "";
            if (m == null) {
                if (System.currentTimeMillis() < deadline) continue;
                // an empty answer before the handshake reply would break the client: keep waiting
                if (!c.hs) { deadline += 10000; continue; }
                m = PING;
            }
            if (m.isEmpty()) return new Raw(204, "text/plain", new byte[0], Map.of());
            StringBuilder sb = new StringBuilder(m);
            while (c.out.peek() != null && !c.out.peek().isEmpty()) sb.append(c.out.poll());
            c.seen = System.currentTimeMillis();
            return new Raw("text/plain", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void receive(Conn c, String text) {
        if (!c.hs) {
            c.hs = true;
            // Only the json hub protocol is accepted here, and any other protocol gets a handshake
            // error. SignalR also offers the MessagePack protocol.
            c.out.add(("json".equals(S(JsonParser.parseString(text).getAsJsonObject(), "protocol")) ? "{}" : "{\"error\":\"Only the json protocol is supported.\"}") + RS);
            return;
        }
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        switch (m.get("type").getAsInt()) {
            case 1 -> invoke(c, m);
            // A stream invocation gets a completion with an error here, whereas SignalR streams
            // the items of a streaming hub method. Stream items and cancel messages from the
            // client fall to the empty default branch and are ignored.
            case 4 -> c.out.add(G.toJson(o("type", 3, "invocationId", S(m, "invocationId"), "error", "Streaming is not supported.")) + RS);
            case 7 -> close(c, false);
            default -> { } // ping, cancel
        }
    }

    static void invoke(Conn c, JsonObject m) {
        String id = S(m, "invocationId"), err = null;
        Object res = null;
        try {
            res = call(c, S(m, "target"), m.has("arguments") ? m.getAsJsonArray("arguments") : new JsonArray());
        } catch (RuntimeException e) {
            err = e.getMessage();
            AFTER.clear();
        }
        if (id != null) c.out.add(G.toJson(err == null ? o("type", 3, "invocationId", id, "result", res) : o("type", 3, "invocationId", id, "error", err)) + RS);
        else if (err != null) System.out.println("hub " + c.hub + " " + S(m, "target") + ": " + err);
        List<Runnable> l = new ArrayList<>(AFTER);
        AFTER.clear();
        l.forEach(Runnable::run);
    }

    static Object call(Conn c, String target, JsonArray a) {
        JsonObject u = user(c.uid);
        switch (target.toLowerCase()) {
            case "ping", "sendreadytochat": return null;
            case "joinaccountgroup":
                if (isInterpreter(u) && B(u, "online")) AFTER.add(() -> send(c, "goOnline"));
                return null;
            case "goonline":
                if (c.hub.equals("updatesHub")) { setOnline(u, true); return null; }
                c.ready = true;
                String prev = a.size() > 1 && !a.get(1).isJsonNull() ? a.get(1).getAsString() : null;
                AFTER.add(() -> restore(c, prev));
                return o("ConnectionId", c.id, "Success", true);
            case "gooffline": setOnline(u, false); return null;
            case "makecall": need(c, "clientHub"); return makeCall(c, u, a.get(0).getAsJsonObject());
            case "rollovervideocall": need(c, "clientHub"); return rollover(c, a.get(0).getAsLong());
            case "pickcall": need(c, "interpreterHub"); return pick(c, a.get(0).getAsLong());
            case "refusecall": need(c, "interpreterHub"); return refuse(c, a.get(0).getAsLong());
            case "hangupcall": hangup(c, a.get(0).getAsLong()); return null;
            case "dialthirdparty": dial(c, a.get(0).getAsLong(), a.get(1).getAsString()); return null;
            case "mutethirdpartydial": party(c.uid, null, a.get(0).getAsLong(), p -> p.addProperty("IsMuted", a.get(1).getAsBoolean())); return null;
            case "hangupthirdpartydial":
                party(c.uid, a.get(0).getAsLong(), a.get(1).getAsLong(), p -> { p.addProperty("IsActive", false); p.addProperty("WasRemoved", true); p.addProperty("StatusId", 8); });
                return null;
            case "joinchatroom": {
                need(c, "chatHub");
                JsonObject q = a.get(0).getAsJsonObject();
                long room = (q.has("RoomName") ? q.get("RoomName") : q.get("roomName")).getAsLong();
                callRecord(c.uid, room);
                c.room = room;
                return null;
            }
            case "leaveroom": c.room = null; return null;
            case "send": {
                long room = a.get(0).getAsLong();
                if (!Objects.equals(c.room, room)) throw bad("Join the chat room first.");
                JsonObject msg = JsonParser.parseString(a.get(1).getAsString()).getAsJsonObject();
                if (!has(msg, "sentTime")) msg.add("sentTime", has(msg, "sent") ? msg.get("sent") : new JsonPrimitive(now()));
                msg.remove("sent");
                if (!has(msg, "user") && !has(msg, "thirdPartyParticipantId")) msg.add("user", o("id", c.uid, "imageKey", S(u, "imageKey")));
                String json = G.toJson(msg);
                for (Conn x : CONNS.values()) if (x != c && x.hs && "chatHub".equals(x.hub) && Objects.equals(x.room, room)) send(x, "AppendNewMessage", json);
                return null;
            }
            default: throw bad("Unknown hub method " + target + ".");
        }
    }

    static void need(Conn c, String hub) { if (!c.hub.equals(hub)) throw bad("This method belongs to " + hub + "."); }
    static JsonObject ok() { return o("Success", true, "Error", null); }
    static JsonObject fail(String msg) { return o("Success", false, "Error", msg); }

    // ---- sending ----
    static void send(Conn c, String target, Object... args) {
        JsonArray a = new JsonArray();
        for (Object x : args) a.add(tree(x));
        c.out.add(G.toJson(o("type", 1, "target", target, "arguments", a)) + RS);
    }
    static List<Conn> conns(long uid, String hub) {
        return CONNS.values().stream().filter(c -> c.uid == uid && c.hub.equals(hub) && c.hs).collect(Collectors.toList());
    }
    static void toUser(long uid, String hub, String target, Object... args) { for (Conn c : conns(uid, hub)) send(c, target, args); }
    static void state(Conn c, String path, JsonObject info) { send(c, "changeState", o("PathName", path, "CallInfo", info)); }

    static void close(Conn c, boolean fromServer) {
        if (c.closed) return;
        c.closed = true;
        CONNS.remove(c.token);
        if (fromServer) c.out.add("{\"type\":7}" + RS);
        c.out.add("");
        if (c.hub.equals("interpreterHub") && conns(c.uid, "interpreterHub").isEmpty()) LIVE.values().forEach(k -> { if (k.state.equals("pending")) k.offered.remove(c.uid); });
    }

    /** drops connections that stopped polling and connected calls whose both sides are gone; tells when scheduled calls open */
    static void sweep() {
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            new ArrayList<>(CONNS.values()).forEach(c -> { if (now - c.seen > 45000) close(c, true); });
            new ArrayList<>(LIVE.values()).forEach(k -> {
                if (!k.state.equals("pending") && conns(k.client, "clientHub").isEmpty() && conns(k.interp, "interpreterHub").isEmpty()) end(k);
            });
            for (JsonObject a : all("appointments")) if (Appointments.isScheduledCall(a) && Appointments.state(a) == 5 && !B(a, "joinNotified") && Appointments.canJoin(a)) {
                a.addProperty("joinNotified", true);
                for (long p : Appointments.participants(a)) toUser(p, "updatesHub", "updateData", "CanJoinToScheduledCall");
            }
        }
    }

    // ---- online status ----
    static void setOnline(JsonObject u, boolean on) {
        if (!isInterpreter(u)) throw bad("Only interpreters go online.");
        long uid = L(u, "userAccountId");
        u.addProperty("online", on);
        if (on) toUser(uid, "updatesHub", "goOnline");
        else toUser(uid, "updatesHub", "goOffline", false);
        if (on) offerPending(uid);
        else LIVE.values().forEach(k -> { if (k.state.equals("pending")) k.offered.remove(uid); });
    }

    // ---- calls ----
    static Object makeCall(Conn c, JsonObject u, JsonObject q) {
        if (isInterpreter(u)) return fail("Only clients can start calls.");
        Long cid = L(q, "clientCompanyAccountId");
        if (cid == null || Api.companies(u).stream().noneMatch(x -> L(x, "id").equals(cid))) return fail("You are not a member of this company account.");
        if (LIVE.values().stream().anyMatch(k -> k.client == c.uid)) return fail("You already have a call in progress.");
        Call k = new Call();
        k.id = newId(); k.auid = String.valueOf(3000000 + k.id); k.client = c.uid; k.clientConn = c; k.company = cid; k.fieldData = q.get("fieldData");
        if (B(q, "isRedial")) {
            JsonObject last = Appointments.myCalls(c.uid).filter(x -> has(x, "interpreterUserId")).max(Comparator.comparing(x -> S(x, "timeRequested"))).orElse(null);
            if (last == null) return fail("There is no call to redial.");
            k.lf = L(last, "languageFromId"); k.lt = L(last, "languageToId"); k.st = L(last, "serviceTypeId");
            k.video = L(last, "communicationType") == 2; k.redial = true; k.prevCall = L(last, "id"); k.only = Set.of(L(last, "interpreterUserId"));
        } else if (B(q, "isScheduled")) {
            JsonObject a = Appointments.visible(u).filter(x -> Appointments.isScheduledCall(x) && longs(Appointments.joined(x)).contains(c.uid)).findFirst().orElse(null);
            if (a == null) return fail("Join the scheduled call first.");
            k.lf = L(a, "languageFromId"); k.lt = L(a, "languageToId"); k.st = L(a, "serviceTypeId");
            k.video = a.get("translationTypeId").getAsInt() == 2; k.scheduled = true; k.apptId = L(a, "id");
            k.only = a.getAsJsonObject("interpreters").entrySet().stream().filter(e -> List.of(5, 6).contains(e.getValue().getAsInt()))
                    .map(e -> Long.parseLong(e.getKey())).collect(Collectors.toSet());
        } else {
            k.lf = L(q, "languageFromId"); k.lt = L(q, "languageToId"); k.st = L(q, "serviceTypeId"); k.video = B(q, "isVideo"); k.genderId = L(q, "genderId");
            if (k.lf == null || k.lt == null || find("languages", "id", k.lf) == null || find("languages", "id", k.lt) == null) return fail("Choose the languages of the call.");
            if (k.st == null || find("serviceTypes", "id", k.st) == null) return fail("Choose the service type.");
        }
        LIVE.put(k.id, k);
        AFTER.add(() -> { for (Conn x : conns(k.client, "clientHub")) state(x, "CallIncoming", clientInfo(k, x)); offerAll(k); });
        k.timeout = TIMER.schedule(() -> { synchronized (LOCK) { if (LIVE.get(k.id) == k && k.state.equals("pending")) lost(k); } }, setting("callTimeoutSeconds"), TimeUnit.SECONDS);
        return ok();
    }

    static boolean candidate(Call k, JsonObject u) {
        long uid = L(u, "userAccountId");
        JsonObject ip = u.getAsJsonObject("interpreterProfile");
        List<Long> langs = longs(u.get("languageIds"));
        return ip != null && B(u, "online") && !k.refused.contains(uid) && (k.only == null || k.only.contains(uid))
                && LIVE.values().stream().noneMatch(x -> x.interp == uid)
                && conns(uid, "interpreterHub").stream().anyMatch(x -> x.ready)
                && (langs.isEmpty() || (langs.contains(k.lf) && langs.contains(k.lt)))
                && (k.genderId == null || Objects.equals(L(ip, "genderId"), k.genderId))
                && (k.video || !has(ip, "isAudioAllowed") || B(ip, "isAudioAllowed"));
    }
    static void offer(Call k, long uid) {
        if (!k.offered.add(uid)) return;
        for (Conn x : conns(uid, "interpreterHub")) if (x.ready) state(x, "CallIncoming", interpInfo(k, x));
    }
    static void offerAll(Call k) { for (JsonObject u : all("users")) if (candidate(k, u)) offer(k, L(u, "userAccountId")); }
    static void offerPending(long uid) {
        for (Call k : LIVE.values()) if (k.state.equals("pending") && candidate(k, user(uid))) offer(k, uid);
    }

    static Object rollover(Conn c, long callId) {
        Call k = LIVE.get(callId);
        if (k == null || k.client != c.uid || !k.state.equals("pending") || !k.video) return fail("The call cannot be rolled over.");
        k.video = false;
        AFTER.add(() -> {
            for (long o : k.offered) for (Conn x : conns(o, "interpreterHub")) state(x, "CallLost", interpInfo(k, x));
            k.offered.clear();
            for (Conn x : conns(k.client, "clientHub")) state(x, "CallIncoming", clientInfo(k, x));
            offerAll(k);
        });
        return ok();
    }

    static Object pick(Conn c, long callId) {
        Call k = LIVE.get(callId);
        if (k == null || !k.state.equals("pending") || !k.offered.contains(c.uid)) return fail("The call is no longer available.");
        k.state = "accepted"; k.interp = c.uid; k.interpConn = c; k.connected = System.currentTimeMillis();
        k.timeout.cancel(false);
        AFTER.add(() -> {
            for (long o : k.offered) if (o != c.uid) for (Conn x : conns(o, "interpreterHub")) state(x, "CallTakenByOther", interpInfo(k, x));
            for (Conn x : conns(k.interp, "interpreterHub")) state(x, "CallAccepted", interpInfo(k, x));
            for (Conn x : conns(k.client, "clientHub")) state(x, "CallAccepted", clientInfo(k, x));
        });
        // a video call connects once the interpreter's tracks are in its room (tracksAdded), which ends the interpreter's privacy screen
        if (!k.video) connectSoon(k);
        return ok();
    }

    /** the interpreter's audio and video tracks are published in the call's room (see Rooms) */
    static void tracksAdded(long callId, long uid) {
        Call k = LIVE.get(callId);
        if (k != null && k.interp == uid && k.state.equals("accepted")) connectSoon(k);
    }

    /** CallConnected a second later, as the backend hears of the room from the video service after the phones do */
    static void connectSoon(Call k) {
        TIMER.schedule(() -> { synchronized (LOCK) { if (LIVE.get(k.id) == k && k.state.equals("accepted")) connect(k); } }, 1, TimeUnit.SECONDS);
    }

    static void connect(Call k) {
        k.state = "connected";
        for (Conn x : conns(k.client, "clientHub")) state(x, "CallConnected", clientInfo(k, x));
        for (Conn x : conns(k.interp, "interpreterHub")) state(x, "CallConnected", interpInfo(k, x));
    }

    static Object refuse(Conn c, long callId) {
        Call k = LIVE.get(callId);
        if (k == null || !k.state.equals("pending") || !k.offered.remove(c.uid)) return fail("The call is no longer available.");
        k.refused.add(c.uid);
        AFTER.add(() -> {
            for (Conn x : conns(c.uid, "interpreterHub")) state(x, "CallRefused", interpInfo(k, x));
            offerAll(k);
            if (k.offered.isEmpty() && k.only != null) lost(k);
        });
        return ok();
    }

    static void hangup(Conn c, long callId) {
        Call k = LIVE.get(callId);
        if (k == null) return;
        if (c.uid == k.client || c.uid == k.interp) { if (k.state.equals("pending")) lost(k); else end(k); }
        else if (k.offered.contains(c.uid)) refuse(c, callId);
    }

    /** a call that found no interpreter */
    static void lost(Call k) {
        LIVE.remove(k.id);
        if (k.timeout != null) k.timeout.cancel(false);
        record(k, true);
        for (Conn x : conns(k.client, "clientHub")) state(x, "CallLost", clientInfo(k, x));
        for (long o : k.offered) for (Conn x : conns(o, "interpreterHub")) state(x, "CallLost", interpInfo(k, x));
    }

    static void end(Call k) {
        LIVE.remove(k.id);
        JsonObject rec = record(k, false), cu = user(k.client), iu = user(k.interp);
        Duration d = Duration.parse(S(rec, "duration"));
        JsonObject done = o("CallId", k.id, "AccountUniqueId", k.auid, "ClientInfo", participant(cu), "InterpreterInfo", participant(iu),
                "Duration", String.format("%02d:%02d:%02d", d.toHours(), d.toMinutesPart(), d.toSecondsPart()),
                "LanguageFromName", name(k.lf), "LanguageToName", name(k.lt), "ServiceTypeName", S(find("serviceTypes", "id", k.st), "name"));
        for (Conn x : conns(k.client, "clientHub")) { send(x, "callCompleted", done); state(x, "CallCompletedSuccessfully", clientInfo(k, x)); }
        for (Conn x : conns(k.interp, "interpreterHub")) { send(x, "callCompleted", done); state(x, "CallCompletedSuccessfully", interpInfo(k, x)); }
        JsonObject a = k.apptId == null ? null : find("appointments", "id", k.apptId);
        if (a != null) { a.addProperty("appointmentStateId", 7); a.remove("joined"); }
    }

    static JsonObject record(Call k, boolean failed) {
        long now = System.currentTimeMillis();
        JsonObject rec = o("id", k.id, "accountUniqueId", Long.parseLong(k.auid), "clientUserId", k.client, "interpreterUserId", failed ? null : k.interp,
                "companyAccountId", k.company, "communicationType", k.video ? 2 : 1, "languageFromId", k.lf, "languageToId", k.lt, "serviceTypeId", k.st,
                "timeRequested", iso(k.requested), "timeConnected", failed ? null : iso(k.connected),
                "duration", Duration.ofSeconds(failed ? 0 : (now - k.connected) / 1000).toString(), "isFailed", failed, "fieldData", k.fieldData, "ended", true);
        arr("calls").add(rec);
        return rec;
    }

    static void restore(Conn c, String prev) {
        Call k = LIVE.values().stream().filter(x -> c.hub.equals("clientHub") ? x.client == c.uid : x.interp == c.uid || x.offered.contains(c.uid)).findFirst().orElse(null);
        if (k == null) {
            state(c, "Connected", new JsonObject());
            if (c.hub.equals("interpreterHub")) offerPending(c.uid);
        } else if (c.hub.equals("clientHub")) {
            if (k.clientConn.closed || Objects.equals(prev, k.clientConn.id)) k.clientConn = c;
            state(c, k.state.equals("pending") ? "RestoreIncoming" : "RestoreInProgress", clientInfo(k, c));
        } else if (k.interp == c.uid) {
            if (k.interpConn.closed || Objects.equals(prev, k.interpConn.id)) k.interpConn = c;
            state(c, "RestoreInProgress", interpInfo(k, c));
        } else state(c, "RestoreIncoming", interpInfo(k, c));
    }

    static String name(Long lang) { return S(find("languages", "id", lang == null ? -1 : lang), "englishName"); }
    /** a Twilio token for the device [x], whose connection id is its identity in the call's room */
    static String twilioToken(Call k, Conn x) { return Rooms.token(x.base, x.id, k.video ? "room-" + k.id : null, k.id, x.uid); }

    static JsonObject participant(JsonObject u) { return participant(u, null); }
    /** [deviceId]: the connection id, which names the device's participant in the call's video room */
    static JsonObject participant(JsonObject u, String deviceId) {
        JsonObject ip = u.getAsJsonObject("interpreterProfile");
        return o("UserAccountId", u.get("userAccountId"), "FirstName", S(u, "firstName"), "LastName", S(u, "lastName"), "FullName", fullName(u),
                "ImageKey", S(u, "imageKey"), "CompanyName", S(Api.defaultCompany(u), "name"), "RequiredName", fullName(u),
                "Rating", has(u, "rating") ? D(u, "rating") : 5.0, "ReferralNumber", ip == null ? null : S(ip, "referralNumber"), "DeviceId", deviceId);
    }

    static JsonObject clientInfo(Call k, Conn x) {
        JsonObject iu = k.interp == 0 ? null : user(k.interp);
        return o("CallId", k.id, "AccountUniqueId", k.auid, "IsVideo", k.video, "IsCurrentDeviceCall", x == k.clientConn, "IsScheduledCall", k.scheduled,
                "TwilioAccessToken", twilioToken(k, x), "VideoRoomId", k.video ? "room-" + k.id : null, "Timeout", setting("callTimeoutSeconds"),
                "TimePassed", (System.currentTimeMillis() - k.requested) / 1000, "LanguageFrom", language(tree(k.lf)), "LanguageTo", language(tree(k.lt)),
                "ServiceType", serviceType(tree(k.st)), "ClientCompanyAccountId", k.company, "GenderId", k.genderId,
                "InterpreterAccountId", iu == null ? null : k.interp, "InterpreterInfo", iu == null ? null : participant(iu, k.interpConn.id),
                "IsRedialRefused", k.redial && k.offered.isEmpty() && !k.refused.isEmpty(), "RedialInfo", k.redial ? o("callId", k.prevCall) : null,
                "VRIRolloverTimeout", k.video ? setting("videoRolloverSeconds") : null, "ThirdPartyDialingEnabled", true,
                "TimeConnected", k.connected == 0 ? null : iso(k.connected), "ThirdPartyDial", null);
    }

    static JsonObject interpInfo(Call k, Conn x) {
        JsonObject cu = user(k.client), mc = company(L(company(k.company), "masterCompanyAccountId"));
        return o("CallId", k.id, "AccountUniqueId", k.auid, "IsVideo", k.video, "IsCurrentDeviceCall", k.interpConn == null || x == k.interpConn,
                "IsScheduledCall", k.scheduled, "TwilioAccessToken", twilioToken(k, x), "VideoRoomId", k.video ? "room-" + k.id : null,
                "Timeout", setting("callTimeoutSeconds"), "TimePassed", (System.currentTimeMillis() - k.requested) / 1000, "ClientInfo", participant(cu, k.clientConn.id),
                "CanChat", true, "ClientDeviceId", k.clientConn.id, "InterpreterDeviceId", x.id, "LanguageFromId", k.lf, "LanguageFromName", name(k.lf),
                "LanguageToId", k.lt, "LanguageToName", name(k.lt), "ServiceTypeId", k.st, "ServiceTypeName", S(find("serviceTypes", "id", k.st), "name"),
                "MasterCompanyId", mc.get("id"), "MasterCompanyName", S(mc, "name"), "ThirdPartyDialingEnabled", true, "TracksAdded", false);
    }

    /** a live call the user takes part in, or one of the user's past calls, as a call-log record */
    static JsonObject callRecord(long uid, long callId) {
        Call k = LIVE.get(callId);
        if (k != null && (k.client == uid || k.interp == uid)) return o("clientUserId", k.client, "timeRequested", iso(k.requested), "ended", false);
        return Appointments.myCalls(uid).filter(c -> L(c, "id") == callId).findFirst().orElseThrow(() -> notFound("call " + callId));
    }

    // ---- third-party participants ----
    static void dial(Conn c, long callId, String number) {
        Call k = LIVE.get(callId);
        if (k == null || k.state.equals("pending") || (k.client != c.uid && k.interp != c.uid)) throw bad("The call is not in progress.");
        if (number == null || !number.matches("\\+?[0-9 ()-]{3,}")) throw bad("The phone number is not valid.");
        long pid = newId();
        JsonObject p = o("CallId", k.id, "Identity", "tp-" + pid, "IsActive", true, "IsAnonymous", false,
                "IsLimitReached", k.parties.size() + 1 >= setting("thirdPartyLimit"), "IsMuted", false, "Name", "", "Number", number,
                "ParticipantId", pid, "StatusId", 2, "TimePassed", 0, "WasRemoved", false);
        k.parties.add(p);
        broadcast(k, p);
        TIMER.schedule(() -> { synchronized (LOCK) { if (LIVE.get(k.id) == k && p.get("StatusId").getAsInt() == 2) { p.addProperty("StatusId", 4); broadcast(k, p); } } }, 2, TimeUnit.SECONDS);
    }
    static void party(long uid, Long callId, long pid, java.util.function.Consumer<JsonObject> change) {
        for (Call k : LIVE.values()) if ((callId == null || k.id == callId) && (k.client == uid || k.interp == uid))
            for (JsonElement e : k.parties) if (L(e.getAsJsonObject(), "ParticipantId") == pid) { change.accept(e.getAsJsonObject()); broadcast(k, e.getAsJsonObject()); return; }
        throw notFound("participant " + pid);
    }
    static void confirmParticipant(long uid, long callId, long pid, boolean confirm) {
        party(uid, callId, pid, p -> { p.addProperty("StatusId", confirm ? 4 : 7); p.addProperty("IsActive", confirm); });
    }
    static void broadcast(Call k, JsonObject p) {
        for (Conn x : conns(k.client, "clientHub")) send(x, "updateThirdPartyDial", p);
        for (Conn x : conns(k.interp, "interpreterHub")) send(x, "updateThirdPartyDial", p);
    }
}
