/*
 * Describes feature flag impression events for the shared Event interface. Impression carries the
 * flag type, feature name, enabled state and an optional variant, and the getters turn it into a
 * payload, name and version.
 */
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
         * Shorthand for flag type 1 with no variant, so its payload has flag_type "unleash" and no
         * variant key.
         */
        constructor(featureName: String, isEnabled: Boolean) : this(1, featureName, isEnabled, null)
    }

    override val isSendable: Boolean = false

    override val isUserFacing: Boolean = true

    override val platform: String = "feature_flag"

    override val data: JsonObject
        get() = when (this) {
            is Impression -> buildJsonObject {
                // flagTypeName gives "UNLEASH" or "UNKNOWN", and Kotlin's lowercase() is locale
                // independent, so type 1 sends "unleash" and type 2 sends "unknown".
                put("flag_type", flagTypeName(flagType).lowercase())
                put("platform", "android")
                put("is_enabled", isEnabled)
                put("feature_name", featureName)

                // A null variant leaves the key out entirely rather than writing a JSON null.
                if (variant != null) {
                    put("variant", variant)
                }
            }
        }

    override val name: String
        get() = when (this) {
            is Impression -> "unleash_impression"
        }

    override val version: String
        get() = when (this) {
            is Impression -> "v1"
        }

    private companion object {
        /** Flag type 1 is an Unleash toggle, the only kind the app has. */
        fun flagTypeName(flagType: Int) = if (flagType == 1) "UNLEASH" else "UNKNOWN"
    }
}
