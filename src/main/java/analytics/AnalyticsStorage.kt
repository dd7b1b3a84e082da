/*
 * Persists analytics state on the device. User traits are stored as one JSON string in private
 * shared preferences, and the pending event queue is stored as JSON in a file under the app's
 * files directory. Each save replaces the whole stored value instead of appending, so callers
 * load, change and save the complete set. Both paths share one Json instance that skips unknown
 * keys when decoding.
 */
package analytics

import android.content.Context
import com.zenterel.analytics.legacy.AnalyticsTraits
import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import com.zenterel.analytics.legacy.internal.EventsPayload
import com.zenterel.analytics.legacy.internal.TraitsPayload
import java.io.File
import java.util.EnumMap
import java.util.HashSet
import kotlinx.serialization.json.Json

internal class AnalyticsStorage(context: Context) : LocalStorage {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * The file is created up front so loadEvents can read it on first use, when it is still empty.
     */
    private val queueFile = File(context.filesDir, "com.zenterel.analytics.queue").also {
        if (!it.exists()) {
            it.createNewFile()
        }
    }

    private val traitsPrefs =
        context.getSharedPreferences("com.zenterel.analytics.traits", Context.MODE_PRIVATE)

    override fun saveTraits(traits: EnumMap<AnalyticsTraits, String>) {
        val payload = TraitsPayload(traits = traits.toMap())
        val serialized = json.encodeToString(TraitsPayload.serializer(), payload)
        val prefs = traitsPrefs.edit()
        if (prefs != null) {
            prefs.putString(ANALYTICS_TRAITS_KEY, serialized)
        }
        // apply writes to disk asynchronously, but a later loadTraits through the same preferences
        // object already sees the new string.
        prefs?.apply()
    }

    override fun loadTraits(): EnumMap<AnalyticsTraits, String> {
        val serialized = traitsPrefs.getString(ANALYTICS_TRAITS_KEY, null)
        return if (serialized != null) {
            val payload = json.decodeFromString(TraitsPayload.serializer(), serialized)
            // The decoded plain map is copied into an EnumMap keyed by AnalyticsTraits, which
            // needs the enum class token.
            EnumMap<AnalyticsTraits, String>(AnalyticsTraits::class.java).apply { putAll(payload.traits) }
        } else {
            EnumMap(AnalyticsTraits::class.java)
        }
    }

    override fun loadEvents(): HashSet<AnalyticsEventPayload> {
        val serialized = queueFile.readText()
        // Empty text, as in the freshly created file, yields an empty set without trying to decode
        // anything.
        return if (serialized.isNotEmpty()) {
            val payload = json.decodeFromString(EventsPayload.serializer(), serialized)
            payload.events
        } else {
            HashSet()
        }
    }

    override fun saveEvents(events: HashSet<AnalyticsEventPayload>) {
        val payload = EventsPayload(events)
        val serialized = json.encodeToString(EventsPayload.serializer(), payload)
        // writeText truncates the file first, so it holds only the most recently saved set.
        queueFile.writeText(serialized)
    }

    private companion object {

        private const val ANALYTICS_TRAITS_KEY = "analytics_traits"
    }
}
