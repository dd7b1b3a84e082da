/*
 * Sealed base for test items, keyed by a user token that subclasses override.
 */
package app.test

sealed class TestItem(open val userToken: String) : TestItem2()
