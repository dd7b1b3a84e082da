/*
 * Carries a location's city, country, state, sub-state and place ID between Android components as
 * a Parcelable. The five fields are written in a fixed order and read back in that order by the
 * companion creator. LocationIdBuilder derives the id again on every construction, including after
 * unparceling.
 */
package com.zenterel.core.entities.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import identity.LocationIdBuilder

@Keep
data class Location(
    val city: String?,
    val country: String?,
    val state: String?,
    val subState: String?,
    val googlePlaceId: String?
): Parcelable {
    // Derived from the location fields; not part of equals, hashCode or the parcel.
    val id: String? = LocationIdBuilder.build(this)

    /**
     * This write order must match the read order in createFromParcel, because swapping either side
     * would shift values into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(city)
        out.writeString(country)
        out.writeString(state)
        out.writeString(subState)
        out.writeString(googlePlaceId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(
                city = parcel.readString(),
                country = parcel.readString(),
                state = parcel.readString(),
                subState = parcel.readString(),
                googlePlaceId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
