// Stands in for Connect, the app's OAuth2 sign-in server (connect.zenterel.com), and for its authorize page that the
// app opens in a Custom Tab (connect.example, connect.jobs.example): the login form, authorization codes, the token
// endpoint (authorization-code, password and refresh-token grants), userinfo and introspection. Users come from the
// catalogue; codes and tokens are kept in Store.
package stubs.server;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Serves the sign-in flow in order. The authorize page checks the client id, the response type and
 * the redirect URI against Store.config(), then renders a form whose hidden fields carry the
 * request on to POST /login. A good login stores a one-time code in Store.codes with a deadline 60
 * seconds ahead and redirects with that code and the state. The token endpoint removes the code,
 * or the refresh token it is given, so each works only once. It then issues a new access token,
 * whose lifetime is the config's access_token_seconds, and a new refresh token whose deadline is
 * Long.MAX_VALUE. Userinfo and introspection read the bearer access token back from
 * Store.accessTokens. A locked account is refused at login and on every grant.
 */
final class Connect implements StubServers.Handler {
    private static final long CODE_MILLIS = 60_000;

    @Override
    public void handle(Exchange ex) throws IOException {
        switch (ex.method + " " + ex.path) {
            case "GET /", "GET /sso" -> authorizePage(ex, ex.query(), null);
            case "POST /login" -> login(ex);
            case "POST /oauth2/v1/token" -> token(ex);
            case "GET /oauth2/v1/userinfo" -> userInfo(ex);
            case "POST /oauth2/v1/introspection" -> introspection(ex);
            case "GET /logout" -> ex.redirect(ex.query().get("redirect_uri"));
            default -> ex.error(404, "not found");
        }
    }

    /** The login form; its hidden fields carry the authorize request on to POST /login. */
    private static void authorizePage(Exchange ex, Map<String, String> request, String problem) throws IOException {
        JsonObject config = Store.config();
        String redirect = request.getOrDefault("redirect_uri", "");
        boolean known = config.getAsJsonArray("redirect_uris").contains(new com.google.gson.JsonPrimitive(redirect));
        if (!config.get("client_id").getAsString().equals(request.get("client_id"))
                || !"code".equals(request.get("response_type")) || !known) {
            ex.html(400, "<html><body><p>invalid_request: unknown client, response type or redirect URI</p></body></html>");
            return;
        }
        StringBuilder page = new StringBuilder("<html><head><title>Sign in</title></head><body>");
        String entity = request.getOrDefault("entity_name", "");
        page.append("<h1>Sign in").append(entity.isEmpty() ? "" : " - " + escape(entity)).append("</h1>");
        if (problem != null) page.append("<p class=\"error\">").append(escape(problem)).append("</p>");
        page.append("<form method=\"post\" action=\"/login\">");
        for (String hidden : new String[] {"client_id", "response_type", "redirect_uri", "state", "organization_domain", "entity_name"}) {
            page.append("<input type=\"hidden\" name=\"").append(hidden).append("\" value=\"")
                .append(escape(request.getOrDefault(hidden, ""))).append("\">");
        }
        page.append("<input name=\"email\" type=\"email\" value=\"")
            .append(escape(request.getOrDefault("login_hint", request.getOrDefault("email", "")))).append("\">")
            .append("<input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>");
        ex.html(problem == null ? 200 : 401, page.toString());
    }

    /** The form's POST: right credentials redirect to the app's link with a one-time code, wrong ones show the form again. */
    private static void login(Exchange ex) throws IOException {
        Map<String, String> form = Exchange.form(ex.body());
        JsonObject user = Store.userByEmail(form.getOrDefault("email", ""));
        String problem = checkPassword(user, form.get("password"));
        String organization = form.getOrDefault("organization_domain", "");
        if (problem == null && !organization.isEmpty() && !organization.equals("public")
                && !organization.equals(Store.find("schools", user.get("school_id").getAsString()).get("organization_domain").getAsString())) {
            problem = "account_not_found"; // a school's sign-in page knows only that school's students
        }
        if (problem != null) {
            authorizePage(ex, form, problem);
            return;
        }
        String code = Store.newId("code-");
        Store.codes.put(code, new Store.Grant(user.get("user_id").getAsString(), System.currentTimeMillis() + CODE_MILLIS));
        String redirect = form.get("redirect_uri");
        ex.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
            + "&state=" + URLEncoder.encode(form.getOrDefault("state", ""), StandardCharsets.UTF_8));
    }

    /** Null when the password is right; else the error code the app looks for. */
    private static String checkPassword(JsonObject user, String password) {
        if (user == null) return "account_not_found";
        if (user.get("locked").getAsBoolean()) return "account_locked";
        return user.get("password").getAsString().equals(password) ? null : "invalid_password";
    }

    /**
     * The token endpoint takes the app's JSON bodies (or a form). The grant is grant_type when sent, else told by the
     * fields: a refresh token, a password (with the e-mail), or a code alone.
     */
    private static void token(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        String refresh = first(body, "refresh_token", "refreshToken");
        String password = first(body, "password");
        String grant = first(body, "grant_type");
        if (grant == null) grant = refresh != null ? "refresh_token" : password != null ? "password" : "authorization_code";
        Store.Grant previous;
        JsonObject user;
        switch (grant) {
            case "password" -> {
                user = Store.userByEmail(String.valueOf(first(body, "email", "username", "login")));
                String problem = checkPassword(user, password);
                if (problem != null) {
                    ex.error(switch (problem) { case "account_not_found" -> 404; case "account_locked" -> 423; default -> 400; }, problem);
                    return;
                }
            }
            case "authorization_code" -> {
                String code = first(body, "code");
                previous = code == null ? null : Store.codes.remove(code);
                user = Store.user(previous);
            }
            case "refresh_token" -> {
                previous = refresh == null ? null : Store.refreshTokens.remove(refresh);
                user = previous == null ? null : Store.users.get(previous.userId());
            }
            default -> {
                ex.error(400, "unsupported_grant_type");
                return;
            }
        }
        if (user == null) {
            ex.error(400, "invalid_grant");
            return;
        }
        if (user.get("locked").getAsBoolean()) {
            ex.error(423, "account_locked");
            return;
        }
        String access = Store.newId("at-");
        String newRefresh = Store.newId("rt-");
        Store.accessTokens.put(access, Store.grant(user, "access_token_seconds"));
        Store.refreshTokens.put(newRefresh, new Store.Grant(user.get("user_id").getAsString(), Long.MAX_VALUE));
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", access);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", Store.config().get("access_token_seconds").getAsInt());
        answer.addProperty("refresh_token", newRefresh);
        ex.json(200, answer);
    }

    private static void userInfo(Exchange ex) throws IOException {
        JsonObject user = Store.user(Store.accessTokens.get(bearer(ex)));
        if (user == null) {
            ex.error(401, "invalid_token");
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("email", user.get("email").getAsString());
        info.addProperty("given_name", user.get("given_name").getAsString());
        info.addProperty("family_name", user.get("family_name").getAsString());
        ex.json(200, info);
    }

    /** Needs the client's own credentials (Bearer base64(id:secret)); tells whether a token is live, and its scope. */
    private static void introspection(Exchange ex) throws IOException {
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(String.valueOf(bearer(ex))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            credentials = null;
        }
        if (!Store.config().get("introspection_credentials").getAsString().equals(credentials)) {
            ex.error(401, "invalid_client");
            return;
        }
        String token = first(ex.json(), "token");
        JsonObject answer = new JsonObject();
        boolean active = token != null && Store.user(Store.accessTokens.get(token)) != null;
        answer.addProperty("active", active);
        if (active) answer.add("scope", Store.config().getAsJsonArray("scope").deepCopy());
        ex.json(200, answer);
    }

    private static String bearer(Exchange ex) {
        String header = ex.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private static String first(JsonObject body, String... keys) {
        for (String key : keys) {
            if (Store.has(body, key)) return body.get(key).getAsString();
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
