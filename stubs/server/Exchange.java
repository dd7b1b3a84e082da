// Part of the local stand-ins for the app's servers (see StubServers): one HTTP request and its answer, with the
// JSON bodies and the error envelope that the app's backend uses.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Exchange {
    public final HttpExchange http;
    public final String host;
    public final String method;
    public final String path;
    private String body;

    Exchange(HttpExchange http) {
        this.http = http;
        String h = String.valueOf(http.getRequestHeaders().getFirst("Host"));
        this.host = h.replaceFirst(":\\d+$", "").toLowerCase();
        this.method = http.getRequestMethod();
        this.path = http.getRequestURI().getPath();
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    public String body() throws IOException {
        if (body == null) body = new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body;
    }

    /** The body as a JSON object, whatever the content type; a form-encoded body gives its fields as strings. */
    public JsonObject json() throws IOException {
        String text = body().trim();
        if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        JsonObject form = new JsonObject();
        form(text).forEach(form::addProperty);
        return form;
    }

    public Map<String, String> query() {
        return form(http.getRequestURI().getRawQuery());
    }

    public static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The value of one request cookie, or null. */
    public String cookie(String name) {
        for (String header : http.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    public void setCookie(String cookie) {
        http.getResponseHeaders().add("Set-Cookie", cookie);
    }

    public void json(int status, JsonElement value) throws IOException {
        send(status, "application/json; charset=utf-8", value.toString());
    }

    /** The backend's error envelope: {"error": ...} and no other key (the app decodes it strictly). */
    public void error(int status, String error) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error", error);
        json(status, envelope);
    }

    /** 200 with no body at all (Content-Length 0): what the app's EmptyJson answers need. */
    public void empty() throws IOException {
        http.sendResponseHeaders(200, -1);
    }

    public void html(int status, String page) throws IOException {
        send(status, "text/html; charset=utf-8", page);
    }

    public void redirect(String location) throws IOException {
        http.getResponseHeaders().set("Location", location);
        http.sendResponseHeaders(302, -1);
    }

    public void send(int status, String contentType, String text) throws IOException {
        bytes(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void bytes(int status, String contentType, byte[] bytes) throws IOException {
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }
}
