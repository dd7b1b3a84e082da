/*
 * Carries a subdomain string as a ConsentChoice, stored without checks.
 */
package app.applicationtype

data class Subdomain(val subdomain: String) : ConsentChoice
