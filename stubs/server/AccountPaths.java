/* Replacement backend (stubs/server): account, leave, attendance and timetable paths. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class AccountPaths {
    static void register(Map<String, SchoolServer.Handler> routes) {
        routes.put("login", AccountPaths::login);
        routes.put("devicetoken", AccountPaths::devicetoken);
        routes.put("changepassword", AccountPaths::changepassword);
        routes.put("forgotPassword", AccountPaths::forgotPassword);
        routes.put("leave", AccountPaths::leave);
        routes.put("leavetypes", AccountPaths::leavetypes);
        routes.put("markseenleave", AccountPaths::markseenleave);
        routes.put("searchuser", AccountPaths::searchuser);
        routes.put("attendancenotification", AccountPaths::attendancenotification);
        routes.put("teacherclasssubjects", AccountPaths::teacherclasssubjects);
        routes.put("attendance", AccountPaths::attendance);
        routes.put("attendancestatus", AccountPaths::attendancestatus);
        routes.put("timetable", AccountPaths::timetable);
        routes.put("OtherTimeTable", AccountPaths::otherTimeTable);
    }

    // ---------------------------------------------------------------- account

    /** POST form uname, pwd: the user, the branch and, for a parent, the children (ParseLogin). */
    static Object login(Req req) {
        JsonObject u = null;
        for (JsonElement e : list("users")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "uname").equalsIgnoreCase(req.s("uname")) && s(o, "pwd").equals(req.s("pwd"))) {
                u = o;
            }
        }
        if (u == null) {
            return SchoolServer.fail("Invalid user name or password.");
        }
        JsonObject branch = State.db.getAsJsonObject("branch");
        JsonObject d = new JsonObject();
        d.add("privileges", u.get("privileges").deepCopy());
        for (String k : new String[]{"branchid", "branchname", "currentsession", "schoolid", "schoolname"}) {
            d.addProperty(k, s(branch, k));
        }
        d.addProperty("branchlogo", SchoolServer.url(req, s(branch, "branchlogo")));
        for (String k : new String[]{"fname", "lname", "roleid", "rolename", "subroleid", "subrolename", "uname", "userid"}) {
            d.addProperty(k, s(u, k));
        }
        d.addProperty("userimage", SchoolServer.url(req, s(u, "userimage")));
        d.addProperty("webbaseurl", req.base);
        if (isParent(u)) {
            JsonArray children = new JsonArray();
            for (JsonObject st : children(u)) {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"studentid", "studentname", "rollnumber", "classsectionid", "classname"}) {
                    c.addProperty(k, s(st, k));
                }
                c.addProperty("imageurl", SchoolServer.url(req, s(st, "imageurl")));
                children.add(c);
            }
            d.add("childinfo", children);
        }
        return SchoolServer.ok(d);
    }

    /** POST form userid, devicetoken, devicetype, deviceosversion, appversion: kept on the user. */
    static Object devicetoken(Req req) {
        JsonObject u = user(req.s("userid"));
        if (u == null) {
            return SchoolServer.fail("User not found.");
        }
        for (String k : new String[]{"devicetoken", "devicetype", "deviceosversion", "appversion"}) {
            u.addProperty(k, req.s(k));
        }
        return SchoolServer.ok(new JsonObject());
    }

    /** POST form userid, oldpwd, newpwd: the old one must match; the new one is needed at the next login. */
    static Object changepassword(Req req) {
        JsonObject u = user(req.s("userid"));
        if (u == null) {
            return SchoolServer.fail("User not found.");
        }
        if (!s(u, "pwd").equals(req.s("oldpwd"))) {
            return SchoolServer.fail("Old password is not correct.");
        }
        if (req.s("newpwd").isEmpty()) {
            return SchoolServer.fail("Please enter the new password.");
        }
        u.addProperty("pwd", req.s("newpwd"));
        return SchoolServer.ok(new JsonObject());
    }

    /** POST form uname: records a reset request for a known user; the password is not sent back. */
    static Object forgotPassword(Req req) {
        JsonObject u = null;
        for (JsonElement e : list("users")) {
            if (s(e.getAsJsonObject(), "uname").equalsIgnoreCase(req.s("uname"))) {
                u = e.getAsJsonObject();
            }
        }
        if (u == null) {
            return SchoolServer.fail("User name not found.");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userid", s(u, "userid"));
        r.addProperty("requestedon", LocalDateTime.now().withNano(0).toString());
        list("passwordresets").add(r);
        JsonObject d = new JsonObject();
        d.addProperty("message", "Your request to reset the password has been sent to the school office.");
        return SchoolServer.ok(d);
    }

    // ---------------------------------------------------------------- leave

    /** GET list (pending, or istogethistory=1), PUT json apply, POST form approve/reject. */
    static Object leave(Req req) {
        if ("PUT".equals(req.method)) {
            return applyLeave(req);
        }
        if ("POST".equals(req.method)) {
            return approveLeave(req);
        }
        String id = req.s("userid");
        JsonObject student = student(id);
        JsonObject u = user(id);
        if (student == null && u == null) {
            return SchoolServer.fail("User not found.");
        }
        boolean history = "1".equals(req.s("istogethistory"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : list("leaves")) {
            JsonObject l = e.getAsJsonObject();
            String sid = s(l, "studentid");
            boolean pending = "P".equals(s(l, "leavestatus"));
            boolean mine;
            if (student != null) {
                mine = id.equals(sid);
            } else if (isParent(u)) {
                mine = childIds(u).contains(sid);
            } else {
                mine = teaches(u, student(sid));
            }
            // pending requests; a history is every leave of a student or a parent's children, and the decided
            // ones for a teacher or an admin
            if (!mine || (history ? pending && student == null && !isParent(u) : !pending)) {
                continue;
            }
            found.add(l);
        }
        // oldest first: the app reads the list backwards
        found.sort(Comparator.comparing(l -> s(l, "appliedon")));
        JsonArray data = new JsonArray();
        for (JsonObject l : found) {
            data.add(leaveRow(req, l));
        }
        return SchoolServer.wrap("true", data.size() == 0 ? "No leave found." : "", data);
    }

    private static JsonObject leaveRow(Req req, JsonObject l) {
        JsonObject st = student(s(l, "studentid"));
        JsonObject by = user(s(l, "approvedrejectbyid"));
        JsonObject r = new JsonObject();
        r.addProperty("leaveid", s(l, "leaveid"));
        r.addProperty("appliedon", String.valueOf(epoch(s(l, "appliedon"))));
        r.addProperty("appliedondb", s(l, "appliedon"));
        r.addProperty("classname", s(st, "classname"));
        r.addProperty("classsectionid", s(st, "classsectionid"));
        r.addProperty("fromdate", format(s(l, "fromdate"), "dd-MM-yyyy"));
        r.addProperty("fromdatedb", s(l, "fromdate"));
        r.addProperty("imageurl", SchoolServer.url(req, s(st, "imageurl")));
        r.addProperty("leavereason", s(l, "leavereason"));
        r.addProperty("leavestatus", s(l, "leavestatus"));
        r.addProperty("leavetype", s(l, "leavetype"));
        r.addProperty("rolename", "Student");
        r.addProperty("rollnumber", s(st, "rollnumber"));
        r.addProperty("studentid", s(st, "studentid"));
        r.addProperty("studentname", s(st, "studentname"));
        r.addProperty("todate", format(s(l, "todate"), "dd-MM-yyyy"));
        r.addProperty("todatedb", s(l, "todate"));
        r.addProperty("approvedrejectbyid", s(l, "approvedrejectbyid"));
        r.addProperty("approvedrejectedby", by == null ? "" : name(by));
        r.addProperty("senderrolealias", s(by, "subrolename"));
        return r;
    }

    /** PUT json studentid, fromdate, todate (yyyy-MM-dd), leavetype, leavereason: a new pending leave. */
    private static Object applyLeave(Req req) {
        JsonObject st = student(req.s("studentid"));
        if (st == null) {
            return SchoolServer.fail("Student not found.");
        }
        if (find("leavetypes", "leavetype", req.s("leavetype")) == null) {
            return SchoolServer.fail("Please choose a leave type.");
        }
        if (req.s("leavereason").trim().isEmpty()) {
            return SchoolServer.fail("Please enter the reason for the leave.");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(req.s("fromdate"));
            to = LocalDate.parse(req.s("todate"));
        } catch (Exception e) {
            return SchoolServer.fail("Dates must be given as yyyy-MM-dd.");
        }
        if (to.isBefore(from)) {
            return SchoolServer.fail("To date should be after From date.");
        }
        int next = 1;
        for (JsonElement e : list("leaves")) {
            next = Math.max(next, Integer.parseInt(s(e.getAsJsonObject(), "leaveid")) + 1);
        }
        JsonObject l = new JsonObject();
        l.addProperty("leaveid", String.valueOf(next));
        l.addProperty("studentid", s(st, "studentid"));
        l.addProperty("fromdate", from + "T00:00:00");
        l.addProperty("todate", to + "T00:00:00");
        l.addProperty("leavetype", req.s("leavetype"));
        l.addProperty("leavereason", req.s("leavereason"));
        l.addProperty("leavestatus", "P");
        l.addProperty("appliedon", LocalDateTime.now().withNano(0).toString());
        l.addProperty("approvedrejectbyid", "");
        l.addProperty("remark", "");
        l.add("seenby", new JsonArray());
        list("leaves").add(l);
        return SchoolServer.wrap("true", "Leave applied successfully.", leaveRow(req, l));
    }

    /** POST form leaveid, leavestatus (A/R), LeaveRemark: decides a pending leave, as its class teacher. */
    private static Object approveLeave(Req req) {
        JsonObject l = find("leaves", "leaveid", req.s("leaveid"));
        if (l == null) {
            return SchoolServer.fail("Leave not found.");
        }
        String status = req.s("leavestatus");
        if (!"A".equals(status) && !"R".equals(status)) {
            return SchoolServer.fail("Leave status must be A or R.");
        }
        if (!"P".equals(s(l, "leavestatus"))) {
            return SchoolServer.fail("This leave is already approved or rejected.");
        }
        JsonObject cs = find("classsections", "classsectionid", s(student(s(l, "studentid")), "classsectionid"));
        l.addProperty("leavestatus", status);
        l.addProperty("remark", req.s("LeaveRemark"));
        l.addProperty("approvedrejectbyid", s(cs, "classteacherid"));
        l.addProperty("approvedrejectedon", LocalDateTime.now().withNano(0).toString());
        // the parent has not seen the decision yet
        l.add("seenby", new JsonArray());
        return SchoolServer.wrap("true", "A".equals(status) ? "Leave approved." : "Leave rejected.", new JsonObject());
    }

    /** GET: the leave types a parent can choose. */
    static Object leavetypes(Req req) {
        return SchoolServer.ok(list("leavetypes").deepCopy());
    }

    /** POST form userid: a parent has seen the leaves of their children. */
    static Object markseenleave(Req req) {
        JsonObject u = user(req.s("userid"));
        if (u == null) {
            return SchoolServer.fail("User not found.");
        }
        if (isParent(u)) {
            for (JsonElement e : list("leaves")) {
                JsonObject l = e.getAsJsonObject();
                if (childIds(u).contains(s(l, "studentid"))) {
                    seen(l, s(u, "userid"));
                }
            }
        }
        return SchoolServer.ok(new JsonObject());
    }

    /** GET loginuserid, searchkeyword: the students, visible to that login, whose name holds the keyword. */
    static Object searchuser(Req req) {
        JsonObject u = user(req.s("loginuserid"));
        if (u == null) {
            return SchoolServer.fail("User not found.");
        }
        String key = req.s("searchkeyword").trim().toLowerCase();
        JsonArray data = new JsonArray();
        for (JsonElement e : list("students")) {
            JsonObject st = e.getAsJsonObject();
            boolean visible = isParent(u) ? childIds(u).contains(s(st, "studentid")) : teaches(u, st) || teachesIn(u, st);
            if (!visible || !s(st, "studentname").toLowerCase().contains(key)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("displayname", s(st, "studentname"));
            r.addProperty("classname", s(st, "classname"));
            r.addProperty("classsectionid", s(st, "classsectionid"));
            r.addProperty("imageurl", SchoolServer.url(req, s(st, "imageurl")));
            r.addProperty("rollno", s(st, "rollnumber"));
            r.addProperty("userid", s(st, "studentid"));
            data.add(r);
        }
        return SchoolServer.wrap("true", data.size() == 0 ? "No student found." : "", data);
    }

    /** GET studentid: a warning when the student's attendance so far is under the minimum, else "". */
    static Object attendancenotification(Req req) {
        JsonObject st = student(req.s("studentid"));
        if (st == null) {
            return SchoolServer.fail("Student not found.");
        }
        JsonObject rule = State.db.getAsJsonObject("attendancewarning");
        int total = 0;
        int present = 0;
        int shift = sessionShift();
        for (JsonElement e : days(s(st, "studentid"))) {
            JsonObject day = e.getAsJsonObject();
            if (date(s(day, "date")).plusYears(shift).isAfter(LocalDate.now())) {
                continue;
            }
            total++;
            if ("PBOT".contains(s(day, "status"))) {
                present++;
            }
        }
        String message = "";
        int min = Integer.parseInt(s(rule, "minpercent"));
        if (total > 0 && present * 100 < min * total) {
            message = String.format(s(rule, "message"), s(st, "studentname"), present * 100 / total, min);
        }
        JsonObject d = new JsonObject();
        d.addProperty("message", message);
        return SchoolServer.ok(d);
    }

    /** GET teacherid: the classes the teacher is class teacher of, and the subjects taught (all for an admin). */
    static Object teacherclasssubjects(Req req) {
        JsonObject u = user(req.s("teacherid"));
        if (u == null) {
            return SchoolServer.fail("Teacher not found.");
        }
        JsonArray in = new JsonArray();
        JsonArray subjects = new JsonArray();
        for (JsonElement e : list("classsections")) {
            JsonObject cs = e.getAsJsonObject();
            if (s(cs, "classteacherid").equals(s(u, "userid"))) {
                JsonObject c = new JsonObject();
                c.addProperty("classsectionid", s(cs, "classsectionid"));
                c.addProperty("classname", s(cs, "classname"));
                in.add(c);
            }
            for (JsonElement se : cs.getAsJsonArray("subjects")) {
                JsonObject sub = se.getAsJsonObject();
                if (isAdmin(u) || s(sub, "teacherid").equals(s(u, "userid"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("batchid", s(sub, "batchid"));
                    c.addProperty("classname", s(cs, "classname"));
                    c.addProperty("classsectionid", s(cs, "classsectionid"));
                    c.addProperty("subjectid", s(sub, "subjectid"));
                    c.addProperty("subjectname", s(sub, "subjectname"));
                    subjects.add(c);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("classteacherin", in);
        d.add("subjectclasses", subjects);
        return SchoolServer.ok(d);
    }

    // ---------------------------------------------------------------- attendance

    /**
     * POST form studentid: twelve months of the current session (April first), the working days and the holidays.
     * The seed holds one session; its dates are moved by whole years to the session running today, since the
     * app matches holidays against the clock's year.
     */
    static Object attendance(Req req) {
        JsonObject st = student(req.s("studentid"));
        if (st == null) {
            return SchoolServer.fail("Student not found.");
        }
        int shift = sessionShift();
        LocalDate start = date(s(list("sessions").get(0).getAsJsonObject(), "from")).plusYears(shift);
        JsonArray months = new JsonArray();
        for (int i = 0; i < 12; i++) {
            LocalDate m = start.plusMonths(i);
            JsonObject month = new JsonObject();
            month.addProperty("year", String.valueOf(m.getYear()));
            month.addProperty("monthno", String.valueOf(m.getMonthValue()));
            month.add("attendance", new JsonArray());
            months.add(month);
        }
        for (JsonElement e : days(s(st, "studentid"))) {
            JsonObject day = e.getAsJsonObject();
            LocalDate seedDate = date(s(day, "date"));
            LocalDate d = seedDate.plusYears(shift);
            int i = (d.getYear() - start.getYear()) * 12 + d.getMonthValue() - start.getMonthValue();
            if (i < 0 || i > 11 || d.isAfter(LocalDate.now())) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("attendancedatedb", d + "T00:00:00");
            r.addProperty("attendancedate", String.valueOf(epoch(d + "T00:00:00")));
            r.addProperty("attendancestatus", s(day, "status"));
            JsonObject l = leaveOn(s(st, "studentid"), seedDate);
            r.addProperty("leavestatus", s(l, "leavestatus"));
            r.addProperty("leavetype", s(l, "leavetype"));
            r.addProperty("fromdate", l == null ? "" : format(s(l, "fromdate"), "dd-MM-yyyy"));
            r.addProperty("todate", l == null ? "" : format(s(l, "todate"), "dd-MM-yyyy"));
            r.addProperty("appliedon", l == null ? "" : String.valueOf(epoch(s(l, "appliedon"))));
            r.addProperty("createdon", String.valueOf(epoch(d + "T00:00:00")));
            JsonArray comments = new JsonArray();
            for (JsonElement ce : day.getAsJsonArray("comments")) {
                JsonObject c = ce.getAsJsonObject();
                JsonObject by = user(s(c, "commentedby"));
                JsonObject o = new JsonObject();
                o.addProperty("commentid", s(c, "commentid"));
                o.addProperty("comment", s(c, "comment"));
                o.addProperty("CommentedBy", by == null ? "" : name(by));
                o.addProperty("commentedon", String.valueOf(epoch(LocalDateTime.parse(s(c, "commentedon")).plusYears(shift).toString())));
                comments.add(o);
            }
            r.add("comments", comments);
            months.get(i).getAsJsonObject().getAsJsonArray("attendance").add(r);
        }
        JsonArray holidays = new JsonArray();
        for (JsonElement e : list("holidays")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("holidayid", s(h, "holidayid"));
            r.addProperty("holidayname", s(h, "holidayname"));
            r.addProperty("eventfrom", String.valueOf(epoch(LocalDateTime.parse(s(h, "from")).plusYears(shift).toString())));
            r.addProperty("eventto", String.valueOf(epoch(LocalDateTime.parse(s(h, "to")).plusYears(shift).toString())));
            holidays.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("monthwise", months);
        d.add("weekdays", list("weekdays").deepCopy());
        d.add("holidays", holidays);
        return SchoolServer.ok(d);
    }

    /** GET userid: the attendance statuses with their colours. */
    static Object attendancestatus(Req req) {
        if (user(req.s("userid")) == null) {
            return SchoolServer.fail("User not found.");
        }
        return SchoolServer.ok(list("attendancestatuses").deepCopy());
    }

    // ---------------------------------------------------------------- timetable

    /** GET classsectionid: the class's week. */
    static Object timetable(Req req) {
        JsonObject cs = find("classsections", "classsectionid", req.s("classsectionid"));
        if (cs == null) {
            return SchoolServer.fail("Class not found.");
        }
        return SchoolServer.ok(week(cs, null));
    }

    /** GET userid: each class section the teacher has periods in, with the teacher's periods there. */
    static Object otherTimeTable(Req req) {
        JsonObject u = user(req.s("userid"));
        if (u == null) {
            return SchoolServer.fail("User not found.");
        }
        JsonArray sections = new JsonArray();
        JsonArray tables = new JsonArray();
        for (JsonElement e : list("classsections")) {
            JsonObject cs = e.getAsJsonObject();
            JsonObject week = week(cs, s(u, "userid"));
            boolean any = false;
            for (JsonElement p : week.getAsJsonArray("periods")) {
                any = any || p.getAsJsonObject().getAsJsonArray("timetables").size() > 0;
            }
            if (!any) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("classname", s(cs, "classname"));
            c.addProperty("classsectionid", s(cs, "classsectionid"));
            sections.add(c);
            JsonObject t = new JsonObject();
            t.addProperty("ClassSectionId", s(cs, "classsectionid"));
            t.add("ClassTimeTable", week);
            tables.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("classsections", sections);
        d.add("TimeTables", tables);
        return SchoolServer.ok(d);
    }

    /** days and periods of a class; with a teacher id only that teacher's periods are filled. */
    private static JsonObject week(JsonObject cs, String teacherid) {
        JsonArray periods = new JsonArray();
        JsonObject table = find("timetables", "classsectionid", s(cs, "classsectionid"));
        if (table != null) {
            for (JsonElement e : table.getAsJsonArray("periods")) {
                JsonObject p = e.getAsJsonObject();
                JsonArray slots = new JsonArray();
                for (JsonElement se : p.getAsJsonArray("timetables")) {
                    JsonObject slot = se.getAsJsonObject();
                    JsonObject sub = null;
                    for (JsonElement x : cs.getAsJsonArray("subjects")) {
                        if (s(x.getAsJsonObject(), "subjectid").equals(s(slot, "subjectid"))) {
                            sub = x.getAsJsonObject();
                        }
                    }
                    if (sub == null || teacherid != null && !teacherid.equals(s(sub, "teacherid"))) {
                        continue;
                    }
                    JsonObject teacher = user(s(sub, "teacherid"));
                    JsonObject r = new JsonObject();
                    r.addProperty("dayid", s(slot, "dayid"));
                    r.addProperty("subjectid", s(sub, "subjectid"));
                    r.addProperty("subjectname", s(sub, "subjectname"));
                    r.addProperty("subjectcode", s(sub, "subjectcode"));
                    r.addProperty("teacherid", s(sub, "teacherid"));
                    r.addProperty("teachername", teacher == null ? "" : name(teacher));
                    slots.add(r);
                }
                JsonObject r = new JsonObject();
                r.addProperty("periodid", s(p, "periodid"));
                r.addProperty("periodname", s(p, "periodname"));
                r.addProperty("isbreakafterthis", s(p, "isbreakafterthis"));
                r.add("timetables", slots);
                periods.add(r);
            }
        }
        JsonObject d = new JsonObject();
        d.add("days", list("weekdays").deepCopy());
        d.add("periods", periods);
        return d;
    }

    // ---------------------------------------------------------------- helpers

    static JsonArray list(String key) {
        if (!State.db.has(key)) {
            State.db.add(key, new JsonArray());
        }
        return State.db.getAsJsonArray(key);
    }

    /** The object of list key whose field equals value, or null. */
    static JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            if (s(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A string field, or "" (also for a null object). */
    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static JsonObject user(String id) {
        return find("users", "userid", id);
    }

    static JsonObject student(String id) {
        return find("students", "studentid", id);
    }

    static String name(JsonObject u) {
        return (s(u, "fname") + " " + s(u, "lname")).trim();
    }

    static boolean isParent(JsonObject u) {
        return "Parent".equals(s(u, "rolename"));
    }

    static boolean isAdmin(JsonObject u) {
        return "Admin".equals(s(u, "rolename"));
    }

    static List<String> childIds(JsonObject u) {
        List<String> ids = new ArrayList<String>();
        if (u.has("childids")) {
            for (JsonElement e : u.getAsJsonArray("childids")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    static List<JsonObject> children(JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : childIds(u)) {
            if (student(id) != null) {
                out.add(student(id));
            }
        }
        return out;
    }

    /** Whether a teacher is the student's class teacher (an admin: any student). */
    static boolean teaches(JsonObject u, JsonObject student) {
        if (isAdmin(u)) {
            return true;
        }
        JsonObject cs = find("classsections", "classsectionid", s(student, "classsectionid"));
        return !isParent(u) && cs != null && s(cs, "classteacherid").equals(s(u, "userid"));
    }

    /** Whether a teacher teaches a subject in the student's class. */
    static boolean teachesIn(JsonObject u, JsonObject student) {
        JsonObject cs = find("classsections", "classsectionid", s(student, "classsectionid"));
        if (cs == null) {
            return false;
        }
        for (JsonElement e : cs.getAsJsonArray("subjects")) {
            if (s(e.getAsJsonObject(), "teacherid").equals(s(u, "userid"))) {
                return true;
            }
        }
        return false;
    }

    static void seen(JsonObject item, String userid) {
        if (!item.has("seenby")) {
            item.add("seenby", new JsonArray());
        }
        for (JsonElement e : item.getAsJsonArray("seenby")) {
            if (e.getAsString().equals(userid)) {
                return;
            }
        }
        item.getAsJsonArray("seenby").add(userid);
    }

    /** The seed attendance days of a student (empty when none). */
    private static JsonArray days(String studentid) {
        JsonObject a = find("attendance", "studentid", studentid);
        return a == null ? new JsonArray() : a.getAsJsonArray("days");
    }

    /** The student's approved or rejected leave covering a (seed) date, or null. */
    private static JsonObject leaveOn(String studentid, LocalDate d) {
        for (JsonElement e : list("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if (studentid.equals(s(l, "studentid")) && !"P".equals(s(l, "leavestatus"))
                    && !d.isBefore(date(s(l, "fromdate"))) && !d.isAfter(date(s(l, "todate")))) {
                return l;
            }
        }
        return null;
    }

    /** Whole years from the seed session to the session running today (sessions start in the seed's month). */
    static int sessionShift() {
        LocalDate from = date(s(list("sessions").get(0).getAsJsonObject(), "from"));
        LocalDate today = LocalDate.now();
        int year = today.getMonthValue() >= from.getMonthValue() ? today.getYear() : today.getYear() - 1;
        return year - from.getYear();
    }

    static LocalDate date(String db) {
        return LocalDate.parse(db.substring(0, 10));
    }

    /** Epoch seconds of a "yyyy-MM-ddTHH:mm:ss" value, in this machine's time zone (the app formats in its own). */
    static long epoch(String db) {
        return LocalDateTime.parse(db).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    static String format(String db, String pattern) {
        return LocalDateTime.parse(db).format(DateTimeFormatter.ofPattern(pattern));
    }
}
