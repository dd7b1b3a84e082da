/*
 * Fetches company suggestions for a query through the remote data source's service and turns the
 * successful response list into CompanyDetail entities.
 */
package companies

import app.api.Result
import app.util.mapSuccess

import com.zenterel.core.entities.company.CompanyDetail

class CompaniesRepositoryImpl(
    private val dataSource: CompaniesRemoteDataSource
) : CompaniesRepository {

    override suspend fun getCompanies(query: String): Result<List<CompanyDetail>> =
        dataSource.getResult { dataSource.service.suggestCompanies(query) }.mapSuccess {
            CompanyDetailMapper(it)
        }
}
