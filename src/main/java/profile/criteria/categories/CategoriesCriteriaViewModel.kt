/*
 * Holds the category selection state for the search-criteria screen. A launched job gets its work
 * from getProfileCoroutine and is keyed by CategoriesExceptionHandler. The suspend overload
 * fetches settings and posts one CriteriaCategoryData per offered category into
 * categoriesLiveData. Both categories and filteredCategories read from that single source.
 * filteredCategories reads currentProfile, so currentProfile must be assigned before a list is
 * posted and observed.
 */
package profile.criteria.categories

import app.analytics2.AnalyticsTracker
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider as ViewModelConfig
import app.profile.PositionCategory
import app.profile.Profile
import user.profile.ProfileRepository
import app.analytics4.AnalyticsTracker as EventTracker
import util.isNotEmpty

class CategoriesCriteriaViewModel(
    internal val profileRepository: ProfileRepository,
    internal val analytics: AnalyticsTracker,
    internal val tracking: EventTracker
) : LaunchViewModel(ViewModelConfig) {

    var pendingAction: String? = null

    val categoriesLiveData: MutableLiveData<List<CriteriaCategoryData>> = MutableLiveData()

    /**
     * Lazily resolves to the very same categoriesLiveData instance, not a new one.
     */
    val categories by lazy(CategoriesLiveDataProvider(this))
    internal val _shouldDisplayNextButton = MutableLiveData<Boolean>()
    private val searchCriteria by lazy(ShouldDisplayNextButtonGetter(this))
    val searchCriteriaState = MutableLiveData<OneTimeValue<Result<Profile>>>()

    private val searchEnabled by lazy(CurrentStateGetter(this))
    private val eventHandler = CategoriesExceptionHandler(this)

    private var lastRequest: String = "getProfile"

    /**
     * Recomputed by AvailableCriteriaFilter for each list that reaches an active observer.
     */
    var filteredCategories =
        categoriesLiveData.map(AvailableCriteriaFilter(this)) as MediatorLiveData<OneTimeValue<Boolean>>
    lateinit var currentProfile: Profile

    internal suspend fun getAvailableSearchCriteria(profile: Profile) {
        // On a non-Success result nothing is posted, so observers keep the previous list.
        val result = profileRepository.getSettings()
        if (result is Result.Success) {
            result.data.apply {
                // Sub-categories are removed from this copy once claimed. For example, with
                // applied [A, B], category X [A] and Y [A, B], X gets [A] and Y only [B].
                val appliedCategories = profile.searchCriteria.torvaVo.toMutableList()
                categoriesLiveData.value =
                    torvaVo.map { positions ->
                        // only categories with an applied sub-category get their selection restored
                        val hasAppliedSubCategory = !positions.subCategories.isNullOrEmpty() &&
                            appliedCategories.isNotEmpty() &&
                            positions.subCategories.any { sc ->
                                appliedCategories.any { it.id == sc.id }
                            }
                        val selected = arrayListOf<PositionCategory>()
                        if (hasAppliedSubCategory) {
                            positions.subCategories.forEach {
                                if (it in appliedCategories) {
                                    selected.add(it)
                                    appliedCategories.remove(it)
                                }
                            }
                        }
                        // Categories with no match get an empty, non-null selection.
                        CriteriaCategoryData(positions, selected)
                    }
            }
        }
    }

    /** Loads the profile, then the categories offered with the user's own selected. */
    fun getAvailableSearchCriteria() {
        launchJob(jobTitle = lastRequest, key = eventHandler) { getProfileCoroutine() }
    }

    /**
     * Picks one of two string keys by whether the saved search criteria are empty; reading it
     * before currentProfile is set throws.
     */
    val defaultSearchLabel get() = if (currentProfile.searchCriteria.isNotEmpty()) "function_default_search_not_empty" else "function_default_search_empty"

    companion object
}
