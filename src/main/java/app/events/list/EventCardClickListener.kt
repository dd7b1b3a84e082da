/*
 * Turns a tapped event card into navigation by wrapping the card's id as an
 * EventDetailedDTO.EventDetailedId and handing it to the list-to-detail action on the fragment's
 * NavController.
 */
package app.events.list

import androidx.navigation.fragment.findNavController
import com.zenterel.events.details.EventDetailedDTO
import com.zenterel.events.list.EventListFragment

class EventCardClickListener(private val fragment: EventListFragment) : (EventCardItem) -> Unit {
    override fun invoke(card: EventCardItem) {
        fragment.findNavController().navigate(
            EventListFragmentDirections.actionEventListFragmentToEventDetailFragment(
                EventDetailedDTO.EventDetailedId(card.id)
            )
        )
    }
}
