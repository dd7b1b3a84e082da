/*
 * Lists three company page levels; the empty companion allows companion extensions.
 */
package app.company

enum class CompanyPageLevel {
    NONE,
    LITE,
    FULL;

    companion object
}
