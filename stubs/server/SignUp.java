// Stands in for the backend's sign-up RPCs (MobileService on apigw.zenterel.com), all open (no session yet):
// SearchSchools finds the catalogue's schools by name; EmailLookup says whether an e-mail may sign up at a school
// (well formed, not taken, and in one of the school's e-mail domains when it lists any); SignUp creates the account,
// unconfirmed until StubServers.confirmEmail, with its student profile, and answers with its tokens as Connect would
// give them; ConfirmUser (with the session) completes the profile of a user who has none.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.text.Normalizer;
import java.util.Locale;

final class SignUp {
    static void register() {
        Apigw.on("MobileService/SearchSchools", true, SignUp::searchSchools);
        Apigw.on("MobileService/EmailLookup", true, SignUp::emailLookup);
        Apigw.on("MobileService/SignUp", true, SignUp::signUp);
        Apigw.on("MobileService/ConfirmUser", false, SignUp::confirmUser);
    }

    /** {"name": part of the name} gives {"schools": [...]}, matched without case or accents. */
    private static void searchSchools(Exchange ex, JsonObject request, JsonObject ignored) throws IOException {
        String query = plain(Store.has(request, "name") ? request.get("name").getAsString() : "");
        JsonArray schools = new JsonArray();
        for (JsonElement school : Store.catalogue().getAsJsonArray("schools")) {
            if (plain(school.getAsJsonObject().get("name").getAsString()).contains(query)) schools.add(school);
        }
        JsonObject answer = new JsonObject();
        answer.add("schools", schools);
        ex.json(200, answer);
    }

    private static void emailLookup(Exchange ex, JsonObject request, JsonObject ignored) throws IOException {
        String email = Store.has(request, "email") ? request.get("email").getAsString().trim() : "";
        JsonObject school = Store.has(request, "school") ? Store.find("schools", request.get("school").getAsString()) : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("is_valid", refusal(email, school) == null);
        ex.json(200, answer);
    }

    /** Why this e-mail can't sign up at this school, or null. */
    private static String refusal(String email, JsonObject school) {
        int at = email.indexOf('@');
        if (at < 1 || email.indexOf('.', at) < 0 || email.contains(" ")) return "invalid email";
        if (Store.userByEmail(email) != null) return "email taken";
        if (school == null || school.getAsJsonArray("valid_email_domains").isEmpty()) return null;
        String domain = email.substring(at + 1).toLowerCase(Locale.ROOT);
        for (JsonElement allowed : school.getAsJsonArray("valid_email_domains")) {
            if (domain.equals(allowed.getAsString())) return null;
        }
        return "email domain not allowed";
    }

    private static void signUp(Exchange ex, JsonObject request, JsonObject ignored) throws IOException {
        String email = Store.has(request, "email") ? request.get("email").getAsString().trim() : "";
        String schoolId = Store.has(request, "school_id") ? request.get("school_id").getAsString() : "";
        JsonObject school = Store.find("schools", schoolId);
        String password = Store.has(request, "password") ? request.get("password").getAsString() : "";
        if (school == null || refusal(email, school) != null || password.length() < 8 || !Store.has(request, "first_name")
            || !Store.has(request, "last_name") || !Store.has(request, "study_level_id") || !Store.has(request, "year_of_graduation")) {
            ex.error(400, "invalid arguments sent to zenterel signup");
            return;
        }
        JsonObject user = new JsonObject();
        String id = Store.newId("usr-");
        user.addProperty("user_id", id);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.add("given_name", request.get("first_name"));
        user.add("family_name", request.get("last_name"));
        user.addProperty("school_id", schoolId);
        user.addProperty("email_confirmed", false);
        user.addProperty("locked", false);
        user.add("profile", profile(request));
        Store.users.put(id, user);
        String access = Store.newId("at-");
        String refresh = Store.newId("rt-");
        Store.accessTokens.put(access, Store.grant(user, "access_token_seconds"));
        Store.refreshTokens.put(refresh, new Store.Grant(id, Long.MAX_VALUE));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", access);
        answer.addProperty("refresh_token", refresh);
        ex.json(200, answer);
    }

    /** The profile ConfirmUser or SignUp sends: names, graduation year, courses, study level. */
    private static void confirmUser(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        if (!Store.has(request, "study_level_id") || !Store.has(request, "year_of_graduation")) {
            ex.error(400, "invalid arguments");
            return;
        }
        user.add("given_name", request.get("first_name"));
        user.add("family_name", request.get("last_name"));
        user.add("profile", profile(request));
        ex.json(200, Profile.profile(user));
    }

    private static JsonObject profile(JsonObject request) {
        JsonObject profile = new JsonObject();
        profile.addProperty("student_profile_id", Store.newId("stp-"));
        profile.add("year_of_graduation", request.get("year_of_graduation"));
        profile.add("course_ids", Store.has(request, "course_ids") ? request.get("course_ids") : new JsonArray());
        profile.add("study_level_id", request.get("study_level_id"));
        return profile;
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
}
