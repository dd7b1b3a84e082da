// Part of the local stand-ins for the app's servers (see StubServers): the state they share, kept in memory and
// seeded from the one catalogue file (stubs/data/catalogue.json): users, Connect's codes and tokens, the session
// cookies of the backend, and the catalogue that every endpoint reads.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** A token, code or session: who it stands for, and until when (epoch millis). */
    public record Grant(String userId, long expiresAt) {
        boolean live() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static JsonObject catalogue;
    static final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    static final Map<String, Grant> codes = new ConcurrentHashMap<>();
    static final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    static final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    static final Map<String, Grant> sessions = new ConcurrentHashMap<>();

    private Store() {}

    /** Drops every code, token and session and reads the catalogue and the users again. */
    static synchronized void reset() {
        Path file = Path.of(System.getProperty("stub.data", "stubs/data/catalogue.json"));
        try {
            catalogue = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("stub data " + file.toAbsolutePath(), e);
        }
        users.clear();
        codes.clear();
        accessTokens.clear();
        refreshTokens.clear();
        sessions.clear();
        for (JsonElement user : catalogue.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.put(copy.get("user_id").getAsString(), copy);
        }
    }

    public static JsonObject catalogue() {
        return catalogue;
    }

    public static JsonObject config() {
        return catalogue.getAsJsonObject("config");
    }

    /** The item of a catalogue list ("schools", "jobs", ...) with this id, or null. */
    public static JsonObject find(String list, String id) {
        for (JsonElement item : catalogue.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    public static JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    public static JsonObject user(Grant grant) {
        return grant == null || !grant.live() ? null : users.get(grant.userId());
    }

    public static boolean has(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull();
    }

    public static String newId(String prefix) {
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        return prefix + HexFormat.of().formatHex(bytes);
    }

    static Grant grant(JsonObject user, String configSeconds) {
        long seconds = config().get(configSeconds).getAsLong();
        return new Grant(user.get("user_id").getAsString(), System.currentTimeMillis() + seconds * 1000);
    }

    /** The user whose live backend session the request's cookie names, or null. */
    public static JsonObject sessionUser(Exchange ex) {
        String sid = ex.cookie(MobileSession.COOKIE);
        return sid == null ? null : user(sessions.get(sid));
    }

    /** Ends the user's access tokens and sessions, as time would; the refresh tokens stay good. */
    static void expire(String email) {
        String id = userByEmail(email).get("user_id").getAsString();
        long past = System.currentTimeMillis() - 1;
        accessTokens.replaceAll((k, g) -> g.userId().equals(id) ? new Grant(id, past) : g);
        sessions.replaceAll((k, g) -> g.userId().equals(id) ? new Grant(id, past) : g);
    }
}
