/*
 * Names three version states: up to date, update available and update required.
 */
package app.model

enum class VersionStatus {
    UP_TO_DATE,
    UPDATE_AVAILABLE,
    UPDATE_REQUIRED
}
