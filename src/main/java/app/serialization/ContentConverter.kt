/*
 * Turns a value into outgoing content for a content type and charset, and a body back into a value
 * of a given type; a null from deserialize lets the list helper try the next converter.
 */
package app.serialization

import java.nio.charset.Charset
import mime.params.ContentType
import reflect.TypeInfo
import channel.Body

interface ContentConverter {

    suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?
    ): OutgoingContent

    suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeInfo,
        content: Body,
    ): Any?

}
