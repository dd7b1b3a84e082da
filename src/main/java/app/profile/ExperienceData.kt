/*
 * Represents one work experience entry and makes it Parcelable. writeToParcel writes the fields in
 * a fixed order: id, type, title, the organization's own layout, a flag plus the optional
 * location, start and end times, a flag plus the optional contract type, and 1 or 0 for
 * currentExperience. createFromParcel reads them back in exactly that order and hands the nested
 * types to their own CREATORs. Adding or moving a field therefore means changing both methods
 * together.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.core.entities.profile.Location
import com.zenterel.core.entities.profile.Organization

data class ExperienceData(
    val id: String?,
    val type: String,
    val title: String,
    val organization: Organization,
    val location: Location?,
    val startTime: String,
    val endTime: String?,
    val contractType: ContractType?,
    val currentExperience: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(title)
        organization.writeToParcel(out, flags)
        // A present location writes 1 and then its layout; null writes only 0, which tells the
        // reader whether to call Location.CREATOR.
        location?.let { location ->
            out.writeInt(1)
            location.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(startTime)
        out.writeString(endTime)
        contractType?.let { contractType ->
            out.writeInt(1)
            contractType.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeInt(if (currentExperience) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ExperienceData> {
        /**
         * type, title and startTime use !!, so reading a null string for any of them throws
         * instead of producing an entry.
         */
        override fun createFromParcel(input: Parcel): ExperienceData {
            return ExperienceData(
                id = input.readString(),
                type = input.readString()!!,
                title = input.readString()!!,
                organization = Organization.CREATOR.createFromParcel(input),
                location = input.readInt().let { value ->
                    if (value == 0) {
                        null
                    } else {
                        Location.CREATOR.createFromParcel(input)
                    }
                },
                startTime = input.readString()!!,
                endTime = input.readString(),
                contractType = input.readInt().let { value ->
                    if (value == 0) {
                        null
                    } else {
                        ContractType.CREATOR.createFromParcel(input)
                    }
                },
                currentExperience = input.readInt().let { value ->
                    if (value == 0) {
                        false
                    } else {
                        // Any nonzero value reads as true, matching the 1 that writeToParcel
                        // writes for a current experience.
                        true
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ExperienceData?> {
            return Array(size) { null }
        }
    }
}
