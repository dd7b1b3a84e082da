// Stands in for the backend's events (the API gateway's ListEvents, GetEvent and ParseEventUrl) and for the event web
// page (events.careers.example/events/<id>) where a student registers or unregisters. Answers from the catalogue's
// events, schools and companies and from each user's registrations (kept on the user, so reset() forgets them).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds every event answer from card(), which shapes a catalogue event for one user. It looks the
 * organizer up among schools or companies and counts attendees by scanning every user's
 * registered_event_ids. It marks the event full once that count reaches max_applicants, and open
 * only before registration_deadline by the current clock. ListEvents filters on a lower-cased
 * substring of searchText, sorts by start_at as a string, and uses the start index as its page
 * token. With the default size of 10, the second page starts at "10", and next_page_token appears
 * only while more matches remain. GetEvent extends the card with partners, the owner and the
 * registrable flags. The web page's POST edits the same registered_event_ids array that the cards
 * count. It removes the id first, so registering twice keeps one entry. A request answers 409 when
 * registration is closed, or when the event is full and the user is not yet registered.
 */
final class Events implements StubServers.Handler {
    static final String PAGE_HOST = "events.careers.example";
    /** An event's page on the web site, the app's own link or the events host: what ParseEventUrl reads the id from. */
    private static final Pattern EVENT_URL = Pattern.compile("^https?://[a-z.]*(?:careers|company)\\.example/(?:[a-z]{2}/)?events/([A-Za-z0-9-]+)");

    static void register() {
        Apigw.on("MobileService/ListEvents", false, Events::list);
        Apigw.on("MobileService/GetEvent", false, Events::get);
        Apigw.on("MobileService/ParseEventUrl", false, Events::parseUrl);
    }

    /** {page_size, page_token?, query?}: the events matching the query, soonest first, a page at a time. */
    private static void list(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        int size = Store.has(request, "page_size") ? request.get("page_size").getAsInt() : 10;
        int from = Store.has(request, "page_token") ? Integer.parseInt(request.get("page_token").getAsString()) : 0;
        String query = Store.has(request, "query") ? request.get("query").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        List<JsonObject> matches = new ArrayList<>();
        JsonArray pinned = new JsonArray();
        for (JsonElement item : Store.catalogue().getAsJsonArray("events")) {
            JsonObject event = item.getAsJsonObject();
            if (!query.isEmpty() && !searchText(event).contains(query)) continue;
            matches.add(event);
            // The user's own school's events stand first, on the first page of an unfiltered list.
            if (query.isEmpty() && from == 0 && event.getAsJsonObject("organizer").get("id").equals(user.get("school_id"))) {
                pinned.add(card(event, user));
            }
        }
        matches.sort(Comparator.comparing(e -> e.get("start_at").getAsString()));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, matches.size()); i++) page.add(card(matches.get(i), user));
        JsonObject answer = new JsonObject();
        answer.add("pinned_events", pinned);
        answer.add("events", page);
        if (from + size < matches.size()) answer.addProperty("next_page_token", String.valueOf(from + size));
        answer.addProperty("size", matches.size());
        ex.json(200, answer);
    }

    /** {event_id}: {event: the whole event}, 404 for an unknown id. */
    private static void get(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject event = Store.has(request, "event_id") ? Store.find("events", request.get("event_id").getAsString()) : null;
        if (event == null) {
            ex.error(404, "event not found");
            return;
        }
        JsonObject detail = card(event, user);
        detail.add("description", event.get("description"));
        JsonArray partners = new JsonArray();
        for (JsonElement id : event.getAsJsonArray("partner_company_ids")) {
            JsonObject company = Store.find("companies", id.getAsString());
            JsonObject partner = new JsonObject();
            partner.add("id", company.get("id"));
            partner.add("name", company.get("name"));
            partner.add("logo_url", company.get("logo_url"));
            partner.addProperty("url", "https://www.zenterel.com/companies/" + company.get("permalink").getAsString());
            partners.add(partner);
        }
        detail.add("partners", partners);
        detail.addProperty("subscription_type", Store.has(event, "subscription_type") ? event.get("subscription_type").getAsString() : "ZENTEREL_INVITE");
        if (Store.has(event, "subscription_website_url")) detail.add("subscription_website_url", event.get("subscription_website_url"));
        JsonObject owner = new JsonObject();
        JsonObject organizer = detail.getAsJsonObject("organizer");
        owner.add("id", organizer.get("id"));
        owner.add("name", organizer.get("name"));
        owner.add("logo_url", organizer.get("logo_url"));
        detail.add(organizer.get("type").getAsString().equals("SCHOOL") ? "school_owner" : "company_owner", owner);
        boolean open = detail.get("registration_status").getAsString().endsWith("_OPENED");
        detail.addProperty("registrable", open && !detail.get("registration_full").getAsBoolean());
        detail.addProperty("unregistrable", open);
        detail.addProperty("jt_event_page", "https://" + PAGE_HOST + "/events/" + event.get("id").getAsString());
        detail.add("max_applicants", event.get("max_applicants"));
        JsonObject answer = new JsonObject();
        answer.add("event", detail);
        ex.json(200, answer);
    }

    /** {url}: {event_id} of the catalogue event that the web page address names, 404 otherwise. */
    private static void parseUrl(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        Matcher url = EVENT_URL.matcher(Store.has(request, "url") ? request.get("url").getAsString() : "");
        if (!url.find() || Store.find("events", url.group(1)) == null) {
            ex.error(404, "not an event url");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("event_id", url.group(1));
        ex.json(200, answer);
    }

    /**
     * The event page, for the user of the session cookie: GET shows the event and whether the user is registered;
     * POST with action=register or action=unregister changes that while registration is open, then shows the page.
     * /go/<id>, an event's registration link, sends the browser on to its page.
     */
    @Override
    public void handle(Exchange ex) throws IOException {
        Matcher link = Pattern.compile("^/go/([A-Za-z0-9-]+)$").matcher(ex.path);
        if (link.matches() && Store.find("events", link.group(1)) != null) {
            ex.redirect("https://" + PAGE_HOST + "/events/" + link.group(1));
            return;
        }
        Matcher path = Pattern.compile("^/events/([A-Za-z0-9-]+)$").matcher(ex.path);
        JsonObject event = path.matches() ? Store.find("events", path.group(1)) : null;
        JsonObject user = Store.sessionUser(ex);
        if (event == null || user == null) {
            ex.html(event == null ? 404 : 401, "<html><body><p>" + (event == null ? "Not found" : "Sign in") + "</p></body></html>");
            return;
        }
        JsonObject card = card(event, user);
        if (ex.method.equals("POST")) {
            String action = String.valueOf(Exchange.form(ex.body()).get("action"));
            boolean registering = action.equals("register");
            if (!registering && !action.equals("unregister")) {
                ex.html(400, "<html><body><p>Unknown action</p></body></html>");
                return;
            }
            if (!card.get("registration_status").getAsString().endsWith("_OPENED")
                    || registering && card.get("registration_full").getAsBoolean() && !registered(user, event)) {
                ex.html(409, "<html><body><p>Registration closed</p></body></html>");
                return;
            }
            JsonArray ids = registrations(user);
            JsonPrimitive id = new JsonPrimitive(event.get("id").getAsString());
            ids.remove(id);
            if (registering) ids.add(id);
        }
        boolean in = registered(user, event);
        ex.html(200, "<html><body><h1>" + event.get("title").getAsString() + "</h1><p id=\"state\">"
                + (in ? "REGISTERED" : "UNREGISTERED") + "</p><form method=\"post\"><input type=\"hidden\" name=\"action\" value=\""
                + (in ? "unregister" : "register") + "\"><button>" + (in ? "Unregister" : "Register") + "</button></form></body></html>");
    }

    /** The list card of an event, as the user sees it. */
    private static JsonObject card(JsonObject event, JsonObject user) {
        JsonObject card = new JsonObject();
        for (String key : new String[] {"id", "title", "start_at", "end_at", "location_type", "room", "registration_deadline"}) {
            card.add(key, event.get(key));
        }
        card.add("kind", Home.label(Store.catalogue().getAsJsonArray("event_kinds"), event.get("kind")));
        card.addProperty("cover_url", "");
        if (Store.has(event, "city_id")) {
            JsonObject city = Store.find("cities", event.get("city_id").getAsString());
            card.add("location", city.get("description"));
            JsonObject place = new JsonObject();
            for (String key : new String[] {"city", "country", "state", "sub_state"}) place.add(key, city.get(key));
            place.add("location_google_place_id", city.get("id"));
            card.add("location_object", place);
        }
        JsonObject owner = event.getAsJsonObject("organizer");
        boolean school = owner.get("type").getAsString().equals("SCHOOL");
        JsonObject source = Store.find(school ? "schools" : "companies", owner.get("id").getAsString());
        JsonObject organizer = new JsonObject();
        organizer.addProperty("business_type", school ? "SCHOOL" : source.get("business_type").getAsString());
        organizer.add("id", source.get("id"));
        organizer.add("name", source.get("name"));
        organizer.add("logo_url", source.get("logo_url"));
        if (!school) organizer.addProperty("url", "https://www.zenterel.com/companies/" + source.get("permalink").getAsString());
        organizer.add("type", owner.get("type"));
        card.add("organizer", organizer);
        int attendees = 0;
        for (JsonObject other : Store.users.values()) if (registered(other, event)) attendees++;
        card.addProperty("interested_students_value", attendees);
        card.addProperty("registration_full", attendees >= event.get("max_applicants").getAsInt());
        Instant now = Instant.now();
        boolean open = now.isBefore(Instant.parse(event.get("registration_deadline").getAsString()));
        card.addProperty("registration_status", open ? "REGISTRATION_STATUS_OPENED" : "REGISTRATION_STATUS_CLOSED");
        card.addProperty("is_ongoing", now.isAfter(Instant.parse(event.get("start_at").getAsString()))
                && now.isBefore(Instant.parse(event.get("end_at").getAsString())));
        card.addProperty("subscription_status", registered(user, event) ? "CONFIRMED" : "NOT_DEFINED");
        return card;
    }

    private static JsonArray registrations(JsonObject user) {
        if (!user.has("registered_event_ids")) user.add("registered_event_ids", new JsonArray());
        return user.getAsJsonArray("registered_event_ids");
    }

    private static boolean registered(JsonObject user, JsonObject event) {
        return user.has("registered_event_ids") && user.getAsJsonArray("registered_event_ids").contains(event.get("id"));
    }

    /** What a query is looked for in: the title, the kind, the city and the organiser's name. */
    private static String searchText(JsonObject event) {
        JsonObject owner = event.getAsJsonObject("organizer");
        JsonObject source = Store.find(owner.get("type").getAsString().equals("SCHOOL") ? "schools" : "companies", owner.get("id").getAsString());
        JsonObject city = Store.has(event, "city_id") ? Store.find("cities", event.get("city_id").getAsString()) : null;
        return String.join(" ", event.get("title").getAsString(), Home.label(Store.catalogue().getAsJsonArray("event_kinds"), event.get("kind")).getAsString(),
                city == null ? "" : city.get("city").getAsString(), source.get("name").getAsString()).toLowerCase(Locale.ROOT);
    }
}
