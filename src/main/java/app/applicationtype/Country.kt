/*
 * Carries a country code string as a ConsentChoice, stored unchecked.
 */
package app.applicationtype

data class Country(val countryCode: String) : ConsentChoice
