/*
 * Holds one tutorial page's title, body text and the drawable resource id of its icon.
 */
package app.tuto

import androidx.annotation.DrawableRes

data class TutoItem(val title: String, val body: String, @DrawableRes val icon: Int)
