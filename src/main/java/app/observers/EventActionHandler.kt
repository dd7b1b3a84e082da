/*
 * Handles a click on content linked from an event. When a company page section is given and the
 * event detail state is loaded, it sends one analytics event and one tracking event that describe
 * the event and its owner. Separately, it opens any given URL in a web view bottom sheet. As a
 * function object with a three-argument invoke, it matches the type of the adapter's onItemAction
 * parameter.
 */
package app.observers

import app.analytics.ContentSection
import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.analytics.contentEvent
import app.analytics3.AnalyticsEvent.CompanyPageClicked
import app.analytics3.AnalyticsEvent.CompanyPageClicked.CompanyPageSection
import app.event.OrganizerType.COMPANY as ORGANIZER_COMPANY
import app.event.OrganizerType.SCHOOL as ORGANIZER_SCHOOL
import app.ui.WebViewBottomSheet
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import com.zenterel.events.details.EventDetailFragment

class EventActionHandler(
    private val eventDetailFragment: EventDetailFragment,
) : ((String?, CompanyPageSection?, ContentSection) -> Unit) {
    override fun invoke(url: String?, section: CompanyPageSection?, referrer: ContentSection) {
        // Reporting needs a section. A null section skips both events, but the URL below can still
        // open.
        if (section != null) with(eventDetailFragment) {
            viewModel.run {
                // If the state has not loaded yet, its value is null and nothing is reported.
                stateData.value?.let { eventDetailState ->
                    analytics.track(
                        CompanyPageClicked(
                            context = section,
                            isPublic = eventDetailState.`private`?.not(),
                            owner = when {
                                // A school title takes precedence over a company owner. If both
                                // are set, the owner is School with the title as its id. If
                                // neither is set, the owner is null.
                                eventDetailState.schoolOwner?.title != null -> CompanyPageClicked.Owner(
                                    ownerType = ContentOwnerType.School,
                                    ownerId = eventDetailState.schoolOwner.title!!,
                                )
                                eventDetailState.companyOwner?.first != null -> CompanyPageClicked.Owner(
                                    ownerType = ContentOwnerType.Company,
                                    ownerId = eventDetailState.companyOwner.first,
                                )
                                else -> null
                            },
                            content = CompanyPageClicked.Content(
                                contentType = ContentType.Event,
                                contentId = eventDetailState.id
                            ),
                        )
                    )
                    // The second report looks up ownerId in the same school-then-company order,
                    // but ownerType comes from organizer.type, not from the owner that was found.
                    // When private is null, isPublic is null in the first event but false here,
                    // because the fallback value true is negated.
                    tracking.trackEvent(
                        TrackEvent.contentEvent(referrer, TrackContentInfo(
                            contentId = eventDetailState.id,
                            contentType = ContentType.Event,
                            ownerId = eventDetailState.schoolOwner?.title ?: eventDetailState.companyOwner?.first,
                            ownerType = when (eventDetailState.organizer.type) {
                                // This when has no else branch, so each organizer type must map to
                                // an owner type here.
                                ORGANIZER_COMPANY -> ContentOwnerType.Company
                                ORGANIZER_SCHOOL -> ContentOwnerType.School
                            },
                            isPublic = !(eventDetailState.`private` ?: true),
                            schoolId = registrationState?.school?.uuid,
                        ), section = "event_details")
                    )
                }
            }
        }
        // This runs whether or not a section was given. A null url shows nothing.
        url?.let {
            // requireActivity throws if the fragment is not attached to an activity.
            WebViewBottomSheet(eventDetailFragment.requireActivity(), it).show()
        }
    }
}
