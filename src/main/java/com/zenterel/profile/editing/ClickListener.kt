package com.zenterel.profile.editing

import android.view.View
import app.profile.editing.EditProfileFragmentDirections
import app.util.AppHelpers

/**
 * The edit profile screen's kind of app.ui.clicks2.ClickListener, moved beside the screen: 8, the study level field
 * opens the study level picker.
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            8 -> {
                val fragment = target as EditProfileFragment
                val navController = AppHelpers.navController(fragment)
                // A null country code becomes an empty string, and the value is lowercased before
                // navigation; the school UUID may stay null.
                val studyLevel = (fragment.viewModel.countryCode.value ?: "").lowercase()
                val schoolUuid = fragment.viewModel.selectedSchool.value?.uuid
                navController.navigate(EditProfileFragmentDirections.ActionEditProfileFragmentToStudyLevelPickerFragment(studyLevel, schoolUuid))
            }
        }
    }
}
