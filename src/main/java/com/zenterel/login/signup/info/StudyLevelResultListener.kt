/*
 * Handles a fragment result: when the bundle holds a study level under "studyLevelResult", records
 * it in the view model and shows its name; otherwise nothing happens.
 */
package com.zenterel.login.signup.info

import android.os.Bundle
import app.profile.AvailableStudyLevel

class StudyLevelResultListener(private val fragment: SignUpInfoFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        bundle.getParcelable<AvailableStudyLevel>("studyLevelResult")?.let {
            fragment.viewModel.selectStudyLevel(it)
            fragment.binding!!.studyLevelEditText.setText(it.name)
        }
    }
}
