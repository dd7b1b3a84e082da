package validation

/** Checks on the texts of the forms. */
object TextChecks {
    /** A text is present when it holds more than blanks. */
    fun isPresent(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
