/* Replacement backend (stubs/server): account, leave, attendance and timetable paths. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.State.*;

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
        for (JsonElement e : array("users")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uname").equalsIgnoreCase(req.s("uname")) && str(o, "pwd").equals(req.s("pwd"))) {
                u = o;
            }
        }
        if (u == null) {
            return SchoolServer.fail("Invalid user name or password.");
        }
        JsonObject branch = object("branch");
        JsonObject d = new JsonObject();
        d.add("privileges", u.get("privileges").deepCopy());
        for (String k : new String[]{"branchid", "branchname", "currentsession", "schoolid", "schoolname"}) {
            d.addProperty(k, str(branch, k));
        }
        d.addProperty("branchlogo", SchoolServer.url(req, str(branch, "branchlogo")));
        for (String k : new String[]{"fname", "lname", "roleid", "rolename", "subroleid", "subrolename", "uname", "userid"}) {
            d.addProperty(k, str(u, k));
        }
        d.addProperty("userimage", userImage(req, u));
        d.addProperty("webbaseurl", req.base);
        if (isParent(u)) {
            JsonArray children = new JsonArray();
            for (JsonObject st : children(u)) {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"studentid", "studentname", "rollnumber", "classsectionid", "classname"}) {
                    c.addProperty(k, str(st, k));
                }
                c.addProperty("imageurl", SchoolServer.url(req, str(st, "imageurl")));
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
        if (!str(u, "pwd").equals(req.s("oldpwd"))) {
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
        for (JsonElement e : array("users")) {
            if (str(e.getAsJsonObject(), "uname").equalsIgnoreCase(req.s("uname"))) {
                u = e.getAsJsonObject();
            }
        }
        if (u == null) {
            return SchoolServer.fail("User name not found.");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userid", str(u, "userid"));
        r.addProperty("requestedon", now());
        array("passwordresets").add(r);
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
        for (JsonElement e : array("leaves")) {
            JsonObject l = e.getAsJsonObject();
            String sid = str(l, "studentid");
            boolean pending = "P".equals(str(l, "leavestatus"));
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
        found.sort(Comparator.comparing(l -> str(l, "appliedon")));
        JsonArray data = new JsonArray();
        for (JsonObject l : found) {
            data.add(leaveRow(req, l));
        }
        return SchoolServer.wrap("true", data.size() == 0 ? "No leave found." : "", data);
    }

    private static JsonObject leaveRow(Req req, JsonObject l) {
        JsonObject st = student(str(l, "studentid"));
        JsonObject by = user(str(l, "approvedrejectbyid"));
        JsonObject r = new JsonObject();
        r.addProperty("leaveid", str(l, "leaveid"));
        r.addProperty("appliedon", epoch(str(l, "appliedon")));
        r.addProperty("appliedondb", str(l, "appliedon"));
        r.addProperty("classname", str(st, "classname"));
        r.addProperty("classsectionid", str(st, "classsectionid"));
        r.addProperty("fromdate", format(str(l, "fromdate"), "dd-MM-yyyy"));
        r.addProperty("fromdatedb", str(l, "fromdate"));
        r.addProperty("imageurl", SchoolServer.url(req, str(st, "imageurl")));
        r.addProperty("leavereason", str(l, "leavereason"));
        r.addProperty("leavestatus", str(l, "leavestatus"));
        r.addProperty("leavetype", str(l, "leavetype"));
        r.addProperty("rolename", "Student");
        r.addProperty("rollnumber", str(st, "rollnumber"));
        r.addProperty("studentid", str(st, "studentid"));
        r.addProperty("studentname", str(st, "studentname"));
        r.addProperty("todate", format(str(l, "todate"), "dd-MM-yyyy"));
        r.addProperty("todatedb", str(l, "todate"));
        r.addProperty("approvedrejectbyid", str(l, "approvedrejectbyid"));
        r.addProperty("approvedrejectedby", by == null ? "" : name(by));
        r.addProperty("senderrolealias", str(by, "subrolename"));
        return r;
    }

    /** PUT json studentid, fromdate, todate (yyyy-MM-dd), leavetype, leavereason: a new pending leave. */
    private static Object applyLeave(Req req) {
        JsonObject st = student(req.s("studentid"));
        if (st == null) {
            return SchoolServer.fail("Student not found.");
        }
        if (find(array("leavetypes"), "leavetype", req.s("leavetype")) == null) {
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
        JsonObject l = new JsonObject();
        l.addProperty("leaveid", nextId(array("leaves"), "leaveid"));
        l.addProperty("studentid", str(st, "studentid"));
        l.addProperty("fromdate", from + "T00:00:00");
        l.addProperty("todate", to + "T00:00:00");
        l.addProperty("leavetype", req.s("leavetype"));
        l.addProperty("leavereason", req.s("leavereason"));
        l.addProperty("leavestatus", "P");
        l.addProperty("appliedon", now());
        l.addProperty("approvedrejectbyid", "");
        l.addProperty("remark", "");
        l.add("seenby", new JsonArray());
        array("leaves").add(l);
        return SchoolServer.wrap("true", "Leave applied successfully.", leaveRow(req, l));
    }

    /** POST form leaveid, leavestatus (A/R), LeaveRemark: decides a pending leave, as its class teacher. */
    private static Object approveLeave(Req req) {
        JsonObject l = find(array("leaves"), "leaveid", req.s("leaveid"));
        if (l == null) {
            return SchoolServer.fail("Leave not found.");
        }
        String status = req.s("leavestatus");
        if (!"A".equals(status) && !"R".equals(status)) {
            return SchoolServer.fail("Leave status must be A or R.");
        }
        if (!"P".equals(str(l, "leavestatus"))) {
            return SchoolServer.fail("This leave is already approved or rejected.");
        }
        JsonObject cs = find(array("classsections"), "classsectionid", str(student(str(l, "studentid")), "classsectionid"));
        l.addProperty("leavestatus", status);
        l.addProperty("remark", req.s("LeaveRemark"));
        l.addProperty("approvedrejectbyid", str(cs, "classteacherid"));
        l.addProperty("approvedrejectedon", now());
        // the parent has not seen the decision yet
        l.add("seenby", new JsonArray());
        return SchoolServer.wrap("true", "A".equals(status) ? "Leave approved." : "Leave rejected.", new JsonObject());
    }

    /** GET: the leave types a parent can choose. */
    static Object leavetypes(Req req) {
        return SchoolServer.ok(array("leavetypes").deepCopy());
    }

    /** POST form userid: a parent has seen the leaves of their children. */
    static Object markseenleave(Req req) {
        JsonObject u = user(req.s("userid"));
        if (u == null) {
            return SchoolServer.fail("User not found.");
        }
        if (isParent(u)) {
            for (JsonElement e : array("leaves")) {
                JsonObject l = e.getAsJsonObject();
                if (childIds(u).contains(str(l, "studentid"))) {
                    markSeen(l, str(u, "userid"));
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
        if (req.s("isteacher").equals("1")) {
            return searchTeachers(req, key, data);
        }
        for (JsonElement e : array("students")) {
            JsonObject st = e.getAsJsonObject();
            boolean visible = isParent(u) ? childIds(u).contains(str(st, "studentid")) : teaches(u, st) || teachesIn(u, st);
            if (!visible || !str(st, "studentname").toLowerCase().contains(key)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("displayname", str(st, "studentname"));
            r.addProperty("classname", str(st, "classname"));
            r.addProperty("classsectionid", str(st, "classsectionid"));
            r.addProperty("imageurl", SchoolServer.url(req, str(st, "imageurl")));
            r.addProperty("rollno", str(st, "rollnumber"));
            r.addProperty("userid", str(st, "studentid"));
            data.add(r);
        }
        return SchoolServer.wrap("true", data.size() == 0 ? "No student found." : "", data);
    }

    /** The teachers whose name holds the key, each with the class they teach (their own class first). */
    private static Object searchTeachers(Req req, String key, JsonArray data) {
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!"Teacher".equalsIgnoreCase(str(u, "rolename")) || !name(u).toLowerCase().contains(key)) {
                continue;
            }
            JsonObject cs = null;
            for (JsonElement c : array("classsections")) {
                JsonObject o = c.getAsJsonObject();
                if (str(o, "classteacherid").equals(str(u, "userid"))
                        || (cs == null && teachesIn(u, o))) {
                    cs = o;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("displayname", name(u));
            r.addProperty("classname", cs == null ? "" : str(cs, "classname"));
            r.addProperty("classsectionid", cs == null ? "" : str(cs, "classsectionid"));
            r.addProperty("imageurl", userImage(req, u));
            r.addProperty("rollno", "");
            r.addProperty("userid", str(u, "userid"));
            data.add(r);
        }
        return SchoolServer.wrap("true", data.size() == 0 ? "No teacher found." : "", data);
    }

    /** GET studentid: a warning when the student's attendance so far is under the minimum, else "". */
    static Object attendancenotification(Req req) {
        JsonObject st = student(req.s("studentid"));
        if (st == null) {
            return SchoolServer.fail("Student not found.");
        }
        JsonObject rule = object("attendancewarning");
        int total = 0;
        int present = 0;
        int shift = sessionShift();
        for (JsonElement e : days(str(st, "studentid"))) {
            JsonObject day = e.getAsJsonObject();
            if (date(str(day, "date")).plusYears(shift).isAfter(LocalDate.now())) {
                continue;
            }
            total++;
            if ("PBOT".contains(str(day, "status"))) {
                present++;
            }
        }
        String message = "";
        int min = Integer.parseInt(str(rule, "minpercent"));
        if (total > 0 && present * 100 < min * total) {
            message = String.format(str(rule, "message"), str(st, "studentname"), present * 100 / total, min);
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
        for (JsonElement e : array("classsections")) {
            JsonObject cs = e.getAsJsonObject();
            if (str(cs, "classteacherid").equals(str(u, "userid"))) {
                JsonObject c = new JsonObject();
                c.addProperty("classsectionid", str(cs, "classsectionid"));
                c.addProperty("classname", str(cs, "classname"));
                in.add(c);
            }
            for (JsonElement se : cs.getAsJsonArray("subjects")) {
                JsonObject sub = se.getAsJsonObject();
                if (isAdmin(u) || str(sub, "teacherid").equals(str(u, "userid"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("batchid", str(sub, "batchid"));
                    c.addProperty("classname", str(cs, "classname"));
                    c.addProperty("classsectionid", str(cs, "classsectionid"));
                    c.addProperty("subjectid", str(sub, "subjectid"));
                    c.addProperty("subjectname", str(sub, "subjectname"));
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
        LocalDate start = date(str(array("sessions").get(0).getAsJsonObject(), "from")).plusYears(shift);
        JsonArray months = new JsonArray();
        for (int i = 0; i < 12; i++) {
            LocalDate m = start.plusMonths(i);
            JsonObject month = new JsonObject();
            month.addProperty("year", String.valueOf(m.getYear()));
            month.addProperty("monthno", String.valueOf(m.getMonthValue()));
            month.add("attendance", new JsonArray());
            months.add(month);
        }
        for (JsonElement e : days(str(st, "studentid"))) {
            JsonObject day = e.getAsJsonObject();
            LocalDate seedDate = date(str(day, "date"));
            LocalDate d = seedDate.plusYears(shift);
            int i = (d.getYear() - start.getYear()) * 12 + d.getMonthValue() - start.getMonthValue();
            if (i < 0 || i > 11 || d.isAfter(LocalDate.now())) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("attendancedatedb", d + "T00:00:00");
            r.addProperty("attendancedate", epoch(d + "T00:00:00"));
            r.addProperty("attendancestatus", str(day, "status"));
            JsonObject l = leaveOn(str(st, "studentid"), seedDate);
            r.addProperty("leavestatus", str(l, "leavestatus"));
            r.addProperty("leavetype", str(l, "leavetype"));
            r.addProperty("fromdate", l == null ? "" : format(str(l, "fromdate"), "dd-MM-yyyy"));
            r.addProperty("todate", l == null ? "" : format(str(l, "todate"), "dd-MM-yyyy"));
            r.addProperty("appliedon", l == null ? "" : epoch(str(l, "appliedon")));
            r.addProperty("createdon", epoch(d + "T00:00:00"));
            JsonArray comments = new JsonArray();
            for (JsonElement ce : day.getAsJsonArray("comments")) {
                JsonObject c = ce.getAsJsonObject();
                JsonObject by = user(str(c, "commentedby"));
                JsonObject o = new JsonObject();
                o.addProperty("commentid", str(c, "commentid"));
                o.addProperty("comment", str(c, "comment"));
                o.addProperty("CommentedBy", by == null ? "" : name(by));
                o.addProperty("commentedon", epoch(parse(str(c, "commentedon")).plusYears(shift).toString()));
                comments.add(o);
            }
            r.add("comments", comments);
            months.get(i).getAsJsonObject().getAsJsonArray("attendance").add(r);
        }
        JsonArray holidays = new JsonArray();
        for (JsonElement e : array("holidays")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("holidayid", str(h, "holidayid"));
            r.addProperty("holidayname", str(h, "holidayname"));
            r.addProperty("eventfrom", epoch(parse(str(h, "from")).plusYears(shift).toString()));
            r.addProperty("eventto", epoch(parse(str(h, "to")).plusYears(shift).toString()));
            holidays.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("monthwise", months);
        d.add("weekdays", array("weekdays").deepCopy());
        d.add("holidays", holidays);
        return SchoolServer.ok(d);
    }

    /** GET userid: the attendance statuses with their colours. */
    static Object attendancestatus(Req req) {
        if (user(req.s("userid")) == null) {
            return SchoolServer.fail("User not found.");
        }
        return SchoolServer.ok(array("attendancestatuses").deepCopy());
    }

    // ---------------------------------------------------------------- timetable

    /** GET classsectionid: the class's week. */
    static Object timetable(Req req) {
        JsonObject cs = find(array("classsections"), "classsectionid", req.s("classsectionid"));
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
        for (JsonElement e : array("classsections")) {
            JsonObject cs = e.getAsJsonObject();
            JsonObject week = week(cs, str(u, "userid"));
            boolean any = false;
            for (JsonElement p : week.getAsJsonArray("periods")) {
                any = any || p.getAsJsonObject().getAsJsonArray("timetables").size() > 0;
            }
            if (!any) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("classname", str(cs, "classname"));
            c.addProperty("classsectionid", str(cs, "classsectionid"));
            sections.add(c);
            JsonObject t = new JsonObject();
            t.addProperty("ClassSectionId", str(cs, "classsectionid"));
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
        JsonObject table = find(array("timetables"), "classsectionid", str(cs, "classsectionid"));
        if (table != null) {
            for (JsonElement e : table.getAsJsonArray("periods")) {
                JsonObject p = e.getAsJsonObject();
                JsonArray slots = new JsonArray();
                for (JsonElement se : p.getAsJsonArray("timetables")) {
                    JsonObject slot = se.getAsJsonObject();
                    JsonObject sub = null;
                    for (JsonElement x : cs.getAsJsonArray("subjects")) {
                        if (str(x.getAsJsonObject(), "subjectid").equals(str(slot, "subjectid"))) {
                            sub = x.getAsJsonObject();
                        }
                    }
                    if (sub == null || teacherid != null && !teacherid.equals(str(sub, "teacherid"))) {
                        continue;
                    }
                    JsonObject teacher = user(str(sub, "teacherid"));
                    JsonObject r = new JsonObject();
                    r.addProperty("dayid", str(slot, "dayid"));
                    r.addProperty("subjectid", str(sub, "subjectid"));
                    r.addProperty("subjectname", str(sub, "subjectname"));
                    r.addProperty("subjectcode", str(sub, "subjectcode"));
                    r.addProperty("teacherid", str(sub, "teacherid"));
                    r.addProperty("teachername", teacher == null ? "" : name(teacher));
                    slots.add(r);
                }
                JsonObject r = new JsonObject();
                r.addProperty("periodid", str(p, "periodid"));
                r.addProperty("periodname", str(p, "periodname"));
                r.addProperty("isbreakafterthis", str(p, "isbreakafterthis"));
                r.add("timetables", slots);
                periods.add(r);
            }
        }
        JsonObject d = new JsonObject();
        d.add("days", array("weekdays").deepCopy());
        d.add("periods", periods);
        return d;
    }

    // ---------------------------------------------------------------- helpers

    /** Whether a teacher teaches a subject in the class of that student or class section (its classsectionid). */
    static boolean teachesIn(JsonObject u, JsonObject student) {
        JsonObject cs = find(array("classsections"), "classsectionid", str(student, "classsectionid"));
        if (cs == null) {
            return false;
        }
        for (JsonElement e : cs.getAsJsonArray("subjects")) {
            if (str(e.getAsJsonObject(), "teacherid").equals(str(u, "userid"))) {
                return true;
            }
        }
        return false;
    }

    /** The seed attendance days of a student (empty when none). */
    private static JsonArray days(String studentid) {
        JsonObject a = find(array("attendance"), "studentid", studentid);
        return a == null ? new JsonArray() : a.getAsJsonArray("days");
    }

    /** The student's approved or rejected leave covering a (seed) date, or null. */
    private static JsonObject leaveOn(String studentid, LocalDate d) {
        for (JsonElement e : array("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if (studentid.equals(str(l, "studentid")) && !"P".equals(str(l, "leavestatus"))
                    && !d.isBefore(date(str(l, "fromdate"))) && !d.isAfter(date(str(l, "todate")))) {
                return l;
            }
        }
        return null;
    }

    /** Whole years from the seed session to the session running today (sessions start in the seed's month). */
    static int sessionShift() {
        LocalDate from = date(str(array("sessions").get(0).getAsJsonObject(), "from"));
        LocalDate today = LocalDate.now();
        int year = today.getMonthValue() >= from.getMonthValue() ? today.getYear() : today.getYear() - 1;
        return year - from.getYear();
    }
}
