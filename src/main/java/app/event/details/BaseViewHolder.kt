/*
 * Base RecyclerView holder typed by item kind; bind does nothing unless a subclass overrides it.
 */
package app.event.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.observers.ScreenItem as EventDetailItem

open class BaseViewHolder<in T : EventDetailItem>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    open fun bind(position: Int, item: T) = Unit
}
