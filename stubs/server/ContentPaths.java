/* Replacement backend (stubs/server): notification, news and events, circular, conduct, blackboard and reward paths.
 * This file registers them, answers unseenbadgecounts and holds the helpers the Content*.java files share. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.State.*;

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
        badge(data, "Leave Management", leaveCount(user));
        badge(data, "Notification", ContentNotifications.unreadCount(userid));
        badge(data, "News & Events", unseen(array("newsevents"), userid));
        badge(data, "Circular", unseen(array("circulars"), userid));
        badge(data, "Conduct", unseen(ContentPosts.conductsFor(user), userid));
        return SchoolServer.ok(data);
    }

    /** A module with nothing unseen gets no entry (the dashboard shows any entry as a badge). */
    private static void badge(JsonArray data, String module, int count) {
        if (count == 0) return;
        JsonObject o = new JsonObject();
        o.addProperty("module", module);
        o.addProperty("badgecount", String.valueOf(count));
        data.add(o);
    }

    /** A parent: their children's approved or rejected leaves they have not seen; a teacher: pending leaves of
     * the class they are class teacher of; an admin: all pending leaves. */
    private static int leaveCount(JsonObject user) {
        String userid = str(user, "userid");
        int count = 0;
        for (JsonElement e : array("leaves")) {
            JsonObject leave = e.getAsJsonObject();
            String status = str(leave, "leavestatus");
            if (isParent(user)) {
                if (childIds(user).contains(str(leave, "studentid")) && !status.equals("P") && !seen(leave, userid)) count++;
            } else if (status.equals("P") && teaches(user, student(str(leave, "studentid")))) {
                count++;
            }
        }
        return count;
    }

    // ---- shared helpers (the look-ups and date helpers are State's) ----

    /** A parameter; GET URLs built as "path??userid=.." send the first key as "?userid". */
    static String q(Req req, String name) {
        String v = req.p(name);
        if (v == null) v = req.p("?" + name);
        return v == null ? "" : v.trim();
    }

    /** The rolealiasname of a user's role alias, e.g. "Principal" or "Class-Teacher". */
    static String roleAlias(JsonObject user) {
        JsonObject role = find(array("roles"), "rolealiasid", str(user, "rolealiasid"));
        return role == null ? str(user, "rolename") : str(role, "rolealiasname");
    }

    /** the items, not the user's own, the user has not seen */
    static int unseen(JsonArray items, String userid) {
        int n = 0;
        for (JsonElement e : items) {
            if (!str(e.getAsJsonObject(), "createdbyid").equals(userid) && !seen(e.getAsJsonObject(), userid)) n++;
        }
        return n;
    }

    /** the items, newest (by their date key) first */
    static List<JsonObject> newestFirst(JsonArray items, String dateKey) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : items) list.add(e.getAsJsonObject());
        list.sort((a, b) -> str(b, dateKey).compareTo(str(a, dateKey)));
        return list;
    }
}
