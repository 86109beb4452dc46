/* Replacement backend (stubs/server): the news and events paths (list, calendar, detail, like, comment, seen,
 * create and the image upload of a new item). A news item in posts.json keeps its dates as "yyyy-MM-ddTHH:mm:ss"
 * (createdondb, eventfromdb, eventtodb) and its images as "uploads/<name>". */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import static server.ContentPaths.*;
import static server.State.*;

class ContentNews {

    /** GET ?branchid=: the news and events, newest first; GET with onlyevents=1: the calendar {events, holidays,
     * weekdays}; POST form {newseventid, userid}: like or unlike; PUT json {newseventid, userid, commenttext}: a comment. */
    static Object newsEvents(Req req) {
        if (req.method.equals("PUT") || (req.method.equals("POST") && req.json != null)) return comment(req);
        if (req.method.equals("POST")) return like(req);
        if (!str(object("branch"), "branchid").equals(q(req, "branchid"))) return SchoolServer.fail("Unknown branch");
        if (q(req, "onlyevents").equals("1")) return calendar(req);
        JsonArray data = new JsonArray();
        for (JsonObject item : newestFirst(array("newsevents"), "createdondb")) {
            data.add(summary(req, item));
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No news or events found", data) : SchoolServer.ok(data);
    }

    private static JsonObject summary(Req req, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("newseventid", str(item, "newseventid"));
        o.addProperty("category", str(item, "category"));
        o.addProperty("createdbyuserid", str(item, "createdbyid"));
        o.addProperty("createdby", name(user(str(item, "createdbyid"))));
        o.addProperty("title", str(item, "title"));
        o.addProperty("description", str(item, "description"));
        o.addProperty("eventfrom", epoch(str(item, "eventfromdb")));
        o.addProperty("caleventfrom", format(str(item, "eventfromdb"), "MMM dd, yyyy"));
        o.addProperty("eventto", epoch(str(item, "eventtodb")));
        o.addProperty("rolealias", roleAlias(user(str(item, "createdbyid"))));
        o.addProperty("createdondb", str(item, "createdondb"));
        o.addProperty("eventfromdb", str(item, "eventfromdb"));
        o.addProperty("eventtodb", str(item, "eventtodb"));
        o.addProperty("imageurl", imageUrl(req, item));
        o.addProperty("likecount", String.valueOf(arr(item, "likes").size()));
        o.addProperty("commentcount", String.valueOf(arr(item, "comments").size()));
        o.addProperty("likes", String.valueOf(arr(item, "likes").size()));
        o.addProperty("comments", String.valueOf(arr(item, "comments").size()));
        o.addProperty("createdon", epoch(str(item, "createdondb")));
        o.addProperty("createdonwithtime", epochUtc(str(item, "createdondb")));
        return o;
    }

    /** the calendar: the branch's events, the school's holidays and working days */
    private static Object calendar(Req req) {
        if (user(q(req, "userid")) == null) return SchoolServer.fail("Unknown user");
        JsonArray events = new JsonArray();
        for (JsonObject item : newestFirst(array("newsevents"), "createdondb")) {
            if (str(item, "category").equals("E")) events.add(summary(req, item));
        }
        JsonArray holidays = new JsonArray();
        for (JsonElement e : array("holidays")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("holidayid", str(h, "holidayid"));
            o.addProperty("holidayname", str(h, "holidayname"));
            o.addProperty("eventfrom", epoch(str(h, "from")));
            o.addProperty("eventto", epoch(str(h, "to")));
            holidays.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("events", events);
        data.add("holidays", holidays);
        data.add("weekdays", array("weekdays").deepCopy());
        return SchoolServer.ok(data);
    }

    private static Object like(Req req) {
        JsonObject item = find(array("newsevents"), "newseventid", req.s("newseventid"));
        JsonObject user = user(req.s("userid"));
        if (item == null || user == null) return SchoolServer.fail("Unknown news item or user");
        JsonArray likes = arr(item, "likes");
        JsonObject mine = find(likes, "userid", str(user, "userid"));
        if (mine != null) {
            likes.remove(mine);
        } else {
            JsonObject like = new JsonObject();
            like.addProperty("likeid", nextId(likes, "likeid"));
            like.addProperty("userid", str(user, "userid"));
            like.addProperty("likedondb", now());
            likes.add(like);
        }
        JsonObject data = new JsonObject();
        data.addProperty("likecount", String.valueOf(likes.size()));
        return SchoolServer.ok(data);
    }

    private static Object comment(Req req) {
        JsonObject item = find(array("newsevents"), "newseventid", req.s("newseventid"));
        JsonObject user = user(req.s("userid"));
        if (item == null || user == null) return SchoolServer.fail("Unknown news item or user");
        if (req.s("commenttext").trim().isEmpty()) return SchoolServer.fail("Please write a comment.");
        JsonArray comments = arr(item, "comments");
        JsonObject c = new JsonObject();
        c.addProperty("commentid", nextId(comments, "commentid"));
        c.addProperty("userid", str(user, "userid"));
        c.addProperty("commenttext", req.s("commenttext").trim());
        c.addProperty("commentedondb", now());
        comments.add(c);
        JsonObject data = new JsonObject();
        data.addProperty("commentcount", String.valueOf(comments.size()));
        return SchoolServer.ok(data);
    }

    /** GET ?newseventid=: the item with its likes, comments and images */
    static Object getNewsEvent(Req req) {
        JsonObject item = find(array("newsevents"), "newseventid", q(req, "newseventid"));
        if (item == null) return SchoolServer.fail("Unknown news item");
        JsonObject data = summary(req, item);
        data.remove("likes");
        data.remove("comments");
        JsonArray likes = new JsonArray();
        for (JsonElement e : arr(item, "likes")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject by = user(str(l, "userid"));
            JsonObject o = new JsonObject();
            o.addProperty("likedbyid", str(l, "userid"));
            o.addProperty("likeid", str(l, "likeid"));
            o.addProperty("likedbyname", name(by));
            o.addProperty("likedondb", str(l, "likedondb"));
            o.addProperty("likedon", epochUtc(str(l, "likedondb")));
            o.addProperty("userimageurl", userImage(req, by));
            o.addProperty("branchid", str(object("branch"), "branchid"));
            o.addProperty("rolename", str(by, "rolename"));
            likes.add(o);
        }
        JsonArray comments = new JsonArray();
        for (JsonElement e : arr(item, "comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject by = user(str(c, "userid"));
            JsonObject o = new JsonObject();
            o.addProperty("commentid", str(c, "commentid"));
            o.addProperty("commentedbyname", name(by));
            o.addProperty("commentedbyid", str(c, "userid"));
            o.addProperty("commentedondb", str(c, "commentedondb"));
            o.addProperty("commentedon", epochUtc(str(c, "commentedondb")));
            o.addProperty("commenttext", str(c, "commenttext"));
            o.addProperty("userimageurl", userImage(req, by));
            o.addProperty("branchid", str(object("branch"), "branchid"));
            o.addProperty("rolename", str(by, "rolename"));
            comments.add(o);
        }
        JsonArray images = new JsonArray();
        for (JsonElement e : arr(item, "images")) images.add(SchoolServer.url(req, e.getAsString()));
        data.add("likes", likes);
        data.add("comments", comments);
        data.add("imagesurls", images);
        return SchoolServer.ok(data);
    }

    /** POST form {userid, newseventid} */
    static Object markSeen(Req req) {
        JsonObject item = find(array("newsevents"), "newseventid", req.s("newseventid"));
        JsonObject user = user(req.s("userid"));
        if (item == null || user == null) return SchoolServer.fail("Unknown news item or user");
        State.markSeen(item, str(user, "userid"));
        return SchoolServer.ok(new JsonObject());
    }

    /** POST form {userid, branchid, title, category N|E, description, and for events eventfrom, eventto as
     * "MMM dd, yyyy"}: creates the item; the app then posts each picked image to the uploadurl answered. */
    static Object create(Req req) {
        JsonObject user = user(req.s("userid"));
        if (user == null || !str(object("branch"), "branchid").equals(req.s("branchid"))) return SchoolServer.fail("Unknown user or branch");
        String category = req.s("category");
        if (req.s("title").trim().isEmpty() || (!category.equals("N") && !category.equals("E"))) return SchoolServer.fail("Please provide all informations");
        String from = "";
        String to = "";
        if (category.equals("E")) {
            from = day(req.s("eventfrom"));
            to = day(req.s("eventto"));
            if (from == null || to == null || to.compareTo(from) < 0) return SchoolServer.fail("Please provide valid event date");
        }
        JsonArray all = array("newsevents");
        JsonObject item = new JsonObject();
        item.addProperty("newseventid", nextId(all, "newseventid"));
        item.addProperty("branchid", req.s("branchid"));
        item.addProperty("category", category);
        item.addProperty("createdbyid", str(user, "userid"));
        item.addProperty("title", req.s("title").trim());
        item.addProperty("description", req.s("description"));
        item.addProperty("createdondb", now());
        item.addProperty("eventfromdb", from);
        item.addProperty("eventtodb", to);
        item.add("images", new JsonArray());
        item.add("likes", new JsonArray());
        item.add("comments", new JsonArray());
        JsonArray seenby = new JsonArray();
        seenby.add(str(user, "userid"));
        item.add("seenby", seenby);
        all.add(item);
        JsonObject data = new JsonObject();
        data.addProperty("newseventid", str(item, "newseventid"));
        data.addProperty("uploadurl", req.base + "api/uploadnewsimage?newseventid=" + str(item, "newseventid"));
        return SchoolServer.ok(data);
    }

    /** POST multipart (?newseventid=; parts action, fileupload): stores one image of a created item. */
    static Object uploadImage(Req req) {
        JsonObject item = find(array("newsevents"), "newseventid", q(req, "newseventid"));
        if (item == null || !req.files.containsKey("fileupload")) return SchoolServer.fail("Unknown news item or no file");
        String name = "news" + str(item, "newseventid") + "_" + (arr(item, "images").size() + 1) + ".jpg";
        State.uploads.put(name, req.files.get("fileupload"));
        arr(item, "images").add("uploads/" + name);
        JsonObject data = new JsonObject();
        data.addProperty("imageurl", SchoolServer.url(req, "uploads/" + name));
        return SchoolServer.ok(data);
    }

    private static String imageUrl(Req req, JsonObject item) {
        JsonArray images = arr(item, "images");
        return images.size() == 0 ? "" : SchoolServer.url(req, images.get(0).getAsString());
    }

    /** "Mar 05, 2026" (the app's device locale; English tried first) to "2026-03-05T00:00:00", or null */
    private static String day(String text) {
        for (Locale locale : new Locale[]{Locale.ENGLISH, Locale.getDefault()}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat("MMM dd, yyyy", locale);
                in.setLenient(false);
                return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(in.parse(text.trim()));
            } catch (ParseException ignored) {
                // try the next locale
            }
        }
        return null;
    }
}
