/*
 * Rebuilds the CV step's three arguments from a navigation bundle; a missing key reads as false or
 * null, which matches each default.
 */
package resume

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

/** The CV step's arguments (destination addCVFragment); each is optional. */
data class UploadResumeOnBoardingFragmentArgs(
    val hasResumeToUpload: Boolean = false,
    val resumeUri: Uri? = null,
    val shouldRefreshProfile: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadResumeOnBoardingFragmentArgs {
            // The bundle gets this class's loader before anything is read, so getParcelable can
            // unmarshal the Uri.
            bundle.classLoader = UploadResumeOnBoardingFragmentArgs::class.java.classLoader
            return UploadResumeOnBoardingFragmentArgs(
                bundle.getBoolean("hasResumeToUpload"),
                bundle.getParcelable("resumeUri"),
                bundle.getBoolean("shouldRefreshProfile"),
            )
        }
    }
}
