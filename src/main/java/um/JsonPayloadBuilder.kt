package um

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** An analytics event's JSON payload (UiEvent's data), field by field; [build] gives the object. */
class JsonPayloadBuilder {
    val fields = LinkedHashMap<String, JsonElement>()

    fun build(): JsonObject = JsonObject(fields)
}
