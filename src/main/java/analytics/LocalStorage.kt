/*
 * Contract for persisting user traits and the pending event set. AnalyticsStorage implements it
 * with shared preferences and a file.
 */
package analytics

import com.zenterel.analytics.legacy.AnalyticsTraits
import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import java.util.EnumMap
import java.util.HashSet

interface LocalStorage {

    fun saveTraits(traits: EnumMap<AnalyticsTraits, String>)

    fun loadTraits(): EnumMap<AnalyticsTraits, String>

    fun loadEvents(): HashSet<AnalyticsEventPayload>

    fun saveEvents(events: HashSet<AnalyticsEventPayload>)
}
