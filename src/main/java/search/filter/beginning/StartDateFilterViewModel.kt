/*
 * Builds the start-date options, an "as soon as possible" entry followed by the next 14 months,
 * each with its count from the search facets. It also tracks the dates picked against those saved
 * in search state and writes the picked dates back to the filter repository. The init block copies
 * each search-state emission into both savedStartDate and selectedCategories. init(asap) must run
 * before the dates are built, since buildDates reads the lateinit asap.
 */
package search.filter.beginning

import app.analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.api.Result
import coroutines.DefaultCoroutineProvider as ViewModelDefaults
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import app.ui.combineLatest
import search.filter.StartDate
import app.search.repository.SearchRepository
import app.deeplink2.LaunchViewModel

class StartDateFilterViewModel(
    private val searchRepository: SearchRepository,
    private val analytics: AnalyticsTracker
) : LaunchViewModel(ViewModelDefaults) {

    val getDatesTag = "getDates"
    val onFinishTag = "onFinish"
    /**
     * Last start dates seen in search state. The next-button check compares the current selection
     * against it.
     */
    private lateinit var savedStartDate: List<StartDate>
    lateinit var asap: String

    private val startDates = MutableLiveData<List<StartDate>>()
    val startDatesLazy by lazy { startDates }
    private val selectedCategories = MutableLiveData<List<StartDate>>()
    val selectedCategoriesLazy by lazy { selectedCategories }
    val shouldDisplayNextButtonLazy by lazy { _shouldDisplayNextButton }
    private var is24HourFormat = true
    private val localeLazy = lazy { Locale.getDefault() }

    /**
     * Yields true only when both lists are present and the selection differs from the saved dates,
     * so the button appears only after the user has made a real change.
     */
    private val _shouldDisplayNextButton: LiveData<OneTimeValue<Boolean>> = selectedCategories.combineLatest(
        startDates
    ) { selectedCategories, availableCategories ->
        OneTimeValue(
            selectedCategories != null &&
                    availableCategories != null &&
                    selectedCategories != savedStartDate
        )
    }

    init {
        // Every emission resets both the saved and the pending selection to the repository's
        // dates, which also discards any unconfirmed change.
        launchJob(jobTitle = "getSelectedCategories") {
            searchRepository.observeSearchState().collect { searchState ->
                savedStartDate = searchState.startDates
                selectedCategories.value = searchState.startDates
            }
        }
    }

    fun setIs24HourFormat(is24HourFormat: Boolean) {
        this.is24HourFormat = is24HourFormat
    }

    /** Lists the dates, the first one labelled [asap], with the count of results of each. */
    fun init(asap: String) {
        this.asap = asap
        launchJob(jobTitle = getDatesTag) { loadDates() }
    }

    /** Keeps the chosen dates as the search's start date filter, at once: the screen is left right after. */
    fun onConfirmClick() = launchJob(Dispatchers.Main.immediate, onFinishTag) { onFinish(selectedCategories.value.orEmpty()) }

    /**
     * Returns at most 15 entries, starting with the month after the current one. For example,
     * month index 11 of year Y wraps to 0 and Y+1, giving key "Y+1_01". Month index 8 pads to
     * "09", while index 9 gives "10".
     */
    fun buildDates(facets: Map<String, Int>?): List<StartDate> {
        val dates = emptyList<StartDate>().toMutableList()

        val calendar = Calendar.getInstance()

        var month = calendar.get(Calendar.MONTH)
        var year = calendar.get(Calendar.YEAR)

        // The asap entry uses key "0" and takes its count from facet "0".
        dates.add(StartDate(asap, "0", facets?.get("0")))

        for (i in 0 until 14) {
            val fakeCalendar = Calendar.getInstance()
            // Clearing drops the current day and time. Without it, a day of 31 set into a 30-day
            // month would roll the calendar into the following month.
            fakeCalendar.clear()

            if (month == 11) {
                month = 0
                year++
            } else {
                month++
            }

            fakeCalendar[Calendar.MONTH] = month
            fakeCalendar[Calendar.YEAR] = year
            val strMonth = if (month < 9) "0" + (month + 1) else (month + 1).toString()
            val key =
                year.toString() + "_" + strMonth
            // If getDisplayName returns null, or the block throws inside runCatching, that month
            // is left out of the list.
            fakeCalendar.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG, localeLazy.value
            )?.let { displayName ->
                runCatching {
                    var currentMonth = displayName
                    if (currentMonth.isNotEmpty()) {
                        val first = currentMonth[0]
                        // Some locales give month names in lower case, so the first letter is
                        // title-cased.
                        currentMonth = (if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()) + currentMonth.substring(1)
                    }
                    dates.add(StartDate("$currentMonth $year", key, facets?.get(key)))
                }
            }
        }

        return dates
    }

    suspend fun loadDates() {
        // Collects for as long as the job lives. Each success rebuilds the list with the facet
        // counts, a failure rebuilds it with no counts, and any other result leaves the list
        // unchanged.
        searchRepository.observeSearchResults().collect { result ->
            when (result) {
                is Result.Success -> {
                    startDates.value = buildDates(result.data.facets.startDates)
                }
                else -> {}
            }

            when (result) {
                is Result.Failure -> {
                    startDates.value = buildDates(null)
                }
                else -> {}
            }
        }
    }

    suspend fun onFinish(startDates: List<StartDate>) {
        searchRepository.filterRepository.setStartDates(startDates)
    }

    companion object
}
