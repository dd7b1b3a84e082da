/*
 * Holds the optional extra details of a company page; only companyPageLevel and followed are
 * required, and every other field may be null.
 */
package app.company

data class CompanyAdditionalDetails(
    val companyPageLevel: CompanyPageLevel,
    val description: String?,
    val employeeCount: Int?,
    val eventCount: Int?,
    val followed: Boolean,
    val internationalPresenceCount: Int?,
    val jobAdCount: Int?,
    val jobsUri: String?,
    val mainCategory: String?,
    val name: String?,
    val newsCount: Int?,
    val newsUri: String?,
    val permalink: String?,
    val schoolPartner: Boolean?,
    val businessType: String?,
    val companyUrl: String?,
)
