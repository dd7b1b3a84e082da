/*
 * Function applied to a JSON builder that encodes default-valued properties and skips unknown
 * input keys.
 */
package com.zenterel.analytics.legacy.internal

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurator : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
        builder.ignoreUnknownKeys = true
    }
}
