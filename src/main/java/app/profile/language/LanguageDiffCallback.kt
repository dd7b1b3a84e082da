/*
 * Compares language strings by plain equality for both identity and content, so a changed name
 * counts as a removal plus an insertion.
 */
package app.profile.language

import androidx.recyclerview.widget.DiffUtil

class LanguageDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
}
