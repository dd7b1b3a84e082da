/*
 * Builds the terms and privacy URLs from the device language. Both are fixed when the object
 * initializes, so later changes to currentLanguage leave them unchanged.
 */
package app.legal

import java.util.Locale

/**
 * Links to the legal documents.
 */
object LegalLinks {
    var currentLanguage: String = Locale.getDefault().language
    val TERMS_URL = "https://docs.google.com/viewerng/viewer?url=https://www.careers.example/${currentLanguage}/about/terms-for-members"

    val PRIVACY_URL =
        "https://docs.google.com/viewerng/viewer?url=https://www.careers.example/${currentLanguage}/about/privacy-policy"
}
