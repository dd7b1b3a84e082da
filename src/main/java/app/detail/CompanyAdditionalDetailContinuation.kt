/*
 * Suspending function object that ignores its coroutine scope and returns, unchanged, the home
 * repository's Result of additional company details for the stored company id.
 */
package app.detail

internal class CompanyAdditionalDetailContinuation(private val viewModel: app.detail.JobDetailViewModel,
                           private val companyId: kotlin.String) :
    suspend (kotlinx.coroutines.CoroutineScope) -> app.api.Result<app.company.CompanyAdditionalDetails> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): app.api.Result<app.company.CompanyAdditionalDetails> {
        return viewModel.homeRepository.getCompanyDetails(companyId)
    }
}
