/*
 * Holds a four-part location and implements Parcelable by hand so it can travel between Android
 * components. writeToParcel and createFromParcel must use the same field order.
 */
package com.zenterel.core.entities.job

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class JobLocation(
    val country: String = "",
    val region: String = "",
    val subRegion: String = "",
    val city: String = ""
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order country, region, subRegion, city must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(country)
        out.writeString(region)
        out.writeString(subRegion)
        out.writeString(city)
    }

    class JobLocationCreator : Parcelable.Creator<JobLocation> {

        /**
         * Non-null properties are always written as strings, so !! holds for parcels written by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            JobLocation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<JobLocation>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobLocation> = JobLocationCreator()
    }
}
