// Stands in for Algolia's search and insights hosts (index.example, insights.algolia.io). One index, job_ads_search, made
// from the catalogue's jobs: each record has the hit fields the app decodes (objectID = the backend's job id) and the facet
// attributes school_uuids (the schools a private job is for, else the zero uuid: open to all), curriculum_uuids (the zero
// uuid) and categories (the job's position category). POST /1/indexes/*/queries answers each query of the batch, and
// POST /1/indexes/{index}/query one: the words of `query` as prefixes of the title, company or description words, the
// `filters` (AND of parenthesised OR groups of "attribute":"value", NOT allowed), the `facets` counted over the matching
// records, paged by `page` and `hitsPerPage`, best match first, then newest. POST /1/events keeps the insights events.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.text.Normalizer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class Algolia implements StubServers.Handler {
    static final String SEARCH = "index.example", INSIGHTS = "insights.algolia.io", INDEX = "job_ads_search";
    private static final String OPEN_TO_ALL = "00000000-0000-0000-0000-000000000000";
    /** The insights events received since the last reset. */
    static final List<JsonObject> events = new CopyOnWriteArrayList<>();

    @Override
    public void handle(Exchange ex) throws IOException {
        if (ex.host.equals(INSIGHTS) && ex.method.equals("POST") && ex.path.equals("/1/events")) {
            JsonObject body = ex.json();
            if (!body.has("events")) {
                ex.error(400, "events expected");
                return;
            }
            // Stores the events without checking their fields, unlike Algolia Insights, which
            // validates each event and rejects a malformed one.
            body.getAsJsonArray("events").forEach(event -> events.add(event.getAsJsonObject()));
            JsonObject ok = new JsonObject();
            ok.addProperty("status", 200);
            ok.addProperty("message", "OK");
            ex.json(200, ok);
        } else if (ex.host.equals(SEARCH) && ex.method.equals("POST") && ex.path.equals("/1/indexes/*/queries")) {
            JsonArray results = new JsonArray();
            for (JsonElement request : ex.json().getAsJsonArray("requests")) {
                JsonObject query = request.getAsJsonObject();
                JsonElement params = query.get("params");
                results.add(search(query.get("indexName").getAsString(), params.isJsonObject() ? params.getAsJsonObject() : form(params.getAsString())));
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            ex.json(200, answer);
        } else if (ex.host.equals(SEARCH) && ex.method.equals("POST") && ex.path.matches("/1/indexes/[^/*]+/query")) {
            JsonObject body = ex.json();
            ex.json(200, search(ex.path.split("/")[3], body.has("params") ? form(body.get("params").getAsString()) : body));
        } else {
            ex.error(404, "not found");
        }
    }

    private static JsonObject form(String params) {
        JsonObject fields = new JsonObject();
        Exchange.form(params).forEach(fields::addProperty);
        return fields;
    }

    private static JsonObject search(String index, JsonObject params) {
        // An unknown index throws here rather than getting the 404 answer Algolia gives for a
        // missing index.
        if (!index.equals(INDEX)) throw new IllegalArgumentException("no index " + index);
        List<String> words = List.of(fold(text(params, "query")).split("\\W+")).stream().filter(w -> !w.isEmpty()).toList();
        List<List<String>> filters = clauses(text(params, "filters"));
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Long> matches = new java.util.IdentityHashMap<>();
        for (JsonElement job : Store.catalogue().getAsJsonArray("jobs")) {
            JsonObject record = record(job.getAsJsonObject());
            List<String> text = List.of(fold(record.get("title").getAsString() + " " + record.getAsJsonObject("company").get("name").getAsString()
                + " " + job.getAsJsonObject().get("description").getAsString()).split("\\W+"));
            // Every query word matches as a prefix and no typo is tolerated, whereas Algolia by
            // default treats only the last word as a prefix and allows typos.
            if (words.stream().allMatch(w -> text.stream().anyMatch(t -> t.startsWith(w))) && filters.stream().allMatch(or -> or.stream().anyMatch(term -> holds(record, term)))) {
                matches.put(record, words.stream().filter(w -> text.stream().anyMatch(t -> t.equals(w))).count());
                found.add(record);
            }
        }
        // Ranks by how many query words match a whole word, then newest first; Algolia instead
        // ranks by its tie-breaking criteria, such as typos, proximity and attribute order, before
        // any custom ranking.
        found.sort(Comparator.comparingLong((JsonObject r) -> -matches.get(r)).thenComparing(r -> -r.get("activated_at").getAsLong()));
        int perPage = params.has("hitsPerPage") ? params.get("hitsPerPage").getAsInt() : 20, page = params.has("page") ? params.get("page").getAsInt() : 0;
        JsonArray hits = new JsonArray();
        for (int i = page * perPage; i < Math.min(found.size(), (page + 1) * perPage); i++) hits.add(found.get(i));
        JsonObject result = new JsonObject();
        result.add("hits", hits);
        result.addProperty("nbHits", found.size());
        result.addProperty("page", page);
        // Pages reach every hit, whereas Algolia by default stops pagination at 1,000 hits
        // (paginationLimitedTo).
        result.addProperty("nbPages", perPage == 0 ? 0 : (found.size() + perPage - 1) / perPage);
        result.addProperty("hitsPerPage", perPage);
        // The time and exhaustiveness are fixed values here, where Algolia reports the real
        // processing time and whether the counts were cut short.
        result.addProperty("processingTimeMS", 1);
        result.addProperty("exhaustiveNbHits", true);
        result.addProperty("query", text(params, "query"));
        result.addProperty("params", params.toString());
        result.addProperty("index", index);
        String facets = text(params, "facets");
        if (!facets.isEmpty()) {
            JsonObject counts = new JsonObject();
            for (JsonElement attribute : facets.startsWith("[") ? JsonParser.parseString(facets).getAsJsonArray() : list(facets.split(","))) {
                // Counts every value and orders the values by name; Algolia by default returns at
                // most 100 values per facet, sorted by count.
                Map<String, Integer> values = new TreeMap<>();
                for (JsonObject record : found) record.getAsJsonArray(attribute.getAsString()).forEach(v -> values.merge(v.getAsString(), 1, Integer::sum));
                JsonObject byValue = new JsonObject();
                values.forEach(byValue::addProperty);
                counts.add(attribute.getAsString(), byValue);
            }
            result.add("facets", counts);
        }
        if (text(params, "clickAnalytics").equals("true")) result.addProperty("queryID", UUID.randomUUID().toString().replace("-", ""));
        return result;
    }

    /** The job as the index holds it: the hit fields the app reads and the facet attributes. */
    private static JsonObject record(JsonObject job) {
        JsonObject company = Store.find("companies", job.get("company_id").getAsString()), city = Store.find("cities", job.get("city_id").getAsString());
        JsonObject record = new JsonObject();
        record.addProperty("objectID", job.get("id").getAsString());
        record.addProperty("title", job.get("title").getAsString());
        JsonObject owner = new JsonObject();
        for (String key : new String[] {"id", "name", "logo_url", "business_type"}) owner.add(key, company.get(key));
        record.add("company", owner);
        JsonObject translations = new JsonObject();
        // the catalogue names each contract type once, as the backend shows it in every language: the index gives
        // that name in the job's language and in English, the app's fallback
        for (JsonElement kind : Store.catalogue().getAsJsonArray("contract_types")) {
            if (kind.getAsJsonObject().get("key").equals(job.get("contract_type"))) {
                translations.add("fr", kind.getAsJsonObject().get("name"));
                translations.add("en", kind.getAsJsonObject().get("name"));
            }
        }
        JsonObject type = new JsonObject(), contract = new JsonObject();
        type.add("translations", translations);
        contract.add("type", type);
        record.add("contract", contract);
        JsonObject location = new JsonObject();
        location.addProperty("place_id", city.get("id").getAsString());
        location.add("formatted_address", city.get("description"));
        for (String key : new String[] {"city", "country", "state", "sub_state"}) location.add(key, city.get(key));
        record.add("locations", list(location));
        record.addProperty("private_offer", job.get("is_private").getAsBoolean());
        record.addProperty("activated_at", Instant.parse(job.get("first_activated_at").getAsString()).getEpochSecond());
        String apply = job.get("apply_type").getAsString();
        record.addProperty("candidacy_type", apply.equals("APPLY_TYPE_EXTERNAL") ? "EXTERNAL" : "INTERNAL");
        record.addProperty("is_roi_enabled", apply.equals("APPLY_TYPE_TWO_CLICK_APPLY"));
        JsonArray schools = new JsonArray();
        job.getAsJsonArray("school_ids").forEach(id -> schools.add(Store.find("schools", id.getAsString()).get("uuid")));
        record.add("partner_school_uuids", schools);
        record.add("school_uuids", schools.isEmpty() ? list(OPEN_TO_ALL) : schools);
        record.add("curriculum_uuids", list(OPEN_TO_ALL));
        record.add("categories", list(Store.find("position_categories", job.get("position_category").getAsString()).get("name")));
        return record;
    }

    /** "A" AND ("B" OR NOT "C") as [[A], [B, NOT C]], each term as written. */
    private static List<List<String>> clauses(String filters) {
        List<List<String>> clauses = new ArrayList<>();
        List<String> terms = new ArrayList<>();
        StringBuilder term = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < filters.length(); i++) {
            char c = filters.charAt(i);
            if (c == '\\' && quoted) term.append(c).append(filters.charAt(++i));
            else if (c == '"') {
                quoted = !quoted;
                term.append(c);
            } else if (!quoted && (c == '(' || c == ')')) continue;
            else if (!quoted && filters.startsWith(" OR ", i)) {
                terms.add(term.toString().trim());
                term.setLength(0);
                i += 3;
            } else if (!quoted && filters.startsWith(" AND ", i)) {
                terms.add(term.toString().trim());
                clauses.add(terms);
                terms = new ArrayList<>();
                term.setLength(0);
                i += 4;
            } else term.append(c);
        }
        if (!term.toString().isBlank()) terms.add(term.toString().trim());
        if (!terms.isEmpty()) clauses.add(terms);
        return clauses;
    }

    private static boolean holds(JsonObject record, String term) {
        boolean negated = term.startsWith("NOT ");
        String[] parts = (negated ? term.substring(4) : term).trim().split("\"\\s*:\\s*\"", 2);
        String attribute = unquote(parts[0]), value = unquote(parts[1]);
        boolean has = record.has(attribute) && record.getAsJsonArray(attribute).contains(new com.google.gson.JsonPrimitive(value));
        return has != negated;
    }

    private static String unquote(String text) {
        return text.replaceAll("^\"|\"$", "").replace("\\\"", "\"").replace("\\\\", "\\");
    }

    private static JsonArray list(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) array.add(value instanceof JsonElement e ? e : new com.google.gson.JsonPrimitive(value.toString()));
        return array;
    }

    private static String text(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? (params.get(key).isJsonPrimitive() ? params.get(key).getAsString() : params.get(key).toString()) : "";
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }
}
