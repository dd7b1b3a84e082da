/*
 * Kinds of profile information that a MissingInfoCard can report as missing.
 */
package app.test

enum class MissingInfoType {
    RESUME, LANGUAGES, SEARCH_CRITERIA
}
