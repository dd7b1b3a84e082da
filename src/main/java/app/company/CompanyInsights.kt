/*
 * Pairs an insights total with the URL where they are shown.
 */
package app.company

data class CompanyInsights(
    val totalInsights: Int,
    val insightsUrl: String,
)
