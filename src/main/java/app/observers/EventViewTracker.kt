/*
 * Turns a one-shot profile value and a loaded event into an analytics screen view for the event
 * details screen. invoke() needs both inputs: it consumes the profile, stores it on the view model
 * and sends trackScreen directly. It then returns the same content info wrapped as a one-shot
 * ScreenViewed event for the caller to pass on. A null event, a null profile value or a profile
 * value that yields null returns null and tracks nothing.
 */
package app.observers

import app.analytics.TrackContentInfo
import app.analytics3.AppEvent
import app.api.OneTimeValue
import app.event.OrganizerType as CompanyOwnerType
import app.event.EventDetailed
import app.profile.Profile
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType

class EventViewTracker(
    private val viewModel: EventDetailsViewModel
): (OneTimeValue<Profile>?, EventDetailed?) -> OneTimeValue<AppEvent.ScreenViewed>? {
    override fun invoke(profileValue: OneTimeValue<Profile>?, event: EventDetailed?): OneTimeValue<AppEvent.ScreenViewed>? {
        if (event != null) {
            if (profileValue != null) {
                val profile: Profile? = profileValue.consume()
                if (profile != null) {
                    viewModel.registrationState = profile

                    val tracking = viewModel.tracking
                    // ownerId prefers the school owner's title and falls back to the company
                    // owner's first value. isPublic treats a missing private flag as private:
                    // private null gives isPublic false.
                    tracking.trackScreen(
                        name = "event_details",
                        content = TrackContentInfo(
                            contentId = event.id,
                            contentType = ContentType.Event,
                            ownerId = event.schoolOwner?.title ?: event.companyOwner?.first,
                            ownerType = when (event.organizer.type) {
                                CompanyOwnerType.COMPANY -> ContentOwnerType.Company
                                CompanyOwnerType.SCHOOL -> ContentOwnerType.School
                            },
                            isPublic = !(event.`private` ?: true),
                            schoolId = profile.school.uuid
                        )
                    )
                    // The returned event repeats the same content info, so the tracked screen and
                    // the emitted event carry matching data.
                    return OneTimeValue(
                        AppEvent.ScreenViewed(
                            screenName = "event_details",
                            contentInfo = TrackContentInfo(
                                contentId = event.id,
                                contentType = ContentType.Event,
                                ownerId = event.schoolOwner?.title ?: event.companyOwner?.first,
                                ownerType = when (event.organizer.type) {
                                    CompanyOwnerType.COMPANY -> ContentOwnerType.Company
                                    CompanyOwnerType.SCHOOL -> ContentOwnerType.School
                                },
                                isPublic = !(event.`private` ?: true),
                                schoolId = profile.school.uuid
                            )
                        )
                    )
                }
            }
        }
        return null
    }
}
