package app.criteria.beginning

import androidx.lifecycle.g0_2
import app.analytics.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.api.onFailure
import app.analytics.TrackContentInfo
import app.deeplink.FeatureFlag
import app.deeplink2.LaunchViewModel
import logging.Logger
import app.profile.Profile
import app.profile.isNotEmpty
import app.util.FileUtils
import com.zenterel.analytics.events.ContentType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import user.profile.ProfileRepository

class BeginningCriteriaViewModel(
    private val profileRepository: ProfileRepository,
    private val analytics: AnalyticsTracker,
    private val tracking: app.tracking.AnalyticsTracker,
) : LaunchViewModel(Dispatchers.IO) {
    companion object

    private val featureFlags = FeatureFlag
    private lateinit var currentProfile: Profile
    private var defaultStartDate: Calendar? = null
    private var selectedDate: Calendar? = null
    private lateinit var asap: String
    private var dateFormatPattern: String? = null
    private lateinit var datesMap: LinkedHashMap<String, Calendar>

    private val dateLiveData = g0_2<OneTimeValue<String>>()
    val date by lazy { dateLiveData }

    private val localeLazy = lazy { Locale.getDefault() }
    /**
     * T and Z are quoted literals, so no zone offset is read from the text.
     */
    val dateFormatter: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", localeLazy.value) }

    private val profileLiveData = g0_2<List<String>>()
    val items by lazy { profileLiveData }

    private val datesLiveData = g0_2<OneTimeValue<Result<Profile>>>()
    val dates by lazy { datesLiveData }

    /**
     * trackScreenViewed looks up this key in jobs to wait for the fetch.
     */
    private var profileFetchKey: String = "getProfile"

    private val screenViewedKey = "trackScreen"
    private var isFirstLoad = true

    // Any failure while loading the profile clears the displayed date
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> dateLiveData.j(OneTimeValue("")) }

    /**
     * Reads the lateinit currentProfile, so a profile must have loaded first or this throws.
     */
    private fun getStartDateSearchKey(): String {
        return if (currentProfile.searchCriteria.isNotEmpty()) {
            "start_date_default_search_not_empty"
        } else {
            "start_date_default_search_empty"
        }
    }

    /**
     * Refreshes the profile and publishes its start date formatted against asap.
     */
    fun getProfile() {
        launchCoroutine(profileFetchKey, exceptionHandler) {
            val response = profileRepository.refreshProfile()
            if (response is Result.Success) {
                currentProfile = response.data

                val startDate = currentProfile.searchCriteria.startDate
                // A blank but non-empty start date matches neither branch and leaves the date
                // unchanged.
                if (startDate.isNullOrEmpty()) {
                    dateLiveData.j(OneTimeValue(""))
                } else if (!startDate.isNullOrBlank() && startDate.isNotEmpty()) {
                    try {
                        // asap and datesMap are lateinit and must be set before a non-empty start
                        // date arrives.
                        val newDate = FileUtils.formatDate(startDate, asap)
                        dateLiveData.j(OneTimeValue(newDate))

                        // Stays null when the formatted text is not a key of datesMap.
                        selectedDate = datesMap[newDate]
                    } catch (exception: ParseException) {
                        dateLiveData.j(OneTimeValue(""))
                        Logger.log(
                            """BeginnigCriteriaViewModel:
                                |Could not parse received date : $startDate
                                |with exception : $exception""".trimMargin(),
                        )
                    }
                }
            }
            // A failed refresh also publishes an empty date.
            response.onFailure { dateLiveData.j(OneTimeValue("")) }
        }
    }

    fun trackScreenViewed() {
        launchCoroutine(screenViewedKey) {
            // The screen key depends on the profile, so wait for it to be loaded
            jobs[profileFetchKey]?.join()

            val searchKey = getStartDateSearchKey()
            analytics.logScreen(searchKey)
            tracking.trackScreen(
                screen = searchKey,
                info = TrackContentInfo(contentType = ContentType.Profiles),
            )
        }
    }
}
