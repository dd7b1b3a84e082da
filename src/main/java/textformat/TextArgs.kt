package textformat

/** The named values a localized string's placeholders are filled with. */
object TextArgs {
    fun of(name: String, value: String): Map<String, String> = mapOf(name to value)
}
