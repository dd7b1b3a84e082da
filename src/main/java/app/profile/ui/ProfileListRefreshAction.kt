/*
 * Zero-argument action that reloads the profile list by calling loadProfileList on the given view
 * model.
 */
package app.profile.ui

class ProfileListRefreshAction(private val receiver: ProfileViewModel) :
    Function0<Unit> {
    override fun invoke() {
        receiver.loadProfileList()
    }
}
