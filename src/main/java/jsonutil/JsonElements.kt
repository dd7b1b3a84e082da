package jsonutil

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/** The text as a JSON string, null as JSON null. */
fun String?.toJsonElement(): JsonElement = JsonPrimitive(this)

/** The number as a JSON number, null as JSON null. */
fun Number?.toJsonElementNullable(): JsonElement = JsonPrimitive(this)
