/*
 * Retrofit API for company suggestions: a GET to v1/companies/suggest with the search text sent as
 * the query parameter.
 */
package companies

import com.zenterel.core.entities.company.CompanyDetailResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CompaniesService {
    @GET("v1/companies/suggest")
    suspend fun suggestCompanies(@Query("query") query: String): Response<List<CompanyDetailResponse>>
}
