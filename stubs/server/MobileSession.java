// Stands in for the app backend's mobile session endpoints (www.zenterel.com/api/mobile/): an access token from
// Connect is exchanged for the session cookie that every API gateway call then carries.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;

final class MobileSession implements StubServers.Handler {
    static final String COOKIE = "__session";

    @Override
    public void handle(Exchange ex) throws IOException {
        switch (ex.method + " " + ex.path) {
            case "POST /api/mobile/v3/token_to_session" -> session(ex, false);
            case "POST /api/mobile/v3/session" -> session(ex, true);
            default -> ex.error(404, "not found");
        }
    }

    /**
     * Both take {"token": access token}. token_to_session needs a confirmed user with a profile; session also
     * makes the profile from the request's fields (the SSO sign-up). Answers 200 with an empty body and the cookie.
     */
    private static void session(Exchange ex, boolean createProfile) throws IOException {
        JsonObject request = ex.json();
        JsonObject user = Store.has(request, "token") ? Store.user(Store.accessTokens.get(request.get("token").getAsString())) : null;
        if (user == null) {
            ex.error(401, "invalid token");
            return;
        }
        if (!user.get("email_confirmed").getAsBoolean()) {
            ex.error(423, "account not confirmed");
            return;
        }
        if (createProfile && !Store.has(user, "profile")) {
            if (!Store.has(request, "year_of_graduation") || !Store.has(request, "study_level_id")) {
                ex.error(400, "invalid arguments");
                return;
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("student_profile_id", Store.newId("stp-"));
            profile.add("year_of_graduation", request.get("year_of_graduation"));
            profile.add("course_ids", Store.has(request, "course_ids") ? request.get("course_ids") : new JsonArray());
            profile.add("study_level_id", request.get("study_level_id"));
            if (Store.has(request, "first_name")) user.add("given_name", request.get("first_name"));
            if (Store.has(request, "last_name")) user.add("family_name", request.get("last_name"));
            user.add("profile", profile);
        }
        if (!Store.has(user, "profile")) {
            ex.error(404, "profile not found");
            return;
        }
        String sid = Store.newId("");
        Store.sessions.put(sid, Store.grant(user, "session_seconds"));
        ex.setCookie(COOKIE + "=" + sid + "; Domain=" + Store.config().get("cookie_domain").getAsString()
            + "; Path=/; Secure; HttpOnly");
        ex.empty();
    }
}
