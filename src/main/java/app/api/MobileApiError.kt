/*
 * Carries an API error, its detail entries and HTTP status as a Result failure.
 */
package app.api

data class MobileApiError(val error: String, val details: List<MobileApiErrorDetails>, val httpCode: Int) : Result.Failure(null, null)
