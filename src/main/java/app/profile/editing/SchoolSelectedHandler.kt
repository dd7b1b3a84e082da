/*
 * Stores a picked school in the view model, then reports its country code, or an empty string when
 * the school has none.
 */
package app.profile.editing

import com.zenterel.core.entities.School
import com.zenterel.profile.editing.EditProfileFragment

class SchoolSelectedHandler(val fragment: EditProfileFragment) : (School) -> Unit {
    override fun invoke(school: School) = fragment.viewModel.run {
        selectedSchool.value = school
        onCountryCodeChanged(school.country ?: "")
    }
}
