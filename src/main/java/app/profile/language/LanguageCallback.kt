package app.profile.language

/**
 * Callback called when user selects a language with a level
 */
interface LanguageCallback {
  /**
   * The level comes as a String, not as a LanguageLevel.
   */
  fun onLanguageSelected(languageCode: String, languageLevel: String)
}
