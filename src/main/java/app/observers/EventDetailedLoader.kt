/*
 * Loads one event for the details screen and turns it into a list of screen items. load() gets the
 * event from an id, an embedded object or a link parsed through the repository, then copies it
 * into an EventDetailed and publishes it on the view model's state holders. From its statuses and
 * dates it derives a RegistrationState2, then builds the header, details, organizer, description,
 * partner and action items. itemsData doubles as the busy flag: the registration header
 * placeholder sits in it while a load runs, so a second call made before the first finishes
 * returns early.
 */
package app.observers

import app.api.Result
import app.event.ContactMethod
import app.event.EventDetailed
import app.event.EventStatus
import app.event.RegistrationState2
import app.event.RegistrationState2.NotRegistered.NotRegisteredReason
import app.event.RegistrationStatus
import app.util.isNotNullOrEmpty
import logging.Logger
import app.util.DateFormats as CommonHelper
import app.util.parseIsoDate
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.events.details.EventDetailedDTO

/**
 * Holds no state of its own; every input and output goes through the shared EventDetailsViewModel,
 * so load() only needs that view model and a coroutine to run in.
 */
class EventDetailedLoader(
    private val viewModel: EventDetailsViewModel
) {

    /**
     * A registration header item in itemsData marks a load in progress. Success replaces it with
     * the built items and any other result replaces it with ScreenItemLoaded.
     */
    suspend fun load()
    {
        // Do not refresh again the data if already in progress
        val isLoading = (viewModel.itemsData.value ?: emptyList<ScreenItem>()).any {
            // A null itemsData counts as empty, so the first load is never skipped.
            it is ScreenItem.ScreenItemRegistrationHeader
        }
        if (isLoading) {
            return
        }

        // New data incoming
        viewModel.itemsData.value = listOf(ScreenItem.ScreenItemRegistrationHeader)

        // Get event details; a link is parsed first and the event fetched from it
        val parsedResourceResult = when (val eventDTO = viewModel.eventDTO) {
            is EventDetailedDTO.EventDetailedId -> {
                // The id cases go straight to the repository; the object case uses nothing from
                // the embedded event but its id.
                viewModel.eventRepository.getEvent(eventDTO.id)
            }
            is EventDetailedDTO.EventDetailedObject -> {
                viewModel.eventRepository.getEvent(eventDTO.eventDetailed.id)
            }
            is EventDetailedDTO.EventDetailedLink -> {
                // A link needs two steps: parseEventUrl extracts an event id, then the view
                // model's fetchEvent loads it. A parse failure is rebuilt as a new Failure with
                // the same code, message and cause, so every branch of the outer when yields the
                // same result type.
                when (val resourceResult = viewModel.eventRepository.parseEventUrl(eventDTO.link)) {
                    is Result.Success -> {
                        viewModel.fetchEvent(resourceResult.data.eventId)
                    }
                    is Result.Failure -> Result.Failure(
                        resourceResult.code,
                        resourceResult.message,
                        resourceResult.cause
                    )
                    is Result.Empty -> Result.Empty
                }
            }
        }

        // Update the state & view
        if (parsedResourceResult is Result.Success) {
            val rawEvent = parsedResourceResult.data

            // Check whether the subscription link points to the internal events host
            val subscriptionLink = viewModel.resolveUrl(rawEvent.subscriptionWebsiteUrl)
            // A null resolved link gives false; otherwise the flag is true when the link contains
            // a fixed host string. The flag is copied into the event and into the details and
            // footer items.
            val isInternal = subscriptionLink?.contains("events.careers.example") ?: (false)

            // Augment event
            val eventDetailed = EventDetailed(
                id = rawEvent.id,
                title = rawEvent.title,
                kind = rawEvent.kind,
                coverUrl = rawEvent.coverUrl,
                startAt = rawEvent.startAt,
                endAt = rawEvent.endAt,
                location = rawEvent.location,
                locationType = rawEvent.locationType,
                locationObject = rawEvent.locationObject,
                room = rawEvent.room,
                subscriptionStatus = rawEvent.subscriptionStatus,
                schoolOwner = rawEvent.schoolOwner,
                companyOwner = rawEvent.companyOwner,
                description = rawEvent.description,
                `private` = rawEvent.`private`,
                partners = rawEvent.partners,
                interestedStudentsValue = rawEvent.interestedStudentsValue,
                registrationStartAt = rawEvent.registrationStartAt,
                registrationDeadline = rawEvent.registrationDeadline,
                unregistrationDeadline = rawEvent.unregistrationDeadline,
                registrationFull = rawEvent.registrationFull,
                subscriptionType = rawEvent.subscriptionType,
                subscriptionWebsiteUrl = rawEvent.subscriptionWebsiteUrl,
                subscriptionEmailAddress = rawEvent.subscriptionEmailAddress,
                registrable = rawEvent.registrable,
                jtEventPage = rawEvent.jtEventPage,
                maxApplicants = rawEvent.maxApplicants,
                isOngoing = rawEvent.isOngoing,
                withSubEvents = rawEvent.withSubEvents,
                registrationStatus = rawEvent.registrationStatus,
                unregistrable = rawEvent.unregistrable,
                organizer = rawEvent.organizer,
                waitingListEnabled = rawEvent.waitingListEnabled,
                videoConferenceUrl = rawEvent.videoConferenceUrl,
                isInternalVCF = isInternal
            )
            
            // Notify only on state update
            val previousState = viewModel.eventState
            // stateUpdates is posted only when a previous state exists and differs by equals; on
            // the first load previousState is null, so only stateData is posted. eventState is
            // then written in every case, so the next load compares against this event.
            if (previousState != null && !previousState.equals(eventDetailed)) {
                viewModel.eventState = eventDetailed
                viewModel.stateUpdates.value = eventDetailed

            }
            viewModel.eventState = eventDetailed
            viewModel.stateData.value = eventDetailed

            // Convert to a state
            val currentState: RegistrationState2 = when (eventDetailed.subscriptionStatus) {
                // Statuses with a fixed meaning map straight to a state; only the remaining ones
                // go through the date and registration checks in the else branch.
                EventStatus.CONFIRMED -> {
                    RegistrationState2.Registered(
                        canUnregister = eventDetailed.unregistrable,
                        isOngoing = eventDetailed.isOngoing,
                        eventLink = eventDetailed.videoConferenceUrl
                    )
                }
                EventStatus.PENDING -> {
                    RegistrationState2.PendingRegistration
                }
                EventStatus.UNDEFINED -> {
                    RegistrationState2.RegistrationUnknown
                }
                EventStatus.UNSUBSCRIPTION_FORBIDDEN -> {
                    RegistrationState2.RegistrationDisabled
                }
                EventStatus.LOADING -> {
                    RegistrationState2.RegistrationLoading
                }
                // Registration forbidden, not registered and the remaining statuses
                else ->
                {
                    // Null or empty date strings become null instead of reaching the parser. A
                    // non-null deadline alone is enough to enter the detailed reason checks below,
                    // even when registrable is false.
                    val eventRegistrationDeadline = eventDetailed.registrationDeadline
                        .takeIf { it.isNotNullOrEmpty() }
                        ?.let { CommonHelper.parseIsoDate(it) }

                    val eventRegistrationOpeningDate = eventDetailed.registrationStartAt
                        .takeIf { it.isNotNullOrEmpty() }
                        ?.let { CommonHelper.parseIsoDate(it) }

                    // Any exception thrown inside this block is logged with the event id and
                    // replaced by RegistrationClosed, so the load still finishes with a state.
                    val result = runCatching {
                        if (eventDetailed.subscriptionStatus == EventStatus.REGISTRATION_FORBIDDEN) {
                            NotRegisteredReason.NotAllowed
                        } else if (eventDetailed.registrable || eventRegistrationDeadline != null) {
                            val registrationStatus = eventDetailed.registrationStatus
                            // Order matters: UNDEFINED and NOT_OPENED are checked before fullness,
                            // so a full event that has not opened yet reports not opened. Fullness
                            // is checked before OPENED, so a full, open event gives EventFull
                            // rather than DidNotRegister.
                            when {
                                registrationStatus == RegistrationStatus.REGISTRATION_STATUS_UNDEFINED -> {
                                    NotRegisteredReason.RegistrationClosed
                                }
                                registrationStatus == RegistrationStatus.REGISTRATION_STATUS_NOT_OPENED -> {
                                    // Without an opening date there is no date to show, so
                                    // NOT_OPENED falls back to RegistrationClosed.
                                    if (eventRegistrationOpeningDate != null) {
                                        NotRegisteredReason.RegistrationNotOpened(eventRegistrationOpeningDate)
                                    } else {
                                        NotRegisteredReason.RegistrationClosed
                                    }
                                }
                                eventDetailed.registrationFull -> {
                                    // The waiting list is offered only when the event is no longer
                                    // registrable and has it enabled; for example registrable true
                                    // with waitingListEnabled true gives false.
                                    val waitingListEnabled = !eventDetailed.registrable && eventDetailed.waitingListEnabled
                                    NotRegisteredReason.EventFull(eventRegistrationDeadline, waitingListEnabled)
                                }
                                registrationStatus == RegistrationStatus.REGISTRATION_STATUS_OPENED -> {
                                    NotRegisteredReason.DidNotRegister(eventRegistrationDeadline)
                                }
                                // A closed registration status takes the EventCancelled reason,
                                // whose warning says that registration is closed.
                                registrationStatus == RegistrationStatus.REGISTRATION_STATUS_CLOSED -> {
                                    NotRegisteredReason.EventCancelled
                                }
                                else -> {
                                    NotRegisteredReason.RegistrationClosed
                                }
                            }
                        } else {
                            // Neither registrable nor given a deadline, so registration counts as
                            // closed.
                            NotRegisteredReason.RegistrationClosed
                        }
                    }
                    // Log the error if the reason could not be computed
                    result
                        .exceptionOrNull()
                        ?.let { Logger.e(it, "event id : ${eventDetailed.id}")}

                    val unwrappedResult: NotRegisteredReason = result
                        .getOrElse { NotRegisteredReason.RegistrationClosed }

                    RegistrationState2.NotRegistered(reason = unwrappedResult)
                }
            }

            // Convert to view data
            val items : List<ScreenItem> = listOf(
                ScreenItem.HeaderItem(
                    title = eventDetailed.title,
                    type = eventDetailed.kind,
                    ImgUri = eventDetailed.coverUrl ?: ""
                ),
                ScreenItem.DetailsItem(
                    startDate = eventDetailed.startAt,
                    endDate = eventDetailed.endAt,
                    closingReservation = eventDetailed.registrationDeadline ?: "",
                    isEventFull = eventDetailed.registrationFull,
                    room = eventDetailed.room,
                    locationType = eventDetailed.locationType,
                    locationObject = eventDetailed.locationObject,
                    location = eventDetailed.location,
                    eventStatus = currentState,
                    isInternalVCF = isInternal
                ),
                eventDetailed.organizer
                ?.let { ScreenItem.OrganizersItem(organizerList = listOf(CompanyDetail(
                    name = it.name,
                    logo = it.logoUrl ?: "",
                    url = it.url))) },
                ScreenItem.DescriptionItem(
                    description = eventDetailed.description,
                ),
                // Partners
                eventDetailed.partners.map {
                    // Missing partner names and logos become empty strings; the url is passed
                    // through as it is.
                    CompanyDetail(
                        name = it.name ?: "",
                        logo = it.logoUrl ?: "",
                        url = it.url
                    )
                }
                .let {
                    // No partners means no AttendersItem. This null, like a missing organizer or
                    // footer, is dropped by filterNotNull below.
                    if (it.isEmpty()) {
                        null
                    } else {
                        ScreenItem.AttendersItem(it)
                    }
                },
                // Action
                run {
                    // Keep action empty if no link to take action
                    val eventLink = when {
                        // The footer link comes from subscriptionWebsiteUrl only for
                        // EXTERNAL_WEBSITE subscriptions and from jtEventPage otherwise. A null or
                        // empty link leaves out the whole footer.
                        eventDetailed.subscriptionType == ContactMethod.EXTERNAL_WEBSITE -> {
                            eventDetailed.subscriptionWebsiteUrl
                        }
                        else -> {
                            eventDetailed.jtEventPage
                        }
                    }?.takeIf { it.isNotNullOrEmpty() }

                    if (eventLink != null) {
                        val screenItemAction = run {
                            // Match the state to build event actions data
                            val actionType : ScreenItem.RegisterFooterItem.ScreenItemActionType? = when (currentState) {
                                is RegistrationState2.NotRegistered -> {
                                    // Only DidNotRegister, or a full event with its waiting list
                                    // enabled, gets an action; any other not-registered reason
                                    // leaves the footer out.
                                    when(val reason = currentState.reason) {
                                        is NotRegisteredReason.DidNotRegister -> {
                                            ScreenItem.RegisterFooterItem.ScreenItemActionType.Register(eventLink)
                                        }
                                        is NotRegisteredReason.EventFull -> {
                                            if (reason.waitingListEnabled) {
                                                ScreenItem.RegisterFooterItem.ScreenItemActionType.RegisterToWaitingList(eventLink)
                                            } else {
                                                null
                                            }
                                        }
                                        else -> { null }
                                    }
                                }
                                is RegistrationState2.Registered -> {
                                    if (currentState.isOngoing) {
                                        // An ongoing registered event carries both the
                                        // registration link and the video conference URL, empty
                                        // when absent. Otherwise the action is Unregister;
                                        // canUnregister is not consulted here.
                                        ScreenItem.RegisterFooterItem.ScreenItemActionType.OngoingEvent(eventLink, currentState.eventLink.orEmpty())
                                    } else {
                                        ScreenItem.RegisterFooterItem.ScreenItemActionType.Unregister(eventLink)
                                    }
                                }
                                is RegistrationState2.PendingRegistration -> {
                                    ScreenItem.RegisterFooterItem.ScreenItemActionType.CompleteRegistration(eventLink)
                                }
                                else -> {
                                    // The remaining states produced above, RegistrationUnknown,
                                    // RegistrationDisabled and RegistrationLoading, all fall
                                    // through to Register.
                                    ScreenItem.RegisterFooterItem.ScreenItemActionType.Register(eventLink)
                                }
                            }
                            // A null action type leaves out the footer item, even though a link
                            // exists.
                            if (actionType != null) {
                                ScreenItem.RegisterFooterItem(
                                    eventId = eventDetailed.id,
                                    subscriptionStatus = eventDetailed.subscriptionType,
                                    status = actionType,
                                    isInternalVCF = isInternal
                                )
                            } else {
                                null
                            }
                        }
                        screenItemAction
                    } else {
                        null
                    }
                }
            )
            .filterNotNull()

            // Notify data
            viewModel.itemsData.value = items
        }

        // Failure and Empty both end with ScreenItemLoaded. This also removes the registration
        // header, so a later load() is not blocked by the busy check.
        if (parsedResourceResult !is Result.Success) {
            viewModel.itemsData.value = listOf(ScreenItem.ScreenItemLoaded)
        }
    }
}
