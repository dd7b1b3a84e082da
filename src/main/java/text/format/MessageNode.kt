/*
 * Describes a message to format: a string resource by id, a plural by id and quantity, or a
 * literal without id. Each node carries optional string substitutions and a map of inner
 * substitutions holding values of any type. getSubs returns the string substitutions for string
 * and plural nodes. toString is overridden to show each node's fields.
 */
package text.format

sealed class MessageNode(
    open val substitutions: Map<String, String>?,
    open val innerSubstitutions: Map<String, Any>?,
) {
    abstract fun getSubs(): Map<String, String>?

    data class StringNode(
        val id: Int,
        override val substitutions: Map<String, String>?,
        override val innerSubstitutions: Map<String, Any>? = null,
    ) : MessageNode(substitutions, innerSubstitutions) {
        override fun getSubs() = substitutions

        override fun toString() = "String(id=$id, subs=$substitutions, innerSubs=$innerSubstitutions)"
    }

    data class PluralNode(
        val id: Int,
        val quantity: Int,
        override val substitutions: Map<String, String>?,
        override val innerSubstitutions: Map<String, Any>? = null,
    ) : MessageNode(substitutions, innerSubstitutions) {
        override fun getSubs() = substitutions

        override fun toString() =
            "Plural(id=$id, quantity=$quantity, subs=$substitutions, innerSubs=$innerSubstitutions)"
    }

    data class LiteralNode(
        override val substitutions: Map<String, String>? = null,
        override val innerSubstitutions: Map<String, Any>? = null,
    ) : MessageNode(substitutions, innerSubstitutions) {
        /**
         * Returns null even when substitutions were passed to a literal.
         */
        override fun getSubs() = null

        override fun toString() = "Literal(value=null, subs=$substitutions, innerSubs=$innerSubstitutions)"
    }
}
