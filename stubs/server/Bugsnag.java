// Stands in for Bugsnag's delivery servers (notify.bugsnag.com for error reports, sessions.bugsnag.com for
// sessions): takes each JSON payload that carries an API key, keeps it in memory, and answers 202 as Bugsnag does.
package stubs.server;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class Bugsnag implements StubServers.Handler {
    /** What was delivered since the last reset: error reports and sessions, each with the host it was sent to. */
    static final List<JsonObject> payloads = new CopyOnWriteArrayList<>();

    @Override
    public void handle(Exchange ex) throws IOException {
        if (!ex.method.equals("POST") || !ex.path.equals("/")) {
            ex.error(404, "not found");
            return;
        }
        if (ex.header("Bugsnag-Api-Key") == null) {
            ex.error(401, "missing API key");
            return;
        }
        JsonObject payload = ex.json();
        payload.addProperty("_host", ex.host);
        payloads.add(payload);
        ex.http.sendResponseHeaders(202, -1);
    }
}
