/* Replacement backend (stubs/server): rewards (the unseen reward pop-ups), the profile (viewprofile, userprofile)
 * and the profile-picture upload. posts.json's "profiles" holds the profile fields by student id (a student's
 * profile) or user id (a teacher's or admin's own); names, roll numbers, classes and images come from school.json. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.ContentPaths.*;
import static server.State.*;

class ContentRewards {

    /** the contact fields the profile screen edits (userprofile) */
    private static final String[] EDITABLE = {"usercontactno", "currentaddress", "emergencycontactno", "medicalhistory", "additionalinfo", "modeoftransport"};

    /** the profile fields the app reads, besides rolename, rollnumber, classsection, imageurl, loginname and
     * userdisplayname, which come from the school data */
    private static final String[] FIELDS = {"additionalinfo", "admissiondate", "admissionno", "currentaddress", "dateofjoining",
            "detailofchildren", "dob", "emailid", "emergencycontactno", "fathercontactno", "fathername", "fatheroccupation",
            "gender", "guardiancontactno", "guardianname", "medicalhistory", "meritalstatus", "mothercontactno", "mothername",
            "motheroccupation", "permanentaddress", "siblingname", "teachertype", "usercontactno", "housename", "modeoftransport"};

    /** GET ?userid=&sessionid=: the rewards of the user's children the user has not seen yet;
     * POST form {userid, studentrewardid}: that pop-up is seen. */
    static Object rewards(Req req) {
        JsonObject user = user(q(req, "userid"));
        if (user == null) return SchoolServer.fail("Unknown user");
        String userid = str(user, "userid");
        if (req.method.equals("POST")) {
            JsonObject reward = find(array("rewards"), "studentrewardid", req.s("studentrewardid"));
            if (reward == null || !childIds(user).contains(str(reward, "studentid"))) return SchoolServer.fail("Unknown reward");
            markSeen(reward, userid);
            return SchoolServer.ok(new JsonObject());
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : array("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (!childIds(user).contains(str(r, "studentid")) || seen(r, userid)) continue;
            JsonObject by = user(str(r, "assignedbyid"));
            String icon = SchoolServer.url(req, str(r, "icon"));
            JsonObject o = new JsonObject();
            o.addProperty("AssignedBy", name(by));
            o.addProperty("AssignedByRoleName", roleAlias(by).replace("-", " "));
            o.addProperty("AssignedByUserId", str(r, "assignedbyid"));
            o.addProperty("AssignedOnDb", str(r, "assignedondb"));
            o.addProperty("RewardTitle", str(r, "rewardtitle"));
            o.addProperty("RewardIconPath", icon);
            o.addProperty("IconName", str(r, "iconname"));
            o.addProperty("StudentRewardId", str(r, "studentrewardid"));
            o.addProperty("FullRessRewardIconPath", fullRes(icon));
            o.addProperty("RewardNote", str(r, "rewardnote"));
            o.addProperty("AssignedOn", epoch(str(r, "assignedondb")));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No new rewards", data) : SchoolServer.ok(data);
    }

    /** GET ?userid=: a student's profile and rewards. The userid is a student's (a teacher opens a searched student),
     * or a parent's login id (the parent sees their first child), or a teacher's or admin's own. */
    static Object viewProfile(Req req) {
        String key = profileKey(q(req, "userid"));
        if (key == null) return SchoolServer.fail("Unknown user");
        JsonObject profile = profile(key);
        JsonObject student = student(key);
        JsonObject data = new JsonObject();
        for (String f : FIELDS) data.addProperty(f, str(profile, f));
        JsonArray rewards = new JsonArray();
        if (student != null) {
            JsonObject parent = user(str(student, "parentid"));
            data.addProperty("rolename", "Student");
            data.addProperty("rollnumber", str(student, "rollnumber"));
            data.addProperty("classsection", str(student, "classname"));
            data.addProperty("imageurl", SchoolServer.url(req, str(student, "imageurl")));
            data.addProperty("loginname", str(parent, "uname"));
            data.addProperty("userdisplayname", str(student, "studentname"));
            for (JsonElement e : array("rewards")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "studentid").equals(key)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("assignedby", name(user(str(r, "assignedbyid"))));
                o.addProperty("assignedondb", str(r, "assignedondb"));
                o.addProperty("rewardnote", str(r, "rewardnote"));
                o.addProperty("IconName", str(r, "iconname"));
                o.addProperty("RewardTitle", str(r, "rewardtitle"));
                o.addProperty("rewardurl", SchoolServer.url(req, str(r, "icon")));
                o.addProperty("StudentRewardId", str(r, "studentrewardid"));
                o.addProperty("assignedon", epoch(str(r, "assignedondb")));
                rewards.add(o);
            }
        } else {
            JsonObject user = user(key);
            data.addProperty("rolename", str(user, "rolename"));
            data.addProperty("rollnumber", "");
            data.addProperty("classsection", "");
            data.addProperty("imageurl", SchoolServer.url(req, str(user, "userimage")));
            data.addProperty("loginname", str(user, "uname"));
            data.addProperty("userdisplayname", name(user));
        }
        data.add("rewards", rewards);
        return SchoolServer.ok(data);
    }

    /** POST form {userid (the login id), usercontactno, currentaddress, emergencycontactno, medicalhistory,
     * additionalinfo, modeoftransport}: stores them in the profile viewprofile shows for that userid. */
    static Object userProfile(Req req) {
        String key = profileKey(req.s("userid"));
        if (key == null) return SchoolServer.fail("Unknown user");
        JsonObject profile = profile(key);
        for (String f : EDITABLE) {
            if (req.has(f)) profile.addProperty(f, req.s(f));
        }
        return SchoolServer.ok(profile.deepCopy());
    }

    /** POST multipart to the login's webbaseurl + "ManageUser/ChangeProfilePicAPI": parts sessionid and fileupload,
     * named "<studentid>.jpg"; the picture becomes that student's image. */
    static Object profilePicture(Req req) {
        String file = req.fileNames.get("fileupload");
        JsonObject student = file == null ? null : student(file.replaceAll("\\.[^.]*$", ""));
        if (student == null) return SchoolServer.fail("Unknown student or no file");
        String name = "profile" + str(student, "studentid") + "_" + (State.uploads.size() + 1) + ".jpg";
        State.uploads.put(name, req.files.get("fileupload"));
        student.addProperty("imageurl", "uploads/" + name);
        JsonObject data = new JsonObject();
        data.addProperty("imageurl", SchoolServer.url(req, "uploads/" + name));
        return SchoolServer.ok(data);
    }

    /** the student id or user id whose profile a userid stands for, or null */
    private static String profileKey(String userid) {
        if (student(userid) != null) return userid;
        JsonObject user = user(userid);
        if (user == null) return null;
        if (isParent(user)) return childIds(user).isEmpty() ? null : childIds(user).get(0);
        return userid;
    }

    private static JsonObject profile(String key) {
        JsonObject profiles = object("profiles");
        if (!profiles.has(key)) profiles.add(key, new JsonObject());
        return profiles.getAsJsonObject(key);
    }

    /** the full-size variant the app asks for: "<name>_fullres_m<.ext>" (seed images have one beside them) */
    private static String fullRes(String url) {
        int dot = url.lastIndexOf('.');
        return dot < 0 ? url : url.substring(0, dot) + "_fullres_m" + url.substring(dot);
    }
}
