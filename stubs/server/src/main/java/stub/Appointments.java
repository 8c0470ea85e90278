// Stand-in backend for local runs and tests: appointments and their actions, scheduled calls, notes,
// expenses, the call log and the caller's REST calls, on the in-memory store.
package stub;

import static stub.StubServer.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import java.util.stream.*;

final class Appointments {
    static final String M = "api/mobile/", W = "api/web/";

    static void register() {
        route("GET", W + "appointment/appointments", true, r -> {
            JsonObject q = r.qj();
            Stream<JsonObject> s = visible(r.user).filter(a -> matches(a, r.user, q));
            return page(sorted(s, "startTime", q).map(Appointments::item).collect(Collectors.toList()), q);
        });
        route("GET", M + "v2/appointment/(\\d+)", true, r -> info(appt(r, r.p(1)), r.user));
        route("POST", M + "v1/appointment/action", true, r -> {
            JsonObject b = r.json(), a = appt(r, L(b, "appointmentId"));
            int act = b.get("action").getAsInt();
            if (!actions(a, r.user).contains(act) || act == 7 || act == 18) throw bad("This action is not available for the appointment.");
            JsonObject st = a.getAsJsonObject("interpreters");
            String me = String.valueOf(r.uid());
            switch (act) {
                case 3 -> { st.addProperty(me, 4); if (state(a) <= 3) a.addProperty("appointmentStateId", 4); }
                case 10 -> st.addProperty(me, 8);
                case 8 -> st.addProperty(me, 7);
                case 25 -> a.addProperty("appointmentStateId", 7);
                default -> throw bad("Unknown action " + act);
            }
            changed(a);
            return null;
        });
        route("POST", M + "v1/appointment/cancel", true, r -> {
            JsonObject b = r.json(), a = appt(r, L(b, "appointmentId"));
            if (!actions(a, r.user).contains(7)) throw bad("The appointment cannot be cancelled.");
            if (b.get("reason").getAsInt() == 5 && (S(b, "otherReason") == null || S(b, "otherReason").isBlank())) throw bad("Please give the reason.");
            a.addProperty("appointmentStateId", 9);
            a.add("cancelReason", o("reason", b.get("reason"), "otherReason", b.get("otherReason")));
            changed(a);
            return null;
        });
        route("POST", M + "v1/appointment/cancel-scheduled-participation", true, r -> {
            JsonObject b = r.json(), a = appt(r, L(b, "appointmentId"));
            if (!actions(a, r.user).contains(18)) throw bad("You are not scheduled for this appointment.");
            JsonObject st = a.getAsJsonObject("interpreters");
            st.addProperty(String.valueOf(r.uid()), 7);
            if (st.entrySet().stream().noneMatch(e -> e.getValue().getAsInt() == 5 || e.getValue().getAsInt() == 6)) a.addProperty("appointmentStateId", 3);
            a.add("cancelReason", o("reason", b.get("reason"), "otherReason", b.get("otherReason")));
            changed(a);
            return null;
        });
        route("POST", M + "v1/appointment/confirm-times", true, r -> {
            JsonObject b = r.json(), a = appt(r, L(b, "appointmentId"));
            if (!isInterpreter(r.user) || !(B(a, "startTimeConfirmationRequired") || B(a, "endTimeConfirmationRequired"))) throw bad("The times need no confirmation.");
            if (ms(S(b, "endTime")) <= ms(S(b, "startTime"))) throw bad("The end time must be after the start time.");
            a.addProperty("startTimeConfirmedDate", iso(ms(S(b, "startTime"))));
            a.addProperty("endTimeConfirmedDate", iso(ms(S(b, "endTime"))));
            a.addProperty("startTimeConfirmationRequired", false);
            a.addProperty("endTimeConfirmationRequired", false);
            return null;
        });
        route("POST", M + "v1/appointment/signature/(\\d+)(?:/(\\d+))?", true, r -> {
            JsonObject a = appt(r, r.p(1));
            JsonArray req = a.getAsJsonArray("signaturesRequired");
            if (!isInterpreter(r.user) || req == null || req.isEmpty()) throw bad("No signature is required.");
            Long account = r.m.group(2) != null ? r.p(2) : null;
            JsonObject signer = req.asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(s -> Objects.equals(L(s, "userAccountId"), account)).findFirst().orElseThrow(() -> bad("This person need not sign."));
            Api.Part f = Api.parts(r).get(0);
            long id = newId();
            FILES.put("signature-" + id, new Raw(f.type(), f.data()));
            req.remove(signer);
            a.getAsJsonArray("signatures").add(o("id", id, "name", S(signer, "fullName"), "dateCreated", now()));
            return null;
        });
        route("GET", M + "v1/appointment/signature/(\\d+)", true, r ->
                Optional.ofNullable(FILES.get("signature-" + r.p(1))).orElseThrow(() -> notFound("signature " + r.p(1))));

        // ---- scheduled calls ----
        route("GET", W + "scheduled-call/all-data", true, r -> {
            long now = System.currentTimeMillis(), dayEnd = (now / 86400000 + 1) * 86400000;
            JsonObject a = visible(r.user).filter(x -> isScheduledCall(x) && state(x) >= 5 && state(x) <= 6 && end(x) > now && ms(S(x, "startTime")) < dayEnd
                    && (!isInterpreter(r.user) || List.of(5, 6).contains(myStatus(x, r.uid()))))
                    .min(Comparator.comparing(x -> S(x, "startTime"))).orElse(null);
            return o("nextScheduledCallInfo", a == null ? null : nextCall(a, r.user));
        });
        route("GET", W + "scheduled-call/join/(\\d+)", true, r -> {
            JsonObject a = appt(r, r.p(1));
            if (!isScheduledCall(a) || state(a) < 5 || state(a) > 6) throw bad("This appointment has no scheduled call to join.");
            if (!canJoin(a)) throw bad("The scheduled call cannot be joined yet.");
            JsonArray j = joined(a);
            if (!longs(j).contains(r.uid())) j.add(r.uid());
            notifyParticipation(a);
            return null;
        });
        route("GET", W + "scheduled-call/leave", true, r -> {
            visible(r.user).filter(a -> longs(joined(a)).contains(r.uid())).forEach(a -> {
                joined(a).remove(new JsonPrimitive(r.uid()));
                notifyParticipation(a);
            });
            return null;
        });

        // ---- notes ----
        route("GET", M + "v1/appointment/note/new-count", true, r ->
                o("totalNewNotes", visible(r.user).flatMap(a -> notesOf(a)).filter(n -> isNew(n, r.uid())).count()));
        route("GET", M + "v1/appointment/(\\d+)/note", true, r -> {
            JsonObject a = appt(r, r.p(1)), q = r.qj();
            List<JsonObject> l = sorted(notesOf(a), "createdDate", has(q, "sortDirection") ? q : o("sortDirection", 2)).collect(Collectors.toList());
            JsonObject p = page(l.stream().map(n -> note(n, r.uid())).collect(Collectors.toList()), q);
            p.addProperty("accountUniqueId", S(a, "accountUniqueId"));
            l.forEach(n -> markRead(n, r.uid()));
            return p;
        });
        route("GET", M + "v1/appointment/note", true, r -> {
            JsonObject q = r.qj();
            String find = S(q, "searchString") == null ? "" : S(q, "searchString").toLowerCase();
            boolean byStart = "AppointmentStartDate".equals(S(q, "sortBy"));
            List<JsonObject> l = visible(r.user).filter(a -> notesOf(a).findAny().isPresent())
                    .filter(a -> find.isEmpty() || (S(a, "subject") + " " + S(a, "accountUniqueId")).toLowerCase().contains(find)
                            || notesOf(a).anyMatch(n -> S(n, "note").toLowerCase().contains(find)))
                    .map(a -> {
                        List<JsonObject> ns = sorted(notesOf(a), "createdDate", o("sortDirection", 2)).collect(Collectors.toList());
                        return o("accountUniqueId", a.get("accountUniqueId"), "appointmentId", a.get("id"), "appointmentStateId", a.get("appointmentStateId"),
                                "appointmentDate", a.get("startTime"), "interpreterCompanyName", S(company(L(a, "companyAccountId")), "name"),
                                "lastNotes", ns.stream().limit(3).map(n -> note(n, r.uid())).collect(Collectors.toList()),
                                "sortKey", byStart ? S(a, "startTime") : S(ns.get(0), "createdDate"));
                    }).collect(Collectors.toList());
            List<JsonObject> out = sorted(l.stream(), "sortKey", has(q, "sortDirection") ? q : o("sortDirection", 2))
                    .peek(x -> x.remove("sortKey")).collect(Collectors.toList());
            return page(out, q);
        });
        route("POST", M + "v1/appointment/note", true, r -> {
            JsonObject b = r.json(), a = appt(r, L(b, "appointmentId"));
            if (!B(a, "isNoteActionAllowed")) throw bad("Notes cannot be added to this appointment.");
            if (S(b, "note") == null || S(b, "note").isBlank()) throw bad("The note is empty.");
            JsonObject n = o("noteId", newId(), "appointmentId", L(a, "id"), "userAccountId", r.uid(), "note", S(b, "note").trim(), "createdDate", now(), "readBy", List.of(r.uid()));
            arr("notes").add(n);
            for (long uid : participants(a)) Hubs.toUser(uid, "updatesHub", "newNoteCreated", note(n, uid));
            return null;
        });

        // ---- expenses ----
        route("GET", M + "v2/appointment/expense", true, r -> {
            JsonObject q = r.qj();
            String find = S(q, "searchString") == null ? "" : S(q, "searchString").toLowerCase();
            Long filter = L(q, "expenses");
            List<JsonObject> l = sorted(visible(r.user).filter(a -> B(a, "isExpenseActionAllowed")), "startTime", o("sortDirection", 2)).map(a -> {
                List<JsonObject> ex = expensesOf(a).collect(Collectors.toList());
                JsonObject c = company(L(a, "companyAccountId"));
                return o("accountUniqueId", a.get("accountUniqueId"), "appointmentId", a.get("id"), "companyImageKey", S(c, "imageKey"), "companyName", S(c, "name"),
                        "duration", S(a, "duration"), "expensesCount", ex.size(), "startTime", S(a, "startTime"),
                        "totalAmount", Api.money(ex.stream().mapToDouble(e -> D(e, "amount")).sum()));
            }).filter(x -> filter == null || (filter == 1) == (x.get("expensesCount").getAsInt() > 0))
              .filter(x -> find.isEmpty() || (S(x, "companyName") + " " + S(x, "accountUniqueId")).toLowerCase().contains(find)).collect(Collectors.toList());
            return page(l, q);
        });
        route("GET", W + "appointment/expenses/(\\d+)", true, r -> {
            JsonObject a = appt(r, r.p(1)), es = settings(a);
            return o("expenses", expensesOf(a).map(e -> expense(e, a)).collect(Collectors.toList()), "canEditExpenses", canEditExpenses(a, r.user),
                    "distanceRuleConfigured", has(es, "distanceRuleTypeId"), "minDistance", es.get("minDistance"),
                    "interpreterDistance", orNull(a.get("interpreterDistance")), "accountUniqueId", a.get("accountUniqueId"));
        });
        route("GET", W + "appointment/expense/(\\d+)", true, r -> { JsonObject e = expenseById(r, r.p(1)); return expense(e, apptOf(e)); });
        route("GET", W + "appointment/expense-receipt-download/(\\d+)", true, r -> {
            JsonObject e = expenseById(r, r.p(1));
            if (!B(e, "hasReceipt")) throw bad("The expense has no receipt.");
            return o("name", S(e, "receiptName"), "url", r.base() + "files/receipt-" + r.p(1));
        });
        route("GET", W + "appointment/expense-travel-time-calculation", true, r -> {
            JsonObject q = r.qj();
            appt(r, L(q, "appointmentId"));
            Duration t = dur(S(q, "travelTime")), min = dur(S(q, "minTravelTime")), max = dur(S(q, "maxTravelTime"));
            if (t == null) throw bad("The travel time is required.");
            if (min != null && t.compareTo(min) < 0) t = min;
            if (max != null && t.compareTo(max) > 0) t = max;
            int unit = has(q, "timeUnitForInterpreterId") ? q.get("timeUnitForInterpreterId").getAsInt() : 2;
            double rate = D(q, "ratePerTimeUnitForInterpreter"), units = unit == 1 ? t.toMinutes() : t.toMinutes() / 60.0;
            return o("ratePerTimeUnit", rate, "rateTimeUnit", unit, "amount", Api.money(rate * units),
                    "description", String.format("%d min at %.2f per %s", t.toMinutes(), rate, unit == 1 ? "minute" : "hour"));
        });
        route("GET", W + "appointment/invoice/(\\d+)", true, r -> o("expenseSettings", copy(settings(appt(r, r.p(1))), "maxTravelTime", "minTravelTime",
                "ratePerTimeUnitForAccount", "ratePerTimeUnitForInterpreter", "timeUnitForAccountId", "timeUnitForInterpreterId", "travelTimeRuleTypeId")));
        route("POST", W + "appointment/expense", true, r -> saveExpense(r, r.json()));
        route("DELETE", W + "appointment/expense/(\\d+)", true, r -> { JsonObject e = editable(r, r.p(1)); arr("expenses").remove(e); FILES.remove("receipt-" + r.p(1)); return null; });
        route("DELETE", W + "appointment/expense-receipt/(\\d+)", true, r -> {
            JsonObject e = editable(r, r.p(1));
            FILES.remove("receipt-" + r.p(1));
            e.addProperty("hasReceipt", false);
            e.remove("receiptName");
            return null;
        });
        route("POST", W + "appointment/expense-receipt/(\\d+)", true, r -> {
            JsonObject e = editable(r, r.p(1));
            Api.Part f = Api.parts(r).get(0);
            FILES.put("receipt-" + r.p(1), new Raw(f.type(), f.data()));
            e.addProperty("hasReceipt", true);
            e.addProperty("receiptName", f.filename() == null ? "receipt" : f.filename());
            return null;
        });

        // ---- call log and the caller's REST calls ----
        route("GET", W + "call/call-log-brief", true, r -> page(sorted(myCalls(r.uid()), "timeRequested", o("sortDirection", 2)).map(c -> o(
                "id", c.get("id"), "accountUniqueId", c.get("accountUniqueId"), "clientRating", rating(c, "clientRating"), "communicationType", c.get("communicationType"),
                "duration", c.get("duration"), "interpreterRating", rating(c, "interpreterRating"), "isFailed", c.get("isFailed"),
                "languageFrom", language(c.get("languageFromId")), "languageTo", language(c.get("languageToId")), "serviceType", serviceType(c.get("serviceTypeId")),
                "timeConnected", orNull(c.get("timeConnected")), "timeRequested", c.get("timeRequested"))).collect(Collectors.toList()), r.qj()));
        route("POST", M + "v1/call/rate", true, r -> {
            JsonObject b = r.json(), c = myCall(r, L(b, "callId"));
            int q = b.get("callQuality").getAsInt(), p = b.get("peerRate").getAsInt();
            if (q < 1 || q > 5 || p < 1 || p > 5) throw bad("Ratings go from 1 to 5.");
            c.add(isInterpreter(r.user) ? "interpreterRating" : "clientRating", o("callQuality", q, "peerRate", p));
            Hubs.toUser(r.uid(), "updatesHub", "callRated", o("callId", L(c, "id")));
            return null;
        });
        route("GET", M + "v1/forms/form/pre-call/(\\d+)", true, r -> {
            JsonObject c = Api.member(r, r.p(1));
            return has(c, "preCallForm") ? c.get("preCallForm") : o("fieldPolicyId", 0, "fields", List.of());
        });
        route("POST", W + "call/call-join-link/(\\d+)", true, r -> {
            JsonObject c = Hubs.callRecord(r.uid(), r.p(1));
            return o("callId", r.p(1), "clientFirstName", S(user(L(c, "clientUserId")), "firstName"), "expired", B(c, "ended"), "notStartedYet", false,
                    "link", r.base() + "join/" + r.p(1), "meetingId", "M" + r.p(1), "minutesToStartTheCall", 0,
                    "phoneNumbers", List.of(o("isTollFree", true, "number", S(db.getAsJsonObject("settings"), "dialInNumber"))),
                    "startTime", c.get("timeRequested"), "timezone", "UTC");
        });
        route("POST", W + "call/confirm-participant", true, r -> {
            JsonObject b = r.json();
            Hubs.confirmParticipant(r.uid(), L(b, "callId"), L(b, "thirdPartyParticipantId"), B(b, "confirm"));
            return null;
        });
        route("GET", M + "v1/call/redial-info/(\\d+)/(\\d+)", true, r -> {
            JsonObject c = myCall(r, r.p(1));
            Api.member(r, r.p(2));
            JsonObject lf = language(c.get("languageFromId")).getAsJsonObject(), lt = language(c.get("languageToId")).getAsJsonObject();
            return o("callId", c.get("id"), "clientCompanyAccountId", r.p(2), "communicationTypeId", c.get("communicationType"),
                    "fieldData", orNull(c.get("fieldData")), "interpreterInfo", has(c, "interpreterUserId") ? Hubs.participant(user(L(c, "interpreterUserId"))) : null,
                    "languageFrom", S(lf, "englishName"), "languageFromId", lf.get("id"), "languageTo", S(lt, "englishName"), "languageToId", lt.get("id"),
                    "serviceTypeId", c.get("serviceTypeId"), "timeout", setting("callTimeoutSeconds"), "timePassed", 0);
        });
        route("POST", W + "call/call-join-email", true, r -> {
            JsonObject b = r.json();
            Hubs.callRecord(r.uid(), L(b, "callId"));
            String to = S(b, "to");
            if (to == null || !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return o("success", false, "message", "The e-mail address is not valid.");
            b.addProperty("sent", now());
            arr("sentEmails").add(b);
            return o("success", true, "message", "The invitation was sent to " + to + ".");
        });
    }

    // ---- appointments ----
    static Stream<JsonObject> visible(JsonObject u) {
        long uid = L(u, "userAccountId");
        return all("appointments").stream().filter(a -> participants(a).contains(uid));
    }
    static Set<Long> participants(JsonObject a) {
        Set<Long> s = new LinkedHashSet<>();
        s.add(L(a, "clientUserId"));
        a.getAsJsonObject("interpreters").keySet().forEach(k -> s.add(Long.parseLong(k)));
        return s;
    }
    static JsonObject appt(Req r, Long id) {
        JsonObject a = id == null ? null : find("appointments", "id", id);
        if (a == null) throw notFound("appointment " + id);
        if (!participants(a).contains(r.uid())) throw new Err(403, "You have no access to this appointment.");
        return a;
    }
    static int state(JsonObject a) { return a.get("appointmentStateId").getAsInt(); }
    static Integer myStatus(JsonObject a, long uid) { JsonElement e = a.getAsJsonObject("interpreters").get(String.valueOf(uid)); return e == null ? null : e.getAsInt(); }
    static long end(JsonObject a) { return ms(S(a, "startTime")) + Duration.parse(S(a, "duration")).toMillis(); }
    static boolean isScheduledCall(JsonObject a) { int t = a.get("translationTypeId").getAsInt(); return t == 2 || t == 3; }
    static boolean canJoin(JsonObject a) { long now = System.currentTimeMillis(); return now >= ms(S(a, "startTime")) - 15 * 60000 && now < end(a); }
    static JsonArray joined(JsonObject a) { if (!a.has("joined")) a.add("joined", new JsonArray()); return a.getAsJsonArray("joined"); }

    /** the actions (AppointmentTrigger codes) the user may take on the appointment now */
    static List<Integer> actions(JsonObject a, JsonObject u) {
        List<Integer> l = new ArrayList<>();
        if (state(a) >= 7) return l;
        if (!isInterpreter(u)) { if (L(a, "clientUserId") == L(u, "userAccountId").longValue()) l.add(7); return l; }
        Integer s = myStatus(a, L(u, "userAccountId"));
        if (s == null) return l;
        if (List.of(1, 2, 3, 16).contains(s)) { l.add(3); l.add(10); }
        else if (s == 4 || s == 13) l.add(8);
        else if (s == 5 || s == 6) { l.add(18); if (ms(S(a, "startTime")) <= System.currentTimeMillis()) l.add(25); }
        return l;
    }

    static boolean matches(JsonObject a, JsonObject u, JsonObject q) {
        List<Long> states = longs(q.get("appointmentStates")), is = longs(q.get("appointmentInterpreterStatuses")),
                tt = longs(q.get("translationTypes")), ar = longs(q.get("actionsRequired"));
        Integer my = myStatus(a, L(u, "userAccountId"));
        boolean sig = has(a, "signaturesRequired") && !a.getAsJsonArray("signaturesRequired").isEmpty(),
                time = B(a, "startTimeConfirmationRequired") || B(a, "endTimeConfirmationRequired");
        return (states.isEmpty() || states.contains((long) state(a)))
                && (is.isEmpty() || !isInterpreter(u) || (my != null && is.contains((long) my)))
                && (tt.isEmpty() || tt.contains(L(a, "translationTypeId")))
                && (ar.isEmpty() || (ar.contains(1L) && sig) || (ar.contains(2L) && time) || (ar.contains(3L) && !sig && !time));
    }
    /** sorts by a date/string field; sortDirection 1 ascending, 2 descending, else as stored */
    static Stream<JsonObject> sorted(Stream<JsonObject> s, String key, JsonObject q) {
        int d = has(q, "sortDirection") ? q.get("sortDirection").getAsInt() : 3;
        Comparator<JsonObject> c = Comparator.comparing(x -> String.valueOf(S(x, key)));
        return d == 1 ? s.sorted(c) : d == 2 ? s.sorted(c.reversed()) : s;
    }

    static JsonObject item(JsonObject a) {
        JsonObject c = company(L(a, "companyAccountId")), cl = user(L(a, "clientUserId"));
        JsonObject i = copy(a, "accountUniqueId", "appointmentStateId", "duration", "id", "location", "startTime", "translationTypeId");
        i.add("company", c.get("name"));
        i.add("companyImageKey", orNull(c.get("imageKey")));
        i.addProperty("requestor", fullName(cl));
        i.add("requestorCompanyName", c.get("name"));
        return i;
    }
    static JsonObject info(JsonObject a, JsonObject u) {
        JsonObject i = a.deepCopy(), c = company(L(a, "companyAccountId")), cl = user(L(a, "clientUserId"));
        long uid = L(u, "userAccountId");
        for (String k : List.of("clientUserId", "companyAccountId", "interpreters", "joined", "joinNotified", "cancelReason", "interpreterDistance")) i.remove(k);
        i.add("accountUniqueIdString", a.get("accountUniqueId"));
        i.add("actions", tree(actions(a, u).stream().map(x -> o("action", x, "event", null)).collect(Collectors.toList())));
        i.add("appointmentInterpreterStatusId", tree(myStatus(a, uid)));
        i.add("communicationTypeId", a.get("translationTypeId"));
        i.add("company", c.get("name"));
        i.add("companyImageKey", orNull(c.get("imageKey")));
        i.addProperty("endTime", iso(end(a)));
        i.addProperty("newNotes", notesOf(a).filter(n -> isNew(n, uid)).count());
        i.addProperty("requestor", fullName(cl));
        i.add("requestorCompanyName", c.get("name"));
        i.add("requestorImageKey", orNull(cl.get("imageKey")));
        i.addProperty("userAccountId", uid);
        return i;
    }
    static JsonObject nextCall(JsonObject a, JsonObject u) {
        long uid = L(u, "userAccountId");
        JsonObject c = company(L(a, "companyAccountId"));
        Long other = isInterpreter(u) ? L(a, "clientUserId") : a.getAsJsonObject("interpreters").entrySet().stream()
                .filter(e -> List.of(5, 6).contains(e.getValue().getAsInt())).map(e -> Long.parseLong(e.getKey())).findFirst().orElse(null);
        JsonObject ou = other == null ? null : user(other);
        return o("accountUniqueId", a.get("accountUniqueId"), "appointmentId", a.get("id"), "appointmentStateId", a.get("appointmentStateId"),
                "canJoin", canJoin(a), "clientCompanyId", L(a, "companyAccountId"), "companyAccountId", L(a, "companyAccountId"), "companyName", S(c, "name"),
                "date", S(a, "startTime"), "duration", S(a, "duration"), "hiddenPrivacyProperties", orNull(a.get("hiddenPrivacyProperties")),
                "interlocutor", ou == null ? null : o("imageKey", S(ou, "imageKey"), "interlocutorId", other, "isJoined", longs(joined(a)).contains(other), "requiredName", fullName(ou)),
                "isCallPerformed", state(a) == 7, "isJoined", longs(joined(a)).contains(uid), "isopi", a.get("translationTypeId").getAsInt() == 3,
                "langFrom", language(a.get("languageFromId")), "langTo", language(a.get("languageToId")), "serviceType", serviceType(a.get("serviceTypeId")));
    }
    /** tells the participants' updates hubs that their scheduled calls may have changed */
    static void changed(JsonObject a) {
        if (isScheduledCall(a)) for (long p : participants(a)) Hubs.toUser(p, "updatesHub", "updateData", "ScheduledCallQuantity");
    }
    static void notifyParticipation(JsonObject a) {
        if (longs(joined(a)).size() >= 2 && state(a) == 5) a.addProperty("appointmentStateId", 6);
        for (long p : participants(a)) Hubs.toUser(p, "updatesHub", "updateData", "ScheduledCallParticipation");
    }

    // ---- notes ----
    static Stream<JsonObject> notesOf(JsonObject a) { return all("notes").stream().filter(n -> L(n, "appointmentId").equals(L(a, "id"))); }
    static boolean isNew(JsonObject n, long uid) { return !longs(n.get("readBy")).contains(uid); }
    static void markRead(JsonObject n, long uid) { if (isNew(n, uid)) n.getAsJsonArray("readBy").add(uid); }
    static JsonObject note(JsonObject n, long uid) {
        JsonObject au = user(L(n, "userAccountId"));
        return o("appointmentId", n.get("appointmentId"), "createdDate", n.get("createdDate"), "isNew", isNew(n, uid), "note", n.get("note"),
                "noteId", n.get("noteId"), "userFullName", fullName(au), "userImageKey", S(au, "imageKey"), "userPictureKey", null);
    }

    // ---- expenses ----
    static Stream<JsonObject> expensesOf(JsonObject a) { return all("expenses").stream().filter(e -> L(e, "appointmentId").equals(L(a, "id"))); }
    static JsonObject apptOf(JsonObject e) { return get("appointments", "id", L(e, "appointmentId")); }
    static JsonObject settings(JsonObject a) { return company(L(a, "companyAccountId")).getAsJsonObject("expenseSettings"); }
    static boolean canEditExpenses(JsonObject a, JsonObject u) {
        Integer s = myStatus(a, L(u, "userAccountId"));
        return B(a, "isExpenseActionAllowed") && state(a) != 9 && s != null && List.of(4, 5, 6, 13).contains(s);
    }
    static JsonObject expenseById(Req r, long id) { JsonObject e = get("expenses", "id", id); appt(r, L(e, "appointmentId")); return e; }
    static JsonObject editable(Req r, long id) {
        JsonObject e = expenseById(r, id);
        if (!canEditExpenses(apptOf(e), r.user) || !Objects.equals(L(e, "createdByUserAccountId"), r.uid())) throw new Err(403, "You cannot change this expense.");
        return e;
    }
    static JsonObject expense(JsonObject e, JsonObject a) {
        JsonObject x = e.deepCopy(), es = settings(a), by = user(L(e, "createdByUserAccountId"));
        es.entrySet().forEach(en -> { if (!x.has(en.getKey())) x.add(en.getKey(), en.getValue()); });
        x.addProperty("distanceRuleConfigured", has(es, "distanceRuleTypeId"));
        x.addProperty("createdByUserAccountFullName", fullName(by));
        x.add("createdByUserAccountImageKey", orNull(by.get("imageKey")));
        x.add("receiptImageUrl", B(e, "hasReceipt") ? new JsonPrimitive("files/receipt-" + L(e, "id")) : JsonNull.INSTANCE);
        x.remove("receiptName");
        return x;
    }
    static Object saveExpense(Req r, JsonObject b) {
        JsonObject a = appt(r, L(b, "appointmentId"));
        if (!canEditExpenses(a, r.user)) throw new Err(403, "You cannot add expenses to this appointment.");
        JsonObject cat = find("expenseCategories", "id", L(b, "categoryId") == null ? -1 : L(b, "categoryId"));
        if (cat == null || !B(cat, "enabled")) throw bad("Choose an expense category.");
        JsonObject e = has(b, "id") ? editable(r, L(b, "id")) : o("id", newId(), "createdByUserAccountId", r.uid(), "createdDate", now(), "statusId", 1, "isNotBillable", false, "hasReceipt", false);
        JsonObject es = settings(a);
        Double amount = has(b, "amount") ? b.get("amount").getAsDouble() : null;
        boolean auto = false;
        if (B(cat, "distanceCalculated") && has(b, "distance")) {
            double d = b.get("distance").getAsDouble();
            if (d < 0) throw bad("The distance cannot be negative.");
            amount = d * D(es, "ratePerUnit") * (B(es, "roundTrip") ? 2 : 1);
            auto = true;
        } else if (has(b, "travelTime")) {
            Duration t = dur(S(b, "travelTime")), min = Api.durOf(es, "minTravelTime"), max = Api.durOf(es, "maxTravelTime");
            if (min != null && t.compareTo(min) < 0) t = min;
            if (max != null && t.compareTo(max) > 0) t = max;
            amount = D(es, "ratePerTimeUnitForInterpreter") * (L(es, "timeUnitForInterpreterId") == 1 ? t.toMinutes() : t.toMinutes() / 60.0);
            e.addProperty("travelTime", t.toString());
            auto = true;
        }
        if (amount == null || amount < 0) throw bad("Enter the amount.");
        e.addProperty("appointmentId", L(a, "id"));
        e.addProperty("interpreterAccountId", r.uid());
        e.addProperty("categoryId", L(cat, "id"));
        e.add("amount", tree(Api.money(amount)));
        e.addProperty("autoCalculated", auto);
        for (String k : List.of("note", "vendor", "distance")) e.add(k, orNull(b.get(k)));
        if (!has(b, "id")) arr("expenses").add(e);
        return expense(e, a);
    }

    // ---- calls ----
    static Stream<JsonObject> myCalls(long uid) {
        return all("calls").stream().filter(c -> Objects.equals(L(c, "clientUserId"), uid) || Objects.equals(L(c, "interpreterUserId"), uid));
    }
    static JsonObject myCall(Req r, Long id) {
        return myCalls(r.uid()).filter(c -> L(c, "id").equals(id)).findFirst().orElseThrow(() -> notFound("call " + id));
    }
    /** a call's rating by one side; 0 for both marks while that side has not rated it */
    static JsonElement rating(JsonObject call, String side) {
        return call.has(side) && call.get(side).isJsonObject() ? call.get(side) : o("callQuality", 0, "peerRate", 0);
    }
}
