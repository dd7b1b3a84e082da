/*
 * Profile card describing an error, with optional extra message text.
 */
package app.test

import cards.BackgroundColor as ErrorBackgroundColor
import cards.ErrorType

/**
 * Both defaults pick enum constants by declaration position, so reordering either enum changes
 * them.
 */
data class ErrorCard(val errorType: ErrorType = ErrorType.values()[3],
                     val backgroundColor: ErrorBackgroundColor = ErrorBackgroundColor.values()[1],
                     val additionalMsg: String? = null) : ProfileCard
