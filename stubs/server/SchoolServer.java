/*
 * Replacement backend for the school app (stubs/server). The app's real backend can't be had, so this small
 * server answers the same paths (shared/api.md) from state kept in memory, seeded from the plain data files
 * school.json and posts.json beside it. JDK HttpServer, Gson for JSON, no framework.
 * Start: mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=server.SchoolServer
 * (port: -Dschoolserver.port=18765, listening on 127.0.0.1); the app is pointed at it with
 * -Dschoolapp.baseurl=http://127.0.0.1:18765/web/api/
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {

    /** A path's answer: a JSON object (wrapped by ok()/fail()), or byte[] for a served file. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();

    static {
        AccountPaths.register(ROUTES);
        ContentPaths.register(ROUTES);
    }

    private static HttpServer running;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(System.getProperty("schoolserver.port", "18765")));
        System.out.println("School server on http://127.0.0.1:" + running.getAddress().getPort() + "/web/api/");
    }

    /** Starts the server on 127.0.0.1:port with the seed state; returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (running == null) {
            State.reset();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", SchoolServer::serve);
            server.start();
            running = server;
        }
        return running.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    /** The route name: the path after "api/" (e.g. "login"), or the whole path without its leading "/". */
    static String route(String path) {
        int i = path.indexOf("/api/");
        return i >= 0 ? path.substring(i + 5) : path.substring(1);
    }

    private static void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            String route = route(ex.getRequestURI().getPath());
            Handler h = route.startsWith("uploads/") ? r -> State.file(route.substring(8)) : ROUTES.get(route);
            if (h == null) {
                code = 404;
                out = fail("No such path").toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (State.class) {
                    answer = h.handle(req);
                }
                if (answer == null) {
                    code = 404;
                    out = new byte[0];
                } else if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "image/png";
                } else {
                    out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An absolute URL for a file kept as "uploads/<name>" (or already absolute), as the app downloads it. */
    public static String url(Req req, String stored) {
        return stored == null || stored.isEmpty() || stored.startsWith("http") ? stored : req.base + stored;
    }

    /** {"status":{"success":"true","errormsg":""},"data":data} */
    public static JsonObject ok(JsonElement data) {
        return wrap("true", "", data);
    }

    /** {"status":{"success":"false","errormsg":msg},"data":[]} */
    public static JsonObject fail(String msg) {
        return wrap("false", msg, new com.google.gson.JsonArray());
    }

    public static JsonObject wrap(String success, String errormsg, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("success", success);
        status.addProperty("errormsg", errormsg);
        JsonObject o = new JsonObject();
        o.add("status", status);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}
