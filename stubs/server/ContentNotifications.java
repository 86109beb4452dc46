/* Replacement backend (stubs/server): the notification paths (received list, create, reply threads, permission
 * answers, detail, delivery status, resend, lock, sent list) and the recipient pickers (rolelist, users, classstudents).
 * A notification in posts.json: recipients (user ids), seenby, responses (permission answers) and replies (threads:
 * parentgroupid = the autoid of the thread's first reply, always by a recipient). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ContentPaths.*;
import static server.State.*;

class ContentNotifications {

    /** GET ?userid=&sessionid=: the user's received notifications, newest first.
     * PUT json: creates one for the entire school, all parents, all teachers or the selected users. */
    static Object notification(Req req) {
        if (req.method.equals("PUT") || req.method.equals("POST")) return create(req);
        JsonObject user = user(q(req, "userid"));
        if (user == null) return SchoolServer.fail("Unknown user");
        String userid = str(user, "userid");
        JsonArray data = new JsonArray();
        for (JsonObject n : newestFirst(array("notifications"), "createddate")) {
            if (!isRecipient(n, userid)) continue;
            JsonObject sender = user(str(n, "createdbyid"));
            JsonObject o = new JsonObject();
            o.addProperty("notificationid", str(n, "notificationid"));
            o.addProperty("title", str(n, "title"));
            o.addProperty("action", str(n, "notificationtype"));
            o.addProperty("actiondescription", type(n));
            o.addProperty("isallowreply", str(n, "isallowreply"));
            o.addProperty("createdby", name(sender));
            o.addProperty("createdbyId", str(n, "createdbyid"));
            o.addProperty("isreplied", String.valueOf(isReplied(n, userid)));
            o.addProperty("senderrolealias", roleAlias(sender));
            o.addProperty("senderimageurl", userImage(req, sender));
            o.addProperty("createddate", str(n, "createddate"));
            o.addProperty("premissionreply", permissionOf(n, userid));
            o.addProperty("createdon", epoch(str(n, "createddate")));
            o.addProperty("createdonwithtime", epochUtc(str(n, "createddate")));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No notifications found", data) : SchoolServer.ok(data);
    }

    private static Object create(Req req) {
        JsonObject sender = user(req.s("loginuserid"));
        if (sender == null) return SchoolServer.fail("Unknown user");
        if (req.s("title").trim().isEmpty() || req.s("message").trim().isEmpty()) return SchoolServer.fail("Title and message are required.");
        String type = req.s("notificationtype");
        if (!type.equals("G") && !type.equals("P")) return SchoolServer.fail("Notification type must be G or P.");
        List<String> recipients = new ArrayList<String>();
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            String id = str(u, "userid");
            if (id.equals(str(sender, "userid"))) continue;
            if (req.s("isentireschool").equals("1")
                    || (req.s("isallparents").equals("1") && isParent(u))
                    || (req.s("isallteachers").equals("1") && "Teacher".equalsIgnoreCase(str(u, "rolename")))) {
                recipients.add(id);
            }
        }
        if (req.json != null && req.json.has("selectedusers") && req.json.get("selectedusers").isJsonArray()) {
            for (JsonElement e : req.json.getAsJsonArray("selectedusers")) {
                String id = e.getAsString();
                JsonObject student = student(id);
                if (user(id) == null && student == null) return SchoolServer.fail("Unknown user or student " + id);
                if (user(id) == null) id = str(student, "parentid"); // a student's notice goes to the parent, if any
                if (user(id) != null && !recipients.contains(id) && !id.equals(str(sender, "userid"))) recipients.add(id);
            }
        }
        if (recipients.isEmpty()) return SchoolServer.fail("Please select atleast one user to send the notification.");
        JsonArray all = array("notifications");
        JsonObject n = new JsonObject();
        n.addProperty("notificationid", nextId(all, "notificationid"));
        n.addProperty("title", req.s("title"));
        n.addProperty("message", req.s("message"));
        n.addProperty("notificationtype", type);
        n.addProperty("createdbyid", str(sender, "userid"));
        n.addProperty("createddate", now());
        n.addProperty("isallowreply", String.valueOf(req.s("isallowreply").equals("1")));
        n.addProperty("isconversationlocked", "false");
        n.addProperty("isimportant", req.s("isimportant").equals("1") ? "1" : "0");
        JsonArray to = new JsonArray();
        for (String id : recipients) to.add(id);
        n.add("recipients", to);
        n.add("seenby", new JsonArray());
        n.add("responses", new JsonArray());
        n.add("replies", new JsonArray());
        n.add("resends", new JsonArray());
        all.add(n);
        JsonObject data = new JsonObject();
        data.addProperty("notificationid", str(n, "notificationid"));
        data.addProperty("recipients", String.valueOf(recipients.size()));
        return SchoolServer.wrap("true", "Notification sent to " + recipients.size() + " users.", data);
    }

    /** POST form notificationresponse: a reply (responsemessage, parentgroupid), a permission answer (permissionreply
     * 1/0, with an optional responsemessage), or with neither: the recipient has seen it. */
    static Object response(Req req) {
        JsonObject n = find(array("notifications"), "notificationid", req.s("notificationid").trim());
        JsonObject user = user(req.s("loginuserid").trim());
        if (n == null || user == null) return SchoolServer.fail("Unknown notification or user");
        String userid = str(user, "userid");
        boolean sender = str(n, "createdbyid").equals(userid);
        if (!sender && !isRecipient(n, userid)) return SchoolServer.fail("This notification was not sent to you.");
        String message = req.s("responsemessage").trim();
        if (req.has("permissionreply")) {
            if (!str(n, "notificationtype").equals("P") || sender) return SchoolServer.fail("This notification asks for no permission.");
            if (!permissionOf(n, userid).isEmpty()) return SchoolServer.fail("You have already answered.");
            if (!message.isEmpty() && replyError(n) != null) return SchoolServer.fail(replyError(n));
            JsonObject r = new JsonObject();
            r.addProperty("userid", userid);
            r.addProperty("permission", req.s("permissionreply").equals("1") ? "Yes" : "No");
            r.addProperty("message", message);
            r.addProperty("respondedondb", now());
            arr(n, "responses").add(r);
            markSeen(n, userid);
            if (!message.isEmpty()) addReply(n, userid, "0", message);
            return SchoolServer.ok(new JsonObject());
        }
        if (req.has("responsemessage")) {
            if (message.isEmpty()) return SchoolServer.fail("Please add your comment.");
            if (replyError(n) != null) return SchoolServer.fail(replyError(n));
            String error = addReply(n, userid, req.s("parentgroupid").trim(), message);
            if (error != null) return SchoolServer.fail(error);
            markSeen(n, userid);
            return SchoolServer.ok(new JsonObject());
        }
        if (sender) return SchoolServer.fail("You sent this notification.");
        markSeen(n, userid);
        return SchoolServer.ok(new JsonObject());
    }

    /** Adds a reply to its thread; returns an error message or null. A recipient has one thread (parentgroupid "0"
     * starts it or continues it); the sender answers in a recipient's thread, named by its parentgroupid. */
    private static String addReply(JsonObject n, String userid, String parentgroupid, String message) {
        boolean sender = str(n, "createdbyid").equals(userid);
        Map<String, List<JsonObject>> threads = threads(n);
        String group = null;
        String to;
        if (sender) {
            if (!threads.containsKey(parentgroupid)) return "Choose the reply you are answering.";
            group = parentgroupid;
            to = str(threads.get(group).get(0), "repliedbyid");
        } else {
            for (Map.Entry<String, List<JsonObject>> t : threads.entrySet()) {
                if (str(t.getValue().get(0), "repliedbyid").equals(userid)) group = t.getKey();
            }
            if (!parentgroupid.equals("0") && !parentgroupid.equals(group)) return "Unknown reply thread.";
            to = str(n, "createdbyid");
        }
        String autoid = nextReplyId();
        JsonObject r = new JsonObject();
        r.addProperty("autoid", autoid);
        r.addProperty("parentgroupid", group == null ? autoid : group);
        r.addProperty("repliedbyid", userid);
        r.addProperty("repliedtoid", to);
        r.addProperty("message", message);
        r.addProperty("repliedondb", now());
        r.addProperty("hasseen", "false");
        arr(n, "replies").add(r);
        return null;
    }

    /** notificationdetail: GET (?loginuserid=&Notificationid=) the detail; POST json the delivery status lists;
     * POST form the resend to those who have not seen it. */
    static Object detail(Req req) {
        if (req.method.equals("POST") && req.json != null) return status(req);
        if (req.method.equals("POST")) return resend(req);
        String id = req.has("Notificationid") ? q(req, "Notificationid") : q(req, "notificationid");
        JsonObject n = find(array("notifications"), "notificationid", id);
        JsonObject user = user(q(req, "loginuserid"));
        if (n == null || user == null) return SchoolServer.fail("Unknown notification or user");
        String userid = str(user, "userid");
        boolean sender = str(n, "createdbyid").equals(userid);
        if (!sender && !isRecipient(n, userid)) return SchoolServer.fail("This notification was not sent to you.");
        JsonObject from = user(str(n, "createdbyid"));
        JsonObject data = new JsonObject();
        data.addProperty("message", str(n, "message"));
        data.addProperty("isprioritynotification", String.valueOf(str(n, "isimportant").equals("1")));
        data.addProperty("isconversationlocked", str(n, "isconversationlocked"));
        data.addProperty("isallowreply", str(n, "isallowreply"));
        data.addProperty("senderimageurl", userImage(req, from));
        if (str(n, "isimportant").equals("1")) {
            JsonObject info = new JsonObject();
            info.addProperty("name", name(from));
            info.addProperty("designation", roleAlias(from).replace("-", " "));
            info.addProperty("qualification", str(object("profiles").has(str(from, "userid"))
                    ? object("profiles").getAsJsonObject(str(from, "userid")) : null, "qualification"));
            info.addProperty("headermessage", "Important notice from " + name(from));
            data.add("pnotificationinfo", info);
        }
        JsonArray responses = new JsonArray();
        for (JsonElement e : arr(n, "responses")) {
            JsonObject r = e.getAsJsonObject();
            if (!sender && !str(r, "userid").equals(userid)) continue;
            JsonObject by = user(str(r, "userid"));
            JsonObject o = new JsonObject();
            o.addProperty("response", str(r, "message").isEmpty() ? str(r, "permission") : str(r, "message"));
            o.addProperty("responseby", name(by));
            o.addProperty("responsebyid", str(r, "userid"));
            o.addProperty("responsedon", epochUtc(str(r, "respondedondb")));
            o.addProperty("imageurl", userImage(req, by));
            o.addProperty("isAccepted", String.valueOf(str(r, "permission").equals("Yes")));
            responses.add(o);
        }
        data.add("responsemessages", responses);
        JsonArray blocks = new JsonArray();
        for (List<JsonObject> thread : threads(n).values()) {
            if (!sender && !str(thread.get(0), "repliedbyid").equals(userid)) continue;
            JsonArray block = new JsonArray();
            for (JsonObject r : thread) {
                if (str(r, "repliedtoid").equals(userid)) r.addProperty("hasseen", "true");
                JsonObject by = user(str(r, "repliedbyid"));
                JsonObject o = new JsonObject();
                o.addProperty("AutoId", str(r, "autoid"));
                o.addProperty("HasSeenByRepiedTo", str(r, "hasseen"));
                o.addProperty("IdRepliedBy", str(r, "repliedbyid"));
                o.addProperty("IdRepliedTo", str(r, "repliedtoid"));
                o.addProperty("ImageRepliedBy", userImage(req, by));
                o.addProperty("NameRepliedBy", name(by));
                o.addProperty("NameRepliedTo", name(user(str(r, "repliedtoid"))));
                o.addProperty("NotificationId", str(n, "notificationid"));
                o.addProperty("ParentGroupId", str(r, "parentgroupid"));
                o.addProperty("RepliedMessage", str(r, "message"));
                o.addProperty("RepliedOn", epochUtc(str(r, "repliedondb")));
                o.addProperty("RepliedOnDb", str(r, "repliedondb"));
                o.addProperty("SenderId", str(n, "createdbyid"));
                block.add(o);
            }
            blocks.add(block);
        }
        data.add("repliedblocks", blocks);
        return SchoolServer.ok(data);
    }

    /** POST json {notificationid, loginuserid}: the sender's view of who has seen, not seen, replied, said yes or no. */
    private static Object status(Req req) {
        JsonObject n = find(array("notifications"), "notificationid", req.s("notificationid"));
        if (n == null || !str(n, "createdbyid").equals(req.s("loginuserid"))) return SchoolServer.fail("Not a notification you sent");
        JsonArray seenUsers = new JsonArray();
        JsonArray unseenUsers = new JsonArray();
        JsonArray replyMessages = new JsonArray();
        JsonArray yes = new JsonArray();
        JsonArray no = new JsonArray();
        for (JsonElement e : arr(n, "recipients")) {
            String id = e.getAsString();
            JsonObject r = find(arr(n, "responses"), "userid", id);
            JsonObject lastReply = null;
            for (JsonElement x : arr(n, "replies")) {
                if (str(x.getAsJsonObject(), "repliedbyid").equals(id)) lastReply = x.getAsJsonObject();
            }
            boolean seen = seen(n, id) || r != null || lastReply != null;
            (seen ? seenUsers : unseenUsers).add(entry(req, id, r, null));
            if (lastReply != null) replyMessages.add(entry(req, id, r, lastReply));
            if (r != null) (str(r, "permission").equals("Yes") ? yes : no).add(entry(req, id, r, null));
        }
        JsonObject data = new JsonObject();
        data.addProperty("isallowreply", str(n, "isallowreply"));
        data.addProperty("notificationid", str(n, "notificationid"));
        data.addProperty("notificationtype", str(n, "notificationtype"));
        data.add("SeenUsers", seenUsers);
        data.add("UnseenUsers", unseenUsers);
        data.add("ReplyMessages", replyMessages);
        data.add("PermissionYesUsers", yes);
        data.add("PermissionNoUsers", no);
        return SchoolServer.ok(data);
    }

    private static JsonObject entry(Req req, String userid, JsonObject response, JsonObject reply) {
        JsonObject u = user(userid);
        String text = reply != null ? str(reply, "message") : str(response, "message");
        String on = reply != null ? str(reply, "repliedondb") : str(response, "respondedondb");
        JsonObject o = new JsonObject();
        o.addProperty("imageurl", userImage(req, u));
        o.addProperty("IsAccepted", response == null ? "" : String.valueOf(str(response, "permission").equals("Yes")));
        o.addProperty("response", text);
        o.addProperty("responseby", name(u));
        o.addProperty("responsebyid", userid);
        o.addProperty("responsedon", epochUtc(on));
        o.addProperty("responsedondb", on);
        return o;
    }

    /** POST form {notificationid, loginuserid}: the sender sends it again to the recipients who have not seen it. */
    private static Object resend(Req req) {
        JsonObject n = find(array("notifications"), "notificationid", req.s("notificationid").trim());
        if (n == null || !str(n, "createdbyid").equals(req.s("loginuserid").trim())) return SchoolServer.fail("Not a notification you sent");
        JsonArray to = new JsonArray();
        for (JsonElement e : arr(n, "recipients")) {
            if (!isReplied(n, e.getAsString())) to.add(e.getAsString());
        }
        if (to.size() == 0) return SchoolServer.fail("Everyone has seen this notification.");
        JsonObject resend = new JsonObject();
        resend.addProperty("resentondb", now());
        resend.add("users", to);
        arr(n, "resends").add(resend);
        JsonObject data = new JsonObject();
        data.addProperty("PushNotificationMessage", "Notification resent to " + to.size() + " users.");
        data.addProperty("PushNotificationSuccess", String.valueOf(to.size()));
        return SchoolServer.ok(data);
    }

    /** POST form {loginuserid, notificationid}: the sender locks or unlocks the replies. */
    static Object lockUnlock(Req req) {
        JsonObject n = find(array("notifications"), "notificationid", req.s("notificationid").trim());
        if (n == null || !str(n, "createdbyid").equals(req.s("loginuserid").trim())) return SchoolServer.fail("Not a notification you sent");
        n.addProperty("isconversationlocked", String.valueOf(!str(n, "isconversationlocked").equals("true")));
        JsonObject data = new JsonObject();
        data.addProperty("isconversationlocked", str(n, "isconversationlocked"));
        return SchoolServer.ok(data);
    }

    /** GET ?userid=&sessionid=: the notifications the user sent, with how many recipients replied. */
    static Object sent(Req req) {
        JsonObject user = user(q(req, "userid"));
        if (user == null) return SchoolServer.fail("Unknown user");
        JsonArray data = new JsonArray();
        for (JsonObject n : newestFirst(array("notifications"), "createddate")) {
            if (!str(n, "createdbyid").equals(str(user, "userid"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("notificationid", str(n, "notificationid"));
            o.addProperty("title", str(n, "title"));
            o.addProperty("message", str(n, "message"));
            o.addProperty("notificationtype", str(n, "notificationtype"));
            o.addProperty("createdbyid", str(n, "createdbyid"));
            o.addProperty("createdby", name(user));
            o.addProperty("isimportant", str(n, "isimportant"));
            o.addProperty("totalreplied", String.valueOf(threads(n).size()));
            o.addProperty("createdondb", str(n, "createddate"));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No sent notifications", data) : SchoolServer.ok(data);
    }

    /** GET ?branchid=&userid=: the role aliases to pick recipients from. */
    static Object roleList(Req req) {
        JsonObject branch = object("branch");
        if (user(q(req, "userid")) == null || !str(branch, "branchid").equals(q(req, "branchid"))) return SchoolServer.fail("Unknown user or branch");
        JsonArray data = new JsonArray();
        for (JsonElement e : array("roles")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("branchid", str(branch, "branchid"));
            o.addProperty("mainroleid", str(r, "mainroleid"));
            o.addProperty("mainrolename", str(r, "mainrolename"));
            o.addProperty("rolealiasid", str(r, "rolealiasid"));
            o.addProperty("rolealiasname", str(r, "rolealiasname"));
            data.add(o);
        }
        return SchoolServer.ok(data);
    }

    /** GET ?rolealiasid=&loginuserid=: the users of a role alias (not the asking user). */
    static Object users(Req req) {
        JsonObject login = user(q(req, "loginuserid"));
        if (login == null) return SchoolServer.fail("Unknown user");
        JsonArray data = new JsonArray();
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "rolealiasid").equals(q(req, "rolealiasid")) || u == login) continue;
            JsonObject o = new JsonObject();
            o.addProperty("BranchId", str(object("branch"), "branchid"));
            o.addProperty("DisplayUserName", name(u));
            o.addProperty("FirstName", str(u, "fname"));
            o.addProperty("imageurl", userImage(req, u));
            o.addProperty("LastName", str(u, "lname"));
            o.addProperty("MiddleName", "");
            o.addProperty("UserId", str(u, "userid"));
            o.addProperty("RoleAliasId", str(u, "rolealiasid"));
            o.addProperty("UserName", str(u, "uname"));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No users found", data) : SchoolServer.ok(data);
    }

    /** GET ?classsectionid=&sessionid=: the students of a class section. */
    static Object classStudents(Req req) {
        if (find(array("classsections"), "classsectionid", q(req, "classsectionid")) == null) return SchoolServer.fail("Unknown class section");
        JsonArray data = new JsonArray();
        for (JsonElement e : array("students")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "classsectionid").equals(q(req, "classsectionid"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", SchoolServer.url(req, str(s, "imageurl")));
            o.addProperty("RollNoNew", str(s, "rollnumber"));
            o.addProperty("StudentId", str(s, "studentid"));
            o.addProperty("StudentName", str(s, "studentname"));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No students found", data) : SchoolServer.ok(data);
    }

    /** the "Notification" badge: received notifications not yet seen or answered */
    static int unreadCount(String userid) {
        int count = 0;
        for (JsonElement e : array("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (isRecipient(n, userid) && !isReplied(n, userid)) count++;
        }
        return count;
    }

    private static boolean isRecipient(JsonObject n, String userid) {
        for (JsonElement e : arr(n, "recipients")) {
            if (e.getAsString().equals(userid)) return true;
        }
        return false;
    }

    /** the list's "isreplied": a permission notice once answered; a general notice once seen or replied to */
    private static boolean isReplied(JsonObject n, String userid) {
        if (str(n, "notificationtype").equals("P")) return !permissionOf(n, userid).isEmpty();
        if (seen(n, userid)) return true;
        for (JsonElement e : arr(n, "replies")) {
            if (str(e.getAsJsonObject(), "repliedbyid").equals(userid)) return true;
        }
        return false;
    }

    /** "Yes", "No" or "" */
    private static String permissionOf(JsonObject n, String userid) {
        return str(find(arr(n, "responses"), "userid", userid), "permission");
    }

    /** why no reply can be added now, or null */
    private static String replyError(JsonObject n) {
        if (!str(n, "isallowreply").equals("true")) return "Replies are not allowed for this notification.";
        if (str(n, "isconversationlocked").equals("true")) return "Replies to this notification are locked.";
        return null;
    }

    private static String type(JsonObject n) {
        return str(n, "notificationtype").equals("P") ? "Permission" : "General";
    }

    /** the replies grouped by parentgroupid, threads in the order they started */
    private static Map<String, List<JsonObject>> threads(JsonObject n) {
        Map<String, List<JsonObject>> threads = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonElement e : arr(n, "replies")) {
            JsonObject r = e.getAsJsonObject();
            threads.computeIfAbsent(str(r, "parentgroupid"), k -> new ArrayList<JsonObject>()).add(r);
        }
        return threads;
    }

    private static String nextReplyId() {
        JsonArray all = new JsonArray();
        for (JsonElement e : array("notifications")) all.addAll(arr(e.getAsJsonObject(), "replies"));
        return nextId(all, "autoid");
    }
}
