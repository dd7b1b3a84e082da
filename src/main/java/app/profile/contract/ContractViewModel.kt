package app.profile.contract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider as LaunchDefaults
import app.analytics2.AnalyticsTracker
import app.profile.Profile
import app.analytics4.AnalyticsTracker as Tracker
import app.ui.BusinessTypeBindingHelper
import app.util.isNotNullOrEmpty
import com.zenterel.core.entities.profile.ContractType
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import user.profile.ProfileRepository

class ContractViewModel(
    val profileRepository: ProfileRepository,
    val analytics: AnalyticsTracker,
    val tracking: Tracker
) : LaunchViewModel(LaunchDefaults) {

    // Properties
    var screenOrigin: String? = null

    // Data lists
    val profileLiveData = MutableLiveData<Profile?>()
    val stateLiveData = MutableLiveData<OneTimeValue<ContractLoadState>>()
    /**
     * The lazy wrappers return these same LiveData instances, so observers and writers share one
     * object.
     */
    val stateLiveDataLazy = lazy { stateLiveData }
    // Selected items
    val selectedContractTypes = MutableLiveData<List<ContractType>>()
    val selectedContractTypesLazy = lazy { selectedContractTypes }

    // Offered items
    val availableContractTypes = MutableLiveData<List<ContractType>>()
    val availableContractTypesLazy = lazy { availableContractTypes }

    // Livedata for binding
    val shouldDisplayNextButtonLazy = lazy { _shouldDisplayNextButton }

    val getAvailableContractExceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Nothing much to do here
            }
        }

    val trackContractExceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Nothing much to do here
            }
        }

    enum class ContractLoadState {
        LOADING,
        SUCCESS,
        FAILED
    }

    // Keys Jobs
    var currentRequestKey = KEY_DEFAULT
    val getAvailableContractKey = "getAvailableContract"
    val trackContractKey = "trackContract"
    val uploadContractCriteriaKey = "uploadContractCriteria"

    /**
     * Assigned in init before any job is launched, so it is set once construction finishes.
     */
    lateinit var _shouldDisplayNextButton: LiveData<OneTimeValue<Boolean>>

    init {
        // The Next button is shown only when both the available and selected lists are non-null
        // and non-empty.
        _shouldDisplayNextButton = BusinessTypeBindingHelper
            .combine(selectedContractTypesLazy.value, availableContractTypesLazy.value) { selectedContractTypes, availableContractTypes ->
                OneTimeValue(selectedContractTypes.isNotNullOrEmpty() && availableContractTypes.isNotNullOrEmpty())
            }
        // Loading starts as soon as the view model is created. The attached handler ignores any
        // exception.
        loadContractTypes()
    }

    /** Fetches the contract types offered and the user's own, as the screen opens and on retry. */
    fun loadContractTypes() {
        launchJob(jobTitle = getAvailableContractKey,
            key = trackContractExceptionHandler) { getAvailableContractJob() }
    }

    private suspend fun getAvailableContractJob() {
        // The user's own types come first, so a tap on the offered list shown next is kept. Any
        // non-success settings result gives an empty offered list.
        getProfile()
        when (val response = profileRepository.getSettings()) {
            is Result.Success -> availableContractTypes.postValue(response.data.contractTypes)
            else -> availableContractTypes.postValue(listOf())
        }
    }

    /**
     * On failure the profile becomes null and the selection empty, which hides Next and makes
     * an upload report FAILED.
     */
    suspend fun getProfile() {
        when (val response = profileRepository.refreshProfile()) {
            is Result.Success -> {
                profileLiveData.postValue(response.data)
                selectedContractTypes.postValue(response.data.searchCriteria.contractTypes.toList())
            }
            else -> {
                selectedContractTypes.postValue(listOf())
                profileLiveData.postValue(null)
            }
        }
    }

    companion object {
        /**
         * Default job key. View tracking waits on whichever job is stored under currentRequestKey.
         */
        const val KEY_DEFAULT = "getProfile"
        const val TRACKING_CONTRACT_VALUE = "contract_type"
        const val TRACKING_ANY_CATEGORY_VALUE = "contract_type_default_search"
    }
}
