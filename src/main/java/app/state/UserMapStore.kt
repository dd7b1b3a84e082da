/*
 * Holds two insertion-ordered maps with untyped keys and values.
 */
package app.state

class UserMapStore {
    val usersById = LinkedHashMap<Any, Any>()
    val usersByEmail = LinkedHashMap<Any, Any>()
}
