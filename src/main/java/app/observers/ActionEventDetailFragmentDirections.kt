/*
 * Builds the navigation action from the event detail screen to the galteTraFragment destination.
 * The companion factory wraps an event page string and a flag in a private NavDirections. Its
 * arguments getter packs both values into a Bundle under the keys eventPage and isInternalVCF.
 */
package app.observers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class ActionEventDetailFragmentDirections private constructor() {
    private data class ActionEventDetailFragmentToGalteTraFragment(
        val eventPage: String,
        val isInternalVCF: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_eventDetailFragment_to_galteTraFragment

        /**
         * The getter builds a new Bundle on every read, so callers never share one Bundle
         * instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("eventPage", this.eventPage)
                result.putBoolean("isInternalVCF", this.isInternalVCF)
                return result
            }
    }

    companion object {
        fun actionEventDetailFragmentToGalteTraFragment(
            eventPage: String,
            isInternalVCF: Boolean,
        ): NavDirections =
            app.observers.ActionEventDetailFragmentDirections.ActionEventDetailFragmentToGalteTraFragment(eventPage,
                isInternalVCF)
    }
}
