/*
 * Turns a ResponseBody into T by passing it, with the DeserializationStrategy, to the Serializer's
 * decode.
 */
package app.serialization2

import qm.DeserializationStrategy
import to.Converter
import zm.ResponseBody

class ResponseBodyConverter<T>(private val loader: DeserializationStrategy<T>, private val serializer: Serializer) :
    Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T = serializer.decode(loader, value)
}
