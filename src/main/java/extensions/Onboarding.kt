package extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent

/** A string resource's HTML markup as styled text. */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** A screen shown, by its name. */
fun AnalyticsTracker.trackScreen(name: String) = track(AppEvent.ScreenViewed(name))

/** A page loaded, by its name. */
fun AnalyticsTracker.onLoadView(name: String) = track(AppEvent.ScreenViewed(name))
