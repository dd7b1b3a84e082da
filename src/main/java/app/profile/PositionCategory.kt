/*
 * Represents a category tree node that can travel through an Android Parcel, with its children
 * written and read recursively. writeToParcel and createFromParcel must keep the same field order:
 * id, name, child count, each child, then the optional filterResult. Equality and hashing rest on
 * id alone, so nodes with the same id match whatever their names or children.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

data class PositionCategory(
        val id: String?,
        val name: String?,
        val subCategories: List<PositionCategory> = emptyList(),
        val filterResult: Int?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PositionCategory> {
        override fun createFromParcel(parcel: Parcel): PositionCategory = PositionCategory(
                id = parcel.readString(),
                name = parcel.readString(),
                subCategories = parcel.readInt().let { count ->
                    ArrayList<PositionCategory>(count).apply {
                        for (i in 0 until count) add(PositionCategory.createFromParcel(parcel))
                    }
                },
                filterResult = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<PositionCategory?>
                = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other != null && other is PositionCategory && other.id == id

    override fun hashCode() = Objects.hash(id)

    override fun writeToParcel(out: Parcel, flags: Int): Unit = with (out) {
        writeString(id)
        writeString(name)
        writeInt(subCategories.size)
        subCategories.forEach { it.writeToParcel(out, flags) }
        // Presence flag: 1 before the value, a lone 0 when absent.
        filterResult?.apply { writeInt(1) }
        writeInt(filterResult ?: 0)
    }
}
