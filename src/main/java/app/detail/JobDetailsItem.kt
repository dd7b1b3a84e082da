package app.detail

import androidx.recyclerview.widget.DiffUtil

/** The job detail screen's and its view model's name for a row of the list. */
typealias DetailedAdItem = JobDetailsItem

sealed class JobDetailsItem {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<JobDetailsItem>() {
            // Identity is full equality, so a changed item diffs as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: JobDetailsItem, newItem: JobDetailsItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: JobDetailsItem, newItem: JobDetailsItem) = oldItem == newItem
        }
    }
}
