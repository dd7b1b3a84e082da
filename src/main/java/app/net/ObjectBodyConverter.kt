/*
 * Writes every body as the same fixed JSON string literal, whatever the map holds; its bytes are
 * encoded once, as UTF-8.
 */
package app.net

import codec.Converter
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type

class ObjectBodyConverter : Converter.Body<Map<String, Any>> {
    private val bodyBytes = "\"[OBJECT]\"".toByteArray()

    override fun read(type: Type, stream: InputStream): Any {
        throw UnsupportedOperationException()
    }

    override fun write(stream: OutputStream) {
        stream.write(bodyBytes)
    }
}
