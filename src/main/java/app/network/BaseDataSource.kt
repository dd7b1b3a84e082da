/*
 * Turns Retrofit calls into the app's Result type, so data sources do not handle responses or
 * exceptions themselves. getResult keeps the raw error text and the exception. The two MobileApi
 * wrappers log failures and turn exceptions into TechnicalError. Their non-2xx responses go
 * through toErrorResult, which decodes the error body with the shared json instance.
 */
package app.network

import app.api.MobileApiError
import app.api.Result
import com.zenterel.core.utils.MobileApiResponseError
import app.errors2.TechnicalError
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import logging.Logger
import mapping.toMobileApiError
import retrofit2.Response

open class BaseDataSource {

    /**
     * The empty builder leaves every Json setting at its default, so an error body with keys the
     * serializer does not know fails to decode.
     */
    object JsonConfigurator : Function1<JsonBuilder, Unit> {
        override fun invoke(builder: JsonBuilder) {}
    }

    val json = Json(builderAction = JsonConfigurator)

    /**
     * Success needs both a 2xx code and a non-null body. A 2xx with no body becomes a Failure
     * carrying the code. Any exception becomes a Failure with no code, the exception text and the
     * exception itself.
     */
    suspend fun <T> getResult(block: suspend () -> Response<T>): Result<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Result.Success(body)
        } else {
            Result.Failure(
                response.code(),
                /* message = */ response.errorBody()?.string(),
            )
        }
    } catch (e: Exception) {
        Result.Failure(
            /* code = */ null,
            /* message = */ e.toString(),
            /* throwable = */ e,
        )
    }

    /**
     * Wrapper for calls whose body may be empty: a successful response is a success even without a body
     */
    suspend fun <T> getEmptyMobileApiResult(block: suspend () -> Response<T>): Result<T> =
        try {
            val response = block()
            if (response.isSuccessful) {
                // The cast is unchecked, so a 204 with no body yields a Success holding null.
                Result.Success(response.body() as T)
            } else {
                toErrorResult(response)
            }
        } catch (ce: CancellationException) {
            Logger.warn(ce)
            TechnicalError
        } catch (ste: java.net.SocketTimeoutException) {
            Logger.warn(ste)
            TechnicalError
        } catch (e: Exception) {
            Logger.error(e)
            TechnicalError
        }

    suspend fun <T> getMobileApiResult(block: suspend () -> Response<T>): Result<T> = try {
        val response = block()
        if (response.isSuccessful) {
            val body = response.body()
            // Here a 2xx without a body becomes TechnicalError, unlike in the empty-result
            // variant.
            if (body != null) Result.Success(body) else TechnicalError
        } else {
            toErrorResult(response)
        }
    } catch (ce: CancellationException) {
        Logger.warn(ce)
        TechnicalError
    } catch (ste: java.net.SocketTimeoutException) {
        Logger.warn(ste)
        TechnicalError
    } catch (e: Exception) {
        Logger.error(e)
        TechnicalError
    }

    /**
     * An error body can only be read once, since string() consumes it. Example: a 400 whose body
     * decodes returns a MobileApiError with status 400, while a 400 with an undecodable body or no
     * body returns Failure(400). Exceptions other than SerializationException, such as an IO error
     * while reading, leave this method and are caught by the calling wrapper.
     */
    fun <T> toErrorResult(response: Response<T>): Result.Failure {
        try {
            response.errorBody()?.let { responseBody ->
                val mobileApiResponseError = json.decodeFromString(
                    MobileApiResponseError.serializer(),
                    responseBody.string(),
                ).toMobileApiError()
                return MobileApiError(
                    mobileApiResponseError.error,
                    mobileApiResponseError.details,
                    /* statusCode = */ response.code(),
                )
            }
        } catch (se: SerializationException) {
            Logger.warn(se)
        }
        return Result.Failure(response.code())
    }
}
