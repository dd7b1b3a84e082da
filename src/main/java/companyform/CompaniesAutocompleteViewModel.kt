/*
 * Turns a search query into a list of company suggestions and publishes it through LiveData. An
 * empty query gives an empty success at once. Otherwise the value is set to Empty and the
 * repository is queried in a launched job. The outcome is then published; autocompleteResults is
 * the same object as results.
 */
package companyform

import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.deeplink2.LaunchViewModel
import com.zenterel.core.entities.company.CompanyDetail
import companies.CompaniesRepository
import logging.Logger
import coroutines.DefaultCoroutineProvider

class CompaniesAutocompleteViewModel(private val companiesRepository: CompaniesRepository): LaunchViewModel(DefaultCoroutineProvider) {

    val results: MutableLiveData<Result<List<CompanyDetail>>> = MutableLiveData()

    val autocompleteResults by lazy { results }

    fun fetchAutoComplete(query: String) {
        if (query.isEmpty()) {
            results.value = Result.Success(emptyList())
        }  else {
            results.value = Result.Empty
            launchJob {
                when (val result = companiesRepository.getCompanies(query)) {
                    is Result.Success -> {
                        var success: Result.Success<List<CompanyDetail>> = result
                        // If no result matches the query ignoring case, the typed text goes first
                        // as a company with an empty logo; for example, query "acme" with results
                        // [Acme Inc] gives [acme, Acme Inc].
                        if (!result.data.any { it.name.equals(query, true) }) {
                            success =
                                result.data.toMutableList().apply { add(0, CompanyDetail(query, "")) }
                                    .let { Result.Success(it) }
                        }
                        results.value = success
                    }
                    is Result.Failure -> {
                        Logger.logError(result.cause)
                        // On failure, the typed query is still offered as the only choice.
                        results.value = Result.Success(listOf(CompanyDetail(query, "")))
                    }
                    else -> {}
                }
            }
        }
    }
}
