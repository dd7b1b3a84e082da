package app.coursedialog

import androidx.recyclerview.widget.DiffUtil
import app.feed.items.FeedItem
import app.feed.items.JobItem
import app.feed.items.ShortListItem
import app.places.PlacePrediction
import com.zenterel.core.entities.Course

// type selects the compared items: 0 and 1 courses, 2 place predictions, any other value feed items
class CourseDiffCallback<T : Any>(@JvmField val type: Int) : DiffUtil.ItemCallback<T>() {
    /**
     * For courses items match by id, while contents compare the whole course, so a course whose
     * selected flag changes is rebound.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> areCourseContentsTheSame(oldItem as Course, newItem as Course)
            // Type 1 behaves exactly like type 0.
            1 -> areCourseContentsTheSame(oldItem as Course, newItem as Course)
            2 -> (oldItem as PlacePrediction) == (newItem as PlacePrediction)
            else -> (oldItem as FeedItem) == (newItem as FeedItem)
        }
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> areCoursesTheSame(oldItem as Course, newItem as Course)
            1 -> areCoursesTheSame(oldItem as Course, newItem as Course)
            2 -> {
                val oldPrediction = oldItem as PlacePrediction
                val newPrediction = newItem as PlacePrediction
                // Autocomplete predictions match by place id alone; any other pair falls back to equals.
                if (oldPrediction is PlacePrediction.AutocompletePrediction && newPrediction is PlacePrediction.AutocompletePrediction) {
                    oldPrediction.placeId == newPrediction.placeId
                } else {
                    oldPrediction == newPrediction
                }
            }
            else -> {
                val oldFeedItem = oldItem as FeedItem
                val newFeedItem = newItem as FeedItem
                // Only job and short-list items can match; any other feed items never match, even
                // with equal content, so they are redrawn as new items.
                val sameJob = oldFeedItem is JobItem && newFeedItem is JobItem &&
                    oldFeedItem.id == newFeedItem.id
                val sameShortList = oldFeedItem is ShortListItem && newFeedItem is ShortListItem &&
                    oldFeedItem.id == newFeedItem.id
                sameJob || sameShortList
            }
        }
    }

    fun areCourseContentsTheSame(oldItem: Course, newItem: Course): Boolean {
        return oldItem == newItem
    }

    fun areCoursesTheSame(oldItem: Course, newItem: Course): Boolean {
        return oldItem.id == newItem.id
    }
}
