/*
 * Holds a partner's id, name, logo URL and URL, moves them through Android parcels, and compares
 * partners by value. The four nullable strings are written and read in one fixed order. equals and
 * hashCode both use all four fields, so partners that are equal also hash alike.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable

class Partner(
    val id: String?,
    val name: String?,
    val logoUrl: String?,
    val url: String?
) : Parcelable {

    /**
     * Gives a partner whose four fields are all null.
     */
    constructor() : this(null, null, null, null)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Partner> {

            override fun createFromParcel(source: Parcel) =
                Partner(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Partner?>(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is Partner) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (logoUrl != other.logoUrl) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {

        // A null field adds 0, so a partner with all four fields null hashes to 0; each later
        // field is added after the running result is multiplied by 31.
        var result: Int = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "Partner(id=$id, name=$name, logoUrl=$logoUrl, url=$url)"
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {

        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logoUrl)
        dest.writeString(url)
    }
}
