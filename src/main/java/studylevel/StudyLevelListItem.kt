/*
 * Models the rows of the study level list: a wrapped study level, or one of the single retry and
 * loading placeholders.
 */
package studylevel

import androidx.recyclerview.widget.DiffUtil
import app.profile.AvailableStudyLevel

sealed class StudyLevelListItem {
    data class AvailableStudyLevelItem(val availableStudyLevel: AvailableStudyLevel) : StudyLevelListItem()
    object RetryItem : StudyLevelListItem()
    object LoadingItem : StudyLevelListItem()

    companion object {
        val ItemDiffCallback = object : DiffUtil.ItemCallback<StudyLevelListItem>() {
            // Equality identifies items: two level rows match when their wrapped levels are equal,
            // and each placeholder object matches only itself.
            override fun areItemsTheSame(oldItem: StudyLevelListItem, newItem: StudyLevelListItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: StudyLevelListItem, newItem: StudyLevelListItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
