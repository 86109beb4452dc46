/* Replacement backend (stubs/server): the server's state, in memory, seeded from school.json and posts.json, and the
 * look-ups and date helpers the path classes share. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class State {
    /** every collection of the seed files, by its top-level key; handlers read and change it */
    public static JsonObject db;
    /** uploaded files by name, served at /uploads/<name> */
    public static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    /** Back to the seed state (the tests call it before each test). */
    public static synchronized void reset() {
        JsonObject fresh = new JsonObject();
        for (String seed : new String[]{"school.json", "posts.json"}) {
            InputStream in = State.class.getResourceAsStream("/server/" + seed);
            if (in == null) continue;
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    fresh.add(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(seed, e);
            }
        }
        db = fresh;
        uploads.clear();
    }

    /** An uploaded file, else a seed image of stubs/server/images, else null. */
    public static byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        InputStream in = State.class.getResourceAsStream("/server/images/" + name);
        if (in == null) return null;
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    // ---------------------------------------------------------------- look-ups

    /** A top-level collection of the state (seeded from school.json / posts.json), made empty if absent. */
    static JsonArray array(String key) {
        rebase();
        if (!db.has(key) || !db.get(key).isJsonArray()) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    static JsonObject object(String key) {
        rebase();
        if (!db.has(key) || !db.get(key).isJsonObject()) db.add(key, new JsonObject());
        return db.getAsJsonObject(key);
    }

    /** The object of arr whose key equals value, or null (also for an empty value). */
    static JsonObject find(JsonArray arr, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : arr) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A string field, or "" (also for a null object). */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An array field, made empty if absent. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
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

    static String userImage(Req req, JsonObject user) {
        return SchoolServer.url(req, str(user, "userimage"));
    }

    static boolean isParent(JsonObject user) {
        return "Parent".equalsIgnoreCase(str(user, "rolename"));
    }

    static boolean isAdmin(JsonObject user) {
        return "Admin".equalsIgnoreCase(str(user, "rolename"));
    }

    /** A parent's children's student ids. */
    static List<String> childIds(JsonObject user) {
        List<String> ids = new ArrayList<String>();
        if (user.has("childids")) {
            for (JsonElement e : user.getAsJsonArray("childids")) ids.add(e.getAsString());
        }
        return ids;
    }

    /** A parent's children's students. */
    static List<JsonObject> children(JsonObject user) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : childIds(user)) {
            if (student(id) != null) out.add(student(id));
        }
        return out;
    }

    /** Whether a teacher is the student's class teacher (an admin: any student). */
    static boolean teaches(JsonObject user, JsonObject student) {
        if (isAdmin(user)) return true;
        JsonObject cs = find(array("classsections"), "classsectionid", str(student, "classsectionid"));
        return !isParent(user) && cs != null && str(cs, "classteacherid").equals(str(user, "userid"));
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

    // ---------------------------------------------------------------- dates

    static final DateTimeFormatter DB = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static String now() {
        return LocalDateTime.now().withNano(0).format(DB);
    }

    /** A stored "yyyy-MM-ddTHH:mm:ss" (also without seconds, or a bare "yyyy-MM-dd"). */
    static LocalDateTime parse(String db) {
        String s = db.length() > 19 ? db.substring(0, 19) : db;
        if (s.length() == 10) s = s + "T00:00:00";
        return LocalDateTime.parse(s);
    }

    static LocalDate date(String db) {
        return parse(db).toLocalDate();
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

    /** A stored date in a pattern, e.g. "dd-MM-yyyy" or "MMM dd, yyyy" (Dec 22, 2026). */
    static String format(String db, String pattern) {
        if (db == null || db.isEmpty()) return "";
        return parse(db).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    /** Collections of posts.json whose "yyyy-MM-ddTHH:mm:ss" dates move with the calendar (see rebase). */
    private static final String[] DATED = {"newsevents", "notifications", "circulars", "conducts", "blackboard", "rewards"};

    /** posts.json's dates are written for its "seedmonth". The calendar shows only the current month, so when the
     * month now is a later one, all those dates move forward by the same number of months (once per month). */
    static void rebase() {
        if (!db.has("seedmonth")) return;
        YearMonth seed = YearMonth.parse(db.get("seedmonth").getAsString());
        YearMonth current = YearMonth.now();
        long months = seed.until(current, ChronoUnit.MONTHS);
        db.addProperty("seedmonth", current.toString());
        if (months == 0) return;
        for (String key : DATED) {
            if (db.has(key)) shift(db.get(key), months);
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
