/*
 * When invoked, asks the given fragment's view model cguDelegate to confirm this CGU version.
 */
package app.profile.ui

import com.zenterel.profile.main.ProfileFragment
import kotlin.jvm.functions.Function0

class ProfileFragmentAction(private val profileFragment: ProfileFragment) : Function0<Unit> {
    override fun invoke() {
        profileFragment.viewModel.cguDelegate.confirmThisVersionOfCgu()
    }
}
