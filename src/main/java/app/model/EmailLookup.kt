/*
 * Wraps a single Boolean, isValid, as the result of an email lookup.
 */
package app.model

data class EmailLookup(val isValid: Boolean)
