package com.zenterel.profile.editing

import android.os.Bundle
import studylevel.CountryInfo

class SchoolCountryResultListener(private val fragment: EditProfileFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // A missing or null result is ignored and leaves the form unchanged.
        val countryResult = bundle.getParcelable<CountryInfo?>("schoolCountryResult") ?: return
        fragment.apply {
            // The study level text is cleared when the country chosen drops the level; the same
            // country keeps it.
            viewModel.onCountryCodeChanged(countryResult.countryCode)
            unlockStudyLevel()
            binding!!.fgEditProfileEtStudyLevel.setText(viewModel.studyLevel.value?.name)
            binding!!.fgEditProfileEtCountry.setText(countryResult.displayName)
        }
    }
}
