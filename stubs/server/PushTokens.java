// Stands in for the backend's push-token registration (MobileService/SavePushToken on apigw.zenterel.com): the token
// the signed-in user's device sends is kept on the user, once, with the os and app version it came with.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;

final class PushTokens {
    private PushTokens() {}

    static void register() {
        Apigw.on("MobileService/SavePushToken", false, PushTokens::save);
    }

    private static void save(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        if (!Store.has(request, "token") || request.get("token").getAsString().isEmpty()) {
            ex.error(400, "invalid arguments");
            return;
        }
        if (!user.has("push_tokens")) user.add("push_tokens", new JsonArray());
        JsonArray tokens = user.getAsJsonArray("push_tokens");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (tokens.get(i).getAsJsonObject().get("token").equals(request.get("token"))) tokens.remove(i);
        }
        tokens.add(request);
        ex.empty();
    }
}
