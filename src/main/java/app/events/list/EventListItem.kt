/*
 * Defines the event list's two section header rows, each holding a count and a title string
 * resource.
 */
package app.events.list

import androidx.annotation.StringRes
import com.zenterel.zenterel.R

sealed class EventListItem : ListItem() {
    data class PinnedEventsHeader private constructor(
        val number: Int,
        @StringRes val title: Int
    ) : EventListItem() {
        /**
         * Callers pass only the count, because the title resource is fixed for each header type.
         */
        constructor(number: Int) : this(number, R.string.event_list_view_section_pinned_events_title)
    }

    data class EventsHeader private constructor(
        val number: Int,
        @StringRes val title: Int
    ) : EventListItem() {
        constructor(number: Int) : this(number, R.string.event_list_view_section_events_title)
    }
}
