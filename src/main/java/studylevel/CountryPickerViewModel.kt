/*
 * Holds the country list for a picker screen and publishes a filtered view of it through results.
 * The constructor builds every ISO country once and puts the preselected one first. It then runs
 * an empty search so results is filled at start. Each later search call stores the query, filters
 * on the background context, and posts the list back on the main one.
 */
package studylevel

import androidx.lifecycle.MutableLiveData
import coroutines.DefaultCoroutineProvider
import app.deeplink2.LaunchViewModel
import app.util.isNotNullOrEmpty
import java.util.Locale
import kotlinx.coroutines.withContext

class CountryPickerViewModel(
    val countryCode: String?,
) : LaunchViewModel(DefaultCoroutineProvider) {

    var searchQuery: String? = null
    val results: MutableLiveData<List<CountryInfo>> = MutableLiveData()
    private val allCountries: ArrayList<CountryInfo>

    init {
        // The preselected country is built separately with isSelected true; the loop skips its
        // code (handed in lower case, as the forms do) so it appears exactly once.
        val preselectedCountry = countryCode?.let { CountryInfo(Locale("", it).displayCountry, it, true) }
        val filteredCountries = Locale.getISOCountries().mapNotNull {
            if (!it.equals(countryCode, ignoreCase = true))
                CountryInfo(Locale("", it).displayCountry, it, false)
            else
                null
        }.toMutableList()

        allCountries = filteredCountries as ArrayList<CountryInfo>
        if (preselectedCountry != null) {
            allCountries.add(0, preselectedCountry)
        }

        search(null)
    }

    fun search(query: String?) {
        launchJob(contextProvider.main()) {
            searchQuery = query
            val countriesList = withContext(contextProvider.background()) {
                // A null or empty query yields the whole list. Otherwise display names are matched
                // case-insensitively, so a query of "an" keeps every name containing "an" or "AN".
                val query = if (searchQuery.isNotNullOrEmpty()) searchQuery else null
                if (query != null) {
                    allCountries.filter { it.displayName.contains(query, true) }
                } else
                    allCountries
            }

            results.value = countriesList
        }
    }
}
