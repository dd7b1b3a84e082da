/*
 * Describes a study level (id, name and optional filterResult) and carries it through an Android
 * Parcel. The layout is written by hand, and createFromParcel reads it back in the same order.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable

data class AvailableStudyLevel(
    val id: String,
    val name: String,
    val filterResult: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // A null filterResult is written as flag 0 alone, while 5 becomes flag 1 followed by 5, so
        // a reader must check the flag before reading the value.
        if (filterResult == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(filterResult)
        }
    }

    companion object CREATOR : Parcelable.Creator<AvailableStudyLevel> {
        override fun createFromParcel(input: Parcel): AvailableStudyLevel {
            return AvailableStudyLevel(
                id = input.readString()!!,
                name = input.readString()!!,
                filterResult = if (input.readInt() == 0) null else input.readInt()
            )
        }

        override fun newArray(size: Int): Array<AvailableStudyLevel?> {
            return Array(size) { null }
        }
    }
}
