package trackers

/** The tracker Koin holds under the "analytics" qualifier, under the name the experience list uses. */
typealias AnalyticsTracker = app.analytics2.AnalyticsTracker
