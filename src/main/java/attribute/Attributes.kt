/*
 * Holds shared constants: a wildcard Attribute selecting all attributes, and DEFAULT.
 */
package attribute

import com.algolia.search.model.Attribute

object Attributes {

    val ALL = Attribute("*")

    const val DEFAULT = 0
}
