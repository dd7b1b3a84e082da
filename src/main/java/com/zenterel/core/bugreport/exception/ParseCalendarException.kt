/*
 * Wraps a calendar parsing failure unchecked, keeping the original cause.
 */
package com.zenterel.core.bugreport.exception

class ParseCalendarException(e: Throwable) : RuntimeException("Parse calendar did work with unknown exception", e)
