/*
 * Flow collector that treats each emitted item as a ContentConverter. It deserializes the same
 * body with that converter and forwards the result, null included, to the wrapped collector.
 */
package app.serialization

import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import reflect.TypeInfo
import channel.Body

class DeserializingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val subject: Body,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val converter = value as ContentConverter

        val result = converter.deserialize(charset, typeInfo, subject)
        collector.emit(result)
    }
}
