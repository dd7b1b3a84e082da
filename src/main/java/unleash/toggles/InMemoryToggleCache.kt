package unleash.toggles

import io.getunleash.cache.ToggleCache
import io.getunleash.data.Toggle
import java.util.concurrent.ConcurrentHashMap

class InMemoryToggleCache(val onChange: (List<String>) -> Unit) : ToggleCache {

    val cache = ConcurrentHashMap<String, Map<String, Toggle>>()

    override fun write(key: String, value: Map<String, Toggle>) {
        // The map is stored before listeners are notified, so a listener that reads the cache sees
        // the new value.
        cache[key] = value

        // Reports each toggle as "<name>_<variant>", using the enabled state when the variant is "disabled".
        onChange(value.values.map { "${it.name}_${if(it.variant.name == "disabled") {if(it.enabled) "enabled" else "disabled"} else it.variant.name}" })
    }

    /**
     * An unknown key reads as an empty map, not null.
     */
    override fun read(key: String): Map<String, Toggle> = cache[key] ?: emptyMap()
}
