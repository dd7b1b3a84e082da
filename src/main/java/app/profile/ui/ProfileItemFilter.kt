/*
 * Returns true only for ShortlistOptCard instances. ShortlistSwitchHandler uses it to pick the
 * card a list replacement targets.
 */
package app.profile.ui

import app.test.ProfileCard
import app.test.ShortlistOptCard

object ProfileItemFilter : (ProfileCard) -> Boolean {
    override fun invoke(item: ProfileCard): Boolean {
        return item is ShortlistOptCard
    }
}
