/*
 * Declares a file-private lambda that takes a String and does nothing.
 */
package app.observers

private val UnitLambda = { string: String -> }
