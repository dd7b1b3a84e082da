/*
 * Reads the list screen's two optional navigation arguments, eventUrl and eventId, out of a
 * Bundle, and either one is null when its key is absent.
 */
package app.events.list

import android.os.Bundle

data class EventListFragmentArgs(
    val eventUrl: String? = null,
    val eventId: String? = null
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventListFragmentArgs {
            bundle.setClassLoader(EventListFragmentArgs::class.java.classLoader)

            val __eventUrl : String?
            if (bundle.containsKey("eventUrl")) {
                __eventUrl = bundle.getString("eventUrl")
            } else {
                __eventUrl = null
            }
            val __eventId : String?
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getString("eventId")
            } else {
                __eventId = null
            }
            return EventListFragmentArgs(__eventUrl, __eventId)
        }
    }

}
