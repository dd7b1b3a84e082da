// Stands in for the backend's confirmation mail (MobileService/SendConfirmationEmail on apigw.zenterel.com): the
// app asks for the mail again with the access token of an account whose e-mail is not confirmed yet (it has no
// session then). The stub keeps when each user's last mail went out and refuses with 429 when asked again within a
// minute, as the backend's rate limit does; it sends no mail. StubServers.confirmEmail stands for the user opening
// the mail's link.
package stubs.server;

import com.google.gson.JsonObject;
import java.io.IOException;

final class Confirmation {
    static final long MIN_INTERVAL_MILLIS = 60_000;

    static void register() {
        Apigw.on("MobileService/SendConfirmationEmail", true, Confirmation::send);
    }

    static void confirm(String email) {
        Store.userByEmail(email).addProperty("email_confirmed", true);
    }

    private static void send(Exchange ex, JsonObject request, JsonObject ignored) throws IOException {
        JsonObject user = Store.has(request, "token") ? Store.user(Store.accessTokens.get(request.get("token").getAsString())) : null;
        if (user == null) {
            ex.error(401, "unauthenticated");
            return;
        }
        long now = System.currentTimeMillis();
        if (Store.has(user, "confirmation_mail_sent_at") && now - user.get("confirmation_mail_sent_at").getAsLong() < MIN_INTERVAL_MILLIS) {
            ex.error(429, "too many requests");
            return;
        }
        user.addProperty("confirmation_mail_sent_at", now);
        ex.json(200, new JsonObject());
    }
}
