/*
 * Callback run with a successful shortlist result. True clears the complete-profile view flag and
 * opens the profile deep link through the shared view model. False opens the profile deep link
 * only when the fragment's view model is shortlistable.
 */
package onboarding.profile

import android.net.Uri
import app.api.Result
import app.rank.ui.SharedPrefsStore
import app.util.AppHelpers
import com.zenterel.zenterel.R
import com.zenterel.profile.onboarding.CompleteProfileFragment

internal class OnProfileLoadedAction(
    private val shortlistState: Result.Success<Boolean>,
    private val fragment: CompleteProfileFragment
) : () -> Unit {
    override fun invoke() {
        if (shortlistState.data) {
            // Now user should become shortlistable
            SharedPrefsStore.setCompleteProfileViewFlag(false)
            AppHelpers.getSharedViewModel(fragment).run {
                // The resource's {became_shortlistable} placeholder is filled with "true" before
                // the string is parsed into a Uri.
                navigateToUri(
                    Uri.parse(
                        fragment.requireContext().resources.getString(R.string.deeplink_to_profile_with_shortlistable)
                            .replace("{became_shortlistable}", true.toString())
                    )
                )
            }
        } else if (!shortlistState.data) {
            if (fragment.viewModel.shortlistable)
                fragment.openProfileDeeplink()
        }
    }
}
