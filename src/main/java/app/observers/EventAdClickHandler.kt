/*
 * Handles a tap on the registration footer button. Given a non-null event page, it reports the
 * click twice, using a button type derived from the footer item's registration status. It then
 * navigates to the galteTraFragment destination with the page and the item's internal-VCF flag. A
 * null page skips the reports and the navigation.
 */
package app.observers

import androidx.navigation.fragment.findNavController
import app.analytics.TrackEvent
import app.analytics.TrackEvent.EventActionType
import app.analytics3.UiEvent
import app.event.ContactMethod
import app.observers.ScreenItem.RegisterFooterItem.ScreenItemActionType as RegistrationStatus
import app.observers.ScreenItem as EventDetailItem
import com.zenterel.events.details.EventDetailFragment

class EventAdClickHandler(
    private val eventDetailFragment: EventDetailFragment,
    private val item: EventDetailItem.RegisterFooterItem,
) : (String?) -> Unit {
    override fun invoke(eventPage: String?) {
        if (eventPage != null) with(eventDetailFragment) {
            // Maps the status to a button type. For example, Register with an EXTERNAL_WEBSITE
            // subscription gives REGISTER_EXTERNAL, and any other Register gives
            // REGISTER_INTERNAL. There is no else branch, so each status subtype needs its own
            // case.
            analytics.track(
                UiEvent.EventClick(
                    eventId = item.eventId,
                    context_button = when (item.status) {
                        is RegistrationStatus.CompleteRegistration -> EventActionType.MANAGE_SLOT
                        is RegistrationStatus.OngoingEvent -> EventActionType.JOIN_EVENT
                        is RegistrationStatus.RegisterToWaitingList -> EventActionType.SUBSCRIBE_WAITLIST
                        is RegistrationStatus.Register -> when {
                            item.subscriptionStatus == ContactMethod.EXTERNAL_WEBSITE -> EventActionType.REGISTER_EXTERNAL
                            else -> EventActionType.REGISTER_INTERNAL
                        }
                        is RegistrationStatus.Unregister -> EventActionType.UNREGISTER
                    }
                )
            )
            // This repeats the same status mapping and sends it as a plain TrackEvent named
            // event_ad_click. Its data map holds the event id under event_ad_id and the button
            // type under referrer_button. Any change to the mapping above must be copied here.
            tracking.value.trackEvent(
                TrackEvent(
                    name = "event_ad_click",
                    screen = "event_details",
                    data = mapOf(
                        "event_ad_id" to item.eventId,
                        "referrer_button" to when (item.status) {
                            is RegistrationStatus.CompleteRegistration -> EventActionType.MANAGE_SLOT
                            is RegistrationStatus.OngoingEvent -> EventActionType.JOIN_EVENT
                            is RegistrationStatus.Register -> when {
                                item.subscriptionStatus == ContactMethod.EXTERNAL_WEBSITE -> EventActionType.REGISTER_EXTERNAL
                                else -> EventActionType.REGISTER_INTERNAL
                            }
                            is RegistrationStatus.RegisterToWaitingList -> EventActionType.SUBSCRIBE_WAITLIST
                            is RegistrationStatus.Unregister -> EventActionType.UNREGISTER
                        },
                    ),
                )
            )
            // Reporting happens before navigation. The generated directions deliver the page and
            // flag as Bundle arguments. findNavController throws if the fragment has no
            // NavController.
            findNavController().navigate(
                ActionEventDetailFragmentDirections.actionEventDetailFragmentToGalteTraFragment(
                    eventPage = eventPage,
                    isInternalVCF = item.isInternalVCF,
                )
            )
        }
    }
}
