package tracking

import app.jobs.JobAd

/** Where the ads of the keyword search are opened from, in the tracked events. */
const val searchOrigin = "search"

/** What sets the ad apart in the tracked events: the screen's tracking context, exclusive, partner; null when nothing. */
fun adTrackingLabel(ad: JobAd, trackingContext: String?): String? =
    listOfNotNull(trackingContext, "exclusive".takeIf { ad.privateOffer }, "partner".takeIf { ad.isPartner })
        .joinToString("|").ifEmpty { null }
