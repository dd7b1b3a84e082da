package app.event2

import app.event.EventDetailed
import app.event.FourStringParcel
import app.event.EventStatus
import app.event.ContactMethod
import app.event.Link
import app.event.LocationType
import app.event.Partner
import app.event.RegistrationStatus
import logging.Logger
import app.mapper.toDomain
import app.mapper.toLocation
import com.zenterel.core.entities.event.EventDetailResponse

object EventDetailMapper : (EventDetailResponse) -> EventDetailed {
    /**
     * with(eventDetailResponse.event) makes every unqualified name below, such as eventId or
     * partners, read from the nested event object rather than from the response wrapper.
     */
    override fun invoke(eventDetailResponse: EventDetailResponse): EventDetailed = with(eventDetailResponse.event) {
        // An unknown subscriptionType is matched after upper-casing, passed to vo.a_2.e and mapped
        // to ContactMethod.NONE, so the whole event still maps. A null isInternalVcf becomes false.
        EventDetailed(
            id = eventId,
            title = title,
            kind = kind,
            coverUrl = coverUrl,
            startAt = startAt,
            endAt = endAt,
            location = location,
            locationType = LocationType.parse(locationType),
            locationObject = (locationObject?.takeUnless {
                // A location whose place id, country, state, sub-state and city are all null or empty is
                // treated as absent, so locationObject is null rather than an empty location.
                it.googlePlaceId.isNullOrEmpty() && it.country.isNullOrEmpty() && it.state.isNullOrEmpty() && it.subState.isNullOrEmpty() && it.city.isNullOrEmpty()
            })?.toLocation(),
            room = room,
            subscriptionStatus = EventStatus.parse(subscriptionStatus),
            schoolOwner = (schoolOwner?.takeUnless {
                // A school owner whose id, name and logo_url are all null or empty becomes null.
                // If any one of them is set, for example only a name, a Link is built and the
                // missing parts are passed through as they are.
                it.id.isNullOrEmpty() && it.name.isNullOrEmpty() && it.logo_url.isNullOrEmpty()
            })?.let { eventOwnerResponse ->
                Link(
                    eventOwnerResponse.id,
                    eventOwnerResponse.name,
                    eventOwnerResponse.logo_url
                )
            },
            companyOwner = (companyOwner?.takeUnless {
                // The company owner also checks url, so an owner that has only a url still yields
                // a FourStringParcel.
                it.id.isNullOrEmpty() && it.name.isNullOrEmpty() && it.logo_url.isNullOrEmpty() && it.url.isNullOrEmpty()
            })?.let { eventOwnerResponse ->
                FourStringParcel(
                    eventOwnerResponse.id,
                    eventOwnerResponse.name,
                    eventOwnerResponse.logo_url,
                    eventOwnerResponse.url
                )
            },
            description = description,
            `private` = isPrivate,
            partners = partners.mapNotNull {
                // Unlike the owners, a partner's logo counts as empty when it is merely blank. A
                // partner whose only field is a logo_url of " " is therefore dropped by
                // mapNotNull.
                if (it.id.isNullOrEmpty() && it.name.isNullOrEmpty() && it.logo_url.orEmpty().isBlank() && it.url.isNullOrEmpty()) {
                    null
                } else {
                    // Partners that are kept stay in the order the response lists them.
                    Partner(
                        id = it.id,
                        name = it.name,
                        logoUrl = it.logo_url,
                        url = it.url
                    )
                }
            },
            interestedStudentsValue = interestedStudentsValue,
            registrationStartAt = registrationStartAt,
            registrationDeadline = registrationDeadline,
            unregistrationDeadline = unregistrationDeadline,
            registrationFull = registrationFull,
            subscriptionType = runCatching { ContactMethod.valueOf(subscriptionType.uppercase()) }
                .onFailure { Logger.e(it, "unknown value : $subscriptionType") }
                .getOrDefault(ContactMethod.NONE),
            subscriptionWebsiteUrl = subscriptionWebsiteUrl,
            subscriptionEmailAddress = subscriptionEmailAddress,
            registrable = registrable,
            jtEventPage = jtEventPage,
            maxApplicants = maxApplicants,
            isOngoing = isOngoing,
            withSubEvents = withSubEvents,
            registrationStatus = RegistrationStatus.parse(registrationStatus),
            unregistrable = unregistrable,
            organizer = organizer.toDomain(),
            waitingListEnabled = waitingListEnabled,
            videoConferenceUrl = videoconferenceUrl,
            isInternalVCF = isInternalVcf ?: false
        )
    }
}
