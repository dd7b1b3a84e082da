/*
 * Returns true only for HeaderCard instances. uploadEncodedPicture uses it to replace the header
 * card with one built from the new profile.
 */
package app.profile.ui

import app.test.HeaderCard
import app.test.ProfileCard

object UploadPictureItemFilter : Function1<ProfileCard, Boolean> {
    override fun invoke(item: ProfileCard): Boolean {
        return item is HeaderCard
    }
}
