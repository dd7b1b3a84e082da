/*
 * Carries a shortlist opt-in flag as a value-compared ConsentChoice.
 */
package app.applicationtype

data class ShortlistOptin(val isOptin: Boolean) : ConsentChoice
