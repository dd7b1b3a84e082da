/*
 * Contract for looking up the companies that match a search query.
 */
package companies

import app.api.Result

import com.zenterel.core.entities.company.CompanyDetail

interface CompaniesRepository {
    suspend fun getCompanies(query: String): Result<List<CompanyDetail>>
}
