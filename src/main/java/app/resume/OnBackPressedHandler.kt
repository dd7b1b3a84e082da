/*
 * Decides what a back press does on the current-resume screen. If the shortlist check passes, it
 * posts the upload outcome as a fragment result on the activity's fragment manager. Otherwise it
 * navigates to the home deep link with the shortlistable flag set to false.
 */
package app.resume

import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.api.OneTimeValue
import com.zenterel.zenterel.R
import com.zenterel.resume.CurrentResumeFragment
import status.ShortlistChecker

class OnBackPressedHandler(
    private val fragment: CurrentResumeFragment,
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        if (ShortlistChecker.check(caller = fragment).isShortlistable()) {
            val fragmentManager = fragment.requireActivity().supportFragmentManager
            // The result is true only when the latest upload status equals a OneTimeValue wrapping
            // SUCCESS. Any other status, or no value at all, gives false.
            fragmentManager.setFragmentResult(
                /* requestKey = */ "requestResumeUpdate",
                /* result = */ bundleOf(
                    "resumeUpdateResult" to (
                        fragment.viewModel.uploadStatusLiveData.value ==
                            OneTimeValue(ResumeViewModel.UploadStatus.SUCCESS)
                    ),
                )
            )
        } else {
            // The placeholder is replaced with the literal false before parsing, so the resulting
            // URI always carries became_shortlistable=false.
            fragment
                .findNavController()
                .navigate(
                    Uri.parse(
                        fragment
                            .requireContext()
                            .resources
                            .getString(R.string.deeplink_to_home_with_shortlistable)
                            .replace(
                                oldValue = "{became_shortlistable}",
                                newValue = "false",
                            )
                    )
                )
        }
    }
}
