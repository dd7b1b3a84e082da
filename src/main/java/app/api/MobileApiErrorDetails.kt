/*
 * Holds one code and description pair within a MobileApiError's details list.
 */
package app.api

data class MobileApiErrorDetails(val code: String, val description: String)
