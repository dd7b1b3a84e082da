/*
 * Turns a value into a RequestBody by passing it, with its media type and SerializationStrategy,
 * to the injected Serializer.
 */
package app.serialization2

import qm.SerializationStrategy
import to.Converter
import zm.MediaType
import zm.RequestBody

class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: Serializer
) :
    Converter<T, RequestBody> {
    override
    fun convert(value: T): RequestBody {
        return  serializer.encodeToBody(contentType, saver, value)
    }
}
