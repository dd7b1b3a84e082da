package app.util

import app.api.Result

/** Maps the data of a success and hands every other result on as it is (AppHelpers.mapSuccess). */
inline fun <T, R> Result<T>.mapSuccess(transform: (T) -> R): Result<R> = AppHelpers.mapSuccess(this, transform)
