package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.webkit.WebViewFeature
import java.util.Locale

/** What the job cards and the job detail read from the device: its language, one spoken description of a card, and
 * whether its web view can darken pages. */
object DeviceUtils {
    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /** The card's texts in the order they show, the empty ones left out. */
    @JvmStatic
    fun getJobContentDescription(context: Context, title: String, companyName: String, contractType: String, locations: String): String =
        listOf(title, companyName, contractType, locations).filter { it.isNotBlank() }.joinToString(", ")

    fun supportsAlgorithmicDarkening(): Boolean = WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)

    /** The job detail rows' text. */
    fun bindText(textView: TextView, text: String?) {
        textView.text = text
    }

    /** Inflates a list row's layout with the parent's context (ResultPercentsAdapter). */
    fun inflate(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
