/*
 * Defines how typed values become request bodies and how response bodies become typed values.
 * JsonSerializer does both through one m_2 instance that it holds for its lifetime. Converters
 * call encodeToBody and decode, while json() hands out that same instance for strategy lookup.
 */
package app.serialization2

import qm.DeserializationStrategy
import qm.SerializationStrategy
import qm.i_2
import qm.m_2
import zm.MediaType
import zm.RequestBody
import zm.RequestBody.Companion.toRequestBody
import zm.ResponseBody

abstract class Serializer {
    abstract fun <T> encodeToBody(
        contentType: MediaType,
        saver: SerializationStrategy<T>,
        value: T
    ): RequestBody

    abstract fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun json(): i_2

    class JsonSerializer(private val json: m_2) : Serializer() {
        override fun <T> encodeToBody(
            contentType: MediaType,
            saver: SerializationStrategy<T>,
            value: T
        ): RequestBody {
            val formatted: String = json.encodeToString(saver, value)
            return formatted.toRequestBody(contentType)
        }

        override fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T =
            json.decodeFromString(loader, body.string())

        override fun json(): i_2 = json
    }
}
