// Part of the stand-in for the app backend's API gateway (see Apigw): the job feed and what the student does with its
// cards. GetAdFeed ranks the catalogue's jobs for the signed-in user's search criteria and pages them; SaveJobAd,
// DismissJobAd, ListSavedJobAds and ListJobAlertPosts read and change the user's saved and dismissed jobs, kept on the
// user in memory (Store.users, seeded again at each reset); GetShortlist, AcceptShortlist and RejectShortlist answer the
// recruiters' shortlists of the catalogue; ListAppliedPosts lists the jobs the user applied to (the applications that
// FastApply keeps, see JobDetail) and the shortlists they accepted, each with the time of the application or answer. A job item names its contract type and experience
// level by the catalogue's names for them.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Home {
    private Home() {}

    static void register() {
        Apigw.on("MobileService/GetAdFeed", false, Home::adFeed);
        Apigw.on("MobileService/SaveJobAd", false, Home::saveJobAd);
        Apigw.on("MobileService/DismissJobAd", false, Home::dismissJobAd);
        Apigw.on("MobileService/ListSavedJobAds", false, Home::savedJobAds);
        Apigw.on("MobileService/ListJobAlertPosts", false, Home::jobAlertPosts);
        Apigw.on("MobileService/ListAppliedPosts", false, Home::appliedPosts);
        Apigw.on("MobileService/GetShortlist", false, Home::shortlist);
        Apigw.on("MobileService/AcceptShortlist", false, (ex, request, user) -> answer(ex, request, user, "STATUS_APPLIED"));
        Apigw.on("MobileService/RejectShortlist", false, (ex, request, user) -> answer(ex, request, user, "STATUS_DISMISSED"));
    }

    /**
     * The jobs the user may see and hasn't saved or dismissed, those matching more of the user's criteria first, then
     * the newest; a page of page_size from the offset that page_token holds. The user's unanswered shortlists come
     * with the first page.
     */
    private static void adFeed(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement item : Store.catalogue().getAsJsonArray("jobs")) {
            JsonObject job = item.getAsJsonObject();
            if (visible(job, user) && !listed(user, "saved_job_ids", id(job)) && !listed(user, "dismissed_job_ids", id(job))) jobs.add(job);
        }
        jobs.sort(Comparator.comparing((JsonObject job) -> -matched(job, user).size())
                .thenComparing(job -> job.get("first_activated_at").getAsString(), Comparator.reverseOrder()));
        int offset = offset(request);
        JsonObject answer = page(jobs, offset, request, user);
        JsonArray shortlists = new JsonArray();
        if (offset == 0) {
            for (JsonElement item : Store.catalogue().getAsJsonArray("shortlists")) {
                JsonObject shortlist = item.getAsJsonObject();
                if (mine(shortlist, user) && status(shortlist, user).isEmpty()) shortlists.add(shortlistItem(shortlist));
            }
        }
        answer.add("shortlists", shortlists);
        JsonObject reco = new JsonObject();
        reco.addProperty("has_fallback", false);
        reco.add("test_group", com.google.gson.JsonNull.INSTANCE);
        reco.addProperty("reco_version", "criteria");
        answer.add("reco_info", reco);
        ex.json(200, answer);
    }

    /** Saves the job, or unsaves it when it is saved already (the search screen saves again to unsave). */
    private static void saveJobAd(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject job = requestedJob(ex, request, user);
        if (job == null) return;
        if (!remove(user, "saved_job_ids", id(job))) {
            remove(user, "dismissed_job_ids", id(job));
            list(user, "saved_job_ids").add(id(job));
        }
        ex.json(200, new JsonObject());
    }

    private static void dismissJobAd(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject job = requestedJob(ex, request, user);
        if (job == null) return;
        remove(user, "saved_job_ids", id(job));
        if (!listed(user, "dismissed_job_ids", id(job))) list(user, "dismissed_job_ids").add(id(job));
        ex.json(200, new JsonObject());
    }

    /** The saved jobs, the last saved first, paged like the feed. */
    private static void savedJobAds(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement id : list(user, "saved_job_ids")) jobs.add(0, Store.find("jobs", id.getAsString()));
        ex.json(200, page(jobs, offset(request), request, user));
    }

    /** The jobs applied to, the last first, paged like the feed; the accepted shortlists come with the first page. */
    private static void appliedPosts(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement application : list(user, "applications")) {
            jobs.add(0, Store.find("jobs", application.getAsJsonObject().get("job_ad_id").getAsString()));
        }
        int offset = offset(request);
        JsonObject answer = page(jobs, offset, request, user);
        for (JsonElement item : answer.getAsJsonArray("job_ads")) {
            item.getAsJsonObject().add("state_update_time", JobDetail.application(user, id(item.getAsJsonObject())).get("applied_at"));
        }
        JsonArray shortlists = new JsonArray();
        for (JsonElement item : Store.catalogue().getAsJsonArray("shortlists")) {
            JsonObject shortlist = item.getAsJsonObject();
            if (offset == 0 && mine(shortlist, user) && status(shortlist, user).equals("STATUS_APPLIED")) {
                JsonObject accepted = shortlistItem(shortlist);
                accepted.add("state_update_time", user.getAsJsonObject("shortlist_answered_at").get(id(shortlist)));
                shortlists.add(accepted);
            }
        }
        answer.add("shortlists", shortlists);
        ex.json(200, answer);
    }

    /** The job alert: the jobs that match every kind of criterion the user has set, newest first, less the dismissed. */
    private static void jobAlertPosts(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject criteria = criteria(user);
        int kinds = 0;
        for (String key : new String[] {"contract_types", "position_category_ids", "city_ids"}) {
            if (criteria.has(key) && !criteria.getAsJsonArray(key).isEmpty()) kinds++;
        }
        JsonArray jobs = new JsonArray();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement item : Store.catalogue().getAsJsonArray("jobs")) {
            JsonObject job = item.getAsJsonObject();
            if (kinds > 0 && visible(job, user) && matched(job, user).size() == kinds && !listed(user, "dismissed_job_ids", id(job))) matching.add(job);
        }
        matching.sort(Comparator.comparing((JsonObject job) -> job.get("first_activated_at").getAsString()).reversed());
        for (JsonObject job : matching) jobs.add(jobItem(job, user));
        JsonObject answer = new JsonObject();
        answer.add("job_ads", jobs);
        ex.json(200, answer);
    }

    private static void shortlist(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject shortlist = requestedShortlist(ex, request, user);
        if (shortlist == null) return;
        JsonObject item = shortlistItem(shortlist);
        item.add("description", Store.find("jobs", shortlist.get("job_id").getAsString()).get("description"));
        item.addProperty("status", status(shortlist, user));
        JsonObject answer = new JsonObject();
        answer.add("shortlist", item);
        ex.json(200, answer);
    }

    /** Records the user's answer to one of their shortlists; a shortlist is answered once. */
    private static void answer(Exchange ex, JsonObject request, JsonObject user, String status) throws IOException {
        JsonObject shortlist = requestedShortlist(ex, request, user);
        if (shortlist == null) return;
        if (!status(shortlist, user).isEmpty()) {
            ex.error(409, "shortlist already answered");
            return;
        }
        if (!user.has("shortlist_answers")) user.add("shortlist_answers", new JsonObject());
        user.getAsJsonObject("shortlist_answers").addProperty(id(shortlist), status);
        if (!user.has("shortlist_answered_at")) user.add("shortlist_answered_at", new JsonObject());
        user.getAsJsonObject("shortlist_answered_at").addProperty(id(shortlist), Instant.now().toString());
        ex.json(200, new JsonObject());
    }

    private static JsonObject requestedJob(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject job = Store.has(request, "job_ad_id") ? Store.find("jobs", request.get("job_ad_id").getAsString()) : null;
        if (job == null || !visible(job, user)) {
            ex.error(404, "job ad not found");
            return null;
        }
        return job;
    }

    private static JsonObject requestedShortlist(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject shortlist = Store.has(request, "shortlist_id") ? Store.find("shortlists", request.get("shortlist_id").getAsString()) : null;
        if (shortlist == null || !mine(shortlist, user)) {
            ex.error(404, "shortlist not found");
            return null;
        }
        return shortlist;
    }

    /** {"job_ads": [...], "next_page_token": ""} for the page_size jobs from offset; the token is "" at the end. */
    private static JsonObject page(List<JsonObject> jobs, int offset, JsonObject request, JsonObject user) {
        int size = Store.has(request, "page_size") && request.get("page_size").getAsInt() > 0 ? request.get("page_size").getAsInt() : 10;
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(jobs.size(), offset + size); i++) items.add(jobItem(jobs.get(i), user));
        JsonObject answer = new JsonObject();
        answer.add("job_ads", items);
        answer.addProperty("next_page_token", offset + size < jobs.size() ? String.valueOf(offset + size) : "");
        return answer;
    }

    private static int offset(JsonObject request) {
        String token = Store.has(request, "page_token") ? request.get("page_token").getAsString() : "";
        return token.matches("\\d+") ? Integer.parseInt(token) : 0;
    }

    /** A job list item (the backend's JobAdResponseItem) as the user sees it: applied, saved, dismissed or none of these. */
    static JsonObject jobItem(JsonObject job, JsonObject user) {
        JsonObject item = offer(job);
        item.addProperty("id", id(job));
        item.add("remote_type", label(Store.catalogue().getAsJsonArray("remote_types"), job.get("remote_type")));
        item.add("jt_offer_page", item.get("offer_url"));
        item.add("apply_type", job.get("apply_type"));
        item.add("apply_format", job.get("apply_format"));
        JsonArray matched = new JsonArray();
        matched(job, user).forEach(matched::add);
        item.add("matched_criteria", matched);
        String status = JobDetail.application(user, id(job)) != null ? "STATUS_APPLIED"
                : listed(user, "saved_job_ids", id(job)) ? "STATUS_SAVED"
                : listed(user, "dismissed_job_ids", id(job)) ? "STATUS_DISMISSED" : "STATUS_UNSPECIFIED";
        item.addProperty("status", status);
        item.addProperty("is_partner", job.getAsJsonArray("school_ids").contains(user.get("school_id")));
        return item;
    }

    /** A shortlist list item (the backend's ShortListResponse): the shortlist's job offer under the shortlist's id. */
    private static JsonObject shortlistItem(JsonObject shortlist) {
        JsonObject item = offer(Store.find("jobs", shortlist.get("job_id").getAsString()));
        item.add("id", shortlist.get("id"));
        item.add("application_deadline", shortlist.get("application_deadline"));
        item.add("candidate_count", shortlist.get("candidate_count"));
        return item;
    }

    /** The fields a job item and a shortlist item share. */
    private static JsonObject offer(JsonObject job) {
        JsonObject company = Store.find("companies", job.get("company_id").getAsString());
        JsonObject city = Store.find("cities", job.get("city_id").getAsString());
        JsonObject category = Store.find("position_categories", job.get("position_category").getAsString());
        JsonObject item = new JsonObject();
        item.add("company_name", company.get("name"));
        item.add("company_id", company.get("id"));
        item.add("company_logo", company.get("logo_url"));
        item.addProperty("company_url", "https://www.zenterel.com/companies/" + company.get("permalink").getAsString());
        item.add("company_business_type", company.get("business_type"));
        item.add("contract_duration", job.get("contract_duration"));
        item.add("contract_type", label(Store.catalogue().getAsJsonArray("contract_types"), job.get("contract_type")));
        item.add("first_activated_at", job.get("first_activated_at"));
        item.add("location_info", city.get("description"));
        JsonObject location = new JsonObject();
        location.add("country", city.get("country"));
        location.add("region", city.get("state"));
        location.add("sub_region", city.get("sub_state"));
        location.add("city", city.get("city"));
        JsonArray locations = new JsonArray();
        locations.add(location);
        item.add("location_objects", locations);
        item.addProperty("offer_url", "https://www.zenterel.com/jobs/" + id(job));
        item.add("private_offer", job.get("is_private"));
        item.add("start_date", job.get("start_date"));
        item.add("title", job.get("title"));
        item.add("position_category", category.get("name"));
        item.add("employment_type", job.get("employment_type"));
        item.add("work_experience", label(Store.catalogue().getAsJsonArray("work_experiences"), job.get("work_experience")));
        return item;
    }

    /** What the backend shows for a key of the catalogue's list (a contract type, an experience level, a remote type,
     * a business type, an event's kind): its name. */
    static JsonElement label(JsonArray kinds, JsonElement key) {
        for (JsonElement kind : kinds) {
            if (kind.getAsJsonObject().get("key").equals(key)) return kind.getAsJsonObject().get("name");
        }
        return key;
    }

    /** A private job is seen only by the students of its schools. */
    static boolean visible(JsonObject job, JsonObject user) {
        return !job.get("is_private").getAsBoolean() || job.getAsJsonArray("school_ids").contains(user.get("school_id"));
    }

    /** The criteria (CriterionField names) of the user's search criteria that the job meets. */
    private static List<String> matched(JsonObject job, JsonObject user) {
        JsonObject criteria = criteria(user);
        List<String> fields = new ArrayList<>();
        if (has(criteria, "contract_types", job.get("contract_type"))) fields.add("CRITERION_FIELD_CONTRACT_TYPES");
        if (has(criteria, "position_category_ids", job.get("position_category"))) fields.add("CRITERION_FIELD_POSITION_CATEGORIES");
        if (has(criteria, "city_ids", job.get("city_id"))) fields.add("CRITERION_FIELD_LOCATIONS");
        return fields;
    }

    private static JsonObject criteria(JsonObject user) {
        JsonObject profile = Store.has(user, "profile") ? user.getAsJsonObject("profile") : null;
        return Store.has(profile, "search_criteria") ? profile.getAsJsonObject("search_criteria") : new JsonObject();
    }

    private static boolean has(JsonObject criteria, String key, JsonElement value) {
        return criteria.has(key) && criteria.getAsJsonArray(key).contains(value);
    }

    private static boolean mine(JsonObject shortlist, JsonObject user) {
        return shortlist.get("user_id").equals(user.get("user_id"));
    }

    /** The user's answer to the shortlist ("STATUS_APPLIED" or "STATUS_DISMISSED"), "" while unanswered. */
    private static String status(JsonObject shortlist, JsonObject user) {
        JsonObject answers = user.getAsJsonObject("shortlist_answers");
        return answers != null && answers.has(id(shortlist)) ? answers.get(id(shortlist)).getAsString() : "";
    }

    private static String id(JsonObject item) {
        return item.get("id").getAsString();
    }

    private static JsonArray list(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new JsonArray());
        return user.getAsJsonArray(key);
    }

    static boolean listed(JsonObject user, String key, String id) {
        return list(user, key).contains(new com.google.gson.JsonPrimitive(id));
    }

    private static boolean remove(JsonObject user, String key, String id) {
        return list(user, key).remove(new com.google.gson.JsonPrimitive(id));
    }
}
