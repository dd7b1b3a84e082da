/*
 * Reads the event detail screen's single required argument from a navigation Bundle. It checks
 * that the key exists, that the DTO type can be stored in a Bundle, and that the stored value is
 * not null. It then wraps the value.
 */
package app.observers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.events.details.EventDetailedDTO
import java.io.Serializable

data class EventDetailFragmentArgs(
    val eventDetailedDTO: EventDetailedDTO,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventDetailFragmentArgs {
            // The class loader is set first, so the Bundle can unpack the DTO class.
            bundle.setClassLoader(
                app.observers.EventDetailFragmentArgs::class.java.classLoader
            )
            if (!bundle.containsKey("eventDetailedDTO"))
                throw IllegalArgumentException("Required argument \"eventDetailedDTO\" is missing and does not have an android:defaultValue")
            // The DTO type must implement Parcelable or Serializable.
            if (!Parcelable::class.java.isAssignableFrom(EventDetailedDTO::class.java) &&
                !Serializable::class.java
                    .isAssignableFrom(EventDetailedDTO::class.java)
            ) {
                throw UnsupportedOperationException("${EventDetailedDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of another type throws ClassCastException here.
            val eventDetailedDTO = bundle.get("eventDetailedDTO") as EventDetailedDTO?
                ?: throw IllegalArgumentException("Argument \"eventDetailedDTO\" is marked as non-null but was passed a null value.")
            return EventDetailFragmentArgs(
                eventDetailedDTO = eventDetailedDTO
            )
        }
    }
}
