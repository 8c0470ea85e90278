// Stand-in for Twilio Video's rooms, which the app's Video stand-in (stubs/android/com/twilio/video) joins
// over HTTP: the access tokens minted here name this server's room address and the holder's identity; rooms
// are keyed by name and hold their participants and the tracks each one publishes, enables or unpublishes.
package stub;

import static stub.StubServer.*;

import com.google.gson.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Rooms {
    /** what a token lets its holder do: join as [identity] the room [room] (any room when null) of a call */
    record Grant(String identity, String room, long callId, long uid) {}
    static final class Member {
        final String sid = "PA" + newId(), identity;
        /** track name -> track */
        final Map<String, JsonObject> tracks = new LinkedHashMap<>();
        Member(String identity) { this.identity = identity; }
    }

    static final String SALT = UUID.randomUUID().toString();
    /** token secret -> grant */
    static final Map<String, Grant> GRANTS = new HashMap<>();
    /** room name -> token secret -> member */
    static final Map<String, Map<String, Member>> ROOMS = new HashMap<>();

    /** A token for one device: the address of its grant under this server's [base] address. */
    static String token(String base, String identity, String room, long callId, long uid) {
        String secret = "vt-" + UUID.nameUUIDFromBytes((SALT + callId + "/" + identity).getBytes(StandardCharsets.UTF_8));
        GRANTS.putIfAbsent(secret, new Grant(identity, room, callId, uid));
        return base + "video/" + secret;
    }

    static void register() {
        String room = "video/(vt-[0-9a-f-]+)/rooms/([^/]+)", track = room + "/tracks/([^/]+)";
        route("POST", room, false, r -> {
            Grant g = grant(r);
            Map<String, Member> members = ROOMS.computeIfAbsent(name(r), n -> new LinkedHashMap<>());
            members.put(r.m.group(1), new Member(g.identity()));
            return snapshot(r);
        });
        route("GET", room, false, Rooms::snapshot);
        route("DELETE", room, false, r -> {
            Map<String, Member> members = ROOMS.get(name(r));
            if (members != null && members.remove(r.m.group(1)) != null && members.isEmpty()) ROOMS.remove(name(r));
            return null;
        });
        route("POST", track, false, r -> {
            JsonObject b = r.json(), t = member(r).tracks.computeIfAbsent(r.m.group(3), n -> o("sid", "MT" + newId(), "kind", S(b, "kind")));
            t.addProperty("enabled", B(b, "enabled"));
            Grant g = grant(r);
            if (member(r).tracks.values().stream().map(x -> S(x, "kind")).distinct().count() == 2) Hubs.tracksAdded(g.callId(), g.uid());
            return null;
        });
        route("DELETE", track, false, r -> { member(r).tracks.remove(r.m.group(3)); return null; });
        route("POST", "stub/video-token", false, r -> { // test hook: a token for a room outside any call
            JsonObject b = r.json();
            return o("token", token(r.base(), S(b, "identity"), S(b, "room"), 0, 0));
        });
    }

    static String name(Req r) { return URLDecoder.decode(r.m.group(2), StandardCharsets.UTF_8); }

    static Grant grant(Req r) {
        Grant g = GRANTS.get(r.m.group(1));
        if (g == null || (g.room() != null && !g.room().equals(name(r)))) throw new Err(403, "The token does not grant this room.");
        return g;
    }

    static Member member(Req r) {
        grant(r);
        Member m = ROOMS.getOrDefault(name(r), Map.of()).get(r.m.group(1));
        if (m == null) throw notFound("participant");
        return m;
    }

    /** the caller's participant and everyone in the room with their tracks */
    static JsonObject snapshot(Req r) {
        Member me = member(r);
        JsonArray all = new JsonArray();
        for (Member m : ROOMS.get(name(r)).values()) all.add(o("sid", m.sid, "identity", m.identity, "tracks", new ArrayList<>(m.tracks.values())));
        return o("sid", me.sid, "identity", me.identity, "participants", all);
    }
}
