// Part of the stand-in for the backend's profile RPCs (see Profile): the user's job search criteria as GetProfile
// reports them, built from what SetSearchCriteria kept on the user (contract type keys, position category ids, city
// ids, start date, contract duration) and the catalogue's contract types, position categories and cities.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Criteria {
    private Criteria() {}

    static JsonObject searchCriteria(JsonObject user) {
        JsonObject profile = user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
        JsonObject kept = Store.has(profile, "search_criteria") ? profile.getAsJsonObject("search_criteria") : new JsonObject();
        JsonObject criteria = new JsonObject();
        JsonObject duration = new JsonObject();
        duration.addProperty("contract_duration_max", 0);
        duration.addProperty("contract_duration_min", 0);
        criteria.add("contract_duration", Store.has(kept, "contract_duration") ? kept.get("contract_duration") : duration);
        if (Store.has(kept, "start_at")) criteria.add("start_at", kept.get("start_at"));
        JsonArray contracts = new JsonArray();
        for (JsonElement key : list(kept, "contract_types")) {
            for (JsonElement type : Store.catalogue().getAsJsonArray("contract_types")) {
                if (type.getAsJsonObject().get("key").equals(key)) contracts.add(type);
            }
        }
        criteria.add("contract_types", contracts);
        JsonArray categories = new JsonArray();
        for (JsonElement id : list(kept, "position_category_ids")) {
            JsonObject category = Store.find("position_categories", id.getAsString());
            if (category != null) categories.add(category);
        }
        criteria.add("position_categories", categories);
        JsonArray locations = new JsonArray();
        for (JsonElement id : list(kept, "city_ids")) {
            JsonObject city = Store.find("cities", id.getAsString());
            if (city == null) continue;
            JsonObject location = new JsonObject();
            for (String field : new String[] {"city", "country", "state", "sub_state"}) location.add(field, city.get(field));
            location.add("location_google_place_id", city.get("id"));
            locations.add(location);
        }
        criteria.add("locations", locations);
        return criteria;
    }

    private static JsonArray list(JsonObject object, String key) {
        return Store.has(object, key) ? object.getAsJsonArray(key) : new JsonArray();
    }
}
