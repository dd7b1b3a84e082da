package app.analytics

/** The tracking event of a click on a content's company page (the event detail's organisers and attending
 * companies), from the [referrer] section of [section]'s screen, with the content's info. */
fun TrackEvent.Companion.contentEvent(referrer: ContentSection, content: TrackContentInfo, section: String): TrackEvent =
    TrackEvent("company_page_click", section, data = content.toMap() + ("context" to referrer.value))
