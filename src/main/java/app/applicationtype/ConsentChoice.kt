package app.applicationtype

/**
 * A trait of the user sent with identify: a consent choice or another fact about the user.
 */
sealed interface ConsentChoice
