package results

/** The result of storing the account and its tokens. */
sealed class Outcome

object Success : Outcome()

data class Failure(val message: String) : Outcome()
