package mapping

import app.api.MobileApiError
import app.api.MobileApiErrorDetails
import com.zenterel.core.utils.MobileApiResponseError

/** The decoded error body as the app's error; the caller adds the HTTP status. */
fun MobileApiResponseError.toMobileApiError(): MobileApiError = MobileApiError(
    error = error,
    details = details.orEmpty().map { MobileApiErrorDetails(it.code, it.description) },
    httpCode = 0
)
