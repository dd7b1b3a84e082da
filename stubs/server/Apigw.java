// Stands in for the app backend's API gateway (apigw.zenterel.com): JSON RPCs posted to
// /<package>.mobile.v<N>/<Service>/<Method>, routed on Service/Method (the package prefix and version vary in the
// app's code). Calls need the session cookie that MobileSession sets, except the ones registered as open; without a
// live session they get 401, so the app's SessionAuthenticator refreshes. Other handler files add their methods with
// Apigw.on(...) from StubServers.start. Here: the start-up Config, the sign-in step GetConnectionInfo, and (GET) the
// schools' logos their logo_url names.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Apigw implements StubServers.Handler {
    /** One RPC: the request body, and the signed-in user (null for open methods). */
    interface Method {
        void call(Exchange ex, JsonObject request, JsonObject user) throws IOException;
    }

    private record Route(Method method, boolean open) {}

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();

    /** Registers Service/Method; an open method works without a session. */
    static void on(String serviceMethod, boolean open, Method method) {
        ROUTES.put(serviceMethod, new Route(method, open));
    }

    static void register() {
        on("MobileService/Config", true, Apigw::config);
        on("MobileService/GetConnectionInfo", true, Apigw::connectionInfo);
    }

    @Override
    public void handle(Exchange ex) throws IOException {
        String[] parts = ex.path.split("/");
        if (ex.method.equals("GET") && ex.path.startsWith("/files/resumes/")) {
            Profile.resumeFile(ex);
            return;
        }
        if (ex.method.equals("GET") && ex.path.startsWith(LOGOS)) {
            schoolLogo(ex);
            return;
        }
        Route route = parts.length >= 3 ? ROUTES.get(parts[parts.length - 2] + "/" + parts[parts.length - 1]) : null;
        if (route == null || !ex.method.equals("POST")) {
            ex.error(404, "not found");
            return;
        }
        JsonObject user = route.open ? null : Store.sessionUser(ex);
        if (!route.open && user == null) {
            ex.error(401, "unauthenticated");
            return;
        }
        String body = ex.body().trim();
        route.method.call(ex, body.isEmpty() ? new JsonObject() : ex.json(), user);
    }

    /** Where a school's logo is served (GET on the gateway's host): /files/logos/<school id>.png, as its logo_url names it. */
    private static final String LOGOS = "/files/logos/";

    /** A school's logo: a plain square in the school's colour (grey when it has none); 404 for an unknown school. */
    private static void schoolLogo(Exchange ex) throws IOException {
        JsonObject school = Store.find("schools", ex.path.substring(LOGOS.length()).replaceFirst("\\.png$", ""));
        if (school == null) {
            ex.error(404, "no logo");
            return;
        }
        String color = Store.has(school, "entity_color") ? school.get("entity_color").getAsString() : "";
        java.awt.image.BufferedImage logo = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = color.matches("#[0-9A-Fa-f]{6}") ? Integer.parseInt(color.substring(1), 16) : 0x9E9E9E;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) logo.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(logo, "png", png);
        ex.bytes(200, "image/png", png.toByteArray());
    }

    /** The splash config: whether the app version sent must or may be updated, and the country of the caller. */
    private static void config(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        if (!Store.has(request, "app_version")) {
            ex.error(400, "invalid arguments");
            return;
        }
        JsonObject config = Store.config();
        int[] version = version(request.get("app_version").getAsString());
        String status;
        if (version == null) status = "VERSION_STATUS_UNKNOWN_STATUS_UNSPECIFIED";
        else if (compare(version, version(config.get("min_app_version").getAsString())) < 0) status = "VERSION_STATUS_UPDATE_REQUIRED";
        else if (compare(version, version(config.get("latest_app_version").getAsString())) < 0) status = "VERSION_STATUS_UPDATE_AVAILABLE";
        else status = "VERSION_STATUS_UP_TO_DATE";
        JsonObject answer = new JsonObject();
        answer.addProperty("version_status", status);
        answer.add("geoip_country_code", config.get("geoip_country_code"));
        ex.json(200, answer);
    }

    /** "5.1.0" or "5.1.0-debug" as numbers; null when it isn't a version. */
    private static int[] version(String text) {
        String[] parts = text.split("[-+ ]", 2)[0].split("\\.");
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) numbers[i] = Integer.parseInt(parts[i]);
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = (i < a.length ? a[i] : 0) - (i < b.length ? b[i] : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    /**
     * How an e-mail signs in: its user's school, or a school whose own sign-in (provider) serves that e-mail domain.
     * An empty provider means a password at Connect; 404 for an e-mail that neither knows.
     */
    private static void connectionInfo(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        String email = Store.has(request, "email") ? request.get("email").getAsString().trim() : "";
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            ex.error(400, "invalid email");
            return;
        }
        JsonObject known = Store.userByEmail(email);
        JsonObject school = known == null ? null : Store.find("schools", known.get("school_id").getAsString());
        if (school == null) {
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
            for (var item : Store.catalogue().getAsJsonArray("schools")) {
                JsonObject candidate = item.getAsJsonObject();
                if (!candidate.get("provider").getAsString().isEmpty()
                        && candidate.getAsJsonArray("valid_email_domains").contains(new com.google.gson.JsonPrimitive(domain))) {
                    school = candidate;
                }
            }
        }
        if (school == null) {
            ex.error(404, "email not found");
            return;
        }
        JsonObject info = new JsonObject();
        info.add("organization_domain", school.get("organization_domain"));
        info.add("provider", school.get("provider"));
        info.addProperty("can_connect", known == null || !known.get("locked").getAsBoolean());
        info.add("entity_name", school.get("name"));
        info.add("entity_logo", school.get("logo_url"));
        info.add("entity_color", school.get("entity_color"));
        info.add("jt_connect_has_sso", school.get("jt_connect_has_sso"));
        JsonArray list = new JsonArray();
        list.add(info);
        JsonObject answer = new JsonObject();
        answer.add("connection_info", list);
        ex.json(200, answer);
    }
}
