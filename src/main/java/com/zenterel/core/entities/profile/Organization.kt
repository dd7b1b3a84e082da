/*
 * Carries an organization's id, name and logo URL, and is written to and rebuilt from a Parcel by
 * hand.
 */
package com.zenterel.core.entities.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Organization(
    val id: String? = null,
    val name: String,
    val logoUrl: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes id, name and logoUrl in this order, and createFromParcel reads them in the same
     * order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(logoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Organization> = object : Parcelable.Creator<Organization> {

            // The !! on name throws if the parcel holds null in that slot.
            override fun createFromParcel(parcel: Parcel) =
                Organization(
                    id = parcel.readString(),
                    name = parcel.readString()!!,
                    logoUrl = parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Organization?>(size)
        }
    }
}
