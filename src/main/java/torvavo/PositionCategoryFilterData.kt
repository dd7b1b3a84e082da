/*
 * Parcelable pair of a category and its chosen subcategories, passed in a Bundle from the bottom
 * sheet back to the view model.
 */
package torvavo

import android.os.Parcelable
import app.profile.PositionCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class PositionCategoryFilterData(
    val positionCategory: PositionCategory,
    val selectedSubCategories: List<PositionCategory>
) : Parcelable {

    override fun toString(): String =
        "CriteriaFilterPositionCategoryData(positionCategory=$positionCategory, selectedSubCategories=$selectedSubCategories)"
}
