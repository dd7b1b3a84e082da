package app.tracking

/** The product-analytics tracker the screens name as Tracker (Koin's "tracking" bean). */
typealias Tracker = app.analytics4.AnalyticsTracker

/** The same tracker, as the maintenance screen names it. */
typealias TrackingAnalyticsTracker = app.analytics4.AnalyticsTracker
