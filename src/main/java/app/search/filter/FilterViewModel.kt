/*
 * Holds the state of the search filter screen. It exposes LiveData for the selected-filters result
 * and the user's school, plus three MutableStateFlows for the easy-apply, exclusive-offer and
 * partner-companies switches. On construction it fetches the profile, publishes the school, then
 * calls loadInitialData, which starts the filter, search-result and ad loaders. The switch setters
 * and the reset hand this view model to small invokable classes, which run inside launchJob and
 * read or write its internal fields directly.
 */
package app.search.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.jobs.SearchAdPage
import app.search.repository.SearchRepository
import app.analytics2.AnalyticsTracker
import com.zenterel.core.entities.School
import kotlinx.coroutines.flow.MutableStateFlow
import coroutines.DefaultCoroutineProvider
import app.analytics4.AnalyticsTracker as Tracking
import unleash.toggles.ToggleClient as AbTesting
import search.filter.SelectedFilters
import user.profile.ProfileRepository

class FilterViewModel(
  internal val searchRepository: SearchRepository,
  private val profileRepository: ProfileRepository,
  private val analytics: AnalyticsTracker,
  private val tracking: Tracking,
  abTesting: AbTesting
) : LaunchViewModel(DefaultCoroutineProvider) {
  /**
   * This field is internal so the loader classes can publish results into it. Screens observe the
   * read-only view below.
   */
  internal val _filterLiveData: MutableLiveData<Result<SelectedFilters>> = MutableLiveData()
  val filterLiveData: LiveData<Result<SelectedFilters>> = _filterLiveData

  /**
   * This key is public because SetEasyApplyRef uses it as its job title. The other two switches
   * use literal titles instead.
   */
  val easyApplyJobKey = "easyApplyJobFlow"
  val easyApplyFlow: MutableStateFlow<Boolean> = MutableStateFlow(searchRepository.hasMore())
  val exclusiveOfferFlow: MutableStateFlow<Boolean> =
      MutableStateFlow(searchRepository.isExpanded())
  val partnerCompaniesFlow: MutableStateFlow<Boolean> =
      MutableStateFlow(searchRepository.isSearching())
  internal val _schoolLiveData: MutableLiveData<School?> = MutableLiveData()
  val schoolLiveData: LiveData<School?> = _schoolLiveData
  internal val _jobsLiveData: MutableLiveData<Result<SearchAdPage>> = MutableLiveData()
  private val resetSelectedFiltersJob = "resetSelectedFiltersJob"
  private val loadSearchAdsKey = "loadSearchAds"
  private var getProfileKey = "getProfile"
  private var getSearchResultKey = "getSearchResultJob"
  private var getFilterKey = "getfilter"
  internal var pendingSearchQuery = ""
  /** The places the reloads send; the backend search sends none. */
  internal val selectedLocationIds = mutableListOf<String>()

  init {
    // The school's switches need the profile's school; the filters load once it is known.
    launchJob(jobTitle = getProfileKey) {
      (profileRepository.getProfile() as? Result.Success)?.let { _schoolLiveData.value = it.data.school }
      loadInitialData()
    }
    // Both observers receive this view model and run in their own jobs. They are launched after
    // the profile job, but that does not decide which runs first.
    launchJob(jobTitle = "easyApplyObserver") { EasyApplyObserver(this@FilterViewModel)() }
    launchJob(jobTitle = "PartnerExclusiveObserver") { PartnerExclusiveObserver(this@FilterViewModel)() }
  }


  fun loadInitialData() {
      // The filters are set to Result.Empty before any loader is launched, so a repeat call clears
      // the earlier filters first.
      _filterLiveData.value = Result.Empty
      // The loads run as separate keyed jobs, so their completion order is not fixed.
      launchJob(jobTitle = getFilterKey) { SearchFiltersLoader(this@FilterViewModel)() }
      launchJob(jobTitle = getSearchResultKey, block = { SearchResultLoader(this@FilterViewModel)() })
      loadSearchAds()
  }

  /**
   * loadInitialData calls this, and it can also be called alone to reload only the ads.
   */
  fun loadSearchAds() = launchJob(jobTitle = loadSearchAdsKey) { LoadSearchResultJob(this@FilterViewModel)() }

  /**
   * Each call builds a fresh ref object, which then launches the job that writes the flow.
   */
  fun setEasyApply(easyApply: Boolean) = SetEasyApplyRef(this)(easyApply)

  fun setPartnerCompaniesSearch(partnerOnly: Boolean) = SetPartnerCompaniesSearchRef(this)(partnerOnly)

  fun setExclusiveOfferSearch(exclusiveOffer: Boolean) = SetExclusiveOfferSearchRef(this)(exclusiveOffer)

  /**
   * The reset logic runs inside a job titled resetSelectedFiltersJob rather than on the caller's
   * thread of control.
   */
  fun resetSelectedFilters() = launchJob(jobTitle = resetSelectedFiltersJob) { ResetSelectedFiltersJob(this@FilterViewModel)() }

  /**
   * The screen is reported through the analytics4 tracker under the name "search_filters".
   */
  fun trackScreen() = tracking.trackScreen("search_filters")

  companion object
}
