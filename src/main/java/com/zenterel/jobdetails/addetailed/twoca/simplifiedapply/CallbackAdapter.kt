/*
 * Receives the CV preview's fragment result for the simplified application and either uploads the
 * chosen document or shows a CV error. The bundle's flags are checked in a fixed order. An upload
 * request wins over a password-protected document, which wins over a failed preview, and a bundle
 * with none of them set does nothing.
 */
package com.zenterel.jobdetails.addetailed.twoca.simplifiedapply

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import app.util2.resolveLocalizedString
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import text.format.MessageNode

/** The simplified application's kind of app.callbacks.CallbackAdapter (6), copied beside it: the CV preview's result. */
class CallbackAdapter(val target: Any, val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        when (kind) {
            KIND_SIMPLIFIED_APPLICATION_FRAGMENT -> {
                val simplifiedApplicationFragment = target as SimplifiedApplicationFragment
                val documentPreviewFailed = bundle.getBoolean("documentPreviewFailed", false)
                val passwordProtectedDocument =
                    bundle.getBoolean("passwordProtectedDocument", false)
                // A missing or unreadable document becomes null through runCatching instead of
                // throwing.
                val documentToUpload =
                    runCatching { bundle.getParcelable<PreviewDocument.FileDocument>("document_to_upload") }.getOrNull()

                if (bundle.getBoolean("shouldUploadResume", false)) {
                    // When an upload is requested but no document could be read, nothing happens.
                    documentToUpload?.let {
                        // The fragment's activity is cast to FragmentActivity, so a fragment with
                        // no activity makes this cast throw.
                        simplifiedApplicationFragment.documentViewModel.uploadResume(
                            it,
                            simplifiedApplicationFragment.activity as FragmentActivity,
                        )
                    }
                } else if (passwordProtectedDocument) {
                    // The password message is resolved from a message node, and a null from the
                    // resolver becomes an empty error text.
                    val context = simplifiedApplicationFragment.requireContext()
                    simplifiedApplicationFragment.showCvError(
                        resolveLocalizedString(
                            context,
                            MessageNode.StringNode(R.string.error_when_adding_resume_with_password, null),
                        ).orEmpty(),
                    )
                } else if (documentPreviewFailed) {
                    // A failed preview shows the generic technical error.
                    val errorText =
                        simplifiedApplicationFragment.getString(R.string.technical_error_message)
                    simplifiedApplicationFragment.showCvError(errorText)
                }
            }
        }
    }

    companion object {
        /**
         * The kind value under which onFragmentResult handles the simplified application's result;
         * any other kind is ignored.
         */
        const val KIND_SIMPLIFIED_APPLICATION_FRAGMENT = 6
    }
}
