/*
 * Models a company category tree in which each node carries an id, a name, an optional key, child
 * categories and an optional filterResult, and parcels the tree recursively. writeToParcel and
 * createFromParcel must agree field for field, because the children are written inline between the
 * key and the filterResult flag.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

data class CompanyCategory(
    val id: String,
    val name: String,
    val key: String? = null,
    val subCategories: List<CompanyCategory> = emptyList(),
    val filterResult: Int? = null
) : Parcelable {

    /**
     * Compares the whole subCategories tree but ignores filterResult; hashCode on id alone stays
     * consistent because equal categories share an id.
     */
    override fun equals(other: Any?): Boolean {
        return (other is CompanyCategory)
            && other.key == key
            && other.name == name
            && other.id == id
            && other.subCategories == subCategories
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(key)
        // Example: a category with two children and no filterResult writes id, name, key, 2, then
        // both children's full layouts, then 0.
        out.writeInt(subCategories.size)
        subCategories.forEach { category -> category.writeToParcel(out, flags) }
        if (filterResult == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(filterResult)
        }
    }

    companion object CREATOR : Parcelable.Creator<CompanyCategory> {
        override fun createFromParcel(input: Parcel): CompanyCategory {
            return CompanyCategory(
                id = input.readString()!!,
                name = input.readString()!!,
                key = input.readString(),
                subCategories = input.readInt().let { size ->
                    val result = ArrayList<CompanyCategory>(size)
                    for (index in 0 until size) {
                        // Each recursive call consumes exactly one child's layout, leaving the
                        // parcel at the next child or at the parent's filterResult flag.
                        result += CompanyCategory.CREATOR.createFromParcel(input)
                    }
                    result
                },
                filterResult = if (input.readInt() == 0) null else input.readInt()
            )
        }

        override fun newArray(size: Int): Array<CompanyCategory?> {
            return Array(size) { null }
        }
    }
}
