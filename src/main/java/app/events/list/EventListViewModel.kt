/*
 * Backs an event list screen: it loads the user's profile and pages of events, and exposes both,
 * plus the detail of a single event, through LiveData. loadEvents rebuilds the shared items list
 * in two steps: first it posts a copy with marker rows stripped and a placeholder added, then it
 * posts the merged page or an error row. The cursor, keyword and featuredEvents fields carry state
 * between pages, and setKeyword clears all of them so that the next load starts again from the
 * first page.
 */
package app.events.list

import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.errors2.ParsingUrlError
import app.errors2.TechnicalError
import app.event.EventCard
import app.event.EventDetailed
import app.event2.EventRepository
import app.event2.GetEventListContinuation
import coroutines.DefaultCoroutineProvider as DefaultLaunchConfig
import app.mapping.toEventCard
import app.mapping.toSchoolViewModel
import app.profile.Profile
import app.analytics4.AnalyticsTracker as Tracker
import com.zenterel.core.entities.event.GetEventListRequest
import kotlinx.coroutines.async
import user.profile.ProfileRepository

class EventListViewModel(
    private val profileRepository: ProfileRepository,
    private var eventRepository: EventRepository,
    private val analytics: AnalyticsTracker,
    val tracking: Tracker
) : LaunchViewModel(DefaultLaunchConfig) {

    private var keyword: String? = null
    private var cursor: String? = null
    private var needsReload = false
    private var featuredEvents: List<EventCard>? = null

    /**
     * lazy delays the read of profileLiveData until first access; a plain initializer would read
     * that property before the line below has set it, and would get null.
     */
    val profileData by lazy { profileLiveData }
    private val profileLiveData = MutableLiveData<Profile>()

    val eventsData by lazy { eventsLiveData }
    private val eventsLiveData = MutableLiveData<List<ListItem>>()

    private var profileTag = "getProfile"
    private val eventDetailedTag = "getEventDetailed"
    private val eventListTag = "getEventList"

    val eventDetailedLiveData = MutableLiveData<OneTimeValue<Result<EventDetailed>>>()
    val eventDetailedData by lazy { eventDetailedLiveData }
    private val eventListener = ErrorHandler(this)


    var items: List<ListItem> = emptyList()

    /**
     * Fetches the profile once at construction and posts it only on success, so a failed fetch
     * leaves profileData without a value.
     */
    init {
        launchJob(jobTitle = profileTag) {
            val profile = profileRepository.refreshProfile()
            if (profile is Result.Success) profileLiveData.postValue(profile.data)
        }
    }

    /**
     * An empty list becomes ten ShowMoreItem rows, and a non-empty list gets one trailing
     * SkeletonItem: [] gives ten ShowMoreItem, while [a, b] gives [a, b, SkeletonItem].
     */
    private fun withPlaceholders(list: List<ListItem>): MutableList<ListItem> {
        return list.toMutableList().apply {
            if (this.isEmpty()) {
                addAll(List(10) { ShowMoreItem })
            } else add(SkeletonItem)
        }
    }

    /**
     * removeAll drops every element equal to one of the four markers, so only headers and event
     * cards are left.
     */
    private fun withoutSpecialItems(list: List<ListItem>): MutableList<ListItem> {
        return list.toMutableList().apply {
            removeAll(listOf(SkeletonItem, ErrorItem, EmptyItem, ShowMoreItem))
        }
    }

    fun loadEvents() {
        // Nothing to load while a page is pending, the list is empty or the last page was reached,
        // unless a reload was requested
        val emptyOrLoading = items.any { it is EmptyItem || it is SkeletonItem }
        // If event cards are shown and there is no next page token, the last page has already been
        // loaded.
        val emptyCursor = items.any { it is EventCardItem } && cursor.isNullOrEmpty()
        if ((emptyOrLoading || emptyCursor) && !needsReload) return
        else {
            // Cleared here so that a forced reload skips the guard only once.
            needsReload = false
        }

        launchJob(
            jobTitle = eventListTag
        ) {
            items = withPlaceholders(withoutSpecialItems(items))
            eventsLiveData.postValue(items)
            // The profile refresh runs alongside the list request and is awaited only when the
            // list request succeeds.
            val profile = async { profileRepository.refreshProfile() }
            val response = eventRepository.getEventList(
                GetEventListContinuation(
                    eventRepository.remoteDataSource, GetEventListRequest(
                        page_token = cursor,
                        query = keyword,
                        page_size = 10
                    ),
                    null
                )
            )
            items = when (response) {
                is Result.Failure -> withoutSpecialItems(items).apply { add(ErrorItem) }
                is Result.Empty -> withPlaceholders(withoutSpecialItems(items))
                is Result.Success -> {
                    val profileResponse = (profile.await() as? Result.Success)?.data
                    with(response.data) {
                        val cursor = this.next_page_token
                        // A null or empty next_page_token stops further paging through the guard
                        // above.
                        if (this@EventListViewModel.cursor != cursor) {
                            this@EventListViewModel.cursor = cursor
                        }
                        // Featured events are taken only once, from a non-empty pinned list and
                        // only when no keyword is set; setKeyword clears them.
                        if (this@EventListViewModel.featuredEvents == null && this.pinned_events.isNotEmpty()) {
                            if (this@EventListViewModel.keyword.isNullOrEmpty()) {
                                this@EventListViewModel.featuredEvents = this.pinned_events.map { it.toEventCard() }
                            }
                        }
                        withoutSpecialItems(items).apply {
                            val featuredItems: List<EventCard> = (this@EventListViewModel.featuredEvents ?: emptyList())
                            // True only while the list holds no pinned header and no event card,
                            // which means the featured section is added only on the first page.
                            if (all {
                                    it !is EventListItem.PinnedEventsHeader && it !is EventCardItem
                                }) {
                                featuredItems.map {
                                    toSchoolViewModel(
                                        it,
                                        profileResponse?.school
                                    )
                                }.takeIf { cl -> cl.isNotEmpty() }?.let {
                                    add(EventListItem.PinnedEventsHeader(it.size))
                                    addAll(it)
                                }
                            }
                            val eventItem = events.map { it.toEventCard() }
                            val eventCount = response.data.size
                            (eventItem - (this@EventListViewModel.featuredEvents
                                ?: emptyList()).toSet()).map { item ->
                                toSchoolViewModel(
                                    item,
                                    profileResponse?.school
                                )
                            }.takeIf { list -> list.isNotEmpty() }?.let { list ->
                                if (all { it !is EventListItem.EventsHeader } && this@EventListViewModel.keyword.isNullOrEmpty()) {
                                    add(EventListItem.EventsHeader(eventCount))
                                }
                                addAll(list)
                            } ?: run {
                                if (all { it !is EventCardItem }) {
                                    add(EmptyItem)
                                }
                            }
                        }
                    }
                }
            }
            eventsLiveData.postValue(items)
        }
    }

    fun setKeyword(query: String?) {
        // An empty query is treated as null, so setting "" while no keyword is set triggers
        // nothing.
        val newQuery = query?.takeIf { it.isNotEmpty() }
        if (newQuery != keyword) {
            keyword = newQuery
            cursor = null
            // This forces loadEvents past its guard, because items has just been emptied.
            needsReload = true
            items = emptyList()
            featuredEvents = null
            loadEvents()
        }
    }

    fun getEventAdDetailed(eventId: String) {
        launchJob(jobTitle = eventDetailedTag, key = eventListener) {
            // Result.Empty is posted first, before the request, and the response is posted after
            // it.
            eventDetailedLiveData.postValue(OneTimeValue(Result.Empty))
            val jobAdDetailedResponse = getJobAdDetailedResult(
                eventId = eventId
            )
            eventDetailedLiveData.postValue(OneTimeValue(jobAdDetailedResponse))
        }
    }

    fun getEventFromUnivLink(url: String) {
        launchJob(jobTitle = eventDetailedTag) {
            val parseResult = eventRepository.parseEventUrl(url)
            // On success this starts a separate detail job. A Result.Empty parse result posts
            // nothing.
            if (parseResult is Result.Success) {
                getEventAdDetailed(parseResult.data.eventId)
            }

            if (parseResult is Result.Failure) {
                eventDetailedLiveData.postValue(
                    OneTimeValue(ParsingUrlError(url))
                )
            }
        }
    }

    suspend fun getJobAdDetailedResult(
        eventId: String
    ): Result<EventDetailed> {
        // Every outcome other than success, including Result.Empty, is turned into TechnicalError.
        return when (val event = eventRepository.getEvent(eventId)) {
            is Result.Success -> Result.Success(event.data)
            else -> TechnicalError
        }
    }

    companion object
}
