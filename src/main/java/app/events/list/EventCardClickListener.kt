package app.events.list

import app.util.b1_2
import com.zenterel.events.details.EventDetailedDTO
import com.zenterel.events.list.EventListFragment

class EventCardClickListener(private val fragment: EventListFragment) : (EventCardItem) -> Unit {
    /**
     * Wraps the card id in EventDetailedId as the detail action's argument.
     */
    override fun invoke(card: EventCardItem) {
        b1_2.y(fragment).j(
            EventListFragmentDirections.actionEventListFragmentToEventDetailFragment(
                EventDetailedDTO.EventDetailedId(card.id)
            )
        )
    }
}
