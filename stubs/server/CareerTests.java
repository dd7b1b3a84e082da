// Stands in for the two partner career-test web apps (auth.example and auth.dev.example: Freya, the professional
// values test, and Marco) and for the backend's GetFreyaResult and GetMarcoResult. The app's web view opens
// /api/auth/freya/session-cookie or /api/auth/marco/jt-cookie with the student's id as token (or the app's session
// cookie); that opens a partner session (a cookie) and redirects to the test (/account) or its results
// (/last-results). A test posted on /account is scored and kept on the user, where the RPCs read it (reset() forgets).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CareerTests implements StubServers.Handler {
    static final String[] HOSTS = {"auth.example", "auth.dev.example"};
    /** Freya's professional values, each rated 0 to 4 on its test page. */
    private static final List<String> VALUES = List.of("autonomy", "security", "creativity", "team_spirit");
    /** Each value's name in a result, which the app shows as it comes (the result card's rows). */
    private static final Map<String, String> VALUE_NAMES = Map.of(
            "autonomy", "Autonomy", "security", "Security", "creativity", "Creativity", "team_spirit", "Team spirit");
    /** Marco's profiles, by the answer that chooses them, and what each says. */
    private static final Map<String, String> PROFILES = Map.of(
            "builder", "You like to make things that work and see them used.",
            "explorer", "You like to discover new fields and learn from each of them.",
            "helper", "You like to work with people and see them progress.");
    /** Each profile's name in a result, which the app shows as it comes (the result card's title). */
    private static final Map<String, String> PROFILE_NAMES = Map.of(
            "builder", "The Builder", "explorer", "The Explorer", "helper", "The Helper");
    /** Partner session cookie value to user id. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Pattern LOGIN = Pattern.compile("^/api/auth/(freya|marco)/(?:session|jt)-cookie$");
    private static final Pattern PAGE = Pattern.compile("^/(freya|marco)/(account|last-results)$");

    static void register() {
        Apigw.on("MobileService/GetFreyaResult", false, (ex, request, user) -> result(ex, user, "freya_result"));
        Apigw.on("MobileService/GetMarcoResult", false, (ex, request, user) -> result(ex, user, "marco_result"));
    }

    private static void result(Exchange ex, JsonObject user, String test) throws IOException {
        if (!Store.has(user, test)) {
            ex.error(404, "no " + test);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("result", user.get(test));
        ex.json(200, answer);
    }

    @Override
    public void handle(Exchange ex) throws IOException {
        Matcher login = LOGIN.matcher(ex.path);
        if (login.matches()) {
            String token = ex.query().getOrDefault("token", "");
            JsonObject user = token.isEmpty() ? Store.sessionUser(ex) : Store.users.get(token);
            String redirect = ex.query().getOrDefault("redirect", "/account");
            if (user == null || !redirect.matches("/(account|last-results)")) {
                ex.html(401, "<html><body><p>Unknown student</p></body></html>");
                return;
            }
            String sid = Store.newId("pts-");
            SESSIONS.put(sid, user.get("user_id").getAsString());
            ex.setCookie("partner_session=" + sid + "; Path=/; Secure; HttpOnly");
            ex.redirect("https://" + ex.host + "/" + login.group(1) + redirect);
            return;
        }
        Matcher page = PAGE.matcher(ex.path);
        String sid = ex.cookie("partner_session");
        JsonObject user = sid == null || !SESSIONS.containsKey(sid) ? null : Store.users.get(SESSIONS.get(sid));
        if (!page.matches() || user == null) {
            ex.html(page.matches() ? 401 : 404, "<html><body><p>" + (page.matches() ? "Sign in" : "Not found") + "</p></body></html>");
            return;
        }
        String test = page.group(1);
        if (page.group(2).equals("account") && ex.method.equals("POST")) {
            JsonObject scored = test.equals("freya") ? freya(Exchange.form(ex.body())) : marco(Exchange.form(ex.body()));
            if (scored == null) {
                ex.html(400, "<html><body><p>Answer every question</p></body></html>");
                return;
            }
            scored.addProperty("create_time", Instant.now().toString());
            scored.addProperty("result_uri", "https://" + ex.host + "/" + test + "/last-results");
            user.add(test + "_result", scored);
            ex.redirect("https://" + ex.host + "/" + test + "/last-results");
            return;
        }
        JsonObject result = Store.has(user, test + "_result") ? user.getAsJsonObject(test + "_result") : null;
        if (page.group(2).equals("last-results")) {
            ex.html(200, "<html><body><h1 id=\"title\">" + test + " results</h1><p id=\"result\">"
                    + (result == null ? "No result yet" : result) + "</p></body></html>");
            return;
        }
        StringBuilder form = new StringBuilder("<html><body><h1 id=\"title\">" + test + " test</h1><form method=\"post\">");
        for (String question : test.equals("freya") ? VALUES : List.of("answer")) form.append("<input name=\"").append(question).append("\">");
        ex.html(200, form.append("<button>Finish</button></form></body></html>").toString());
    }

    /** Each value's rating (0 to 4) as its share of all ratings, in percent. */
    private static JsonObject freya(Map<String, String> answers) {
        int total = 0;
        for (String value : VALUES) {
            if (!answers.getOrDefault(value, "").matches("[0-4]")) return null;
            total += Integer.parseInt(answers.get(value));
        }
        JsonArray values = new JsonArray();
        for (String value : VALUES) {
            JsonObject scored = new JsonObject();
            scored.addProperty("name", VALUE_NAMES.get(value));
            scored.addProperty("value", total == 0 ? 0 : Integer.parseInt(answers.get(value)) * 100 / total);
            values.add(scored);
        }
        JsonObject result = new JsonObject();
        result.add("professional_values_results", values);
        return result;
    }

    /** The profile the answer chooses. */
    private static JsonObject marco(Map<String, String> answers) {
        String profile = answers.getOrDefault("answer", "");
        if (!PROFILES.containsKey(profile)) return null;
        JsonObject result = new JsonObject();
        result.addProperty("name", PROFILE_NAMES.get(profile));
        result.addProperty("description", PROFILES.get(profile));
        return result;
    }
}
