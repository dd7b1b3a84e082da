// Stands in for the backend's rollouts (MobileService/Rollout on apigw.zenterel.com): the features switched on for
// the signed-in user, read after each sign-in. They are the user's "rollouts" in the catalogue, none when it names
// none.
package stubs.server;

import com.google.gson.JsonObject;

final class Rollouts {
    static void register() {
        Apigw.on("MobileService/Rollout", false, (ex, request, user) -> {
            JsonObject answer = new JsonObject();
            answer.add("rollouts", Store.has(user, "rollouts") ? user.get("rollouts").deepCopy() : new JsonObject());
            ex.json(200, answer);
        });
    }
}
