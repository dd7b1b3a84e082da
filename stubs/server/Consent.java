// Stands in for the backend's consent service (zenterel.consent.v2alpha1/ConsentService on apigw.zenterel.com): the
// signed-in user's cookie choices, as UpsertConsent sends them, replace the ones kept on the user.
package stubs.server;

final class Consent {
    private Consent() {}

    static void register() {
        Apigw.on("ConsentService/UpsertConsent", false, (ex, request, user) -> {
            if (!request.has("consents") || !request.get("consents").isJsonObject()) {
                ex.error(400, "invalid arguments");
                return;
            }
            user.add("consents", request.getAsJsonObject("consents"));
            ex.empty();
        });
    }
}
