/*
 * Contract for settings kept in a mutable name-to-value map and updated in bulk from other maps.
 */
package app.net

import java.lang.reflect.InvocationTargetException

interface ReflectiveSettings {
    val values: MutableMap<String, Any?>

    fun setOffset(type: Int, axis: Int)

    fun setSize(leftSize: Int, rightSize: Int)

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun applyCounts(otherMap: Map<String, Int>): Unit

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun applyValues(otherMap: Map<String, Any?>): Unit
}
