// Part of the stand-in for the app backend's API gateway (see Apigw): a job's detail page and applying. GetJobAd
// answers a catalogue job as the user sees it (saved, dismissed or applied), ParseUrl finds the job of a job page
// link, GetCompany and GetInsightsInfos describe the job's company, FollowCompany and UnfollowCompany keep the
// companies the user follows, and FastApply records an application (job, file sent, cover message, the profile's CV) on the user, where
// the job's status and the applied list read it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.time.Instant;

final class JobDetail {
    private JobDetail() {}

    static void register() {
        Apigw.on("MobileService/GetJobAd", false, JobDetail::jobAd);
        Apigw.on("MobileService/ParseUrl", false, JobDetail::parseUrl);
        Apigw.on("MobileService/GetCompany", false, JobDetail::company);
        Apigw.on("MobileService/GetInsightsInfos", false, JobDetail::insights);
        Apigw.on("MobileService/FollowCompany", false, (ex, request, user) -> follow(ex, request, user, true));
        Apigw.on("MobileService/UnfollowCompany", false, (ex, request, user) -> follow(ex, request, user, false));
        Apigw.on("MobileService/FastApply", false, JobDetail::fastApply);
    }

    /** {"job_ad": the job's detail} for a job the user may see, {} for any other id (the app says "No job found"). */
    private static void jobAd(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject job = Store.has(request, "job_ad_id") ? Store.find("jobs", request.get("job_ad_id").getAsString()) : null;
        JsonObject answer = new JsonObject();
        if (job != null && Home.visible(job, user)) {
            JsonObject item = Home.jobItem(job, user);
            item.add("description", job.get("description"));
            item.addProperty("fast_apply", "APPLY_TYPE_FAST_APPLY".equals(job.get("apply_type").getAsString()));
            item.addProperty("is_archived", Store.has(job, "is_archived") && job.get("is_archived").getAsBoolean());
            JsonObject application = application(user, job.get("id").getAsString());
            if (application != null) item.add("state_update_time", application.get("applied_at"));
            answer.add("job_ad", item);
        }
        ex.json(200, answer);
    }

    /**
     * The job id of a job page link: the offer_url the stub gives (https://www.zenterel.com/jobs/<id>) or the app's own
     * link (https://company.example/<school>/job-offers/<id>); 404 for a link to no catalogue job.
     */
    private static void parseUrl(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        String url = Store.has(request, "url") ? request.get("url").getAsString() : "";
        String id = url.replaceFirst("^https?://[^/]+/(?:jobs|[^/?#]+/job-offers)/([^/?#]+).*$", "$1");
        if (id.equals(url) || Store.find("jobs", id) == null) {
            ex.error(404, "not a job url");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("job_ad_id", id);
        ex.json(200, answer);
    }

    /** The company of the catalogue, with its counts of the catalogue's jobs and events and whether the user follows it. */
    private static void company(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject company = Store.has(request, "id") ? Store.find("companies", request.get("id").getAsString()) : null;
        if (company == null) {
            ex.error(404, "company not found");
            return;
        }
        String id = company.get("id").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("company_page_level", Store.has(company, "page_level") ? company.get("page_level").getAsString() : "LITE");
        answer.add("description", company.get("description"));
        answer.add("employee_count", JsonNull.INSTANCE);
        answer.addProperty("event_count", count("events", "partner_company_ids", id));
        answer.addProperty("followed", followed(user).contains(new JsonPrimitive(id)));
        answer.add("international_presence_count", JsonNull.INSTANCE);
        answer.addProperty("job_ad_count", count("jobs", "company_id", id));
        answer.addProperty("jobs_uri", "https://www.zenterel.com/companies/" + company.get("permalink").getAsString() + "/jobs");
        answer.add("main_category", company.get("main_category"));
        answer.add("name", company.get("name"));
        answer.add("news_count", JsonNull.INSTANCE);
        answer.add("news_uri", JsonNull.INSTANCE);
        answer.add("permalink", company.get("permalink"));
        answer.add("school_partner", company.get("school_partner"));
        answer.add("business_type", Home.label(Store.catalogue().getAsJsonObject("search").getAsJsonArray("business_types"), company.get("business_type")));
        answer.addProperty("uri", "https://www.zenterel.com/companies/" + company.get("permalink").getAsString());
        JsonObject wrapper = new JsonObject();
        wrapper.add("company", answer);
        ex.json(200, wrapper);
    }

    /** The catalogue keeps no insights (reviews) for its companies: both keys null, which the app reads as none. */
    private static void insights(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("total_insights", JsonNull.INSTANCE);
        answer.add("insights_url", JsonNull.INSTANCE);
        ex.json(200, answer);
    }

    private static void follow(Exchange ex, JsonObject request, JsonObject user, boolean follow) throws IOException {
        String id = Store.has(request, "company_id") ? request.get("company_id").getAsString() : "";
        if (Store.find("companies", id) == null) {
            ex.error(404, "company not found");
            return;
        }
        JsonArray followed = followed(user);
        followed.remove(new JsonPrimitive(id));
        if (follow) followed.add(id);
        ex.json(200, new JsonObject());
    }

    /** Records the user's application to a job applied to in the app (fast or two-click apply), once per job. */
    private static void fastApply(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject job = Store.has(request, "job_ad_id") ? Store.find("jobs", request.get("job_ad_id").getAsString()) : null;
        if (job == null || !Home.visible(job, user)) {
            ex.error(404, "job ad not found");
            return;
        }
        if ("APPLY_TYPE_EXTERNAL".equals(job.get("apply_type").getAsString())) {
            ex.error(400, "this job is applied to on the company's site");
            return;
        }
        if (application(user, job.get("id").getAsString()) != null) {
            ex.error(409, "already applied");
            return;
        }
        JsonObject application = new JsonObject();
        application.add("job_ad_id", job.get("id"));
        for (String key : new String[] {"file_name", "file_content", "cover_letter_text"}) {
            application.add(key, Store.has(request, key) ? request.get(key) : JsonNull.INSTANCE);
        }
        // The profile's CV goes with every application, as it is when applying (null when there is none)
        JsonObject profile = user.getAsJsonObject("profile");
        application.add("resume", profile != null && Store.has(profile, "resume_file_name") ? profile.get("resume_file_name") : JsonNull.INSTANCE);
        application.addProperty("applied_at", Instant.now().toString());
        if (!user.has("applications")) user.add("applications", new JsonArray());
        user.getAsJsonArray("applications").add(application);
        ex.json(200, new JsonObject());
    }

    /** The user's application to the job, null when there is none. */
    static JsonObject application(JsonObject user, String jobId) {
        if (!user.has("applications")) return null;
        for (JsonElement item : user.getAsJsonArray("applications")) {
            if (item.getAsJsonObject().get("job_ad_id").getAsString().equals(jobId)) return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray followed(JsonObject user) {
        if (!user.has("followed_company_ids")) user.add("followed_company_ids", new JsonArray());
        return user.getAsJsonArray("followed_company_ids");
    }

    private static int count(String list, String key, String id) {
        int count = 0;
        for (JsonElement item : Store.catalogue().getAsJsonArray(list)) {
            JsonElement value = item.getAsJsonObject().get(key);
            if (value != null && (value.isJsonArray() ? value.getAsJsonArray().contains(new JsonPrimitive(id)) : value.getAsString().equals(id))) count++;
        }
        return count;
    }
}
