/*
 * Keeps only the event id of a parse-URL response, so the repository's result carries just that
 * id.
 */
package app.event2

import com.zenterel.core.entities.event.ParseEventUrlResponse
import com.zenterel.core.entities.event.ParsedEventUrl

object ParsedEventUrlMapper : (ParseEventUrlResponse) -> ParsedEventUrl {
    override fun invoke(response: ParseEventUrlResponse): ParsedEventUrl = with(response) {
        ParsedEventUrl(event_id)
    }
}
