/*
 * Wraps one description text as an AdSection entry.
 */
package app.detail

data class Description(val description: String) : AdSection()
