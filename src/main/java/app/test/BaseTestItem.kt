/*
 * Sealed TestItem2 subtype holding test fields; its open userToken defaults to the title.
 */
package app.test

sealed class BaseTestItem(
    @JvmField val title: String,
    @JvmField val position: Int,
    @JvmField val duration: Int,
    @JvmField val minScore: Int,
    @JvmField val maxScore: Int,
    @JvmField val weight: Int
) : TestItem2() {

    open val userToken: String get() = "$title"
}
