package app.analytics3

import kotlinx.serialization.json.JsonObject

/**
 * Contract for analytics events; name, version and data together describe one payload.
 */
interface Event {
    val version: String
    val name: String
    val data: JsonObject
    fun platform(): String
    fun isSendable(): Boolean
    fun isUserFacing(): Boolean
}
