/*
 * Course entry with an id, a title and a selected flag that can be passed between Android
 * components as a Parcelable; writeToParcel and CREATOR must use the same field order, or values
 * will be read into the wrong fields.
 */
package com.zenterel.core.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Course(
        val id: String,
        val title: String,
        val selected: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Course> {
            // Reads id, title and the flag in the order writeToParcel writes them; any nonzero int
            // restores selected as true.
            override fun createFromParcel(parcel: Parcel): Course =
                    Course(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<Course?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        // The flag is stored as 1 or 0 because createFromParcel reads it back as an int.
        out.writeInt(if (selected) 1 else 0)
    }
}
