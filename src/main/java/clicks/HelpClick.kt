/*
 * Builds a "help_click" TrackEvent for a screen name, which may be null.
 */
package clicks

import app.analytics.TrackEvent

fun TrackEvent.Companion.helpClickEvent(screenName: String?) = TrackEvent("help_click", screenName)
