package app.analytics3

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

sealed class FeatureFlagEvent : Event {

    data class Impression(
        val flagType: Int,
        val featureName: String,
        val isEnabled: Boolean,
        val variant: String?,
    ) : FeatureFlagEvent(){
        /**
         * The short form sets flagType to 1 and leaves variant null.
         */
        constructor(featureName: String, isEnabled: Boolean) : this(1, featureName, isEnabled, null)
    }

    /**
     * Impressions are never sendable, though they count as user facing.
     */
    override fun is_sendable(): Boolean = false

    override fun is_user_facing(): Boolean = true

    override fun platform(): String = "feature_flag"

    override fun getData(): JsonObject {
        return when (this) {
            is Impression -> buildJsonObject {
                // Kotlin's lowercase() uses the invariant locale.
                put("flag_type", Event.flagTypeName(this@FeatureFlagEvent.flagType).lowercase())
                put("platform", "android")
                put("is_enabled", isEnabled)
                put("feature_name", featureName)

                // A null variant drops the key entirely instead of writing JSON null.
                if (variant != null) {
                    put("variant", variant)
                }
            }
        }
    }

    override fun getName(): String {
        return when (this) {
            is Impression -> "unleash_impression"
        }
    }

    override fun getVersion(): String {
        return when (this) {
            is Impression -> "v1"
        }
    }
}
