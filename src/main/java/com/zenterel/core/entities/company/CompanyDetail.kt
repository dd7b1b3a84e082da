/*
 * Carries a company's name, logo and optional url; serializable, passable through Android Parcels,
 * and comparable by DiffUtil in lists.
 */
package com.zenterel.core.entities.company

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CompanyDetail(
    val name: String,
    val logo: String,
    val url: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes fields in the exact order CREATOR reads them; reordering either side swaps values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(logo)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyDetail> = object : Parcelable.Creator<CompanyDetail> {
            // Non-null assertions make a parcel with null name or logo throw; url may stay null.
            override fun createFromParcel(parcel: Parcel) = CompanyDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CompanyDetail?>(size)
        }

        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<CompanyDetail> = object : DiffUtil.ItemCallback<CompanyDetail>() {
            // Identity is whole-value equality, so any edited field appears to DiffUtil as removal
            // plus insertion.
            override fun areItemsTheSame(oldItem: CompanyDetail, newItem: CompanyDetail) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: CompanyDetail, newItem: CompanyDetail) =
                oldItem == newItem
        }
    }
}
