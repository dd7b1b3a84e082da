package app.deeplink

import kotlinx.serialization.json.JsonBuilder

/**
 * Turns on two options of the JSON builder.
 */
internal object JsonConfigurer : Function1<JsonBuilder, Unit> {
    /**
     * Sets only these two flags; other builder options are left untouched.
     */
    override fun invoke(p1: JsonBuilder) {
        p1.isLenient = true
        p1.ignoreUnknownKeys = true
    }
}
