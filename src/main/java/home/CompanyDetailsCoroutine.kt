/*
 * Fetches a company by wrapping its identifier in GetCompanyRequest and calling the version 2
 * GetCompany endpoint; the raw retrofit Response is returned.
 */
package home

import com.zenterel.core.entities.company.GetCompanyRequest
import com.zenterel.core.entities.company.GetCompanyResponse
import retrofit2.Response as y

class CompanyDetailsCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<GetCompanyResponse> {
        return dataSource.service.getCompany(GetCompanyRequest(param))
    }
}
