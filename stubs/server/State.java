/* Replacement backend (stubs/server): the server's state, in memory, seeded from school.json and posts.json. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
}
