package app.analytics

/**
 * @param value the string value of the entry
 */
enum class ContentSection(val value: String) {
    JOB_AD_HEADER(value = "job_ad_header"),
    JOB_AD_COMPANY_LOGO(value = "job_ad_company_logo"),
    JOB_AD_COMPANY_PAGE_CTA(value = "job_ad_company_page_cta"),
    EVENT_ORGANIZER(value = "event_organizer"),
    EVENT_ATTENDING_COMPANY(value = "event_attending_company");

    /**
     * Empty companion object lets extension members be declared on ContentSection.Companion.
     */
    companion object
}
