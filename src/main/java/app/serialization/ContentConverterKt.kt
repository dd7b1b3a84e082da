/*
 * Picks the first converter in list order whose deserialize result fits. A non-empty body that no
 * converter handles is returned as is.
 */
package app.serialization

import app.exception.ArgumentException
import app.profile.ProfileUtils
import java.nio.charset.Charset
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import reflect.TypeInfo
import channel.Body

suspend fun List<ContentConverter>.deserialize(body: Body, typeInfo: TypeInfo, charset: Charset): Any? {
    // The flow is lazy and stops at the first match, and an empty body matches the first converter
    // even when its result is null.
    val deserialized = asFlow().map { converter ->
        converter.deserialize(charset, typeInfo, body)
    }.firstOrNull { it != null || body.isEmpty() }

    if (deserialized == null) {
        // For an empty body with no value, nullable types get ProfileUtils.nullBody and other
        // types throw.
        if (body.isEmpty()) {
            if (typeInfo.type?.isMarkedNullable == true) return ProfileUtils.nullBody
            else throw ArgumentException("No suitable converter found for $typeInfo")
        } else {
            return body
        }
    }

    return deserialized
}
