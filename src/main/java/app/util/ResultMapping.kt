package app.util

import app.api.Result

/** Maps the data of a success and hands every other result on as it is. */
inline fun <T, R> Result<T>.mapSuccess(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Failure -> this
    Result.Empty -> Result.Empty
}
