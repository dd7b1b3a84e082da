/*
 * Shared Json builder settings that allow tolerant, lenient decoding and always write default
 * values when encoding. It can be passed wherever a JsonBuilder lambda is expected.
 */
package analytics

import kotlinx.serialization.json.JsonBuilder

object DefaultJsonConfig : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        with(builder) {
            ignoreUnknownKeys = true
            isLenient = true
            // Nulls or unknown enum values are replaced with the property's default when that
            // property has one.
            coerceInputValues = true
            encodeDefaults = true
        }
    }
}
