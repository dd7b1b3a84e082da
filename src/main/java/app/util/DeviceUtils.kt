package app.util

import android.content.Context
import java.util.Locale

/** What the job cards read from the device: its language, and one spoken description of a card. */
object DeviceUtils {
    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /** The card's texts in the order they show, the empty ones left out. */
    @JvmStatic
    fun getJobContentDescription(context: Context, title: String, companyName: String, contractType: String, locations: String): String =
        listOf(title, companyName, contractType, locations).filter { it.isNotBlank() }.joinToString(", ")
}
