/*
 * Returns true only for ShortlistOptCard instances. ShortlistSwitchHandler passes it to
 * replaceMatching to target the shortlist card.
 */
package app.profile.ui

import app.test.ProfileCard
import app.test.ShortlistOptCard

object ShortlistItemFilter : (ProfileCard) -> Boolean {
    override fun invoke(item: ProfileCard): Boolean {
        return item is ShortlistOptCard
    }
}
