/*
 * Signals an invalid state, carrying only a message and no cause.
 */
package app.errors

class StateException(msg: String) : Exception(msg)
