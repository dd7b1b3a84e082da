/*
 * Asks for company insights: HomeRemoteDataSource passes a company name here, which is wrapped in
 * GetCompanyInsightsRequest and posted to GetInsightsInfos, returning the raw retrofit Response.
 */
package home

import com.zenterel.core.entities.company.CompanyInsightsResponse
import com.zenterel.core.entities.company.GetCompanyInsightsRequest
import retrofit2.Response as y

class CompanyInsightsCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<CompanyInsightsResponse> {
        return dataSource.service.getCompanyInsights(GetCompanyInsightsRequest(param))
    }
}
