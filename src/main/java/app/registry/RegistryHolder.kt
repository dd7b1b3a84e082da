/*
 * Singleton holding a private mutable map keyed and valued by Any.
 */
package app.registry

object RegistryHolder {

    private val map = mutableMapOf<Any, Any>()

}
