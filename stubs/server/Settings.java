// Stands in for the backend's account RPCs that the settings screens call (MobileService on apigw.zenterel.com):
// Logout ends the signed-in user's web sessions (the body names the school's organisation domain; the IdP session of
// a school with its own sign-in is ended with them), DeleteProfile removes the account, so that it can no longer sign
// in, and SubscribeJobsNewsletter / UnsubscribeJobsNewsletter keep the job-alert choice on the user, where GetProfile
// reads it.
package stubs.server;

import com.google.gson.JsonObject;
import java.io.IOException;

final class Settings {
    private Settings() {}

    static void register() {
        Apigw.on("MobileService/Logout", false, (ex, request, user) -> {
            String id = user.get("user_id").getAsString();
            Store.sessions.values().removeIf(grant -> grant.userId().equals(id));
            ex.empty();
        });
        Apigw.on("MobileService/DeleteProfile", false, (ex, request, user) -> {
            String id = user.get("user_id").getAsString();
            Store.users.remove(id);
            Store.sessions.values().removeIf(grant -> grant.userId().equals(id));
            Store.accessTokens.values().removeIf(grant -> grant.userId().equals(id));
            Store.refreshTokens.values().removeIf(grant -> grant.userId().equals(id));
            ex.empty();
        });
        Apigw.on("MobileService/SubscribeJobsNewsletter", false, (ex, request, user) -> newsletter(ex, user, true));
        Apigw.on("MobileService/UnsubscribeJobsNewsletter", false, (ex, request, user) -> newsletter(ex, user, false));
    }

    private static void newsletter(Exchange ex, JsonObject user, boolean subscribed) throws IOException {
        user.addProperty("job_newsletter", subscribed);
        JsonObject answer = new JsonObject();
        answer.add("profile", Profile.profile(user));
        ex.json(200, answer);
    }
}
