/*
 * Contract for analytics events: name, version, JSON payload, platform and sending flags.
 */
package app.analytics3

import kotlinx.serialization.json.JsonObject

interface Event {
    val version: String
    val name: String
    val data: JsonObject
    val platform: String
    val isSendable: Boolean
    val isUserFacing: Boolean
}
