package app.extensions

import app.api.Result

/** The data of a success; null for an empty or failed result. */
fun <T> Result<T>.getSuccessValueOrNull(): T? = (this as? Result.Success<T>)?.data
