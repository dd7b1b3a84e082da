/*
 * Wraps one analytics consent flag as a value-compared ConsentChoice.
 */
package app.applicationtype

data class ConsentAnalytics(val isConsent: Boolean) : ConsentChoice
