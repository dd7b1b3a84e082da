/*
 * Takes the study level picked under the "studyLevelResult" key, stores it in the view model and
 * shows its name; a missing value is ignored.
 */
package com.zenterel.profile.editing

import android.os.Bundle
import app.profile.AvailableStudyLevel

class StudyLevelResultListener(private val fragment: EditProfileFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val studyLevel = bundle.getParcelable<AvailableStudyLevel?>("studyLevelResult") ?: return
        fragment.apply {
            viewModel.studyLevel.value = studyLevel
            binding!!.fgEditProfileEtStudyLevel.setText(studyLevel.name)
        }
    }
}
