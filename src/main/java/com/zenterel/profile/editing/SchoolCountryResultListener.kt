package com.zenterel.profile.editing

import android.os.Bundle
import studylevel.CountryInfo

class SchoolCountryResultListener(private val fragment: EditProfileFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // A missing or null result is ignored and leaves the form unchanged.
        val countryResult = bundle.getParcelable<CountryInfo?>("schoolCountryResult") ?: return
        fragment.apply {
            // Any earlier study level text is cleared whenever a country is chosen.
            viewModel.onCountryCodeChanged(countryResult.countryCode)
            unlockStudyLevel()
            binding!!.fgEditProfileEtStudyLevel.setText(null)
            binding!!.fgEditProfileEtCountry.setText(countryResult.displayName)
        }
    }
}
