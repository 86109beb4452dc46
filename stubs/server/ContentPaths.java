/* Replacement backend (stubs/server): notification, news and events, circular, conduct, blackboard and reward paths.
 * This file registers them, answers unseenbadgecounts and holds the helpers the Content*.java files share. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ContentPaths {
    static void register(Map<String, SchoolServer.Handler> routes) {
        routes.put("unseenbadgecounts", ContentPaths::badgeCounts);
        routes.put("notification", ContentNotifications::notification);
        routes.put("notificationresponse", ContentNotifications::response);
        routes.put("notificationdetail", ContentNotifications::detail);
        routes.put("lockunlocknotification", ContentNotifications::lockUnlock);
        routes.put("sentnotifications", ContentNotifications::sent);
        routes.put("rolelist", ContentNotifications::roleList);
        routes.put("users", ContentNotifications::users);
        routes.put("classstudents", ContentNotifications::classStudents);
        routes.put("newsevents", ContentNews::newsEvents);
        routes.put("getnewsevent", ContentNews::getNewsEvent);
        routes.put("markseennewsevent", ContentNews::markSeen);
        routes.put("createnewsevent", ContentNews::create);
        routes.put("uploadnewsimage", ContentNews::uploadImage);
        routes.put("circular", ContentPosts::circular);
        routes.put("conduct", ContentPosts::conduct);
        routes.put("blackboard", ContentPosts::blackboard);
        routes.put("rewards", ContentRewards::rewards);
        routes.put("viewprofile", ContentRewards::viewProfile);
        routes.put("userprofile", ContentRewards::userProfile);
        routes.put("ManageUser/ChangeProfilePicAPI", ContentRewards::profilePicture);
    }

    /** GET unseenbadgecounts?userid=&branchid=&sessionid=: per dashboard module, the items the user has not seen. */
    static Object badgeCounts(Req req) {
        JsonObject user = user(q(req, "userid"));
        if (user == null) return SchoolServer.fail("Unknown user");
        String userid = str(user, "userid");
        JsonArray data = new JsonArray();
        data.add(badge("Leave Management", leaveCount(user)));
        data.add(badge("Notification", ContentNotifications.unreadCount(userid)));
        data.add(badge("News & Events", unseen(array("newsevents"), userid)));
        data.add(badge("Circular", unseen(array("circulars"), userid)));
        data.add(badge("Conduct", unseen(ContentPosts.conductsFor(user), userid)));
        return SchoolServer.ok(data);
    }

    private static JsonObject badge(String module, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("module", module);
        o.addProperty("badgecount", String.valueOf(count));
        return o;
    }

    /** A parent: their children's approved or rejected leaves they have not seen; a teacher: pending leaves of
     * the class they are class teacher of; an admin: all pending leaves. */
    private static int leaveCount(JsonObject user) {
        String userid = str(user, "userid");
        int count = 0;
        for (JsonElement e : array("leaves")) {
            JsonObject leave = e.getAsJsonObject();
            String status = str(leave, "leavestatus");
            JsonObject student = student(str(leave, "studentid"));
            if (isParent(user)) {
                if (children(user).contains(str(leave, "studentid")) && !status.equals("P") && !seen(leave, userid)) count++;
            } else if (status.equals("P")) {
                if (isAdmin(user)) {
                    count++;
                } else if (student != null) {
                    JsonObject cls = find(array("classsections"), "classsectionid", str(student, "classsectionid"));
                    if (cls != null && str(cls, "classteacherid").equals(userid)) count++;
                }
            }
        }
        return count;
    }

    // ---- shared helpers ----

    static final DateTimeFormatter DB = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A top-level collection of the state (seeded from school.json / posts.json), made empty if absent. */
    static JsonArray array(String key) {
        rebase();
        if (!State.db.has(key) || !State.db.get(key).isJsonArray()) State.db.add(key, new JsonArray());
        return State.db.getAsJsonArray(key);
    }

    static JsonObject object(String key) {
        rebase();
        if (!State.db.has(key) || !State.db.get(key).isJsonObject()) State.db.add(key, new JsonObject());
        return State.db.getAsJsonObject(key);
    }

    static JsonObject find(JsonArray arr, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : arr) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** A parameter; GET URLs built as "path??userid=.." send the first key as "?userid". */
    static String q(Req req, String name) {
        String v = req.p(name);
        if (v == null) v = req.p("?" + name);
        return v == null ? "" : v.trim();
    }

    static JsonObject user(String userid) {
        return find(array("users"), "userid", userid);
    }

    static JsonObject student(String studentid) {
        return find(array("students"), "studentid", studentid);
    }

    static String name(JsonObject user) {
        if (user == null) return "";
        return (str(user, "fname") + " " + str(user, "lname")).trim();
    }

    static boolean isParent(JsonObject user) {
        return "Parent".equalsIgnoreCase(str(user, "rolename"));
    }

    static boolean isAdmin(JsonObject user) {
        return "Admin".equalsIgnoreCase(str(user, "rolename"));
    }

    static List<String> children(JsonObject user) {
        List<String> ids = new ArrayList<String>();
        for (JsonElement e : arr(user, "childids")) ids.add(e.getAsString());
        return ids;
    }

    /** The rolealiasname of a user's role alias, e.g. "Principal" or "Class-Teacher". */
    static String roleAlias(JsonObject user) {
        JsonObject role = find(array("roles"), "rolealiasid", str(user, "rolealiasid"));
        return role == null ? str(user, "rolename") : str(role, "rolealiasname");
    }

    static String userImage(Req req, JsonObject user) {
        return SchoolServer.url(req, str(user, "userimage"));
    }

    static boolean seen(JsonObject item, String userid) {
        for (JsonElement e : arr(item, "seenby")) {
            if (e.getAsString().equals(userid)) return true;
        }
        return false;
    }

    static void markSeen(JsonObject item, String userid) {
        if (!seen(item, userid)) arr(item, "seenby").add(userid);
    }

    /** the items, not the user's own, the user has not seen */
    static int unseen(JsonArray items, String userid) {
        int n = 0;
        for (JsonElement e : items) {
            if (!str(e.getAsJsonObject(), "createdbyid").equals(userid) && !seen(e.getAsJsonObject(), userid)) n++;
        }
        return n;
    }

    /** max(numeric key) + 1 over the items */
    static String nextId(JsonArray items, String key) {
        long max = 0;
        for (JsonElement e : items) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // ids are numbers; anything else does not count
            }
        }
        return String.valueOf(max + 1);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(DB);
    }

    static LocalDateTime parse(String db) {
        String s = db.length() > 19 ? db.substring(0, 19) : db;
        if (s.length() == 10) s = s + "T00:00:00";
        return LocalDateTime.parse(s, DB);
    }

    /** Epoch seconds of a stored "yyyy-MM-ddTHH:mm:ss", for the fields the app formats as a date in the device's zone. */
    static String epoch(String db) {
        if (db == null || db.isEmpty()) return "";
        return String.valueOf(parse(db).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    /** Epoch seconds for the fields the app formats as a time in UTC (createdonwithtime, likedon, RepliedOn...). */
    static String epochUtc(String db) {
        if (db == null || db.isEmpty()) return "";
        return String.valueOf(parse(db).toEpochSecond(ZoneOffset.UTC));
    }

    /** "Dec 22, 2026" */
    static String mmmddyyyy(String db) {
        if (db == null || db.isEmpty()) return "";
        return parse(db).format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH));
    }

    /** Collections of posts.json whose "yyyy-MM-ddTHH:mm:ss" dates move with the calendar (see rebase). */
    private static final String[] DATED = {"newsevents", "notifications", "circulars", "conducts", "blackboard", "rewards"};

    /** posts.json's dates are written for its "seedmonth". The calendar shows only the current month, so when the
     * month now is a later one, all those dates move forward by the same number of months (once per month). */
    static void rebase() {
        if (!State.db.has("seedmonth")) return;
        YearMonth seed = YearMonth.parse(State.db.get("seedmonth").getAsString());
        YearMonth current = YearMonth.now();
        long months = seed.until(current, ChronoUnit.MONTHS);
        State.db.addProperty("seedmonth", current.toString());
        if (months == 0) return;
        for (String key : DATED) {
            if (State.db.has(key)) shift(State.db.get(key), months);
        }
    }

    private static void shift(JsonElement e, long months) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isDate(a.get(i))) a.set(i, new JsonPrimitive(parse(a.get(i).getAsString()).plusMonths(months).format(DB)));
                else shift(a.get(i), months);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (isDate(entry.getValue())) entry.setValue(new JsonPrimitive(parse(entry.getValue().getAsString()).plusMonths(months).format(DB)));
                else shift(entry.getValue(), months);
            }
        }
    }

    private static boolean isDate(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}");
    }
}
