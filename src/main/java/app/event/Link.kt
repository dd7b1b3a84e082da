/*
 * Carries a link's title, subtitle and icon URL across Android parcels as three nullable strings.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable model of a link
 */
class Link(
    val title: String?,
    val subtitle: String?,
    val iconUrl: String?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Link> {
            override fun createFromParcel(source: Parcel) =
                Link(
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            override fun newArray(size: Int) = arrayOfNulls<Link>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {

        // The write order of title, subtitle, then iconUrl must match the read order in
        // createFromParcel, or the fields come back swapped.
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(iconUrl)
    }
}
