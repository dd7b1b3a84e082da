/*
 * Loads the profile for the start-date step, publishes its start date as display text, reports the
 * screen view and saves the chosen date. getProfile sets currentProfile and selectedDate, and
 * trackScreenViewed waits on that job by its key before reading the profile. asap and datesMap are
 * lateinit and must be assigned before getProfile reaches a non-empty start date. Otherwise the
 * access throws inside the job and, if the exception handler receives it, the handler posts an
 * empty date.
 */
package app.criteria.beginning

import androidx.lifecycle.MutableLiveData as g0_2
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.analytics.TrackContentInfo
import app.deeplink2.SharedPrefsStore as FeatureFlag
import app.deeplink2.LaunchViewModel
import logging.Logger
import app.profile.Profile
import util.isNotEmpty
import app.util.FileUtils
import com.zenterel.analytics.events.ContentType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import coroutines.DefaultCoroutineProvider
import user.profile.ProfileRepository

class BeginningCriteriaViewModel(
    val profileRepository: ProfileRepository,
    val analytics: AnalyticsTracker,
    val tracking: app.analytics4.AnalyticsTracker,
) : LaunchViewModel(DefaultCoroutineProvider) {
    companion object

    val featureFlags = FeatureFlag
    lateinit var currentProfile: Profile
    /**
     * When set, this wins over the profile's date in both getProfile and updateBeginningDate.
     */
    var defaultStartDate: Calendar? = null
    /**
     * It is only assigned from a datesMap lookup and stays null when the formatted text has no key
     * there.
     */
    private var selectedDate: Calendar? = null
    lateinit var asap: String
    var dateFormatPattern: String? = null
    lateinit var datesMap: LinkedHashMap<String, Calendar>

    /**
     * Holds the text for the date field; an empty string means no date is shown.
     */
    val dateLiveData = g0_2<OneTimeValue<String>>()
    /**
     * Returns the same object as dateLiveData; items and dates alias their backing LiveData the
     * same way.
     */
    val date by lazy { dateLiveData }

    val localeLazy = lazy { Locale.getDefault() }
    /**
     * 'T' and 'Z' are quoted literals, so the formatter uses the default time zone unless one is
     * set on it.
     */
    val dateFormatter: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", localeLazy.value) }

    val profileLiveData = g0_2<List<String>>()
    val items by lazy { profileLiveData }

    val datesLiveData = g0_2<OneTimeValue<Result<Profile>>>()
    val dates by lazy { datesLiveData }

    /**
     * These are job keys for launchJob; trackScreenViewed finds the profile load in jobs under
     * profileFetchKey.
     */
    private var profileFetchKey: String = "getProfile"

    private val screenViewedKey = "trackScreen"
    var isFirstLoad = true

    // Any failure while loading the profile clears the displayed date
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> dateLiveData.postValue(OneTimeValue("")) }

    /**
     * It reads currentProfile, so calling it before a successful getProfile throws
     * UninitializedPropertyAccessException.
     */
    fun getStartDateSearchKey(): String {
        return if (currentProfile.searchCriteria.isNotEmpty()) {
            "start_date_default_search_not_empty"
        } else {
            "start_date_default_search_empty"
        }
    }

    fun getProfile() {
        // The job runs on the io context, so all results are published with postValue rather than
        // setValue.
        launchJob(contextProvider.io(), profileFetchKey, exceptionHandler) {
            val response = profileRepository.refreshProfile()
            if (response is Result.Success) {
                currentProfile = response.data
                // A month picked in the sheet stays shown over the saved one: it is the one Next saves. It is
                // published again, as the field waits for the profile's answer (BeginningCriteriaFragment.onResume).
                if (defaultStartDate != null) return@launchJob dateLiveData.postValue(dateLiveData.value)

                val startDate = currentProfile.searchCriteria.startDate
                // Null or empty clears the field. A string that is blank but not empty matches
                // neither branch, so nothing is posted for it.
                if (startDate.isNullOrEmpty()) {
                    dateLiveData.postValue(OneTimeValue(""))
                } else if (!startDate.isNullOrBlank() && startDate.isNotEmpty()) {
                    try {
                        // The formatted text is both what the field shows and the key used to look
                        // up datesMap.
                        val newDate = FileUtils.formatDate(startDate, asap)
                        dateLiveData.postValue(OneTimeValue(newDate))

                        // A missing key leaves selectedDate null, so updateBeginningDate then does
                        // nothing unless defaultStartDate is set.
                        selectedDate = datesMap[newDate]
                    } catch (exception: ParseException) {
                        dateLiveData.postValue(OneTimeValue(""))
                        Logger.log(
                            """BeginnigCriteriaViewModel:
                                |Could not parse received date : $startDate
                                |with exception : $exception""".trimMargin(),
                        )
                    }
                }
            }
            // Failure clears the field; any other Result variant posts nothing here.
            if (response is Result.Failure) dateLiveData.postValue(OneTimeValue(""))
        }
    }

    fun trackScreenViewed() {
        launchJob(jobTitle = screenViewedKey) {
            // The screen key depends on the profile, so wait for it to be loaded
            jobs[profileFetchKey]?.join()
            if (!::currentProfile.isInitialized) return@launchJob

            val searchKey = getStartDateSearchKey()
            tracking.trackScreen(
                name = searchKey,
                content = TrackContentInfo(contentType = ContentType.Profiles),
            )
        }
    }

    /** Saves the start date picked in the sheet, else the profile's, as the search criteria's; the outcome comes in [dates]. */
    fun updateBeginningDate() {
        // With neither date set, it returns before launching, so nothing is ever posted to dates.
        val date = defaultStartDate ?: selectedDate ?: return
        launchJob(jobTitle = "updateBeginningDate") { UpdateBeginningDateContinuation(this@BeginningCriteriaViewModel, date).updateBeginningDate() }
    }
}
