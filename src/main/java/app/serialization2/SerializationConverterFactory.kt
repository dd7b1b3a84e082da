/*
 * Supplies request and response converters that share one Serializer. Each strategy is looked up
 * from the Serializer's json() result by the Type being converted. The content type is used only
 * for request bodies.
 */
package app.serialization2

import app.status.G
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import to.Converter
import to.Retrofit
import zm.MediaType
import zm.RequestBody
import zm.ResponseBody

class SerializationConverterFactory(
    private val contentType: MediaType,
    private val serializer: Serializer
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val saver = serializer.json().b().G(type)
        return RequestBodyConverter(contentType, saver, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // This is the same lookup as for requests; here the result is used as a
        // DeserializationStrategy.
        val loader = serializer.json().b().G(type)
        return ResponseBodyConverter(loader, serializer)
    }
}
