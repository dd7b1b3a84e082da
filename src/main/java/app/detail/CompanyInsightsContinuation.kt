/*
 * Suspending function object that ignores its coroutine scope and returns the home repository's
 * Result of company insights for the stored company id; the insights inside may be null.
 */
package app.detail

internal class CompanyInsightsContinuation(private val viewModel: app.detail.JobDetailViewModel,
                           private val companyId: kotlin.String) :
    suspend (kotlinx.coroutines.CoroutineScope) -> app.api.Result<app.company.CompanyInsights?> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): app.api.Result<app.company.CompanyInsights?> {
        return viewModel.homeRepository.getCompanyInsights(companyId)
    }
}
