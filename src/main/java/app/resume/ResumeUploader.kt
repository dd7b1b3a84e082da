/*
 * Handles resume import for a fragment. It routes the chosen method either to a device file picker
 * or to sharing a profile upload link, and it reads the picked file's display name and size.
 * registerResultLauncher must run first, within the window AndroidX allows for result
 * registration; until then the launcher is null and launchFilePicker does nothing. Picker results
 * go to ResumeImportHandler and view model state goes to ResumeUploadObserver, and both receive
 * this instance.
 */
package app.resume

import app.analytics.TrackEvent
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.ShareProvider
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import app.analytics3.AppEvent2
import java.io.Serializable
import app.legal.LegalLinks
import logging.Logger
import app.profile.Profile
import text.format.MessageNode
import app.util2.resolveLocalizedString

class ResumeUploader(
    val viewModel: ResumeViewModel,
    val resumeDocument: PreviewDocument.DocumentType,
    val onPreviewReady: (PreviewDocument.FileDocument) -> Unit,
    val onPasswordResult: (String) -> Unit,
) {

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Forces a .pdf suffix on the name: "report" becomes "report.pdf", and a bare ".pdf" becomes
     * "CV.pdf". A null cursor or any exception, such as a missing DISPLAY_NAME column, also yields
     * "CV.pdf".
     */
    fun getResumeName(activity: Activity, uri: Uri): String {
        return try {
            activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()

                var name = cursor.getString(nameIndex)
                // If file name not recognized, set a default name
                if (name == ".pdf") {
                    name = "CV.pdf"
                } else {
                    if (!name.endsWith(".pdf")) name += ".pdf"
                }
                name
            } ?: "CV.pdf"
        } catch (e: IllegalStateException) {
            Logger.i("impossible to retrieve Resume Name, setting a default one : $e")
            "CV.pdf"
        } catch (e: Exception) {
            Logger.i("An unknown error has occurred trying to get Resume Name: $e")
            "CV.pdf"
        }
    }

    /**
     * Divides the byte count by 1024 and rounds down, so 1500 bytes gives 1 and anything under
     * 1024 bytes gives 0. A null cursor also returns 0.
     */
    fun getResumeSizeKb(contentResolver: ContentResolver, uri: Uri): Long {
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
            cursor.moveToFirst()
            val fileSizeBytes: Long = cursor.getLong(sizeIndex)
            return fileSizeBytes / 1024
        }
        return 0
    }

    fun registerResultLauncher(fragment: Fragment) {
        resultLauncher = fragment
            .registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ResumeImportHandler(this, fragment)
            )
    }

    /**
     * Only the two UploadMethod values trigger an action; null or any other Serializable does
     * nothing.
     */
    fun onUploadMethodSelected(fragment: Fragment, method: Serializable?, profile: Profile) {
        when (method) {
            UploadMethod.PHONE -> {
                viewModel.analytics.track(AppEvent2.CvUploadButtonClickEvent)
                viewModel.tracking.trackEvent(
                    TrackEvent("resume_upload_button_click", "cv_update_not_empty")
                )
                launchFilePicker()
            }
            UploadMethod.EMAIL -> {
                viewModel.analytics.track(AppEvent2.SendCvReminderClickEvent)
                viewModel.tracking.trackEvent(
                    TrackEvent("send_resume_reminder_click", "cv_update_not_empty")
                )
                val context: Context = fragment.requireContext()
                val sharingProvider = ShareProvider(context, fragment.lifecycleScope)

                val textToShare = buildString {
                    append("https://")
                    // Empty or "public" organization domains fall back to the default subdomain
                    append(
                        profile.school.organizationDomain.takeIf {
                            it.isNotEmpty() && !it.equals("public", ignoreCase = true)
                        } ?: "www"
                    )
                    append(".")
                    append("careers.example")
                    append("/")
                    append(LegalLinks.currentLanguage)
                    append("/profiles/")
                    append(profile.userId)
                    append("?action=upload_resume")
                    append("&utm_campaign=CV+Link&utm_medium=referral&utm_source=app")
                }
                // A missing localized title becomes an empty string instead of null.
                sharingProvider.share(
                    shareText = textToShare,
                    extraTitleText = resolveLocalizedString(
                        context = context,
                        localized = MessageNode.StringNode(R.string.upload_resume_mail_share_title, null),
                    ).orEmpty()
                )
            }
        }
    }

    fun observeState(fragment: Fragment) {
        // viewLifecycleOwner exists only while the fragment has a view, so this must be called
        // after the view is created; observation stops when the view is destroyed.
        viewModel.resumeLiveData.observe(
            fragment.viewLifecycleOwner,
            ResumeUploadObserver(fragment, this, fragment)
        )
    }

    fun launchFilePicker() {
        // The MIME type comes from fileStorage, so the picker offers only files of that type.
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = viewModel.fileStorage.mimeType()
        }
        val intent = Intent.createChooser(getContentIntent, "Choose a file")
        resultLauncher?.launch(intent)
    }

    enum class UploadMethod {
        PHONE, EMAIL
    }

    companion object

}
