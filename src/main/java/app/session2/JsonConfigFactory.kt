package app.session2

import kotlinx.serialization.json.JsonBuilder

/**
 * Builder settings for a Json instance. SessionAuthenticator's own Json {} does not apply them.
 */
internal val JsonConfigFactory: JsonBuilder.() -> Unit = {
    d = true
    c = true
    k = true
    i = true
    a = true
}
