// Stands in for the backend's profile RPCs (MobileService on apigw.zenterel.com, routed by Apigw on the method name)
// and for the company-name suggestion host (autocomplete.clearbit.com). Each user's profile lives in memory in the
// user's catalogue copy ("profile": languages, experiences, picture, shortlist opt-in, study level, courses), so it
// starts from stubs/data/catalogue.json at every reset; suggestions are the catalogue's companies.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Locale;

final class Profile implements StubServers.Handler {
    private static final String[] LEVELS = {"ELEMENTARY", "LIMITED", "PROFESSIONAL", "FULL_PROFESSIONAL", "NATIVE"};

    static void register() {
        Apigw.on("MobileService/GetProfile", false, (ex, request, user) -> ex.json(200, profile(user)));
        Apigw.on("MobileService/UpdateProfile", false, Profile::update);
        Apigw.on("MobileService/SetLanguages", false, Profile::languages);
        Apigw.on("MobileService/UpsertExperience", false, Profile::upsertExperience);
        Apigw.on("MobileService/DeleteExperience", false, Profile::deleteExperience);
        Apigw.on("MobileService/SetTalentStatus", false, Profile::talentStatus);
        Apigw.on("MobileService/GetAvailableSearchCriteria", false, Profile::availableCriteria);
        Apigw.on("MobileService/ListAvailableStudyLevels", true, Profile::studyLevels);
        Apigw.on("MobileService/GetUserStudyLevel", false, (ex, request, user) -> {
            JsonObject answer = new JsonObject();
            answer.add("study_level", studyLevel(data(user).get("study_level_id").getAsString()));
            ex.json(200, answer);
        });
        Apigw.on("MobileService/UpdateUserStudyLevel", false, Profile::updateStudyLevel);
        Apigw.on("MobileService/UpsertProfilePicture", false, Profile::upsertPicture);
        Apigw.on("MobileService/DeleteProfilePicture", false, (ex, request, user) -> {
            data(user).remove("picture_uri");
            ex.empty();
        });
        Apigw.on("MobileService/GetCourses", true, Profile::courses);
        Apigw.on("MobileService/ResumeUpload", false, Profile::uploadResume);
        Apigw.on("MobileService/ResumeDelete", false, (ex, request, user) -> {
            data(user).remove("resume_file_name");
            data(user).remove("resume_content");
            ex.json(200, profile(user));
        });
    }

    /** The user's stored profile data, with the lists the catalogue may leave out. */
    private static JsonObject data(JsonObject user) {
        JsonObject data = user.getAsJsonObject("profile");
        for (String list : new String[] {"languages", "experiences", "course_ids"}) {
            if (!Store.has(data, list)) data.add(list, new JsonArray());
        }
        return data;
    }

    /** The ProfileResponse of this user, built from the stored data and the catalogue. */
    static JsonObject profile(JsonObject user) {
        JsonObject data = data(user);
        String first = user.get("given_name").getAsString();
        String last = user.get("family_name").getAsString();
        JsonObject profile = new JsonObject();
        profile.addProperty("can_access", true);
        profile.addProperty("user_id", user.get("user_id").getAsString());
        profile.addProperty("email", user.get("email").getAsString());
        profile.addProperty("first_name", first);
        profile.addProperty("last_name", last);
        profile.addProperty("full_name", first + " " + last);
        profile.addProperty("picture_uri", Store.has(data, "picture_uri") ? data.get("picture_uri").getAsString() : "");
        profile.addProperty("presentation", "");
        profile.add("languages", data.get("languages"));
        JsonArray experiences = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("experiences")) {
            JsonObject experience = element.getAsJsonObject().deepCopy();
            // the app sends a contract's key and name; the answer gives the catalogue's contract type
            if (Store.has(experience, "contract_type_object")) {
                experience.add("contract_type_object", contractType(experience.getAsJsonObject("contract_type_object")));
            }
            experiences.add(experience);
        }
        profile.add("experiences", experiences);
        JsonObject resume = new JsonObject();
        if (Store.has(data, "resume_file_name")) {
            String name = data.get("resume_file_name").getAsString();
            resume.addProperty("file_name", name);
            resume.addProperty("url", RESUMES + user.get("user_id").getAsString() + "/"
                    + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8));
        }
        profile.add("resume", resume);
        profile.add("search_criteria", Criteria.searchCriteria(user));
        profile.add("student_profile_id", data.get("student_profile_id"));
        profile.add("year_of_graduation", data.get("year_of_graduation"));
        profile.addProperty("is_shortlist_optin", Store.has(data, "is_shortlist_optin") && data.get("is_shortlist_optin").getAsBoolean());
        profile.addProperty("is_subscribed_job_newsletter", user.has("job_newsletter") && user.get("job_newsletter").getAsBoolean());
        profile.addProperty("is_fully_signed_up", true);
        JsonArray courses = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("course_ids")) {
            JsonObject course = Store.find("courses", id.getAsString());
            if (course != null) courses.add(course(course));
        }
        profile.add("courses", courses);
        JsonObject school = Store.find("schools", user.get("school_id").getAsString()).deepCopy();
        profile.add("school", school);
        return profile;
    }

    private static JsonObject contractType(JsonObject given) {
        for (JsonElement type : Store.catalogue().getAsJsonArray("contract_types")) {
            if (Store.has(given, "key") && type.getAsJsonObject().get("key").equals(given.get("key"))) return type.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject course(JsonObject course) {
        JsonObject answer = new JsonObject();
        answer.add("id", course.get("id"));
        answer.add("title", course.get("title"));
        return answer;
    }

    private static JsonObject studyLevel(String id) {
        JsonObject level = Store.find("study_levels", id);
        JsonObject answer = new JsonObject();
        answer.add("id", level.get("id"));
        answer.add("key", level.get("key"));
        answer.add("name", level.get("name"));
        return answer;
    }

    private static JsonObject wrapped(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.add("profile", profile(user));
        return answer;
    }

    /** Name, school, graduation year and courses; every field is required and the courses must be the school's. */
    private static void update(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        for (String key : new String[] {"first_name", "last_name", "school_id", "year_of_graduation", "course_ids"}) {
            if (!Store.has(request, key)) {
                ex.error(400, "invalid arguments: " + key);
                return;
            }
        }
        JsonObject school = school(request.get("school_id").getAsString());
        String first = request.get("first_name").getAsString().trim();
        String last = request.get("last_name").getAsString().trim();
        if (first.isEmpty() || last.isEmpty() || school == null) {
            ex.error(400, "invalid arguments");
            return;
        }
        String schoolId = school.get("id").getAsString();
        for (JsonElement id : request.getAsJsonArray("course_ids")) {
            JsonObject course = Store.find("courses", id.getAsString());
            if (course == null || !course.get("school_id").getAsString().equals(schoolId)) {
                ex.error(400, "unknown course " + id.getAsString());
                return;
            }
        }
        user.addProperty("given_name", first);
        user.addProperty("family_name", last);
        user.addProperty("school_id", schoolId);
        JsonObject data = data(user);
        data.add("year_of_graduation", request.get("year_of_graduation"));
        data.add("course_ids", request.get("course_ids"));
        ex.json(200, profile(user));
    }

    /** The school with this id or uuid (the app sends either), or null. */
    private static JsonObject school(String id) {
        for (JsonElement school : Store.catalogue().getAsJsonArray("schools")) {
            JsonObject item = school.getAsJsonObject();
            if (item.get("id").getAsString().equals(id) || item.get("uuid").getAsString().equals(id)) return item;
        }
        return null;
    }

    /** Replaces the user's languages; each needs an ISO code and one of the known levels, and a code comes once. */
    private static void languages(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonArray languages = new JsonArray();
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (JsonElement element : Store.has(request, "languages") ? request.getAsJsonArray("languages") : new JsonArray()) {
            JsonObject language = element.getAsJsonObject();
            String level = Store.has(language, "level") ? language.get("level").getAsString() : "";
            if (!Store.has(language, "code") || !java.util.Arrays.asList(LEVELS).contains(level)
                    || !codes.add(language.get("code").getAsString().toLowerCase(Locale.ROOT))) {
                ex.error(400, "invalid language " + language);
                return;
            }
            languages.add(language);
        }
        data(user).add("languages", languages);
        ex.json(200, profile(user));
    }

    /** Adds an experience (no id) or replaces the one with the id; title, organization name and start are required. */
    private static void upsertExperience(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject experience = Store.has(request, "experience") ? request.getAsJsonObject("experience") : null;
        if (experience == null || !Store.has(experience, "title") || experience.get("title").getAsString().isBlank()
                || !Store.has(experience, "start_time") || !Store.has(experience, "organization")
                || !Store.has(experience.getAsJsonObject("organization"), "name")) {
            ex.error(400, "invalid arguments");
            return;
        }
        if (Store.has(experience, "contract_type_object") && contractType(experience.getAsJsonObject("contract_type_object")) == null) {
            ex.error(400, "unknown contract type");
            return;
        }
        // kept as the catalogue has it, search_key included, so the next GetProfile decodes
        if (Store.has(experience, "contract_type_object")) {
            experience.add("contract_type_object", contractType(experience.getAsJsonObject("contract_type_object")).deepCopy());
        }
        JsonArray experiences = data(user).getAsJsonArray("experiences");
        if (Store.has(experience, "id")) {
            int index = indexOf(experiences, experience.get("id").getAsString());
            if (index < 0) {
                ex.error(404, "experience not found");
                return;
            }
            experiences.set(index, experience);
        } else {
            experience.addProperty("id", Store.newId("exp-"));
            experiences.add(experience);
        }
        if (!Store.has(experience, "type")) experience.addProperty("type", "PROFESSIONAL_EXPERIENCE");
        ex.json(200, wrapped(user));
    }

    private static void deleteExperience(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonArray experiences = data(user).getAsJsonArray("experiences");
        int index = Store.has(request, "id") ? indexOf(experiences, request.get("id").getAsString()) : -1;
        if (index < 0) {
            ex.error(404, "experience not found");
            return;
        }
        experiences.remove(index);
        ex.json(200, wrapped(user));
    }

    private static int indexOf(JsonArray experiences, String id) {
        for (int i = 0; i < experiences.size(); i++) {
            if (experiences.get(i).getAsJsonObject().get("id").getAsString().equals(id)) return i;
        }
        return -1;
    }

    /** The shortlist opt-in of the user's own student profile. */
    private static void talentStatus(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject data = data(user);
        if (!Store.has(request, "student_profile_id") || !Store.has(request, "is_shortlist_optin")) {
            ex.error(400, "invalid arguments");
            return;
        }
        if (!request.get("student_profile_id").getAsString().equals(data.get("student_profile_id").getAsString())) {
            ex.error(403, "not your profile");
            return;
        }
        data.add("is_shortlist_optin", request.get("is_shortlist_optin"));
        ex.json(200, profile(user));
    }

    /** Contract types and position categories of the catalogue. */
    private static JsonObject positionCategory(JsonObject category, JsonArray subCategories) {
        JsonObject answer = new JsonObject();
        answer.add("position_category_id", category.get("id"));
        answer.add("name", category.get("name"));
        answer.add("sub_categories", subCategories);
        return answer;
    }

    private static void availableCriteria(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("contract_types", Store.catalogue().get("contract_types"));
        // The catalogue's position categories, each under its group.
        JsonArray categories = new JsonArray();
        for (JsonElement element : Store.catalogue().getAsJsonArray("position_category_groups")) {
            JsonObject group = element.getAsJsonObject();
            JsonArray subCategories = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("sub_category_ids")) {
                subCategories.add(positionCategory(Store.find("position_categories", id.getAsString()), new JsonArray()));
            }
            categories.add(positionCategory(group, subCategories));
        }
        answer.add("position_categories", categories);
        ex.json(200, answer);
    }

    /** The study levels of a country (ISO code, or the school's country when none is given). */
    private static void studyLevels(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        String country = Store.has(request, "country") ? request.get("country").getAsString() : "";
        if (country.isEmpty() && Store.has(request, "school_id")) {
            JsonObject school = Store.find("schools", request.get("school_id").getAsString());
            if (school != null && Store.has(school, "country")) country = school.get("country").getAsString();
        }
        JsonArray levels = new JsonArray();
        for (JsonElement element : Store.catalogue().getAsJsonArray("study_levels")) {
            JsonObject level = element.getAsJsonObject();
            if (!level.get("country").getAsString().equalsIgnoreCase(country)) continue;
            JsonObject item = new JsonObject();
            item.add("id", level.get("id"));
            item.add("name", level.get("name"));
            levels.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("study_levels", levels);
        ex.json(200, answer);
    }

    private static void updateStudyLevel(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        String id = Store.has(request, "study_level_id") ? request.get("study_level_id").getAsString() : "";
        if (Store.find("study_levels", id) == null) {
            ex.error(400, "unknown study level");
            return;
        }
        data(user).addProperty("study_level_id", id);
        ex.empty();
    }

    /** Keeps the picture the app sends (a URL, or the image itself as a data URL) as the profile's picture. */
    private static void upsertPicture(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject picture = Store.has(request, "profile_picture") ? request.getAsJsonObject("profile_picture") : null;
        String url = Store.has(picture, "picture_url") ? picture.get("picture_url").getAsString() : "";
        if (!url.startsWith("https://") && !url.startsWith("data:image/")) {
            ex.error(400, "invalid picture");
            return;
        }
        data(user).addProperty("picture_uri", url);
        JsonObject answer = new JsonObject();
        answer.addProperty("profile_picture_url", url);
        ex.json(200, answer);
    }

    /** Where a user's CV is served back (GET on the gateway's host): /files/resumes/<user id>/<file name>. */
    static final String RESUMES = "https://apigw.zenterel.com/files/resumes/";

    /** Keeps the CV sent (its name and Base64 content), which must be a PDF; the profile then names it. */
    private static void uploadResume(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        String name = Store.has(request, "file_name") ? request.get("file_name").getAsString().trim() : "";
        byte[] content;
        try {
            content = java.util.Base64.getMimeDecoder().decode(Store.has(request, "file_content") ? request.get("file_content").getAsString() : "");
        } catch (IllegalArgumentException e) {
            content = new byte[0];
        }
        if (name.isEmpty() || content.length < 4 || !new String(content, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1).equals("%PDF")) {
            ex.error(400, "invalid resume");
            return;
        }
        data(user).addProperty("resume_file_name", name);
        data(user).addProperty("resume_content", java.util.Base64.getEncoder().encodeToString(content));
        ex.json(200, profile(user));
    }

    /** The stored CV of the user the path names, as the PDF that was sent; 404 when there is none. */
    static void resumeFile(Exchange ex) throws IOException {
        String[] parts = ex.path.split("/");
        JsonObject user = parts.length == 5 ? Store.users.get(parts[3]) : null;
        JsonObject data = user == null ? null : data(user);
        if (data == null || !Store.has(data, "resume_content")) {
            ex.error(404, "no resume");
            return;
        }
        ex.bytes(200, "application/pdf", java.util.Base64.getDecoder().decode(data.get("resume_content").getAsString()));
    }

    /** A school's courses whose title holds the name searched, case left aside. */
    private static void courses(Exchange ex, JsonObject request, JsonObject user) throws IOException {
        JsonObject found = school(Store.has(request, "school_id") ? request.get("school_id").getAsString() : "");
        String school = found == null ? "" : found.get("id").getAsString();
        String name = Store.has(request, "name") ? request.get("name").getAsString().toLowerCase(Locale.ROOT) : "";
        JsonArray courses = new JsonArray();
        for (JsonElement element : Store.catalogue().getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("school_id").getAsString().equals(school)
                    && course.get("title").getAsString().toLowerCase(Locale.ROOT).contains(name)) courses.add(course(course));
        }
        JsonObject answer = new JsonObject();
        answer.add("courses", courses);
        ex.json(200, answer);
    }

    /** autocomplete.clearbit.com: GET /v1/companies/suggest?query=…, the catalogue's companies whose name holds it. */
    @Override
    public void handle(Exchange ex) throws IOException {
        if (!ex.method.equals("GET") || !ex.path.equals("/v1/companies/suggest")) {
            ex.error(404, "not found");
            return;
        }
        String query = ex.query().getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        JsonArray suggestions = new JsonArray();
        for (JsonElement element : Store.catalogue().getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            String name = company.get("name").getAsString();
            if (query.isEmpty() || !name.toLowerCase(Locale.ROOT).contains(query) || suggestions.size() == 5) continue;
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("name", name);
            suggestion.addProperty("logo", Store.has(company, "logo_url") ? company.get("logo_url").getAsString() : "");
            // Each suggestion here has a site address under "url" and no "domain" field, unlike
            // Clearbit's autocomplete, whose suggestions give name, domain and logo.
            suggestion.addProperty("url", "https://www." + company.get("permalink").getAsString() + ".example");
            suggestions.add(suggestion);
        }
        ex.json(200, suggestions);
    }
}
