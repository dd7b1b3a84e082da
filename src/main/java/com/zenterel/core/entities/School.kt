/*
 * Holds the description of a school, with a Parcelable implementation written out by hand so it
 * can be passed between Android components. writeToParcel and CREATOR.createFromParcel must handle
 * the same fields in the same order and encoding: booleans as 0/1 ints, then the optional main
 * career center as a presence flag followed by its nested fields. Any new field must be written
 * and read at the same position.
 */
package com.zenterel.core.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.SchoolConf

@Keep
data class School(
    val id: String,
    val name: String,
    val uuid: String,
    val hasCC: Boolean,
    val hasCourses: Boolean,
    val hasSSO: Boolean = false,
    val logoUrl: String,
    val ccDomainNames: List<String>,
    val allowMultipleCurriculums: Boolean,
    val organizationDomain: String,
    val entityColor: String,
    val mainCareerCenter: School?,
    val schoolConf: SchoolConf = SchoolConf(),
    val jtConnectHasSSO: Boolean = false,
    val country: String? = null
) : Parcelable {

    /**
     * True if either flag is set, e.g. hasSSO false with jtConnectHasSSO true gives true.
     */
    fun isSSO(): Boolean {
        return hasSSO || jtConnectHasSSO
    }

    companion object CREATOR : Parcelable.Creator<School> {
        override fun createFromParcel(parcel: Parcel): School {
            // Reads fields back in writeToParcel's order. A null read for any field marked !!
            // throws NullPointerException.
            return School(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                uuid = parcel.readString()!!,
                hasCC = parcel.readInt() != 0,
                hasCourses = parcel.readInt() != 0,
                hasSSO = parcel.readInt() != 0,
                logoUrl = parcel.readString()!!,
                ccDomainNames = parcel.createStringArrayList()!!,
                allowMultipleCurriculums = parcel.readInt() != 0,
                organizationDomain = parcel.readString()!!,
                entityColor = parcel.readString()!!,
                mainCareerCenter = if (parcel.readInt() != 0) {
                    // The nested school was written inline without a class header, so it is read
                    // by calling this creator directly on the same parcel.
                    School.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                schoolConf = parcel.readParcelable(SchoolConf::class.java.classLoader)!!,
                jtConnectHasSSO = parcel.readInt() != 0,
                country = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<School?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(uuid)
        out.writeInt(if (hasCC) 1 else 0)
        out.writeInt(if (hasCourses) 1 else 0)
        out.writeInt(if (hasSSO) 1 else 0)
        out.writeString(logoUrl)
        out.writeStringList(ccDomainNames)
        out.writeInt(if (allowMultipleCurriculums) 1 else 0)
        out.writeString(organizationDomain)
        out.writeString(entityColor)
        // The 0/1 flag written here tells createFromParcel whether a nested school follows.
        if (mainCareerCenter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mainCareerCenter.writeToParcel(out, flags)
        }
        out.writeParcelable(schoolConf, flags)
        out.writeInt(if (jtConnectHasSSO) 1 else 0)
        // country may be null, and readString hands the null back unchanged.
        out.writeString(country)
    }
}
