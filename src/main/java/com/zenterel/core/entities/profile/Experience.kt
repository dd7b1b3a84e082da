/*
 * Describes one work experience with its organization, optional location and contract type, and
 * dates kept as strings, and flattens it into a Parcel and back. Nested objects are written inline
 * through their own writeToParcel and rebuilt by their creators, so read and write order must
 * match field for field.
 */
package com.zenterel.core.entities.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Experience(
  val id: String,
  val type: String,
  val title: String,
  val organization: Organization,
  val location: Location?,
  val startTime: String,
  val endTime: String? = null,
  val contractType: ContractType? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(type)
    out.writeString(title)
    organization.writeToParcel(out, flags)
    // A nullable nested object gets an int flag first, 0 for absent and 1 for present, so the
    // reader knows whether a payload follows; no location writes just 0.
    if (location == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      location.writeToParcel(out, flags)
    }
    out.writeString(startTime)
    // endTime may be null, which writeString stores directly, so it is read back without a null
    // assertion.
    out.writeString(endTime)
    if (contractType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      contractType.writeToParcel(out, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Experience> = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<Experience> {

    override fun createFromParcel(parcel: Parcel): Experience {
      return Experience(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Organization.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
          null
        } else {
          Location.CREATOR.createFromParcel(parcel)
        },
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) {
          null
        } else {
          ContractType.CREATOR.createFromParcel(parcel)
        }
      )
    }

    override fun newArray(size: Int): Array<Experience?> {
      return arrayOfNulls(size)
    }
  }
}
