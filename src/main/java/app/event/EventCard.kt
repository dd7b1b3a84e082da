/*
 * Holds the data for one event card and flattens it to an Android Parcel in a fixed order, which
 * the nested creator reads back in exactly that order. Enum fields travel as their constant names,
 * booleans as ints 1 or 0, and each nullable nested object is preceded by an int presence marker.
 * Adding, removing or reordering a field needs the same change in both writeToParcel and
 * createFromParcel, or every later value is read from the wrong slot.
 */
package app.event

import android.os.Parcelable
import com.zenterel.core.entities.profile.Location

data class EventCard(
    val id: kotlin.String,
    val title: kotlin.String,
    val kind: kotlin.String,
    val coverUrl: kotlin.String,
    val startAt: kotlin.String,
    val endAt: kotlin.String,
    val locationType: LocationType,
    val location: kotlin.String?,
    val locationObject: Location?,
    val room: kotlin.String?,
    val subscriptionStatus: EventStatus,
    val organizer: Organizer?,
    val `private`: kotlin.Boolean,
    val interestedStudentsValue: kotlin.Int,
    val registrationDeadline: kotlin.String?,
    val registrationFull: kotlin.Boolean,
    val registrationStatus: RegistrationStatus,
    val isOngoing: kotlin.Boolean,
    val waitingListEnabled: kotlin.Boolean
) : Parcelable {

    /**
     * Returns 0 because no field holds special contents such as file descriptors.
     */
    override fun describeContents(): kotlin.Int {
        return 0
    }

    override fun writeToParcel(out: android.os.Parcel, flags: kotlin.Int) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(kind);
        out.writeString(coverUrl);
        out.writeString(startAt);
        out.writeString(endAt);
        // The name is restored with valueOf, which throws IllegalArgumentException if the reading
        // side's enum has no constant of that name.
        out.writeString(locationType.name);
        out.writeString(location);
        // Writes 0 for absent and 1 for present, so the reader knows whether Location data follows
        // before it calls Location.CREATOR.
        if (locationObject == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            locationObject.writeToParcel(out, flags);
        }
        out.writeString(room);
        out.writeString(subscriptionStatus.name);
        if (organizer == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            organizer.writeToParcel(out, flags);
        }
        // The reader treats any non-zero int as true.
        out.writeInt(if (`private`) 1 else 0);
        out.writeInt(interestedStudentsValue);
        out.writeString(registrationDeadline);
        out.writeInt(if (registrationFull) 1 else 0);
        out.writeString(registrationStatus.name);
        out.writeInt(if (isOngoing) 1 else 0);
        out.writeInt(if (waitingListEnabled) 1 else 0);
    }

    class EventCardCreator : Parcelable.Creator<EventCard> {
        override fun newArray(size: kotlin.Int): Array<EventCard?> {
            return arrayOfNulls<EventCard>(size);
        }

        override fun createFromParcel(parcel: android.os.Parcel): EventCard {
            // Constructor arguments are evaluated left to right, so each read takes the next value
            // in write order; the !! reads match fields the writer never sets to null.
            return EventCard(parcel.readString()!!,  // id
            parcel.readString()!!,  // title
            parcel.readString()!!,  // kind
            parcel.readString()!!,  // coverUrl
            parcel.readString()!!,  // startAt
            parcel.readString()!!,  // endAt
            LocationType.valueOf(parcel.readString()!!),  // locationType
            parcel.readString(),  // location
            if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),  // locationObject
            parcel.readString(),  // room
            EventStatus.valueOf(parcel.readString()!!),  // subscriptionStatus
            if (parcel.readInt() == 0) null else Organizer.CREATOR.createFromParcel(parcel),  // organizer
            parcel.readInt() != 0,  // private
            parcel.readInt(),  // interestedStudentsValue
            parcel.readString(),  // registrationDeadline
            parcel.readInt() != 0,  // registrationFull
            RegistrationStatus.valueOf(parcel.readString()!!),  // registrationStatus
            parcel.readInt() != 0,  // isOngoing
            parcel.readInt() != 0);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventCard> = EventCardCreator()
    }
}
