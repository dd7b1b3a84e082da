/*
 * Wraps one acquisition consent flag as a value-compared ConsentChoice.
 */
package app.applicationtype

data class ConsentAcquisition(val isConsent: Boolean) : ConsentChoice
