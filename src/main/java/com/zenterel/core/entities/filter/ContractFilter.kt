/*
 * Parcelable filter node that can nest sub-filters and carry an optional integer result. Equality
 * and hashing use key alone, so two filters with the same key but different names or children
 * count as duplicates in sets and maps. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep: key, name, id, child count, each child recursively, then a presence flag and the
 * optional filterResult.
 */
package com.zenterel.core.entities.filter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList
import java.util.Objects

@Keep
data class ContractFilter(
    val key: String?,
    val name: String?,
    val id: String?,
    val subCategories: List<ContractFilter> = emptyList(),
    val filterResult: Int? = null
) : Parcelable {

    // Filters are identified by their key only
    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is ContractFilter) {
            false
        } else {
            other.key == key
        }
    }

    /**
     * Hashes key only, matching equals; a null key still hashes to a stable value.
     */
    override fun hashCode(): Int {
        return Objects.hash(key)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(this.key)
        out.writeString(this.name)
        out.writeString(this.id)
        // The child count comes first so the reader knows how many nested filters to read back.
        out.writeInt(subCategories.size)
        for (filter: ContractFilter in subCategories) {
            filter.writeToParcel(out, flags)
        }

        // A flag marks null: filterResult 5 writes 1 then 5, while null writes only 0.
        if (filterResult != null) {
            out.writeInt(1)
            out.writeInt(filterResult)
        } else {
            out.writeInt(0)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ContractFilter> =
            object : Parcelable.Creator<ContractFilter> {

                override fun createFromParcel(parcel: Parcel): ContractFilter {

                    val key = parcel.readString()
                    val name = parcel.readString()
                    val id = parcel.readString()
                    val subCategoriesSize = parcel.readInt()
                    val subCategories = ArrayList<ContractFilter>(subCategoriesSize)

                    // Each child is read by recursing into this same method, mirroring the writer.
                    repeat(times = subCategoriesSize) {
                        subCategories.add(createFromParcel(parcel))
                    }

                    val filterResultExist = parcel.readInt() != 0
                    val filterResult = if (filterResultExist) parcel.readInt() else null

                    return ContractFilter(key, name, id, subCategories, filterResult)
                }

                override fun newArray(size: Int): Array<ContractFilter?> = arrayOfNulls(size)
            }
    }
}
