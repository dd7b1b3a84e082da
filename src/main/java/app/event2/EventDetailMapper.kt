package app.event2

import app.event.EventDetailed
import app.event.FourStringParcel
import app.event.EventStatus
import app.event.ContactMethod
import app.event.LinkParcel
import app.event.LocationType
import app.event.Partner
import app.event.RegistrationStatus
import app.mapper.toDomain
import app.mapper.toLocation
import com.zenterel.core.entities.event.EventDetailResponse

object EventDetailMapper : (EventDetailResponse) -> EventDetailed {
    override fun invoke(eventDetailResponse: EventDetailResponse): EventDetailed = with(eventDetailResponse.event) {
        // An unknown subscriptionType is matched after upper-casing, passed to vo.a_2.e and mapped
        // to ContactMethod.NONE, so the whole event still maps. subscriptionEmailRework is always
        // false, and a null isInternalVcf becomes false.
        EventDetailed(
            id = id,
            title = title,
            kind = kind,
            coverUrl = coverUrl,
            startAt = startAt,
            endAt = endAt,
            location = location,
            locationType = LocationType.from(locationType),
            locationObj = (locationObject?.takeUnless {
                // A location whose id, name, address, zip code and city are all null or empty is
                // treated as absent, so locationObj is null rather than an empty location.
                it.id.isNullOrEmpty() && it.name.isNullOrEmpty() && it.address.isNullOrEmpty() && it.zipCode.isNullOrEmpty() && it.city.isNullOrEmpty()
            })?.toLocation(),
            room = room,
            subscriptionStatus = EventStatus.from(subscriptionStatus),
            schoolOwner = (schoolOwner?.takeUnless {
                // The same all-empty rule applies to the school owner, over id, name and logoUrl
                // only.
                it.id.isNullOrEmpty() && it.name.isNullOrEmpty() && it.logoUrl.isNullOrEmpty()
            })?.let { eventOwnerResponse ->
                LinkParcel(
                    id = eventOwnerResponse.id,
                    name = eventOwnerResponse.name,
                    logoUrl = eventOwnerResponse.logoUrl
                )
            },
            companyOwner = (companyOwner?.takeUnless {
                // The company owner also counts url, so an owner with only a url is kept.
                it.id.isNullOrEmpty() && it.name.isNullOrEmpty() && it.logoUrl.isNullOrEmpty() && it.url.isNullOrEmpty()
            })?.let { eventOwnerResponse ->
                FourStringParcel(
                    id = eventOwnerResponse.id,
                    firstString = eventOwnerResponse.name,
                    secondString = eventOwnerResponse.logoUrl,
                    thirdString = eventOwnerResponse.url
                )
            },
            description = description,
            private = private,
            partners = partners.mapNotNull {
                // A partner is dropped only when every field is empty. logoUrl also counts as
                // empty when blank (e.g. "  "), while the other fields count only when null or "".
                if (it.id.isNullOrEmpty() && it.name.isNullOrEmpty() && it.logoUrl.orEmpty().isBlank() && it.url.isNullOrEmpty()) {
                    null
                } else {
                    Partner(
                        id = it.id,
                        name = it.name,
                        logoUrl = it.logoUrl,
                        url = it.url
                    )
                }
            },
            interestedStudentsCount = interestedStudentsValue,
            registrationStartAt = registrationStartAt,
            registrationDeadline = registrationDeadline,
            unregistrationDeadline = unregistrationDeadline,
            registrationFull = registrationFull,
            subscriptionType = runCatching { ContactMethod.valueOf(subscriptionType.uppercase()) }
                .onFailure { vo.a_2.e(it, "unknown value : $subscriptionType") }
                .getOrDefault(ContactMethod.NONE),
            subscriptionWebsiteUrl = subscriptionWebsiteUrl,
            subscriptionEmail = subscriptionEmailAddress,
            registrable = registrable,
            eventPage = jtEventPage,
            maxApplicants = maxApplicants,
            isOngoing = isOngoing,
            withSubEvents = withSubEvents,
            registrationStatus = RegistrationStatus.from(registrationStatus),
            subscriptionEmailRework = false,
            organizer = organizer.toDomain(),
            waitingListEnabled = waitingListEnabled,
            videoconferenceUrl = videoconferenceUrl,
            internalVideoconference = isInternalVcf ?: false
        )
    }
}
