package aj

import kotlinx.serialization.json.JsonPrimitive
import um.JsonPayloadBuilder

/** Puts a string field into the payload (UiEvent's data). */
fun JsonPayloadBuilder.string(key: String, value: String) {
    fields[key] = JsonPrimitive(value)
}
