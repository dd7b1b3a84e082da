package com.zenterel.login.signup.info

import android.os.Bundle
import studylevel.CountryInfo

class SchoolCountryResultListener(private val fragment: SignUpInfoFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        bundle.getParcelable<CountryInfo>("schoolCountryResult")?.let {
            fragment.viewModel.selectSchoolCountry(it.countryCode)
            fragment.updateNextButtonState()
            // Changing the school country clears the study level text, so a level has to be picked
            // again; the same country keeps it.
            fragment.binding!!.studyLevelEditText.setText(fragment.viewModel.selectedStudyLevel.value?.name)
            fragment.binding!!.schoolCountryEditText.setText(it.displayName)
        }
    }
}
