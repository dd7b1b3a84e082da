/*
 * Pairs a position category with its selected subcategories and makes the pair Parcelable by hand.
 * writeToParcel and CategoryDataCreator must keep the same field order: the category, then a
 * count, then that many subcategories.
 */
package profile.criteria.categories

import android.os.Parcel
import android.os.Parcelable
import app.profile.PositionCategory

data class CriteriaCategoryData(
    val positionCategory: PositionCategory,
    val selectedSubCategories: List<PositionCategory>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = CategoryDataCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(positionCategory, flags)

            // The count tells createFromParcel how many subcategories follow; an empty list writes
            // 0 and nothing after it.
            writeInt(selectedSubCategories.size)

            selectedSubCategories.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CategoryDataCreator : Parcelable.Creator<CriteriaCategoryData> {

        override fun createFromParcel(parcel: Parcel): CriteriaCategoryData {
            return CriteriaCategoryData(
                positionCategory = parcel.readParcelable(CriteriaCategoryData::class.java.classLoader)!!,
                selectedSubCategories = arrayListOf<PositionCategory>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(CriteriaCategoryData::class.java.classLoader)!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CriteriaCategoryData?> {
            return arrayOfNulls(size)
        }
    }

}
