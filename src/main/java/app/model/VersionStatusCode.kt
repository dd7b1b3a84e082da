/*
 * Four version status constants; the first marks an unknown or unspecified status.
 */
package app.model

enum class VersionStatusCode {
    VERSION_STATUS_UNKNOWN_STATUS_UNSPECIFIED,
    VERSION_STATUS_UP_TO_DATE,
    VERSION_STATUS_UPDATE_AVAILABLE,
    VERSION_STATUS_UPDATE_REQUIRED
}
