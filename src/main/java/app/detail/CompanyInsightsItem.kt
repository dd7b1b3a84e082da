/*
 * Holds an insight count, its link and whether a company page exists.
 */
package app.detail

data class CompanyInsightsItem(val totalInsights: Int, val insightsUrl: String, val hasCompanyPage: Boolean) : JobDetailsItem()
