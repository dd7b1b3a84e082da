package app.util

import logging.Logger

/** The value, or null once the failure is logged. */
fun <T> Result<T>.getOrLogError(): T? = onFailure { Logger.error(it) }.getOrNull()
