/*
 * Carries an event's organiser and makes it Parcelable. The Parcel constructor reads six values in
 * the same order that writeToParcel writes them, so both must change together. The type travels as
 * its enum name, and the logo and URL may be null.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable

data class Organizer(
    val id: String,
    val businessType: String,
    val name: String,
    val type: OrganizerType,
    val logoUrl: String?,
    val url: String?
): Parcelable {
    /**
     * The first three strings and the type name must be non-null, or `!!` throws. An unknown type
     * name makes `valueOf` throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        OrganizerType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(businessType)
        dest.writeString(name)
        // The name written here must match an OrganizerType constant for the reader's `valueOf` to
        // succeed.
        dest.writeString(type.name)
        dest.writeString(logoUrl)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android finds this static CREATOR field by name when it rebuilds an Organizer.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Organizer> = OrganizerCreator()
    }

    class OrganizerCreator : Parcelable.Creator<Organizer> {
        override fun createFromParcel(parcel: Parcel): Organizer {
            return Organizer(parcel)
        }

        override fun newArray(size: Int): Array<Organizer?> {
            return arrayOfNulls(size)
        }

    }
}
