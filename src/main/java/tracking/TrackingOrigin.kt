package tracking

/** The screen a job detail was opened from, as the back stack names it. */
object TrackingOrigin {
    var screenName: String = ""
}
