// Stands in for the in-house tracking service (api.service.example): POST zenterel.tracking.v2/TrackingService/BatchTrack
// takes a batch {"events": [...]} for the visitor of the `visitor_id` header, refuses a batch with an event that lacks a
// required key, keeps each event once by its idempotency_key (a retried batch adds nothing twice) and answers {}.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class Tracking implements StubServers.Handler {
    static final String HOST = "api.service.example";
    private static final String[] REQUIRED = {"event", "service", "version", "data", "idempotency_key", "tracking_source", "emit_time"};
    /** The events received since the last reset, each with the visitor header it came with as "_visitor". */
    static final List<JsonObject> events = new CopyOnWriteArrayList<>();

    @Override
    public void handle(Exchange ex) throws IOException {
        if (!ex.method.equals("POST") || !ex.path.equals("/zenterel.tracking.v2/TrackingService/BatchTrack")) {
            ex.error(404, "not found");
            return;
        }
        String visitor = ex.header("visitor_id");
        JsonObject batch = ex.json();
        if (visitor == null || !batch.has("events")) {
            ex.error(400, "invalid arguments");
            return;
        }
        for (JsonElement element : batch.getAsJsonArray("events")) {
            for (String key : REQUIRED) {
                if (!element.getAsJsonObject().has(key)) {
                    ex.error(400, "event without " + key);
                    return;
                }
            }
        }
        for (JsonElement element : batch.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject().deepCopy();
            String key = event.get("idempotency_key").getAsString();
            if (events.stream().anyMatch(e -> e.get("idempotency_key").getAsString().equals(key))) continue;
            event.addProperty("_visitor", visitor);
            events.add(event);
        }
        ex.json(200, new JsonObject());
    }
}
