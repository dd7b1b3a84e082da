package strings

/** True when the text holds more than blanks. */
fun CharSequence?.hasText(): Boolean = !isNullOrBlank()
