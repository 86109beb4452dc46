/* Replacement backend (stubs/server): one request, with its query, form, JSON and multipart parameters. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    /** http://127.0.0.1:port/ : where files stored here are served from */
    public final String base;
    public final Map<String, String> query = new HashMap<String, String>();
    public final Map<String, String> form = new HashMap<String, String>();
    /** the JSON object body, or null */
    public final JsonObject json;
    /** multipart text parts */
    public final Map<String, String> parts = new HashMap<String, String>();
    /** multipart file parts: part name to bytes, and to the file name sent */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    public final Map<String, String> fileNames = new HashMap<String, String>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
        decode(ex.getRequestURI().getRawQuery(), query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject j = null;
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type);
        } else if (text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            j = e.isJsonObject() ? e.getAsJsonObject() : null;
        } else {
            decode(text, form);
        }
        json = j;
    }

    /** A parameter from the query, the form, the JSON body or the multipart text parts, or null. */
    public String p(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        if (parts.containsKey(name)) return parts.get(name);
        if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement e = json.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** A parameter, or "" when absent. */
    public String s(String name) {
        String v = p(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return p(name) != null;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // values the app sends un-encoded (e.g. with a bare %) are kept as they are
        }
    }

    private void multipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(body, start + 2, Math.max(start + 2, next - 2)); // drop CRLFs
            int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headEnd >= 0) {
                String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(part, headEnd + 4, part.length);
                String name = attr(head, "name");
                String file = attr(head, "filename");
                if (name != null && file != null) {
                    files.put(name, content);
                    fileNames.put(name, file);
                } else if (name != null) {
                    parts.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
