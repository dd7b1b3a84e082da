/*
 * Wraps one functionality consent flag as a value-compared ConsentChoice.
 */
package app.applicationtype

data class ConsentFunctionality(val isConsent: Boolean) : ConsentChoice
