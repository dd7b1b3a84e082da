/*
 * Carries a school id string as a ConsentChoice, stored unchecked.
 */
package app.applicationtype

data class SchoolId(val id: String) : ConsentChoice
