/*
 * Sealed card type for the profile list, with one DiffUtil callback shared by all cards.
 */
package app.test

import androidx.recyclerview.widget.DiffUtil

sealed interface ProfileCard {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ProfileCard>() {
            // Identity here is whole-value equality, so any changed field makes DiffUtil treat the
            // card as removed and reinserted. The contents check below only runs after this
            // returns true, so it is then always true.
            override fun areItemsTheSame(oldItem: ProfileCard, newItem: ProfileCard): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: ProfileCard, newItem: ProfileCard): Boolean = oldItem == newItem
        }
    }
}
