/*
 * Wraps an attribute's raw name, or any string, in double quotes.
 */
package app.algolia.attribute

import com.algolia.search.model.Attribute

fun Attribute.quotedAttribute(): String =
    raw.quote()

fun String.quote(): String =
    "\"$this\""
