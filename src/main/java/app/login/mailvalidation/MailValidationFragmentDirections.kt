package app.login.mailvalidation

/**
 * The private constructor stops instances; only the companion is reachable.
 */
class MailValidationFragmentDirections private constructor() {
    companion object
}
