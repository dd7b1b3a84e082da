/*
 * Wraps the fragment's profile deep-link opening as a no-argument callback.
 */
package onboarding.profile

import com.zenterel.profile.onboarding.CompleteProfileFragment

internal class RefreshProfileAction(
    private val fragment: CompleteProfileFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openProfileDeeplink()
    }
}
