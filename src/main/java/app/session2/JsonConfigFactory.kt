/*
 * Json settings that accept loose input and unknown keys and write default values.
 */
package app.session2

import kotlinx.serialization.json.JsonBuilder

internal val JsonConfigFactory: JsonBuilder.() -> Unit = {
    isLenient = true
    ignoreUnknownKeys = true
    allowSpecialFloatingPointValues = true
    useArrayPolymorphism = true
    encodeDefaults = true
}
