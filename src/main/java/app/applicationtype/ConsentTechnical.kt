/*
 * Wraps the technical consent flag, which defaults to true when omitted.
 */
package app.applicationtype

data class ConsentTechnical(val isConsent: Boolean = true) : ConsentChoice
