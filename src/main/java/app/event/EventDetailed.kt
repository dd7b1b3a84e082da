/*
 * Carries the full data of one event and lets Android pass it between components as a Parcelable.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, so any
 * added, removed or reordered field must change on both sides at once. Enum fields travel as their
 * constant names, and optional nested objects and the nullable Boolean are preceded by a 0/1
 * presence int. The list of partners is preceded by its size. Android rebuilds instances through
 * CREATOR, which delegates to that constructor.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.zenterel.core.entities.profile.Location

data class EventDetailed(
    val id: String,
    val title: String,
    val kind: String,
    val coverUrl: String?,
    val startAt: String,
    val endAt: String,
    val location: String?,
    val locationType: LocationType,
    val locationObject: Location?,
    val room: String?,
    val subscriptionStatus: EventStatus,
    val schoolOwner: Link?,
    val companyOwner: FourStringParcel?,
    val description: String,
    val `private`: Boolean?,
    val partners: List<Partner>,
    val interestedStudentsValue: Int,
    val registrationStartAt: String?,
    val registrationDeadline: String?,
    val unregistrationDeadline: String?,
    val registrationFull: Boolean,
    val subscriptionType: ContactMethod,
    val subscriptionWebsiteUrl: String?,
    val subscriptionEmailAddress: String?,
    val registrable: Boolean,
    val jtEventPage: String?,
    val maxApplicants: Int,
    val isOngoing: Boolean,
    val withSubEvents: Boolean,
    val registrationStatus: RegistrationStatus,
    val unregistrable: Boolean,
    val organizer: Organizer,
    val waitingListEnabled: Boolean,
    val videoConferenceUrl: String?,
    val isInternalVCF: Boolean
) : Parcelable {
    /**
     * Each `!!` read throws a NullPointerException if the parcel holds null at that position. Each
     * enum `valueOf` throws IllegalArgumentException if the stored name matches no constant. The
     * count read for partners sets the list size before that many Partner records are read.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        title = parcel.readString()!!,
        kind = parcel.readString()!!,
        coverUrl = parcel.readString(),
        startAt = parcel.readString()!!,
        endAt = parcel.readString()!!,
        location = parcel.readString(),
        locationType = LocationType.valueOf(parcel.readString()!!),
        locationObject = if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
        room = parcel.readString(),
        subscriptionStatus = EventStatus.valueOf(parcel.readString()!!),
        schoolOwner = if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
        companyOwner = if (parcel.readInt() == 0) null else FourStringParcel.CREATOR.createFromParcel(parcel),
        description = parcel.readString()!!,
        `private` = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        partners = MutableList(
            parcel.readInt()
        ) { Partner.CREATOR.createFromParcel(parcel) },
        interestedStudentsValue = parcel.readInt(),
        registrationStartAt = parcel.readString(),
        registrationDeadline = parcel.readString(),
        unregistrationDeadline = parcel.readString(),
        registrationFull = parcel.readInt() != 0,
        subscriptionType = ContactMethod.valueOf(parcel.readString()!!),
        subscriptionWebsiteUrl = parcel.readString(),
        subscriptionEmailAddress = parcel.readString(),
        registrable = parcel.readInt() != 0,
        jtEventPage = parcel.readString(),
        maxApplicants = parcel.readInt(),
        isOngoing = parcel.readInt() != 0,
        withSubEvents = parcel.readInt() != 0,
        registrationStatus = RegistrationStatus.valueOf(parcel.readString()!!),
        unregistrable = parcel.readInt() != 0,
        organizer = Organizer.CREATOR.createFromParcel(parcel),
        waitingListEnabled = parcel.readInt() != 0,
        videoConferenceUrl = parcel.readString(),
        isInternalVCF = parcel.readInt() != 0
    )

    /**
     * Every write here has a matching read at the same position in the Parcel constructor above;
     * `with(out)` makes the writes target `out`.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
        writeString(kind)
        writeString(coverUrl)
        writeString(startAt)
        writeString(endAt)
        writeString(location)
        // Only the name is stored, and the reader rebuilds the value with `valueOf`, so a renamed
        // constant would no longer match names already written.
        writeString(locationType.name)
        // A 0 alone means null; a 1 is followed by the Location's own fields. The reader checks
        // this int before it calls `Location.CREATOR`.
        if (locationObject == null) writeInt(0)
        else {
            writeInt(1)
            locationObject.writeToParcel(this, flags)
        }
        writeString(room)
        writeString(subscriptionStatus.name)
        // The same presence-flag scheme applies to both owners, and each owner keeps its own flag.
        if (schoolOwner == null) writeInt(0)
        else {
            writeInt(1)
            schoolOwner.writeToParcel(this, flags)
        }
        if (companyOwner == null) writeInt(0)
        else {
            writeInt(1)
            companyOwner.writeToParcel(this, flags)
        }
        writeString(description)
        // A null value writes only 0; false writes 1 then 0, and true writes 1 then 1, so the
        // reader can tell null from false.
        if (`private` == null) writeInt(0) else { writeInt(1); writeInt(if (`private`) 1 else 0) }
        // The size comes first so the reader knows how many Partner records follow. For example,
        // two partners write 2 and then two records.
        writeInt(partners.size)
        partners.forEach { it.writeToParcel(this, flags) }
        writeInt(interestedStudentsValue)
        writeString(registrationStartAt)
        writeString(registrationDeadline)
        writeString(unregistrationDeadline)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        writeInt(if (registrationFull) 1 else 0)
        writeString(subscriptionType.name)
        writeString(subscriptionWebsiteUrl)
        writeString(subscriptionEmailAddress)
        writeInt(if (registrable) 1 else 0)
        writeString(jtEventPage)
        writeInt(maxApplicants)
        writeInt(if (isOngoing) 1 else 0)
        writeInt(if (withSubEvents) 1 else 0)
        writeString(registrationStatus.name)
        writeInt(if (unregistrable) 1 else 0)
        // No presence flag is written because `organizer` is non-null, and the reader calls
        // `Organizer.CREATOR` directly.
        organizer.writeToParcel(this, flags)
        writeInt(if (waitingListEnabled) 1 else 0)
        writeString(videoConferenceUrl)
        writeInt(if (isInternalVCF) 1 else 0)
    }

    /**
     * A value of 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventDetailed> = EventDetailedCreator()
    }

    class EventDetailedCreator : Parcelable.Creator<EventDetailed> {
        override fun createFromParcel(parcel: Parcel) = EventDetailed(parcel)
        /**
         * Android uses this to allocate typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<EventDetailed?>(size)
    }
}
