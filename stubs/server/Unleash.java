// Stands in for the Unleash proxy (flags.service.example): GET /proxy answers the toggles that are on for the context
// the client sends (the catalogue's config "toggles": on for everyone, or for the listed "users" ids), as the real
// proxy does only the enabled ones, to the client key of the config.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Map;

final class Unleash implements StubServers.Handler {
    static final String HOST = "flags.service.example";

    @Override
    public void handle(Exchange ex) throws IOException {
        if (!String.valueOf(ex.header("Authorization")).equals(Store.config().get("unleash_client_key").getAsString())) {
            ex.error(401, "unknown client key");
        } else if (ex.method.equals("GET") && ex.path.equals("/proxy")) {
            Map<String, String> context = ex.query();
            JsonArray on = new JsonArray();
            for (JsonElement element : Store.config().getAsJsonArray("toggles")) {
                JsonObject toggle = element.getAsJsonObject();
                boolean enabled = toggle.get("enabled").getAsBoolean()
                        || toggle.has("users") && toggle.getAsJsonArray("users").toString().contains('"' + context.getOrDefault("userId", "") + '"');
                if (!enabled) continue;
                JsonObject answer = new JsonObject();
                answer.addProperty("name", toggle.get("name").getAsString());
                answer.addProperty("enabled", true);
                answer.addProperty("impressionData", false);
                JsonObject variant = new JsonObject();
                variant.addProperty("name", "disabled");
                variant.addProperty("enabled", false);
                answer.add("variant", variant);
                on.add(answer);
            }
            JsonObject body = new JsonObject();
            body.add("toggles", on);
            ex.json(200, body);
        } else {
            ex.error(404, "not found");
        }
    }
}
