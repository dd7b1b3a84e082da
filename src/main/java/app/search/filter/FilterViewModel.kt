package app.search.filter

import androidx.lifecycle.g0_2
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.jobs.SearchAdPage
import app.search.repository.SearchRepository
import app.analytics2.AnalyticsTracker
import com.zenterel.core.entities.School
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import search.filter.SelectedFilters
import user.profile.ProfileRepository

/**
 * Its setup jobs start from init, so they begin as soon as the view model is constructed.
 */
class FilterViewModel(
  private val searchRepository: SearchRepository,
  private val profileRepository: ProfileRepository,
  private val analytics: AnalyticsTracker,
  private val tracking: Tracking,
  abTesting: AbTesting
) : LaunchViewModel(Main) {
  val filterLiveData: g0_2<Result<SelectedFilters>> = g0_2()

  /**
   * Lazy, so the flow is built only when first read.
   */
  private val filterFlowLazy = lazy { getFilterFlow() }
  val easyApplyJobKey = "easyApplyJobFlow"
  val easyApplyFlow: MutableStateFlow<Boolean> = MutableStateFlow(searchRepository.hasMore())
  val exclusiveOfferFlow: MutableStateFlow<Boolean> =
      MutableStateFlow(searchRepository.isExpanded())
  val partnerCompaniesFlow: MutableStateFlow<Boolean> =
      MutableStateFlow(searchRepository.isSearching())
  val schoolLiveData: g0_2<School> = g0_2()
  val jobsLiveData: g0_2<Result<SearchAdPage>> = g0_2()
  private val jobsUpdaterLazy = lazy { getSearchResultsFlow() }
  private val resetSelectedFiltersJob = "resetSelectedFiltersJob"
  private val loadSearchAdsKey = "loadSearchAds"
  private var observeProfileKey = "observeProfile"
  private var getProfileKey = "getProfile"
  private var getSearchResultKey = "getSearchResultJob"
  private var getFilterKey = "getfilter"
  /**
   * Holds null until the observer or the refresh emits a profile.
   */
  private val profileFlow: MutableStateFlow<Profile?> = MutableStateFlow(null)
  private var pendingSearchQuery = ""
  private val seenKeys = mutableSetOf<Any>()

  init {
    // The observer and the one-off refresh both emit here; the latest emission wins.
    launchJob(jobKey = observeProfileKey) {
      profileRepository.observeProfiles().collect {
        profileFlow.emit(it)
      }
    }
    launchJob(jobKey = getProfileKey) {
      profileFlow.emit(profileRepository.refreshProfile())
    }
    launchJob(jobKey = "easyApplyObserver") {
      // A StateFlow replays its current value, so the repository gets the initial easy-apply state
      // at once.
      easyApplyFlow.collect {
        searchRepository.setQueryForEasyApply(it, null)
      }
    }
    launchJob(jobKey = "PartnerExclusiveObserver") {
      exclusiveOfferFlow.combine(partnerCompaniesFlow) { premium, partner ->
        if (premium) searchRepository.setQueryForPremium(false)
        if (partner) searchRepository.setQueryForPartnerCompanies(false)
        premium
      }
    }
  }


  fun loadInitialData() {
      filterLiveData.j(Result.Empty)
      // The three loads run as separate keyed jobs, so their completion order is not fixed.
      launchJob(jobKey = getFilterKey) { getFilter() }
      launchJob(jobKey = getSearchResultKey, block = { getSearchResult() })
      launchJob(jobKey = loadSearchAdsKey) {
          loadSearchAds()
      }
  }


  companion object
}
