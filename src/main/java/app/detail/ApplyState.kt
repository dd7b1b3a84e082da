/*
 * The four states an apply attempt can be in.
 */
package app.detail

enum class ApplyState {
    Loading,
    Refused,
    Accepted,
    Error
}
