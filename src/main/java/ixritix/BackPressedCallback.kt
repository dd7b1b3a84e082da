/*
 * Back-press handler for the fragment, called with the OnBackPressedCallback: it tries
 * popBackStack first, which returns false when nothing could be popped, and only then falls back
 * to a deep link.
 */
package ixritix

import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.zenterel.home.job.latest.IxriTixFragment
import com.zenterel.zenterel.R

/** Opens the home deep link when there is nothing left to pop from the back stack. */
class BackPressedCallback(
        private val fragment: IxriTixFragment
) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        if (!fragment.findNavController().popBackStack()) {
            // The home link pattern is a string resource whose {became_shortlistable} placeholder
            // is set to the literal false before parsing.
            fragment.findNavController()
                    .navigate(
                            Uri.parse(
                                    fragment.requireContext().resources
                                            .getString(R.string.deeplink_to_home_with_shortlistable)
                                            .replace("{became_shortlistable}", "false")
                            ))
        }
    }
}
