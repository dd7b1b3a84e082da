/*
 * Describes one country row (display name, code and selection flag) that can travel in a Parcel
 * and be diffed by whole-value equality in lists.
 */
package studylevel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

data class CountryInfo(
    val displayName: String,
    val countryCode: String,
    val isSelected: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel; the flag is stored as 1 for true
     * and 0 for false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        out.writeString(countryCode)
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CountryInfo> = object : Parcelable.Creator<CountryInfo> {
            override fun createFromParcel(parcel: Parcel): CountryInfo {
                return CountryInfo(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CountryInfo?> {
                return arrayOfNulls(size)
            }
        }

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CountryInfo>() {
            override fun areItemsTheSame(oldItem: CountryInfo, newItem: CountryInfo): Boolean {
                // Identity is full equality, so toggling isSelected makes the old and new rows
                // different items, replaced rather than updated in place.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: CountryInfo, newItem: CountryInfo): Boolean {
                return oldItem == newItem
            }
        }
    }
}
