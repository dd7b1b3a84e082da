package signupinfo

import app.api.Result

/** The next call on success; a failure is handed on as it is. */
internal suspend fun <T, R> Result<T>.then(next: suspend (T) -> Result<R>): Result<R> = when (this) {
    is Result.Success -> next(data)
    is Result.Failure -> this
    else -> Result.Empty
}
