/*
 * Decides where a back press on the experiences list leads. It scans the parent fragment manager's
 * back stack from the newest entry down, and the first entry whose name suffix matches the back or
 * profile action navigates and ends the scan, while other and home entries are passed over. If no
 * entry settles it, the profile's completeness chooses between going back and going home with the
 * shortlistable flag.
 */
package app.ui.listeners

import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import app.navigation.BACK_ACTION
import app.navigation.HOME_ACTION
import app.navigation.OTHER_ACTION
import app.navigation.PROFILE_ACTION
import app.profile.ProfileChecks
import app.rank.ui.SharedPrefsStore
import com.zenterel.experience.list.ExperiencesListFragment
import com.zenterel.zenterel.R

internal class BackPressCallback(
    private val fragment: ExperiencesListFragment
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        var handled = false
        // Loop through the back stack in order to retrieve each entry name
        val childFragmentManager = fragment.parentFragmentManager
        // Index count - 1 is the top of the stack, so newer entries win; with an empty stack the
        // range is empty and the loop never runs.
        for (i in childFragmentManager.backStackEntryCount - 1 downTo 0) {
            // Retrieve the fragment id extracted from its name
            val entry = childFragmentManager.getBackStackEntryAt(i).name
                ?.let { name -> name.substring(name.indexOf("-") until name.length) }
                ?: ""

            // The suffix starts at the first hyphen and keeps it, so a name such as "list-x" is
            // compared as "-x"; a null name is compared as the empty string.
            when (entry) {
                BACK_ACTION -> {
                    fragment.navigateBack()
                    handled = true
                    break
                }
                PROFILE_ACTION -> {
                    // Coming from the congratulations view, the shortlistable view key is removed
                    // from shared preferences before the profile deep link opens with
                    // became_shortlistable set to true.
                    if (fragment.argsViewModel.comeFromCongratsView) {
                        // Stop displaying the shortlistable view
                        SharedPrefsStore.instance.getPrefs().edit().remove("DISPLAY_SHORTLISTABLE_VIEW_KEY").apply()
                        fragment.findNavController().navigate(
                            fragment.requireContext().resources.getString(R.string.deeplink_to_profile_with_shortlistable)
                                .replace(
                                    oldValue = "{became_shortlistable}",
                                    newValue = true.toString()
                                )
                                .toUri()
                        )
                    } else {
                        fragment.findNavController().navigate(
                            fragment.requireContext().resources.getString(R.string.deeplink_to_profile).toUri()
                        )
                    }
                    handled = true
                    break
                }
                OTHER_ACTION -> {
                    // Do nothing
                }
                HOME_ACTION -> {
                    // Do nothing
                }
            }
        }

        // Reached when no entry matched the back or profile action, including when the stack is
        // empty.
        if (!handled) {
            if (!ProfileChecks.isProfileComplete(fragment.viewModel.profileLiveData.value)) fragment.navigateBack()
            else fragment.navigateHomeWithShortlistable()
        }
    }
}
