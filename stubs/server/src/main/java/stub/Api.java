// Stand-in backend for local runs and tests: the REST endpoints the app's Retrofit services call,
// working on the in-memory store (sign-in, profile, dictionaries, appointments, notes, expenses...).
package stub;

import static stub.StubServer.*;

import com.google.gson.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import java.util.stream.*;
import javax.imageio.ImageIO;

final class Api {
    static final String M = "api/mobile/v1/", W = "api/web/";

    static void register() {
        // ---- account ----
        route("POST", W + "account/is-exists", false, r -> o("isExists", checkPassword(r.json()) != null));
        route("POST", M + "account/signin", false, r -> {
            JsonObject b = r.json(), u = checkPassword(b);
            if (u == null) throw bad("The e-mail or password is incorrect.");
            if (B(u, "locked")) throw bad("This account is locked.");
            u.add("deviceInfo", orNull(b.get("deviceInfo")));
            JsonObject res = newSession(L(u, "userAccountId"), S(b, "appInstanceId"));
            res.add("profile", profile(u));
            res.add("branding", branding(u));
            return res;
        });
        route("POST", M + "account/reset-password", false, r -> {
            JsonObject u = userByEmail(S(r.json(), "email"));
            if (u == null) throw bad("No account uses this e-mail.");
            u.addProperty("passwordResetRequested", now());
            return null;
        });
        route("POST", M + "account/signout", true, r -> {
            String app = S(r.json(), "appInstanceId");
            endSession(ACCESS.get(r.token));
            if (has(r.user, "pushDevices")) r.user.getAsJsonArray("pushDevices").asList().removeIf(d -> Objects.equals(app, S(d.getAsJsonObject(), "appInstanceId")));
            return null;
        });
        route("POST", W + "account/refresh-access-token", false, r -> {
            JsonElement b = r.jsonAny();
            Session s = REFRESH.get(b.isJsonPrimitive() ? b.getAsString() : r.bodyText().trim());
            if (s == null) throw new Err(401, "");
            endSession(s);
            return newSession(s.uid, s.appInstanceId);
        });
        route("POST", W + "account/signin-mobile-initialize", true, r -> {
            JsonObject b = r.json();
            if (!Objects.equals(L(b, "userAccountId"), r.uid())) throw new Err(403, "The session belongs to another account.");
            r.user.add("deviceInfo", orNull(b.get("deviceInfo")));
            return o("profile", profile(r.user), "branding", branding(r.user));
        });
        // third-party sign-in page: a form whose answer redirects to raltania://signin?token=..&refreshToken=..&userAccountId=..
        route("GET", W + "account/external-login", false, r -> new Raw("text/html; charset=utf-8", ("<html><body><h3>Sign in with " + esc(r.q.get("provider"))
                + "</h3><form method='post'><input name='email' placeholder='E-mail'><input name='password' type='password' placeholder='Password'>"
                + "<button>Sign in</button></form></body></html>").getBytes(StandardCharsets.UTF_8)));
        route("POST", W + "account/external-login", false, r -> {
            Map<String, String> f = new HashMap<>();
            for (String kv : r.bodyText().split("&")) { String[] p = kv.split("=", 2); if (p.length == 2) f.put(p[0], URLDecoder.decode(p[1], StandardCharsets.UTF_8)); }
            JsonObject u = checkPassword(o("email", f.get("email"), "password", f.get("password")));
            String to = u == null ? "raltania://signin?error=invalid" : B(u, "locked") ? "raltania://signin?error=locked" : null;
            if (to == null) {
                JsonObject t = newSession(L(u, "userAccountId"), null);
                to = "raltania://signin?token=" + S(t, "token") + "&refreshToken=" + S(t, "refreshToken") + "&userAccountId=" + L(u, "userAccountId");
            }
            return new Raw(302, "text/plain", new byte[0], Map.of("Location", to));
        });

        // ---- profile, memberships, company settings, dictionaries ----
        route("GET", M + "profile", true, r -> profile(r.user));
        route("POST", M + "profile", true, r -> updateProfile(r, r.json()));
        route("POST", M + "profile/device-type", true, r -> {
            if (!isInterpreter(r.user)) throw bad("Only interpreters have a device type.");
            r.user.getAsJsonObject("interpreterProfile").add("deviceType", r.jsonAny());
            Hubs.toUser(r.uid(), "updatesHub", "updateData", "Profile");
            return null;
        });
        route("GET", W + "membership", true, r -> memberships(r.user));
        route("GET", W + "company-account/currency-settings", true, r -> db.get("currency"));
        route("GET", W + "company-account/distance-setting", true, r -> db.get("distance"));
        route("GET", W + "company-account/language-policy/(\\d+)", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : member(r, r.p(1)).getAsJsonArray("languagePolicies")) {
                JsonObject p = e.getAsJsonObject(), res = copy(p, "id", "communicationTypeId", "name", "description");
                JsonArray cfg = new JsonArray();
                List<Long> ids = longs(p.get("languageIds"));
                for (int i = 0; i < ids.size(); i++)
                    cfg.add(o("id", L(p, "id") * 1000 + ids.get(i), "order", i + 1, "enabled", true, "languageId", ids.get(i), "language", language(new JsonPrimitive(ids.get(i)))));
                res.add("languageConfigs", cfg);
                out.add(res);
            }
            return out;
        });
        route("GET", W + "list-policy/company-policy/(\\d+)", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : companies(r.user)) {
                JsonObject lp = c.getAsJsonObject("listPolicies");
                out.add(o("companyAccountId", L(c, "id"), "listPolicyItemIds", lp != null && lp.has(r.m.group(1)) ? lp.get(r.m.group(1)) : new JsonArray()));
            }
            return o("policies", out);
        });
        route("GET", M + "dictionary", true, r -> o("expenseCategories", db.get("expenseCategories"), "languages", db.get("languages"),
                "serviceTypes", db.get("serviceTypes"), "version", setting("dictionaryVersion")));
        route("GET", M + "routing/quick-dial", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : companies(r.user)) if (c.has("quickDials")) for (JsonElement e : c.getAsJsonArray("quickDials")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.addProperty("companyAccountId", L(c, "id"));
                q.add("language1", language(q.get("language1Id")));
                q.add("language2", language(q.get("language2Id")));
                q.add("serviceTypeModel", serviceType(q.get("serviceType")));
                out.add(q);
            }
            return o("settings", out);
        });
        route("GET", M + "branding/settings/(\\d+)", true, r -> member(r, r.p(1)).get("branding"));
        route("GET", W + "image/store-info", true, r -> o("fileTypeInfo", List.of(
                o("baseUrl", r.base() + "images", "extension", "png", "fileStorageFileType", 1, "sizes", List.of(64, 128, 512), "urlPattern", "{baseUrl}/{key}-{size}.{extension}"),
                o("baseUrl", r.base() + "files", "extension", "png", "fileStorageFileType", 2, "sizes", List.of(), "urlPattern", "{baseUrl}/{key}.{extension}"))));
        route("GET", W + "image/placeholders", true, r -> {
            JsonObject q = r.qj();
            JsonObject c = has(q, "companyAccountId") ? member(r, L(q, "companyAccountId")) : defaultCompany(r.user);
            JsonArray ph = c.has("placeholders") ? c.getAsJsonArray("placeholders") : null;
            if (ph == null && !B(q, "doNotReturnDefault")) ph = company(L(c, "masterCompanyAccountId")).getAsJsonArray("placeholders");
            JsonArray out = new JsonArray();
            if (ph != null) for (JsonElement e : ph) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("imageUrl", r.base() + "images/logo-" + L(c, "id") + "-" + L(p, "placeholder") + ".png");
                out.add(p);
            }
            return o("placeholders", out);
        });
        route("GET", "(images|files)/(.+)", false, r -> {
            String key = r.m.group(2).replaceFirst("\\.png$", "");
            Raw f = FILES.containsKey(key) ? FILES.get(key) : FILES.get(key.replaceFirst("-\\d+$", ""));
            return f != null ? f : new Raw("image/png", png(key));
        });
        route("POST", M + "info/version", true, r -> {
            String v = S(r.json(), "version");
            JsonObject s = db.getAsJsonObject("settings");
            return o("compatibility", cmpVersion(v, S(s, "minVersion")) < 0 ? 3 : cmpVersion(v, S(s, "latestVersion")) < 0 ? 2 : 1);
        });

        // ---- push, heartbeat, logs ----
        route("POST", M + "push/id", true, r -> {
            JsonObject b = r.json();
            if (!has(b, "appInstanceId")) throw bad("appInstanceId is required.");
            if (!r.user.has("pushDevices")) r.user.add("pushDevices", new JsonArray());
            JsonArray d = r.user.getAsJsonArray("pushDevices");
            d.asList().removeIf(e -> Objects.equals(S(e.getAsJsonObject(), "appInstanceId"), S(b, "appInstanceId")));
            b.addProperty("registered", now());
            d.add(b);
            return null;
        });
        route("POST", M + "heartbeat/online", true, r -> { r.user.addProperty("lastSeen", now()); return null; });
        route("POST", "api/v1/players", false, r -> {
            JsonObject b = r.json();
            if (!has(b, "app_id") || !has(b, "identifier")) throw bad("app_id and identifier are required.");
            String id = UUID.nameUUIDFromBytes(S(b, "identifier").getBytes(StandardCharsets.UTF_8)).toString();
            b.addProperty("id", id);
            arr("players").add(b);
            return o("id", id, "success", true);
        });
        route("POST", W + "v1/client-log/error", true, r -> {
            JsonObject b = r.json();
            b.addProperty("userAccountId", r.uid());
            arr("clientErrors").add(b);
            return null;
        });
        route("POST", M + "log", true, r -> {
            JsonObject b = r.json();
            long id = newId();
            FILES.put("log-" + id, new Raw("text/plain; charset=utf-8", String.valueOf(S(b, "message")).getBytes(StandardCharsets.UTF_8)));
            System.out.println("stored log upload files/log-" + id + " from " + S(b, "appInstanceId") + " (" + S(b, "appVersion") + ")");
            return o("id", id);
        });

        // ---- billing (the stand-in answers unpaid as seeded) ----
        route("GET", W + "billing/my-subscription", true, r -> subscription(r));
        route("GET", W + "stripe/customer-portal", true, r -> { subscription(r); return o("url", r.base() + "billing/portal/" + r.uid()); });
        route("POST", W + "billing/subscription-pause", true, r -> {
            JsonObject s = subscription(r);
            boolean paused = Objects.equals(L(s, "stripeStatus"), 8L);
            s.addProperty("stripeStatus", paused ? 1 : 8);
            s.addProperty("isActive", paused);
            return null;
        });
        route("POST", W + "billing/subscription-cancel-request", true, r -> { JsonObject s = subscription(r); s.add("cancelAt", s.get("stripeCurrentPeriodEnd")); return null; });

        Appointments.register();
        Hubs.register();
        Rooms.register();
        route("POST", "stub/push", false, r -> { // test hook: send a hub event to a user's connections
            JsonObject b = r.json();
            Hubs.toUser(L(b, "userAccountId"), S(b, "hub"), S(b, "method"), b.has("args") ? b.getAsJsonArray("args").asList().toArray() : new Object[0]);
            return null;
        });
        route("GET", "stub/user", false, r -> copy(userByEmail(r.q.get("email")), "pushDevices", "lastSeen")); // test hook: a user's push devices and last heartbeat
    }

    static JsonObject checkPassword(JsonObject b) {
        JsonObject u = userByEmail(S(b, "email"));
        return u != null && Objects.equals(S(u, "password"), S(b, "password")) ? u : null;
    }

    static JsonObject profile(JsonObject u) {
        JsonObject p = copy(u, "email", "firstName", "imageKey", "lastName", "phoneHome", "phoneMobile", "userAccountId");
        JsonObject cp = obj(u, "clientProfile"), ip = obj(u, "interpreterProfile");
        p.add("clientProfile", cp == null ? JsonNull.INSTANCE : o("defaultServiceType", serviceType(cp.get("defaultServiceTypeId")),
                "nativeLanguage", language(cp.get("nativeLanguageId")), "subscriptionsEnabled", B(cp, "subscriptionsEnabled"),
                "masterCompanyName", S(company(L(defaultCompany(u), "masterCompanyAccountId")), "name")));
        if (ip != null) {
            JsonObject i = ip.deepCopy();
            i.add("gender", has(ip, "genderId") ? orNull(find("genders", "id", L(ip, "genderId"))) : JsonNull.INSTANCE);
            i.remove("genderId");
            p.add("interpreterProfile", i);
        } else p.add("interpreterProfile", JsonNull.INSTANCE);
        p.add("memberships", memberships(u));
        return p;
    }

    static Object updateProfile(Req r, JsonObject b) {
        JsonObject u = r.user, cp = obj(b, "clientProfile"), ip = obj(b, "interpreterProfile");
        if (b.has("firstName") && (S(b, "firstName") == null || S(b, "firstName").isBlank())) throw bad("The first name is required.");
        String img = has(b, "image") ? S(b, "image") : S(b, "imageBytes");
        byte[] image = img == null || img.isEmpty() ? null : Base64.getMimeDecoder().decode(img);
        for (String k : List.of("firstName", "lastName", "phoneHome", "phoneMobile")) if (b.has(k)) u.add(k, b.get(k));
        if (image != null) {
            String key = "user-" + r.uid() + "-" + newId();
            FILES.put(key, new Raw("image/png", image));
            u.addProperty("imageKey", key);
        }
        if (cp != null && u.has("clientProfile")) {
            JsonObject t = u.getAsJsonObject("clientProfile");
            if (has(cp, "defaultServiceType")) t.add("defaultServiceTypeId", cp.getAsJsonObject("defaultServiceType").get("id"));
            if (has(cp, "nativeLanguage")) t.add("nativeLanguageId", cp.getAsJsonObject("nativeLanguage").get("id"));
        }
        if (ip != null && isInterpreter(u)) {
            JsonObject t = u.getAsJsonObject("interpreterProfile");
            for (String k : List.of("businessName", "deviceType", "forceOnline", "isAudioAllowed", "isCallCenter", "overview", "referralNumber"))
                if (ip.has(k)) t.add(k, ip.get(k));
            if (ip.has("gender")) t.add("genderId", has(ip, "gender") ? ip.getAsJsonObject("gender").get("id") : JsonNull.INSTANCE);
        }
        JsonObject p = profile(u);
        Hubs.toUser(r.uid(), "updatesHub", "updateProfile", p);
        return p;
    }

    static JsonArray memberships(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("memberships")) {
            JsonObject m = e.getAsJsonObject(), c = company(L(m, "companyAccountId")), mc = company(L(c, "masterCompanyAccountId"));
            JsonObject r = copy(m, "callRecording", "companyAccountId", "isDefault", "isForwardToGsmAllowed");
            r.add("companyAccountName", c.get("name"));
            r.add("displayCompanyAccountName", has(c, "displayName") ? c.get("displayName") : c.get("name"));
            r.add("companyImageKey", orNull(c.get("imageKey")));
            r.add("masterCompanyAccountId", mc.get("id"));
            r.add("masterCompanyAccountName", mc.get("name"));
            r.add("masterCompanyImageKey", orNull(mc.get("imageKey")));
            out.add(r);
        }
        return out;
    }

    static List<JsonObject> companies(JsonObject u) {
        return u.getAsJsonArray("memberships").asList().stream().map(m -> company(L(m.getAsJsonObject(), "companyAccountId"))).collect(Collectors.toList());
    }
    static JsonObject defaultCompany(JsonObject u) {
        for (JsonElement m : u.getAsJsonArray("memberships")) if (B(m.getAsJsonObject(), "isDefault")) return company(L(m.getAsJsonObject(), "companyAccountId"));
        return companies(u).get(0);
    }
    /** the company, when the signed-in user is one of its members or of a company under it */
    static JsonObject member(Req r, long companyId) {
        for (JsonObject c : companies(r.user)) if (L(c, "id") == companyId) return c;
        for (JsonObject c : companies(r.user)) if (L(c, "masterCompanyAccountId") == companyId) return company(companyId);
        throw new Err(403, "You are not a member of this company account.");
    }
    static JsonElement branding(JsonObject u) { return orNull(defaultCompany(u).get("branding")); }

    static JsonObject subscription(Req r) {
        if (!has(r.user, "subscription")) throw bad("This account has no subscription.");
        return r.user.getAsJsonObject("subscription");
    }

    static int cmpVersion(String a, String b) {
        String[] x = (a == null ? "0" : a).split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** a plain one-colour square (colour from the key) for images that were never uploaded */
    static byte[] png(String key) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String esc(String s) { return s == null ? "" : s.replaceAll("[<>&'\"]", ""); }
    static BigDecimal money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP); }

    record Part(String name, String filename, String type, byte[] data) {}
    /** the parts of a multipart/form-data body */
    static List<Part> parts(Req r) {
        String ct = r.x.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.contains("boundary=")) throw bad("A multipart body is required.");
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        List<Part> out = new ArrayList<>();
        for (String p : body.split(java.util.regex.Pattern.quote(boundary))) {
            int h = p.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = p.substring(0, h), data = p.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            var n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            var f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            var t = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            out.add(new Part(n.find() ? n.group(1) : "", f.find() ? f.group(1) : null, t.find() ? t.group(1) : "application/octet-stream", data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        if (out.isEmpty()) throw bad("The upload holds no file.");
        return out;
    }
    static Duration durOf(JsonObject o, String k) { return has(o, k) ? dur(S(o, k)) : null; }
}
