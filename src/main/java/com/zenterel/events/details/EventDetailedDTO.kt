/*
 * Parcelable sealed argument telling the detail screen which event to show: by id, by link, or as
 * a full EventDetailed. value holds the id or link, or the object's id.
 */
package com.zenterel.events.details

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import app.event.EventDetailed

@Keep
sealed class EventDetailedDTO(
    val value: String
) : Parcelable {

    @Parcelize
    data class EventDetailedId(
        val id: String
    ) : EventDetailedDTO(id)

    @Parcelize
    data class EventDetailedLink(
        val link: String
    ) : EventDetailedDTO(link)

    @Parcelize
    data class EventDetailedObject(
        val eventDetailed: EventDetailed
    ) : EventDetailedDTO(eventDetailed.id)
}
