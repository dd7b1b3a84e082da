// Part of the stand-in for the app backend's API gateway (see Apigw): the job search. SearchJobAd filters the
// catalogue's jobs by the request's keywords and filters, sorts (newest first, else by relevance), counts the facets of
// the result and pages it (relevance: more of the words in the title first); GetJobSearchFilters gives the filter options from the catalogue and its "search" taxonomy;
// ListSavedActiveJobAdsIds reads the user's saved jobs (kept by Home); SetSearchCriteria keeps the user's search
// criteria on the user, where the feed reads them; LocationAutocomplete and LocationDetail complete a typed place from
// the catalogue's cities (the backend's proxy for place search).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Search {
    private Search() {}

    static void register() {
        Apigw.on("MobileService/SearchJobAd", false, Search::searchJobAd);
        Apigw.on("MobileService/GetJobSearchFilters", false, Search::filters);
        Apigw.on("MobileService/ListSavedActiveJobAdsIds", false, Search::savedIds);
        Apigw.on("MobileService/SetSearchCriteria", false, Search::setCriteria);
        Apigw.on("MobileService/LocationAutocomplete", true, Search::autocomplete);
        Apigw.on("MobileService/LocationDetail", true, Search::placeDetail);
    }

    private static void searchJobAd(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        List<String> words = words(text(request, "query"));
        List<JsonObject> jobs = new ArrayList<>();
        Map<JsonObject, Integer> hits = new LinkedHashMap<>();
        for (JsonElement item : Store.catalogue().getAsJsonArray("jobs")) {
            JsonObject job = item.getAsJsonObject();
            if (!Home.visible(job, user) || !matches(job, request, user)) continue;
            String title = fold(job.get("title").getAsString());
            String haystack = title + " " + fold(company(job).get("name").getAsString() + " " + job.get("description").getAsString());
            int found = 0, inTitle = 0;
            for (String word : words) {
                if (haystack.contains(word)) found++;
                if (title.contains(word)) inTitle++;
            }
            if (found < words.size()) continue;
            jobs.add(job);
            hits.put(job, inTitle);
        }
        JsonObject sort = Store.has(request, "sort") ? request.getAsJsonObject("sort") : new JsonObject();
        if (sort.has("first_activated_at")) {
            jobs.sort(Comparator.comparing((JsonObject job) -> job.get("first_activated_at").getAsString()).reversed());
        } else {
            jobs.sort(Comparator.comparing((JsonObject job) -> -hits.get(job)));
        }
        int size = Store.has(request, "page_size") && request.get("page_size").getAsInt() > 0 ? request.get("page_size").getAsInt() : 10;
        String token = text(request, "page_token");
        int offset = token.matches("\\d+") ? Integer.parseInt(token) : 0;
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(jobs.size(), offset + size); i++) items.add(Home.jobItem(jobs.get(i), user));
        JsonObject answer = new JsonObject();
        answer.add("job_ads", items);
        answer.addProperty("next_page_token", offset + size < jobs.size() ? String.valueOf(offset + size) : "");
        answer.add("facets", facets(jobs));
        answer.addProperty("total_size", jobs.size());
        ex.json(200, answer);
    }

    /** Whether the job passes every non-empty filter of the request. */
    private static boolean matches(JsonObject job, JsonObject request, JsonObject user) {
        String id = job.get("id").getAsString();
        JsonObject company = company(job);
        if (!in(request, "contract_types", job.get("contract_type").getAsString())) return false;
        if (!in(request, "position_categories", job.get("position_category").getAsString())) return false;
        if (!in(request, "company_business_types", company.get("business_type").getAsString())) return false;
        if (!in(request, "company_sectors", companyCategory(company))) return false;
        if (!in(request, "start_dates", startDate(job))) return false;
        if (!in(request, "locales", language(job))) return false;
        if (!in(request, "contract_durations", duration(job))) return false;
        if (!in(request, "remote_types", job.get("remote_type").getAsString())) return false;
        if (!in(request, "work_experience_codes", job.get("work_experience").getAsString())) return false;
        if (!any(request, "study_levels", studyLevels(job))) return false;
        if (!any(request, "locations", placeNames(Store.find("cities", job.get("city_id").getAsString())))) return false;
        if (flag(request, "appliable_on_the_platform") && job.get("apply_type").getAsString().equals("APPLY_TYPE_EXTERNAL")) return false;
        if (flag(request, "is_private") && !job.get("is_private").getAsBoolean()) return false;
        return !list(request, "partner_school_ids").iterator().hasNext() || company.get("school_partner").getAsBoolean();
    }

    /** Counts of the result per filter key, as the filter screens show them. */
    private static JsonObject facets(List<JsonObject> jobs) {
        Map<String, Function<JsonObject, List<String>>> keys = new LinkedHashMap<>();
        keys.put("position_categories", job -> List.of(job.get("position_category").getAsString()));
        keys.put("company_categories", job -> List.of(companyCategory(company(job))));
        keys.put("company_business_types", job -> List.of(company(job).get("business_type").getAsString()));
        keys.put("contract_types", job -> List.of(job.get("contract_type").getAsString()));
        keys.put("locations", job -> List.of(job.get("city_id").getAsString()));
        keys.put("locales", job -> List.of(language(job)));
        keys.put("start_dates", job -> List.of(startDate(job)));
        keys.put("study_levels", job -> strings(studyLevels(job)));
        keys.put("contract_durations", job -> List.of(duration(job)));
        JsonObject facets = new JsonObject();
        keys.forEach((name, values) -> {
            JsonObject counts = new JsonObject();
            for (JsonObject job : jobs) {
                for (String value : values.apply(job)) {
                    if (!value.isEmpty()) counts.addProperty(value, counts.has(value) ? counts.get(value).getAsInt() + 1 : 1);
                }
            }
            facets.add(name, counts);
        });
        return facets;
    }

    private static void filters(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject search = taxonomy();
        JsonObject answer = new JsonObject();
        JsonArray positions = new JsonArray();
        for (JsonElement item : search.getAsJsonArray("position_category_groups")) {
            JsonObject group = item.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("sub_ids")) {
                subs.add(category("position_category_id", Store.find("position_categories", id.getAsString()), new JsonArray()));
            }
            positions.add(category("position_category_id", group, subs));
        }
        answer.add("position_categories", positions);
        JsonArray companies = new JsonArray();
        for (JsonElement item : search.getAsJsonArray("company_categories")) {
            JsonArray subs = new JsonArray();
            for (JsonElement sub : item.getAsJsonObject().getAsJsonArray("sub")) {
                subs.add(category("company_category_id", sub.getAsJsonObject(), new JsonArray()));
            }
            companies.add(category("company_category_id", item.getAsJsonObject(), subs));
        }
        answer.add("company_categories", companies);
        answer.add("company_business_types", search.get("business_types"));
        JsonArray contracts = new JsonArray();
        for (JsonElement item : search.getAsJsonArray("contract_type_groups")) {
            JsonArray subs = new JsonArray();
            for (JsonElement key : item.getAsJsonObject().getAsJsonArray("sub_keys")) {
                for (JsonElement type : Store.catalogue().getAsJsonArray("contract_types")) {
                    if (type.getAsJsonObject().get("key").equals(key)) subs.add(contract(type.getAsJsonObject(), new JsonArray()));
                }
            }
            contracts.add(contract(item.getAsJsonObject(), subs));
        }
        answer.add("contract_types", contracts);
        answer.add("available_languages", search.get("languages"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement job : Store.catalogue().getAsJsonArray("jobs")) {
            if (Home.visible(job.getAsJsonObject(), user)) all.add(job.getAsJsonObject());
        }
        answer.add("locations", facets(all).get("locations"));
        JsonArray levels = new JsonArray();
        for (JsonElement item : Store.catalogue().getAsJsonArray("study_levels")) {
            JsonObject level = new JsonObject();
            level.add("study_level", item.getAsJsonObject().get("id"));
            level.add("name", item.getAsJsonObject().get("name"));
            levels.add(level);
        }
        answer.add("available_study_levels", levels);
        JsonArray durations = new JsonArray();
        for (JsonElement item : search.getAsJsonArray("contract_durations")) {
            JsonObject duration = new JsonObject();
            duration.add("contract_duration", item.getAsJsonObject().get("contract_duration"));
            duration.add("name", item.getAsJsonObject().get("name"));
            durations.add(duration);
        }
        answer.add("contract_durations", durations);
        ex.json(200, answer);
    }

    private static void savedIds(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonArray ids = new JsonArray();
        for (JsonElement item : Store.catalogue().getAsJsonArray("jobs")) {
            String id = item.getAsJsonObject().get("id").getAsString();
            if (Home.listed(user, "saved_job_ids", id)) ids.add(id);
        }
        JsonObject answer = new JsonObject();
        answer.add("job_ads_id", ids);
        ex.json(200, answer);
    }

    /**
     * Keeps the criteria as the user's search criteria: the request as sent, and the ids the feed matches jobs on
     * (contract types, position categories, the places' ids). Answers with the profile.
     */
    private static void setCriteria(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        if (!Store.has(request, "contract_duration")) {
            ex.error(400, "invalid arguments");
            return;
        }
        JsonObject criteria = request.deepCopy();
        criteria.add("position_category_ids", list(request, "position_categories").deepCopy());
        JsonArray cities = new JsonArray();
        for (JsonElement location : list(request, "locations")) {
            JsonObject place = location.getAsJsonObject();
            if (Store.has(place, "location_google_place_id")) cities.add(place.get("location_google_place_id"));
        }
        criteria.add("city_ids", cities);
        if (!Store.has(user, "profile")) user.add("profile", new JsonObject());
        user.getAsJsonObject("profile").add("search_criteria", criteria);
        ex.json(200, Profile.profile(user));
    }

    /** The cities whose name, region or country starts with one of the words typed (accents and case aside). */
    private static void autocomplete(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        String input = fold(text(request, "input")).trim();
        JsonArray places = new JsonArray();
        for (JsonElement item : Store.catalogue().getAsJsonArray("cities")) {
            JsonObject city = item.getAsJsonObject();
            boolean found = false;
            for (String word : words(city.get("description").getAsString() + " " + city.get("state").getAsString())) {
                if (!input.isEmpty() && (word.startsWith(input) || fold(city.get("description").getAsString()).startsWith(input))) found = true;
            }
            if (!found) continue;
            JsonObject place = new JsonObject();
            place.add("description", city.get("description"));
            place.add("location_google_place_id", city.get("id"));
            places.add(place);
        }
        JsonObject answer = new JsonObject();
        answer.add("places", places);
        ex.json(200, answer);
    }

    private static void placeDetail(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject city = Store.find("cities", text(request, "locationGooglePlaceId"));
        if (city == null) {
            ex.error(404, "not found");
            return;
        }
        JsonObject place = new JsonObject();
        place.add("city", city.get("city"));
        place.add("country", city.get("country"));
        place.add("location_google_place_id", city.get("id"));
        place.add("state", city.get("state"));
        place.add("sub_state", city.get("sub_state"));
        JsonObject answer = new JsonObject();
        answer.add("place", place);
        ex.json(200, answer);
    }

    /** A contract type of the filters, with its sub-types (a group holds the catalogue's types). */
    private static JsonObject contract(JsonObject type, JsonArray subs) {
        JsonObject contract = new JsonObject();
        contract.add("key", type.get("key"));
        contract.add("name", type.get("name"));
        contract.add("sub_categories", subs);
        return contract;
    }

    private static JsonObject category(String idKey, JsonObject item, JsonArray subs) {
        JsonObject category = new JsonObject();
        category.add(idKey, item.get("id"));
        category.add("name", item.get("name"));
        category.add("sub_categories", subs);
        return category;
    }

    private static JsonObject taxonomy() {
        return Store.catalogue().getAsJsonObject("search");
    }

    /** The job's language: "fr" unless the taxonomy says otherwise. */
    private static String language(JsonObject job) {
        JsonElement code = taxonomy().getAsJsonObject("job_languages").get(job.get("id").getAsString());
        return code == null ? "fr" : code.getAsString();
    }

    /** The study levels the job asks for; none named, none asked. */
    private static JsonArray studyLevels(JsonObject job) {
        JsonElement levels = taxonomy().getAsJsonObject("job_study_levels").get(job.get("id").getAsString());
        return levels == null ? new JsonArray() : levels.getAsJsonArray();
    }

    private static JsonObject company(JsonObject job) {
        return Store.find("companies", job.get("company_id").getAsString());
    }

    private static String companyCategory(JsonObject company) {
        for (JsonElement item : taxonomy().getAsJsonArray("company_categories")) {
            for (JsonElement sub : item.getAsJsonObject().getAsJsonArray("sub")) {
                if (sub.getAsJsonObject().getAsJsonArray("company_ids").contains(company.get("id"))) {
                    return sub.getAsJsonObject().get("id").getAsString();
                }
            }
        }
        return "";
    }

    /** The start date filter's key: "2027_02" for February 2027, "0" (as soon as possible) without a date. */
    private static String startDate(JsonObject job) {
        JsonElement date = job.get("start_date");
        return date == null || date.isJsonNull() ? "0" : date.getAsString().substring(0, 7).replace('-', '_');
    }

    /** The contract duration range the job's months fall in; "" for a contract without an end. */
    private static String duration(JsonObject job) {
        int months = job.get("contract_duration").getAsInt();
        for (JsonElement item : taxonomy().getAsJsonArray("contract_durations")) {
            JsonObject range = item.getAsJsonObject();
            if (months >= range.get("min").getAsInt() && months <= range.get("max").getAsInt()) {
                return range.get("contract_duration").getAsString();
            }
        }
        return "";
    }

    /** The texts a location filter may give for the city: "Lyon, France", "Auvergne-Rhône-Alpes, France", "France". */
    private static JsonArray placeNames(JsonObject city) {
        JsonArray names = new JsonArray();
        names.add(city.get("city").getAsString() + ", " + city.get("country").getAsString());
        names.add(city.get("state").getAsString() + ", " + city.get("country").getAsString());
        names.add(city.get("country").getAsString());
        return names;
    }

    private static boolean in(JsonObject request, String key, String value) {
        JsonArray wanted = list(request, key);
        return wanted.isEmpty() || wanted.contains(new JsonPrimitive(value));
    }

    private static boolean any(JsonObject request, String key, JsonArray values) {
        JsonArray wanted = list(request, key);
        if (wanted.isEmpty()) return true;
        for (JsonElement value : values) if (wanted.contains(value)) return true;
        return false;
    }

    private static JsonArray list(JsonObject request, String key) {
        return Store.has(request, key) && request.get(key).isJsonArray() ? request.getAsJsonArray(key) : new JsonArray();
    }

    private static List<String> strings(JsonArray values) {
        List<String> list = new ArrayList<>();
        for (JsonElement value : values) list.add(value.getAsString());
        return list;
    }

    private static boolean flag(JsonObject request, String key) {
        return Store.has(request, key) && request.get(key).getAsBoolean();
    }

    private static String text(JsonObject request, String key) {
        return Store.has(request, key) ? request.get(key).getAsString() : "";
    }

    /** Lower case without accents: "Ingénieur" and "ingenieur" match. */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : fold(text).split("[^\\p{L}\\p{N}]+")) if (!word.isEmpty()) words.add(word);
        return words;
    }
}
