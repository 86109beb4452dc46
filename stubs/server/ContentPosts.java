/* Replacement backend (stubs/server): the circular, conduct and blackboard paths. Circulars go to everyone;
 * a conduct record is about one student (a parent sees their children's); a blackboard post is for one class. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ContentPaths.*;
import static server.State.*;

class ContentPosts {

    /** GET ?userid=&sessionid=: the circulars, newest first; POST form {userid, circularid}: seen. */
    static Object circular(Req req) {
        JsonObject user = user(q(req, "userid"));
        if (req.method.equals("POST")) return seen(array("circulars"), "circularid", req.s("circularid"), user);
        if (user == null) return SchoolServer.fail("Unknown user");
        JsonArray data = new JsonArray();
        for (JsonObject c : newestFirst(array("circulars"), "createdondb")) {
            JsonObject by = user(str(c, "createdbyid"));
            JsonObject o = new JsonObject();
            o.addProperty("senderrolealias", roleAlias(by));
            o.addProperty("CircularId", str(c, "circularid"));
            o.addProperty("CircularNo", str(c, "circularno"));
            o.addProperty("CircularTitle", str(c, "title"));
            o.addProperty("CircularMessage", str(c, "message"));
            o.addProperty("createdby", name(by));
            o.addProperty("FileName", SchoolServer.url(req, str(c, "filename")));
            o.addProperty("createdon", epoch(str(c, "createdondb")));
            o.addProperty("createdonwithtime", epochUtc(str(c, "createdondb")));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No circulars found", data) : SchoolServer.ok(data);
    }

    /** GET ?userid=&sessionid=: the conduct records the user may read, newest first; POST form {userid, conductid}: seen. */
    static Object conduct(Req req) {
        JsonObject user = user(q(req, "userid"));
        if (req.method.equals("POST")) return seen(user == null ? new JsonArray() : conductsFor(user), "conductid", req.s("conductid"), user);
        if (user == null) return SchoolServer.fail("Unknown user");
        JsonArray data = new JsonArray();
        for (JsonObject c : newestFirst(conductsFor(user), "createdondb")) {
            JsonObject o = new JsonObject();
            o.addProperty("conductid", str(c, "conductid"));
            o.addProperty("conductheading", str(c, "heading"));
            o.addProperty("conductnotes", str(c, "notes"));
            o.addProperty("status", str(c, "status"));
            o.addProperty("createdby", name(user(str(c, "createdbyid"))));
            o.addProperty("isseriousoffence", str(c, "isseriousoffence"));
            o.addProperty("studentId", str(c, "studentid"));
            o.addProperty("createdon", epoch(str(c, "createdondb")));
            o.addProperty("createdonwithtime", epochUtc(str(c, "createdondb")));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No conduct records found", data) : SchoolServer.ok(data);
    }

    /** a parent: their children's records; anyone else: all */
    static JsonArray conductsFor(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array("conducts")) {
            if (!isParent(user) || childIds(user).contains(str(e.getAsJsonObject(), "studentid"))) list.add(e);
        }
        return list;
    }

    /** GET ?userid=&sessionid=: the posts of the user's classes (a parent: the children's; a teacher: the classes
     * they teach or posted to; an admin: all), newest first, with their images. */
    static Object blackboard(Req req) {
        JsonObject user = user(q(req, "userid"));
        if (user == null) return SchoolServer.fail("Unknown user");
        List<String> classes = classesOf(user);
        JsonArray data = new JsonArray();
        for (JsonObject b : newestFirst(array("blackboard"), "createdondb")) {
            if (!isAdmin(user) && !classes.contains(str(b, "classsectionid")) && !str(b, "createdbyid").equals(str(user, "userid"))) continue;
            JsonObject by = user(str(b, "createdbyid"));
            JsonArray images = new JsonArray();
            for (JsonElement e : arr(b, "images")) images.add(SchoolServer.url(req, e.getAsString()));
            JsonObject o = new JsonObject();
            o.addProperty("blackboardid", str(b, "blackboardid"));
            o.addProperty("createdbyid", str(b, "createdbyid"));
            o.addProperty("createdbyname", name(by));
            o.addProperty("createdondb", str(b, "createdondb"));
            o.addProperty("creatorrole", roleAlias(by));
            o.addProperty("description", str(b, "description"));
            o.addProperty("imageurl", images.size() == 0 ? "" : images.get(0).getAsString());
            o.add("imagesurl", images);
            o.addProperty("FileName", SchoolServer.url(req, str(b, "filename")));
            o.addProperty("isvideo", str(b, "isvideo"));
            o.addProperty("title", str(b, "title"));
            o.addProperty("updatedon", str(b, "updatedondb"));
            o.addProperty("videoembededcode", str(b, "videoembededcode"));
            o.addProperty("createdon", epoch(str(b, "createdondb")));
            data.add(o);
        }
        return data.size() == 0 ? SchoolServer.wrap("true", "No blackboard posts found", data) : SchoolServer.ok(data);
    }

    private static List<String> classesOf(JsonObject user) {
        List<String> classes = new ArrayList<String>();
        if (isParent(user)) {
            for (String id : childIds(user)) classes.add(str(student(id), "classsectionid"));
            return classes;
        }
        for (JsonElement e : array("classsections")) {
            JsonObject c = e.getAsJsonObject();
            boolean teaches = str(c, "classteacherid").equals(str(user, "userid"));
            for (JsonElement s : arr(c, "subjects")) {
                if (str(s.getAsJsonObject(), "teacherid").equals(str(user, "userid"))) teaches = true;
            }
            if (teaches) classes.add(str(c, "classsectionid"));
        }
        return classes;
    }

    private static Object seen(JsonArray items, String key, String id, JsonObject user) {
        JsonObject item = find(items, key, id);
        if (item == null || user == null) return SchoolServer.fail("Unknown item or user");
        markSeen(item, str(user, "userid"));
        return SchoolServer.ok(new JsonObject());
    }
}
