/*
 * Builds the navigation action from the event list to the event detail screen, carrying one
 * EventDetailedDTO. The companion factory is the only way to get it, because the outer constructor
 * and the action class are private. The DTO is kept as given, and arguments builds a new Bundle
 * from it on every read.
 */
package app.events.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.events.details.EventDetailedDTO
import com.zenterel.zenterel.R
import java.io.Serializable

class EventListFragmentDirections private constructor() {
    private data class ActionEventListFragmentToEventDetailFragment(
        val eventDetailedDTO: EventDetailedDTO
    ) : NavDirections {

        override val actionId: Int = R.id.action_eventListFragment_to_eventDetailFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a type that implements both is stored
            // with putParcelable under the eventDetailedDTO key.
            if (Parcelable::class.java.isAssignableFrom(EventDetailedDTO::class.java)) {
                result.putParcelable("eventDetailedDTO", this.eventDetailedDTO as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EventDetailedDTO::class.java)) {
                result.putSerializable("eventDetailedDTO", this.eventDetailedDTO as Serializable)
            } else {
                // Thrown only when arguments builds the bundle, not when the action is created.
                throw UnsupportedOperationException(EventDetailedDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionEventListFragmentToEventDetailFragment(
            eventDetailedDTO: EventDetailedDTO
        ): NavDirections = ActionEventListFragmentToEventDetailFragment(eventDetailedDTO)
    }
}
