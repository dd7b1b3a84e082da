/*
 * Carries one contract filter, its checked state and an optional result count through an Android
 * Parcel. writeToParcel and createFromParcel must keep the same field order: filter, selection
 * flag, then the result count.
 */
package contractfilter

import android.os.Parcel
import android.os.Parcelable
import com.zenterel.core.entities.filter.ContractFilter

data class ContractCategoryData(
    val contractFilter: ContractFilter,
    val isSelected: Boolean,
    val filterResults: Int?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(contractFilter, flags)
        out.writeInt(if (isSelected) 1 else 0)
        // A null count is written as a single 0, and a value is written as 1 followed by the
        // value, so 5 becomes 1, 5. createFromParcel reads the flag first to tell the two cases
        // apart.
        out.writeInt(if(filterResults == null) 0 else {
            out.writeInt(1)
            filterResults
        })
    }

    companion object CREATOR : Parcelable.Creator<ContractCategoryData> {

        override fun createFromParcel(parcel: Parcel): ContractCategoryData {
            val contractFilter = parcel.readParcelable<ContractFilter>(ContractCategoryData::class.java.classLoader)!!
            val isSelected = parcel.readInt() != 0
            return ContractCategoryData(
                contractFilter,
                isSelected,
                if(parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ContractCategoryData?> = arrayOfNulls(size)
    }
}
